package unnamed;

public abstract class Defaults {

    /**
     * A single StateHolder created when the class loads and shared by every caller.
     */
    public static final StateHolder DEFAULT = new StateHolder();

}
