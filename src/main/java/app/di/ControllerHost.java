package app.di;

/** Gives the controller of an ad web view. */
public interface ControllerHost {
    AdController getAdController();
}
