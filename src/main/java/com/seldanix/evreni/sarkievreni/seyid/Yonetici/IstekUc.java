package com.seldanix.evreni.sarkievreni.seyid.Yonetici;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpStatus;

/**
 * Adapts loopj callbacks to an IstekIki and passes the body on as a String.
 */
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
        // The handler is dereferenced in every callback, so it must be non-null.
        mHandler.onStart();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        System.out.println("The return code"+statusCode);
        // Only 200 forwards the body. Any other code that reaches here leaves the handler
        // uncalled.
        switch (statusCode) {
            case HttpStatus.SC_OK:
                try {
                    // The body is decoded with the platform default charset.
                    mHandler.onSuccess(new String(responseBody));
                    System.out.println("The content returned"+new String(responseBody));

                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                break;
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

            default:
                break;
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                          Throwable error) {
        // Every failure reaches the handler with an empty code and the same message, whatever the
        // status or error.
        mHandler.onFailure("", "Network connection timeout");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        mHandler.onFinish();
    }

    /**
     * A null message suppresses the callback entirely.
     */
    public void onFailure(String errorCode, String errorMsg) {
        if(errorMsg!=null){
            mHandler.onFailure(errorCode, errorMsg);
        }
    }
}
