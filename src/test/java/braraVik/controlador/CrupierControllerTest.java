/*
 * Robolectric tests that drive the single CrupierController the way the game screen and the main
 * menu do. Pantalla records every listener event as text and queues the view call the screen would
 * make after each animation. animar keeps idling the main looper and running those calls until
 * none are left. The offline tests play to the end of a game. The online tests connect "ana"
 * through the controller and a second WarpClient session "beto" whose listeners are proxies that
 * log into registro, then check the moves each side sees.
 */
package braraVik.controlador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.shephertz.app42.gaming.multiplayer.client.WarpClient;
import com.shephertz.app42.gaming.multiplayer.client.command.WarpResponseResultCode;
import com.shephertz.app42.gaming.multiplayer.client.events.MatchedRoomsEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.MoveEvent;
import com.shephertz.app42.gaming.multiplayer.client.listener.ConnectionRequestListener;
import com.shephertz.app42.gaming.multiplayer.client.listener.NotifyListener;
import com.shephertz.app42.gaming.multiplayer.client.listener.RoomRequestListener;
import com.shephertz.app42.gaming.multiplayer.client.listener.TurnBasedRoomListener;
import com.shephertz.app42.gaming.multiplayer.client.listener.ZoneRequestListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import braraVik.modelo.TalsatroController;
import braraVik.modelo.ia.Jugador;
import braraVik.modelo.objetos.Carta;
import braraVik.modelo.objetos.Equipo;
import braraVik.modelo.objetos.EstadoJuego;
import braraVik.modelo.objetos.GameSaved;
import braraVik.modelo.objetos.ModoJuego;
import braraVik.modelo.objetos.PaloCarta;
import braraVik.utils.ModoJuegoOnline;
import braraVik.utils.Translate;

/** CrupierController as GameActivity (offline and online) and MenuPrincipal (waiting room) use it. */
@RunWith(RobolectricTestRunner.class)
public class CrupierControllerTest {

    /**
     * The same singleton in every test, so setUp has to clear it.
     */
    private CrupierController crupier;
    /**
     * Each entry holds "who.method" and the call's argument array.
     */
    private final List<Object[]> registro = new ArrayList<>(); // {"quien.metodo", args}

    /**
     * endCrupier leaves any room and resets the model state left by an earlier test, and
     * resetServer clears the server's rooms.
     */
    @Before
    public void setUp() {
        crupier = CrupierController.getInstance(RuntimeEnvironment.getApplication());
        crupier.endCrupier();
        WarpClient.resetServer();
    }

    /** The game screen: records the crupier's events and, as GameActivity after each animation, makes the next view* call. */
    private class Pantalla implements CrupierListener {
        /**
         * The event log the assertions read, e.g. "carta Ana 11" or "finPartida".
         */
        final List<String> eventos = new ArrayList<>();
        /**
         * FIFO of pending screen actions. Each one is the view call that GameActivity would make
         * after its animation.
         */
        final ArrayDeque<Runnable> animaciones = new ArrayDeque<>();
        final String nombreLocal;
        final ModoJuego modoElegido;
        /**
         * Set in repartirCartas to the player whose name is nombreLocal.
         */
        Jugador local;
        /**
         * Stays true only if every local mode choice either produced no event (online, waiting for
         * the echo) or produced the local player's chosen mode.
         */
        boolean eleccionesAplicadas = true;

        Pantalla(String nombreLocal, ModoJuego modoElegido) {
            this.nombreLocal = nombreLocal;
            this.modoElegido = modoElegido;
            crupier.setListener(this);
        }

        String nombre(Jugador j) {
            return j == null ? "-" : j.getNombre();
        }

        /**
         * The looper is idled before each action, so posted room callbacks run first. r.run() is
         * the loop's update step, so the loop ends when idling leaves the queue empty.
         */
        void animar() {
            for (Runnable r; ; r.run()) {
                shadowOf(Looper.getMainLooper()).idle();
                if ((r = animaciones.poll()) == null)
                    return;
            }
        }

