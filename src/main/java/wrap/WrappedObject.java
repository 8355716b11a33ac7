package wrap;

/** An object handed across a binder wrapped. */
public interface WrappedObject {
}
