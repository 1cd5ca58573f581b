/*
 * Adapts AsyncHttpResponseHandler events to an IstekIki: start and finish pass straight through, a
 * success hands over the body as a string, and failures pass a status code string and a message.
 * Status codes 401 and 403 arriving in onSuccess are turned into failures through the two-argument
 * onFailure.
 */
package com.seldanix.evreni.sarkievreni.seyid.Yonetici;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpStatus;

public class IstekUc extends AsyncHttpResponseHandler {

    private IstekIki mHandler;
    private Context context;

    public IstekUc(Context c, IstekIki handler) {
        this.context = c;
        this.mHandler = handler;
    }

    @Override
    public void onStart() {
        super.onStart();
        // mHandler is called with no null check, so the constructor must be given a non-null
        // handler.
        mHandler.onStart();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        System.out.println("The return code"+statusCode);
        // 200 and every other success code (201, 204, ...) forward the body.
        switch (statusCode) {
            case HttpStatus.SC_OK:
            default:
                try {
                    // The body is decoded with the platform default charset; no body (204) is "".
                    String content = responseBody == null ? "" : new String(responseBody);
                    mHandler.onSuccess(content);
                    System.out.println("The content returned"+content);

                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                break;
            // 401 and 403 become failures with fixed code and message strings instead of
            // forwarding the body.
            case HttpStatus.SC_UNAUTHORIZED:
                try {
                    onFailure("401", "Not logged in");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case HttpStatus.SC_FORBIDDEN:
                try {
                    onFailure("404", "Without permission");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Unlike the two-argument version, this forwards even when the message is null.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                          Throwable error) {
        // The status (0 when no response came) and the error's message reach the handler.
        mHandler.onFailure(String.valueOf(statusCode), error.getMessage());
    }

    @Override
    public void onFinish() {
        super.onFinish();
        mHandler.onFinish();
    }

    /**
     * Drops the failure when errorMsg is null; otherwise forwards both strings.
     */
    public void onFailure(String errorCode, String errorMsg) {
        if(errorMsg!=null){
            mHandler.onFailure(errorCode, errorMsg);
        }
    }
}
