package es.miroro.sieteymediacontroller.modelo.objetos;

import es.miroro.sieteymediacontroller.modelo.ia.Banca;
import es.miroro.sieteymediacontroller.modelo.ia.Persona;

/**
 * Objeto mesa, con los puntos del juego del jugador vs banca
 */

public class Mesa {

    /**************************************************/
    /* Variables privadas de la clase 					 */
    /**************************************************/
    private Banca banca;
    private Persona jugador;
    /**
     * Points of the current hand; resetJugadoresMesa clears them.
     */
    private float puntosBanca;
    private float puntosJugador;
    /**
     * Session totals; only resetMesa or the setters change them.
     */
    private int puntosPartidaGlobalBanca;
    private int puntosPartidaGlobalJugador;

    /**************************************************/
    /*                    GETTERS 					 */
    /**************************************************/

    public Banca getBanca() {
        return this.banca;
    }

    public Persona getJugador() {
        return this.jugador;
    }

    public float getPuntosBanca() {
        return this.puntosBanca;
    }

    public float getPuntosJugador() {
        return this.puntosJugador;
    }

    public int getPuntosPartidaGlobalBanca() {
        return this.puntosPartidaGlobalBanca;
    }

    public int getPuntosPartidaGlobalJugador() {
        return this.puntosPartidaGlobalJugador;
    }

    /**
     * Resetear los puntos de la mesa a 0
     */
    public void resetJugadoresMesa() {
        // The session totals are kept, so a new hand does not lose the overall score.
        this.puntosBanca = 0;
        this.puntosJugador = 0;
        //No hay que resetear los puntos de la sesion
    }

    /**
     * Resetear los puntos de la mesa a 0 incluidos los de la sesion global
     */
    public void resetMesa() {
        this.puntosBanca = 0;
        this.puntosJugador = 0;
        this.puntosPartidaGlobalJugador = 0;
        this.puntosPartidaGlobalBanca = 0;
    }

    /**************************************************/
    /*                    SETTERS 					 */
    /**************************************************/
    public void setBanca(Banca banca) {
        this.banca = banca;
    }

    public void setJugador(Persona jugador) {
        this.jugador = jugador;
    }

    public void setPuntosBanca(float puntosBanca) {
        this.puntosBanca = puntosBanca;
    }

    public void setPuntosJugador(float puntosJugador) {
        this.puntosJugador = puntosJugador;
    }

    /**
     * There is no increment for the session totals; callers must read, add and set.
     */
    public void setPuntosPartidaGlobalBanca(int puntosPartidaGlobalBanca) {
        this.puntosPartidaGlobalBanca = puntosPartidaGlobalBanca;
    }

    public void setPuntosPartidaGlobalJugador(int puntosPartidaGlobalJugador) {
        this.puntosPartidaGlobalJugador = puntosPartidaGlobalJugador;
    }

    /**
     * Para sumar un punto para la banca
     */
    public void sumarPuntoBanca() {
        // Always adds a whole point, never 0.5.
        this.puntosBanca = this.puntosBanca + 1;
    }

    /**
     * Para sumar un punto para el jugador
     */
    public void sumarpuntoJugador() {
        this.puntosJugador = this.puntosJugador + 1;
    }
}
