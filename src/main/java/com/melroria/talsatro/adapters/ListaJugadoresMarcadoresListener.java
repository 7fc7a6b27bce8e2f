/*
 * Callback for a tap on a row's add icon in ListaJugadoresMarcadoresAdapter.
 */
package com.melroria.talsatro.adapters;

import firebase.modelos.Jugador;

public interface ListaJugadoresMarcadoresListener {
    void onAddJugadorToAmigo(Jugador jugador);
}
