/*
 * Tests online play from the main menu under Robolectric, where the menu and simulated other
 * players share one in-process WarpClient server. setUp resets Firebase, the Warp server and the
 * crupier singleton, then signs in anonymously and writes a player record before building the
 * menu, so each test starts with one player and no rooms. The waiting room's Timer is cancelled
 * and its TimerTask is run by hand, which makes the 15-second wait deterministic. otroJugador
 * joins a second session to the menu's room and records that session's listener callbacks through
 * a dynamic proxy. partidaConBeto chains these steps into a started game that two of the tests
 * share.
 */
package com.melroria.talsatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.shephertz.app42.gaming.multiplayer.client.WarpClient;
import com.shephertz.app42.gaming.multiplayer.client.events.LiveRoomInfoEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.MatchedRoomsEvent;
import com.shephertz.app42.gaming.multiplayer.client.listener.ConnectionRequestListener;
import com.shephertz.app42.gaming.multiplayer.client.listener.NotifyListener;
import com.shephertz.app42.gaming.multiplayer.client.listener.RoomRequestListener;
import com.shephertz.app42.gaming.multiplayer.client.listener.TurnBasedRoomListener;
import com.shephertz.app42.gaming.multiplayer.client.listener.ZoneRequestListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import braraVik.controlador.CrupierController;
import braraVik.modelo.TalsatroController;
import braraVik.modelo.objetos.Carta;
import braraVik.modelo.objetos.ModoJuego;
import braraVik.utils.Translate;
import lorbeMex.RoomListener;

/** Online play from the main menu (option 2): waiting room, GameActivity in mode 2, leaving and trying again. */
@RunWith(RobolectricTestRunner.class)
public class JuegoOnlineTest {

    /**
     * Built in setUp; campo reads its private wait fields by reflection.
     */
    private MenuPrincipal menu;
    private String uid;
    /**
     * Latest callback arguments of beto's session, keyed by listener method name, set only by
     * partidaConBeto so a later test can find the room beto joined.
     */
    private Map<String, Object[]> respuestasBeto;

    @Before
    public void setUp() {
        // These are static singletons that outlive a single test in the same JVM, so each is reset
        // or ended before the new player signs in.
        FirebaseAuth.reset();
        FirebaseDatabase.reset();
        WarpClient.resetServer();
        CrupierController.getInstance(RuntimeEnvironment.getApplication()).endCrupier();
        FirebaseAuth.getInstance().signInAnonymously();
        // The uid is used later both as the NOMBRE_JUGADOR extra and as the menu player's key in
        // the deal message.
        uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Map<String, Object> info = new HashMap<>();
        info.put("nombre", "Ana");
        info.put("ciudad", "c1");
        info.put("monedas", 500);
        info.put("puntos", 100);
        // The record is written before the menu is built, so the menu can find the player's name
        // and coins when it starts.
        FirebaseDatabase.getInstance().getReference().child("jugadores").child(uid).child("info").setValue(info);
        menu = Robolectric.buildActivity(MenuPrincipal.class).setup().get();
        // Drains the database callbacks and UI posts queued by the menu's startup, so each test
        // begins from a settled menu.
        idle();
    }

    private static void idle() {
        // The main looper is paused under Robolectric: idle runs only tasks due now, and delayed
        // work needs idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Object campo(String nombre) throws Exception {
        // getDeclaredField sees only fields declared on MenuPrincipal itself, and a renamed field
        // makes it throw NoSuchFieldException, which fails the test.
        Field f = MenuPrincipal.class.getDeclaredField(nombre);
        f.setAccessible(true);
        return f.get(menu);
    }

    /** Option 2: the waiting dialog, with the room's wait Timer stopped; the test makes its seconds pass (pasanQuinceSegundos). */
    private Dialog abrirSalaDeEspera() throws Exception {
        menu.onOpcionSeleccionada(2);
        idle();
        // Read after idle, so option 2 has had the chance to create the timer.
        Timer reloj = (Timer) campo("timerEspera");
        assertNotNull("the wait runs", reloj);
        reloj.cancel(); // the real one ticks every second on its own thread
        // The latest dialog is the waiting room, because option 2 has just opened it.
        return ShadowDialog.getLatestDialog();
    }

