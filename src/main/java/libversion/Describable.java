package libversion;

/** Gives a one-line description of itself. */
public interface Describable {
    String describe();
}
