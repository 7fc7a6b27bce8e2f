/*
 * Round-trips the values Funciones keeps in Android preferences: the sound switch, the game speed,
 * a saved game and one notification per message type. Each test reads the defaults first, relying
 * on Robolectric giving every test empty preferences. It then writes and reads back, and where
 * there is a delete, checks that the value returns to its default.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Preferences saved by Funciones read back what was written. */
@RunWith(RobolectricTestRunner.class)
public class FuncionesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void configuracionSonidoYVelocidad() {
        assertTrue(Funciones.getConfiguracionSonido(context));
        Funciones.guardarConfiguracionSonido(context, false);
        assertFalse(Funciones.getConfiguracionSonido(context));

        // Speed is stored as text holding the enum constant's name, so valueOf turns it back into
        // the constant; the default is RAPIDA.
        assertEquals(VelocidadJuego.RAPIDA, VelocidadJuego.valueOf(Funciones.getConfiguracionVelocidad(context)));
        Funciones.guardarConfiguracionVelocidad(context, VelocidadJuego.LENTA);
        assertEquals(VelocidadJuego.LENTA, VelocidadJuego.valueOf(Funciones.getConfiguracionVelocidad(context)));
    }

    @Test
    public void juegoGuardado() {
        // A missing saved game reads as an empty string, not null.
        assertEquals("", Funciones.getJuegoGuardado(context));
        Funciones.guardarJuego(context, "{\"puntosDePartida\":11}");
        assertEquals("{\"puntosDePartida\":11}", Funciones.getJuegoGuardado(context));
        Funciones.eliminarJuegoGuardado(context);
        assertEquals("", Funciones.getJuegoGuardado(context));
    }

    @Test
    public void notificacionesPorTipo() {
        Funciones.guardarNotificacion(context, "{\"t\":\"amigo\"}", TipoMensaje.AMIGO);
        Funciones.guardarNotificacion(context, "{\"t\":\"premio\"}", TipoMensaje.PREMIO);
        assertEquals("{\"t\":\"amigo\"}", Funciones.getNotificacion(context, TipoMensaje.AMIGO));
        assertEquals("{\"t\":\"premio\"}", Funciones.getNotificacion(context, TipoMensaje.PREMIO));
        // Each type has its own slot: the AMIGO and PREMIO writes leave MONEDAS unset, and an
        // unset slot reads as empty.
        assertEquals("", Funciones.getNotificacion(context, TipoMensaje.MONEDAS));
        Funciones.eliminarNotificacion(context, TipoMensaje.AMIGO);
        assertEquals("", Funciones.getNotificacion(context, TipoMensaje.AMIGO));
    }
}
