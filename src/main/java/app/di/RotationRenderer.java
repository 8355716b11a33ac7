package app.di;

/** Draws frames for the current rotation; waits on frameLock until a new rotation arrives. */
public class RotationRenderer implements RotationListener {
    public final Object frameLock = new Object();
}
