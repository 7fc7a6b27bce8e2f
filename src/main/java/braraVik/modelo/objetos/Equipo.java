/*
 * Keeps one side's state across a game: its Jugador objects, the cards it holds this hand, the
 * cards it wins, per-hand flags for monte, cuarenta and veinte, and a running partida score.
 * During a hand setBaza and nuevaBaza record won cards and tricks, and the flag setters mark
 * bonuses. damePuntos turns all of that into the hand's points, and ganadorPartida adds the mode's
 * reward to PuntosPartida. resetPartida clears the per-hand state, keeps PuntosPartida, and needs
 * at least two players already added with setJugador.
 */
package braraVik.modelo.objetos;

import braraVik.modelo.ia.Jugador;

import java.util.ArrayList;

/**
 * Esta clase encapsula todo lo del equipo
 * 
 * @see BarajaJugador
 * @see PaloCarta
 * @see Carta
 */

public class Equipo {

    private boolean Monte;
    private ArrayList<Carta> BarajaJuego = new ArrayList<>();
    private ArrayList<Carta> mazosGanados = new ArrayList<>();
    private int PuntosJuego;
    /**
     * Survives resetPartida; only ganadorPartida and setPuntosPartida change it.
     */
    private int PuntosPartida; // los puntos que va ganando hasta irse con
                // quintola
    private boolean Cuarenta, Veinte;
    private ArrayList<Jugador> jugadores;

    private int BazasEnJuego; // bazas ganadas en la mano
    /**
     * Public, so it is written directly; resetPartida clears it and the copy constructor carries
     * it over.
     */
    public boolean juegaTalsatro; // 4 bastos

    /**
     * CONSTRUCTORES
     * 
     * @see Equipo
     */
    public Equipo() {
        PuntosJuego = 0;
        PuntosPartida = 0;
        Cuarenta = false;
        Veinte = false;
        jugadores = new ArrayList<>();
    }

    /**
     * BarajaJuego becomes a new list holding the same Carta objects, and mazosGanados gets fresh
     * Carta copies. The jugadores list itself is shared, so changing players through the copy
     * changes the original.
     */
    public Equipo(Equipo otro) {
        PuntosPartida = otro.getPuntosPartida();
        BazasEnJuego = otro.getBazas();
        jugadores = otro.getJugadores();
        BarajaJuego = new ArrayList<>(otro.BarajaJuego);
        PuntosJuego = otro.getPuntosJuego();
        Cuarenta = otro.cantoCuarenta();
        Veinte = otro.cantoVeinte();
        juegaTalsatro = otro.juegaTalsatro;
        setMonte(otro.isMonte());

        for (int i = 0; i < otro.getMazosGanados().size(); i++) {
            mazosGanados.add(new Carta(otro.getMazosGanados().get(i).getPuntuacion(),
                    otro.getMazosGanados().get(i).getPalo(),
                    otro.getMazosGanados().get(i).getTipoCarta()));

        }

    }

    /**
     * AÑADE UNA BAZA, SON LAS CARTAS GANADAS DE LA TIRADA
     */
    public void setBaza(ArrayList<Carta> baza) {

        // Appends the won cards without copying them and without filtering duplicates.
        for (int i = 0; i < baza.size(); i++) {
            mazosGanados.add(baza.get(i));

        }

    }

    /**
     * RECUENTA TODAS LAS CARTAS DE LOS MAZOS GANADOS
     */

    public int damePuntos() {
        // Recomputes from scratch on every call instead of accumulating. Example: monte and veinte
        // set, won cards an AS (11) and a TRES (10), gives 10 + 20 + 11 + 10 = 51.
        PuntosJuego = 0;
        if (Monte)
            PuntosJuego += 10;

        if (Cuarenta)
            PuntosJuego += 40;

        if (Veinte)
            PuntosJuego += 20;

        if (mazosGanados.size() != 0) {
            for (int i = 0; i < mazosGanados.size(); i++) {
                PuntosJuego += mazosGanados.get(i).getPuntuacion();
            }
        }

        return PuntosJuego;
    }

    public void setJugador(Jugador j) {
        jugadores.add(j);

    }

    public Jugador getJugador(int pos) {
        return jugadores.get(pos);
    }

    public void addCarta(Carta c) {
        BarajaJuego.add(c);

    }

