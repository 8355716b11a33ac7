/*
 * Receives sign-in callback transactions over Binder and dispatches them by transaction code.
 * onTransact first checks the interface token, then reads each call's parcelable arguments. Only
 * code 8 acts on its payload, posting the sign-in response to the client's handler, while codes 3,
 * 4, 6, 7 and 9 read their arguments and drop them. The object must also be a SignInCallbacks, and
 * for code 8 a SignInClient, because onTransact casts itself to both.
 */
package app.signin;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zai;
import com.google.android.gms.signin.internal.zak;

import apiclient.ResultRunnable;
import apiclient.SignInClient;
import callbacks.SignInCallbacks;

public class SignInCallbackStub extends Binder implements IInterface {
    /**
     * Registering the descriptor lets getInterfaceDescriptor return it for the token check in
     * onTransact.
     */
    public SignInCallbackStub(final String descriptor) {
        this.attachInterface(this, descriptor);
    }

    public boolean onTransact(final int code, final Parcel data, final Parcel parcel, final int flags) throws RemoteException {
        boolean handled = false;
        // Codes above the user transaction range are handled by the base Binder
        if (code > 16777215) {
            handled = super.onTransact(code, data, parcel, flags);
        }
        else {
            // Throws SecurityException when the caller's interface token differs from this
            // descriptor, so a mismatched parcel never reaches the switch.
            data.enforceInterface(this.getInterfaceDescriptor());
        }
        if (handled) {
            return true;
        }
        final SignInCallbacks callbacks = (SignInCallbacks)this;
        switch (code) {
            default: {
                return false;
            }
            case 9: {
                ParcelUtils.readParcelable(data, zai.CREATOR);
                break;
            }
            case 8: {
                final zak signInResponse = ParcelUtils.readParcelable(data, zak.CREATOR);
                final SignInClient client = (SignInClient)callbacks;
                // Hands the response to the client's handler, so it is processed on that handler's
                // thread rather than on the Binder thread.
                client.handler.post(new ResultRunnable(client, signInResponse, 0));
                break;
            }
            case 7: {
                ParcelUtils.readParcelable(data, Status.CREATOR);
                ParcelUtils.readParcelable(data, GoogleSignInAccount.CREATOR);
                break;
            }
            case 6: {
                ParcelUtils.readParcelable(data, Status.CREATOR);
                break;
            }
            case 4: {
                ParcelUtils.readParcelable(data, Status.CREATOR);
                break;
            }
            case 3: {
                ParcelUtils.readParcelable(data, ConnectionResult.CREATOR);
                ParcelUtils.readParcelable(data, zaa.CREATOR);
                break;
            }
        }
        parcel.writeNoException();
        return true;
    }

    public IBinder asBinder() {
        return this;
    }
}
