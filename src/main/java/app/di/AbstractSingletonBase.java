/*
 * Abstract service base that passes null to the ServiceBase constructor and defines a zero
 * DEFAULT_FLAGS constant.
 */
package app.di;

public abstract class AbstractSingletonBase extends ServiceBase implements OmidService {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    protected AbstractSingletonBase() {
        super(null);
    }
}
