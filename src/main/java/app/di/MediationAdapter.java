package app.di;

/** A mediation network adapter. */
public interface MediationAdapter {
}
