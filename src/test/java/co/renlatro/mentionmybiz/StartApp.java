package co.renlatro.mentionmybiz;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

import co.renlatro.mentionmybiz.activities.SplashActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): the server replacement on 127.0.0.1, then the launcher activity with the manifest's
 * Application; started services run, the splash delay passes, and each screen the app opens is launched in turn.
 * Prints the screen it reaches and saves target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppDriver.startServer();
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int screens = 0; screens < 5; screens++) {
            AppDriver.runServices();
            AppDriver.wait(Duration.ofSeconds(3));
            AppDriver.runServices();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                break;
            }
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        Fragment fragment = AppDriver.topFragment(activity);
        System.out.println("Activity: " + activity.getClass().getSimpleName());
        System.out.println("Fragment: " + (fragment == null ? "none" : fragment.getClass().getSimpleName()));
        System.out.println("Texts: " + AppDriver.texts(activity.getWindow().getDecorView()));
        File png = AppDriver.screenshot(activity, new File("target/screenshots/start.png"));
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
