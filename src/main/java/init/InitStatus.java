package init;

/** The status of an initialization. */
public interface InitStatus {
}
