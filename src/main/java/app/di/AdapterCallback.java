package app.di;

/** Told when loading a mediation adapter fails. */
public abstract class AdapterCallback {
    public abstract void onFailure(String message);
}
