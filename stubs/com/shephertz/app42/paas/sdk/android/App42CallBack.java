// Stand-in for the Shephertz App42 PaaS SDK (not available here): result of an asynchronous call, delivered on the main looper.
package com.shephertz.app42.paas.sdk.android;

public interface App42CallBack {
    void onSuccess(Object response);

    void onException(Exception ex);
}