        /**
         * Picks the next screen action. A null player ends the hand, another player's turn calls
         * continuar, and the local player either chooses a mode or plays a card.
         */
        void destacar(Jugador j, EstadoJuego estado) {
            if (j == null) {
                animaciones.add(() -> crupier.viewFinalizaMano());
            } else if (!j.getNombre().equals(nombreLocal)) {
                animaciones.add(() -> crupier.continuar());
            } else if (estado == EstadoJuego.SELECCIONMODO) {
                animaciones.add(() -> {
                    int antes = eventos.size();
                    crupier.viewModoElegido(modoElegido, local);
                    // &= keeps any earlier failure.
                    eleccionesAplicadas &= eventos.size() == antes || eventos.get(antes).startsWith("modo " + nombreLocal + " " + modoElegido);
                });
            } else {
                animaciones.add(() -> { // the player tries his cards in order until one is taken
                    // Tries the hand in order until a card is accepted. Offline, a rejected card
                    // logs "incorrecta" and the next one is tried. Online, an accepted card logs
                    // nothing because it waits for the room's echo.
                    for (int i = 0; i < local.getNumeroCartas(); i++) {
                        int antes = eventos.size();
                        String carta = Translate.cartaToInt(local.getCarta(i));
                        crupier.viewCartaElegida(local.getCarta(i), local);
                        if (eventos.size() == antes) // online: sent, applied when the room echoes it
                            return;
                        if (!eventos.get(antes).startsWith("incorrecta")) {
                            assertEquals("carta " + nombreLocal + " " + carta, eventos.get(antes));
                            return;
                        }
                        assertEquals("incorrecta " + nombreLocal + " " + carta, eventos.get(antes));
                    }
                });
            }
        }

        @Override
        public void repartirCartas(ArrayList<Jugador> jugadores, Carta cartaPalo) {
            // Matching by name works offline (the given name) and online (the AppWarp user name).
            for (Jugador j : jugadores)
                if (j.getNombre().equals(nombreLocal))
                    local = j;
            eventos.add("reparto");
            animaciones.add(() -> crupier.viewCartasRepartidas());
        }

        @Override
        public void seleccionarModoDeJuego(Jugador jugadorModo, ModoJuego modo, Jugador jugadorPincha, EstadoJuego estado) {
            eventos.add("modo " + nombre(jugadorModo) + " " + modo + " " + nombre(jugadorPincha) + " " + estado);
            destacar(jugadorPincha, estado);
        }

        @Override
        public void jugadorTiraCarta(Jugador jugadorTira, Carta carta, Jugador jugadorTurno) {
            eventos.add("carta " + jugadorTira.getNombre() + " " + Translate.cartaToInt(carta));
            destacar(jugadorTurno, EstadoJuego.INICIADO);
        }

        @Override
        public void comienzaMano(Jugador jugadorTurno) {
            destacar(jugadorTurno, EstadoJuego.INICIADO);
        }

        @Override
        public void finalizadaMano(Jugador jugadorTurno) {
            animaciones.add(() -> crupier.viewCartasRecogidas());
        }

        @Override
        public void finPartida(ArrayList<Equipo> equipos, Equipo equipoGanador, int puntosEquipo1, ModoJuego modo) {
            eventos.add("finPartida");
            // GameActivity's red and blue sides may both report the end of the hand
            animaciones.add(() -> {
                // Called twice to check that the model advances only once per end of hand.
                crupier.viewFinRepartoPuntosPartida();
                crupier.viewFinRepartoPuntosPartida();
            });
        }

        @Override
        public void finJuego(ArrayList<Equipo> equipos) {
            eventos.add("finJuego");
        }

        @Override
        public void cartaElegidaIncorrecta(Jugador jugadorTurno, Carta carta) {
            eventos.add("incorrecta " + jugadorTurno.getNombre() + " " + Translate.cartaToInt(carta));
        }

        @Override
        public void jugadorCanta(Jugador j2, int nPuntos, PaloCarta paloCarta) {
        }

        @Override
        public void equipoGanador(String nombre) {
        }

        @Override
        public void elegirCarta(Jugador jugadorTurno) {
        }

        @Override
        public void turnoDelJugador(Jugador jugadorTurno) {
        }

        @Override
        public void jugadorHabla(String mensaje) {
        }

        @Override
        public void jugadorSeleccionaModo(Jugador jugador, ModoJuego modo) {
        }
    }

