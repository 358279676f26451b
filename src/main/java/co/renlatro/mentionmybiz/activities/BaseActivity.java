/*
 * Shared base for the app's activities: swapping fragments in the fragments_container view, one
 * progress dialog, keyboard dismissal, guest-mode helpers and the logout steps. The fragment
 * helpers all act on the support FragmentManager and find fragments by the container id or by tag.
 * Logout is split in two: handleFirebaseLogout asks BusinessService to drop the device's push
 * token and deletes the Firebase instance id in the background, while logout clears local data and
 * restarts at LoginActivity. progressDialog is the only state, shared by showProgressDialog and
 * hideProgressDialog.
 */
package co.renlatro.mentionmybiz.activities;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import co.renlatro.common.Utils;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.fragments.BaseFragment;
import co.renlatro.mentionmybiz.fragments.HomeFragment;
import co.renlatro.mentionmybiz.managers.AnalyticsManager;
import co.renlatro.mentionmybiz.managers.GuestModeActionManager;
import co.renlatro.mentionmybiz.services.BusinessService;
import co.renlatro.mentionmybiz.utils.SharedPreferencesUtils;

import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;

public class BaseActivity extends AppCompatActivity {

    private ProgressDialog progressDialog;

    protected void replaceFragment(@NonNull BaseFragment fragment, boolean addToBackStack) {
        replaceFragment(fragment, addToBackStack, null);
    }

    /**
     * With no tag, the fragment's canonical class name is used, so one name serves the replace,
     * the back-stack entry and later getFragmentByTag lookups; e.g. a HomeFragment added without a
     * tag is found under co.renlatro.mentionmybiz.fragments.HomeFragment.
     */
    protected void replaceFragment(@NonNull BaseFragment fragment, boolean addToBackStack, String tag) {
        if (tag == null) tag = fragment.getClass().getCanonicalName();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragments_container, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        // commit only schedules the transaction, so right after this returns getTopFragment may
        // still give the old fragment.
        transaction.commit();
    }

    protected Fragment getTopFragment(){
        return getSupportFragmentManager().findFragmentById(R.id.fragments_container);
    }

    protected Fragment getFragmentByTag(String tag){
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Pops back to and including the first back-stack entry, which empties the whole stack; does
     * nothing when there are no entries.
     */
    protected void clearFragmentsBackStack(FragmentActivity fragmentActivity){
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        if(fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(0).getId(),
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * True only when there are no back-stack entries and the fragment in the container is not a
     * HomeFragment, e.g. one non-home fragment added without addToBackStack.
     */
    protected boolean isEmptyBackStack(FragmentActivity fragmentActivity){
        return fragmentActivity.getSupportFragmentManager().getBackStackEntryCount() == 0
                && !(getTopFragment() instanceof HomeFragment);
    }

    /**
     * Asks the manager to pop up to and including the back-stack entry whose id is 0.
     */
    protected void clearBackStack(FragmentActivity fragmentActivity){
        FragmentManager fm = fragmentActivity.getSupportFragmentManager();
        fm.popBackStack(0, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    protected void showProgressDialog(String message) {
        // Indeterminate and not cancelable, so the user cannot close it; only the most recently
        // shown dialog is remembered for hideProgressDialog.
        progressDialog = ProgressDialog.show(this, "", message, true, false);
    }

    protected void hideProgressDialog() {
        // Does nothing when no dialog was ever shown or it is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected void dismissKeyboard(@NonNull View view) {
        // The view only supplies the window token; any view in the same window gives the same
        // result.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    //region LOGOUT AND CLEAR DATA METHODS
    protected void handleFirebaseLogout(){
        // The token is read before the instance id is deleted, since deleting the instance id also
        // discards the token the removal request has to name.
        String firebaseToken = FirebaseInstanceId.getInstance().getToken();
        performRemoveFirebaseTokenRequest(firebaseToken);
        new DeleteFirebaseInstanceAsync().execute();
    }

    /**
     * Token changes go to BusinessService as intents; the action string and extra key here are
     * what that service is sent.
     */
    protected void performAddFirebaseTokenRequest(String firebaseToken){
        Intent intent = new Intent(this, BusinessService.class);
        intent.setAction("ACTION_ADD_FIREBASE_TOKEN_REQUEST");
        intent.putExtra("PARAM_ADD_FIREBASE_DEVICE_TOKEN", firebaseToken);
        startService(intent);
    }

    private void performRemoveFirebaseTokenRequest(String firebaseToken){
        Intent intent = new Intent(this, BusinessService.class);
        intent.setAction("ACTION_REMOVE_FIREBASE_TOKEN_REQUEST");
        intent.putExtra("PARAM_REMOVE_FIREBASE_DEVICE_TOKEN", firebaseToken);
        startService(intent);
    }

    /**
     * deleteInstanceId blocks, so it runs on an AsyncTask worker thread; an IOException is only
     * printed and the logout carries on.
     */
    private class DeleteFirebaseInstanceAsync extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                FirebaseInstanceId.getInstance().deleteInstanceId();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Clears stored preferences, the access token, the pending guest action and posted
     * notifications before leaving; the Firebase token is handled separately by
     * handleFirebaseLogout.
     */
    protected void logout() {
        SharedPreferencesUtils.clear(this);
        Utils.deleteAccessToken(this);
        setGuestModeAction("");
        clearNotifications();
        AnalyticsManager.getInstance(this).trackUserLoggedOut();
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity of the current task, so
        // pressing back in LoginActivity cannot return to a logged-in screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
    //endregion

    //region GUEST MODE METHODS
    protected void setGuestModeAction(@NonNull String tag){
        GuestModeActionManager.getInstance().setSelectedAction(tag);
    }

    protected void setGuestModeBackPressedAction(@NonNull String tag){
        GuestModeActionManager.getInstance().setBackPressedSelectedAction(tag);
    }

    /**
     * Reads the flag from shared preferences on each call; MentionMyBizApplication sets it to
     * false whenever the app starts in a new process.
     */
    protected boolean isUserInGuestMode(){
        return SharedPreferencesUtils.isGuestMode(this);
    }
    //endregion

    private void clearNotifications(){
        // Cancels every notification this app has posted.
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }
}
