package app.di;

import android.os.IBinder;
import android.os.Parcel;

import remote.RemoteObject;
import remotestub.RemoteObjectReader;

public final class OmidSessionProxy extends AbstractBinderProxy implements OmidService {

    public OmidSessionProxy(IBinder original) {
        super(original, "com.google.android.gms.ads.omid.IOmid");
    }

    @Override
    public final RemoteObject createSession(String omidJsLibraryName, RemoteObject loadScriptType, String partnerName,
                                         String partnerVersion, String version, String queryParams, String deviceIdJson,
                                         String contentIdJson, String protectiveId) {

        Parcel parcel = obtainRequest();
        parcel.writeString(omidJsLibraryName);
        ParcelWriter.writeInterface(parcel, loadScriptType);
        parcel.writeString(partnerName);
        parcel.writeString(partnerVersion);
        parcel.writeString(version);
        parcel.writeString(queryParams);
        parcel.writeString(deviceIdJson);
        parcel.writeString(contentIdJson);
        parcel.writeString(protectiveId);
        return RemoteObjectReader.fromReply(sendRequestForReply(10, parcel));
    }
    @Override
    public final void registerSessionContext(RemoteObject arg1, RemoteObject context) {
        Parcel parcel = this.obtainRequest();
        ParcelWriter.writeInterface(parcel, arg1);
        ParcelWriter.writeInterface(parcel, context);
        this.sendRequest(8, parcel);
    }
    @Override
    public final void finishSession(RemoteObject session) {
        Parcel parcel = obtainRequest();
        ParcelWriter.writeInterface(parcel, session);
        sendRequest(7, parcel);
    }

    @Override
    public final void finishSessionEvents(RemoteObject session) {
        Parcel parcel = obtainRequest();
        ParcelWriter.writeInterface(parcel, session);
        sendRequest(4, parcel);
    }

    @Override
    public final void addVerification(RemoteObject session, RemoteObject verificationScript) {
        Parcel parcel = this.obtainRequest();
        ParcelWriter.writeInterface(parcel, session);
        ParcelWriter.writeInterface(parcel, verificationScript);
        this.sendRequest(5, parcel);
    }

    @Override
    public final RemoteObject createVerificationScript(String arg1, RemoteObject arg2, String creativeType, String apiFramework,
                                                    String impressionOwner, String errorOwner, String contentUrl, String customReferenceData,
                                                    String resourceUrl) {
        Parcel parcel = this.obtainRequest();
        parcel.writeString(arg1);
        ParcelWriter.writeInterface(parcel, arg2);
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
    public final RemoteObject createVideoEvents(String arg1, RemoteObject arg2, String arg3, String arg4,
                                             String arg5, String arg6) {
        Parcel parcel = this.obtainRequest();
        parcel.writeString(arg1);
        ParcelWriter.writeInterface(parcel, arg2);
        parcel.writeString(arg3);
        parcel.writeString(arg4);
        parcel.writeString(arg5);
        parcel.writeString(arg6);
        return RemoteObjectReader.fromReply(this.sendRequestForReply(9, parcel));
    }

    @Override
    public final boolean isActive(RemoteObject session) {
        Parcel parcel = this.obtainRequest();
        ParcelWriter.writeInterface(parcel, session);
        Parcel reply = this.sendRequestForReply(2, parcel);
        boolean isActive = reply.readInt() != 0;
        reply.recycle();
        return isActive;
    }

    @Override
    public final String getVersion() {
        Parcel reply = sendRequestForReply(6, obtainRequest());
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }
}
