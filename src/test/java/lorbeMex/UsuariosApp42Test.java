/*
 * Checks how UsuariosApp42 names new App42 accounts. Google names start "2-", Facebook names "1-"
 * and anonymous names "3-", each followed by a seven-digit number. When that name or its email is
 * already held, the next number is used and only one account is added. Each test starts from an
 * emptied App42 and counts the accounts through the user service.
 */
package lorbeMex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.shephertz.app42.paas.sdk.android.App42API;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import utils.Vars;

/** App42 accounts get numbered ids; an id or email already taken moves on to the next number, once. */
@RunWith(RobolectricTestRunner.class)
public class UsuariosApp42Test {

    private final Context context = RuntimeEnvironment.getApplication();
    private UsuariosApp42 usuarios;

    @Before
    public void setUp() {
        App42API.reset();
        usuarios = new UsuariosApp42(context);
        usuarios.iniciarServicioSocial();
    }

    private int totalUsuarios() {
        // Counts every account on the service, including those made directly with crearUsuario.
        return usuarios.getUserService().getAllUsersCount().getTotalRecords();
    }

    @Test
    public void unIdOcupadoPasaAlSiguienteNumero() {
        usuarios.crearUsuario("2-0000001", "ana@correo.es", "clave");
        assertTrue(usuarios.crearUsuarioDeGoogle("Beto", "beto@correo.es"));
        assertEquals("2-0000002", usuarios.getUser().getUserName());

        // Three accounts exist at this point and eva holds 1-0000004, so Carla is expected to skip
        // to 1-0000005, making four accounts in all.
        usuarios.crearUsuario("1-0000004", "eva@correo.es", "clave");
        assertTrue(usuarios.crearUsuarioDeFacebook("Carla", "token", "carla@correo.es"));
        assertEquals("1-0000005", usuarios.getUser().getUserName());
        assertEquals(4, totalUsuarios());
    }

    @Test
    public void unAnonimoConElCorreoOcupadoSeCreaUnaVez() {
        // The email for number 0000001 is already held by another name, so the anonymous account
        // must come out as number 0000002 and be the second account, not a third.
        usuarios.crearUsuario("x", "0000001@talsatro.es", "clave");
        assertTrue(usuarios.crearUsuarioAnonimo());
        assertEquals("3-0000002", usuarios.getUser().getUserName());
        assertEquals(2, totalUsuarios());
        assertNotNull(context.getSharedPreferences(Vars.PREFERENCIAS_JUGADOR, Context.MODE_PRIVATE)
                .getString(Vars.PREF_KEY_ANONIMO, null));
    }
}
