package com.melroria.talsatro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.time.Duration;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * "Starts" the app on Robolectric: resolves the manifest's MAIN/LAUNCHER activity, brings it to RESUMED, lets
 * the 5 s splash pass and prints the views the screen shows (class, #id, text, size). Not picked up by a plain
 * `mvn test` (name has no Test suffix); run it with `mvn -B test -Dtest=AppLauncher`.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false"); // what surefire's argLine sets for tests
        System.exit(new JUnitCore().run(AppLauncher.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Null when the manifest has no MAIN/LAUNCHER activity in this package. The next line then
        // fails the run.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setup() drives the activity through create, start, resume and visible, as a real launch
        // does.
        Activity activity = Robolectric.buildActivity(cls, main).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the splash (CuatrolaandroideActivity.switchscreen)
        System.out.println("Started " + cls.getName() + " with theme " + activity.getResources().getResourceName(
                activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource()));
        // peek leaves the intent queued. A screen opened on top is only reported; the views dumped
        // are this activity's.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        if (next != null) System.out.println("It started on top: " + next.getComponent().getClassName());
        dump(activity.getWindow().getDecorView(), "");
    }

    private static void dump(View v, String indent) {
        // A hidden or gone view is skipped along with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return; // only what the screen shows
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        // Resource ids are above 0xFFFFFF. NO_ID and generated ids are not, and
        // getResourceEntryName would throw for them.
        String id = v.getId() > 0xFFFFFF ? " #" + v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text + " " + v.getWidth() + "x" + v.getHeight());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }
}
