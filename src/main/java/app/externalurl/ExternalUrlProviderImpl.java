/*
 * Rewrites a URL for use outside the app by dropping query parameters named in the config's
 * blacklist, and leaves referral URLs untouched.
 */
package app.externalurl;

import android.net.Uri;

import aura.config.ConfigProvider;

import com.ironsource.aura.news.data.articles.entities.ViewMode;

import logging.Logger2;

import java.util.ArrayList;
import java.util.Set;

public final class ExternalUrlProviderImpl implements ExternalUrlProvider {

    public final ConfigProvider configProvider;

    public ExternalUrlProviderImpl(ConfigProvider configProvider) {
        this.configProvider = configProvider;
    }

    @Override
    public String buildExternalUrl(ViewMode viewMode, String url) {

        if (viewMode == ViewMode.REFERRAL) {
            return url;
        }

        Uri uri = Uri.parse(url);
        // Scheme, authority, path and fragment are kept; the query is rebuilt from the allowed
        // names only.
        Uri.Builder externalUrl = uri.buildUpon().clearQuery();
        Set<String> queryParameters = uri.getQueryParameterNames();
        ArrayList<String> filteredParams = new ArrayList<>();
        for (String param : queryParameters) {
            // The blacklist is read from configProvider on every check, so config changes apply to
            // the next call.
            if (!configProvider.config.getExternalQueryParamsBlackList().contains(param)) {
                filteredParams.add(param);
            }
        }

        for (String param : filteredParams) {
            // Only the first value of a repeated name survives: with utm blacklisted,
            // ?a=1&a=2&utm=x becomes ?a=1.
            externalUrl.appendQueryParameter(param, uri.getQueryParameter(param));
        }

        Logger2.log("Original URL: " + url + ", URL for external use: " + externalUrl);
        return externalUrl.build().toString();
    }
}
