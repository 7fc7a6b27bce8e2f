/*
 * Holds constants: a debug switch taken from the build, log tags, preference store and key names,
 * service key names and ad unit names. DEFAULT_INITIAL_COINS is the only mutable field.
 */
package utils;

import talsatro.tute.brisca.BuildConfig;

/**
 * Constantes de la aplicación: claves de preferencias, etiquetas de log e identificadores de servicios.
 */
public final class Vars {

    /**
     * BuildConfig.DEBUG is set per build type, so this is true only in debug builds.
     */
    public static final boolean DEBUG_ENABLED = BuildConfig.DEBUG;
    public static final String DEBUGGAME = "DEBUGGAME";
    public static final String LISTENER_CALLED = "LISTENER_CALLED";
    public static final String DEBUGSESIONES = "DEBUGSESIONES";

    public static final String PREFERENCIAS_JUGADOR = "preferencias_jugador";
    public static final String PREF_USER = "pref_user";
    public static final String ONLINE = "online";
    public static final String PREF_KEY_ANONIMO = "pref_key_anonimo";
    public static final String PREF_SONIDO = "pref_sonido";
    public static final String PREF_VIBRACION = "pref_vibracion";
    public static final String PREF_NOTIFICACION = "pref_notificacion";
    public static final String PREF_NOTIFICACION_MENSAJE = "pref_notificacion_mensaje_";
    public static final String PREF_VELOCIDAD_JUEGO = "pref_velocidad_juego";
    public static final String PREF_VALORACION = "pref_valoracion";
    public static final String PREF_VECES_APERTURA = "pref_veces_apertura";
    public static final String PREF_APERTURA_ULTIMA_VERSION = "pref_apertura_ultima_version";
    public static final String PREF_SAVED_GAME = "pref_saved_game";

    public static final String JUGADOR_HABITUAL_TALSATRO = "jugador_habitual_talsatro";

    public static final String APIKEY = "talsatro-api-key";
    public static final String SECRETKEY = "talsatro-secret-key";

    public static final String AD_INTERSTITIAL_JUEGO_V1 = "ad-interstitial-juego-v1";
    public static final String AD_INTERSTITIAL_JUEGO_V2 = "ad-interstitial-juego-v2";
    public static final String AD_REWARDED_INTERSTITIAL_AD = "ad-rewarded-interstitial";

    /** Monedas de un jugador nuevo; se fija desde la configuración remota al registrarlo. */
    public static long DEFAULT_INITIAL_COINS = 0;
}
