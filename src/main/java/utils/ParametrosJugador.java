/*
 * Gives typed reads of Firebase Remote Config values through a lazily made singleton whose
 * defaults come from an XML resource.
 */
package utils;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.melroria.talsatro.R;

/**
 * Parametros del juego leidos de Firebase Remote Config (valores por defecto en res/xml/remote_config_defaults.xml).
 */
public class ParametrosJugador {

    private static ParametrosJugador instance;

    private FirebaseRemoteConfig remoteConfig;

    private ParametrosJugador() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
    }

    public static ParametrosJugador getInstance(Context context) {
        // The instance is rebuilt when FirebaseRemoteConfig.getInstance() returns a different
        // object, so the defaults are registered on the config actually in use.
        if (instance == null || instance.remoteConfig != FirebaseRemoteConfig.getInstance()) {
            instance = new ParametrosJugador();
        }
        return instance;
    }

    public int getLong(String clave) {
        // The long is narrowed to int, so values outside the int range wrap around.
        return (int) remoteConfig.getLong(clave);
    }

    public double getDouble(String clave) {
        return remoteConfig.getDouble(clave);
    }

    public String getString(String clave) {
        return remoteConfig.getString(clave);
    }

    public boolean getBoolean(String clave) {
        return remoteConfig.getBoolean(clave);
    }
}
