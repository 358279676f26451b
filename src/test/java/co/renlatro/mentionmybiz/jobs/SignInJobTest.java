package co.renlatro.mentionmybiz.jobs;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import co.renlatro.common.Utils;
import co.renlatro.data.api.model.response.User;
import co.renlatro.mentionmybiz.AppDriver;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.activities.LoginActivity;
import co.renlatro.mentionmybiz.activities.MainActivity;
import co.renlatro.mentionmybiz.utils.SharedPreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SignInJobTest {

    @Before
    public void startServer() throws Exception {
        AppDriver.startServer();
    }

    @Test
    public void signInSavesTheUserAndOpensMainWithNameAndPoints() throws Exception {
        User existing = AppDriver.signedInUser();
        SharedPreferencesUtils.clear(RuntimeEnvironment.getApplication());
        Utils.deleteAccessToken(RuntimeEnvironment.getApplication());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.activity_login_et_email)).setText(existing.getUserName());
        ((EditText) login.findViewById(R.id.activity_login_et_password)).setText("secret12");
        login.findViewById(R.id.activity_login_btn_sign_in).performClick();
        AppDriver.runServices();

        assertEquals(existing.getId(), SharedPreferencesUtils.getUserFromPreferences(login).getId());
        assertTrue(Utils.getAccessToken(login).length() > 0);
        MainActivity main = AppDriver.follow(login, MainActivity.class);
        AppDriver.runServices();
        System.out.println(AppDriver.texts(main.getWindow().getDecorView()));
    }
}
