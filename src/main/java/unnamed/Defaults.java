package unnamed;

public abstract class Defaults {

    /**
     * A single state object created when the class loads and shared by every caller.
     */
    public static final Object DEFAULT = new Object();

}
