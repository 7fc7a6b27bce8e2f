/*
 * Tests the main menu in offline and online modes under Robolectric, with Firebase, remote config,
 * ad and billing classes reset before each test. registrar creates a signed-in player with the
 * given coins and points in the database and preferences, and abrir builds the menu with the
 * launcher's extras and drains the main looper. The helpers read database values synchronously by
 * idling after a single-value listener, tap carousel options by adapter position, and return the
 * latest dialog or started intent. The tests cover the carousel options, the bet dialog and its
 * coin deduction, the shop and purchase result, the rewarded video, the option buttons, rating and
 * stored notifications.
 */
package com.melroria.talsatro;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.android.vending.billing.InAppBillingService;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import utils.DatabaseController;
import utils.Funciones;
import utils.ParametrosJugador;
import utils.TipoMensaje;
import utils.Vars;

@RunWith(RobolectricTestRunner.class)
public class MenuPrincipalTest {

    /**
     * The application context, shared by preferences, helpers and intents.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private String uid;

    @Before
    public void limpiar() {
        FirebaseAuth.reset();
        FirebaseDatabase.reset();
        FirebaseRemoteConfig.reset();
        RewardedInterstitialAd.reset();
        InAppBillingService.reset();
    }

    /** A registered, signed-in player as the launcher leaves it (CA:395, 653). */
    private void registrar(int monedas, int puntos) {
        // A Google credential signs the player in; its uid then keys every database path and the
        // preferences.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("token-ana", null));
        uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // Set before crearInformacionNuevoUsuario, so the new record starts with this coin count.
        Vars.DEFAULT_INITIAL_COINS = monedas;
        new DatabaseController().crearInformacionNuevoUsuario(uid, "Ana", "c1", "ana@talsatro.example", "", "", null);
        // The points are written both to the player's info and to the top-level puntos node.
        ref("jugadores", uid, "info", "puntos").setValue(puntos);
        ref("puntos", uid).setValue(puntos);
        // PREF_USER and ONLINE in the player preferences mark the player as signed in when the
        // menu starts.
        app.getSharedPreferences(Vars.PREFERENCIAS_JUGADOR, Context.MODE_PRIVATE).edit()
                .putString(Vars.PREF_USER, uid).putBoolean(Vars.ONLINE, true).apply();
    }

    /** Starts the menu with the launcher's extras (CA:674-687), after the launcher's remote config load (CA:182). */
    private ActivityController<MenuPrincipal> abrir(boolean online) {
        // The singleton is created before the menu, so it already exists when the menu reads it.
        ParametrosJugador.getInstance(app);
        Intent intent = new Intent(app, MenuPrincipal.class).putExtra("online", online).putExtra("recienllegado", false);
        // setup runs create, start and resume; the idle after it delivers the database callbacks
        // those steps queued.
        ActivityController<MenuPrincipal> c = Robolectric.buildActivity(MenuPrincipal.class, intent).setup();
        shadowOf(getMainLooper()).idle();
        return c;
    }

    private static DatabaseReference ref(String... ruta) {
        DatabaseReference r = FirebaseDatabase.getInstance().getReference();
        // Each segment adds one child level, so ref("puntos", uid) is
        // root.child("puntos").child(uid).
        for (String s : ruta) r = r.child(s);
        return r;
    }

    private long monedas() {
        // Whole numbers come back from the database as Long, so coin checks compare longs such as
        // 480.
        return (Long) leer("jugadores", uid, "info", "monedas");
    }

