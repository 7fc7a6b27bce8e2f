package es.miroro.sieteymediacontroller.modelo.ia;

import es.miroro.sieteymediacontroller.modelo.objetos.BarajaJugador;
import es.miroro.sieteymediacontroller.modelo.objetos.Carta;
import es.miroro.sieteymediacontroller.modelo.objetos.PaloCarta;

import java.util.ArrayList;

/**
 * baraja is the current hand. barajadeBaza only grows in setCartaEnBaraja and is only cleared in
 * resetBaza, so removeCarta never shrinks it.
 */
public abstract  class Jugador {
    protected BarajaJugador baraja = new BarajaJugador();
    protected ArrayList<Carta> barajadeBaza = new ArrayList<>();
    protected String Nombre;
    protected boolean heFallado;
    protected boolean yoJuego;
    protected boolean conectado;
    protected String userId;

    /**
     * Leaves Nombre and userId null and yoJuego false; the subclass constructors set them.
     */
    public Jugador() {
    }
    public Jugador(String nombre) {
        this.Nombre = nombre;
        this.yoJuego = true;
        this.userId = nombre;
    }
    /**
     * Only the first card matched by esIgual is passed to getCartadeBaraja, and its return value
     * is discarded. Nothing happens when no card matches.
     */
    public void removeCarta(Carta c) {
        boolean encontrada = false;
        for (int i = 0; !encontrada && i < baraja.getNumeroCartas(); i++) {
            if (c.esIgual(baraja.getCarta(i))) {
                baraja.getCartadeBaraja(i);
                encontrada = true;
            }
        }
    }


    public boolean sinCartas() {
        boolean sinCarta = false;
        if (baraja.getNumeroCartas() == 0) {
            sinCarta = true;
        }
        return sinCarta;
    }

    /**
     * @return el numeroCartas
     */
    public int getNumeroCartas() {
        return baraja.getNumeroCartas();
    }

    public void mostrarCartas() {
        for (int i = 0; i < baraja.getNumeroCartas(); i++) {
            System.out.print(i + ".-");
            baraja.getCarta(i).imprimirCarta();
        }
    }

    /**
     * @param posicion the posicion
     * @return a carta
     */
    public Carta getCarta(int posicion) {
        return baraja.getCarta(posicion);
    }
    /**
     * Also recorded in barajadeBaza, which esSuCarta reads. Persona.setCarta skips this step.
     */
    public void setCartaEnBaraja(Carta c) {
        baraja.setCarta(c);
        // La carta se registra también en la baza del jugador
        barajadeBaza.add(c);
    }
    /**
     * heFallado and conectado are left as they were.
     */
    public void resetBaza() {
        barajadeBaza.clear();
        baraja.resetBaraja();
        yoJuego = true;
    }
    // Función que compara si una carta es mía;
    public boolean esSuCarta(Carta c) {
        // Checks barajadeBaza, not the current hand, so cards already played still count as this
        // player's until resetBaza. Matching uses esIgual.
        boolean esMia = false;
        for ( int j=0; !esMia && j<barajadeBaza.size(); j++) {
            if (barajadeBaza.get(j).esIgual(c)) esMia=true;
        }
        return esMia;
    }

    // Devuelve la carta más alta del palo indicado, o null si no tengo ese palo
    public Carta getPaloAlto(PaloCarta c) {
        // Equal highest scores keep the first card found.
        Carta palo = null;
        for( int i=0; i<baraja.getNumeroCartas(); i++) {
            if (baraja.getCarta(i).getPalo().equals(c)) {
                if (palo == null) palo = baraja.getCarta(i);
                else {
                    if (baraja.getCarta(i).getPuntuacion() > palo.getPuntuacion()) palo=baraja.getCarta(i);
                }
            }
        }
        return palo;
    }

    public boolean tienePalos(PaloCarta c) {
        boolean tengo = false;
        for(int i=0; !tengo && i<baraja.getNumeroCartas(); i++) {
            // Se detiene al encontrar una carta del palo
            if (baraja.getCarta(i).getPalo().equals(c)) tengo = true;
        }
        return tengo;
    }

    // función para resetear el estado para los siguientes turnos
    public void resetJugador() {
        // Only yoJuego is reset; the cards and heFallado are kept.
        this.siJuega();
    }

    /**
     * Recaba la siguiente tirada
     * @param barajaJugada la baraja jugada
     * @param paloJugado el palo jugado
     * @param barajaUsadaEnPartida la baraja usada en partida
     * @return Carta seleccionada
     */
    public abstract Carta calcularTirada(ArrayList<Carta> barajaJugada, PaloCarta paloJugado, ArrayList<Carta> barajaUsadaEnPartida);

    /**
     * @return the baraja
     */
    public BarajaJugador getBaraja() {
        // Returns the field itself, so changes made by the caller act on this hand.
        return baraja;
    }

    /**
     * @return the barajadeBaza
     */
    public ArrayList<Carta> getBarajadeBaza() {
        // Returns the live list; adding or clearing through it changes what esSuCarta answers.
        return barajadeBaza;
    }

    /**
     * @return the heFallado
     */
    public boolean getHeFallado() {
        return heFallado;
    }

    /**
     * @return the Nombre
     */
    public String getNombre() {
        return Nombre;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Registra que el jugador ha fallado
     */
    public void haFallado() {
        this.heFallado = true;
    }

    /**
     * @return the conectado
     */
    public boolean isConectado() {
        return conectado;
    }

    /**
     * @return the yoJuego
     */
    public boolean juega() {
        return yoJuego;
    }

    /**
     * Marca la variable heFallado false
     */
    public void noHaFallado() {
        this.heFallado = false;
    }

    /**
     * Marca la variable yoJuego con false
     */
    public void noJuega() {
        this.yoJuego = false;
    }

    /**
     * @param conectado the conectado to set
     */
    public void setConectado(boolean conectado) {
        this.conectado = conectado;
    }

    public void setNombre(String nombre) {
        this.Nombre = nombre;
    }

    public void setUserId(String userId) {this.userId = userId; }

    /**
     * Marca la variable yoJuego con true
     */
    public void siJuega() {
        this.yoJuego = true;
    }

    /**
     * @return true if yo soy CPU
     */
    public boolean soyCPU() {
        return false;
    }


}
