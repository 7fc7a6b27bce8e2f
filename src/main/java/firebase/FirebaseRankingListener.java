/*
 * Callbacks through which FirebaseRankingController delivers its asynchronous results: lists for
 * rankings and cities, a Jugador or null, and an int place (0 absent, -1 cancelled).
 */
package firebase;

import firebase.modelos.Ciudad;
import firebase.modelos.Jugador;
import firebase.modelos.Ranking;

import java.util.List;

public interface FirebaseRankingListener {

    void onGetInfoJugador(Jugador jugador);

    void onGetRankingGeneral(List<Ranking> rankingList);

    void onGetRankingCiudad(List<Ranking> rankingList);

    void onGetRankingAmigos(List<Ranking> rankingList);

    void onGetRankingJugador(int indiceRanking);

    void onGetCiudades(List<Ciudad> ciudadList);
}
