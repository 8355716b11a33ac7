package app.di;

/** A signal query with its handler. */
public class QueryConfig {
    public final QuerySettings settings;
    public final QueryHandler handler;

    public QueryConfig(QuerySettings settings, QueryHandler handler) {
        this.settings = settings;
        this.handler = handler;
    }
}
