/*
 * Robolectric tests for the screens that open straight from an Intent: the weekly scoreboard, the
 * league, friend search, the scoreboard list, the landing screen and the seven-and-a-half table.
 * Before each test, Ana signs in anonymously and her player records are created under that uid.
 * Each test then writes any extra data it needs, builds the activity or fragment, and drains the
 * main looper before reading views, because the database answers arrive as queued callbacks. The
 * shared helpers lay out ranking lists and read their rows as "name points", host the friends
 * ranking on its own, and rebuild a pager page's view so a test can check that reloading lists
 * each player only once.
 */
package com.melroria.talsatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.AccessToken;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.melroria.talsatro.fragments.CarreraLigaFragment;
import com.melroria.talsatro.fragments.InfoLigaFragment;
import com.melroria.talsatro.fragments.MarcadorSemanaActualFragment;
import com.melroria.talsatro.fragments.MarcadorSemanaPasadaFragment;
import com.melroria.talsatro.fragments.PosicionesLigaFragment;
import com.melroria.talsatro.fragments.RankingAmigosFragment;
import com.melroria.talsatro.fragments.RankingCiudadFragment;
import com.melroria.talsatro.fragments.RankingGeneralFragment;

import es.miroro.sieteymediacontroller.controlador.CrupierController;
import es.miroro.sieteymediacontroller.modelo.objetos.Carta;
import es.miroro.sieteymediacontroller.modelo.objetos.Tapete;
import firebase.modelos.Ciudad;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import utils.DatabaseController;

/** The screens no menu item starts, each opened from its own Intent (data: firebase-seed.json + Ana, signed in). */
@RunWith(RobolectricTestRunner.class)
public class PantallasSinMenuTest {

    /**
     * Ana's anonymous uid, used as the key of her nodes in the league, player and friend data.
     */
    private String uid;

    @Before
    public void anaConectada() {
        // The three resets run before signing in, so the uid and the records written next belong
        // to this test alone and no session is left over from an earlier test.
        FirebaseAuth.reset();
        FirebaseDatabase.reset();
        AccessToken.reset();
        FirebaseAuth.getInstance().signInAnonymously();
        uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // Ana is created in city c1 with empty extra fields and no city list; her rows and pinned
        // entries in the rankings come from this record.
        new DatabaseController().crearInformacionNuevoUsuario(uid, "Ana", "c1", "ana@talsatro.example", "", "", new ArrayList<Ciudad>());
    }

    /**
     * Runs every task queued on the main looper, which is how database listeners deliver data
     * here; assertions made after a build or a click need this call first.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Name and points of each ranking row the list shows. */
    private static List<String> filas(View raiz) {
        // A RecyclerView creates child views only after measure and layout, so without these two
        // calls the child count would be 0; the 480x1600 exact size leaves room for every row
        // these tests expect, and rows past that height would not appear.
        RecyclerView lista = raiz.findViewById(R.id.recyclerRanking);
        lista.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        lista.layout(0, 0, 480, 1600);
        List<String> r = new ArrayList<>();
        // Counts the laid-out children, not the adapter's items, so a row scrolled out of view is
        // not included.
        for (int i = 0; i < lista.getChildCount(); i++) {
            View fila = lista.getChildAt(i);
            // Builds one entry per row from two text views, for example "Lucia 150".
            r.add(((TextView) fila.findViewById(R.id.tvNombreJugador)).getText() + " " + ((TextView) fila.findViewById(R.id.tvPuntosJugador)).getText());
        }
        return r;
    }

    /** The friends ranking, hosted on its own as no pager holds it. */
    private static List<String> rankingAmigos() {
        // The bare FragmentActivity is already resumed after setup, and commitNow adds the
        // fragment synchronously, so its view exists once the call returns; the idle then lets the
        // friends data arrive.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new RankingAmigosFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return filas(fragment.getView());
    }

    /** The page's view taken down and built again, as the pager does with a page two away from the one shown. */
    private static View rehecha(FragmentActivity activity, Fragment pagina) {
        // detach destroys the page's view but keeps the fragment instance, and attach builds a new
        // view, which loads its data again; each commitNow runs at once, so getView returns the
        // new view.
        activity.getSupportFragmentManager().beginTransaction().detach(pagina).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(pagina).commitNow();
        idle();
        return pagina.getView();
    }

