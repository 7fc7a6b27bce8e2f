// Stand-in for Firebase Crashlytics (not available here): keeps the logged lines.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.List;

public class FirebaseCrashlytics {

    private static FirebaseCrashlytics instance;

    public final List<String> registro = new ArrayList<>();

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null)
            instance = new FirebaseCrashlytics();
        return instance;
    }

    public static synchronized void reset() {
        instance = null;
    }

    /**
     * Only stored in registro; Crashlytics adds it to crash reports.
     */
    public void log(String mensaje) {
        registro.add(mensaje);
    }
}
