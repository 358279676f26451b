package co.renlatro.mentionmybiz.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTouch;

import co.renlatro.business.eventbus.events.OnCreateContactErrorEvent;
import co.renlatro.business.eventbus.events.OnCreateContactSuccessEvent;
import co.renlatro.business.eventbus.events.OnFriendListRetrievalErrorEvent;
import co.renlatro.business.eventbus.events.OnFriendsListRetrievedEvent;
import co.renlatro.business.eventbus.handlers.IFriendsListEventHandler;
import co.renlatro.data.api.model.response.FriendListItem;
import co.renlatro.data.api.model.response.User;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.activities.BottomBarTabs;
import co.renlatro.mentionmybiz.activities.MainActivity;
import co.renlatro.mentionmybiz.activities.OnPopUpMenuClosedListener;
import co.renlatro.mentionmybiz.activities.OnToolbarChangesListener;
import co.renlatro.mentionmybiz.adapters.YourFriendsAdapter;
import co.renlatro.mentionmybiz.managers.AnalyticsManager;
import co.renlatro.mentionmybiz.services.InviteFriendsService;
import co.renlatro.mentionmybiz.utils.ConnectionUtils;
import co.renlatro.mentionmybiz.utils.EditTextUtils;
import co.renlatro.mentionmybiz.utils.KeyboardUtils;
import co.renlatro.mentionmybiz.utils.SharedPreferencesUtils;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Your friends
 */