    /**
     * Builds a hand from Translate card codes.
     */
    private static ArrayList<Carta> cartas(int... codigos) {
        ArrayList<Carta> cartas = new ArrayList<>();
        for (int c : codigos)
            cartas.add(Translate.intToCarta(c));
        return cartas;
    }

    /**
     * Plays a single-player game to 2 points. It checks that the game ends once, that every deal
     * ends in a finPartida, and that the winning team reached the target.
     */
    @Test
    public void unJuegoIndividualNuevoSeJuegaHastaElFinal() {
        Pantalla pantalla = new Pantalla("Ana", ModoJuego.SOLO);
        crupier.newSingleGame("Ana", 2);

        assertEquals("reparto", pantalla.eventos.get(0));
        // The human holds seat J4 in a single-player game.
        assertEquals("J4", pantalla.local.getUserId());
        assertEquals(5, pantalla.local.getNumeroCartas());
        pantalla.animar();

        List<String> eventos = pantalla.eventos;
        assertEquals("finJuego", eventos.get(eventos.size() - 1));
        assertEquals(1, Collections.frequency(eventos, "finJuego")); // one model step per end of hand
        assertEquals(Collections.frequency(eventos, "reparto"), Collections.frequency(eventos, "finPartida"));
        assertTrue(pantalla.eleccionesAplicadas);
        Equipo ganador = TalsatroController.getInstance().getEquipos().get(0).getPuntosPartida() >= 2
                ? TalsatroController.getInstance().getEquipos().get(0) : TalsatroController.getInstance().getEquipos().get(1);
        assertTrue(ganador.getPuntosPartida() >= 2);
    }

    /**
     * Loads a saved hand and checks the first prompts in order, the rejection of the card that
     * does not follow suit, and the game running to its end.
     */
    @Test
    public void unJuegoGuardadoContinuaYSeRechazaLaCartaQueNoVale() {
        // Triunfo bastos. J3 (copas, sin triunfo) elige primero: nada. Ana (J4) elige SOLO y J3 sale de copas:
        // Ana no tiene copas y sí triunfo, así que la sota de oros no vale y el as de bastos sí.
        GameSaved juego = new GameSaved(0, 0, 1, cartas(16, 17, 18, 19, 20), cartas(13, 14, 15, 1, 2),
                cartas(6, 7, 8, 9, 10), cartas(5, 11, 12, 4, 3), new ArrayList<>(Arrays.asList("J3", "J4", "J1", "J2")),
                Translate.intToCarta(15));
        Pantalla pantalla = new Pantalla("Ana", ModoJuego.SOLO);
        crupier.loadSavedGame("Ana", juego);
        for (int i = 0; i < 5; i++)
            assertTrue(pantalla.local.getCarta(i).esIgual(juego.getCartasMias().get(i)));

        pantalla.animar();

        List<String> eventos = pantalla.eventos;
        assertEquals(Arrays.asList("reparto", "modo - null J3 SELECCIONMODO", "modo J3 NADA Ana SELECCIONMODO",
                "modo Ana SOLO J3 INICIADO"), eventos.subList(0, 4));
        assertTrue(eventos.get(4).startsWith("carta J3 "));
        assertEquals(Arrays.asList("incorrecta Ana 5", "carta Ana 11"), eventos.subList(5, 7));
        assertEquals("finJuego", eventos.get(eventos.size() - 1));
    }

    // ---- online ----

    private <T> T grabador(Class<T> tipo, String quien) {
        // A dynamic proxy for any listener interface. Each call is recorded under "quien.method"
        // and returns null.
        return tipo.cast(Proxy.newProxyInstance(tipo.getClassLoader(), new Class<?>[]{tipo},
                (proxy, metodo, args) -> {
                    registro.add(new Object[]{quien + "." + metodo.getName(), args});
                    return null;
                }));
    }

    /**
     * The argument arrays of every call under the key, in call order.
     */
    private List<Object[]> llamadas(String clave) {
        List<Object[]> args = new ArrayList<>();
        for (Object[] r : registro)
            if (r[0].equals(clave))
                args.add((Object[]) r[1]);
        return args;
    }

