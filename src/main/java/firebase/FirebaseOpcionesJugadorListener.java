/*
 * Callbacks for the player options controller: player info, rename result, city list and city
 * change result with success flags.
 */
package firebase;

import firebase.modelos.Ciudad;
import firebase.modelos.Jugador;

import java.util.List;

public interface FirebaseOpcionesJugadorListener {

    void onGetInfoJugador(Jugador jugador);
    void onCambiarNombreJugador(String nuevoNombre, boolean operacionExitosa);
    void onGetCiudades(List<Ciudad> ciudadList);
    void onCambiarCiudadJugador(Ciudad nuevaCiudad, boolean operacionExitosa);

}
