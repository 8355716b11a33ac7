package extras;

/** Extra data handed with a callback. */
public interface ExtraPayload {
}
