/*
 * Builds a value on each get() from two untyped references chosen by kind: 0 returns module.f.i
 * over a new Gg, 1 returns a new aw, and any other value returns a new Ih.
 */
package unnamed;

import android.content.Context;

public final class ProviderFactory implements OM {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Nothing is checked here; get() casts first and second per kind, so a mismatched pair fails
     * with ClassCastException only at get().
     */
    public ProviderFactory(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object get() {
        switch(kind) {
        case 0:
            pe target = (pe) first;

            // lança NullPointerException se for nulo
            target.getClass();

            Ud module = (Ud) second;
            return module.f.i(new Gg(module, target));

        case 1:
            Context context = (Context) first;
            String tag = (String) second;
            return new aw(context, tag);

        default:
            AppContext ctx = (AppContext) first;
            // Ih receives second as its Context and this string from the AppContext held in first.
            String sp = ctx.c();


            bN storage = (bN) ctx.d.a(bN.class);
            Context context2 = (Context) this.second;
            return new Ih(context2, sp);
        }
    }
}
