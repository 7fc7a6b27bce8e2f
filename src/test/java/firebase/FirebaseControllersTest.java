/*
 * Exercises the project's Firebase controllers against an in-memory database that setUp resets,
 * along with auth and remote config, before every test. Each controller gets a listener built by
 * oyente, a dynamic proxy that stores each call's arguments under the method name. resultado then
 * runs the main looper and pops the first argument of the awaited call. nuevoJugador adds a player
 * in city c1 beside the seeded players, and most tests compare rankings as "name points" strings
 * from nombresYPuntos.
 */
package firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import firebase.modelos.Ciudad;
import firebase.modelos.Jugador;
import firebase.modelos.Liga;
import firebase.modelos.Ranking;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.DatabaseController;
import utils.ParametrosJugador;
import utils.Vars;

/** The data jobs through the project's controllers on the in-memory database (seed: firebase-seed.json). */
@RunWith(RobolectricTestRunner.class)
public class FirebaseControllersTest {

    /**
     * Only the latest arguments per method name are kept; a second call to the same method before
     * resultado replaces the first.
     */
    private final Map<String, Object[]> llamadas = new HashMap<>();
    /**
     * The Robolectric application, used for remote-config parameters and string resources.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Resetting all three before each test keeps writes and signed-in users from carrying over
        // between tests.
        FirebaseDatabase.reset();
        FirebaseAuth.reset();
        FirebaseRemoteConfig.reset();
    }

    /** Records each listener call by method name. */
    @SuppressWarnings("unchecked")
    private <T> T oyente(Class<T> tipo) {
        return (T) Proxy.newProxyInstance(tipo.getClassLoader(), new Class<?>[]{tipo}, (p, m, args) -> {
            llamadas.put(m.getName(), args);
            return null;
        });
    }

    /** Runs the posted callbacks and returns the first argument of the awaited one. */
    @SuppressWarnings("unchecked")
    private <T> T resultado(String metodo) {
        // Idling runs the callbacks posted to the main looper; until then the awaited call may not
        // have been recorded.
        shadowOf(Looper.getMainLooper()).idle();
        // Removing the entry lets each recorded call satisfy one resultado only, so an earlier
        // result cannot pass a later check.
        Object[] args = llamadas.remove(metodo);
        // This also fails for a method called with no arguments, since a proxy then receives null
        // args.
        assertNotNull("sin llamada a " + metodo, args);
        return (T) args[0];
    }

    /** As the registration dialog does (CuatrolaandroideActivity:650-659) after an anonymous sign-in. */
    private String nuevoJugador() {
        // Signing in first provides the uid under which the new player's data is written.
        FirebaseAuth.getInstance().signInAnonymously();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // Must be set before the user is created; the tests expect the new player to start with
        // 500 coins.
        Vars.DEFAULT_INITIAL_COINS = ParametrosJugador.getInstance(context).getLong("default_monedas");
        new DatabaseController().crearInformacionNuevoUsuario(uid, "Ana", "c1", "ana@talsatro.example", null, "", new ArrayList<Ciudad>());
        return uid;
    }

    private static List<String> nombresYPuntos(List<Ranking> lista) {
        // A blank ranking row prints as " 0", and a ranked player with no name prints as "null"
        // plus its points.
        List<String> r = new ArrayList<>();
        for (Ranking ranking : lista)
            r.add(ranking.getNombre() + " " + ranking.getPuntos());
        return r;
    }

    @Test
    public void nuevoJugadorSeEncuentraYSeLee() {
        String uid = nuevoJugador();
        FirebaseLoginController login = new FirebaseLoginController(oyente(FirebaseLoginListener.class));
        // The email is given in upper case and still matches, so the lookup ignores case.
        login.buscarUsuario(uid, "ANA@talsatro.example");
        assertEquals(true, resultado("onExisteUsuario"));
        // A correct email under an unknown uid reports false.
        login.buscarUsuario("desconocido", "ana@talsatro.example");
        assertEquals(false, resultado("onExisteUsuario"));

        new FirebaseController(oyente(FirebaseListener.class)).getInfoJugador(uid);
        Jugador jugador = resultado("onGetInfoJugador");
        assertEquals("Ana", jugador.getNombre());
        // Only the city id was stored; the name is resolved from the seeded city c1.
        assertEquals("Madrid", jugador.getCiudad());
        assertEquals("c1", jugador.getIdCiudad());
        assertEquals(500, jugador.getMonedas());
        assertEquals("", jugador.getFoto());
    }

