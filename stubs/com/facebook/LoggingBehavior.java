// Stand-in for the Facebook SDK's logging switches (not available here).
package com.facebook;

public enum LoggingBehavior {
    REQUESTS
}
