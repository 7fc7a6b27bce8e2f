/*
 * Keeps the cards dealt to the bank and to the player in two separate lists. Cards are appended
 * per side, counted, and added up into a float score. Reset empties both lists in place. The
 * getters hand out the live lists and the setters replace them, so outside code and this object
 * share the same list objects.
 */
package es.miroro.sieteymediacontroller.modelo.objetos;

import java.util.ArrayList;

/**
 * Tapete
 */
public class Tapete {

    /**************************************************/
    /* Variables privadas 						 */
    /**************************************************/
    private ArrayList<Carta> CartasBanca = new ArrayList<Carta>();
    private ArrayList<Carta> CartasJugador = new ArrayList<Carta>();

    public Tapete() {
    }

    /**
     * Para resetear el tapete
     */
    public void resetTapete() {
        // clear keeps the same list objects, so lists obtained earlier from the getters are
        // emptied as well.
        this.CartasBanca.clear();
        this.CartasJugador.clear();
    }

    /**
     * Para añadir carta a la banca
     */
    public void addCartaBanca(Carta carta) {
        this.CartasBanca.add(carta);
    }

    /**
     * Para añadir carta al jugador
     */
    public void addCartaJugador(Carta carta) {
        this.CartasJugador.add(carta);
    }

    /**
     * Para contar cartas banca
     */
    public int countCartasBanca() {
        return this.CartasBanca.size();
    }

    /**
     * Para contar cartas jugador
     */
    public int countCartasJugador() {
        return this.CartasJugador.size();
    }

    /**
     * Para contar puntos cartas banca
     */
    public float getPuntosCartasBanca() {

        // Adds up each card's score; for example a 7 and a figure card give 7 + 0.5 = 7.5, and an
        // empty hand gives 0.
        float puntos = 0;
        for (int i = 0; i < this.CartasBanca.size(); i++) {
            puntos = puntos + this.CartasBanca.get(i).getPuntuacion();
        }

        return puntos;
    }

    /**
     * Para contar puntos cartas jugador
     */
    public float getPuntosCartasJugador() {

        float puntos = 0;
        for (int i = 0; i < this.CartasJugador.size(); i++) {
            puntos = puntos + this.CartasJugador.get(i).getPuntuacion();
        }

        return puntos;
    }

    /**************************************************/
    /*                    GETTERS 					 */
    /**************************************************/
    public ArrayList<Carta> getCartasBanca() {
        // The live list is returned, so cards added through it count in the totals here.
        return this.CartasBanca;
    }

    public ArrayList<Carta> getCartasJugador() {
        return this.CartasJugador;
    }

    /**************************************************/
    /*                    SETTERS 					 */
    /**************************************************/
    public void setCartasBanca(ArrayList<Carta> cartasBanca) {
        // The list passed in must not be null, since every other method here dereferences it.
        this.CartasBanca = cartasBanca;
    }

    public void setCartasJugador(ArrayList<Carta> cartasJugador) {
        CartasJugador = cartasJugador;
    }

}
