/*
 * Checks that, after FirebaseRemoteConfig is reset and nothing is fetched, ParametrosJugador
 * answers each key from its defaults by type and gives 0 for an unknown long key. It also checks
 * that those defaults were placed in the shared Remote Config instance, which answers "ranking" on
 * its own.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ParametrosJugadorTest {

    @Test
    public void respondeConLosValoresPorDefecto() {
        FirebaseRemoteConfig.reset();
        ParametrosJugador parametros = ParametrosJugador.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(500, parametros.getLong("default_monedas"));
        assertEquals(2.0, parametros.getDouble("divisor_de_monedas"), 0.0);
        assertEquals("100", parametros.getString("product1_value"));
        assertTrue(parametros.getBoolean("anuncio_monedas"));
        assertTrue(FirebaseRemoteConfig.getInstance().getBoolean("ranking"));
        assertEquals(0, parametros.getLong("no_existe"));
    }
}
