package com.ironsource.aura.sdk.utils;

import java.util.regex.Pattern;

interface UrlPatterns {
    Pattern schemeUrlPattern = Pattern.compile("\\w+://.+");

    // Matches http and https urls
    Pattern httpUrlPattern = Pattern.compile("http(s)?://.+");
}
