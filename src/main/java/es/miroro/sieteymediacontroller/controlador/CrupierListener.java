/*
 * Callbacks the view implements to hear from CrupierController: a round prepared, each card dealt,
 * and the end of a round and of a match.
 */
package es.miroro.sieteymediacontroller.controlador;

import es.miroro.sieteymediacontroller.modelo.objetos.Carta;
import es.miroro.sieteymediacontroller.modelo.objetos.Mesa;
import es.miroro.sieteymediacontroller.modelo.objetos.Tapete;

public interface CrupierListener {
    void nuevaPartida();
    void nuevaCarta(Carta newCarta, boolean yo, Tapete tapete);
    void finPartida(Mesa mesa);
    void finJuego(Mesa mesa);
}
