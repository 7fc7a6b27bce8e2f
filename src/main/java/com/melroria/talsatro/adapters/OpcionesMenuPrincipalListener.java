/*
 * Callback with the game mode of the entry tapped in MenuPrincipalAdapter.
 */
package com.melroria.talsatro.adapters;

public interface OpcionesMenuPrincipalListener {
    void onOpcionSeleccionada(int opcion);
}
