/*
 * Callback for a tap on a player row in ListaAmigosAdapter.
 */
package com.melroria.talsatro.adapters;

import firebase.modelos.Jugador;

public interface ListaAmigosListener {
    void onClickAddAmigo(Jugador jugador);
}
