package app.externalurl;

import com.ironsource.aura.news.data.articles.entities.ViewMode;

/**
 * This class is responsible for processing URLs for external use,
 * stripping the blacklisted query parameters from them.
 */
public interface ExternalUrlProvider {

    /**
     * @param viewMode ViewMode.REFERRAL urls are returned unchanged
     * @return an updated URL for external use
     */
    String buildExternalUrl(ViewMode viewMode, String url);
}
