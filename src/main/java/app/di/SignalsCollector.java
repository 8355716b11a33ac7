/*
 * Gathers JSON signals from a list of pending results into one serialized array.
 */
package app.di;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SignalsCollector implements Callable {
    public final List futures;

    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        final List futures = this.futures;
        final JSONArray jsonArray = new JSONArray();
        final Iterator iterator = futures.iterator();
        while (iterator.hasNext()) {
            final Future future = (AsyncResult) iterator.next();
            if ((JSONObject) future.get() != null) {
                jsonArray.put(future.get());
            }
        }
        if (jsonArray.length() != 0) {
            return new SerializedSignals(jsonArray.toString());
        }
        return null;
    }

    public SignalsCollector(final List futures) {
        this.futures = futures;
    }
}
