/*
 * Volley HTTP stack that serves a request from a file in app-private storage when its URL is not a
 * valid URL, and sends every other request over HttpURLConnection. The connection can come from a
 * supplied provider. executeRequest rejects empty URLs, then routes mock requests to
 * createMockResponse. Real requests go through VolleyUtils' network check before being sent, and
 * afterwards their URL, any POST body and the elapsed time are logged.
 */
package com.ironsource.aura.infra;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpResponse;
import com.android.volley.toolbox.HurlStack;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AuraStack extends HurlStack {

    private Context context;
    /**
     * May be null; createConnection then falls back to HurlStack's own connection.
     */
    private final SdkConnectionProvider connectionProvider;

    public AuraStack(Context context, SdkConnectionProvider connectionProvider) {
        this.context = context;
        this.connectionProvider = connectionProvider;
    }

    private HttpResponse createMockResponse(Request<?> request) {
        FileInputStream mockFile = openMockFile(request);
        HttpResponse response;
        if (mockFile != null) {
            List<Header> headers = Collections.singletonList(new Header("Content-Type", "application/json; charset=utf-8"));
            // The length is the file's size narrowed to int, and the open stream becomes the
            // response body.
            response = new HttpResponse(200, headers, (int) getMockFileLength(request), mockFile);
        } else {
            // A missing or unreadable file yields an empty 404 instead of an exception, so callers
            // see an ordinary HTTP error.
            response = new HttpResponse(404, new ArrayList<Header>());
        }
        return response;
    }

    private FileInputStream openMockFile(Request<?> request) {
        try {
            // The whole URL string is used as the file name inside the app's files directory.
            return context.openFileInput(request.getUrl());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private long getMockFileLength(Request<?> request) {
        File file = context.getFileStreamPath(request.getUrl());
        return file.length();
    }

    // Requests without a valid url are served from local files
    private boolean isMockRequest(Request<?> request) {
        return !Utils.isValidUrl(request.getUrl());
    }

    @Override
    public HttpURLConnection createConnection(URL url) throws IOException {
        return (connectionProvider != null) ? connectionProvider.getConnection(url) : super.createConnection(url);
    }

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        // Checked first, so an empty URL is rejected with an AuthFailureError rather than being
        // looked up as a mock file name.
        if (TextUtils.isEmpty(request.getUrl())) {
            throw new AuthFailureError("Network request contains empty url");
        }

        if (isMockRequest(request)) {
            ILog.d("Handling request as mock request since url = " + request.getUrl());
            return createMockResponse(request);
        }

        long requestStart = System.nanoTime();

        VolleyUtils.verifyAllowedNetwork(context);

        HttpResponse response = super.executeRequest(request, additionalHeaders);

        ILog.d(request.getUrl());
        ILog.d("Request url: " + request.getUrl());
        if (request.getMethod() == Request.Method.POST) {
            ILog.d("Request body: " + new String(request.getBody()));
        }
        // Elapsed time counts from before the network check, and the message records whether the
        // request was cancelled meanwhile.
        ILog.logPerformance("Network request " + (request.isCanceled() ? "CANCELLED" : "completed"), requestStart);

        return response;
    }
}
