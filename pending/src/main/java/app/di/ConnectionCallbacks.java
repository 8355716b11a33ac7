/*
 * Connects a SignalServiceClient and, on the first onConnected callback only, submits one request
 * built from requestSource, then disconnects whether or not the submit succeeded. The instance
 * registers itself as both the connection and the failure listener. Suspension and failure
 * callbacks do nothing.
 */
package app.di;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.ads.zzdua;
import com.google.android.gms.internal.ads.zzduf;

import gmsclient.BaseClient;

public final class ConnectionCallbacks implements BaseClient.ConnectionListener, BaseClient.ConnectionFailedListener {
    public final SignalServiceClient client;
    public final zzdua requestSource;
    /**
     * Guards connectionStarted and the disconnect sequence, so onConnected and disconnect never
     * interleave.
     */
    public final Object lock = new Object();
    public boolean connectionFlag = false;
    public boolean connectionStarted = false;

    public ConnectionCallbacks(Context context, Looper looper, zzdua request) {
        this.requestSource = request;
        this.client = new SignalServiceClient(context, looper, this, this, 12800000);
    }

    @Override
    public final void onConnected(Bundle bundle) {
        synchronized (this.lock) {
            // Sends the request only once, then disconnects
            if (this.connectionStarted) {
                return;
            }
            this.connectionStarted = true;
            try {
                // The finally block runs disconnect both after a successful submit and after an
                // exception.
                this.client.getService().submit(new zzduf(this.requestSource.l()));
            } catch (Exception e) {
            } finally {
                disconnect();
            }
        }
    }

    @Override
    public final void onConnectionSuspended(int i) {
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
    }

    public final void disconnect() {
        synchronized (this.lock) {
            // The client is disconnected only while it is connected or connecting, but pending
            // Binder commands are flushed in every case.
            if (this.client.isConnected() || this.client.isConnecting()) {
                this.client.disconnect();
            }
            Binder.flushPendingCommands();
        }
    }
}