    @Test
    public void rankingsGeneralYCiudadOrdenadosPorPuntos() {
        nuevoJugador();
        FirebaseRankingController ranking = new FirebaseRankingController(oyente(FirebaseRankingListener.class));
        // All players ordered by points, highest first, with the new player last at 0.
        ranking.getRankingGeneral();
        assertEquals(Arrays.asList("Lucia 1200", "Pablo 700", "Ana 0"), nombresYPuntos(resultado("onGetRankingGeneral")));
        // Restricted to c1, so the seeded player of another city is left out.
        ranking.getRankingCiudad("c1");
        assertEquals(Arrays.asList("Lucia 1200", "Ana 0"), nombresYPuntos(resultado("onGetRankingCiudad")));
    }

    @Test
    public void monedasYPuntosActualizados() {
        String uid = nuevoJugador();
        FirebaseController controller = new FirebaseController(oyente(FirebaseListener.class));
        // 500 - 120 = 380, checked below.
        controller.actualizarMonedasJugador(uid, -120);
        assertEquals(true, resultado("onActualizarMonedasJugador"));
        controller.actualizarPuntosJugador(uid, "c1", 1500);
        // No result is awaited for the points update, so the looper is idled directly to finish it
        // before reading back.
        shadowOf(Looper.getMainLooper()).idle();
        controller.getInfoJugador(uid);
        Jugador jugador = resultado("onGetInfoJugador");
        assertEquals(380, jugador.getMonedas());
        assertEquals(1500, jugador.getPuntos());

        FirebaseRankingController ranking = new FirebaseRankingController(oyente(FirebaseRankingListener.class));
        ranking.getLugarRankingJugador(uid);
        // 1500 beats every seeded score, so the new player is first overall.
        assertEquals(1, (int) resultado("onGetRankingJugador"));
        ranking.getLugarRankingJugadorCiudad("semilla1", "c1");
        // semilla1 drops to second in c1, behind the new player.
        assertEquals(2, (int) resultado("onGetRankingJugador"));
    }

    @Test
    public void marcadorSemanalSumaLosPuntosDeLaSemana() {
        // Adds 100 to semilla2's weekly total, which then reads 190.
        new FirebaseController(oyente(FirebaseListener.class)).actualizarPuntosJugador("semilla2", "c2", 100);
        shadowOf(Looper.getMainLooper()).idle();
        FirebaseRankingController ranking = new FirebaseRankingController(oyente(FirebaseRankingListener.class));
        // Weekly scoreboards come back through onGetRankingGeneral, the same callback as the
        // general ranking.
        ranking.getMarcadorSemanal(Constantes.F_SEMANAL);
        assertEquals(Arrays.asList("Pablo 190", "Lucia 150"), nombresYPuntos(resultado("onGetRankingGeneral")));
        // F_SEMANA_ANTERIOR selects the previous week's board, which has its own totals.
        ranking.getMarcadorSemanal(Constantes.F_SEMANA_ANTERIOR);
        assertEquals(Arrays.asList("Pablo 340", "Lucia 210"), nombresYPuntos(resultado("onGetRankingGeneral")));
    }

    @Test
    public void clasificacionDeLaLiga() {
        String uid = nuevoJugador();
        FirebaseLigaController liga = new FirebaseLigaController(oyente(FirebaseLigaListener.class));
        liga.getRankingLigaGeneral();
        assertEquals(Arrays.asList("Lucia 300", "Pablo 120", "Ana 0"), nombresYPuntos(resultado("onGetRankingLigaGeneral")));
        // semilla2 holds the second-highest league score, so its place is 2.
        liga.getLugarLigaJugador("semilla2");
        assertEquals(2, (int) resultado("onGetRankingLigaJugador"));
        liga.getInfoLigaJugador(uid);
        Liga ligaJugador = resultado("onGetInfoLigaJugador");
        assertEquals(5, ligaJugador.getCarta_liga());
        assertEquals(1, ligaJugador.getPalo_liga());
    }

    @Test
    public void buscarAmigoPorEmailYAgregarlo() {
        String uid = nuevoJugador();
        FirebaseInvitarAmigosController invitar = new FirebaseInvitarAmigosController(oyente(FirebaseInvitarAmigosListener.class));
        // Lookup by email returns the matching player with its userId filled in.
        invitar.buscarJugador("lucia@talsatro.example");
        Jugador amigo = resultado("onBuscarJugador");
        assertEquals("Lucia", amigo.getNombre());
        assertEquals("semilla1", amigo.getUserId());
        invitar.buscarJugador("nadie@talsatro.example");
        assertNull(resultado("onBuscarJugador"));
        // The new player's own address also yields null.
        invitar.buscarJugador("ana@talsatro.example");
        assertNull(resultado("onBuscarJugador"));

        // true adds the friend; the friends ranking then lists only that player, not the owner.
        invitar.addEliminarAmigo(uid, amigo.getUserId(), true);
        new FirebaseRankingController(oyente(FirebaseRankingListener.class)).getRankingAmigos(uid);
        assertEquals(Arrays.asList("Lucia 1200"), nombresYPuntos(resultado("onGetRankingAmigos")));
    }

