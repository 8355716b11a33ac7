/*
 * Runs retryable HTTP requests in the background until each one succeeds or exceeds its retry
 * limit. Every request is kept in the database, so unfinished ones are rescheduled when the
 * singleton is created. Public calls do their database work on a single-thread executor, while the
 * attempts themselves run one at a time on a scheduled executor, each after its entity's next
 * delay. An attempt that needs a network when no allowed one is available is parked in
 * pendingRequests, and a connectivity receiver is registered. The first broadcast that finds a
 * connection unregisters the receiver and reschedules the parked requests. Each outcome goes to a
 * listener re-created by reflection from the stored class name.
 */
package com.ironsource.aura.infra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Constructor;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RetryableRequestManager {

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile RetryableRequestManager instance;
    /**
     * Holds the application context, so the singleton does not keep a reference to an Activity.
     */
    private Context context;
    /**
     * Runs every attempt, one at a time. A slow request therefore delays every attempt queued
     * behind it, and executeRequest also does its database writes on this thread.
     */
    private volatile ScheduledExecutorService scheduledExecutor;
    private ExecutorService executor;
    private RetryDao retryDao;

    private BroadcastReceiver connectivityReceiver;
    private boolean receiverRegistered;
    /**
     * Copy-on-write, so retryPending can remove entries while looping over them, and the attempt
     * thread can add entries while the loop runs.
     */
    private List<RequestEntity> pendingRequests = new CopyOnWriteArrayList<>();

    private RetryableRequestManager(Context context) {
        this.context = context.getApplicationContext();
        executor = Executors.newSingleThreadExecutor();
        scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        retryDao = InfraDatabase.getInfraDatabase(this.context).appDao();

        connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Connectivity broadcasts also arrive on disconnect, so the receiver acts only
                // once an allowed network is up. Unregistering first stops a later broadcast from
                // scheduling the same parked requests a second time.
                if (VolleyUtils.isConnectedToAllowedNetworks(RetryableRequestManager.this.context)) {
                    unregisterConnectivityReceiver();
                    scheduledExecutor.execute(RetryableRequestManager.this::retryPending);
                }
            }
        };

        // Reloads every row still within its retry budget, so requests saved before the process
        // ended are tried again.
        scheduleValidRequests();
    }

    private void scheduleValidRequests() {
        executor.execute(() -> {
            List<RequestEntity> requests = retryDao.getValidNetworkRequests();
            for (RequestEntity request : requests) {
                scheduleRequest(request);
            }
        });
    }

    private void scheduleRequest(final RequestEntity entity) {
        // The delay comes from the entity itself, so it reflects the entity's retry counter and
        // policy as they are when the request is scheduled.
        long nextTime = entity.getNextDelayMs();
        ILog.d("Scheduling request for url: " + entity.toString() + " to run after " + nextTime + "ms");
        scheduledExecutor.schedule(() -> executeRequest(entity), nextTime, TimeUnit.MILLISECONDS);
    }

    /**
     * Only the context from the first call is used; later calls return the existing instance and
     * ignore their argument.
     */
    public static RetryableRequestManager getInstance(Context context) {
        if (instance == null) {
            synchronized (RetryableRequestManager.class) {
                if (instance == null) {
                    instance = new RetryableRequestManager(context);
                }
            }
        }

        return instance;
    }

    public void performRequest(RetryableRequest request) {
        executor.execute(() -> {
            RequestEntity entity = RequestEntity.fromRequest(request);
            // The id from the insert is set before scheduling, because later updates and deletes
            // find the row by that id.
            entity.setId(retryDao.saveRequest(entity));

            scheduleRequest(entity);
        });
    }

    public void retryRequestsByTag(String tag, RetryPolicy retryPolicy) {
        executor.execute(() -> {
            List<RequestEntity> entries = retryDao.getRequestByTag(tag);
            for (RequestEntity entry : entries) {
                // The new policy is written back with saveRequest. Its insert-or-replace
                // overwrites the row with the same id instead of adding a duplicate.
                entry.setRetryPolicy(retryPolicy);
                retryDao.saveRequest(entry);
                scheduleRequest(entry);
            }
        });
    }

    /**
     * Calling getInstance is what builds the manager and starts loading stored requests; this
     * method adds nothing to that.
     */
    public void init() {
        // do nothing
    }

    private void executeRequest(final RequestEntity entity) {
        // A parked request is not attempted or counted. It waits in memory until the connectivity
        // receiver reschedules it.
        if (entity.isNetworkRequired() && !VolleyUtils.isConnectedToAllowedNetworks(context)) {
            pendingRequests.add(entity);
            registerConnectivityReceiver();
            return;
        }

        RequestFuture<String> future = RequestFuture.newFuture();
        Request<String> request = createRequest(entity, future);

        try {
            ILog.d("Executing request for url: " + entity.toString() + " attempt number: " + entity.getRetryCounter() + "...");
            // A thrown VolleyError counts as a failed attempt. On success, the row is deleted
            // before the listener is told, so the request is never retried after onSuccess.
            VolleyUtils.requestAndWait(future, request);
            retryDao.removeRequestById(entity.getId());
            notifySuccess(entity);
        } catch (VolleyError e) {
            e.printStackTrace();
            // The listener sees the counter before it is incremented.
            notifyAttemptFailure(entity, e);
            entity.incrementRetryCounter();
            entity.setLastRequestEpochInMillis(System.currentTimeMillis());
            retryDao.updateRequest(entity);
            // For example, with maxRetries 2, a failure at counter 1 becomes 2 and is rescheduled.
            // A failure at counter 2 becomes 3, exceeds the limit, and the row is deleted before
            // onFailure is called.
            if (entity.getRetryCounter() > entity.getMaxRetries()) {
                retryDao.removeRequestById(entity.getId());
                notifyFailure(entity);
            } else {
                scheduleRequest(entity);
            }
        }
    }

    /**
     * Synchronized with its counterpart, because registration happens on the attempt thread while
     * unregistration happens in the broadcast callback. The flag makes the receiver register once,
     * however many requests are parked.
     */
    private synchronized void registerConnectivityReceiver() {
        if (!receiverRegistered) {
            context.registerReceiver(connectivityReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            receiverRegistered = true;
        }
    }

    private synchronized void unregisterConnectivityReceiver() {
        if (receiverRegistered) {
            context.unregisterReceiver(connectivityReceiver);
            receiverRegistered = false;
        }
    }

    private void retryPending() {
        // The loop walks a snapshot of the list, so removing entries inside it does not disturb
        // the iteration. Entries added meanwhile wait for the next broadcast.
        for (RequestEntity request : pendingRequests) {
            pendingRequests.remove(request);
            scheduleRequest(request);
        }
    }

    /**
     * Builds a new listener instance on every call, so listeners keep no state between callbacks.
     * Any reflection failure is printed and gives null, which makes the notify methods skip the
     * callback.
     */
    private RetryableRequestListener getListener(final RequestEntity request) {
        if (TextUtils.isEmpty(request.getResponseClassName())) {
            ILog.d("No listener registered for retryable request");
            return null;
        }
        Constructor<?> constructor = null;
        try {
            Class<?> clazz = Class.forName(request.getResponseClassName());
            constructor = clazz.getDeclaredConstructor();
            // Allows a private no-argument constructor to be called.
            constructor.setAccessible(true);
            return (RetryableRequestListener) constructor.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void notifyAttemptFailure(RequestEntity request, VolleyError error) {
        RetryableRequestListener listener = getListener(request);
        if (listener != null) {
            listener.onAttemptFailure(parseExtraData(request), request.getRetryCounter(), error);
        }
    }

    private void notifyFailure(RequestEntity entity) {
        RetryableRequestListener listener = getListener(entity);
        if (listener != null) {
            listener.onFailure(parseExtraData(entity), entity.getRetryCounter());
        }
    }

    private void notifySuccess(RequestEntity entity) {
        RetryableRequestListener listener = getListener(entity);
        if (listener != null) {
            listener.onSuccess(parseExtraData(entity), entity.getRetryCounter());
        }
    }

    private Request<String> createRequest(final RequestEntity entity, RequestFuture<String> future) {
        StringRequest request;

        if (entity.getMethod() == Request.Method.POST) {
            // Only POST sends a body, encoded with the platform default charset. build guarantees
            // that a POST has a non-empty body.
            request = new StringRequest(entity.getMethod(), entity.getUrl(), future, future) {
                @Override
                public byte[] getBody() {
                    return entity.getBody().getBytes();
                }
            };
        } else {
            request = new StringRequest(entity.getMethod(), entity.getUrl(), future, future);
        }

        return VolleyRequestManager.INSTANCE.performRequest(context, request);
    }

    private Map<String, String> parseExtraData(RequestEntity entity) {
        // The anonymous TypeToken subclass keeps the full generic type, so the stored JSON is read
        // as a map from string to string.
        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        return Utils.fromJson(entity.getExtraData(), type);
    }
}
