/*
 * Runs the sign-in in steps that share the activity's fields. onCreate opens the authorization
 * page with this instance's state value. The WebView client catches the redirect and checks that
 * value. AccessTokenTask trades the code for a token, and onPostExecute stores it in accessToken
 * before returnToLogin passes it on.
 */
package co.renlatro.mentionmybiz.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.UUID;

import co.renlatro.mentionmybiz.R;

/**
 * LinkedIn sign-in by OAuth 2.0 authorization code: LinkedIn's authorization page in a WebView, the code from
 * its redirect exchanged for an access token off the main thread, and the token handed to LoginActivity. An
 * error, another state or a refused code returns to LoginActivity without a token.
 */
public class LinkedinSignInActivity extends BaseActivity {

    // LinkedIn's host; the system property points it elsewhere (runs and tests: 127.0.0.1), like mmb.host.
    private static final String LINKEDIN_HOST = System.getProperty("mmb.linkedin.host", "https://www.linkedin.com");

    /**
     * Set only in onPostExecute; it is null after a refusal, a state mismatch or a failed
     * exchange.
     */
    private String accessToken;
    /**
     * Generated per activity instance; a redirect whose state differs from it ends without a
     * token.
     */
    private final String state = UUID.randomUUID().toString();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linkedin_sign_in);
        WebView webView = (WebView) findViewById(R.id.activity_linkedin_sign_in_web_view);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Pages other than the redirect URI, such as LinkedIn's own login and consent
                // pages, load normally in the WebView.
                if (!url.startsWith(getString(R.string.linkedin_redirect_uri))) {
                    return false;
                }
                Uri redirect = Uri.parse(url);
                // A missing state reads as null, which equals rejects; a redirect without a code
                // also returns to login.
                if (redirect.getQueryParameter("code") != null && state.equals(redirect.getQueryParameter("state"))) {
                    // The exchange does network I/O, which Android refuses on the main thread, so
                    // it runs in an AsyncTask.
                    new AccessTokenTask().execute(redirect.getQueryParameter("code"));
                } else {
                    returnToLogin();
                }
                // Returning true keeps the WebView from loading the redirect URI itself.
                return true;
            }
        });
        webView.loadUrl(Uri.parse(LINKEDIN_HOST + "/oauth/v2/authorization").buildUpon()
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("client_id", getString(R.string.linkedin_client_id))
                .appendQueryParameter("redirect_uri", getString(R.string.linkedin_redirect_uri))
                .appendQueryParameter("state", state)
                .appendQueryParameter("scope", "r_liteprofile r_emailaddress")
                .build().toString());
    }

    private void returnToLogin() {
        // LoginActivity.onCreate signs in with the token, so the login screen below is recreated.
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("linkedinAccessToken", accessToken);
        // CLEAR_TOP removes the activities above an existing LoginActivity, and finish() then also
        // removes this one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /** Exchanges the authorization code at LinkedIn's access-token endpoint; null when refused. */
    private class AccessTokenTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... code) {
            try {
                // Building from an empty Uri.Builder and taking getEncodedQuery yields the form
                // body grant_type=authorization_code&code=... with each value percent-encoded.
                String form = new Uri.Builder()
                        .appendQueryParameter("grant_type", "authorization_code")
                        .appendQueryParameter("code", code[0])
                        .appendQueryParameter("redirect_uri", getString(R.string.linkedin_redirect_uri))
                        .appendQueryParameter("client_id", getString(R.string.linkedin_client_id))
                        .appendQueryParameter("client_secret", getString(R.string.linkedin_client_secret))
                        .build().getEncodedQuery();
                HttpURLConnection connection = (HttpURLConnection) new URL(LINKEDIN_HOST + "/oauth/v2/accessToken").openConnection();
                try {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = connection.getOutputStream();
                    try {
                        out.write(form.getBytes("UTF-8"));
                    } finally {
                        out.close();
                    }
                    // Any status other than 200 gives null, and the user returns to login without
                    // a token.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        return null;
                    }
                    Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8");
                    try {
                        // The \A delimiter matches only at the start of input, so next() returns
                        // the whole body as one token.
                        String json = scanner.useDelimiter("\\A").next();
                        // A body without access_token makes getString throw JSONException, which
                        // the catch below turns into null.
                        return new JSONObject(json).getString("access_token");
                    } finally {
                        scanner.close();
                    }
                } finally {
                    // Runs on every exit from the inner try, including the early null return.
                    connection.disconnect();
                }
            } catch (IOException | JSONException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String token) {
            // Runs on the main thread, so the field is set before returnToLogin reads it.
            accessToken = token;
            returnToLogin();
        }
    }
}
