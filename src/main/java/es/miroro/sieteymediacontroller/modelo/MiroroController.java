/*
 * Runs single-player siete y medio between one Persona and the CPU Banca as a state machine. Each
 * runGame call performs the step for the current EstadoJuego, picks the next state with
 * seleccionarSiguienteEstado and reports to the MiroroListener. The deck, the tapete holding both
 * hands, and the mesa with current and match scores are shared by every step and rebuilt by
 * nuevaPartida and nuevoJuego. Callers must set the listener, then call prepararJuegoIndividual,
 * then call runGame once per view event. The match ends once either side reaches 3 round wins.
 */
package es.miroro.sieteymediacontroller.modelo;

import es.miroro.sieteymediacontroller.modelo.ia.Banca;
import es.miroro.sieteymediacontroller.modelo.ia.Jugador;
import es.miroro.sieteymediacontroller.modelo.ia.Persona;
import es.miroro.sieteymediacontroller.modelo.objetos.BarajaMiroro;
import es.miroro.sieteymediacontroller.modelo.objetos.Carta;
import es.miroro.sieteymediacontroller.modelo.objetos.EstadoJuego;
import es.miroro.sieteymediacontroller.modelo.objetos.Mesa;
import es.miroro.sieteymediacontroller.modelo.objetos.Tapete;
import es.miroro.sieteymediacontroller.utils.Funciones;

import java.util.ArrayList;

//region CLASE

public class MiroroController {
    /**
     * Set by nuevaCartaEnTapete when the bank stops because the player is over 7.5, the hands are
     * tied, or the bank is over 7.5. Nothing here resets it to false.
     */
    boolean seHaPasadoDeSieteYMedio = false;
    private Persona persona;
    private Banca banca;
    private Mesa mesa;
    private EstadoJuego estadoJuego;
    private BarajaMiroro baraja;
    private Tapete tapete;
    private MiroroListener miroroListener;
    /**
     * Cleared by endSieteymedio; while it is false, runGame does nothing.
     */
    private boolean gameOn = true;
    //endregion

    //region PROPIEDADES
    private static MiroroController instance = null;
    /**
     * Whose turn it is: nuevaCartaEnTapete deals to the bank when this is the CPU and to persona
     * otherwise.
     */
    private Jugador jugadorActual;
    //endregion

    //region CONSTRUCTORES + PREPARACIÓN DE JUEGO
    public MiroroController() {

    }

    public MiroroController(Tapete tapeteParaJugar, ArrayList<Jugador> jugadores) {
        // Registers this object as the shared instance returned by getInstance; neither argument
        // is read.
        instance = this;
    }

    public static MiroroController getInstance() {
        if (instance == null) {
            instance = new MiroroController();
        }

        return instance;
    }

    public void prepararJuegoIndividual(String nombre) {
        banca = new Banca("Banca");
        persona = new Persona(nombre);

        iniciarBaraja();

        tapete = new Tapete();

        mesa = new Mesa();
        mesa.setJugador(persona);
        mesa.setBanca(banca);
        mesa.setPuntosBanca(0);
        mesa.setPuntosJugador(0);

        estadoJuego = EstadoJuego.PREPARADOPARAEMPEZAR;

        // The bank takes the first card of each round, so the turn starts with it.
        // juegoInicializado needs setListener to have been called already.
        jugadorActual = banca;
        miroroListener.juegoInicializado();
    }

    public void iniciarBaraja() {
        baraja = new BarajaMiroro();
    }
    //endregion

