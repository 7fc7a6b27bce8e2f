/*
 * Robolectric tests that play GameActivity against three CPU players by touch. setUp replaces the
 * shared random of braraVik.utils.Funciones with a fixed-seed one, so deals and CPU choices repeat
 * from run to run. It also pauses the Choreographer, so animations move only as the main looper's
 * clock is advanced. A test opens a game either fresh through partida or from a GameSaved stored
 * as JSON through continuar, then drives it with esperar, tirar and jugarHasta, all of which step
 * the looper 100 ms at a time. Results are read from views, toasts, alert dialogs, the Firebase
 * tree and the CrupierController's player list. abrir must run first, because it fills the
 * controlador and game fields that every other helper uses.
 */
package com.melroria.talsatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.github.jinatonic.confetti.ConfettiView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.security.SecureRandom;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.BooleanSupplier;

import braraVik.controlador.CrupierController;
import braraVik.modelo.ia.Jugador;
import braraVik.modelo.objetos.Carta;
import braraVik.modelo.objetos.GameSaved;
import braraVik.modelo.objetos.ModoJuego;
import braraVik.utils.Translate;
import utils.Funciones;
import utils.VelocidadJuego;

/** The game screen against three CPU players, played by touch as a player would. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /**
     * The five card views of the player's hand, in the order jugarHasta tries them.
     */
    private static final int[] MANO = {R.id.ivCarta1, R.id.ivCarta2, R.id.ivCarta3, R.id.ivCarta4, R.id.ivCarta5};

    /**
     * Funciones.r is static, so its earlier value is kept here and restored in tearDown.
     */
    private SecureRandom azarOriginal;
    private ActivityController<GameActivity> controlador;
    private GameActivity game;
    /**
     * Counts MediaPlayer instances created through the listener set in setUp. JUnit makes a new
     * test object for each test, so the count starts at 0 every time.
     */
    private int sonidos;

    /** The engines' Random with a fixed seed: DameAleatorio's time seeds are ignored. */
    private static class AzarFijo extends SecureRandom {
        private final Random azar;

        AzarFijo(long semilla) {
            azar = new Random(semilla);
        }

        @Override
        public void setSeed(long semilla) {
        }

        @Override
        public int nextInt(int limite) {
            return azar.nextInt(limite);
        }
    }

    /**
     * The replacement random is installed before any activity is built, so the first deal already
     * uses the fixed sequence.
     */
    @Before
    public void setUp() {
        FirebaseAuth.reset();
        FirebaseDatabase.reset();
        InterstitialAd.reset();
        // Ends whatever game the controller returned by getInstance holds, before this test opens
        // its own.
        CrupierController.getInstance(RuntimeEnvironment.getApplication()).endCrupier();
        azarOriginal = braraVik.utils.Funciones.r;
        braraVik.utils.Funciones.r = new AzarFijo(7);
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sonidos++);
        ShadowChoreographer.setPaused(true); // the animations advance only with the looper's clock
        // With frames every 16 ms, each 100 ms step of the looper runs about six animation frames.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    @After
    public void tearDown() {
        braraVik.utils.Funciones.r = azarOriginal;
        ShadowMediaPlayer.setCreateListener(null);
    }

    // ---- helpers ----

    private static ArrayList<Carta> cartas(int... codigos) {
        // Turns each code into a Carta through Translate.intToCarta, keeping the order given.
        ArrayList<Carta> cartas = new ArrayList<>();
        for (int c : codigos)
            cartas.add(Translate.intToCarta(c));
        return cartas;
    }

    /** Trump bastos. J3 (copas, no trump) chooses first, then the player: 5 sota oros, 11 as and 12 tres de bastos, 4 caballo
     *  and 3 rey de oros (a 20); his partner J2 holds rey and caballo de bastos (a 40). */
    private static GameSaved conJ3Primero() {
        return new GameSaved(0, 0, 5, cartas(16, 17, 18, 19, 20), cartas(13, 14, 15, 1, 2),
                cartas(6, 7, 8, 9, 10), cartas(5, 11, 12, 4, 3), new ArrayList<>(Arrays.asList("J3", "J4", "J1", "J2")),
                Translate.intToCarta(15));
    }

    /** The player chooses first and holds the five trumps (bastos). */
    private static GameSaved conTodosLosTriunfos() {
        GameSaved juego = new GameSaved(0, 0, 5, cartas(6, 7, 8, 9, 10), cartas(1, 2, 3, 4, 5),
                cartas(16, 17, 18, 19, 20), cartas(11, 12, 13, 14, 15), new ArrayList<>(Arrays.asList("J4", "J1", "J2", "J3")),
                Translate.intToCarta(15));
        // The 20 coins and 30 XP stored here come back in the online win's assertions: "+30", 500
        // + 20 + 10 coins and 100 + 2 * 30 points.
        juego.setMonedasDeJuego(20);
        juego.setPuntosXP(30);
        return juego;
    }

    /** The extras MenuPrincipal's individual game puts (the quick game of the login screen: offline, 0 coins). */
    private static Intent partida(boolean online) {
        // Online games get 20 coins and 30 XP, offline games 0 of each. idCiudad is always empty.
        return new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra("MODO_JUEGO", 1).putExtra("NOMBRE_JUGADOR", "Tu").putExtra("idCiudad", "").putExtra("online", online)
                .putExtra("PUNTOS", 5).putExtra("OPCIONES_JUEGO_INDIVIDUAL", 5)
                .putExtra("MONEDAS", online ? 20 : 0).putExtra("PUNTOS_XP", online ? 30 : 0);
    }

    private static Intent continuar(GameSaved juego, boolean online) {
        // Stores the game as JSON. With the CONTINUAR extra, the activity loads it instead of
        // dealing a new game.
        Funciones.guardarJuego(RuntimeEnvironment.getApplication(), new Gson().toJson(juego));
        return partida(online).putExtra("CONTINUAR", true);
    }

    /** A signed-in player with 500 coins and 100 points in city c1. */
    private String conJugador() {
        // Signs in anonymously and writes the player info map plus a separate puntos entry of 100.
        // The uid it returns builds the paths the tests read.
        FirebaseAuth.getInstance().signInAnonymously();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Map<String, Object> info = new HashMap<>();
        info.put("nombre", "Tu");
        info.put("ciudad", "c1");
        info.put("monedas", 500);
        info.put("puntos", 100);
        FirebaseDatabase.getInstance().getReference().child("jugadores").child(uid).child("info").setValue(info);
        FirebaseDatabase.getInstance().getReference().child("puntos").child(uid).setValue(100);
        return uid;
    }

    private static int leer(String ruta) {
        // Database numbers are read through Number. A path that was never written gives null, and
        // this cast then throws.
        return ((Number) valor(ruta)).intValue();
    }

    private static Object valor(String ruta) {
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference();
        for (String hijo : ruta.split("/"))
            ref = ref.child(hijo);
        Object[] valor = new Object[1];
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot s) {
                valor[0] = s.getValue();
            }

            @Override
            public void onCancelled(DatabaseError e) {
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // a frame: a pending layout holds the queue
        // Returns null if the listener has not run within that frame.
        return valor[0];
    }

    private GameActivity abrir(Intent intent) {
        // setup() creates, starts and resumes the activity. Both fields are kept for v(), cerrar()
        // and the other helpers.
        controlador = Robolectric.buildActivity(GameActivity.class, intent).setup();
        game = controlador.get();
        game.onWindowFocusChanged(true); // as the window manager does once the screen shows
        return game;
    }

    private void cerrar() {
        // Takes the activity through pause, stop and destroy, which the ad test depends on.
        controlador.pause().stop().destroy();
    }

    /** Lets the animations run, 100 ms at a time, until the screen waits for the player or {@code hasta} holds. */
    private void esperar(BooleanSupplier hasta) {
        // Stops after 1500 steps (150 s of looper time), as soon as hasta holds, or after two
        // steps in a row that end quiet. Quiet means AnimationHandler, reached by reflection,
        // counts no running animations and the looper has no scheduled task. For example: a step
        // still animating sets quieto to 0, and two idle steps after it bring quieto to 2 and end
        // the loop.
        for (int i = 0, quieto = 0; i < 1500 && quieto < 2 && !hasta.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            boolean animando = (int) ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(
                    getClass().getClassLoader(), "android.animation.AnimationHandler"), "getAnimationCount") > 0;
            quieto = animando || !shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().equals(Duration.ZERO) ? 0 : quieto + 1;
        }
    }

    private void esperar() {
        // Waits only until the screen goes quiet or the step limit is reached.
        esperar(() -> false);
    }

    private static void avanzar(int ms) {
        // Works in 100 ms steps and rounds up: avanzar(1600) runs 16 steps, and avanzar(150) runs
        // 2 steps, which is 200 ms.
        for (int t = 0; t < ms; t += 100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Taps a button of the dialog on screen (its click reaches the listener through the main looper). */
    private static void pulsar(int boton) {
        // The click reaches its listener only after the looper runs, which is why one step
        // follows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(boton).performClick();
        avanzar(100);
    }

    private <T extends View> T v(int id) {
        return game.findViewById(id);
    }

    private boolean visible(int id) {
        return v(id).getVisibility() == View.VISIBLE;
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The finger takes the card and drags it 300 px up, onto the table. */
    private void tirar(int idCarta) {
        View carta = v(idCarta);
        int[] p = new int[2];
        carta.getLocationOnScreen(p);
        // The gesture starts at the centre of the card on screen.
        float x = p[0] + carta.getWidth() / 2f, y = p[1] + carta.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down, then a move 150 px up after 50 ms, then up 300 px up after 100 ms. The events go
        // straight to the card view, and the looper is not advanced, so the caller waits
        // afterwards.
        carta.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        carta.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - 150, 0));
        carta.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y - 300, 0));
    }

    /** Plays as a player: accepts the mode menu as it comes and, in his turn, tries his cards from the left until one is taken. */
    private void jugarHasta(BooleanSupplier fin) {
        // At most 500 rounds. Each round waits until the screen is quiet. If the mode menu is up,
        // its current choice is accepted. Otherwise each enabled card is dragged in turn, and the
        // loop waits for it to turn disabled. A card that stays enabled was refused, so the next
        // one is tried. The first card that is taken ends the round.
        for (int paso = 0; paso < 500 && !fin.getAsBoolean() && !game.isFinishing(); paso++) {
            esperar(fin);
            if (fin.getAsBoolean() || game.isFinishing())
                return;
            if (visible(R.id.containerMenuGame)) {
                v(R.id.bAceptar).performClick();
                continue;
            }
            for (int id : MANO) {
                if (v(id).isEnabled()) {
                    tirar(id);
                    esperar(() -> !v(id).isEnabled() || fin.getAsBoolean());
                    if (!v(id).isEnabled() || fin.getAsBoolean())
                        break;
                }
            }
        }
    }

    private Jugador jugadorLocal() {
        // Looks the player up by the name "Tu", which partida passes. It returns null when no
        // player has that name, and mano() and reparto() would then throw.
        for (Jugador j : CrupierController.getInstance(game).getListaJugadores())
            if (j.getNombre().equals("Tu"))
                return j;
        return null;
    }

    /** The cards the player holds. */
    private List<String> mano() {
        List<String> mano = new ArrayList<>();
        for (int i = 0; i < jugadorLocal().getNumeroCartas(); i++)
            mano.add(Translate.cartaToInt(jugadorLocal().getCarta(i)));
        return mano;
    }

    /** The cards dealt to the player in this hand. */
    private List<String> reparto() {
        List<String> mano = new ArrayList<>();
        for (Carta c : jugadorLocal().getBarajadeBaza())
            mano.add(Translate.cartaToInt(c));
        return mano;
    }

    private int creadoDe(ImageView iv) {
        // The resource id that Robolectric records as the source of the view's drawable.
        return shadowOf(iv.getDrawable()).getCreatedFromResId();
    }

    /** From the saved game where J3 chooses first: everybody says nada (the menu's default) and J3 leads copas. */
    private void hastaMiPrimerTurno() {
        abrir(continuar(conJ3Primero(), false));
        esperar();
        // Accepts the menu's default choice without changing it.
        v(R.id.bAceptar).performClick();
        esperar();
    }

    // ---- tests ----

    @Test
    public void elRepartoMuestraLaManoYLuegoElMenuDeModo() {
        abrir(continuar(conJ3Primero(), false));
        // Right after setup the deal is still being animated, so the fifth card has no image yet.
        assertNull(((ImageView) v(R.id.ivCarta5)).getDrawable());

        esperar(() -> visible(R.id.tvJugadorIzquierdaSeJuega)); // J3 sits on the left and says what he plays
        for (int id : MANO)
            assertTrue(v(id).isEnabled() && ((ImageView) v(id)).getDrawable() != null);
        // The deal plays sounds while it runs.
        assertTrue(sonidos > 0);
        assertEquals(Translate.modoToStringChat(game, ModoJuego.NADA), ((TextView) v(R.id.tvJugadorIzquierdaSeJuega)).getText().toString());
        assertFalse(visible(R.id.containerMenuGame));

        esperar();
        assertTrue(visible(R.id.containerMenuGame));
        // The chosen mode is drawn in blue. Tapping Solo moves the blue from Nada to Solo.
        int azul = ResourcesCompat.getColor(game.getResources(), R.color.color_azul, null);
        assertEquals(azul, ((TextView) v(R.id.tvModoNada)).getCurrentTextColor());
        v(R.id.tvModoSolo).performClick();
        assertEquals(azul, ((TextView) v(R.id.tvModoSolo)).getCurrentTextColor());
        assertTrue(azul != ((TextView) v(R.id.tvModoNada)).getCurrentTextColor());
        v(R.id.bAceptar).performClick();
        assertFalse(visible(R.id.containerMenuGame));

        esperar(); // SOLO: J3 leads and the turn comes to the player
        assertNotNull(((ImageView) v(R.id.ivCartaJugada1)).getDrawable());
        assertEquals(game.getString(R.string.texto_es_mi_turno), toast());
    }

    @Test
    public void laCartaSeJuegaArrastrandolaYLaQueNoValeVuelveALaMano() {
        hastaMiPrimerTurno(); // the player has no copas but has trumps

        v(R.id.ivCantaVeinte).performClick(); // no trick won yet
        assertEquals(game.getString(R.string.no_puedes_cantar_veinte), toast());

        tirar(R.id.ivCarta1); // sota de oros: not allowed
        esperar();
        assertEquals(game.getString(R.string.error_carta_incorrecta), toast());
        assertTrue(v(R.id.ivCarta1).isEnabled());
        assertEquals(5, mano().size());

        tirar(R.id.ivCarta2); // as de bastos
        esperar(() -> ((ImageView) v(R.id.ivCartaJugada3)).getDrawable() != null); // then J1, on the right, plays
        // The as played leaves the hand, and the four codes left are the player's other cards.
        assertFalse(v(R.id.ivCarta2).isEnabled());
        assertEquals(Arrays.asList("5", "12", "4", "3"), mano());

        TextView compi = v(R.id.tvJugadorArribaSeJuega);
        esperar(() -> compi.getVisibility() == View.VISIBLE); // J2 plays too; the as wins and his partner sings
        assertEquals(game.getString(R.string.texto_canto_40_a) + " bastos", compi.getText().toString());
        esperar(); // the trick is collected and the player leads
        assertTrue(visible(R.id.tvCantaCuarentaArriba));
        assertEquals("40", ((TextView) v(R.id.tvCantaCuarentaArriba)).getText().toString());
        // A ColorDrawable in each table slot means the trick has been collected.
        for (int id : new int[]{R.id.ivCartaJugada1, R.id.ivCartaJugada2, R.id.ivCartaJugada3, R.id.ivCartaJugada4})
            assertTrue(((ImageView) v(id)).getDrawable() instanceof ColorDrawable);
        assertEquals(game.getString(R.string.texto_es_mi_turno), toast());

        v(R.id.ivCantaVeinte).performClick(); // caballo and rey de oros
        assertEquals(game.getString(R.string.texto_te_has_cantado_20), toast());
        // After the 20 is sung, its button shows the marked background.
        assertEquals(R.drawable.fondo_canta_20_marcado, creadoDe(v(R.id.ivCantaVeinte)));
        v(R.id.ivCantaVeinte).performClick(); // sung once
        assertEquals(game.getString(R.string.no_puedes_cantar_veinte), toast());
    }

    @Test
    public void elResumenConCantesSumaElMonteUnaVez() {
        hastaMiPrimerTurno();
        tirar(R.id.ivCarta2); // as de bastos: the trick is his team's and J2 sings the 40
        esperar();
        v(R.id.ivCantaVeinte).performClick(); // and the player the 20
        jugarHasta(() -> visible(R.id.containerFinPartida));
        // Waits until the summary closes, so the totals read next are final.
        esperar(() -> !visible(R.id.containerFinPartida));
        int rojos = Integer.parseInt(((TextView) v(R.id.tvResultadoRojo)).getText().toString());
        int azules = Integer.parseInt(((TextView) v(R.id.tvResultadoAzul)).getText().toString());
        assertEquals(120 + 40 + 20 + 10, rojos + azules); // the cards, the cantes and the monte once
    }

    @Test
    public void unaPartidaOnlineGanadaMuestraLosPuntosYPagaLasMonedas() {
        String uid = conJugador();
        abrir(continuar(conTodosLosTriunfos(), true));
        esperar();
        assertTrue(visible(R.id.containerMenuGame));
        // Picks the quintola mode before accepting.
        v(R.id.tvModoQuintola).performClick();
        v(R.id.bAceptar).performClick();

        jugarHasta(() -> visible(R.id.containerFinPartida)); // five tricks, all his
        assertEquals("Tu", ((TextView) v(R.id.tvJugadorAbajoPartida)).getText().toString());
        // The red points are filled in after the hand ends, so the test waits for "5".
        esperar(() -> ((TextView) v(R.id.tvPuntosRojosPartida)).getText().toString().equals("5"));
        assertTrue(visible(R.id.containerFinPartida));
        // The online win of a quintola adds one to the player's numquintolas counter.
        assertEquals(1, leer("jugadores/" + uid + "/info/numquintolas"));

        esperar(() -> visible(R.id.containerFinJuego));
        assertFalse(visible(R.id.containerFinPartida));
        assertEquals("5", ((TextView) v(R.id.tvPuntosRojosFinJuego)).getText().toString());
        assertEquals("0", ((TextView) v(R.id.tvPuntosAzulesFinJuego)).getText().toString());
        boolean confeti = false;
        ViewGroup container = v(R.id.container);
        // Only the direct children of the root container are searched for the confetti view.
        for (int i = 0; i < container.getChildCount(); i++)
            confeti |= container.getChildAt(i) instanceof ConfettiView;
        assertTrue(confeti);
        esperar();
        assertEquals("+30", ((TextView) v(R.id.tvSumarPuntosRojosFinPartida2)).getText().toString());
        // 500 + 20 + 10 = 530 coins after the win.
        assertEquals(500 + 20 + 10, leer("jugadores/" + uid + "/info/monedas"));
        // 100 + 2 * 30 = 160 points.
        assertEquals(100 + 2 * 30, leer("puntos/" + uid));
        // A finished game leaves nothing saved to continue.
        assertEquals("", Funciones.getJuegoGuardado(game));

        v(R.id.bSalir).performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void unaPartidaOnlinePerdidaNoDevuelveLaApuesta() {
        String uid = conJugador();
        GameSaved juego = new GameSaved(3, 0, 5, cartas(11, 12, 13, 14, 15), cartas(6, 7, 8, 9, 10),
                cartas(1, 2, 3, 4, 5), cartas(16, 17, 18, 19, 20), new ArrayList<>(Arrays.asList("J1", "J2", "J3", "J4")),
                Translate.intToCarta(15)); // the rivals have 3 points and J1 the five trumps
        juego.setMonedasDeJuego(20);
        juego.setPuntosXP(30);
        abrir(continuar(juego, true));

        jugarHasta(() -> visible(R.id.containerFinJuego));
        esperar();
        assertEquals("0", ((TextView) v(R.id.tvPuntosRojosFinJuego)).getText().toString());
        // The rivals end with at least 5 points.
        assertTrue(Integer.parseInt(((TextView) v(R.id.tvPuntosAzulesFinJuego)).getText().toString()) >= 5);
        assertEquals("-20", ((TextView) v(R.id.tvSumarPuntosRojosFinPartida2)).getText().toString());
        assertEquals(500, leer("jugadores/" + uid + "/info/monedas")); // the stake was taken when the game began
        assertEquals(100, leer("puntos/" + uid));
    }

    @Test
    public void unaPartidaRapidaSeJuegaHastaElFinal() {
        abrir(partida(false));
        // The condition never holds, so the loop ends when the activity finishes or after 500
        // rounds.
        jugarHasta(() -> false);
        assertTrue(game.isFinishing());
        int rojos = Integer.parseInt(((TextView) v(R.id.tvPuntosRojos)).getText().toString());
        int azules = Integer.parseInt(((TextView) v(R.id.tvPuntosAzules)).getText().toString());
        // The score is shown as the failure message.
        assertTrue(rojos + " - " + azules, Math.max(rojos, azules) >= 5);
    }

    @Test
    public void atrasGuardaLaPartidaYElMenuLaContinua() {
        conJugador();
        abrir(partida(true));
        TextView rojos = v(R.id.tvPuntosRojos), azules = v(R.id.tvPuntosAzules);
        jugarHasta(() -> !rojos.getText().toString().equals("0") || !azules.getText().toString().equals("0")); // first hand scored: the next one is dealt
        // The current hand and the score are kept, to be compared after the game is restored.
        List<String> mano = reparto();
        String puntos = rojos.getText() + "-" + azules.getText();

        game.onBackPressed();
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialogo.isShowing());
        assertFalse(game.isFinishing());
        pulsar(DialogInterface.BUTTON_NEUTRAL); // Cancelar: the game goes on
        assertFalse(game.isFinishing());

        game.onBackPressed();
        pulsar(DialogInterface.BUTTON_POSITIVE); // Si
        assertTrue(game.isFinishing());
        assertFalse(Funciones.getJuegoGuardado(game).isEmpty());
        // The activity is destroyed before abrir replaces both fields with the continued game.
        cerrar();

        abrir(partida(true).putExtra("CONTINUAR", true));
        assertEquals(mano, reparto());
        assertEquals(puntos, ((TextView) v(R.id.tvPuntosRojos)).getText() + "-" + ((TextView) v(R.id.tvPuntosAzules)).getText());
        assertEquals("", Funciones.getJuegoGuardado(game)); // taken: it can't be continued twice
        game.onBackPressed(); // a continued game can't be saved again
        // The neutral button of the exit dialog is hidden for a continued game.
        assertEquals(View.GONE, ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
    }

    @Test
    public void unJuegoGuardadoQueNoSePuedeCargarSeAvisaYSeSale() {
        GameSaved juego = conJ3Primero();
        // With the player's fifth card removed, the saved game fails to load.
        juego.getCartasMias().remove(4);
        abrir(continuar(juego, false));
        assertEquals("Error inesperado al cargar la partida.", toast());
        assertTrue(game.isFinishing());
        assertEquals("", Funciones.getJuegoGuardado(game));
    }

    @Test
    public void laVelocidadYElSonidoDeLosAjustesSeAplican() {
        // The settings are stored before the activity opens, so it reads them at start.
        Funciones.guardarConfiguracionVelocidad(RuntimeEnvironment.getApplication(), VelocidadJuego.LENTA);
        Funciones.guardarConfiguracionSonido(RuntimeEnvironment.getApplication(), false);
        abrir(continuar(conTodosLosTriunfos(), false)); // the player chooses first: the menu comes when the deal ends

        avanzar(1600); // 5 cards: 150 ms each RAPIDA, 300 ms LENTA
        // At 1600 ms the menu is still hidden and by 2600 ms it is shown, which is how the slow
        // speed shows up here.
        assertFalse(visible(R.id.containerMenuGame));
        avanzar(1000);
        assertTrue(visible(R.id.containerMenuGame));
        // With sound off, not a single MediaPlayer is created.
        assertEquals(0, sonidos);
    }

    @Test
    public void alSalirSeMuestraElAnuncio() {
        abrir(continuar(conJ3Primero(), false));
        esperar();
        game.onBackPressed();
        pulsar(DialogInterface.BUTTON_POSITIVE);
        assertTrue(game.isFinishing());
        // No ad is shown while the activity is only finishing.
        assertTrue(InterstitialAd.shows.isEmpty());
        cerrar();
        // After destroy, the lists of loaded and shown ads are equal and hold one entry.
        assertEquals(InterstitialAd.loads, InterstitialAd.shows);
        assertEquals(1, InterstitialAd.shows.size());
    }
}
