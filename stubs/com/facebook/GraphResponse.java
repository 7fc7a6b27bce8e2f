// Stand-in for the Facebook Graph API response (not available here).
package com.facebook;

public class GraphResponse {

    GraphResponse() {
    }
}