    /**
     * get(-1) throws when no call was recorded, which fails the test.
     */
    private Object[] ultima(String clave) {
        List<Object[]> args = llamadas(clave);
        return args.get(args.size() - 1);
    }

    /**
     * The move strings beto's session got through onMoveCompleted, in order.
     */
    private List<String> jugadasRecibidas(String quien) {
        List<String> jugadas = new ArrayList<>();
        for (Object[] a : llamadas(quien + ".onMoveCompleted"))
            jugadas.add(((MoveEvent) a[0]).getMoveData());
        return jugadas;
    }

    /**
     * Runs the callbacks the client posted to the main looper.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** MenuPrincipal opens the waiting room for "ana"; then another device, the test's session "beto", joins it. */
    private WarpClient salaConBeto() {
        crupier.setListenerSalaEspera(grabador(SalaEsperaListener.class, "sala"));
        crupier.newGameOnline(RuntimeEnvironment.getApplication(), "ana", ModoJuegoOnline.MULTIJUGADOR_ONLINE);
        idle();
        // ana is the only user online and the only one in the new room.
        assertEquals(Collections.singletonList("ana"), Arrays.asList((String[]) ultima("sala.onGetOnlineUsers")[0]));
        assertEquals(1, ultima("sala.onNumberPlayers")[0]);
        assertEquals(1, llamadas("sala.onStartTimer").size());

        WarpClient beto = WarpClient.newSession();
        beto.addConnectionRequestListener(grabador(ConnectionRequestListener.class, "beto"));
        beto.addNotificationListener(grabador(NotifyListener.class, "beto"));
        beto.addRoomRequestListener(grabador(RoomRequestListener.class, "beto"));
        beto.addTurnBasedRoomListener(grabador(TurnBasedRoomListener.class, "beto"));
        beto.addZoneRequestListener(grabador(ZoneRequestListener.class, "beto"));
        beto.connectWithUserName("beto");
        // beto joins the room that ana's waiting screen reported.
        beto.joinAndSubscribeRoom(sala());
        idle();
        assertEquals(2, ultima("sala.onNumberPlayers")[0]);
        return beto;
    }

    private String sala() {
        return (String) ultima("sala.onWaitingStarted")[0];
    }

    /**
     * ana starts the game, so ana deals. beto gets the REPARTO, and ana's screen loads it with J1
     * as ana, J2 as beto and J3 left empty. Then every move ana makes reaches beto.
     */
    @Test
    public void elQueIniciaLaPartidaRepartePorLaSala() {
        WarpClient beto = salaConBeto();
        crupier.startTurnGameProperty(); // MenuPrincipal, after its 15 s with 2 players
        idle();

        assertEquals(Arrays.asList(sala(), "ana"), Arrays.asList(ultima("sala.onGameStarted")));
        assertEquals(Arrays.asList("ana", sala(), "ana"), Arrays.asList(ultima("beto.onGameStarted")));
        String reparto = jugadasRecibidas("beto").get(0);
        assertTrue(reparto.startsWith("REPARTO;"));

        Pantalla pantalla = new Pantalla("ana", ModoJuego.NADA);
        crupier.viewStartGameOnline(); // GameActivity with MODO_JUEGO 2
        assertEquals(Collections.singletonList("reparto"), pantalla.eventos);
        assertEquals("J1", pantalla.local.getUserId());
        for (Jugador j : TalsatroController.getInstance().getListaJugadores()) {
            List<String> mano = new ArrayList<>();
            for (Carta c : j.getBarajadeBaza())
                mano.add(Translate.cartaToInt(c));
            assertTrue(reparto.contains(";" + j.getNombre() + "=" + String.join(",", mano)));
        }
        assertEquals("beto", TalsatroController.getInstance().getJugadorByUserId("J2").getNombre());
        assertEquals("J3", TalsatroController.getInstance().getJugadorByUserId("J3").getNombre());
        assertEquals(Translate.cartaToInt(TalsatroController.getInstance().getCartaBaza()), reparto.split(";")[1]);

        pantalla.animar(); // ana plays her seat and, as she started, J3 and J4, up to beto's turn (or the end)
        assertTrue(llamadas("sala.onError").isEmpty());
        int jugadasApp = 0;
        // "modo - " events are the first prompt before anyone chooses, so only real choices and
        // cards are counted as moves ana sent.
        for (String e : pantalla.eventos)
            if (e.startsWith("carta ") || e.startsWith("modo ") && !e.startsWith("modo - "))
                jugadasApp++;
        List<String> recibidas = jugadasRecibidas("beto");
        int repartos = Collections.frequency(pantalla.eventos, "reparto");
        assertEquals(repartos, recibidas.stream().filter(j -> j.startsWith("REPARTO")).count());
        // Every counted move, whether for ana's own seat or played by ana for J3 and J4, must
        // match exactly one move beto received, besides the deals.
        assertEquals(jugadasApp, recibidas.size() - repartos);
        // ana stops at beto's turn, because the move must come from his session, unless the game
        // already ended.
        assertTrue(pantalla.eventos.contains("finJuego") || "beto".equals(TalsatroController.getInstance().getJugadorActual().getNombre()));
    }

