/*
 * Drives the Siete y media controller through the calls a view makes (new game, ask for a card,
 * stand, continue) and checks the listener events it sends. Random deals are pinned down by
 * empezar: once the controller has dealt the bank's first card, the tapete's hands become Mano
 * lists that overwrite each dealt card's value from valores in order, which fixes the totals and
 * the winners. Events are flattened into strings in eventos, and each test asserts on that list.
 */
package es.miroro.sieteymediacontroller.controlador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import es.miroro.sieteymediacontroller.modelo.objetos.Carta;
import es.miroro.sieteymediacontroller.modelo.objetos.Mesa;
import es.miroro.sieteymediacontroller.modelo.objetos.Tapete;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * Siete y media through its CrupierController, as a view drives it. The deck deals at random: once the first
 * card is on the tapete the test gives the tapete hands (its public setters) that set the value of each card
 * dealt into them from {@link #valores}; the card as the deck dealt it is kept in {@link #repartidas}.
 */
public class CrupierControllerTest {
    /**
     * Listener events as strings, e.g. "JUGADOR 6.0" or "FINPARTIDA 11.0/4.0 0-1" (player/bank
     * points, then games won by player-bank).
     */
    private final List<String> eventos = new ArrayList<>();
    /**
     * Values taken from the front, one per card added to a Mano; once it is empty, cards keep the
     * value the deck gave them.
     */
    private final Deque<Integer> valores = new ArrayDeque<>();
    /**
     * Suit and original value of each card added to a Mano, recorded before any overwrite so the
     * deck's real contents can be checked.
     */
    private final List<String> repartidas = new ArrayList<>();
    /**
     * Captured in nuevaCarta, so it stays null until the first card of the game is dealt.
     */
    private Tapete tapete;
    /**
     * The same instance from getInstance is used by every test; each test starts it with
     * newSingleGame, directly or through empezar.
     */
    private CrupierController crupier;

    private class Mano extends ArrayList<Carta> {
        @Override
        public boolean add(Carta c) {
            // Logged first, so repartidas holds the card as dealt rather than its overwritten
            // value.
            repartidas.add(c.getPalo() + " " + c.getPuntuacion());
            // poll takes the head, so empezar(4, 6, 5) gives 4 to the bank's first card, then 6
            // and 5 to the next two cards dealt into either hand.
            if (!valores.isEmpty()) c.setPuntuacion(valores.poll());
            return super.add(c);
        }
    }

    @Before
    public void setUp() {
        crupier = CrupierController.getInstance();
        // Only the listener is set here; tapete is refreshed on every dealt card.
        crupier.setListener(new CrupierListener() {
            public void nuevaPartida() { eventos.add("INICIO"); }
            public void nuevaCarta(Carta c, boolean banca, Tapete t) { tapete = t; eventos.add((banca ? "BANCA " : "JUGADOR ") + c.getPuntuacion()); }
            public void finPartida(Mesa m) { eventos.add("FINPARTIDA " + m.getPuntosJugador() + "/" + m.getPuntosBanca() + " " + m.getPuntosPartidaGlobalJugador() + "-" + m.getPuntosPartidaGlobalBanca()); }
            public void finJuego(Mesa m) { eventos.add("FINJUEGO " + m.getPuntosPartidaGlobalJugador() + "-" + m.getPuntosPartidaGlobalBanca()); }
        });
    }

    /** New game, first card to the bank, then the given values for that card and the next ones. */
    private void empezar(Integer... v) {
        crupier.newSingleGame();
        // The bank's first card must be dealt by the controller before tapete is known, since
        // tapete is only captured in nuevaCarta.
        crupier.viewPideCarta();
        valores.addAll(Arrays.asList(v));
        // Saved before the hand is replaced, then added again through a Mano so it is logged and
        // gets the first value.
        Carta primera = tapete.getCartasBanca().get(0);
        tapete.setCartasBanca(new Mano());
        tapete.setCartasJugador(new Mano());
        tapete.addCartaBanca(primera);
        // Dropping INICIO and the first BANCA event makes each assertion begin with the player's
        // cards.
        eventos.clear();
    }

    @Test
    public void empiezaConUnaCartaParaLaBancaYLuegoPideElJugador() {
        // Without empezar: the first request goes to the bank, the second to the player, one card
        // each.
        crupier.newSingleGame();
        crupier.viewPideCarta();
        crupier.viewPideCarta();
        assertEquals(3, eventos.size());
        assertEquals("INICIO", eventos.get(0));
        assertTrue(eventos.get(1).startsWith("BANCA "));
        assertTrue(eventos.get(2).startsWith("JUGADOR "));
        assertEquals(1, tapete.countCartasBanca());
        assertEquals(1, tapete.countCartasJugador());
    }

    @Test
    public void elJugadorSePasaYGanaLaBanca() {
        // Bank 4, player 6 then 5: 11 passes 7.5, so the bank takes the game and leads 0-1.
        empezar(4, 6, 5);
        crupier.viewPideCarta();
        crupier.viewPideCarta();
        crupier.continuar();
        assertEquals(Arrays.asList("JUGADOR 6.0", "JUGADOR 5.0", "FINPARTIDA 11.0/4.0 0-1"), eventos);
        // A second continuar starts the next game, whose first card again goes to the bank.
        crupier.continuar();
        crupier.viewPideCarta();
        assertEquals("INICIO", eventos.get(3));
        assertTrue(eventos.get(4).startsWith("BANCA "));
    }

    @Test
    public void elJugadorSePlantaYLaBancaConMasGana() {
        // Bank 7, player stands on 5: no BANCA event follows, and INICIO for the next game has
        // been sent by the time continuar returns.
        empezar(7, 5);
        crupier.viewPideCarta();
        crupier.viewSePlanta();
        crupier.continuar();
        assertEquals(Arrays.asList("JUGADOR 5.0", "FINPARTIDA 5.0/7.0 0-1", "INICIO"), eventos);
    }

    @Test
    public void laBancaPideHastaGanar() {
        // Bank 3 is behind the player's 5, so after the stand it draws 4 to reach 7 and wins.
        empezar(3, 5, 4);
        crupier.viewPideCarta();
        crupier.viewSePlanta();
        crupier.continuar();
        assertEquals(Arrays.asList("JUGADOR 5.0", "BANCA 4.0", "FINPARTIDA 5.0/7.0 0-1"), eventos);
    }

    @Test
    public void laBancaPideHastaPasarse() {
        // Bank 3 is behind 6 and draws 7: 10 passes 7.5, so the player wins 1-0.
        empezar(3, 6, 7);
        crupier.viewPideCarta();
        crupier.viewSePlanta();
        crupier.continuar();
        assertEquals(Arrays.asList("JUGADOR 6.0", "BANCA 7.0", "FINPARTIDA 6.0/10.0 1-0"), eventos);
    }

    @Test
    public void empatarConLaPrimeraCartaDeLaBancaNoAcabaLaPartida() {
        // The player's 4 ties the bank's single card of 4; the game goes on and the next card, 2,
        // still goes to the player.
        empezar(4, 4, 2);
        crupier.viewPideCarta();
        crupier.viewPideCarta();
        assertEquals(Arrays.asList("JUGADOR 4.0", "JUGADOR 2.0"), eventos);
    }

    @Test
    public void elJuegoAcabaATresPartidasYElSiguienteEmpiezaPorLaBanca() {
        // Three games of 4, 6, 5: bank 4, then the player busts on 11 each time. The final score
        // relies on the Mano hands set here still receiving the cards of the later games.
        empezar(4, 6, 5, 4, 6, 5, 4, 6, 5);
        for (int partida = 0; partida < 3; partida++) {
            if (partida > 0) {
                // Between games, continuar opens the next one and the first request deals the
                // bank's card.
                crupier.continuar();
                crupier.viewPideCarta();
            }
            crupier.viewPideCarta();
            crupier.viewPideCarta();
            crupier.continuar();
        }
        // With the third game already ended, this continuar ends the match at 0-3.
        crupier.continuar();
        assertEquals(Arrays.asList("FINPARTIDA 11.0/4.0 0-3", "FINJUEGO 0-3"), eventos.subList(eventos.size() - 2, eventos.size()));
        crupier.viewNuevoJuego();
        crupier.viewPideCarta();
        assertEquals("INICIO", eventos.get(eventos.size() - 2));
        assertTrue(eventos.get(eventos.size() - 1).startsWith("BANCA "));
    }

    @Test
    public void cadaPartidaSeJuegaConUnaBarajaDeCuarentaCartas() {
        // Bank's first card 7, then 39 player cards worth 0: the player's total stays 0 and never
        // passes 7.5, so all 40 cards get dealt.
        empezar(7);
        valores.addAll(Collections.nCopies(39, 0));
        for (int i = 0; i < 39; i++) crupier.viewPideCarta();
        List<String> baraja = new ArrayList<>();
        // Expected deck: each suit holds values 1 to 7 plus three cards worth 0.5, ten per suit.
        for (String palo : new String[]{"OROS", "COPAS", "ESPADAS", "BASTOS"}) {
            for (int n = 1; n <= 7; n++) baraja.add(palo + " " + (float) n);
            baraja.addAll(Collections.nCopies(3, palo + " 0.5"));
        }
        Collections.sort(baraja);
        // Both lists are sorted, so deal order is ignored and only the suit and value of each card
        // must match.
        Collections.sort(repartidas);
        assertEquals(baraja, repartidas);
    }
}
