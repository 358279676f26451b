/*
 * Gives every fragment of the app shared lifecycle plumbing and helpers. It registers with the
 * business event bus in onStart, unregisters in onStop, dismisses any progress dialog on stop, and
 * releases the ButterKnife binding when the view is destroyed. Subclasses call its protected
 * helpers for toasts, a single progress dialog, bottom-bar highlighting through the host activity,
 * location permission and GPS prompts, guest-mode action tags, and logout. Logout clears stored
 * preferences and the access token, resets the guest-mode action, cancels notifications, records
 * the event and restarts at the login screen.
 */
package co.renlatro.mentionmybiz.fragments;

import android.Manifest;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import butterknife.Unbinder;

import co.renlatro.business.eventbus.BusProvider;
import co.renlatro.common.Utils;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.activities.BottomBarTabs;
import co.renlatro.mentionmybiz.activities.LoginActivity;
import co.renlatro.mentionmybiz.managers.AnalyticsManager;
import co.renlatro.mentionmybiz.managers.GuestModeActionManager;
import co.renlatro.mentionmybiz.utils.SharedPreferencesUtils;

/**
 * Fragment-side twin of BaseActivity. Every subclass receives bus events between onStart and
 * onStop.
 */
public class BaseFragment extends Fragment {

    /**
     * The only permission request code this class uses; a subclass using other codes must keep
     * them distinct from this one.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1001;

    /**
     * At most one dialog is tracked: showProgressDialog hides the previous one before replacing
     * this reference, so an older dialog is never left on screen unreachable. The reference is not
     * cleared after dismissal; hideProgressDialog relies on isShowing instead.
     */
    private ProgressDialog progressDialog;

    /**
     * Set by a subclass that keeps what ButterKnife.bind returns. Its views are unbound when the
     * view is destroyed.
     */
    protected Unbinder unbinder;

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so bus events reach the fragment only while it is
        // started, and the bus holds no reference to it once it stops.
        BusProvider.getBusinessBusInstance().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        BusProvider.getBusinessBusInstance().unregister(this);
        // Dismissing here keeps a dialog from outliving the visible fragment. A later call to hide
        // finds nothing showing and does nothing.
        hideProgressDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Nulled so a later onDestroyView without a new bind skips the stale Unbinder instead
            // of unbinding it again.
            unbinder = null;
        }
    }

    protected void showProgressDialog(String message) {
        hideProgressDialog();
        // The last two arguments make it indeterminate and not cancelable, so only
        // hideProgressDialog or onStop removes it. The title is left empty.
        progressDialog = ProgressDialog.show(getContext(), "", message, true, false);
    }

    protected void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected void showMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    protected void showMessage(int messageResId) {
        // Resolves the string resource and reuses the String overload, so both overloads show the
        // same short toast.
        showMessage(getString(messageResId));
    }

    /**
     * The host activity (MainActivity) highlights the bottom bar item of the given tab.
     */
    protected void handleBottomBarTabSelection(BottomBarTabs tab) {
        // The host activity must implement BottomBarSelectionListener. The cast runs before the
        // null check, so any other host throws ClassCastException even for a null tab.
        BottomBarSelectionListener listener = (BottomBarSelectionListener) getActivity();
        if (tab == null) {
            return; // EndorseFragment's arguments carry no tab
        }
        // Each of the five handled tabs maps to one listener call. A tab value without a case
        // leaves the bottom bar unchanged.
        switch (tab) {
            case HOME:
                listener.onHomeSelected();
                break;
            case REFERRALS:
                listener.onReferralsSelected();
                break;
            case POINTS:
                listener.onPointsSelected();
                break;
            case LOYALTY_CARDS:
                listener.onLoyaltyCardsSelected();
                break;
            case REWARDS:
                listener.onRewardsSelected();
                break;
        }
    }

    //region LOCATION METHODS
    protected boolean isLocationPermissionGranted() {
        // Only fine location is checked, so a grant of coarse location alone returns false.
        return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The answer arrives in the subclass's onRequestPermissionsResult with request code 1001.
     */
    protected void requestLocationPermission() {
        // Fragment.requestPermissions routes the answer to this fragment rather than to the host
        // activity.
        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                LOCATION_PERMISSION_REQUEST_CODE);
    }

    protected void showEnableGpsDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.mmb_enable_gps_dialog_title)
                .setMessage(R.string.mmb_enable_gps_dialog_message)
                .setPositiveButton(R.string.mmb_enable_gps_dialog_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system location settings screen. The app sees any change only
                        // when it checks again, for example through
                        // ConnectionUtils.isHighAccuracyGpsEnabled.
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Play services here are the stand-ins in stubs/, which are always present.
     */
    protected boolean checkPlayServicesInstalled() {
        // Returns true unconditionally, so callers never take a no-Play-services branch.
        return true;
    }
    //endregion

    //region LOGOUT METHODS
    /**
     * Same steps as BaseActivity.logout: NEW_TASK with CLEAR_TASK finishes every activity in the
     * task, so Back cannot return to a logged-in screen.
     */
    protected void logout() {
        Context context = getContext();
        // Local state is cleared before LoginActivity starts, so the new screen finds no stored
        // session or token.
        SharedPreferencesUtils.clear(context);
        Utils.deleteAccessToken(context);
        // An empty tag resets any guest-mode action selected earlier in this session.
        setGuestModeAction("");
        clearNotifications();
        // Tracked before the activity switch, while this fragment's context is still attached.
        AnalyticsManager.getInstance(context).trackUserLoggedOut();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void clearNotifications() {
        NotificationManager notificationManager =
                (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll removes every notification this app has posted, so none of the logged-out
        // user's notifications remain.
        notificationManager.cancelAll();
    }
    //endregion

    //region GUEST MODE METHODS
    protected void setGuestModeAction(@NonNull String tag) {
        // Both setters write to the GuestModeActionManager singleton, so the tag is visible to
        // whichever screen reads it next.
        GuestModeActionManager.getInstance().setSelectedAction(tag);
    }

    protected void setGuestModeBackPressedAction(@NonNull String tag) {
        GuestModeActionManager.getInstance().setBackPressedSelectedAction(tag);
    }

    protected boolean isUserInGuestMode() {
        // Read from stored preferences on each call rather than cached in the fragment.
        return SharedPreferencesUtils.isGuestMode(getContext());
    }
    //endregion
}
