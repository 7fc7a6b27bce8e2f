/*
 * Receives friend-search results: one player or null, or a list.
 */
package firebase;

import firebase.modelos.Jugador;

import java.util.List;

public interface FirebaseInvitarAmigosListener {
    void onBuscarJugador(Jugador jugador);
    void onGetJugadoresByFacebook(List<Jugador> jugadores);
}
