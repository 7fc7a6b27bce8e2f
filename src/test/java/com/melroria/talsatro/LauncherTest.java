/*
 * Tests the launcher activity and the welcome slides under Robolectric, with Firebase auth and
 * database reset before each test so no session is signed in. arrancar starts the launcher through
 * a MAIN/LAUNCHER intent. abrirBienvenida then expects the launcher to have started
 * WelcomeActivity and builds it from that same intent. The tests check the splash timing, that the
 * welcome opens only on the first launch, and how its next and skip buttons finish it.
 */
package com.melroria.talsatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import androidx.viewpager.widget.ViewPager;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Before
    public void sinSesion() {
        FirebaseAuth.reset();
        FirebaseDatabase.reset();
    }

    private CuatrolaandroideActivity arrancar() {
        return Robolectric.buildActivity(CuatrolaandroideActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    private WelcomeActivity abrirBienvenida() {
        arrancar();
        // getNextStartedActivity consumes the recorded intent, so a later call returns only starts
        // made after this one.
        Intent siguiente = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), siguiente.getComponent().getClassName());
        return Robolectric.buildActivity(WelcomeActivity.class, siguiente).setup().get();
    }

    @Test
    public void arrancaConSplashYLuegoMuestraElLogin() {
        CuatrolaandroideActivity activity = arrancar();
        // Straight after setup the splash is shown and the login buttons are not.
        assertTrue(activity.findViewById(R.id.screenLoading).isShown());
        assertFalse(activity.findViewById(R.id.ibLogin).isShown());

        // Five seconds of looper time let the splash's delayed switch to the login buttons run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertFalse(activity.findViewById(R.id.screenLoading).isShown());
        for (int id : new int[] {R.id.ibLogin, R.id.ibOffline, R.id.ibFacebook, R.id.ibGoogle}) {
            assertTrue(activity.getResources().getResourceEntryName(id), activity.findViewById(id).isShown());
        }
    }

    @Test
    public void laBienvenidaSoloSeAbreLaPrimeraVez() {
        abrirBienvenida();
        // The first launch's welcome intent was already consumed, so the null here refers only to
        // this second launch, which opened nothing.
        arrancar();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void siguienteRecorreLasDiapositivasYEmpezarCierra() {
        WelcomeActivity welcome = abrirBienvenida();
        ViewPager pager = welcome.findViewById(R.id.view_pager);
        Button siguiente = welcome.findViewById(R.id.btn_next);
        // Each click moves one page: three clicks go from page 0 to page 3, and the button then
        // reads start because page 3 is the last.
        for (int i = 1; i <= 3; i++) {
            siguiente.performClick();
            assertEquals(i, pager.getCurrentItem());
        }
        assertEquals(welcome.getString(R.string.start), siguiente.getText().toString());
        assertFalse(welcome.isFinishing());
        // On the last page the same button finishes the activity instead of moving on.
        siguiente.performClick();
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void saltarCierraLaBienvenida() {
        WelcomeActivity welcome = abrirBienvenida();
        // Skip finishes the welcome straight from the first page.
        welcome.findViewById(R.id.btn_skip).performClick();
        assertTrue(welcome.isFinishing());
    }
}
