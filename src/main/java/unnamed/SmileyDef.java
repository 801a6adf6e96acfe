package unnamed;

import java.util.List;

/** One smiley of {@link Smileys}: its drawable and the text codes it replaces. */
public final class SmileyDef {
    public final int drawableRes;
    public final List codes;

    public SmileyDef(int drawableRes, List codes) {
        this.drawableRes = drawableRes;
        this.codes = codes;
    }
}