    //region FUNCIÓN RUNGAME
    public void runGame(String type) {
        if (gameOn) {
            switch (estadoJuego) {
                case PREPARADOPARAEMPEZAR:

                    if (type != null) {
                        if (type.equals("SEPLANTA")) {
                            jugadorActual = banca;
                        }
                    }

                    // Captured before dealing because the turn may change below; the listener gets
                    // true when the CPU bank asked for the card.
                    boolean loSoliciteYo = jugadorActual.soyCPU();
                    Carta c = nuevaCartaEnTapete();

                    // After the bank's opening card the turn passes to persona, who keeps drawing
                    // while the bank still holds one card. Once SEPLANTA has given the bank a
                    // second card, the turn stays with the bank.
                    if (tapete.countCartasBanca() == 1) {
                        jugadorActual = persona;
                    } else {
                        jugadorActual = banca;
                    }

                    // The next state is set before notifying, so a listener that calls runGame
                    // again from nuevaCarta runs the new state.
                    estadoJuego = seleccionarSiguienteEstado();
                    miroroListener.nuevaCarta(c, loSoliciteYo, tapete);
                    break;
                case INICIADO:

                    if (type != null) {
                        if (type.equals("SEPLANTA")) {
                            jugadorActual = banca;
                        }
                    }

                    boolean loSoliciteYo2 = jugadorActual.soyCPU();
                    Carta c2 = nuevaCartaEnTapete();

                    if (tapete.countCartasBanca() == 1) {
                        jugadorActual = persona;
                    } else {
                        jugadorActual = banca;
                    }

                    estadoJuego = seleccionarSiguienteEstado();

                    // A null card means the bank stopped, so this overrides the state just chosen.
                    // runGame then recurses once to score the round immediately instead of waiting
                    // for another view event.
                    if (c2 == null) {
                        estadoJuego = EstadoJuego.FINALIZADAPARTIDA;
                        runGame(null);
                    } else {
                        miroroListener.nuevaCarta(c2, loSoliciteYo2, tapete);
                    }

                    break;
                case FINALIZADAPARTIDA:

                    // The winner is scored before choosing the next state, because that choice
                    // reads the updated match totals.
                    decidirGanadorDePartida();

                    estadoJuego = seleccionarSiguienteEstado();

                    miroroListener.finDePartida(mesa);

                    // nuevaPartida rebuilds the deck and tapete only after the listener has seen
                    // the mesa. The state stays NUEVAPARTIDA, so the next runGame call moves to
                    // PREPARADOPARAEMPEZAR and fires juegoInicializado.
                    if (estadoJuego == EstadoJuego.NUEVAPARTIDA) {
                        nuevaPartida();
                    }

                    break;
                case FINALIZADOJUEGO:
                    estadoJuego = seleccionarSiguienteEstado();
                    // The following call runs NUEVOJUEGO, which resets the deck, the tapete and
                    // the whole mesa before a new match.
                    miroroListener.finDeJuego(mesa);
                    break;
                case NUEVAPARTIDA:
                    jugadorActual = banca;
                    estadoJuego = seleccionarSiguienteEstado();
                    miroroListener.juegoInicializado();
                    break;
                case NUEVOJUEGO:
                    jugadorActual = banca;
                    nuevoJuego();
                    estadoJuego = seleccionarSiguienteEstado();
                    miroroListener.juegoInicializado();
                    break;
            }
        }
    }
    //endregion

    //region REPARTIR NUEVA CARTA
    private Carta nuevaCartaEnTapete() {
        Carta newCarta = null;

        // Bank rules: while behind the player it draws unless the player is over 7.5, and when
        // ahead without passing 7.5 it stands. It takes its opening card on an empty tapete, and
        // on a tie or when itself over 7.5 it stops. With player 5 and bank 3 the bank draws; with
        // player 5 and bank 6 it returns null.
        if (jugadorActual.soyCPU()) {
            if (tapete.getPuntosCartasJugador() > tapete.getPuntosCartasBanca())
                if (tapete.getPuntosCartasJugador() > 7.5) {
                    seHaPasadoDeSieteYMedio = true;
                    return null;
                } else {
                    if (tapete.getPuntosCartasBanca() < 7.5) {
                        // DameAleatorio picks an index from 0 to getNumeroCartas() - 1, so the
                        // deck must not be empty or nextInt throws.
                        newCarta = baraja.getCartadeBaraja(Funciones.DameAleatorio(baraja.getNumeroCartas()));
                        tapete.addCartaBanca(newCarta);
                    } else {
                        return null;
                    }
                }
            else if ((tapete.getPuntosCartasBanca() > tapete.getPuntosCartasJugador()) && (tapete.getPuntosCartasBanca() <= 7.5)) {
                return null;
            } else if (tapete.countCartasBanca() == 0) {
                newCarta = baraja.getCartadeBaraja(Funciones.DameAleatorio(baraja.getNumeroCartas()));
                tapete.addCartaBanca(newCarta);
            } else {
                seHaPasadoDeSieteYMedio = true;
                return null;
            }
        } else {
            newCarta = baraja.getCartadeBaraja(Funciones.DameAleatorio(baraja.getNumeroCartas()));
            tapete.addCartaJugador(newCarta);
        }

        // Copies both hand totals to mesa on every dealt card, which is what
        // decidirGanadorDePartida later compares.
        mesa.setPuntosJugador(tapete.getPuntosCartasJugador());
        mesa.setPuntosBanca(tapete.getPuntosCartasBanca());

        return newCarta;
    }
    //endregion

