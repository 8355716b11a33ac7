/*
 * Abstracts how GAM ad request builders are made before each ad load.
 */
package ads2;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;

public interface AdRequestFactory {

    AdManagerAdRequest.Builder createRequest();
}