public class YourFriendsFragment extends BaseFragment implements
        OnPopUpMenuClosedListener,
        OnBackArrowPressedListener,
        SearchableFragment,
        IFriendsListEventHandler {

    /**
     * Argument key for an invite code. When present, onStart accepts the invite instead of just
     * loading the list. onContactCreated clears it so a later onStart does not accept the same
     * code again.
     */
    public static final String INVITE_CODE = "INVITE_CODE";

    @BindView(R.id.fragment_your_friends_et_search)
    EditText etSearchFriends;
    @BindView(R.id.friends_list_swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.friends_list_recycler_view)
    RecyclerView rvFriendsList;
    @BindView(R.id.no_friends_tv)
    TextView tvNoFriends;

    private OnToolbarChangesListener onToolbarChangesListener;
    private ReplaceableFragments replaceableFragments;

    private YourFriendsAdapter friendsAdapter;
    private List<FriendListItem> friends = new ArrayList<>();

    private AlertDialog inviteStatusDialog;

    public static YourFriendsFragment newInstance() {
        return new YourFriendsFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Assigning Activity context to listener variables
        onToolbarChangesListener = (OnToolbarChangesListener) context;
        // Both casts throw ClassCastException unless the host activity implements
        // OnToolbarChangesListener and ReplaceableFragments.
        replaceableFragments = (ReplaceableFragments) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_your_friends, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Initializing adapter for RecyclerView
        friendsAdapter = new YourFriendsAdapter();

        // Setting RecyclerView properties and attaching adapter
        rvFriendsList.setHasFixedSize(true);
        // Fixed size tells RecyclerView that adapter changes never resize the list itself, so
        // refreshAdapter calls skip a full relayout.
        rvFriendsList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvFriendsList.setAdapter(friendsAdapter);

        // Set up Search View
        setupSearchView();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Setting up Bottom Bar buttons selection
        handleBottomBarTabSelection(BottomBarTabs.HOME);

        // Tracking analytics screen
        AnalyticsManager.getInstance(getContext()).trackSentRequestsScreen();

        // Update if app was opened via deep link
        SharedPreferencesUtils.setDeepLinking(getContext(), false);

        // Handling bundled requests and extras
        handleRequests();

        // changeToolbarIndicator casts the activity to MainActivity, so this fragment only works
        // inside MainActivity.
        changeToolbarIndicator();
        setTitle();

        // Setting up Swipe Refresh Listener
        swipeRefreshLayout.setOnRefreshListener(getOnSwipeRefreshListener());
    }

    @Override
    public void onStop() {
        super.onStop();

        // Dismiss invite status dialog
        if (inviteStatusDialog != null && inviteStatusDialog.isShowing()) {
            inviteStatusDialog.dismiss();
        }
    }

    @Override
    public void setTitle() {
        onToolbarChangesListener.changeToolbarTitle(getResources().getString(R.string.mmb_fragment_your_friends));
    }

    @Override
    public void changeToolbarIndicator() {
        ((MainActivity) getActivity()).setupBackButton();
    }

    //<editor-fold desc="<Handling Callbacks>">
    //<editor-fold desc="Implement OnBackArrowPressedListener">
    @Override
    public void onBackArrowPressed() {
        KeyboardUtils.dismissKeyboard(getActivity(), getView());
    }
    //</editor-fold>

    //<editor-fold desc="Implement SearchableFragment">
    @Override
    public void onSearchRequested() {
        replaceableFragments.replaceHomeFragment();
    }
    //</editor-fold>

    //<editor-fold desc="Handling OnTouch Listeners">
    @OnTouch(R.id.fragment_your_friends_et_search)
    public boolean onTouchSearch(MotionEvent event) {
        // Focus is granted on touch rather than up front, so the field does not take focus or show
        // a cursor until the user touches it.
        etSearchFriends.setCursorVisible(true);
        etSearchFriends.setFocusable(true);
        etSearchFriends.setFocusableInTouchMode(true);
        EditTextUtils.clearTextIfClicked(event, etSearchFriends);
        // Returning false leaves the event unconsumed, so the EditText still handles it normally
        // (cursor placement, keyboard).
        return false;
    }
    //</editor-fold>

    //<editor-fold desc="Implement IFriendsListEventHandler">
    @Override
    @Subscribe
    public void onFriendsRetrieved(OnFriendsListRetrievedEvent event) {
        // Dismiss progress dialog and swipe to refresh refreshing
        hideProgressDialog();

        // Call this method when the refresh is completed.
        swipeRefreshLayout.setRefreshing(false);

        // Class member assignment
        friends = event.getFriendItems();

        // Reapplies whatever query is already typed to the newly loaded list, so a refresh keeps
        // the current filter.
        performSearch();
    }

    @Override
    @Subscribe
    public void onFriendsRetrievalError(OnFriendListRetrievalErrorEvent event) {
        // Dismiss progress dialog and swipe to refresh refreshing
        hideProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Callback on contact created
     *
     * @param event {@link OnCreateContactSuccessEvent}
     */
    @Subscribe
    public void onContactCreated(OnCreateContactSuccessEvent event) {
        // Cleaning invite code bundle
        getArguments().putString(YourFriendsFragment.INVITE_CODE, null);

        // Showing success invite status dialog
        showInviteStatusDialog(
                getString(R.string.mmb_fragment_invite_status_success),
                getString(R.string.mmb_fragment_invite_added_user));
        // Getting Friends List
        performGetFriendsListRequest();
    }

    /**
     * Callback on contact creation error
     *
     * @param event {@link OnCreateContactErrorEvent}
     */
    @Subscribe
    public void onCreateContactError(OnCreateContactErrorEvent event) {
        // Getting Friends List
        performGetFriendsListRequest();
        // Showing error invite status dialog
        showInviteStatusDialog(
                getString(R.string.mmb_fragment_invite_status_error),
                event.getErrorMessage()
        );
    }
    //</editor-fold>
    //</editor-fold>

    //<editor-fold desc="<All Custom Methods>">

    /**
     * Set up a Search View
     */
    private void setupSearchView() {
        etSearchFriends.addTextChangedListener(new TextWatcher() {
            // Overriding the onTextChanged method
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Setting correct drawables for SearchView EditText
                EditTextUtils.setCorrectEditTextDrawable(s, etSearchFriends, getContext(),
                        ContextCompat.getDrawable(getContext(), R.drawable.icon_search_small_grey));

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters on every edit against the last loaded list only; no request is made
                // while typing.
                performSearch();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });
    }

    /**
     * Show invite status dialog
     *
     * @param title   dialog title ({@link String})
     * @param message dialog message ({@link String})
     */
    private void showInviteStatusDialog(String title, String message) {
        // Initializing and inflating dialog view
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // A null parent is fine here because the dialog supplies its own container via setView.
        View alertDialogLayout = inflater.inflate(R.layout.alert_dialog_invite_status, null);
        TextView tvTitle = (TextView) alertDialogLayout.findViewById(R.id.tv_title);
        TextView tvMessage = (TextView) alertDialogLayout.findViewById(R.id.tv_message);

        // Setting dialog title and message
        tvTitle.setText(title);
        tvMessage.setText(message);

        // Building dialog
        builder.setView(alertDialogLayout);
        // Not cancelable: back or outside taps do nothing, so the button or onStop must dismiss
        // it.
        builder.setCancelable(false);
        // builder.show() creates the dialog window, which the findViewById below needs; before
        // that the button does not exist yet.
        inviteStatusDialog = builder.show();

        // Setting dialog button callback
        View dialogButton = inviteStatusDialog.findViewById(R.id.alert_dialog_btn_cancel);
        // Throws a NullPointerException if the layout lacks alert_dialog_btn_cancel.
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing dialog
                inviteStatusDialog.dismiss();
            }
        });

        // Showing dialog
        inviteStatusDialog.show();
    }

    /**
     * Handling bundle requests
     */
    private void handleRequests() {
        // Getting invite code from bundles
        String inviteCode = getArguments().getString(INVITE_CODE);

        // Handling if current user accepts invite
        if (inviteCode == null) {
            // With no invite code, load the list directly. With one, the list is loaded only after
            // the create-contact result event arrives.
            performGetFriendsListRequest();

        } else {
            performCreateContactRequest(inviteCode);
        }
    }

    /**
     * Case-insensitive substring match on display name. An empty query shows every friend,
     * including those with a null name. For example, "ann" matches "Joanna" and "ANNE".
     */
    private void performSearch() {
        List<FriendListItem> searchResultObjects = new ArrayList<>();

        String searchQuery = etSearchFriends.getText().toString();
        String newText = searchQuery != null ? searchQuery.toLowerCase() : "";

        // Iterating through all business friends to display search results
        for (FriendListItem businessFriend : friends) {
            // Compares the raw text, so a query of only spaces still filters.
            if (!searchQuery.equals("")) {
                // Friends without a display name can never match a non-empty query.
                if (businessFriend.getDisplayName() != null &&
                        businessFriend.getDisplayName().toLowerCase().contains(newText)) {
                    searchResultObjects.add(businessFriend);
                }

            } else {
                searchResultObjects.add(businessFriend);
            }
        }

        // Show "no friends" text only if search object list is empty
        if (searchResultObjects.size() == 0) {
            // The same "no friends" text covers both an empty list and a query with no matches.
            tvNoFriends.setVisibility(View.VISIBLE);
            friendsAdapter.refreshAdapter(searchResultObjects);

        } else {
            tvNoFriends.setVisibility(View.GONE);
            friendsAdapter.refreshAdapter(searchResultObjects);
        }
    }

    //</editor-fold>

    //<editor-fold desc="<API Requests>">

    /**
     * Request friends list
     */
    private void performGetFriendsListRequest() {
        // Checking whether there's available internet connection
        if (ConnectionUtils.isInternetConnection(getContext())) {
            // With no stored user, the login screen opens instead and no progress dialog is shown.
            User user = SharedPreferencesUtils.getUserFromPreferences(getContext());

            // Checking for stored user
            if (user == null) {
                swipeRefreshLayout.setRefreshing(false);
                ((MainActivity) getActivity()).setupLoginActivity(null);

            } else {
                // Showing progress dialog
                showProgressDialog(getString(R.string.loading_text));

                // Starting a IntentService for getting friends list request
                Intent serviceIntent = new Intent(getContext(), InviteFriendsService.class);
                // The action and extra names are the keys the service is started with. Changing
                // them here changes what InviteFriendsService receives.
                serviceIntent.setAction("ACTION_GET_FRIENDS_LIST");
                serviceIntent.putExtra("PARAM_USER_ID", user.getId());
                // The result arrives as onFriendsRetrieved or onFriendsRetrievalError, which clear
                // the progress dialog and the refresh spinner.
                getActivity().startService(serviceIntent);
            }

        } else {
            swipeRefreshLayout.setRefreshing(false);
            // Displaying alert dialog
            ConnectionUtils.internetConnectionUnavailable(getContext());
        }
    }

    /**
     * Request create contact on friend invitation
     *
     * @param inviteCode friend's invite code
     */
    private void performCreateContactRequest(@NonNull String inviteCode) {
        // Checking whether there's available internet connection
        if (ConnectionUtils.isInternetConnection(getContext())) {
            showProgressDialog(getString(R.string.mmb_fragment_invite_friends_accepting_invitation));

            // Starting a IntentService for create contact request
            Intent serviceIntent = new Intent(getContext(), InviteFriendsService.class);
            // Answered by onContactCreated or onCreateContactError, which both go on to reload the
            // friends list.
            serviceIntent.setAction("ACTION_CREATE_CONTACT");
            serviceIntent.putExtra("PARAM_INVITE_CODE", inviteCode);
            getActivity().startService(serviceIntent);
        } else {
            // Displaying alert dialog
            ConnectionUtils.internetConnectionUnavailable(getContext());
        }
    }
    //</editor-fold>

    //<editor-fold desc="<Custom Listeners>">

    /**
     * A Swipe Refreshing Callbacks
     */
    private SwipeRefreshLayout.OnRefreshListener getOnSwipeRefreshListener() {
        // setOnRefreshListener replaces any earlier listener, so setting it on each onStart leaves
        // one.
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Getting Friends List
                performGetFriendsListRequest();
            }
        };
    }
    //</editor-fold>

}
