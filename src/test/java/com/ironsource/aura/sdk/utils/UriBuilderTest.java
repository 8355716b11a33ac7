package com.ironsource.aura.sdk.utils;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UriBuilderTest {

    @Test
    public void buildAddsQueryParametersToTheBaseUrl() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("lang", "en");
        params.put("q", "a b");
        Uri uri = UriBuilder.build("https://example.org/feed", params);
        Uri parsed = Uri.parse(uri.toString());
        assertEquals("example.org", parsed.getHost());
        assertEquals("/feed", parsed.getPath());
        assertEquals("en", parsed.getQueryParameter("lang"));
        assertEquals("a b", parsed.getQueryParameter("q"));
    }
}
