package app.di;

/** Told when the device rotation changes. */
public interface RotationListener {
}
