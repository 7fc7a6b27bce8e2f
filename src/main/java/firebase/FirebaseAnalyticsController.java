/*
 * Sends game events and user data to Firebase Analytics behind the FirebaseAnalyticsListener
 * interface. One shared instance is created lazily, and every getInstance call replaces the static
 * Context that the later calls use. Each method fetches the FirebaseAnalytics object for that
 * context before logging, so getInstance must have been called with a usable context first.
 */
package firebase;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseAnalyticsController implements FirebaseAnalyticsListener {
    private static FirebaseAnalyticsController instance;

    private FirebaseAnalytics mFirebaseAnalytics;
    private static Context context;

    public static FirebaseAnalyticsController getInstance(Context context){
        if (instance == null){
            instance = new FirebaseAnalyticsController();
        }
        // The context is overwritten on every call, even when the instance already exists, so all
        // events use the most recent caller's context.
        FirebaseAnalyticsController.context = context;
        return instance;
    }

    @Override
    public void newActivity(String pantalla, String jugador) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        // The screen name serves as both the event name and the parameter key, with the player as
        // the value.
        bundle.putString(pantalla,jugador);
        mFirebaseAnalytics.logEvent(pantalla,bundle);
    }

    @Override
    public void newActivityJuegoIndividual(String jugador, int modoJuego) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        // The player string is the parameter key and the game mode is its integer value, all under
        // one fixed event name.
        bundle.putInt(jugador,modoJuego);
        mFirebaseAnalytics.logEvent("JUEGO_INDIVIDUAL", bundle);
    }

    @Override
    public void finishGame(boolean victoria, int puntos_ganados, String modoJuego) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("MODO_JUEGO",modoJuego);
        bundle.putInt("PUNTOS_GANADOS",puntos_ganados);
        bundle.putBoolean("VICTORIA",victoria);
        mFirebaseAnalytics.logEvent("FIN_PARTIDA", bundle);
    }

    @Override
    public void setUserProperty(String userProperty, String value) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.setUserProperty(userProperty,String.valueOf(value));
    }

    @Override
    public void setUserId(String userId) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.setUserId(userId);
    }

}
