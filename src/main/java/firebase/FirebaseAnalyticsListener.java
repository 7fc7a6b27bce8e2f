/*
 * Declares the analytics calls: screen visits, single-player game start and end, and user property
 * and id.
 */
package firebase;

public interface FirebaseAnalyticsListener {
    void newActivity(String pantalla, String jugador);
    void newActivityJuegoIndividual(String jugador, int modoJuego);
    void finishGame(boolean victoria, int puntos_ganados, String modoJuego);
    void setUserProperty(String userProperty, String value);
    void setUserId(String userId);
}
