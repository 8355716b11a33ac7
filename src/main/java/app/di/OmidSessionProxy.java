/*
 * Client-side Binder proxy for the remote interface named com.google.android.gms.ads.omid.IOmid.
 * Each method takes a parcel from obtainData, writes its arguments in a fixed order and sends it
 * with a fixed transaction code. Methods that return a value use sendRequestForReply and read the
 * reply; the rest use sendRequest. The parcel carries no field names, so write order and codes
 * must stay as the remote side reads them.
 */
package app.di;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.common.zzc;
import remotestub.RemoteObjectReader;

public final class OmidSessionProxy extends BinderProxyBase implements OmidService {

    public OmidSessionProxy(IBinder original) {
        super(original, "com.google.android.gms.ads.omid.IOmid");
    }

    @Override
    public final IObjectWrapper createSession(String omidJsLibraryName, IObjectWrapper loadScriptType, String partnerName,
                                         String partnerVersion, String version, String queryParams, String deviceIdJson,
                                         String contentIdJson, String protectiveId) {

        // One wrapper, written with zzc.zza, sits second among eight strings; reordering any line
        // shifts what the remote side reads into each parameter.
        Parcel parcel = obtainData();
        parcel.writeString(omidJsLibraryName);
        zzc.zza(parcel, loadScriptType);
        parcel.writeString(partnerName);
        parcel.writeString(partnerVersion);
        parcel.writeString(version);
        parcel.writeString(queryParams);
        parcel.writeString(deviceIdJson);
        parcel.writeString(contentIdJson);
        parcel.writeString(protectiveId);
        // The reply parcel goes to RemoteObjectReader.fromReply, whose result is returned as the
        // session wrapper.
        return RemoteObjectReader.fromReply(sendRequestForReply(10, parcel));
    }
    @Override
    public final void registerSessionContext(IObjectWrapper arg1, IObjectWrapper context) {
        Parcel parcel = this.obtainData();
        zzc.zza(parcel, arg1);
        zzc.zza(parcel, context);
        this.sendRequest(8, parcel);
    }
    @Override
    public final void finishSession(IObjectWrapper session) {
        Parcel parcel = obtainData();
        zzc.zza(parcel, session);
        sendRequest(7, parcel);
    }

    @Override
    public final void finishSessionEvents(IObjectWrapper session) {
        Parcel parcel = obtainData();
        zzc.zza(parcel, session);
        sendRequest(4, parcel);
    }

    @Override
    public final void addVerification(IObjectWrapper session, IObjectWrapper verificationScript) {
        Parcel parcel = this.obtainData();
        zzc.zza(parcel, session);
        zzc.zza(parcel, verificationScript);
        this.sendRequest(5, parcel);
    }

    @Override
    public final IObjectWrapper createVerificationScript(String arg1, IObjectWrapper arg2, String creativeType, String apiFramework,
                                                    String impressionOwner, String errorOwner, String contentUrl, String customReferenceData,
                                                    String resourceUrl) {
        Parcel parcel = this.obtainData();
        parcel.writeString(arg1);
        zzc.zza(parcel, arg2);
        parcel.writeString(creativeType);
        parcel.writeString(apiFramework);
        parcel.writeString(impressionOwner);
        parcel.writeString(errorOwner);
        parcel.writeString(contentUrl);
        parcel.writeString(customReferenceData);
        parcel.writeString(resourceUrl);
        return RemoteObjectReader.fromReply(this.sendRequestForReply(11, parcel));
    }

    @Override
    public final IObjectWrapper createVideoEvents(String arg1, IObjectWrapper arg2, String arg3, String arg4,
                                             String arg5, String arg6) {
        Parcel parcel = this.obtainData();
        parcel.writeString(arg1);
        zzc.zza(parcel, arg2);
        parcel.writeString(arg3);
        parcel.writeString(arg4);
        parcel.writeString(arg5);
        parcel.writeString(arg6);
        return RemoteObjectReader.fromReply(this.sendRequestForReply(9, parcel));
    }

    @Override
    public final boolean isActive(IObjectWrapper session) {
        Parcel parcel = this.obtainData();
        zzc.zza(parcel, session);
        Parcel reply = this.sendRequestForReply(2, parcel);
        // The remote side answers with an int: zero gives false, any other value gives true; the
        // reply is recycled only after this read.
        boolean isActive = reply.readInt() != 0;
        reply.recycle();
        return isActive;
    }

    @Override
    public final String getVersion() {
        // Sends a parcel with no arguments written, reads one string from the reply and recycles
        // the reply before returning that string.
        Parcel reply = sendRequestForReply(6, obtainData());
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }
}
