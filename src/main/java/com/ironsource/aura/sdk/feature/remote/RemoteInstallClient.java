package com.ironsource.aura.sdk.feature.remote;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.ironsource.aura.sdk.api.SdkContext;
import com.ironsource.aura.sdk.log.ALog;

import java.util.List;
import java.util.Vector;

/**
 * RemoteInstallClient provides a simple interface for communicating with a remote system service bound by intent action.<br> <br> It performs
 * remote operations exposed by the remote system service via the {@link RemoteMessenger}, such as the
 * {@link #installPackage(Uri, String, String, boolean, boolean, OnRequestCompleteListener)} operation, and disconnects once no requests are
 * pending.
 */
class RemoteInstallClient {

    public interface ConnectedCallback {
        void onConnected();
    }

    private final   Context               context;
    private final   String                packageName;
    private final   RemoteServiceConnection connection;
    private RemoteMessenger messenger;
    private int pendingCount;

    public RemoteInstallClient(SdkContext sdkContext, String packageName) {
        context = sdkContext.getContext();
        this.packageName = packageName;
        connection = new RemoteServiceConnection();
    }

    /**
     * Sends an installation request to the remote system service, calling back when the operation is complete.
     */
    public void installPackage(Uri apkUri, String packageName, String signature, boolean usePrimaryKey, boolean installShortcut,
                               final OnRequestCompleteListener<String> onRequestCompleteListener) {

        if (apkUri == null || TextUtils.isEmpty(packageName)) {
            throw new IllegalArgumentException("Must provide valid apk uri and package name");
        }
        ALog.INSTANCE.d("Received install package request for package: " + packageName);

        // the remote system app needs read access to the apk
        context.grantUriPermission(this.packageName, apkUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

        int actionCode = 100;
        Bundle extras = new Bundle();
        extras.putParcelable("EXTRA_APK_URI", apkUri);
        extras.putString("EXTRA_PACKAGE_NAME", packageName);
        extras.putString("EXTRA_APK_SIGNATURE_HEX", signature);
        extras.putBoolean("EXTRA_USE_PRIMARY_KEY", usePrimaryKey);
        extras.putBoolean("EXTRA_INSTALL_SHORTCUT", installShortcut);

        final RemoteMessenger.PendingRequest request = new RemoteMessenger.PendingRequest(actionCode, extras);
        final RequestCallback callback = new RequestCallback(onRequestCompleteListener) {
            @Override
            public void onReply(int actionCode, int requestCode, int status, Bundle data) {
                final String packageName = data.getString("EXTRA_PACKAGE_NAME");
                switch (status) {
                    case 200:
                        ALog.INSTANCE.i("Package " + packageName + " installed successfully");
                        onRequestCompleteListener.onSuccess(packageName);
                        break;
                    case 201:
                        final String error = data.getString("EXTRA_ERROR_DESCRIPTION");
                        ALog.INSTANCE.e("Failed to install " + packageName + ", error = " + error);
                        onRequestCompleteListener.onFail(error);
                        break;
                }
            }
        };
        sendRequest(request, callback);
    }

    /**
     * Sends a request to the remote system service, establishing a connection to the service if needed. Once the request has finished processing
     * and the reply is handled, the request is removed from the internal queue, the caller is called back and a connection to the remote system
     * service is terminated if there are no more pending requests.
     */
    private void sendRequest(final RemoteMessenger.PendingRequest request, final RequestCallback callback) {
        pendingCount++;
        try {
            connectAndRun(() -> {
                ALog.INSTANCE.d("Connected to remote service, requesting " + describeAction(request.getActionCode()) + "...");
                sendWithCallback(request, callback);
            });
        } catch (RemoteClientException e) {
            ALog.INSTANCE.e("Error in remote system service connection");
            final String errorMessage = "Error in remote system service connection";
            ALog.INSTANCE.logException(new RuntimeException(errorMessage, e));
            callback.onError(e.getMessage());
        }
    }

    /**
     * Sends a {@link RemoteMessenger.PendingRequest} to the {@link #messenger}, using the provided {@link RequestCallback} to trigger the callback
     * the caller gave us.
     */
    private void sendWithCallback(final RemoteMessenger.PendingRequest request, final RequestCallback callback) {
        messenger.send(request, new RemoteMessenger.ResponseCallback() {
            @Override
            public void onError(String error) {
                callback.onError(error);
            }

            @Override
            public void onReply(int actionCode, int requestCode, int status, Bundle data) {
                switch (status) {
                    case -101:
                        final String actionUnsupportedErrorMessage = "Action " + describeAction(actionCode) + " unsupported by remote system app";
                        ALog.INSTANCE.e(actionUnsupportedErrorMessage);
                        callback.onError(actionUnsupportedErrorMessage);
                        break;

                    case -100:
                        final String errorDescription = data.getString("EXTRA_ERROR_DESCRIPTION");
                        final String authErrorMessage = "Error in authorization - " + errorDescription;
                        ALog.INSTANCE.e(authErrorMessage);
                        callback.onError(authErrorMessage);
                        break;

                    default:
                        callback.onReply(actionCode, requestCode, status, data);
                        finishRequest();
                }
            }
        });
    }

    private void finishRequest() {
        ALog.INSTANCE.d("Request complete (pending requests left: " + (pendingCount - 1) + ")");
        pendingCount--;
        if (pendingCount == 0) {
            // our queue is empty, disconnect
            ALog.INSTANCE.d("Last request - disconnecting...");
            disconnect();
        }
    }

    /**
     * Handles errors in the service (whether messaging to the service or from the system service to AURA).
     */
    public abstract class RequestCallback implements RemoteMessenger.ResponseCallback {

        private final OnRequestCompleteListener listener;

        public RequestCallback(OnRequestCompleteListener listener) {
            this.listener = listener;
        }

        @Override
        public void onError(String error) {
            ALog.INSTANCE.e("Error in request sending: " + error);
            listener.onFail(error);
            finishRequest();
        }
    }

    private boolean isConnected() {
        return messenger != null;
    }

    /**
     * Establishes a connection to the remote system service, executing the relevant {@link ConnectedCallback} when the connection is established,
     * or immediately if a connection was established previously.
     */
    private void connectAndRun(ConnectedCallback callback) throws RemoteClientException {
        boolean connected = isConnected();
        if (connected) {
            ALog.INSTANCE.d("Already connected");
            callback.onConnected();
            return;
        } else {
            connection.addAction(callback);
        }
        final Intent intent = new Intent("com.ironsource.aura.services.BIND_INTENT_ACTION_REMOTE");
        final ComponentName component = resolveService(intent);
        if (component == null) {
            connection.pendingActions.remove(callback);
            throw new RemoteClientException("Remote system service not found on device (package = " + packageName + ")");
        }
        intent.setComponent(component);
        ALog.INSTANCE.d("Connecting to remote service...");
        final boolean bindResult = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        if (!bindResult) {
            connection.pendingActions.remove(callback);
            throw new RemoteClientException("Failed to bind to remote system service");
        }
    }

    private ComponentName resolveService(Intent intent) {
        // Check with package manager if the installed system app has a service for this action:
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> results = packageManager.queryIntentServices(intent, 0);
        ComponentName component = null;
        if (results != null) {
            for (ResolveInfo resolveInfo : results) {
                if ((resolveInfo != null) && (resolveInfo.serviceInfo != null) &&
                        (resolveInfo.serviceInfo.packageName.equals(packageName))) {
                    ServiceInfo serviceInfo = resolveInfo.serviceInfo;
                    component = new ComponentName(serviceInfo.packageName, serviceInfo.name);
                }
            }
        }
        return component;
    }

    private String describeAction(int actionCode) {
        switch (actionCode) {
            case 100:
                return "INSTALL_PACKAGE";
            default:
                return "code " + actionCode;
        }
    }

    /**
     * Cancels an ongoing sequence, initiating disconnection from the remote system service.
     */
    public void cancel() {
        ALog.INSTANCE.d("Received cancel request, disconnecting...");
        pendingCount = 0;
        if (!isConnected() && !connection.pendingActions.isEmpty()) {
            connection.pendingActions.clear();
            context.unbindService(connection);
            return;
        }
        disconnect();
    }

    private void disconnect() {
        if (!isConnected()) {
            ALog.INSTANCE.d("Already disconnected - ignoring");
            return;
        }
        messenger = null;
        context.unbindService(connection);
    }

    public class RemoteServiceConnection implements ServiceConnection {

        private final Vector<ConnectedCallback> pendingActions = new Vector<>();

        private void addAction(ConnectedCallback action) {
            pendingActions.add(action);
        }

        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            if (isConnected()) {
                // this means that the service was killed. resending pending action
                ALog.INSTANCE.i("RemoteSystem service reconnected");
                messenger.reconnect(binder);
            } else {
                // new connection
                ALog.INSTANCE.i("RemoteSystem service connected");
                messenger = new RemoteMessenger(binder);
                synchronized (pendingActions) {
                    for (ConnectedCallback action : pendingActions) {
                        action.onConnected();
                    }
                    pendingActions.clear();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            ALog.INSTANCE.w("RemoteSystem service disconnected");
            // This is called when the "remote" service is unexpectedly killed.
            boolean connected = isConnected();
            if (connected) {
                final String errorMessage = "Remote system service disconnected while processing request";
                ALog.INSTANCE.logException(new RuntimeException(errorMessage));
            }
        }
    }

}
