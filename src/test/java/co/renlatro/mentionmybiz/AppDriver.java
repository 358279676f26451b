package co.renlatro.mentionmybiz;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import co.renlatro.common.Utils;
import co.renlatro.data.api.UrlManager;
import co.renlatro.data.api.model.request.SignUpRequest;
import co.renlatro.data.api.model.response.User;
import co.renlatro.mentionmybiz.managers.GuestModeActionManager;
import co.renlatro.mentionmybiz.utils.SharedPreferencesUtils;

import butterknife.internal.DebouncingOnClickListener;

import static org.robolectric.Shadows.shadowOf;

/** Plays the system's part for the start and the tests: the server replacement, started services, the main looper. */
public class AppDriver {

    /**
     * Starts the server replacement once per JVM on 127.0.0.1 and points UrlManager.HOST and LinkedIn's host (its
     * LinkedIn OAuth stand-in) at it; clears the in-memory state that outlives a test: the pending guest actions and
     * ButterKnife's click debounce.
     */
    public static void startServer() throws Exception {
        if (System.getProperty("mmb.host") == null) {
            System.setProperty("mmb.host", "http://127.0.0.1:" + ApiServer.start(0));
            System.setProperty("mmb.linkedin.host", System.getProperty("mmb.host"));
        }
        GuestModeActionManager.getInstance().setSelectedAction("");
        GuestModeActionManager.getInstance().setBackPressedSelectedAction("");
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
    }

    /** Signs a fresh user up on the server replacement and saves it as the app does after signing in. */
    public static User signedInUser() throws Exception {
        String email = "user" + System.nanoTime() + "@example.com";
        User user = post("/auth/signupmobile", new SignUpRequest(email, "Test", "User", "secret12", email), User.class, null);
        user.setIsUserNew(false);
        SharedPreferencesUtils.saveUserIntoPreferences(user, RuntimeEnvironment.getApplication());
        Utils.saveAccessToken(RuntimeEnvironment.getApplication(), user.getToken());
        return user;
    }

    /** Sends a request body straight to the server replacement, as another device would. */
    public static <T> T post(String path, Object body, Class<T> type, String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(UrlManager.HOST + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            connection.setRequestProperty("x-access-token", token);
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
        }
        return new Gson().fromJson(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8), type);
    }

    /** Runs every service the app started (Robolectric only records them), then lets the bus deliver. */
    public static void runServices() throws Exception {
        idle();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent() == null) {
                continue; // another package's service (the Facebook SDK asks Play services for an advertising id)
            }
            Class<?> type = Class.forName(intent.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            ServiceController<? extends IntentService> service =
                    Robolectric.buildService((Class<? extends IntentService>) type, intent).create();
            Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
            handle.setAccessible(true);
            handle.invoke(service.get(), intent);
            service.destroy();
            idle();
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void wait(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Launches the activity that the given one started last, as the system would. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " but started " + next);
        }
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    public static Fragment topFragment(Activity activity) {
        List<Fragment> fragments = ((AppCompatActivity) activity).getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) != null && fragments.get(i).isVisible()) {
                return fragments.get(i);
            }
        }
        return null;
    }

    /** Fails while a progress dialog is left showing over the screen: it would block every tap. */
    public static void assertNoProgressDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                throw new AssertionError("progress dialog left showing: " + texts(dialog.getWindow().getDecorView()));
            }
        }
    }

    /** The texts a person sees on the screen, in view order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public static File screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
