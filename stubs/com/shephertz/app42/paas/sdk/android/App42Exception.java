// Stand-in for the Shephertz App42 PaaS SDK (not available here): a refused request, with App42's error code.
package com.shephertz.app42.paas.sdk.android;

public class App42Exception extends RuntimeException {
    private final int httpErrorCode, appErrorCode;

    public App42Exception(String message, int httpErrorCode, int appErrorCode) {
        super(message);
        this.httpErrorCode = httpErrorCode;
        this.appErrorCode = appErrorCode;
    }

    public int getHttpErrorCode() {
        return httpErrorCode;
    }

    public int getAppErrorCode() {
        return appErrorCode;
    }
}
