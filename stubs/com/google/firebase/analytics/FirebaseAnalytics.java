// Stand-in for Firebase Analytics (not available here): keeps the logged events and user properties in lists.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    /** Recorded calls, e.g. "logEvent FIN_PARTIDA", "setUserId u1". */
    public final List<String> registro = new ArrayList<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null)
            instance = new FirebaseAnalytics();
        return instance;
    }

    public static synchronized void reset() {
        instance = null;
    }

    /**
     * Bundle dropped; Firebase logs parameters with the event.
     */
    public void logEvent(String nombre, Bundle parametros) {
        registro.add("logEvent " + nombre);
    }

    public void setUserProperty(String nombre, String valor) {
        registro.add("setUserProperty " + nombre + "=" + valor);
    }

    public void setUserId(String id) {
        registro.add("setUserId " + id);
    }
}
