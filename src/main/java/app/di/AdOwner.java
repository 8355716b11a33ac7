package app.di;

/** Owns an ad; the delegate is the remote ad it forwards to, while there is one. */
public class AdOwner {
    public Object delegate;
}
