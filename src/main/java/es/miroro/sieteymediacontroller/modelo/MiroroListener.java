/*
 * Callbacks MiroroController fires as its state machine moves; nuevaCarta's flag is true when the
 * CPU bank requested the card.
 */
package es.miroro.sieteymediacontroller.modelo;

import es.miroro.sieteymediacontroller.modelo.objetos.Carta;
import es.miroro.sieteymediacontroller.modelo.objetos.Mesa;
import es.miroro.sieteymediacontroller.modelo.objetos.Tapete;

public interface MiroroListener {
    void juegoInicializado();

    void nuevaCarta(Carta newCarta, boolean yo, Tapete tapete);

    void finDePartida(Mesa mesa);

    void finDeJuego(Mesa mesa);
}
