/*
 * Registers a new player by building the player record and a starting league, then writing them
 * with zeroed point counters in one multi-path Firebase update.
 */
package utils;

import com.google.firebase.database.FirebaseDatabase;

import firebase.modelos.Ciudad;
import firebase.modelos.Jugador;
import firebase.modelos.Liga;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Escribe en Firebase los datos de un jugador nuevo.
 */
public class DatabaseController {

    public DatabaseController() {
    }

    public void crearInformacionNuevoUsuario(String userId, String nombre, String idCiudad, String email, String foto,
                                             String idFacebook, List<Ciudad> ciudadList) {
        // A null email or photo becomes an empty string before the record is built.
        Jugador jugador = new Jugador(userId, nombre, email == null ? "" : email, 0, "", 1, idCiudad, foto == null ? "" : foto);
        // Vars.DEFAULT_INITIAL_COINS must be set before this call, or the player starts with 0
        // coins.
        jugador.setMonedas((int) Vars.DEFAULT_INITIAL_COINS);
        jugador.setId_facebook(idFacebook);

        Liga liga = new Liga();
        liga.setCarta_liga(5);
        liga.setPalo_liga(1);
        liga.setPuntos(0);

        Map<String, Object> childUpdates = new HashMap<>();
        childUpdates.put("/jugadores/" + userId + "/info", jugador.toMap());
        childUpdates.put("/puntos/" + userId, 0);
        childUpdates.put("/ciudades/" + idCiudad + "/jugadores/" + userId, 0);
        childUpdates.put("/liga/" + userId, liga.toMap());
        // updateChildren applies all four paths as one write: player info, points, city membership
        // and league.
        FirebaseDatabase.getInstance().getReference().updateChildren(childUpdates);
    }
}
