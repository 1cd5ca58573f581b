/*
 * Wraps one configured AsyncHttpClient and passes GET and POST requests to it, with results going
 * to the caller's response handler.
 */
package com.seldanix.evreni.sarkievreni.seyid.Yonetici;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class IstekBir {
    private AsyncHttpClient mClient;

    public IstekBir() {
        // The client's default SSL socket factory verifies certificates and host names.
        mClient = new AsyncHttpClient();

        // Up to 20 retries, with a 20000 ms timeout.
        mClient.setMaxRetriesAndTimeout(20,20000);
        mClient.setMaxConnections(10);
        // Requests identify as a desktop Chrome browser on Windows.
        mClient.setUserAgent("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/65.0.3325.181 Safari/537.36");
    }

    /**
     * Logs to standard output, then sends asynchronously; the handler receives the outcome.
     */
    public void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        System.out.println("Enter the post");
        mClient.post(url, params, responseHandler);
    }


    public void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        System.out.println("Enter the get");
        mClient.get(url, params, responseHandler);
    }
}
