/*
 * Shows an explanation screen after sign-up. Its one button marks the stored user as no longer
 * new, saves the user back, opens MainActivity with the data and action this screen received, and
 * finishes this screen, so back from MainActivity does not return here.
 */
package co.renlatro.mentionmybiz.activities;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import co.renlatro.data.api.model.response.User;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.utils.SharedPreferencesUtils;

public class ExplanationsActivity extends BaseActivity {

    public static String IS_FROM_MAIN_ACTIVITY = "isFromMainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explanations);
        ButterKnife.bind(this);

        // Same slide pair as the other screens; onBackPressed plays the reverse.
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    public void onBackPressed() {
       super.onBackPressed();
        overridePendingTransition(R.anim.slide_out_reverse, R.anim.slide_in_reverse);
    }

    @OnClick(R.id.explanations_btn)
    public void onButtonClick() {
        startNextScreen();
    }

    private void startNextScreen() {
        // With no stored user, the flag update is skipped, but MainActivity still opens.
        User user = SharedPreferencesUtils.getUserFromPreferences(this);

        if (user != null) {
            user.setIsUserNew(false);

            SharedPreferencesUtils.saveUserIntoPreferences(user, this);
        }

        Intent nextIntent = new Intent(new Intent(this, MainActivity.class));
        // Keeps the incoming link data and action from CreateAccountActivity flowing on to
        // MainActivity.
        nextIntent.setData(getIntent().getData());
        nextIntent.setAction(getIntent().getAction());
        startActivity(nextIntent);
        finish();
    }
}
