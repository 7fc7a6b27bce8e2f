/*
 * Robolectric tests for the launch screen. Each test launches it through arrancar, then clicks its
 * buttons or hands it activity results, and checks the screen it opens, its toasts and dialogs,
 * the player preferences and the Firebase tree. The application keeps one queue of started
 * activities, and abierta removes intents from it as it reads them, so the order of calls decides
 * which intent a test inspects. leer and esperar let the main looper run so that database
 * callbacks and posted work finish before the assertions. The version-check test binds a local
 * HTTP server, which every other test leaves unanswered.
 */
package com.melroria.talsatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.sun.net.httpserver.HttpServer;
import firebase.modelos.Ciudad;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import utils.Funciones;
import utils.TipoMensaje;
import utils.Vars;

@RunWith(RobolectricTestRunner.class)
public class CuatrolaandroideActivityTest {

    /**
     * The application context, used to read the shared preferences the activity writes.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test, ahead of any launch, so uid(), leer and the preference checks see
     * the state these resets leave rather than a previous test's sign-in or writes.
     */
    @Before
    public void sinSesion() {
        FirebaseAuth.reset();
        FirebaseDatabase.reset();
        AccessToken.reset();
    }

    /**
     * Sets ACTION_MAIN and the launcher category on the caller's own intent and runs the activity
     * through Robolectric's setup. It then moves the main looper's clock five seconds ahead, so
     * work the activity posted with a delay during startup has run before the test looks at it.
     */
    private CuatrolaandroideActivity arrancar(Intent intent) {
        CuatrolaandroideActivity activity = Robolectric.buildActivity(CuatrolaandroideActivity.class,
                intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return activity;
    }

    private CuatrolaandroideActivity arrancar() {
        return arrancar(new Intent());
    }

    /** The next screen the app opened, past the welcome slides of the first run. */
    private Intent abierta() {
        // getNextStartedActivity removes the intent from the queue, so each call moves on. When
        // the first intent is the welcome slides, one more is taken. The result is null when
        // nothing else was started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent != null && intent.getComponent() != null
                && intent.getComponent().getClassName().equals(WelcomeActivity.class.getName())) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return intent;
    }