    /**
     * Adds the same reward as ModoJuego.getPuntosDeModoJuego: 1 for NADA, 2 for SOLO, 4 for
     * TALSATRO, 5 for QUINTOLA.
     */
    public void ganadorPartida(ModoJuego j) {

        switch (j) {
        case NADA:
            PuntosPartida++;
            break;
        case SOLO:
            PuntosPartida += 2;
            break;
        case TALSATRO:
            PuntosPartida += 4;
            break;
        case QUINTOLA:
            PuntosPartida += 5;
            break;
        default:
            PuntosPartida++;
            break;
        }
    }

    /**
     * Per-hand reset. It throws IndexOutOfBoundsException if fewer than two players were added.
     */
    public void resetPartida() {
        Monte = false;
        Cuarenta = false;
        Veinte = false;
        BazasEnJuego = 0;
        BarajaJuego.clear();
        mazosGanados.clear();

        this.jugadores.get(0).resetBaza();
        this.jugadores.get(0).siJuega();
        this.jugadores.get(1).resetBaza();
        this.jugadores.get(1).siJuega();

        PuntosJuego = 0;
        juegaTalsatro = false; // si el equipo quiere 4
        // bastos!

    }

    /**
     * Función que comprueba si la carta pasada por parámetro es ese equipo.
     */
    public boolean isDelEquipo(Carta c) {
        boolean return_ = false;
        for (int i = 0; return_ == false && i < BarajaJuego.size(); i++) {
            // Uses Carta.equals, which Carta does not override, so only the very same object
            // matches; a card with equal fields built separately is not found.
            if (c.equals(BarajaJuego.get(i)))
                return_ = true;
        }

        return return_;
    }

    /**
     * Assumes two players whose baraja each holds at least five cards.
     */
    public void log() {
        System.out.println("Equipo formado por: " + jugadores.get(0).getNombre()
                + " y " + jugadores.get(1).getNombre());
        System.out.println("El jugador " + jugadores.get(0).getNombre()
                + " tiene estas cartas: ");
        jugadores.get(0).getBaraja().getCarta(0).imprimirCarta();
        jugadores.get(0).getBaraja().getCarta(1).imprimirCarta();
        jugadores.get(0).getBaraja().getCarta(2).imprimirCarta();
        jugadores.get(0).getBaraja().getCarta(3).imprimirCarta();
        jugadores.get(0).getBaraja().getCarta(4).imprimirCarta();
        System.out.println("El jugador " + jugadores.get(1).getNombre()
                + " tiene estas cartas: ");
        jugadores.get(1).getBaraja().getCarta(0).imprimirCarta();
        jugadores.get(1).getBaraja().getCarta(1).imprimirCarta();
        jugadores.get(1).getBaraja().getCarta(2).imprimirCarta();
        jugadores.get(1).getBaraja().getCarta(3).imprimirCarta();
        jugadores.get(1).getBaraja().getCarta(4).imprimirCarta();

    }

    public void Monte() {
        Monte = true;

    }

    public boolean cantoCuarenta() {

        return Cuarenta;
    }

    public boolean cantoVeinte() {

        return Veinte;
    }

    /**
     * Returns the value last stored by damePuntos or setPuntosJuego, without recounting.
     */
    public int damePuntuacionPartida() {

        return PuntosJuego;
    }

    public int getBazas() {

        return BazasEnJuego;
    }

    public ArrayList<Jugador> getJugadores() {
        return jugadores;
    }

    /**
     * Returns the live list, so edits by callers change what damePuntos counts.
     */
    public ArrayList<Carta> getMazosGanados() {
        return mazosGanados;
    }

    public int getPuntosJuego() {
        return PuntosJuego;
    }

    public int getPuntosPartida() {
        return PuntosPartida;
    }

    public boolean isMonte() {
        return Monte;
    }

    /**
     * Counts tricks only; setBaza adds the won cards separately.
     */
    public void nuevaBaza() {
        BazasEnJuego++;
    }

    public void setCuarenta() {
        this.Cuarenta = true;
    }

    public void setJugadores(ArrayList<Jugador> jugadores) {
        this.jugadores = jugadores;
    }

    public void setMazosGanados(ArrayList<Carta> mazosGanados) {
        this.mazosGanados = mazosGanados;
    }

    public void setMonte(boolean monte) {
        Monte = monte;
    }

    public void setPuntosJuego(int puntuacion) {
        this.PuntosJuego = puntuacion;
    }

    public void setPuntosPartida(int puntuacion) {
        this.PuntosPartida = puntuacion;
    }

    public void setVeinte() {
        this.Veinte = true;
    }
}
