package app.remote;

/** A call into a remote object, run once by whoever holds the task. */
public abstract class RemoteTask {
    public abstract void invokeRemote();
}
