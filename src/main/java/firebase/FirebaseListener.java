/*
 * Callbacks for player-data results: info, scoreboards, friends, achievements and place, plus
 * boolean flags for whether add and update operations succeeded.
 */
package firebase;

import firebase.modelos.Jugador;
import firebase.modelos.Logro;
import firebase.modelos.Marcador;

import java.util.List;

public interface FirebaseListener {

    void onGetInfoJugador(Jugador jugador);
    void onGetMarcadoresJugador(List<Marcador> marcadorList);
    void onGetAmigosJugador(List<Jugador> amigoList);
    /**
     * Carries the friend along with the outcome of adding it.
     */
    void onAddAmigoToJugador(boolean operacionExitosa, Jugador amigo);
    void onAddMarcadorToJugador(boolean operacionExitosa);
    void onGetNprimerosJugadoresMarcador(List<Jugador> jugadorList);
    void onGetLogrosJugador(List<Logro> logroList);
    void onAddLogroToJugador(boolean operacionExitosa);
    /**
     * Receives the player's place on the scoreboard.
     */
    void onGetLugarMarcadorJugador(int puesto);
    void onActualizarMarcadoresJugador(boolean operacionExitosa);
    void onActualizarPuntosJugador(boolean operacionExitosa);
    void onActualizarMonedasJugador(boolean operacionExitosa);
    void onGetLogros(List<Logro> logrosList);

}
