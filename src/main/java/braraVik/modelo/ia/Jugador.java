/*
 * Base state and hand queries for a card player: the current hand (baraja), a record of the cards
 * received this deal (barajadeBaza), the team, name and user id, and flags for playing, connection
 * and having failed. Subclasses supply play and announcement decisions through the three abstract
 * methods. setCartaEnBaraja adds a card to both the hand and the record, while removeCarta works
 * only on the hand, so esSuCarta still recognises played cards until resetBaza clears both.
 * getCompi and ponerCartaEnEquipo need setEquipo to have been called first.
 */
package braraVik.modelo.ia;

import braraVik.modelo.objetos.BarajaJugador;
import braraVik.modelo.objetos.Carta;
import braraVik.modelo.objetos.Equipo;
import braraVik.modelo.objetos.ModoJuego;
import braraVik.modelo.objetos.PaloCarta;

import java.util.ArrayList;

public abstract class Jugador {
    protected  BarajaJugador baraja;
    protected ArrayList<Carta> barajadeBaza;
    protected String Nombre;
    /**
     * Starts equal to the name in the named constructor; setUserId replaces it.
     */
    protected String userId;
    protected Equipo eq;
    /**
     * True after the named constructor, resetBaza, resetJugador or siJuega; false after noJuega
     * and after the no-argument constructor.
     */
    protected boolean yoJuego;
    protected boolean conectado;
    protected boolean heFallado;

    public abstract Carta calcularTirada(ArrayList<Carta> manoMesa, PaloCarta palo, ArrayList<Carta> cartasJugada, ModoJuego modo);
    public abstract boolean comprobarCuarenta(PaloCarta palo);
    public abstract PaloCarta comprobarVeinte(PaloCarta palo);


    /**
     * Leaves the name, user id and team null and yoJuego false, unlike the named constructor.
     */
    public Jugador() {
        this.baraja = new BarajaJugador();
        this.barajadeBaza = new ArrayList<>();
    }

    public Jugador(String nom) {
        this.baraja = new BarajaJugador();
        this.barajadeBaza = new ArrayList<>();
        this.Nombre = nom;
        this.yoJuego = true;
        this.userId=nom;
    }

    /**
     * Compares cards with esIgual and acts only on the first matching position; if no card
     * matches, the hand is left untouched.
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
        return baraja.getNumeroCartas() == 0;
    }

    public int getNumeroCartas() {return baraja.getNumeroCartas(); }

     /**
      * Prints each card prefixed by its hand index, for example "0.-".
      */
     public void mostrarCartas() {
        for (int i = 0; i < baraja.getNumeroCartas(); i++) {
            System.out.print (i+".-");
            baraja.getCarta(i).imprimirCarta();
        }
    }

    public Carta getCarta(int pos) {
        return baraja.getCarta(pos);
    }

    public void ponerCartaEnEquipo(Carta carta) {
        eq.addCarta(carta);
    }

    public void setCartaEnBaraja(Carta c) {
        baraja.setCarta(c);
        barajadeBaza.add(c);
    }

    public void resetBaza() {
        this.barajadeBaza.clear();
        baraja.resetBaraja();
        this.yoJuego = true;
    }

    /**
     * Searches the deal record rather than the current hand, comparing with esIgual.
     */
    public boolean esSuCarta(Carta carta){
        boolean encontrada=false;
        for (int i = 0; !encontrada && i<barajadeBaza.size(); i++) {
            if (barajadeBaza.get(i).esIgual(carta)) encontrada = true;
        }
        return encontrada;
    }

    /**
     * Default bid, which returns NADA whatever the arguments; the overload below does the same.
     */
    public ModoJuego seJuegaAlgo(PaloCarta triunfo) {
        return ModoJuego.NADA;
    }

    public ModoJuego seJuegaAlgo(Carta triunfo, int posicionJugador, int puntosMiEquipo, int puntosEquipoRival, int puntosDePartida, Jugador ultimoJugador) {
        return ModoJuego.NADA;
    }

    /**
     * Highest-scored card of palo in hand, or null when none is held; on ties, the first card
     * found wins.
     */
    public  Carta getPaloAlto(PaloCarta palo) {
        Carta cAux = null;
        for (int i = 0; i < baraja.getNumeroCartas(); i++) {
            if (baraja.getCarta(i).getPalo().equals(palo)) {
                if (cAux == null) {
                    cAux = baraja.getCarta(i);
                } else if (baraja.getCarta(i).getPuntuacion()>cAux.getPuntuacion()) {
                    cAux = baraja.getCarta(i);
                }
            }
        }
        return cAux;
    }

    public boolean tienePalos(PaloCarta palo) {
         boolean encontrada = false;

         for (int i = 0; !encontrada && i < baraja.getNumeroCartas(); i++) {
             if (baraja.getCarta(i).getPalo().equals(palo)) encontrada = true;
         }
         return encontrada;
    }

    /**
     * Returns the player at team index 1 when this player's name equals that of index 0, otherwise
     * the player at index 0.
     */
    public Jugador getCompi() {
        if (this.getEquipo().getJugador(0).getNombre().equals(this.getNombre())) {
            return this.getEquipo().getJugador(1);
        }
        return this.getEquipo().getJugador(0);
    }

    public void resetJugador() { this.siJuega(); }

    public BarajaJugador getBaraja() {
        return baraja;
    }

    public ArrayList<Carta> getBarajadeBaza() {
        return barajadeBaza;
    }

    public Equipo getEquipo() {
        return eq;
    }

    public boolean getHeFallado() {
        return heFallado;
    }

    public String getNombre() {
        return Nombre;
    }

    public void haFallado() {
        this.heFallado = true;
    }

    public boolean isConectado() {
        return conectado;
    }

    public boolean juega() {
        return yoJuego;
    }

    public void noHaFallado() {
        this.heFallado=false;
    }

    public void noJuega() {
        this.yoJuego=false;
    }

    public void setConectado(boolean conectado) {
        this.conectado = conectado;
    }

    public void setEquipo(Equipo eq) {
        this.eq = eq;
    }

    public void setNombre(String nombre) {
        Nombre = nombre;
    }

    public void siJuega() {
        this.yoJuego=true;
    }

    /**
     * Base players report false here.
     */
    public boolean soyCPU(){
        return false;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String tokenId){this.userId = tokenId;}
}