    //region ESTADOS ITERADOS
    public EstadoJuego seleccionarSiguienteEstado() {
        switch (estadoJuego) {
            case PREPARADOPARAEMPEZAR:
                return EstadoJuego.INICIADO;
            case INICIADO:
                // The round ends when the player passes 7.5, the bank reaches or passes 7.5, or
                // the bank holds two or more cards and ties the player. For example, 6 against 6
                // with two bank cards ends it with no point awarded.
                if (tapete.getPuntosCartasJugador() > 7.5) {
                    return EstadoJuego.FINALIZADAPARTIDA;
                } else if (tapete.getPuntosCartasBanca() >= 7.5) {
                    return EstadoJuego.FINALIZADAPARTIDA;
                } else if ((tapete.countCartasBanca() > 1) && (tapete.getPuntosCartasBanca() == tapete.getPuntosCartasJugador())) {
                    return EstadoJuego.FINALIZADAPARTIDA;
                } else {
                    return EstadoJuego.INICIADO;
                }
            case FINALIZADAPARTIDA:
                // The match goes on until either side has 3 round wins: 2 to 2 gives NUEVAPARTIDA,
                // and 3 to 1 gives FINALIZADOJUEGO.
                if ((mesa.getPuntosPartidaGlobalJugador() < 3) && (mesa.getPuntosPartidaGlobalBanca() < 3)) {
                    return EstadoJuego.NUEVAPARTIDA;
                } else {
                    return EstadoJuego.FINALIZADOJUEGO;
                }
            case FINALIZADOJUEGO:
                return EstadoJuego.NUEVOJUEGO;
            case NUEVAPARTIDA:
                return EstadoJuego.PREPARADOPARAEMPEZAR;
            case NUEVOJUEGO:
                return EstadoJuego.PREPARADOPARAEMPEZAR;
            default:
                return EstadoJuego.INICIADO;
        }
    }
    //endregion

    //region ACCIONES DE JUEGO
    public void nuevoJuego() {
        iniciarBaraja();
        tapete.resetTapete();
        mesa.resetMesa();
    }

    public void nuevaPartida() {
        iniciarBaraja();
        tapete.resetTapete();
        mesa.resetJugadoresMesa();
    }

    public void siguienteJugadorEnTirar(String tipoSiguienteJugador) {
        // Persona gets the turn when jugadorActual is the CPU and the bank holds exactly one card,
        // or when jugadorActual is not the CPU and the type contains SEPLANTA. Every other case
        // gives the bank.
        if ((jugadorActual.soyCPU() && tapete.countCartasBanca() == 1) || (!jugadorActual.soyCPU() && tipoSiguienteJugador != null && tipoSiguienteJugador.contains("SEPLANTA"))) {
            jugadorActual = persona;
        } else {
            jugadorActual = banca;
        }
    }

    public void decidirGanadorDePartida() {
        // When both are within 7.5 the higher total wins and equal totals award nothing. Otherwise
        // a player over 7.5 loses even if the bank is over too, so player 8 against bank 9 gives
        // the bank the point.
        if (this.mesa.getPuntosJugador() <= 7.5 && this.mesa.getPuntosBanca() <= 7.5) {
            if (this.mesa.getPuntosJugador() < this.mesa.getPuntosBanca()) {
                this.mesa.setPuntosPartidaGlobalBanca(this.mesa.getPuntosPartidaGlobalBanca() + 1);
            } else if (this.mesa.getPuntosJugador() > this.mesa.getPuntosBanca()) {
                this.mesa.setPuntosPartidaGlobalJugador(this.mesa.getPuntosPartidaGlobalJugador() + 1);
            }
        } else if (this.mesa.getPuntosJugador() > 7.5) {
            this.mesa.setPuntosPartidaGlobalBanca(this.mesa.getPuntosPartidaGlobalBanca() + 1);
        } else if (this.mesa.getPuntosBanca() > 7.5) {
            this.mesa.setPuntosPartidaGlobalJugador(this.mesa.getPuntosPartidaGlobalJugador() + 1);
        }
    }

    public void endSieteymedio() {
        gameOn = false;
    }
    //endregion

    //region SET
    public void setListener(MiroroListener listener) {
        this.miroroListener = listener;
    }
    //endregion
}
//endregion
