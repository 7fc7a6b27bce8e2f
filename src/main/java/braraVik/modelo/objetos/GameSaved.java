/*
 * A snapshot of a game in progress: both teams' scores, partida points, four hands, the turn order
 * as strings and the cartaBaza. Every field is public and also has a getter and setter. Nothing
 * here validates or copies data.
 */
package braraVik.modelo.objetos;

import java.util.ArrayList;

public class GameSaved {

    /**
     * monedasDeJuego and puntosXP are not constructor parameters, so they stay 0 until their
     * setters run.
     */
    public int monedasDeJuego;
    public int puntosXP;

    public int puntosEquipoRival;

    public int puntosEquipoLocal;
    public int puntosDePartida;
    public ArrayList<Carta> cartasJ1; // Las cartas del primer jugador.
    public ArrayList<Carta> cartasJ2; // Las cartas del tercer jugador.
    public ArrayList<Carta> cartasCompi; // Las cartas de mi compañero.
    public ArrayList<Carta> cartasMias; // Las cartas del jugador local.
    /**
     * Turn order is kept as strings rather than Jugador objects.
     */
    public ArrayList<String> ordenDeTirada; // Orden de turnos.
    public Carta cartaBaza;

    /**
     * Lists are stored as the same references the caller passes, so later changes to those lists
     * show in the snapshot. In the parameter order cartasCompi comes before cartasJ2, while the
     * fields are assigned by name.
     */
    public GameSaved(int puntosEquipoRival, int puntosEquipoLocal, int puntosDePartida, ArrayList<Carta> cartasJ1,
            ArrayList<Carta> cartasCompi, ArrayList<Carta> cartasJ2,
            ArrayList<Carta> cartasMias, ArrayList<String> ordenDeTirada,
            Carta cartaBaza) {
        this.puntosEquipoRival = puntosEquipoRival;
        this.puntosEquipoLocal = puntosEquipoLocal;
        this.puntosDePartida = puntosDePartida;
        this.cartasJ1 = cartasJ1;
        this.cartasJ2 = cartasJ2;
        this.cartasCompi = cartasCompi;
        this.cartasMias = cartasMias;
        this.ordenDeTirada = ordenDeTirada;
        this.cartaBaza = cartaBaza;
    }

    public Carta getCartaBaza() {
        return this.cartaBaza;
    }

    public ArrayList<Carta> getCartasCompi() {
        return this.cartasCompi;
    }

    public ArrayList<Carta> getCartasJ1() {
        return this.cartasJ1;
    }

    public ArrayList<Carta> getCartasJ2() {
        return this.cartasJ2;
    }

    public ArrayList<Carta> getCartasMias() {
        return this.cartasMias;
    }

    public int getMonedasDeJuego() {
        return this.monedasDeJuego;
    }

    public ArrayList<String> getOrdenDeTirada() {
        return this.ordenDeTirada;
    }

    public int getPuntosDePartida() {
        return this.puntosDePartida;
    }

    public int getPuntosEquipoLocal() {
        return this.puntosEquipoLocal;
    }

    public int getPuntosEquipoRival() {
        return this.puntosEquipoRival;
    }

    public int getPuntosXP() {
        return this.puntosXP;
    }

    public void setCartaBaza(Carta cartaBaza) {
        this.cartaBaza = cartaBaza;
    }

    public void setCartasCompi(ArrayList<Carta> cartasCompi) {
        this.cartasCompi = cartasCompi;
    }

    public void setCartasJ1(ArrayList<Carta> cartasJ1) {
        this.cartasJ1 = cartasJ1;
    }

    public void setCartasJ2(ArrayList<Carta> cartasJ2) {
        this.cartasJ2 = cartasJ2;
    }

    public void setCartasMias(ArrayList<Carta> cartasMias) {
        this.cartasMias = cartasMias;
    }

    public void setMonedasDeJuego(int monedasDeJuego) {
        this.monedasDeJuego = monedasDeJuego;
    }

    public void setOrdenDeTirada(ArrayList<String> ordenDeTirada) {
        this.ordenDeTirada = ordenDeTirada;
    }

    public void setPuntosDePartida(int puntosDePartida) {
        this.puntosDePartida = puntosDePartida;
    }

    public void setPuntosEquipoLocal(int puntosEquipoLocal) {
        this.puntosEquipoLocal = puntosEquipoLocal;
    }

    public void setPuntosEquipoRival(int puntosEquipoRival) {
        this.puntosEquipoRival = puntosEquipoRival;
    }

    public void setPuntosXP(int puntosXP) {
        this.puntosXP = puntosXP;
    }

}
