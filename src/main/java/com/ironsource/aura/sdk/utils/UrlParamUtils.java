package com.ironsource.aura.sdk.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.ironsource.aura.sdk.log.ALog;

import java.net.MalformedURLException;
import java.net.URL;

public class UrlParamUtils {

    /**
     * Adds client_timestamp param to the given uri.
     *
     * @param url to add the client_timestamp param to.
     * @return the given url with the client_timestamp param attached
     */
    public static String appendClientTimestampToUrl(String url) {
        long clientTimestamp = System.currentTimeMillis();
        return appendQueryParamToUrl(url, "client_timestamp", String.valueOf(clientTimestamp));
    }

    /**
     * Append a specific name and value as a query into the given url.
     *
     * @param url   url to append query param to.
     * @param name  query param name to add to url.
     * @param value query param value to add to url.
     * @return the url with the appended query param in case of success or the url
     * without the query param in case of failure.
     */
    public static String appendQueryParamToUrl(String url, String name, String value) {

        if (TextUtils.isEmpty(url)) {
            return url;
        }

        // Create url with the appendedParam
        Uri newUrl = Uri.parse(url).buildUpon()
                .appendQueryParameter(name, value).build();

        // Validate url.
        try {
            URL intrnlUrl = new URL(newUrl.toString());
            url = intrnlUrl.toString();
        } catch (MalformedURLException e) {
            ALog.INSTANCE.e("Failed creating new URL after appending param: " + name
                    + " with value: " + value + ",  url: " + url, ALog.Scope.DEV);
            return url;
        }

        return url;
    }

    /**
     * Indicates whether an url contains client timestamp param or not.
     *
     * @param url to check if it's containing a client timestamp query param
     * @return true if the url contains the client timestamp query param
     */
    public static boolean containsClientTimeStamp(String url) {
        return !TextUtils.isEmpty(url) && url.contains("client_timestamp");
    }

    public static String extractParameter(String url, String parameter) {
        String[] params = url.substring(url.indexOf('?') + 1).split("&");
        for (String param : params) {
            int separator = param.indexOf('=');
            if (separator > 0 && param.substring(0, separator).equals(parameter)) {
                return param.substring(separator + 1);
            }
        }

        return null;
    }
}
