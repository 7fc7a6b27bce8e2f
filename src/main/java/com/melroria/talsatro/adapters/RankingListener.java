/*
 * Receives the taps that RankingAdapter forwards from a row or from its ivEliminarAmigo icon.
 */
package com.melroria.talsatro.adapters;

import firebase.modelos.Ranking;

public interface RankingListener {
    void onClickJugador(Ranking ranking);

    void onClickEliminarAmigo(Ranking ranking);
}
