package com.ironsource.aura.sdk.feature.remote;

import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.ironsource.aura.sdk.log.ALog;

import java.util.LinkedHashMap;

/**
 * RemoteMessenger is a wrapper for {@link Messenger} that allows easy asynchronous messaging to and fro the remote system service.<br> <br> The
 * {@link RemoteInstallClient} class uses an instance of this class, which allows it to hide the messaging logic altogether and expose a simple
 * interface for communication with the remote system service. <br> <br>
 * To initiate an action on the remote system service, simply create a new {@link PendingRequest} and send it to this messenger using {@link
 * #send(PendingRequest, ResponseCallback)}.  Upon received response, the messenger will fire the callback set on the pending request.
 */
class RemoteMessenger {

    /**
     * ReplyHandler used to process messages received by a {@link Messenger} to which the remote system service posts messages.
     */
    public class ReplyHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            RemoteMessenger.this.dispatchMessage(message.what, message.getData());
        }
    }

    private Messenger                            remote;
    private final Messenger                      replyMessenger;
    private final LinkedHashMap<Integer, PendingRequest> pendingRequests;


    /**
     * An interface for response callbacks, which are used by the {@link RemoteInstallClient} to react to messages from the remote system service.
     * <br> <br>
     */
    public interface ResponseCallback {

        void onReply(int actionCode, int requestCode, int status, Bundle data);

        void onError(String error);
    }

    /**
     * Represents a pending request, identified by a unique {@link #requestCode} and an {@link #actionCode} which holds information about the action
     * to take on the remote service.
     */
    public static class PendingRequest {
        private static int nextId;
        private final int    actionCode;
        private final int    requestCode;
        private final Bundle extras;
        private       ResponseCallback           callback;

        public PendingRequest(int actionCode, Bundle extras) {
            this.actionCode = actionCode;
            this.requestCode = ++nextId;
            this.extras = extras;
        }

        public int getActionCode() {
            return actionCode;
        }

    }

    public RemoteMessenger(IBinder remote) {
        this.remote = new Messenger(remote);
        replyMessenger = new Messenger(new ReplyHandler());
        pendingRequests = new LinkedHashMap<>();
    }

    /**
     * Adds a request to the pending list, indicating we are waiting for a response from the remote system service regarding that request.
     */
    private void trackRequest(PendingRequest request, ResponseCallback callback) {
        request.callback = callback;
        pendingRequests.put(request.requestCode, request);
    }

    /**
     * Sends a pending request to the remote system service, executing its callback when a message is received in response to this request.
     */
    public void send(PendingRequest request, ResponseCallback callback) {
        try {
            sendMessage(request.actionCode, request.requestCode, request.extras);
            trackRequest(request, callback);

        } catch (RemoteException e) {
            ALog.INSTANCE.e("Failed to send message to remote system service");
            final String errorMessage = "Failed to send message to remote system service [actionCode = " + request.getActionCode() + "]";
            ALog.INSTANCE.logException(new RuntimeException(errorMessage, e));
            String remoteError = (e.getMessage() != null) ? e.getMessage() : "Failed to send message to remote system service";
            callback.onError(remoteError);
        }
    }

    /**
     * Sends an actual message to the remote system service, passing a request and action code, along with relevant extras.
     */
    private void sendMessage(int actionCode, int requestCode, Bundle extras) throws RemoteException {
        ALog.INSTANCE.v("Sending message, actionCode = " + actionCode + ", requestCode = " + requestCode + ", extras = " + extras);
        Message msg = Message.obtain();
        msg.what = actionCode;
        msg.replyTo = replyMessenger;
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putInt("EXTRA_REQUEST_CODE", requestCode);
        msg.setData(extras);
        remote.send(msg);
    }

    /**
     * Processes a message received by our own {@link #replyMessenger}, firing the relevant action callback for the request associated with this
     * message.
     */
    private void dispatchMessage(int status, Bundle extras) {
        final int actionCode = extras.getInt("EXTRA_ACTION_CODE");
        final int requestCode = extras.getInt("EXTRA_REQUEST_CODE");
        ALog.INSTANCE.v("Received message, actionCode = " + actionCode + ", requestCode = " + requestCode + ", responseCode = " + status + ", extras = " +
                extras);

        // retrieve the associated request for this code, and call the relevant callback
        final PendingRequest request = pendingRequests.get(requestCode);
        if (request != null) {
            request.callback.onReply(actionCode, requestCode, status, extras);
            untrackRequest(request);
        }
    }

    private void untrackRequest(PendingRequest request) {
        pendingRequests.remove(request.requestCode);
    }

    public void reconnect(IBinder remote) {
        this.remote = new Messenger(remote);
        resendPending();
    }

    private void resendPending() {
        if (!pendingRequests.isEmpty()) {
            ALog.INSTANCE.v("Resending " + pendingRequests.size() + " pending requests...");
            for (PendingRequest r : pendingRequests.values()) {
                ALog.INSTANCE.e("Request resent after remote service killed restarted");
                final String errorMessage = "Request resent after remote service killed restarted [actionCode = " + r.getActionCode() + "]";
                ALog.INSTANCE.logException(new RuntimeException(errorMessage));
                send(r, r.callback);
            }
        } else {
            ALog.INSTANCE.v("No pending requests");
        }
    }

}
