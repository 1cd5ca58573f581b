/*
 * Request callbacks that IstekUc forwards to; every method here does nothing unless overridden.
 */
package com.seldanix.evreni.sarkievreni.seyid.Yonetici;

public class IstekIki {

    public void onSuccess(String content) {}


    public void onLoadCaches(String json) {}


    public void onFailure(String errorCode, String errorMsg) {}


    public void onStart() {}


    public void onFinish() {}
}
