/*
 * Storage operations for saved request entities, implemented by RetryDao_Impl and obtained through
 * InfraDatabase.appDao().
 */
package com.ironsource.aura.infra;

import java.util.List;

public interface RetryDao {

    long saveRequest(RequestEntity request);

    void updateRequest(RequestEntity request);

    List<RequestEntity> getRequestByTag(String tag);

    void removeRequestById(long requestId);

    List<RequestEntity> getValidNetworkRequests();
}