    private static Object leer(String... ruta) {
        // A one-element array lets the anonymous listener hand back the value; it stays null
        // unless idle delivers the event.
        final Object[] v = new Object[1];
        ref(ruta).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override public void onDataChange(DataSnapshot s) { v[0] = s.getValue(); }
            @Override public void onCancelled(DatabaseError e) { }
        });
        shadowOf(getMainLooper()).idle();
        return v[0];
    }

    /** Taps option n of the carousel and returns how many options it has. */
    private static int tocarOpcion(MenuPrincipal menu, int n) {
        RecyclerView rv = menu.findViewById(R.id.recycler_view_menu_principal);
        // findViewHolderForAdapterPosition returns null for positions that are not laid out, so n
        // must be on screen, or this line throws.
        rv.findViewHolderForAdapterPosition(n).itemView.findViewById(R.id.ivMenuOpcion).performClick();
        shadowOf(getMainLooper()).idle();
        // Counted after the tap, so each test can check the carousel's option count in the same
        // call.
        return rv.getAdapter().getItemCount();
    }

    private static Intent siguiente(Activity a) {
        // Consumes one recorded start; each call returns the next one, or null.
        return shadowOf(a).getNextStartedActivity();
    }

    private static void clic(View v) {
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static Dialog dialogo() {
        // This may be a dialog that is already closed, which is why tests check isShowing.
        return ShadowDialog.getLatestDialog();
    }

    private static String texto(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void offlineElCarruselOfreceJuegoIndividualYComoJugar() {
        MenuPrincipal menu = abrir(false).get();
        // Offline there are two options; option 0 starts mode 1 with the name Tu, 5 points and no
        // coins.
        assertEquals(2, tocarOpcion(menu, 0));
        Intent juego = siguiente(menu);
        assertEquals(GameActivity.class.getName(), juego.getComponent().getClassName());
        assertEquals(1, juego.getIntExtra("MODO_JUEGO", 0));
        assertFalse(juego.getBooleanExtra("online", true));
        assertEquals("Tu", juego.getStringExtra("NOMBRE_JUGADOR"));
        assertEquals(5, juego.getIntExtra("PUNTOS", 0));
        assertEquals(0, juego.getIntExtra("MONEDAS", -1));

        RecyclerView carrusel = menu.findViewById(R.id.recycler_view_menu_principal);
        TextView nombre = carrusel.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvMenuOpcion);
        assertEquals("Como Jugar", nombre.getText().toString()); // the option's word on its stand-in image
        tocarOpcion(menu, 1);
        // Option 1 opens a web page, given as the intent's data.
        assertEquals("https://cartas.example/como-jugar/", siguiente(menu).getDataString());
        assertEquals(View.GONE, menu.findViewById(R.id.tvMonedas).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.tvRanking).getVisibility());
    }

    @Test
    public void offlineElVideoCargadoNoOfreceRecompensaSinJugador() {
        MenuPrincipal menu = abrir(false).get();
        // One video ad is loaded even offline, but its icon stays hidden with no player to reward.
        assertEquals(1, RewardedInterstitialAd.loads.size());
        assertEquals(View.GONE, menu.findViewById(R.id.iconRewardedVideo).getVisibility());
    }

    @Test
    public void onlineElCarruselOfreceRankingSoloSiRemoteConfigLoActiva() {
        registrar(500, 0);
        MenuPrincipal menu = abrir(true).get();
        // With ranking on there are three options: index 1 is the ranking and index 2 the web
        // page.
        assertEquals(3, tocarOpcion(menu, 1));
        assertEquals(RankingActivity.class.getName(), siguiente(menu).getComponent().getClassName());
        tocarOpcion(menu, 2);
        assertEquals(Intent.ACTION_VIEW, siguiente(menu).getAction());

        FirebaseRemoteConfig.reset(); // no defaults loaded: "ranking" is false
        Intent intent = new Intent(app, MenuPrincipal.class).putExtra("online", true);
        MenuPrincipal sinRanking = Robolectric.buildActivity(MenuPrincipal.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        // Without ranking only two options remain, and index 1 becomes the web page.
        assertEquals(2, tocarOpcion(sinRanking, 1));
        assertEquals(Intent.ACTION_VIEW, siguiente(sinRanking).getAction());
    }

    @Test
    public void muestraMonedasPuntosYLugarDelJugador() {
        registrar(1500, 900);
        MenuPrincipal menu = abrir(true).get();
        // 1500 coins show as 1.50K, with two decimals; smaller counts such as 550 show as plain
        // digits.
        assertEquals("1.50K", ((TextView) menu.findViewById(R.id.tvMonedas)).getText().toString());
        assertEquals("900", ((TextView) menu.findViewById(R.id.tvPuntosJugador)).getText().toString());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.tvPuntosJugador).getVisibility());
        // With other scores of 1200 and 700, 900 comes second.
        assertEquals("2", ((TextView) menu.findViewById(R.id.tvRanking)).getText().toString()); // seed: 1200, 700
    }

    @Test
    public void unJugadorSinFichaVuelveAlLogin() {
        // Signed in, but with no player record in the database.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("token-sin-ficha", null));
        app.getSharedPreferences(Vars.PREFERENCIAS_JUGADOR, Context.MODE_PRIVATE).edit()
                .putString(Vars.PREF_USER, FirebaseAuth.getInstance().getCurrentUser().getUid()).apply();
        MenuPrincipal menu = abrir(true).get();
        // Without a record the menu returns to the launcher, signs out and removes PREF_USER.
        assertEquals(CuatrolaandroideActivity.class.getName(), siguiente(menu).getComponent().getClassName());
        assertTrue(menu.isFinishing());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(app.getSharedPreferences(Vars.PREFERENCIAS_JUGADOR, Context.MODE_PRIVATE).contains(Vars.PREF_USER));
    }

    @Test
    public void juegoIndividualOnlineApuestaDentroDeLasMonedasY11Puntos() {
        registrar(500, 0);
        MenuPrincipal menu = abrir(true).get();
        tocarOpcion(menu, 0);
        Dialog d = dialogo();
        SeekBar barra = d.findViewById(R.id.barraMonedas);
        assertEquals(200, barra.getMax()); // apuesta_maxima, below the player's 500 coins
        assertEquals(View.GONE, d.findViewById(R.id.cvjuegoContinuarPuntos).getVisibility()); // no saved game
        // setProgress fires the bar's listener, which updates the stake and prize labels.
        barra.setProgress(20);
        assertEquals("20", texto(d, R.id.monedasQueJuega));
        String puntos = menu.getString(R.string.puntos_conseguidos);
        // With a stake of 20, the 5-point game offers 25 points and the 11-point game 51.
        assertEquals("25 " + puntos + " 10 Monedas", texto(d, R.id.tvPremio));
        assertEquals("51 " + puntos + " 10 Monedas", texto(d, R.id.tvPremio2));

        clic(d.findViewById(R.id.lljuego11puntos));
        Intent juego = siguiente(menu);
        assertEquals(GameActivity.class.getName(), juego.getComponent().getClassName());
        assertTrue(juego.getBooleanExtra("online", false));
        assertEquals("Ana", juego.getStringExtra("NOMBRE_JUGADOR"));
        assertEquals(11, juego.getIntExtra("PUNTOS", 0));
        assertEquals(20, juego.getIntExtra("MONEDAS", 0));
        // PUNTOS_XP carries the 51 shown for the 11-point game.
        assertEquals(51, juego.getIntExtra("PUNTOS_XP", 0));
        assertFalse(d.isShowing());
        // The stake is taken from the balance when the game starts: 500 − 20 = 480.
        assertEquals(480, monedas());
    }

    @Test
    public void cincoPuntosSinApuestaJuegaPorLasMonedasMinimas() {
        registrar(500, 0);
        MenuPrincipal menu = abrir(true).get();
        tocarOpcion(menu, 0);
        clic(dialogo().findViewById(R.id.lljuego5puntos));
        Intent juego = siguiente(menu);
        assertEquals(5, juego.getIntExtra("PUNTOS", 0));
        // Without moving the bar the game uses 5 coins and 5 XP, and the balance stays at 500, so
        // nothing is deducted.
        assertEquals(5, juego.getIntExtra("MONEDAS", 0));
        assertEquals(5, juego.getIntExtra("PUNTOS_XP", 0));
        assertEquals(500, monedas());
    }

    @Test
    public void continuarApareceConUnaPartidaGuardadaYLaContinua() {
        registrar(500, 0);
        // A saved game is stored before the menu opens, so the bet dialog shows the continue
        // option.
        Funciones.guardarJuego(app, "partida");
        MenuPrincipal menu = abrir(true).get();
        tocarOpcion(menu, 0);
        View continuar = dialogo().findViewById(R.id.cvjuegoContinuarPuntos);
        assertEquals(View.VISIBLE, continuar.getVisibility());
        clic(continuar);
        Intent juego = siguiente(menu);
        assertEquals(GameActivity.class.getName(), juego.getComponent().getClassName());
        assertTrue(juego.getBooleanExtra("CONTINUAR", false));
    }

    @Test
    public void sinMonedasSuficientesElAvisoAbreLaTienda() {
        registrar(10, 0);
        MenuPrincipal menu = abrir(true).get();
        tocarOpcion(menu, 0);
        Dialog d = dialogo();
        SeekBar barra = d.findViewById(R.id.barraMonedas);
        // With 10 coins the maximum is 20, twice the balance; with 500 coins it was held at 200.
        assertEquals(20, barra.getMax()); // twice the player's coins
        // 15 is more than the 10 coins owned, so both game buttons are disabled and the warning
        // appears.
        barra.setProgress(15);
        assertFalse(d.findViewById(R.id.lljuego5puntos).isEnabled());
        assertFalse(d.findViewById(R.id.lljuego11puntos).isEnabled());
        assertEquals(menu.getString(R.string.no_tienes_suficientes_monedas), texto(d, R.id.tvPremio));
        View aviso = d.findViewById(R.id.txtNoTienesMonedas);
        assertEquals(View.VISIBLE, aviso.getVisibility());
        // The warning closes the bet dialog and opens the shop, recognised by its pack row.
        clic(aviso);
        assertFalse(d.isShowing());
        assertTrue(dialogo().isShowing());
        assertNotNull(dialogo().findViewById(R.id.ll100monedas));
    }

    /** Opens the shop from the coins counter; returns the shop dialog. */
    private Dialog abrirTienda(MenuPrincipal menu) {
        clic(menu.findViewById(R.id.tvMonedas));
        Dialog tienda = dialogo();
        assertTrue(tienda.isShowing());
        return tienda;
    }

    @Test
    public void laTiendaMuestraLosPaquetesYElegirUnoLoSelecciona() {
        registrar(500, 0);
        MenuPrincipal menu = abrir(true).get();
        Dialog tienda = abrirTienda(menu);
        assertEquals("100", texto(tienda, R.id.monedas_pack_1));
        assertEquals("500", texto(tienda, R.id.monedas_pack_3));
        clic(tienda.findViewById(R.id.ll200monedas));
        // The selected pack is the only one with a background.
        assertNull(tienda.findViewById(R.id.ll100monedas).getBackground());
        assertNotNull(tienda.findViewById(R.id.ll200monedas).getBackground());
        // Choosing a pack adds one to that pack's interest counter in the metrics.
        assertEquals(1L, leer("metricas", uid, "interes_en_monedas_200"));

        clic(tienda.findViewById(R.id.bComprar));
        Intent compra = shadowOf(menu).getNextStartedActivityForResult().intent;
        // Buying starts an activity for a result, with the selected pack's item id.
        assertEquals("monedas_200", compra.getStringExtra("ITEM_ID"));
    }

    /** Buys the first pack; the store stand-in answers. */
    private void comprar(MenuPrincipal menu) {
        clic(abrirTienda(menu).findViewById(R.id.bComprar));
        // The purchase goes out with request code 1001.
        ShadowActivity.IntentForResult compra = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(1001, compra.requestCode);
        Instrumentation.ActivityResult respuesta = InAppBillingService.getResult(compra.intent);
        // receiveResult delivers the billing answer to the menu as an activity result, and idle
        // runs the crediting that follows.
        shadowOf(menu).receiveResult(compra.intent, respuesta.getResultCode(), respuesta.getResultData());
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void laTiendaSinPagarNoAcreditaMonedas() {
        registrar(500, 0);
        MenuPrincipal menu = abrir(true).get();
        comprar(menu);
        // Without setPagado the purchase answer credits nothing and shows no toast.
        assertEquals(500, monedas());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void unaCompraPagadaAcreditaLasMonedasDelPaquete() {
        registrar(500, 0);
        MenuPrincipal menu = abrir(true).get();
        InAppBillingService.setPagado(true);
        comprar(menu);
        // The first pack adds 100: 500 + 100 = 600, counted in its purchase metric.
        assertEquals(600, monedas());
        assertEquals(1L, leer("metricas", uid, "compra_monedas_100"));
        assertEquals("Compra realizada con exito! Excelente elección!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void elVideoRecompensadoAcreditaLasMonedasGratis() {
        registrar(500, 0);
        MenuPrincipal menu = abrir(true).get();
        View icono = menu.findViewById(R.id.iconRewardedVideo);
        // With a player and a loaded video, the icon shows the reward of 50.
        assertEquals(View.VISIBLE, icono.getVisibility());
        assertEquals("+ 50", ((TextView) menu.findViewById(R.id.tvMonedasGratisVideo)).getText().toString());
        clic(icono);
        assertEquals(1, RewardedInterstitialAd.shows.size());
        // Showing the video credits 50: 500 + 50 = 550; the icon then hides and the counter
        // updates.
        assertEquals(550, monedas());
        assertEquals(View.GONE, icono.getVisibility());
        assertEquals("Has obtenido 50 monedas!!.", ShadowToast.getTextOfLatestToast());
        assertEquals("550", ((TextView) menu.findViewById(R.id.tvMonedas)).getText().toString());
    }

    @Test
    public void laTiendaOfreceMonedasGratisConElVideoCargado() {
        registrar(500, 0);
        MenuPrincipal menu = abrir(true).get();
        Dialog tienda = abrirTienda(menu);
        View fila = tienda.findViewById(R.id.llmasmonedasvideo);
        assertEquals(View.VISIBLE, fila.getVisibility());
        // The shop's extra-coins link plays the same video, credits 50 and hides its row.
        clic(tienda.findViewById(R.id.tvMasMonedas));
        assertEquals(View.GONE, fila.getVisibility());
        assertEquals(550, monedas());
    }

    @Test
    public void botonesDeOpcionesPerfilSonidoYAjustes() {
        registrar(500, 0);
        MenuPrincipal menu = abrir(true).get();
        View perfil = menu.findViewById(R.id.fabPerfil);
        assertEquals(View.GONE, perfil.getVisibility());
        clic(menu.findViewById(R.id.ibOpciones));
        // One second of looper time lets the buttons' opening finish before visibility is checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, perfil.getVisibility());

        clic(perfil);
        Intent intent = siguiente(menu);
        assertEquals(PerfilJugadorActivity.class.getName(), intent.getComponent().getClassName());
        // The profile is opened for the signed-in player's uid.
        assertEquals(uid, intent.getStringExtra("jugador"));

        clic(menu.findViewById(R.id.fabConfiguracion));
        intent = siguiente(menu);
        assertEquals(OpcionesAjustesActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("online", false));

        FloatingActionButton sonido = menu.findViewById(R.id.fabSonido);
        clic(sonido);
        // The first tap turns sound off, stores the setting and switches the icon.
        assertFalse(Funciones.getConfiguracionSonido(app));
        assertEquals(R.drawable.ic_sonido_no, shadowOf(sonido.getDrawable()).getCreatedFromResId());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, perfil.getVisibility()); // the sound switch closes the buttons
        clic(sonido);
        assertTrue(Funciones.getConfiguracionSonido(app));
        assertEquals(R.drawable.ic_sonido_si, shadowOf(sonido.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void offlineLasOpcionesNoMuestranElPerfil() {
        MenuPrincipal menu = abrir(false).get();
        clic(menu.findViewById(R.id.ibOpciones));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, menu.findViewById(R.id.fabConfiguracion).getVisibility());
        // Offline the settings button shows but the profile does not.
        assertEquals(View.GONE, menu.findViewById(R.id.fabPerfil).getVisibility());
    }

    @Test
    public void laEstrellaAbreLaValoracionEnLaTienda() {
        MenuPrincipal menu = abrir(false).get();
        View estrella = menu.findViewById(R.id.iconStar);
        clic(estrella);
        // The star opens the store's rating page, hides itself and stores that a rating was given.
        assertEquals("market://details?id=APP_PACKAGE_ID", siguiente(menu).getDataString());
        assertEquals(View.GONE, estrella.getVisibility());
        assertTrue(Funciones.existeValoracion(app));
    }

    @Test
    public void lasNotificacionesGuardadasMuestranSuIconoYSuMensaje() {
        registrar(500, 0);
        TipoMensaje[] tipos = {TipoMensaje.PREMIO, TipoMensaje.NOTIFICACION, TipoMensaje.OFERTA, TipoMensaje.MONEDAS};
        int[] iconos = {R.id.iconPremio, R.id.iconMensaje, R.id.iconOferta, R.id.iconRegalo};
        // One saved message per type; its "t" value is the text its dialog shows.
        for (TipoMensaje t : tipos) Funciones.guardarNotificacion(app, "{\"t\":\"Mensaje " + t + "\"}", t);
        MenuPrincipal menu = abrir(true).get();
        for (int i = 0; i < iconos.length; i++) {
            View icono = menu.findViewById(iconos[i]);
            assertEquals(View.VISIBLE, icono.getVisibility());
            clic(icono);
            Dialog d = dialogo();
            assertTrue(d.isShowing());
            assertEquals("Mensaje " + tipos[i], texto(d, R.id.tvMensaje));
            // Back closes each dialog before the next icon is tapped.
            d.onBackPressed();
            assertFalse(d.isShowing());
        }
    }

    @Test
    public void sinNotificacionesGuardadasNoHayIconos() {
        registrar(500, 0);
        MenuPrincipal menu = abrir(true).get();
        for (int id : new int[] {R.id.iconPremio, R.id.iconMensaje, R.id.iconOferta, R.id.iconRegalo}) {
            // With no saved messages, none of the four icons appear.
            assertEquals(View.GONE, menu.findViewById(id).getVisibility());
        }
    }
}
