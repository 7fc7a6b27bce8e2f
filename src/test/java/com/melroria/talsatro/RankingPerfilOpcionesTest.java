/*
 * Robolectric tests for the ranking screen (general and city tabs with the player's pinned row),
 * the player profile, and the options screen. Before each test, Ana signs in as a new player of
 * Madrid with 0 points; some tests first add players and points, then build the activity and idle
 * so the database callbacks run. The helpers read a database path synchronously through a one-shot
 * listener, pick a ranking tab and find its fragment, return the row laid out at a list position,
 * and find the pinned row among a page's direct children. The options tests drive dialogs and
 * buttons and check both the stored values and what a new visit to the screen shows.
 */
package com.melroria.talsatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import firebase.FirebaseController;
import utils.DatabaseController;
import utils.Funciones;
import utils.Vars;

@RunWith(RobolectricTestRunner.class)
public class RankingPerfilOpcionesTest {

    /**
     * Ana's anonymous uid, the key of her player and city entries.
     */
    private String uid;

    /** Signed in as Ana, a new player of Madrid (c1) with 0 points; the seed has Lucia (Madrid, 1200) and Pablo (Sevilla, 700). */
    @Before
    public void entrarComoAna() {
        FirebaseAuth.reset();
        FirebaseDatabase.reset();
        FirebaseAuth.getInstance().signInAnonymously();
        uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // No city list is passed here; the idle on the next line lets these writes land before any
        // test reads them.
        new DatabaseController().crearInformacionNuevoUsuario(uid, "Ana", "c1", "ana@x.es", "", "", null);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Walks the path one segment at a time and reads it once. The one-element array lets the
     * anonymous listener hand its value back, and the idle delivers it. The result is null when
     * the node is absent or the read is cancelled, and whole numbers come back as Long.
     */
    private Object leer(String ruta) {
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference();
        for (String hijo : ruta.split("/")) ref = ref.child(hijo);
        final Object[] valor = {null};
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override public void onDataChange(DataSnapshot s) { valor[0] = s.getValue(); }
            @Override public void onCancelled(DatabaseError e) { }
        });
        idle();
        return valor[0];
    }

    private static String texto(View raiz, int id) {
        return ((TextView) raiz.findViewById(id)).getText().toString();
    }

    // ---------------------------------------------------------------- Ranking

    private RankingActivity abrirRanking() {
        // The activity is built from an explicit Intent, and the idle lets the first rankings load
        // before a tab is read.
        RankingActivity ranking = Robolectric.buildActivity(RankingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RankingActivity.class)).setup().get();
        idle();
        return ranking;
    }

    /** The player's own pinned row (the rows of the list have the same id). */
    private static View fijada(View raiz) {
        // Only the page root's direct children are checked, so list rows, which sit inside the
        // RecyclerView, never match even though they share the id.
        for (int i = 0; i < ((ViewGroup) raiz).getChildCount(); i++) {
            if (((ViewGroup) raiz).getChildAt(i).getId() == R.id.container) return ((ViewGroup) raiz).getChildAt(i);
        }
        throw new AssertionError("no pinned row");
    }

    private Fragment pestana(RankingActivity ranking, int i) {
        ViewPager pager = ranking.findViewById(R.id.container);
        // The pager is moved to the tab first so its fragment gets built. Index 0 is matched to
        // the general ranking fragment, and any other index to the city ranking.
        pager.setCurrentItem(i);
        idle();
        for (Fragment f : ranking.getSupportFragmentManager().getFragments()) {
            if (i == 0 ? f instanceof com.melroria.talsatro.fragments.RankingGeneralFragment
                    : f instanceof com.melroria.talsatro.fragments.RankingCiudadFragment) return f;
        }
        throw new AssertionError("no fragment " + i);
    }

    /** The row the list shows at that position once the screen is laid out (null: off screen). */
    private static View fila(RecyclerView lista, int posicion) {
        // The 100 ms idle lets posted layout work run before the layout manager is asked;
        // findViewByPosition returns null for a position that is not laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return lista.getLayoutManager().findViewByPosition(posicion);
    }

    @Test
    public void rankingGeneralOrdenaPorPuntosYFijaLaFilaPropiaQueLlevaASuPuesto() {
        FirebaseController puntos = new FirebaseController(null);
        // Eight extra players in c3 with 100 to 800 points, and Ana with 50. Together with Lucia
        // (1200) and Pablo (700) that makes 11 players, with Ana last, in 11th place.
        for (int i = 1; i <= 8; i++) {
            String otro = "otro" + i;
            new DatabaseController().crearInformacionNuevoUsuario(otro, "Otro" + i, "c3", "", "", "", null);
            puntos.actualizarPuntosJugador(otro, "c3", 100 * i);
        }
        puntos.actualizarPuntosJugador(uid, "c1", 50);
        idle();

        RankingActivity ranking = abrirRanking();
        View general = pestana(ranking, 0).getView();
        RecyclerView lista = general.findViewById(R.id.recyclerRanking);
        assertEquals(ranking.getString(R.string.titulo_ranking_general), ((TabLayout) ranking.findViewById(R.id.tabs)).getTabAt(0).getText());
        assertEquals(12, lista.getAdapter().getItemCount()); // 11 players + the separator row
        assertEquals("Lucia", texto(fila(lista, 0), R.id.tvNombreJugador));
        assertEquals("Otro8", texto(fila(lista, 1), R.id.tvNombreJugador));
        assertNull(fila(lista, 11)); // the own row is off screen: pinned below the list

        View propia = fijada(general);
        assertEquals(View.VISIBLE, propia.getVisibility());
        assertEquals("Ana", texto(propia, R.id.tvNombreJugador));
        // The pinned row shows Ana's place, 11, taken from the ranking order even though her row
        // is off screen.
        assertEquals("11", texto(propia, R.id.tvPuestoJugador));
        assertEquals("50", texto(propia, R.id.tvPuntosJugador));

        // Tapping the pinned row brings the list to her place. After 200 ms the pinned copy is
        // hidden and adapter position 11 is laid out as Ana, still in place 11.
        propia.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, propia.getVisibility());
        assertEquals("Ana", texto(fila(lista, 11), R.id.tvNombreJugador));
        assertEquals("11", texto(fila(lista, 11), R.id.tvPuestoJugador));
    }

    @Test
    public void tocarUnJugadorAbreSuPerfil() {
        RankingActivity ranking = abrirRanking();
        RecyclerView lista = pestana(ranking, 0).getView().findViewById(R.id.recyclerRanking);
        // Row 1 is the seed's second player, who ranks ahead of Ana's 0 points, and the profile
        // Intent carries that player's seed id.
        fila(lista, 1).findViewById(R.id.container).performClick();

        Intent perfil = shadowOf(ranking).getNextStartedActivity();
        assertEquals(PerfilJugadorActivity.class.getName(), perfil.getComponent().getClassName());
        assertEquals("semilla2", perfil.getStringExtra("jugador"));
    }

    @Test
    public void rankingCiudadEmpiezaPorLaCiudadDelJugadorYCambiaAlElegirOtra() {
        RankingActivity ranking = abrirRanking();
        View ciudad = pestana(ranking, 1).getView();
        RecyclerView ciudades = ciudad.findViewById(R.id.recyclerCiudad);
        RecyclerView lista = ciudad.findViewById(R.id.recyclerRanking);

        assertEquals(3, ciudades.getAdapter().getItemCount()); // Toledo is not active
        // The city list starts with the player's own city, Madrid, marked as selected.
        assertEquals("Madrid", texto(fila(ciudades, 0), R.id.tvNombreCiudad));
        assertEquals(View.VISIBLE, fila(ciudades, 0).findViewById(R.id.ivMarcado).getVisibility());
        // Madrid has Lucia and then Ana, and the pinned row shows Ana's place as 2.
        assertEquals(2, lista.getAdapter().getItemCount());
        assertEquals("Lucia", texto(fila(lista, 0), R.id.tvNombreJugador));
        assertEquals("Ana", texto(fila(lista, 1), R.id.tvNombreJugador));
        assertEquals("2", texto(fijada(ciudad), R.id.tvPuestoJugador));

        fila(ciudades, 1).findViewById(R.id.container).performClick(); // Madrid first, then Sevilla, Valencia
        idle();
        assertEquals("Sevilla", texto(fila(ciudades, 1), R.id.tvNombreCiudad));
        // After switching to Sevilla, only Pablo is listed. The pinned row is hidden because Ana
        // is not in that city, and the no-players label stays hidden because the list is not
        // empty.
        assertEquals(1, lista.getAdapter().getItemCount());
        assertEquals("Pablo", texto(fila(lista, 0), R.id.tvNombreJugador));
        assertEquals(View.GONE, fijada(ciudad).getVisibility());
        assertEquals(View.GONE, ciudad.findViewById(R.id.tvNoHayJugadores).getVisibility());

        fila(ciudades, 2).findViewById(R.id.container).performClick(); // Valencia has no players
        idle();
        // Valencia gives an empty list, and only then is the no-players label shown.
        assertEquals(0, lista.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, ciudad.findViewById(R.id.tvNoHayJugadores).getVisibility());
    }

    @Test
    public void laCiudadDelJugadorFijaSuFilaCuandoQuedaFueraDeLaLista() {
        FirebaseController puntos = new FirebaseController(null);
        // Eight extra Madrid players with 100 to 800 points, so Madrid has 10 players and Ana, at
        // 0, is last.
        for (int i = 1; i <= 8; i++) {
            new DatabaseController().crearInformacionNuevoUsuario("otro" + i, "Otro" + i, "c1", "", "", "", null);
            puntos.actualizarPuntosJugador("otro" + i, "c1", 100 * i);
        }
        idle();
        View ciudad = pestana(abrirRanking(), 1).getView();
        RecyclerView lista = ciudad.findViewById(R.id.recyclerRanking);
        assertEquals(11, lista.getAdapter().getItemCount()); // 10 players + the separator row
        assertNull(fila(lista, 10)); // Ana, last of Madrid, is off screen: pinned below the list
        assertEquals(View.VISIBLE, fijada(ciudad).getVisibility());
    }

    // ---------------------------------------------------------------- Perfil

    @Test
    public void perfilMuestraLosDatosYEstadisticasDelJugadorDelExtra() {
        // The profile shows whichever player the "jugador" extra names, here the seed's Lucia.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PerfilJugadorActivity.class).putExtra("jugador", "semilla1");
        PerfilJugadorActivity perfil = Robolectric.buildActivity(PerfilJugadorActivity.class, i).setup().get();
        idle();
        View raiz = perfil.getWindow().getDecorView();
        assertEquals("Lucia", texto(raiz, R.id.tvNombreJugador));
        assertEquals("Madrid", texto(raiz, R.id.tvCiudad));
        assertEquals("800", texto(raiz, R.id.tvMonedasJugador));
        // The expected points are formatted with the same pattern in the default locale, so the
        // grouping separator matches whatever the app produces.
        assertEquals(new java.text.DecimalFormat("#,###,###").format(1200), texto(raiz, R.id.tvPuntosJugador));
        assertEquals("22", texto(raiz, R.id.tvPartidasGanadasValor));
        assertEquals("40", texto(raiz, R.id.tvPartidasJugadasValor));
        assertEquals("0", texto(raiz, R.id.tvSolosGanadosValor));
    }

    @Test
    public void perfilSinDatosOCerradoAntesDeLlegarNoFalla() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PerfilJugadorActivity.class).putExtra("jugador", "nadie");
        Robolectric.buildActivity(PerfilJugadorActivity.class, i).setup(); // no info: the lookup answers null
        idle();

        // Calling putExtra on the same Intent replaces "nadie" with the seed id.
        org.robolectric.android.controller.ActivityController<PerfilJugadorActivity> c =
                Robolectric.buildActivity(PerfilJugadorActivity.class, i.putExtra("jugador", "semilla1")).setup();
        // The activity is closed and destroyed first, then the profile callback is called directly
        // with a player; the test only requires that this throws no exception.
        c.get().onBackPressed();
        c.pause().stop().destroy();
        c.get().onGetInfoJugador(new firebase.modelos.Jugador("semilla1", "Lucia", "", 0, "", 0, "Madrid", "https://foto.example/l.png"));
    }

    // ---------------------------------------------------------------- Opciones

    private OpcionesAjustesActivity abrirOpciones(boolean online) {
        // The "online" extra decides whether the name and city rows are offered.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OpcionesAjustesActivity.class).putExtra("online", online);
        OpcionesAjustesActivity opciones = Robolectric.buildActivity(OpcionesAjustesActivity.class, i).setup().get();
        idle();
        return opciones;
    }

    private static Dialog dialogo() {
        // The idle lets the dialog opened by the click appear, and ShadowDialog returns the most
        // recently shown one.
        idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void cambiarNombreLoGuardaYLoMuestraYUnNombreVacioSeRechaza() {
        OpcionesAjustesActivity opciones = abrirOpciones(true);
        assertEquals("Ana", texto(opciones.getWindow().getDecorView(), R.id.tvNombreJugadorValor));

        opciones.findViewById(R.id.bCambiarNombreJugador).performClick();
        Dialog d = dialogo();
        ((EditText) d.findViewById(R.id.etNombre)).setText("   ");
        d.findViewById(R.id.bSiguiente).performClick();
        idle();
        assertEquals(opciones.getString(R.string.error_ingresa_nombre), ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        assertEquals("Ana", leer("jugadores/" + uid + "/info/nombre"));

        ((EditText) d.findViewById(R.id.etNombre)).setText(" Beatriz ");
        d.findViewById(R.id.bSiguiente).performClick();
        idle();
        assertFalse(d.isShowing());
        assertEquals("Beatriz", leer("jugadores/" + uid + "/info/nombre"));
        assertEquals("Beatriz", texto(opciones.getWindow().getDecorView(), R.id.tvNombreJugadorValor));
    }

    private void elegirCiudad(OpcionesAjustesActivity opciones, String nombre) {
        opciones.findViewById(R.id.bCambiarCiudadJugador).performClick();
        Dialog d = dialogo();
        Spinner spinner = d.findViewById(R.id.spinnerCiudad);
        // The spinner item is selected by its label; if no label matches, the current selection is
        // kept.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(nombre)) spinner.setSelection(i);
        }
        d.findViewById(R.id.bSiguiente).performClick();
        idle();
    }

    @Test
    public void cambiarCiudadMueveAlJugadorDeCiudadYLaMuestra() {
        OpcionesAjustesActivity opciones = abrirOpciones(true);
        assertEquals("Madrid", texto(opciones.getWindow().getDecorView(), R.id.tvCiudadJugadorValor));

        // Confirming with the placeholder entry shows an error and leaves the stored city as c1.
        elegirCiudad(opciones, opciones.getString(R.string.texto_seleccione_ciudad));
        assertEquals(opciones.getString(R.string.error_seleccione_ciudad), ShadowToast.getTextOfLatestToast());
        assertEquals("c1", leer("jugadores/" + uid + "/info/ciudad"));

        // Moving to Sevilla stores c2, removes Ana from c1's player list, and adds her to c2 with
        // 0 points (read back as Long).
        elegirCiudad(opciones, "Sevilla");
        assertEquals("Sevilla", texto(opciones.getWindow().getDecorView(), R.id.tvCiudadJugadorValor));
        assertEquals("c2", leer("jugadores/" + uid + "/info/ciudad"));
        assertNull(leer("ciudades/c1/jugadores/" + uid));
        assertEquals(0L, leer("ciudades/c2/jugadores/" + uid));

        elegirCiudad(opciones, "Valencia"); // a second change in the same visit leaves Sevilla
        assertEquals("c3", leer("jugadores/" + uid + "/info/ciudad"));
        assertNull(leer("ciudades/c2/jugadores/" + uid));
        assertEquals(0L, leer("ciudades/c3/jugadores/" + uid));
    }

    @Test
    public void cambiarCiudadSinDatosDelJugadorLaGuarda() {
        // Ana's city is removed before the screen opens, so the screen finds no city for her and
        // the change still has to be stored.
        FirebaseDatabase.getInstance().getReference().child("jugadores").child(uid).child("info").child("ciudad").setValue(null);
        idle();
        OpcionesAjustesActivity opciones = abrirOpciones(true); // the lookup found no player
        elegirCiudad(opciones, "Sevilla");
        assertEquals("c2", leer("jugadores/" + uid + "/info/ciudad"));
        assertEquals("Sevilla", texto(opciones.getWindow().getDecorView(), R.id.tvCiudadJugadorValor));
    }

    @Test
    public void sonidoVibracionYNotificacionesSeGuardanYSeMuestran() {
        OpcionesAjustesActivity opciones = abrirOpciones(true);
        int[][] filas = {{R.id.bCambiarSonidoJugador, R.id.tvSonidoJugadorValor},
                {R.id.bCambiarVibracionJugador, R.id.tvVibracionJugadorValor},
                {R.id.bCambiarNotificacionesJugador, R.id.tvNotificacionesJugadorValor}};
        for (int[] fila : filas) {
            // Each switch is toggled twice, so it goes both ways. After every click a new options
            // screen is opened to show that the value was stored, and both screens must show the
            // same text.
            for (int vez = 0; vez < 2; vez++) {
                boolean antes = texto(opciones.getWindow().getDecorView(), fila[1]).equals(opciones.getString(R.string.texto_activado));
                opciones.findViewById(fila[0]).performClick();
                OpcionesAjustesActivity otra = abrirOpciones(true); // stored: shown again on a new visit
                assertEquals(opciones.getString(antes ? R.string.texto_desactivado : R.string.texto_activado),
                        texto(otra.getWindow().getDecorView(), fila[1]));
                assertEquals(texto(otra.getWindow().getDecorView(), fila[1]), texto(opciones.getWindow().getDecorView(), fila[1]));
            }
        }
    }

    @Test
    public void laVelocidadElegidaSeGuardaYSeMuestra() {
        OpcionesAjustesActivity opciones = abrirOpciones(true);
        // The default speed is RAPIDA, and spinner entry 0 stores LENTA, which is both saved and
        // shown.
        assertEquals("RAPIDA", texto(opciones.getWindow().getDecorView(), R.id.tvVelocidadJuegoValor));
        opciones.findViewById(R.id.bCambiarVelocidadJuego).performClick();
        Dialog d = dialogo();
        ((Spinner) d.findViewById(R.id.spinnerVelocidades)).setSelection(0);
        d.findViewById(R.id.bSiguiente).performClick();
        assertEquals("LENTA", Funciones.getConfiguracionVelocidad(opciones));
        assertEquals("LENTA", texto(opciones.getWindow().getDecorView(), R.id.tvVelocidadJuegoValor));
    }

    @Test
    public void enlacesYValoracionAbrenSuIntentYLaValoracionSeGuarda() {
        OpcionesAjustesActivity opciones = abrirOpciones(true);
        // The view ids are kept as strings in the table and parsed back when each button is
        // clicked; each link button opens an ACTION_VIEW Intent with its address.
        String[][] enlaces = {{"" + R.id.bVerAcercaNosotros, "https://juego.example/quienes-somos/"},
                {"" + R.id.bHacerSugerencia, "https://juego.example/buzon-sugerencias/"},
                {"" + R.id.bVerAvisoLegal, "https://juego.example/aviso-legal/"}};
        for (String[] enlace : enlaces) {
            opciones.findViewById(Integer.parseInt(enlace[0])).performClick();
            Intent abierto = shadowOf(opciones).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, abierto.getAction());
            assertEquals(enlace[1], abierto.getDataString());
        }
        ((android.widget.RatingBar) opciones.findViewById(R.id.ratingBar)).setRating(3);
        opciones.findViewById(R.id.bCambiarValoracion).performClick();
        assertEquals(3f, Funciones.getValoracion(opciones), 0f);
        Intent tienda = shadowOf(opciones).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tienda.getAction());
        assertEquals("market", tienda.getData().getScheme());
    }

    @Test
    public void desconectarCierraLaSesionYVuelveAlLogin() {
        OpcionesAjustesActivity opciones = abrirOpciones(true);
        // The preferences are set as a login would leave them, so the test can check that the user
        // key is removed.
        opciones.getSharedPreferences(Vars.PREFERENCIAS_JUGADOR, Context.MODE_PRIVATE).edit()
                .putString(Vars.PREF_USER, uid).putBoolean(Vars.ONLINE, true).apply(); // as the login leaves them

        // This button signs out: no current user remains, the screen finishes, and the login
        // activity is started.
        opciones.findViewById(R.id.bCambiarFacebookJugador).performClick();

        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(opciones.isFinishing());
        Intent login = shadowOf(opciones).getNextStartedActivity();
        assertEquals(CuatrolaandroideActivity.class.getName(), login.getComponent().getClassName());
        // like the menu's own sign-out: the next account logging in is looked up again
        assertFalse(opciones.getSharedPreferences(Vars.PREFERENCIAS_JUGADOR, Context.MODE_PRIVATE).contains(Vars.PREF_USER));
    }

    @Test
    public void sinConexionNoSeMuestranNombreNiCiudad() {
        OpcionesAjustesActivity opciones = abrirOpciones(false);
        // Offline, the name and city rows are hidden, and the account row shows the offline-mode
        // text instead.
        assertEquals(View.GONE, opciones.findViewById(R.id.layoutNombreJugador).getVisibility());
        assertEquals(View.GONE, opciones.findViewById(R.id.layoutCiudad).getVisibility());
        assertEquals(opciones.getString(R.string.texto_modo_sin_conexion), texto(opciones.getWindow().getDecorView(), R.id.tvFacebookJugadorValor));
    }
}
