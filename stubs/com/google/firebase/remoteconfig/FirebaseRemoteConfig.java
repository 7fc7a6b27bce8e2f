// Stand-in for Firebase Remote Config (not available here): no fetch; the values are the defaults
// set from the app's XML (<defaultsMap><entry><key/><value/></entry>); unknown keys give 0, 0.0, "", false.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> valores = new HashMap<>();

    /**
     * Needs no FirebaseApp here, while the real getInstance() throws IllegalStateException when
     * the default FirebaseApp is not initialized.
     */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null)
            instance = new FirebaseRemoteConfig();
        return instance;
    }

    public static synchronized void reset() {
        instance = null;
    }

    /** Reads the defaults XML with the application's resources (the real SDK gets the Context from FirebaseApp). */
    public Task<Void> setDefaultsAsync(int xmlRes) {
        try {
            Context ctx = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            XmlResourceParser xml = ctx.getResources().getXml(xmlRes);
            String clave = null, valor = null, etiqueta = null;
            for (int ev = xml.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = xml.next()) {
                if (ev == XmlPullParser.START_TAG) {
                    etiqueta = xml.getName();
                } else if (ev == XmlPullParser.TEXT && "key".equals(etiqueta)) {
                    clave = xml.getText().trim();
                } else if (ev == XmlPullParser.TEXT && "value".equals(etiqueta)) {
                    valor = xml.getText().trim();
                } else if (ev == XmlPullParser.END_TAG) {
                    if ("entry".equals(xml.getName()) && clave != null)
                        valores.put(clave, valor == null ? "" : valor);
                    if ("entry".equals(xml.getName()))
                        clave = valor = null;
                    etiqueta = null;
                }
            }
            xml.close();
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    public long getLong(String clave) {
        try {
            return Long.parseLong(getString(clave));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public double getDouble(String clave) {
        try {
            return Double.parseDouble(getString(clave));
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    public String getString(String clave) {
        String v = valores.get(clave);
        return v == null ? "" : v;
    }

    public boolean getBoolean(String clave) {
        return getString(clave).toLowerCase().matches("1|true|t|yes|y|on");
    }
}
