/*
 * Callbacks for the login controller: whether a user exists, and the city list.
 */
package firebase;

import firebase.modelos.Ciudad;

import java.util.List;

public interface FirebaseLoginListener {

    void onExisteUsuario(boolean existe);
    void onGetCiudades(List<Ciudad> ciudadList);

}
