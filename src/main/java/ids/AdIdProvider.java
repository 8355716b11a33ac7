package ids;

/** Gives each ad load its own id. */
public interface AdIdProvider {
    String getId();
}
