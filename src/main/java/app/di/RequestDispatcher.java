/*
 * Goes through the entries of a RequestInfo body in list order and passes each value to the
 * ValueHandler registered under its key, so duplicate keys are handled once each and unknown keys
 * are skipped; it then passes the same request to v2_2.r and returns the result.
 */
package app.di;

import java.util.List;
import java.util.Map;

public final class RequestDispatcher implements AsyncTransform {

    public Map<String, ValueHandler> handlers;

    @Override
    public final AsyncResult apply(Object obj) {
        RequestInfo request = (RequestInfo) obj;
        for (KeyValue pair : (List<KeyValue>) request.body.entries) {
            if (handlers.containsKey(pair.key)) {
                handlers.get(pair.key).handle(pair.value);
            }
        }
        return com.google.android.gms.internal.ads.v2_2.r(request);
    }

    public RequestDispatcher(Map<String, ValueHandler> handlers) {
        this.handlers = handlers;
    }
}