    /** The 15 s of the wait: its TimerTask ticks as the Timer would, until the wait ends (at most 16 ticks). */
    private void pasanQuinceSegundos() throws Exception {
        TimerTask tic = (TimerTask) campo("timerTaskEspera");
        // The loop stops as soon as the menu clears timerEspera, which marks the end of the wait;
        // the count bound keeps a wait that never ends from looping forever.
        for (int s = 0; s <= 16 && campo("timerEspera") != null; s++) {
            // The task is fetched once and run on the test thread; idle then runs whatever it
            // posted to the main looper.
            tic.run();
            idle();
        }
    }

    private static String texto(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Another device: a session on the same server, connected and in the menu's room. Returns the last replies by method. */
    private Map<String, Object[]> otroJugador(WarpClient sesion, String nombre) {
        Map<String, Object[]> ultimas = new HashMap<>();
        // One proxy implements all five listener interfaces, and each callback stores its argument
        // array under its method name, so a later reply to the same method overwrites the earlier
        // one.
        Object oyente = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ConnectionRequestListener.class,
                NotifyListener.class, RoomRequestListener.class, TurnBasedRoomListener.class, ZoneRequestListener.class},
                (proxy, metodo, args) -> ultimas.put(metodo.getName(), args));
        sesion.addConnectionRequestListener((ConnectionRequestListener) oyente);
        sesion.addNotificationListener((NotifyListener) oyente);
        sesion.addRoomRequestListener((RoomRequestListener) oyente);
        sesion.addTurnBasedRoomListener((TurnBasedRoomListener) oyente);
        sesion.addZoneRequestListener((ZoneRequestListener) oyente);
        // Connecting and searching both answer through the looper, so idle must run before the
        // match reply is read.
        sesion.connectWithUserName(nombre);
        sesion.getRoomWithProperties(new HashMap<String, Object>());
        idle();
        // The first matched room is taken as the menu's room; if the reply is missing or has no
        // rooms, this line throws and fails the test.
        sesion.joinAndSubscribeRoom(((MatchedRoomsEvent) ultimas.get("onGetMatchedRoomsDone")[0]).getRoomsData()[0].getId());
        idle();
        return ultimas;
    }

    /** The menu waits in a room, beto joins and starts the game (he deals; he chooses first): GameActivity in mode 2. */
    private ActivityController<GameActivity> partidaConBeto(WarpClient beto) throws Exception {
        Dialog sala = abrirSalaDeEspera();
        assertTrue(sala.isShowing());
        assertEquals("Esperando mas jugadores.", texto(sala, R.id.tvMessageLog));
        assertEquals("1 jugadores en la sala.", texto(sala, R.id.tvSubMessageLog));
        // A toast is shown on entering the wait, so it is the latest one at this point.
        assertEquals("Esperando jugadores", ShadowToast.getTextOfLatestToast());

        respuestasBeto = otroJugador(beto, "beto");
        // No idle is needed here, because otroJugador already idled after the join.
        assertEquals("2 jugadores en la sala.", texto(sala, R.id.tvSubMessageLog));

        // Only the started intent is recorded here; GameActivity itself is created later with
        // buildActivity.
        beto.startGame(false, "beto");
        idle();
        assertFalse(sala.isShowing());
        Intent juego = shadowOf(menu).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), juego.getComponent().getClassName());
        assertEquals(2, juego.getIntExtra("MODO_JUEGO", 0));
        assertEquals(uid, juego.getStringExtra("NOMBRE_JUGADOR"));

        // The deal message gives each seat its five cards, with the menu's uid getting 16 to 20;
        // the first test finds those cards on local seat J1, in the same order.
        beto.sendMove("REPARTO;15;J2,J3,J4,J1;beto=13,14,1,2,3;J3=6,7,8,9,10;J4=5,11,12,4,15;" + uid + "=16,17,18,19,20");
        idle();
        beto.setNextTurn("beto"); // asked with onNextTurnRequest: beto chooses first
        idle();
        // The activity is built only after the deal and the first turn were sent, so the
        // assertions check that it shows a game already under way.
        return Robolectric.buildActivity(GameActivity.class, juego).setup();
    }

    @Test
    public void elMenuLlevaDeLaSalaDeEsperaAlJuegoOnlineYLlegaLaJugadaDelOtro() throws Exception {
        WarpClient beto = WarpClient.newSession();
        GameActivity juego = partidaConBeto(beto).get();

        // the deal, shown from the room's message: ana at the bottom, beto on her right, the empty seats named J3, J4
        assertEquals("beto", ((TextView) juego.findViewById(R.id.tvJugadorDerecha)).getText().toString());
        assertEquals("J3", ((TextView) juego.findViewById(R.id.tvJugadorArriba)).getText().toString());
        assertEquals(uid, ((TextView) juego.findViewById(R.id.tvJugadorEsquina)).getText().toString());
        int[] mias = {16, 17, 18, 19, 20};
        for (int i = 0; i < 5; i++) {
            // The cards are compared by position, so getCarta(0) to getCarta(4) must match 16 to
            // 20 in the order the message listed them.
            Carta c = TalsatroController.getInstance().getJugadorByUserId("J1").getCarta(i);
            assertEquals(String.valueOf(mias[i]), Translate.cartaToInt(c));
        }
        // Ten seconds of looper time run the delayed steps after the deal, after which the turn
        // rests on J2, beto's seat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("J2", TalsatroController.getInstance().getJugadorActual().getUserId());

        // Beto's mode choice for J2 is shown over his seat, and the turn then passes on to J3.
        beto.sendMove("MODOJUEGO;NADA;J2");
        idle(); // shown over beto's seat
        TextView seJuega = juego.findViewById(R.id.tvJugadorDerechaSeJuega);
        assertEquals(Translate.modoToStringChat(juego, ModoJuego.NADA), seJuega.getText().toString());
        assertEquals("J3", TalsatroController.getInstance().getJugadorActual().getUserId());
    }

    @Test
    public void conPocosJugadoresLaEsperaAcabaConSuMensajeYCancelarLaDetiene() throws Exception {
        Dialog sala = abrirSalaDeEspera();
        // cancel, unlike dismiss, fires the dialog's cancel listener, which is what stops the
        // wait.
        sala.cancel(); // the player leaves the waiting room
        idle();
        pasanQuinceSegundos(); // no wait runs any more: no message after leaving
        // The latest toast is still the one from entering the room, so the ticks run after leaving
        // produced nothing.
        assertEquals("Esperando jugadores", ShadowToast.getTextOfLatestToast());

        // A second wait that nobody joins: the ticks end it with the no-players toast.
        abrirSalaDeEspera();
        pasanQuinceSegundos();
        assertEquals("No hay jugadores para jugar", ShadowToast.getTextOfLatestToast());
        WarpClient otro = WarpClient.newSession(); // the room is closed: nobody finds it
        Map<String, Object[]> respuestas = new HashMap<>();
        otro.addZoneRequestListener((ZoneRequestListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ZoneRequestListener.class}, (p, m, a) -> respuestas.put(m.getName(), a)));
        otro.getRoomWithProperties(new HashMap<String, Object>());
        idle();
        // Zero matched rooms: the room the menu opened is gone once the wait timed out alone.
        assertEquals(0, ((MatchedRoomsEvent) respuestas.get("onGetMatchedRoomsDone")[0]).getRoomsData().length);
    }

    /**
     * Passes as long as onUpdatePropertyDone returns without throwing when the event carries null
     * room data and null properties.
     */
    @Test
    public void unaPropiedadQueNoSeActualizaNoRompeLaSala() {
        // AppWarp answers a failed property update with no properties.
        new RoomListener(CrupierController.getInstance(menu))
                .onUpdatePropertyDone(new LiveRoomInfoEvent((byte) 5, null, null, null, null, null));
    }

    @Test
    public void trasSalirDeUnaPartidaOtroIntentoEmpiezaConDosJugadoresAlAcabarLaEspera() throws Exception {
        WarpClient beto = WarpClient.newSession();
        ActivityController<GameActivity> juego = partidaConBeto(beto);
        // Lets the deal and first turn settle before beto leaves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        // Beto leaves by the room id stored from his earlier match reply.
        beto.leaveAndUnsubscribeRoom(((MatchedRoomsEvent) respuestasBeto.get("onGetMatchedRoomsDone")[0]).getRoomsData()[0].getId());
        idle(); // beto leaves: the game ends
        assertEquals(View.VISIBLE, juego.get().findViewById(R.id.containerFinJuego).getVisibility());
        // Takes the game through the rest of its lifecycle, as a player leaving it would, before
        // the menu tries again.
        juego.pause().stop().destroy();
        idle();

        Dialog sala = abrirSalaDeEspera();
        otroJugador(WarpClient.newSession(), "carla");
        assertEquals("2 jugadores en la sala.", texto(sala, R.id.tvSubMessageLog));
        // With two players in the room, the end of the wait starts a game instead of showing the
        // no-players toast.
        pasanQuinceSegundos();
        assertFalse(sala.isShowing());
        Intent otraPartida = shadowOf(menu).getNextStartedActivity();
        assertEquals(2, otraPartida.getIntExtra("MODO_JUEGO", 0));
    }
}
