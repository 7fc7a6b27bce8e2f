package es.miroro.sieteymediacontroller.modelo.ia;

import es.miroro.sieteymediacontroller.modelo.objetos.Carta;
import es.miroro.sieteymediacontroller.modelo.objetos.PaloCarta;

import java.util.ArrayList;

/**
 * Player whose card is not chosen by the code; soyCPU answers false.
 */
public class Persona extends Jugador{

    /**
     * Funcion que inicaliza los datos de Jugador
     * @param nombrePersona the nombre de la persona
     */
    public Persona(String nombrePersona) {
        super();
        this.Nombre = nombrePersona;
        this.yoJuego = true;
        this.userId = nombrePersona;
    }

    /**
     * Añade una carta a la baraja del jugador
     * @param c la carta
     */
    public void setCarta(Carta c) {
        // Unlike setCartaEnBaraja, this does not record the card in barajadeBaza, so esSuCarta
        // will not find it.
        baraja.setCarta(c);
    }

    /**
     * Devuelve la primera carta de la baraja usada en partida
     * @param barajaJugada la baraja jugada
     * @param paloJugado el palo jugado
     * @param barajaUsadaEnPartida la baraja usada en partida
     * @return Carta   carta que quiero jugar
     */
    @Override
    public Carta calcularTirada(ArrayList<Carta> barajaJugada, PaloCarta paloJugado, ArrayList<Carta> barajaUsadaEnPartida) {
        // Ignores the hand and both other arguments; barajaUsadaEnPartida must not be empty, or
        // get(0) throws.
        return barajaUsadaEnPartida.get(0);
    }

    @Override
    public boolean soyCPU() {
        return false;
    }
}
