package util.executor;

/** The report a finished send task hands back. */
public final class TaskOutput {
}