    private static FragmentPagerAdapter paginas(FragmentActivity activity) {
        // The idle lets the pager create its first pages before the adapter is read; the cast
        // expects the container to be a ViewPager with a FragmentPagerAdapter.
        idle();
        return (FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.container)).getAdapter();
    }

    @Test
    public void marcadorSemanalMuestraTorneoYLasDosSemanasYAbreElPerfil() {
        MarcadorSemanalActivity activity = Robolectric.buildActivity(MarcadorSemanalActivity.class).setup().get();
        FragmentPagerAdapter paginas = paginas(activity);
        // Three pages: index 0 holds the tournament sign-up button, index 1 the current week and
        // index 2 the last week, whose title is checked on the next line.
        assertEquals(3, paginas.getCount());
        assertEquals(activity.getString(R.string.titulo_marcador_semana_pasada), paginas.getPageTitle(2));
        assertTrue(paginas.getItem(0).getView().findViewById(R.id.bInscribirme).isShown());

        View semanaActual = paginas.getItem(1).getView();
        // Lucia comes first with 150 and Pablo second with 90; Ana has no weekly points and does
        // not appear.
        assertEquals(Arrays.asList("Lucia 150", "Pablo 90"), filas(semanaActual));
        ((ViewPager) activity.findViewById(R.id.container)).setCurrentItem(2);
        idle();
        assertEquals(Arrays.asList("Pablo 340", "Lucia 210"), filas(paginas.getItem(2).getView()));
        // a page built again fetches its week again: each player once
        assertEquals(Arrays.asList("Lucia 150", "Pablo 90"), filas(rehecha(activity, paginas.getItem(1))));
        assertEquals(Arrays.asList("Pablo 340", "Lucia 210"), filas(rehecha(activity, paginas.getItem(2))));
        // The view is fetched again because rehecha replaced it, and the old view is no longer
        // attached.
        semanaActual = paginas.getItem(1).getView();

        View lucia = ((RecyclerView) semanaActual.findViewById(R.id.recyclerRanking)).getChildAt(0);
        // The click goes to the row's container view, and the started Intent carries the seed id
        // of the first row in the "jugador" extra.
        lucia.findViewById(R.id.container).performClick();
        Intent perfil = shadowOf(activity).getNextStartedActivity();
        assertEquals(PerfilJugadorActivity.class.getName(), perfil.getComponent().getClassName());
        assertEquals("semilla1", perfil.getStringExtra("jugador"));
    }

    @Test
    public void ligaMuestraInfoClasificacionYCarreraDeCuatroSemanas() {
        Map<String, Object> liga = new HashMap<>();
        // Ana's league node: card 4 and suit 3 for the current league with 2500 points, card and
        // suit for weeks 1 and 2, and only points for week 3. It is written before the activity is
        // built, so the first read already sees it.
        liga.put("carta_liga", 4);
        liga.put("palo_liga", 3);
        liga.put("puntos", 2500);
        liga.put("semana1_carta", 4);
        liga.put("semana1_palo", 2);
        liga.put("semana1_puntos", 9100);
        liga.put("semana2_carta", 5);
        liga.put("semana2_palo", 4);
        liga.put("semana2_puntos", 8000);
        liga.put("semana3_puntos", 40);
        FirebaseDatabase.getInstance().getReference().child("liga").child(uid).updateChildren(liga);

        LigaActivity activity = Robolectric.buildActivity(LigaActivity.class).setup().get();
        FragmentPagerAdapter paginas = paginas(activity);
        View info = paginas.getItem(0).getView();
        // The test expects card 4 to show as the caballos league, suit 3 as the basto category,
        // and the raw points followed by "XP".
        assertEquals(activity.getString(R.string.texto_liga_caballos), ((TextView) info.findViewById(R.id.tvLigaActual)).getText().toString());
        assertEquals(activity.getString(R.string.texto_basto), ((TextView) info.findViewById(R.id.tvCategoria)).getText().toString());
        assertEquals("2500 XP", ((TextView) info.findViewById(R.id.tvExperiencia)).getText().toString());
        // no time server answers (servidor.example is loopback): no days left, the screen stays
        assertEquals("", ((TextView) info.findViewById(R.id.textView6)).getText().toString());
        assertFalse(activity.isFinishing());

        // The positions page formats points with a grouping separator ("2,500"), while the info
        // page shows them raw; Ana leads with her league points.
        assertEquals(Arrays.asList("Ana 2,500", "Lucia 300", "Pablo 120"), filas(paginas.getItem(1).getView()));
        // the pinned row keeps the league points (Ana has 0 general points), and a page built again lists each player once
        assertEquals("2,500", ((TextView) ((ViewGroup) paginas.getItem(1).getView()).getChildAt(2).findViewById(R.id.tvPuntosJugador)).getText().toString());
        assertEquals(Arrays.asList("Ana 2,500", "Lucia 300", "Pablo 120"), filas(rehecha(activity, paginas.getItem(1))));

        ((ViewPager) activity.findViewById(R.id.container)).setCurrentItem(2);
        idle();
        View carrera = paginas.getItem(2).getView();
        // Each pair maps a week's text view to the value expected there: this week comes from
        // "puntos" and the three earlier weeks from semana1..3_puntos. Week 3 has points but no
        // card.
        for (int[] semana : new int[][] {{R.id.tvEstaSemanaValor, 2500}, {R.id.tvHaceUnaSemanasValor, 9100},
                {R.id.tvHaceDosSemanasValor, 8000}, {R.id.tvHaceTresSemanasValor, 40}}) {
            assertEquals(String.valueOf(semana[1]), ((TextView) carrera.findViewById(semana[0])).getText().toString());
        }
        RecyclerView ligas = carrera.findViewById(R.id.recyclerLiga);
        // Same measure and layout as in filas, so the league rows exist as children.
        ligas.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        ligas.layout(0, 0, 480, 1600);
        // Five league rows are laid out, and caballos is at index 3.
        assertEquals(5, ligas.getChildCount());
        View caballos = ligas.getChildAt(3);
        assertEquals(activity.getString(R.string.texto_liga_caballos), ((TextView) caballos.findViewById(R.id.tvNombreLiga)).getText().toString());
        // copa, espada and the player's basto reached; oro still greyed
        assertNull(caballos.findViewById(R.id.ivPrimeraCarta2).getBackground());
        assertNull(caballos.findViewById(R.id.ivSegundaCarta2).getBackground());
        assertNull(caballos.findViewById(R.id.ivTerceraCarta2).getBackground());
        assertNotNull(caballos.findViewById(R.id.ivCuartaCarta2).getBackground());
        assertNotNull(ligas.getChildAt(2).findViewById(R.id.ivPrimeraCarta2).getBackground());
        assertNull(ligas.getChildAt(4).findViewById(R.id.ivCuartaCarta2).getBackground());
        // a row recycled from the greyed aces to the sotas is no longer greyed
        RecyclerView.ViewHolder fila = ligas.getAdapter().createViewHolder(ligas, 0);
        ligas.getAdapter().bindViewHolder(fila, 0);
        ligas.getAdapter().bindViewHolder(fila, 4);
        assertNull(fila.itemView.findViewById(R.id.ivPrimeraCarta2).getBackground());
    }

    @Test
    public void dejarLasPantallasAntesDeQueLleguenLosDatosNoCierraLaApp() {
        // Ana with a photo, which the pinned rows load; the city ranking opens on her city
        FirebaseDatabase.getInstance().getReference().child("jugadores").child(uid).child("info").child("foto").setValue("https://fotos.example/ana.png");
        // Every page gets the same Madrid bundle; only the city ranking needs the "ciudad" key,
        // and it opens on that city.
        Bundle madrid = new Bundle();
        madrid.putString("ciudad", "Madrid");
        for (Fragment pagina : Arrays.asList(new InfoLigaFragment(), new PosicionesLigaFragment(), new CarreraLigaFragment(),
                new MarcadorSemanaActualFragment(), new MarcadorSemanaPasadaFragment(), new RankingGeneralFragment(), new RankingCiudadFragment())) {
            pagina.setArguments(madrid);
            // The host is paused, stopped and destroyed right after the page is added, so the
            // database answers queued by the page arrive after its view is gone. The test asserts
            // nothing and passes as long as the idle throws no exception.
            ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
            host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, pagina).commitNow();
            host.pause().stop().destroy();
            idle(); // the data arrives for a page no longer on screen
        }
    }

    @Test
    public void buscarPorEmailYAgregarAmigoQueSaleEnElRankingDeAmigos() {
        InvitarAmigosActivity activity = Robolectric.buildActivity(InvitarAmigosActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etBuscarJugador)).setText(" pablo@talsatro.example ");
        activity.findViewById(R.id.bBuscar).performClick();
        idle();
        // The result row appears only when a player is found.
        assertTrue(activity.findViewById(R.id.container).isShown());
        assertEquals("Pablo", ((TextView) activity.findViewById(R.id.tvNombreJugador)).getText().toString());

        activity.findViewById(R.id.bAdd).performClick();
        // Adding shows a confirmation toast and hides the result row at once; the idle after it
        // lets the friend write land before the friends ranking is built.
        assertEquals(activity.getString(R.string.texto_jugador_add), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.findViewById(R.id.container).isShown());
        idle();
        // Pablo is now Ana's only friend and is listed with his 700 points.
        assertEquals(Arrays.asList("Pablo 700"), rankingAmigos());
    }

    @Test
    public void buscarUnEmailSinJugadorAvisa() {
        InvitarAmigosActivity activity = Robolectric.buildActivity(InvitarAmigosActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etBuscarJugador)).setText("nadie@talsatro.example");
        activity.findViewById(R.id.bBuscar).performClick();
        idle();
        // With no match, the result row stays hidden, a toast explains why, and no friend is
        // added.
        assertFalse(activity.findViewById(R.id.container).isShown());
        assertEquals(activity.getString(R.string.texto_no_se_encontro_jugador), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(), rankingAmigos());
    }

    @Test
    public void marcadoresListaYAgregaAmigoAlJugadorConectado() {
        // Gives semilla1 (Lucia) a photo value, so her row loads a drawable and Pablo's row has
        // none.
        FirebaseDatabase.getInstance().getReference().child("jugadores").child("semilla1").child("info").child("foto")
                .setValue("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=");
        MarcadoresActivity activity = Robolectric.buildActivity(MarcadoresActivity.class).setup().get();
        idle();
        RecyclerView lista = activity.findViewById(R.id.recycler_view);
        lista.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        lista.layout(0, 0, 480, 1600);
        // Two rows, Lucia and Pablo; the first row shows position 1 with 1200 points.
        assertEquals(2, lista.getChildCount());
        assertEquals("1", ((TextView) lista.getChildAt(0).findViewById(R.id.posicion_ranking)).getText().toString());
        assertEquals("1200", ((TextView) lista.getChildAt(0).findViewById(R.id.puntos)).getText().toString());
        View lucia = null;
        // Lucia's row is found by her points, not by index.
        for (int i = 0; i < lista.getChildCount(); i++) {
            if ("1200".contentEquals(((TextView) lista.getChildAt(i).findViewById(R.id.puntos)).getText())) lucia = lista.getChildAt(i);
        }
        // The city column shows the stored id "c1" as it is.
        assertEquals("c1", ((TextView) lucia.findViewById(R.id.ciudad)).getText().toString());
        // a row recycled from Lucia, who has a photo, to Pablo, who has none, shows no photo
        RecyclerView.ViewHolder fila = lista.getAdapter().createViewHolder(lista, 0);
        lista.getAdapter().bindViewHolder(fila, 0);
        assertNotNull(((ImageView) fila.itemView.findViewById(R.id.ivFoto)).getDrawable());
        lista.getAdapter().bindViewHolder(fila, 1);
        assertNull(((ImageView) fila.itemView.findViewById(R.id.ivFoto)).getDrawable());

        // Adding Lucia shows her name in the toast and removes her from this list, so the item
        // count drops from 2 to 1.
        lucia.findViewById(R.id.ivAdd).performClick();
        idle();
        assertEquals("Se ha añadido el jugador Lucia a la lista de amigos", ShadowToast.getTextOfLatestToast());
        assertEquals(1, lista.getAdapter().getItemCount());
        // The friends ranking then lists her with the grouped total "1,200".
        assertEquals(Arrays.asList("Lucia 1,200"), rankingAmigos());
    }

    @Test
    public void landingMuestraElPackDeMonedas() {
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        assertTrue(activity.findViewById(R.id.ivMonedas).isShown());
        Button comprar = activity.findViewById(R.id.bComprar);
        assertTrue(comprar.isShown());
        assertEquals(activity.getString(R.string.text_mas_monedas), comprar.getText().toString());
        // Index 2 of getCompoundDrawables is the right-hand drawable, so the buy button carries an
        // icon beside its text.
        assertNotNull(comprar.getCompoundDrawables()[2]);
    }

    /** MiroRoActivity's callbacks are empty and its layout shows nothing: a subclass records what the engine sends it. */
    public static class SieteYMediaVista extends MiroRoActivity {
        /**
         * Events in the order the engine calls them; the test reads this list directly.
         */
        final List<String> eventos = new ArrayList<>();

        @Override
        public void nuevaPartida() {
            eventos.add("nuevaPartida");
        }

        @Override
        public void nuevaCarta(Carta carta, boolean pide, Tapete tapete) {
            // Each entry starts with "banca " when pide is true and "jugador " otherwise, then the
            // dealer's and player's card counts on the table, for example "banca 1-0".
            eventos.add((pide ? "banca " : "jugador ") + tapete.countCartasBanca() + "-" + tapete.countCartasJugador());
        }
    }

    @Test
    public void sieteYMediaEmpiezaUnaPartidaYReparte() {
        // Setting up the activity already starts a game, so nuevaPartida is recorded before any
        // call from the test.
        SieteYMediaVista activity = Robolectric.buildActivity(SieteYMediaVista.class).setup().get();
        assertEquals(Arrays.asList("nuevaPartida"), activity.eventos);
        // The test reaches the engine through the CrupierController singleton, the same instance
        // the activity uses. Asking for a card records "banca 1-0", and continuing records
        // "jugador 1-1".
        CrupierController.getInstance().viewPideCarta();
        CrupierController.getInstance().continuar();
        assertEquals(Arrays.asList("nuevaPartida", "banca 1-0", "jugador 1-1"), activity.eventos);
    }
}
