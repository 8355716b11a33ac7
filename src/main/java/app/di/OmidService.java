package app.di;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/** The open-measurement service: sessions, their verification scripts and video events. */
public interface OmidService {
    IObjectWrapper createSession(String omidJsLibraryName, IObjectWrapper loadScriptType, String partnerName,
            String partnerVersion, String version, String queryParams, String deviceIdJson,
            String contentIdJson, String protectiveId) throws RemoteException;

    void registerSessionContext(IObjectWrapper session, IObjectWrapper context) throws RemoteException;

    void finishSession(IObjectWrapper session) throws RemoteException;

    void finishSessionEvents(IObjectWrapper session) throws RemoteException;

    void addVerification(IObjectWrapper session, IObjectWrapper verificationScript) throws RemoteException;

    IObjectWrapper createVerificationScript(String name, IObjectWrapper script, String creativeType, String apiFramework,
            String impressionOwner, String errorOwner, String contentUrl, String customReferenceData,
            String resourceUrl) throws RemoteException;

    IObjectWrapper createVideoEvents(String name, IObjectWrapper session, String owner, String mediaOwner,
            String creativeType, String impressionOwner) throws RemoteException;

    boolean isActive(IObjectWrapper session) throws RemoteException;

    String getVersion() throws RemoteException;
}