    /**
     * beto starts the game and sends the deal. ana only applies moves echoed by the room, a move
     * out of turn is refused, and beto leaving ends ana's game.
     */
    @Test
    public void lasJugadasViajanPorLaSalaEnSuTurnoYSalirTerminaLaPartida() {
        WarpClient beto = salaConBeto();
        beto.startGame(false, "beto"); // here beto starts the game and deals: ana elige primero
        idle();
        assertTrue(crupier.gameStarted);
        assertEquals(Arrays.asList(sala(), "beto"), Arrays.asList(ultima("sala.onGameStarted")));
        // Trump code 15, seats in order J1..J4, with J3 and J4 empty, so beto, the owner, plays
        // them.
        beto.sendMove("REPARTO;15;J1,J2,J3,J4;ana=16,17,18,19,20;beto=13,14,1,2,3;J3=6,7,8,9,10;J4=5,11,12,4,15");
        idle();
        beto.setNextTurn("ana"); // asked with onNextTurnRequest
        idle();

        // Refused because it is ana's turn, not beto's.
        beto.sendMove("MODOJUEGO;NADA;J2"); // not beto's turn
        idle();
        assertEquals(WarpResponseResultCode.BAD_REQUEST, ultima("beto.onSendMoveDone")[0]);

        Pantalla pantalla = new Pantalla("ana", ModoJuego.NADA);
        crupier.viewStartGameOnline();
        pantalla.animar(); // deal shown, ana chooses NADA: sent, applied when the room echoes it
        assertEquals(Arrays.asList("reparto", "modo - null ana SELECCIONMODO", "modo ana NADA beto SELECCIONMODO"), pantalla.eventos);
        // The room's second move after the deal is ana's choice for seat J1.
        assertEquals("MODOJUEGO;NADA;J1", jugadasRecibidas("beto").get(1));

        // ana's client handed the turn to beto through jugar, after seleccionarModo set
        // siguienteTurno.
        beto.sendMove("MODOJUEGO;NADA;J2"); // now it is beto's turn (set by ana's client)
        idle();
        assertEquals(WarpResponseResultCode.SUCCESS, ultima("beto.onSendMoveDone")[0]);
        assertEquals("modo beto NADA J3 SELECCIONMODO", pantalla.eventos.get(3));
        assertEquals("J3", TalsatroController.getInstance().getJugadorActual().getUserId());
        // The next seat is J3 with no player and beto is the host, so ana's continuar only waits
        // and no event is added.
        pantalla.animar(); // J3 has no player: beto, who started, plays it; ana waits
        assertEquals(4, pantalla.eventos.size());

        // beto leaving after the start makes ana's onUserLeftRoom give the game to the other team.
        beto.leaveAndUnsubscribeRoom(sala());
        idle();
        assertEquals("finJuego", pantalla.eventos.get(4));
        crupier.endCrupier(); // GameActivity.onDestroy
        idle();
        assertFalse(crupier.gameStarted);
        beto.getRoomWithProperties(new HashMap<String, Object>());
        idle();
        // After ana leaves too, no waiting room is left to match.
        assertEquals(0, ((MatchedRoomsEvent) ultima("beto.onGetMatchedRoomsDone")[0]).getRoomsData().length);
    }
}
