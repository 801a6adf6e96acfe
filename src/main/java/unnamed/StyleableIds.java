/*
 * Holds five shared constant int arrays, grouped under navigation, icon, text, item and separator
 * names.
 */
package unnamed;

public abstract class StyleableIds {
    /**
     * Values ascend within each array, and every reader gets the same array object, because these
     * fields hold references rather than copies.
     */
    public static final int[] navigationAttrs = new int[]{
            16843173, 16843551, 16844359, 2130968624, 2130969250
    };

    public static final int[] iconAttrs = new int[]{
            2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145
    };

    public static final int[] textAttrs = new int[]{
            16844082, 16844083, 16844095, 16844143, 16844144, 2130969137, 2130969146, 2130969147,
            2130969148, 2130969897
    };

    public static final int[] itemAttrs = new int[]{
            16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
            16844048, 16844049, 16844050, 16844051
    };

    public static final int[] separatorAttrs = new int[]{
            16843173, 16844052
    };
}
