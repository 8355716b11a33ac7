package app.di;

/** The open-measurement service. */
public interface OmidService {
}
