/*
 * Shows the signed-in user's profile (name, point total, avatar, and a change-password row that
 * appears only for local accounts) plus rows that ask the host activity to swap in other screens.
 * The view is first filled from the user cached in shared preferences, then a fetch is started
 * through UserService. When the bus delivers the retrieved user, the view is refilled and the
 * cache is overwritten. An unauthorised event ends the session by hiding any progress dialog and
 * logging out. The host context must implement ReplaceableFragments and OnToolbarChangesListener,
 * and the activity must be a MainActivity.
 */
package co.renlatro.mentionmybiz.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.renlatro.business.eventbus.events.OnUnauthorisedEvent;
import co.renlatro.business.eventbus.events.OnUserRetrieveErrorEvent;
import co.renlatro.business.eventbus.events.OnUserRetrievedEvent;
import co.renlatro.business.eventbus.handlers.IUnauthorisedHandler;
import co.renlatro.business.eventbus.handlers.IUserRetrieveEventsHandler;
import co.renlatro.data.api.model.response.User;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.activities.BottomBarTabs;
import co.renlatro.mentionmybiz.activities.MainActivity;
import co.renlatro.mentionmybiz.activities.OnPopUpMenuClosedListener;
import co.renlatro.mentionmybiz.activities.OnToolbarChangesListener;
import co.renlatro.mentionmybiz.managers.AnalyticsManager;
import co.renlatro.mentionmybiz.services.UserService;
import co.renlatro.mentionmybiz.utils.KeyboardUtils;
import co.renlatro.mentionmybiz.utils.RoundedTransformation;
import co.renlatro.mentionmybiz.utils.SharedPreferencesUtils;
import co.renlatro.mentionmybiz.utils.Utils;

import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class UserProfileFragment extends BaseFragment
        implements IUserRetrieveEventsHandler, IUnauthorisedHandler,
        OnPopUpMenuClosedListener, SearchableFragment, OnBackArrowPressedListener {

    @BindView(R.id.user_profile_iv_avatar)
    ImageView imageViewAvatar;
    @BindView(R.id.user_profile_tv_name)
    TextView textViewName;
    @BindView(R.id.user_profile_tv_points)
    TextView textViewPoints;
    @BindView(R.id.user_profile_fl_change_password)
    FrameLayout flChangePassword;

    private ReplaceableFragments replaceableFragments;
    private OnToolbarChangesListener onToolbarChangesListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts run at attach time, so a host that lacks either interface fails here with a
        // ClassCastException rather than later on a click.
        replaceableFragments = (ReplaceableFragments) context;
        onToolbarChangesListener = (OnToolbarChangesListener) context;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to this screen counts again for analytics and passes
        // HOME to the inherited tab-selection helper each time.
        AnalyticsManager.getInstance(getContext()).trackMyProfileScreen();
        handleBottomBarTabSelection(BottomBarTabs.HOME);
    }

    @Override
    public void setTitle() {
        onToolbarChangesListener.changeToolbarTitle("My Profile");
    }

    /**
     * The cast assumes the hosting activity is a MainActivity; any other host throws
     * ClassCastException here.
     */
    @Override
    public void changeToolbarIndicator() {
        ((MainActivity) getActivity()).setupBackButton();
    }

    @Override
    public void onSearchRequested() {
        replaceableFragments.replaceHomeFragment();
    }

    @Override
    public void onBackArrowPressed() {
        KeyboardUtils.dismissKeyboard(getActivity(), getView());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_user_profile, container, false);
        // Binding has to come before the toolbar calls and before onViewCreated, because
        // setupViewWithUserData writes to the bound fields.
        ButterKnife.bind(this, layout);
        changeToolbarIndicator();
        setTitle();
        return layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cached data is shown first so the screen is filled at once; retrieveUser then starts the
        // fetch, and onUserRetrieved later overwrites both the view and the cache.
        setupViewWithUserData(SharedPreferencesUtils.getUserFromPreferences(getContext()));
        retrieveUser();
    }

    @Subscribe
    @Override
    public void onUserRetrieved(OnUserRetrievedEvent event) {
        // The views are refreshed before saving, so the next visit's first render uses this newer
        // user.
        setupViewWithUserData(event.getUser());
        SharedPreferencesUtils.saveUserIntoPreferences(event.getUser(), getContext());
    }

    @Subscribe
    @Override
    public void onUserRetrieveError(OnUserRetrieveErrorEvent event) {

    }

    @Subscribe
    @Override
    public void onUnauthorisedError(OnUnauthorisedEvent event) {
        hideProgressDialog();
        logout();
    }

    @OnClick(R.id.user_profile_fl_change_password)
    void handleChangePasswordClick() {
        replaceableFragments.addChangePasswordFragment();
    }

    @OnClick(R.id.user_profile_fl_add_friends)
    void handleAddMoreFriendsClick() {
        replaceableFragments.replaceInviteFriendsFragment();
    }

    @OnClick(R.id.user_profile_fl_my_mention)
    void handleMyMentionsClick() {
        replaceableFragments.replaceMentionedByMeFragment();
    }

    @OnClick(R.id.user_profile_fl_my_endorsements)
    void handleMyEndorsementsClick() {
        replaceableFragments.addUserEndorsementsFragment();
    }

    @OnClick(R.id.user_profile_fl_get_more_points)
    void handleChangeGetMorePointsClick() {
        replaceableFragments.replacePointsFragment();
    }

    private void setupViewWithUserData(User user) {
        // With no cached user, for example before any fetch has completed, the layout keeps its
        // defaults until onUserRetrieved supplies one.
        if (user == null) return;

        // Only accounts registered with email/password can change their password
        if ("local".equals(user.getProvider())) {
            flChangePassword.setVisibility(View.VISIBLE);
        } else {
            flChangePassword.setVisibility(View.GONE);
        }

        textViewName.setText(user.getDisplayName());
        // If the points value has a fraction, the int cast drops it, so 12.9 is shown as 12
        // Points.
        textViewPoints.setText(((int) user.getPoints()) + " Points");

        showAvatar(user);
    }

    /**
     * Picasso loads asynchronously and writes into imageViewAvatar when the image is ready.
     */
    private void showAvatar(User user) {
        RequestCreator imageRequest = getRequestCreatorWithCorrectImage(user, getContext());
        // Resizing both sides to the same dimension gives a square bitmap, and half that side (60
        // for a 120 pixel size) is passed as the first argument of RoundedTransformation.
        int size = getResources().getDimensionPixelSize(R.dimen.mmb_user_profile_avatar_size);
        imageRequest.resize(size, size)
                .transform(new RoundedTransformation(size / 2, 0)).into(imageViewAvatar);
    }

    private void retrieveUser() {
        UserService.startForGetCurrentUser(getContext());
    }

    private RequestCreator getRequestCreatorWithCorrectImage(User user, Context context) {
        RequestCreator requestCreator;
        // A null avatar falls back to the launcher icon; any non-null value, even an empty string,
        // goes through Utils.getValidUrl before Picasso loads it.
        if (user.getAvatar() != null) {
            String imageUrl = Utils.getValidUrl(user.getAvatar());
            requestCreator = Picasso.with(context).load(imageUrl);
        } else
            requestCreator = Picasso.with(context)
                    .load(R.drawable.ic_launcher);
        return requestCreator;
    }
}
