// Stand-in for the Shephertz App42 PaaS SDK (not available here): a user of the app.
package com.shephertz.app42.paas.sdk.android.user;

public class User {
    private final String userName;
    final String password, email;

    User(String userName, String password, String email) {
        this.userName = userName;
        this.password = password;
        this.email = email;
    }

    public String getUserName() {
        return userName;
    }
}