    @Test
    public void ciudadesDeLaSemilla() {
        // The login list starts with the select-city prompt from resources, followed by the seeded
        // cities.
        new FirebaseLoginController(oyente(FirebaseLoginListener.class)).getCiudadesNombre(context);
        List<Ciudad> login = resultado("onGetCiudades");
        assertEquals("[" + context.getString(com.melroria.talsatro.R.string.texto_seleccione_ciudad) + ", Madrid, Sevilla, Valencia]", login.toString());
        // The ranking's list holds only the cities.
        new FirebaseRankingController(oyente(FirebaseRankingListener.class)).getCiudadesNombre();
        List<Ciudad> ranking = resultado("onGetCiudades");
        assertEquals("[Madrid, Sevilla, Valencia]", ranking.toString());
        // Ciudad's toString gives the name, while the id is kept apart.
        assertEquals("c3", ranking.get(2).getIdCiudad());
    }

    @Test
    public void cambiarNombreYCiudad() {
        String uid = nuevoJugador();
        FirebaseOpcionesJugadorController opciones = new FirebaseOpcionesJugadorController(oyente(FirebaseOpcionesJugadorListener.class));
        // The callback echoes the new name.
        opciones.cambiarNombreJugador(uid, "Ana Maria");
        assertEquals("Ana Maria", resultado("onCambiarNombreJugador"));
        Ciudad sevilla = new Ciudad("Sevilla", true);
        sevilla.setIdCiudad("c2");
        // Moves the player from c1 to c2; the callback returns the Ciudad passed in.
        opciones.cambiarCiudadJugador(sevilla, uid, "c1");
        assertEquals(sevilla, resultado("onCambiarCiudadJugador"));
        opciones.getInfoJugador(uid);
        Jugador jugador = resultado("onGetInfoJugador");
        assertEquals("Ana Maria", jugador.getNombre());
        assertEquals("Sevilla", jugador.getCiudad());

        FirebaseRankingController ranking = new FirebaseRankingController(oyente(FirebaseRankingListener.class));
        // The old city's ranking no longer holds the player, and the new city's lists it in points
        // order.
        ranking.getRankingCiudad("c1");
        assertEquals(Arrays.asList("Lucia 1200"), nombresYPuntos(resultado("onGetRankingCiudad")));
        ranking.getRankingCiudad("c2");
        assertEquals(Arrays.asList("Pablo 700", "Ana Maria 0"), nombresYPuntos(resultado("onGetRankingCiudad")));
    }

    /** A player missing, or without a city, comes back as null (MenuPrincipal then signs out). */
    @Test
    public void jugadorInexistenteOSinCiudad() {
        // A player with a name but no city.
        FirebaseDatabase.getInstance().getReference().child("jugadores").child("sinCiudad").child("info").child("nombre").setValue("Eva");
        // Each controller with its own getInfoJugador must report null both when the node is
        // missing and when the city is missing.
        for (String uid : new String[]{"noExiste", "sinCiudad"}) {
            new FirebaseController(oyente(FirebaseListener.class)).getInfoJugador(uid);
            assertNull(resultado("onGetInfoJugador"));
            new FirebaseRankingController(oyente(FirebaseRankingListener.class)).getInfoJugador(uid);
            assertNull(resultado("onGetInfoJugador"));
            new FirebaseOpcionesJugadorController(oyente(FirebaseOpcionesJugadorListener.class)).getInfoJugador(uid);
            assertNull(resultado("onGetInfoJugador"));
        }
        // The league controller is checked only with the missing player.
        new FirebaseLigaController(oyente(FirebaseLigaListener.class)).getInfoJugador("noExiste");
        assertNull(resultado("onGetInfoJugador"));
    }

    /** With four or more players the ranking lists get the blank row at index 3 that RankingAdapter expects. */
    @Test
    public void rankingConHuecoEnLaCuartaFila() {
        nuevoJugador();
        // A fourth player, enough for the ranking to add its blank row.
        new DatabaseController().crearInformacionNuevoUsuario("otro", "Luis", "c3", "luis@talsatro.example", "", "", new ArrayList<Ciudad>());
        new FirebaseRankingController(oyente(FirebaseRankingListener.class)).getRankingGeneral();
        List<String> general = nombresYPuntos(resultado("onGetRankingGeneral"));
        assertEquals(5, general.size());
        // Four players plus the blank row make five entries; the blank one has an empty name and 0
        // points.
        assertEquals(" 0", general.get(3));
    }

