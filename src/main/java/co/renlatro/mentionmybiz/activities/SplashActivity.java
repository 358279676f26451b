/*
 * Shows a tinted loading spinner, waits two seconds, then routes to the next screen based on the
 * saved user. The first onResume builds a single Runnable and posts it. Later resumes re-post that
 * Runnable with the full delay. onPause cancels the pending post and drops the Handler. With no
 * saved user, the Runnable opens login. A new user is sent to explanations. Otherwise the incoming
 * intent's action decides whether MainActivity is opened with that action or plainly. The splash
 * always finishes itself afterwards.
 */
package co.renlatro.mentionmybiz.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.widget.ProgressBar;

import co.renlatro.data.api.model.response.User;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.utils.SharedPreferencesUtils;

public class SplashActivity extends BaseActivity {

    /**
     * Two seconds. After a pause and resume the wait restarts from zero, not from where it
     * stopped.
     */
    private static final long DELAY = 2000L;

    private Handler handler;
    private Runnable runnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.loading_progress);
        progressBar.getIndeterminateDrawable()
                .setColorFilter(ContextCompat.getColor(this, R.color.yellow_dark), PorterDuff.Mode.SRC_IN);
        initHandler();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling here stops navigation from firing while the screen is in the background.
        // Nulling the handler makes initHandler() create a fresh one on the next resume.
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Must run before the branch below, because onPause nulls the handler and both branches
        // post through it.
        initHandler();
        if (runnable == null) {
            initRunnableWithPostDelay();
        } else {
            handler.postDelayed(runnable, DELAY);
        }
    }

    private void initHandler() {
        if (handler == null) {
            handler = new Handler();
        }
    }

    private void initRunnableWithPostDelay() {
        // Built once and reused, so the removeCallbacks in onPause matches the same instance that
        // was posted.
        if (runnable == null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    User user = SharedPreferencesUtils.getUserFromPreferences(SplashActivity.this);
                    if (user != null) {
                        if (user.isUserNew()) {
                            startActivity(new Intent(SplashActivity.this, ExplanationsActivity.class));
                        } else {
                            startActivityWithHandledIntent();
                        }
                    } else {
                        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    }
                    // Runs on every branch, so Back never returns to the splash.
                    finish();
                }
            };
        }
        handler.postDelayed(runnable, DELAY);
    }

    private void startActivityWithHandledIntent() {
        Intent intent = getIntent();
        // Example: action "openRewards" opens MainActivity with that action, while a null or
        // unlisted action opens MainActivity plainly.
        if (intent != null && intentContainsAction(intent.getAction())) {
            checkForSelectedActionInGuestMode(intent);
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    /**
     * Only these five exact strings count; null and any other value return false.
     */
    private boolean intentContainsAction(String action) {
        if (action == null) {
            return false;
        }
        switch (action) {
            case "openRewards":
            case "openApprovals":
            case "openFriendList":
            case "openLoyaltyCard":
            case "openSentRequests":
                return true;
            default:
                return false;
        }
    }

    private void checkForSelectedActionInGuestMode(@NonNull Intent intent) {
        // Forwards the action when a user is saved; otherwise the login screen opens instead.
        if (SharedPreferencesUtils.getUserFromPreferences(this) != null) {
            // Only the action is copied; the incoming intent's extras and data are not carried
            // over.
            Intent mainIntent = new Intent(this, MainActivity.class);
            mainIntent.setAction(intent.getAction());
            startActivity(mainIntent);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }
}
