/*
 * Abstract base that passes null to AbstractBase's constructor and fixes DEFAULT_VALUE at zero.
 */
package unnamed;

public abstract class AbstractBaseCompat extends AbstractBase implements BaseContract {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    protected AbstractBaseCompat() {
        super(null);
    }
}