    /**
     * Polls by wall-clock time for up to 15000 ms. Each round sleeps 20 ms and idles the main
     * looper, so replies from background threads that are posted to the main thread get to run. A
     * condition that is already true returns at once without idling, and a timeout fails the
     * assertion.
     */
    private static void esperar(BooleanSupplier hecho) throws InterruptedException {
        long fin = System.currentTimeMillis() + 15000;
        while (!hecho.getAsBoolean()) {
            assertTrue("timed out waiting for the app", System.currentTimeMillis() < fin);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Reads a value by walking the path one child per segment: "jugadores/<uid>/info/nombre" takes
     * four child steps. The one-element array is a holder that the anonymous listener can write
     * to.
     */
    private static Object leer(String ruta) {
        final Object[] valor = new Object[1];
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference();
        for (String hijo : ruta.split("/")) ref = ref.child(hijo);
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                valor[0] = dataSnapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // A single idle of the looper delivers the listener. If it did not fire, was cancelled or
        // found no data, the method returns null, and several tests use that null to mean the path
        // was never written.
        shadowOf(Looper.getMainLooper()).idle();
        return valor[0];
    }

    /** Anonymous button, the warning's "Si": the new-player dialog. */
    private Dialog dialogoDeAltaAnonimo(CuatrolaandroideActivity activity) {
        activity.findViewById(R.id.ibLogin).performClick();
        // The anonymous button first shows an AlertDialog warning, and its positive button leads
        // on to the new-player dialog.
        AlertDialog aviso = (AlertDialog) ShadowDialog.getLatestDialog();
        aviso.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the looper so the click's posted work shows the next dialog before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog alta = ShadowDialog.getLatestDialog();
        assertTrue(alta.isShowing());
        // Checks that the latest dialog really is the new-player form by looking for its name
        // field.
        assertNotNull(alta.findViewById(R.id.etNombre));
        return alta;
    }

    private static String uid() {
        // Only valid after a sign-in: with no current user getCurrentUser() is null and this call
        // throws.
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /**
     * Fills in the form and taps next. It returns the id of the city at the chosen spinner
     * position even when the form is rejected. Position 0 is the choice the validation test
     * expects to be refused as no city chosen.
     */
    private static String alta(Dialog alta, String nombre, int posicionCiudad) {
        ((EditText) alta.findViewById(R.id.etNombre)).setText(nombre);
        Spinner ciudades = alta.findViewById(R.id.spinnerCiudad);
        ciudades.setSelection(posicionCiudad);
        alta.findViewById(R.id.bSiguiente).performClick();
        return ((Ciudad) ciudades.getItemAtPosition(posicionCiudad)).getIdCiudad();
    }

    @Test
    public void sinConexionAbreElMenuOffline() {
        arrancar().findViewById(R.id.ibOffline).performClick();
        Intent menu = abierta();
        assertEquals(MenuPrincipal.class.getName(), menu.getComponent().getClassName());
        assertFalse(menu.getBooleanExtra("online", true));
        // The default passed here is true, so the assertion only passes if false was actually
        // stored.
        assertFalse(app.getSharedPreferences(Vars.PREFERENCIAS_JUGADOR, 0).getBoolean(Vars.ONLINE, true));

        MenuPrincipal menuPrincipal = Robolectric.buildActivity(MenuPrincipal.class, menu).setup().get();
        // The offline menu keeps the coin counter hidden.
        assertFalse(menuPrincipal.findViewById(R.id.tvMonedas).isShown());
    }

    @Test
    public void anonimoRegistraAlJugadorYAbreElMenuConSusMonedasYPuntos() {
        // The anonymous flow: warning, confirmation, then the form with city position 1.
        Dialog alta = dialogoDeAltaAnonimo(arrancar());
        String ciudad = alta(alta, "Marta", 1);

        assertFalse(alta.isShowing());
        assertEquals("Marta", leer("jugadores/" + uid() + "/info/nombre"));
        assertEquals(ciudad, leer("jugadores/" + uid() + "/info/ciudad"));
        // The player is also listed under the chosen city's players.
        assertNotNull(leer("ciudades/" + ciudad + "/jugadores/" + uid()));
        Intent menu = abierta();
        assertEquals(MenuPrincipal.class.getName(), menu.getComponent().getClassName());
        assertTrue(menu.getBooleanExtra("online", false));
        assertTrue(menu.getBooleanExtra("recienllegado", false));

        MenuPrincipal menuPrincipal = Robolectric.buildActivity(MenuPrincipal.class, menu).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // A newly registered player starts with 500 coins and 0 points.
        assertEquals("500", ((TextView) menuPrincipal.findViewById(R.id.tvMonedas)).getText().toString());
        assertEquals("0", ((TextView) menuPrincipal.findViewById(R.id.tvPuntosJugador)).getText().toString());
    }

    @Test
    public void elAltaRechazaNombreVacioYCiudadSinElegir() {
        CuatrolaandroideActivity activity = arrancar();
        Dialog alta = dialogoDeAltaAnonimo(activity);

        // A name of blanks alone is refused like an empty one. Position 0 is then refused as an
        // unchosen city.
        alta(alta, "  ", 1);
        assertEquals(activity.getString(R.string.error_ingresa_nombre), ShadowToast.getTextOfLatestToast());
        alta(alta, "Marta", 0);
        assertEquals(activity.getString(R.string.error_seleccione_ciudad), ShadowToast.getTextOfLatestToast());

        assertTrue(alta.isShowing());
        // The anonymous sign-in has already given a uid, but nothing was written under it, and no
        // screen was opened.
        assertNull(leer("jugadores/" + uid()));
        assertNull(abierta());
    }

    @Test
    public void elJugadorYaRegistradoVaDirectoAlMenu() throws InterruptedException {
        // The first launch registers the player. abierta then takes its menu intent, so the next
        // intent read belongs to the second launch.
        alta(dialogoDeAltaAnonimo(arrancar()), "Marta", 1);
        abierta();

        arrancar(); // nothing answers on talsatro.example: the version check fails and the login goes on
        // peekNextStartedActivity does not take the intent from the queue, so abierta can still
        // read it afterwards.
        esperar(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent menu = abierta();
        assertEquals(MenuPrincipal.class.getName(), menu.getComponent().getClassName());
        assertTrue(menu.getBooleanExtra("online", false));
        // The default is true here, so only an explicit false passes: a returning player is not
        // flagged as newly arrived.
        assertFalse(menu.getBooleanExtra("recienllegado", true));
    }

    @Test
    public void googleEntraConLaCredencialDeGoogle() {
        CuatrolaandroideActivity activity = arrancar();
        activity.findViewById(R.id.ibGoogle).performClick();
        Intent cuentas = abierta();
        // Hands the activity the Google sign-in result as if the account screen had returned it.
        shadowOf(activity).receiveResult(cuentas, Activity.RESULT_OK,
                GoogleSignInAccount.resultIntent("ana@gmail.example", "token-google-ana", null));
        shadowOf(Looper.getMainLooper()).idle();

        String uid = uid();
        // The Firebase uid is saved in the player preferences under PREF_USER.
        assertEquals(uid, app.getSharedPreferences(Vars.PREFERENCIAS_JUGADOR, 0).getString(Vars.PREF_USER, ""));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Signing in again with the same Google token gives the same uid, showing that the account
        // is tied to that credential.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("token-google-ana", null));
        assertEquals(uid, uid());
    }

    @Test
    public void googleFallidoAvisaNoEstaConectado() {
        CuatrolaandroideActivity activity = arrancar();
        activity.findViewById(R.id.ibGoogle).performClick();
        // A cancelled result with no data is the failed case.
        shadowOf(activity).receiveResult(abierta(), Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("No esta conectado", ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void facebookRegistraAlJugadorConSuIdDeFacebook() throws Exception {
        CuatrolaandroideActivity activity = arrancar();
        activity.findViewById(R.id.ibFacebook).performClick();
        JSONObject perfil = new JSONObject().put("id", "fb-1234").put("first_name", "Ana").put("email", "ana@fb.example");
        shadowOf(activity).receiveResult(abierta(), Activity.RESULT_OK, LoginManager.resultIntent("token-fb", perfil));
        shadowOf(Looper.getMainLooper()).idle();

        Dialog alta = ShadowDialog.getLatestDialog();
        assertEquals("Ana", ((EditText) alta.findViewById(R.id.etNombre)).getText().toString());
        alta(alta, "Ana", 1);
        assertEquals("fb-1234", leer("jugadores/" + uid() + "/info/id_facebook"));
        assertEquals("ana@fb.example", leer("jugadores/" + uid() + "/info/email"));
        assertEquals(MenuPrincipal.class.getName(), abierta().getComponent().getClassName());
    }

    @Test
    public void facebookSinPerfilAvisaDelLoginIncorrecto() {
        CuatrolaandroideActivity activity = arrancar();
        // Calls the Graph callback directly with no object and no response.
        activity.onCompleted(null, null); // the Graph request failed: the SDK gives no object
        assertEquals("Login con Facebook incorrecto", ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void primeraVezPartidaRapidaAbreElJuego() {
        CuatrolaandroideActivity activity = arrancar();
        // On the first run the welcome slides are started before anything else.
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.findViewById(R.id.ibPartidaRapida).isShown());

        activity.findViewById(R.id.ibPartidaRapida).performClick();
        Intent juego = abierta();
        assertEquals(GameActivity.class.getName(), juego.getComponent().getClassName());
        // The quick game is an offline individual game for "Tu" with no coins.
        assertEquals(1, juego.getIntExtra("MODO_JUEGO", 0));
        assertEquals("Tu", juego.getStringExtra("NOMBRE_JUGADOR"));
        assertFalse(juego.getBooleanExtra("online", true));
        assertEquals(5, juego.getIntExtra("PUNTOS", 0));
        assertEquals(5, juego.getIntExtra("OPCIONES_JUEGO_INDIVIDUAL", 0));
        assertEquals(0, juego.getIntExtra("MONEDAS", -1));
        // After the quick game is launched, its button is hidden.
        assertFalse(activity.findViewById(R.id.ibPartidaRapida).isShown());
    }

    @Test
    public void losAvisosPushSeGuardanYSeBorranPorTipo() {
        Bundle avisos = new Bundle();
        // One extra per message type, keyed "notificacion_message_<type>". The check below expects
        // each TipoMensaje name, in lower case, to match one of these five strings.
        for (String tipo : new String[] {"notificacion", "amigo", "monedas", "oferta", "premio"}) {
            avisos.putString("notificacion_message_" + tipo, "{\"t\":\"" + tipo + "\"}");
        }
        arrancar(new Intent().putExtras(avisos));
        for (TipoMensaje tipo : TipoMensaje.values()) {
            assertEquals("{\"t\":\"" + tipo.name().toLowerCase() + "\"}", Funciones.getNotificacion(app, tipo));
        }

        // This extra removes only the offer type. The coins entry checked next is still there.
        arrancar(new Intent().putExtra("remove_notificaciones_tipo_oferta", "1"));
        assertEquals("", Funciones.getNotificacion(app, TipoMensaje.OFERTA));
        assertEquals("{\"t\":\"monedas\"}", Funciones.getNotificacion(app, TipoMensaje.MONEDAS));

        // This extra clears every type.
        arrancar(new Intent().putExtra("remove_notificaciones_tipo", "1"));
        for (TipoMensaje tipo : TipoMensaje.values()) {
            assertEquals("", Funciones.getNotificacion(app, tipo));
        }
    }

    @Test
    public void unaVersionNuevaEnElServidorPideActualizar() throws Exception {
        HttpServer servidor;
        try {
            // Port 80 on the loopback address. If it cannot be bound, that is reported as a test
            // failure with the reason.
            servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        } catch (IOException e) {
            throw new AssertionError("talsatro.example is 127.0.0.1:80 in the tests; that port can't be bound", e);
        }
        // Answers the update check with a versionCode of 84 as JSON.
        servidor.createContext("/hayUpdate.php", intercambio -> {
            byte[] cuerpo = "{\"versionCode\": 84}".getBytes(StandardCharsets.UTF_8);
            intercambio.getResponseHeaders().add("Content-Type", "application/json");
            intercambio.sendResponseHeaders(200, cuerpo.length);
            try (OutputStream out = intercambio.getResponseBody()) {
                out.write(cuerpo);
            }
        });
        servidor.start();
        try {
            CuatrolaandroideActivity activity = arrancar();
            // The reply comes from another thread, so the test waits until an AlertDialog is
            // showing.
            esperar(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialogo.isShowing());
            assertEquals(activity.getString(R.string.texto_actualizacion_disponible),
                    shadowOf(dialogo).getTitle().toString());
            // Refusing the update closes the screen.
            dialogo.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.isFinishing());
        } finally {
            // Stopped in finally, so the port is freed even when an assertion fails.
            servidor.stop(0);
        }
    }
}
