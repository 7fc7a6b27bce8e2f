// Stand-in for the Shephertz App42 PaaS SDK (not available here): a count answer.
package com.shephertz.app42.paas.sdk.android;

public class App42Response {
    private final int totalRecords;

    public App42Response(int totalRecords) {
        this.totalRecords = totalRecords;
    }

    public int getTotalRecords() {
        return totalRecords;
    }
}
