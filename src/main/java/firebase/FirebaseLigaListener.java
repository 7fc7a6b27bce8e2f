/*
 * Callbacks for FirebaseLigaController's results; null, 0, -1 or an empty list stand for missing
 * data or a cancelled read.
 */
package firebase;

import firebase.modelos.Jugador;
import firebase.modelos.Liga;
import firebase.modelos.Ranking;

import java.util.List;

public interface FirebaseLigaListener {

    void onGetInfoLigaJugador(Liga liga);
    void onGetRankingLigaJugador(int nroLugar);
    void onGetInfoJugador(Jugador jugador);
    void onGetRankingLigaGeneral(List<Ranking> rankingList);

}
