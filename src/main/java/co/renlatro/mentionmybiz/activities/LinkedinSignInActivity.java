package co.renlatro.mentionmybiz.activities;

import android.content.Intent;
import android.os.Bundle;

/**
 * LinkedIn sign-in. LinkedIn's service can't be reached here, so no access token is got and
 * LoginActivity comes back without one.
 */
public class LinkedinSignInActivity extends BaseActivity {

    private String accessToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // LoginActivity.onCreate signs in with the token, so the login screen below is recreated.
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("linkedinAccessToken", accessToken);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