    /** Ranked players without an info node ("fantasma") are counted, so every ranking still arrives. */
    @Test
    public void rankingsConJugadorSinInfo() {
        // Written as one multi-path update: a player with scores but no info node, plus a player
        // with a name and a weekly score only.
        Map<String, Object> datos = new HashMap<>();
        datos.put("/puntos/fantasma", 5);
        datos.put("/ciudades/c1/jugadores/fantasma", 5);
        datos.put("/liga/fantasma/puntos", 5);
        datos.put("/jugadores/semilla1/amigos/fantasma", true);
        datos.put("/marcadores/semanal/jugadores/fantasma", 5);
        datos.put("/marcadores/semanal/jugadores/ana", 50);
        datos.put("/jugadores/ana/info/nombre", "Ana");
        FirebaseDatabase.getInstance().getReference().updateChildren(datos);
        FirebaseRankingController ranking = new FirebaseRankingController(oyente(FirebaseRankingListener.class));
        ranking.getRankingGeneral();
        assertEquals(Arrays.asList("Lucia 1200", "Pablo 700", "null 5"), nombresYPuntos(resultado("onGetRankingGeneral")));
        ranking.getRankingCiudad("c1");
        assertEquals(Arrays.asList("Lucia 1200", "null 5"), nombresYPuntos(resultado("onGetRankingCiudad")));
        ranking.getRankingAmigos("semilla1");
        // semilla1's friends: the seeded friend, then the player without info, shown with no name
        // and 0 points.
        assertEquals(Arrays.asList("Pablo 700", "null 0"), nombresYPuntos(resultado("onGetRankingAmigos")));
        ranking.getMarcadorSemanal(Constantes.F_SEMANAL);
        // Four named players put the blank row at index 3; the player without info comes after it
        // despite its 5 points.
        assertEquals(Arrays.asList("Lucia 150", "Pablo 90", "Ana 50", " 0", "null 5"), nombresYPuntos(resultado("onGetRankingGeneral")));
        new FirebaseLigaController(oyente(FirebaseLigaListener.class)).getRankingLigaGeneral();
        assertEquals(Arrays.asList("Lucia 300", "Pablo 120", "null 5"), nombresYPuntos(resultado("onGetRankingLigaGeneral")));
    }

    /** The player's lists arrive when the node is empty, and skip a player without info. */
    @Test
    public void listasDelJugadorVaciasOConJugadorSinInfo() {
        // A scoreboard entry and a friend with no player info behind them.
        FirebaseDatabase.getInstance().getReference().child("marcadores/general/jugadores/fantasma").setValue(2000);
        FirebaseDatabase.getInstance().getReference().child("jugadores/semilla1/amigos/fantasma").setValue(true);
        FirebaseController controller = new FirebaseController(oyente(FirebaseListener.class));
        controller.getNprimerosJugadoresMarcador(8, "general");
        List<Jugador> primeros = resultado("onGetNprimerosJugadoresMarcador");
        // The player without info is left out even with the top score; the rest come highest
        // first.
        assertEquals(2, primeros.size());
        assertEquals("Lucia", primeros.get(0).getNombre());
        controller.getAmigosJugador("semilla1");
        List<Jugador> amigos = resultado("onGetAmigosJugador");
        assertEquals(1, amigos.size());
        assertEquals("semilla2", amigos.get(0).getUserId());

        // An empty or missing node still calls back, with an empty list.
        controller.getNprimerosJugadoresMarcador(8, "vacio");
        assertEquals(0, this.<List<?>>resultado("onGetNprimerosJugadoresMarcador").size());
        controller.getMarcadoresJugador("semilla2");
        assertEquals(0, this.<List<?>>resultado("onGetMarcadoresJugador").size());
        controller.getAmigosJugador("semilla2");
        assertEquals(0, this.<List<?>>resultado("onGetAmigosJugador").size());
        controller.getLogrosJugador("semilla2");
        assertEquals(0, this.<List<?>>resultado("onGetLogrosJugador").size());
    }

    /** Facebook friends: only exact ids match, the player is read from its info node, the list arrives once. */
    @Test
    public void jugadoresPorFacebook() {
        // Only semilla1's id is among those requested below; fb3 is never asked for and fb2
        // matches nobody.
        FirebaseDatabase.getInstance().getReference().child("jugadores/semilla1/info/id_facebook").setValue("fb1");
        FirebaseDatabase.getInstance().getReference().child("jugadores/semilla2/info/id_facebook").setValue("fb3");
        // Ids are matched exactly, and each match is read from its info node.
        new FirebaseInvitarAmigosController(oyente(FirebaseInvitarAmigosListener.class)).getJugadoresByFacebook(Arrays.asList("fb2", "fb1"));
        List<Jugador> jugadores = resultado("onGetJugadoresByFacebook");
        assertEquals(1, jugadores.size());
        assertEquals("Lucia", jugadores.get(0).getNombre());
        assertEquals("semilla1", jugadores.get(0).getUserId());
    }
}
