package com.ironsource.aura.sdk.utils;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Wrapper class for {@link Uri} utility methods that build and edit {@link Uri} objects.
 */
public class UriBuilder {

    /**
     * Returns a map of the given uri query parameters
     *
     * @param uri to parse query parameters from.
     * @return a map representing the key/value pairs within the uri query section.
     */
    private static Map<String, String> getQueryParameters(Uri uri) {
        Map<String, String> parameters = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            parameters.put(name, uri.getQueryParameter(name));
        }
        return parameters;
    }

    /**
     * Creates a new Uri builder with the given base URL and adds the query params to it. The base
     * URL should be complete with scheme, authority and optional path. The base url
     * should separate protocol and domain names with "://".
     *
     * @param baseUrl     The url to use as a base for the builder.
     * @param queryParams A set of query parameters to add to the builder.
     * @return A new uri that both starts from the given URL and contains the given query params.
     */
    public static Uri build(String baseUrl, Map<String, String> queryParams) {
        return build(baseUrl, null, queryParams, true);
    }

    /**
     * Creates a new Uri builder with the given base URL and adds the query params to it. The base
     * URL should be complete with scheme, authority and optional path. The base url
     * should separate protocol and domain names with "://".
     *
     * @param baseUrl            The url to use as a base for the builder.
     * @param queryParams        A set of query parameters to add to the builder.
     * @param encodePathSegments if true, path segments in the new url will be encoded
     * @return A new uri that both starts from the given URL and contains the given query params.
     */
    public static Uri build(String baseUrl, Map<String, String> queryParams, boolean encodePathSegments) {
        return build(baseUrl, null, queryParams, encodePathSegments);
    }

    /**
     * Creates a new Uri builder with the given base URL and path segments. The base URL should be
     * complete with scheme, authority and optional paths. The base url should separate protocol
     * and domain names with "://".
     *
     * @param baseUrl      The url to use as a base for the builder.
     * @param pathSegments A set of path segments to append to the builder.
     * @return A new uri that both starts from the given URL and appends the given path segments.
     */
    public static Uri build(String baseUrl, String[] pathSegments) {
        return build(baseUrl, pathSegments, null, true);
    }

    private static String stripTrailingSlash(String baseUrl) {
        if (baseUrl != null && baseUrl.endsWith("/")) {
            return baseUrl.substring(0, baseUrl.length() - 1);
        }

        return baseUrl;
    }

    /**
     * Creates a new Uri builder with the given base URL and adds the path segments to it. The base
     * URL should be complete with scheme, authority and optional path.
     *
     * @param baseUrl            The url to use as a base for the builder.
     * @param pathSegments       A set of path segments to append to the builder.
     * @param encodePathSegments if true, path segments in the new url will be encoded
     * @return A new uri that both starts from the given URL and appends the given path segments.
     */
    public static Uri build(String baseUrl, String[] pathSegments, boolean encodePathSegments) {
        return build(baseUrl, pathSegments, null, encodePathSegments);
    }

    /**
     * Creates a new Uri builder with the given base URL and adds the query params and path segments
     * to it. The base URL should be complete with scheme, authority and optional path.
     *
     * @param baseUrl      The url to use as a base for the builder.
     * @param pathSegments A set of path segments to append to the builder.
     * @param queryParams  A set of query parameters to add to the builder.
     * @return A new uri that both starts from the given URL and contains the given query params.
     */
    public static Uri build(String baseUrl, String[] pathSegments, Map<String, String> queryParams) {
        return build(baseUrl, pathSegments, queryParams, true);
    }

    /**
     * Creates a new Uri from the given url and adds to it the query params given.
     * Existing query parameters in the url will be added to the given <code>queryParams</code>,
     * overriding parameters with the same key names if they exist.
     *
     * @param baseUrl     The url to use as a base for the builder.
     * @param queryParams query parameters to add to the builder. Existing ones in the url
     *                    of the same key names take precedence.
     * @return A new uri that both starts from the given URL and contains the given query params.
     */
    public static Uri build(Uri baseUrl, Map<String, String> queryParams) {
        queryParams.putAll(getQueryParameters(baseUrl));
        return UriBuilder.build(baseUrl.getScheme() + "://" + baseUrl.getAuthority(),
                baseUrl.getPath() == null || baseUrl.getPath().isEmpty() ? null
                        : new String[]{baseUrl.getPath().substring(1)},
                queryParams, false);
    }

    /**
     * Creates a new Uri builder with the given base URL and adds the query params and path segments
     * to it. The base URL should be complete with scheme, authority and optional path.
     *
     * @param baseUrl            The url to use as a base for the builder.
     * @param pathSegments       A set of path segments to append to the builder.
     * @param queryParams        A set of query parameters to add to the builder.
     * @param encodePathSegments if true, path segments in the new url will be encoded
     * @return A new uri that both starts from the given URL and contains the given query params.
     */
    public static Uri build(String baseUrl, String[] pathSegments, Map<String, String> queryParams,
                            boolean encodePathSegments) {

        if (baseUrl == null) {
            return Uri.EMPTY;
        }

        Uri.Builder builder = new Uri.Builder();

        String strippedBaseUrl = stripTrailingSlash(baseUrl);

        // Parse protocol scheme in case provided
        String[] parts = strippedBaseUrl.split("://");
        boolean containsScheme = parts.length > 1;
        if (containsScheme) {
            builder.scheme(parts[0]);
        }
        int authorityIndex = containsScheme ? 1 : 0;

        // Parse authority
        builder.encodedAuthority(parts[authorityIndex]);

        // Add paths to uri
        if (pathSegments != null) {
            for (String pathSegment : pathSegments) {
                if (encodePathSegments) {
                    builder.appendPath(pathSegment);
                } else {
                    builder.appendEncodedPath(pathSegment);
                }
            }
        }

        // Add query params to uri
        if (queryParams != null) {
            Set<Entry<String, String>> queryEntries = queryParams.entrySet();
            for (Entry<String, String> entry : queryEntries) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }

        return builder.build();
    }
}
