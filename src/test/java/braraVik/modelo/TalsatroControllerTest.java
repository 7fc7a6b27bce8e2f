/*
 * Drives the Cuatrola model the way a view would. Each test feeds moves to
 * TalsatroController.runGame, where null lets the next step happen and a CARTA or mode string is
 * the human's move. It then reads back what the listener recorded. Vista writes into the test's
 * own fields, so orden, triunfo, ganadorPartida and puntosPartida hold the latest callback, even
 * when a second controller shares them. Deals repeat either through the seeded generator or
 * through a GameSaved with fixed hands. The last tests check Equipo and Translate on their own.
 */
package braraVik.modelo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import braraVik.modelo.ia.Jugador;
import braraVik.modelo.objetos.BarajaTalsatro;
import braraVik.modelo.objetos.Carta;
import braraVik.modelo.objetos.Equipo;
import braraVik.modelo.objetos.EstadoJuego;
import braraVik.modelo.objetos.GameSaved;
import braraVik.modelo.objetos.ModoJuego;
import braraVik.modelo.objetos.PaloCarta;
import braraVik.utils.Funciones;
import braraVik.utils.Translate;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Cuatrola through TalsatroController and a recording listener. The deck and the CPU players draw from
 * {@link Funciones#r}: the test sets a seeded one there, and arranges deals through saved games.
 */
public class TalsatroControllerTest {
    private final TalsatroController juego = new TalsatroController();
    /**
     * One entry per recorded event, in order; jugarHasta and the assertions match on its text
     * prefixes.
     */
    private final List<String> eventos = new ArrayList<>();
    private final List<String> cantes = new ArrayList<>();
    private List<String> orden;
    private Carta triunfo;
    private Equipo ganadorPartida;
    private int puntosPartida;
    private ArrayList<Equipo> finJuego;
    /**
     * Counts jugadoresInicializados calls, that is deals, over the whole test.
     */
    private int repartos;

    @Before
    public void setUp() {
        // Only nextInt(int) is routed to this seed-11 sequence, so draws made through it repeat on
        // every run; other SecureRandom methods keep their own output.
        final Random azar = new Random(11);
        Funciones.r = new SecureRandom() {
            // A no-op, so no setSeed call can move the sequence that nextInt draws from azar.
            @Override
            public void setSeed(long semilla) {
            }

            @Override
            public int nextInt(int limite) {
                return azar.nextInt(limite);
            }
        };
        // Set before any deal so the first jugadoresInicializados is recorded.
        juego.setListener(new Vista());
    }

    /** Records what the model tells the view. */
    private class Vista implements TalsatroListener {
        /**
         * Each call marks a new deal: it keeps the seat order and trump and bumps repartos, which
         * is how deal boundaries are spotted.
         */
        public void jugadoresInicializados(ArrayList<Jugador> jugadores, Carta cartaTriunfo) {
            orden = ids(jugadores);
            triunfo = cartaTriunfo;
            repartos++;
        }
        public void tiraCarta(Jugador j, Carta c, Jugador turno) { eventos.add("TIRA " + j.getUserId()); }
        public void iniciarMano(Jugador j) { }
        public void finalizadaMano(Jugador j) { eventos.add("BAZA " + j.getUserId()); }
        public void finPartida(ArrayList<Equipo> equipos, Equipo ganador, int puntos, ModoJuego modo) {
            ganadorPartida = ganador;
            puntosPartida = puntos;
            eventos.add("FINPARTIDA " + modo);
        }
        public void finJuego(ArrayList<Equipo> equipos) { finJuego = equipos; }
        public void seleccionarModo(Jugador j, ModoJuego modo, Jugador siguiente, EstadoJuego estado) {
            // A null chooser is written as "null"; e.g. "MODO J4 NADA J1 SELECCIONMODO" is J4
            // choosing NADA with J1 next.
            eventos.add("MODO " + (j == null ? null : j.getUserId()) + " " + modo + " " + siguiente.getUserId() + " " + estado);
        }
        public void jugadorCanta(Jugador j, int puntos, PaloCarta palo) { cantes.add(j.getUserId() + " " + puntos + " " + palo); }
    }

    @After
    public void tearDown() {
        // Puts back an unseeded generator so the seeded one does not leak into other tests through
        // the static field.
        Funciones.r = new SecureRandom();
    }

    private static List<String> ids(List<Jugador> jugadores) {
        List<String> ids = new ArrayList<>();
        for (Jugador j : jugadores) ids.add(j.getUserId());
        return ids;
    }

    private static ArrayList<Carta> cartas(int... n) {
        ArrayList<Carta> cartas = new ArrayList<>();
        for (int i : n) cartas.add(Translate.intToCarta(i));
        return cartas;
    }

    /** Deal with trump OROS (Translate codes 1-5): the human (J4, team 0 with J2) holds the given cards. */
    private void cargar(int[] mias, int[] j1, int[] j2, int[] j3, String... ordenDeTirada) {
        // Hands go in as J1, J2, J3 and then the human's, and the play order is copied into a
        // mutable ArrayList.
        juego.loadSavedGame(new GameSaved(0, 0, 5, cartas(j1), cartas(j2), cartas(j3), cartas(mias),
                new ArrayList<>(Arrays.asList(ordenDeTirada)), Translate.intToCarta(5)), "Yo");
    }

    /** Plays on (CPU and auto-played human) until an event starting with the given text. */
    private void jugarHasta(String evento) {
        // One runGame(null) is one step; after 500 steps the test fails with the awaited prefix as
        // message. The first step must already record an event, since the last entry is read.
        for (int i = 0; i < 500; i++) {
            juego.runGame(null);
            if (eventos.get(eventos.size() - 1).startsWith(evento)) return;
        }
        throw new AssertionError(evento);
    }

    @Test
    public void unJuegoContraLaCpuLlegaAlFinalConLosPuntosDelGanador() {
        juego.prepararJuegoIndividual("Yo", 5);
        int[] ganados = new int[2];
        // Plays to 5 points, at most 20000 steps, stopping once finJuego is set.
        for (int i = 0; i < 20000 && finJuego == null; i++) {
            int partidas = eventos.size();
            juego.runGame(null);
            // Only the first event a step adds is checked, so a winner from an earlier partida is
            // never counted twice; a null winner adds nothing.
            if (eventos.size() > partidas && eventos.get(partidas).startsWith("FINPARTIDA") && ganadorPartida != null) {
                ganados[juego.getEquipos().indexOf(ganadorPartida)] += puntosPartida;
            }
        }
        assertNotNull(finJuego);
        // Team 0 is the winner if it reached 5, else team 1; each team's total must equal the sum
        // of the partida points seen for it.
        int ganador = finJuego.get(0).getPuntosPartida() >= 5 ? 0 : 1;
        assertTrue(finJuego.get(ganador).getPuntosPartida() >= 5);
        assertTrue(finJuego.get(1 - ganador).getPuntosPartida() < 5);
        assertEquals(ganados[0], finJuego.get(0).getPuntosPartida());
        assertEquals(ganados[1], finJuego.get(1).getPuntosPartida());
    }

    @Test
    public void elRepartoDaCincoCartasACadaUnoElTriunfoYQuienEmpieza() {
        juego.prepararJuegoIndividual("Yo", 5);
        Set<String> repartidas = new HashSet<>();
        for (Jugador j : juego.getListaJugadores()) {
            assertEquals(5, j.getNumeroCartas());
            for (int i = 0; i < 5; i++) repartidas.add(Translate.cartaToInt(j.getCarta(i)));
        }
        // Twenty distinct codes over four hands of five mean no card was dealt twice.
        assertEquals(20, repartidas.size());
        // The trump is the very object held as the fourth seat's fifth card.
        assertSame(triunfo, juego.getListaJugadores().get(3).getCarta(4));
        Carta ultima = juego.getListaJugadores().get(0).getCarta(4);
        // The first seat's fifth card picks who starts: a suit with ordinal 2 makes J3 first.
        assertEquals("J" + (ultima.getPalo().ordinal() + 1), orden.get(0));
    }

    @Test
    public void cadaModoElegidoPuntuaLoSuyo() {
        // One entry per mode, in declaration order.
        int[] puntos = {2, 4, 5, 1}; // SOLO, TALSATRO, QUINTOLA, NADA
        for (ModoJuego modo : ModoJuego.values()) {
            eventos.clear();
            // Same fixed deal each round, with J4 choosing first; eventos was just cleared, so
            // indexes count from this deal.
            cargar(new int[]{1, 2, 3, 4, 5}, new int[]{6, 7, 8, 9, 10}, new int[]{11, 12, 15, 16, 17}, new int[]{13, 14, 18, 19, 20}, "J4", "J1", "J2", "J3");
            juego.runGame(null);
            juego.runGame(Translate.modoToString(modo, "J4"));
            // NADA hands the choice to J1, still in SELECCIONMODO; any other mode starts play with
            // J4.
            String siguiente = modo == ModoJuego.NADA ? "J1 SELECCIONMODO" : "J4 INICIADO";
            assertEquals("MODO J4 " + modo + " " + siguiente, eventos.get(1));
            jugarHasta("FINPARTIDA " + modo);
            // Team 0 (J4 with J2) takes exactly the chosen mode's points, e.g. 5 for QUINTOLA.
            assertEquals(modo.toString(), puntos[modo.ordinal()], puntosPartida);
            assertSame(juego.getEquipos().get(0), ganadorPartida);
            assertEquals(puntos[modo.ordinal()], ganadorPartida.getPuntosPartida());
        }
    }

    @Test
    public void unCanteSeCantaUnaVezYLaSegundaSeRechaza() {
        cargar(new int[]{1, 3, 4, 8, 9}, new int[]{11, 12, 13, 14, 15}, new int[]{2, 5, 6, 7, 10}, new int[]{16, 17, 18, 19, 20}, "J4", "J1", "J2", "J3");
        // No baza won yet, so singing is refused.
        assertFalse(juego.cantaVeinte());
        juego.runGame(null);
        juego.runGame(Translate.modoToString(ModoJuego.SOLO, "J4"));
        juego.runGame("CARTA;OROS;AS;11;J4");
        jugarHasta("BAZA J4");
        // After J4's baza each song is accepted once; the second try returns false and adds no
        // jugadorCanta event.
        assertTrue(juego.cantaCuarenta());
        assertTrue(juego.cantaVeinte());
        assertFalse(juego.cantaCuarenta());
        assertFalse(juego.cantaVeinte());
        assertEquals(Arrays.asList("J4 40 OROS", "J4 20 COPAS"), cantes);
        assertTrue(juego.getEquipos().get(0).cantoCuarenta() && juego.getEquipos().get(0).cantoVeinte());
    }

    @Test
    public void noSeCantaEnUnRepartoAntesDeGanarUnaBaza() {
        juego.prepararJuegoIndividual("Yo", -1);
        int aceptados = 0;
        while (repartos < 150) {
            int antes = repartos;
            juego.runGame(null);
            // Singing is tried right after a step that dealt, before any baza of that deal; with
            // ||, a true cantaVeinte skips the cantaCuarenta try.
            if (repartos > antes && (juego.cantaVeinte() || juego.cantaCuarenta())) aceptados++;
        }
        assertEquals(0, aceptados);
    }

    @Test
    public void unaCartaQueNoSigueElPaloSeRechaza() {
        cargar(new int[]{10, 1, 2, 5, 11}, new int[]{6, 3, 16, 17, 12}, new int[]{7, 8, 4, 18, 13}, new int[]{9, 14, 15, 19, 20}, "J4", "J1", "J2", "J3");
        // This step reaches J4's choice; J4 passes with NADA, then three steps let J1, J2 and J3
        // choose in turn.
        juego.runGame(null);
        juego.runGame(Translate.modoToString(ModoJuego.NADA, "J4"));
        juego.runGame(null);
        juego.runGame(null);
        juego.runGame(null);
        // All four passed and play starts with J4.
        assertEquals("MODO J3 NADA J4 INICIADO", eventos.get(eventos.size() - 1));
        assertTrue(juego.puedeJugarEsaCarta("CARTA;COPAS;SOTA;2;J4"));
        // J1's card is refused while it is J4's turn.
        assertFalse(juego.puedeJugarEsaCarta("CARTA;COPAS;SOTA;2;J1"));
        juego.runGame("CARTA;COPAS;SOTA;2;J4");
        // Once J4 has led COPAS, J1 may not play another suit, a mode string or null, but may play
        // a COPAS card.
        assertFalse(juego.puedeJugarEsaCarta("CARTA;BASTOS;TRES;10;J1"));
        assertFalse(juego.puedeJugarEsaCarta("CARTA;OROS;REY;4;J1"));
        assertFalse(juego.puedeJugarEsaCarta(Translate.modoToString(ModoJuego.NADA, "J1")));
        assertFalse(juego.puedeJugarEsaCarta(null));
        assertTrue(juego.puedeJugarEsaCarta("CARTA;COPAS;AS;11;J1"));
    }

    @Test
    public void unaPartidaGuardadaSeCargaConLasMismasCartasPuntosYOrden() {
        juego.prepararJuegoIndividual("Yo", 9);
        jugarHasta("FINPARTIDA");
        // One more step after the partida end deals the next hand and overwrites orden.
        juego.runGame(null);
        List<String> ordenDelReparto = orden;
        jugarHasta("BAZA");
        GameSaved guardada = juego.saveGame();

        TalsatroController cargado = new TalsatroController();
        // This second Vista writes the same test fields, so loading replaces orden and triunfo
        // with what the reloaded game reports.
        cargado.setListener(new Vista());
        cargado.loadSavedGame(guardada, "Yo");
        assertEquals(ordenDelReparto, orden);
        assertTrue(triunfo.esIgual(juego.getCartaBaza()));
        for (String id : Arrays.asList("J1", "J2", "J3", "J4")) {
            List<Carta> antes = juego.getJugadorByUserId(id).getBarajadeBaza();
            List<Carta> despues = cargado.getJugadorByUserId(id).getBarajadeBaza();
            assertEquals(5, despues.size());
            // Each seat must hold the same five cards in the same order.
            for (int i = 0; i < 5; i++) assertTrue(id, antes.get(i).esIgual(despues.get(i)));
        }
        for (int e = 0; e < 2; e++) {
            assertEquals(juego.getEquipos().get(e).getPuntosPartida(), cargado.getEquipos().get(e).getPuntosPartida());
        }
    }

    @Test
    public void losPuntosDeUnEquipoNoCrecenAlContarlosOtraVez() {
        Equipo equipo = new Equipo();
        equipo.setBaza(cartas(1, 2));
        equipo.setVeinte();
        // Counted twice to show that damePuntos does not add the veinte again on each call.
        assertEquals(41, equipo.damePuntos());
        assertEquals(41, equipo.damePuntos());
        assertEquals(41, equipo.damePuntuacionPartida());
    }

    @Test
    public void elEquipoQueGanaPorAbandonoAcabaConLosPuntosDeLaPartida() {
        juego.prepararJuegoIndividual("Yo", 5);
        // Declaring team 1 the winner at once gives it the full target of 5 partida points.
        juego.hacerGanadorAEquipoYPararJuego(juego.getEquipos().get(1));
        assertEquals(5, juego.getEquipos().get(1).getPuntosPartida());
    }

    @Test
    public void losCodigosDeTranslateVanYVuelven() {
        // Codes 1 to 20 map to cards and back, and a card string carries both the card and the
        // player.
        for (int n = 1; n <= 20; n++) {
            Carta c = Translate.intToCarta(n);
            assertEquals(String.valueOf(n), Translate.cartaToInt(c));
            String texto = Translate.cartaToString(c, "J2");
            assertTrue(c.esIgual(Translate.cartaStringToCarta(texto)));
            assertEquals("J2", Translate.cartaStringToPlayer(texto));
        }
        // Every card of a fresh deck has a code that maps back to it.
        for (Carta c : new BarajaTalsatro().getBaraja()) {
            assertTrue(c.esIgual(Translate.intToCarta(Integer.parseInt(Translate.cartaToInt(c)))));
        }
        for (ModoJuego m : ModoJuego.values()) {
            String texto = Translate.modoToString(m, "J4");
            assertEquals(m, Translate.modoStringToModo(texto));
            assertEquals("J4", Translate.modoStringToPlayer(texto));
            // A mode string is not read as a card, and a card string is not read as a mode.
            assertEquals(null, Translate.cartaStringToCarta(texto));
        }
        assertEquals(null, Translate.modoStringToModo("CARTA;OROS;AS;11;J4"));
        // A code past 20 gives null.
        assertEquals(null, Translate.intToCarta(21));
    }
}
