/*
 * Shared compiled regexes matching a URL with any scheme, or only http/https.
 */
package com.ironsource.aura.infra;

import java.util.regex.Pattern;

interface UrlPatterns {
    Pattern URL_SCHEME_PATTERN = Pattern.compile("\\w+://.+");
    Pattern HTTP_URL_PATTERN = Pattern.compile("http(s)?://.+");
}
