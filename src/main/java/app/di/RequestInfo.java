package app.di;

import java.util.List;

/** A request and the named values in its body. */
public final class RequestInfo {
    public final Body body;

    public RequestInfo(List<KeyValue> entries) {
        this.body = new Body(entries);
    }

    /** The named values a request carries. */
    public static final class Body {
        public final List<KeyValue> entries;

        public Body(List<KeyValue> entries) {
            this.entries = entries;
        }
    }
}
