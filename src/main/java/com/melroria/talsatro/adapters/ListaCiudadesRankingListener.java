/*
 * Callback for a tap on a city row in CiudadAdapter.
 */
package com.melroria.talsatro.adapters;

import firebase.modelos.Ciudad;

public interface ListaCiudadesRankingListener {
    void onClickCiudad(Ciudad ciudad);
}
