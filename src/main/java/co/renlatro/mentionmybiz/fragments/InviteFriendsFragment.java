/*
 * Lets the user share an invite link and shows a refreshable list of pending friend requests.
 * Loading and sending go through InviteFriendsService, started by intents. Results come back as
 * Otto events to the @Subscribe methods, which hide the progress dialog and update the views. The
 * send button builds a Branch link from the stored user's invite code and opens a share chooser.
 * When an invitation response carries several candidate items, a dialog lists them, and picking
 * one sends a second request for that item.
 */
package co.renlatro.mentionmybiz.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.renlatro.business.eventbus.events.OnAddFriendInvitationErrorEvent;
import co.renlatro.business.eventbus.events.OnAddFriendInvitationSentEvent;
import co.renlatro.business.eventbus.events.OnPendingRequestsErrorEvent;
import co.renlatro.business.eventbus.events.OnPendingRequestsRetrievedEvent;
import co.renlatro.business.eventbus.handlers.IAddFriendInvitationEventHandler;
import co.renlatro.business.eventbus.handlers.IPendingRequestsEventsHandler;
import co.renlatro.data.api.UrlManager;
import co.renlatro.data.api.model.response.AddFriendRequestItem;
import co.renlatro.data.api.model.response.PendingRequestItem;
import co.renlatro.data.api.model.response.User;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.activities.BottomBarTabs;
import co.renlatro.mentionmybiz.activities.MainActivity;
import co.renlatro.mentionmybiz.activities.OnPopUpMenuClosedListener;
import co.renlatro.mentionmybiz.activities.OnToolbarChangesListener;
import co.renlatro.mentionmybiz.adapters.PendingRequestsAdapter;
import co.renlatro.mentionmybiz.adapters.SelectFriendAdapter;
import co.renlatro.mentionmybiz.managers.AnalyticsManager;
import co.renlatro.mentionmybiz.services.InviteFriendsService;
import co.renlatro.mentionmybiz.social.BranchIOHelper;
import co.renlatro.mentionmybiz.utils.ConnectionUtils;
import co.renlatro.mentionmybiz.utils.KeyboardUtils;
import co.renlatro.mentionmybiz.utils.SharedPreferencesUtils;

import com.squareup.otto.Subscribe;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.util.ArrayList;
import java.util.List;

public class InviteFriendsFragment extends BaseFragment implements OnPopUpMenuClosedListener, SearchableFragment,
        OnBackArrowPressedListener, IPendingRequestsEventsHandler, IAddFriendInvitationEventHandler,
        SelectFriendAdapter.OnSelectFriendClickListener {

    /**
     * Milliseconds (10 000, i.e. 10 s) a status message stays visible before showMessageWithDelay
     * clears it.
     */
    private static final long DELAY_FOR_MESSAGE = 10000;

    /**
     * These view fields are filled by ButterKnife.bind in onCreateView and can only be used after
     * that call.
     */
    @BindView(R.id.ll_send_request_to_friend)
    LinearLayout llSendRequestToFriend;
    @BindView(R.id.send_invite_btn)
    Button btnSendRequest;
    @BindView(R.id.tv_status_message)
    TextView tvStatusMessage;
    @BindView(R.id.no_pending_requests_tv)
    TextView tvNoRequests;
    @BindView(R.id.pending_requests_recycler_view)   RecyclerView rvPendingRequests;
    @BindView(R.id.pending_requests_swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Both host callbacks come from the casts in onAttach, so the hosting activity must implement
     * both interfaces.
     */
    private OnToolbarChangesListener onToolbarChangesListener;
    private ReplaceableFragments replaceableFragments;
    private PendingRequestsAdapter pendingRequestsAdapter;
    /**
     * Backs the pending-requests list. updateListItems clears and refills this same instance and
     * passes it to refreshAdapter each time.
     */
    private List<PendingRequestItem> requestItems = new ArrayList<>();
    /**
     * Items shown in the select-friend dialog. onFriendClick resolves a click position against
     * this list, so it must match the list given to that dialog's SelectFriendAdapter;
     * showSelectFriendAlertDialog sets both from one argument.
     */
    private List<PendingRequestItem> availableFriends = new ArrayList<>();
    /**
     * Kept so the dialog can be dismissed on a friend pick, on its cancel button or in onStop.
     */
    private AlertDialog friendsDialog;

    public static InviteFriendsFragment newInstance() {
        return new InviteFriendsFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement these interfaces makes attaching fail with
        // ClassCastException.
        onToolbarChangesListener = (OnToolbarChangesListener) context;
        replaceableFragments = (ReplaceableFragments) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_friends, container, false);
        ButterKnife.bind(this, view);
        // setupViews must run after bind, because it sets the refresh listener on the bound
        // swipeRefreshLayout.
        setupViews();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is created here, before onStart starts a load, so the event callbacks always
        // find an adapter to refresh.
        pendingRequestsAdapter = new PendingRequestsAdapter();
        // Shows any items requestItems still holds, for example when the view is rebuilt while the
        // fragment instance lives on.
        pendingRequestsAdapter.refreshAdapter(requestItems);

        rvPendingRequests.setHasFixedSize(true);
        rvPendingRequests.setLayoutManager(new LinearLayoutManager(getContext()));
        rvPendingRequests.setAdapter(pendingRequestsAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        handleBottomBarTabSelection(BottomBarTabs.HOME);
        AnalyticsManager.getInstance(getContext()).trackInviteFriendsScreen();
        // Pending requests reload every time the fragment starts, not only on first creation.
        performGetPendingRequests();
    }

    @Override
    public void onStop() {
        super.onStop();
        // A dialog left showing would outlive the visible fragment, so it is closed when the
        // fragment stops.
        if (friendsDialog != null && friendsDialog.isShowing()) {
            friendsDialog.dismiss();
        }
    }

    @Override
    public void setTitle() {
        onToolbarChangesListener.changeToolbarTitle(getResources().getString(R.string.mmb_fragment_add_more_friends));
    }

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
        KeyboardUtils.dismissKeyboard(getActivity(), this.getView());
    }

    @OnClick(R.id.send_invite_btn)
    public void onSendCodeClick() {
        handleOnSendInviteCodeClick();
    }

    @Override
    public void onFriendClick(int position) {
        // position indexes availableFriends, the list last handed to the dialog's adapter.
        handleOnFriendClick(availableFriends.get(position));
    }

    @Override
    @Subscribe
    public void onPendingRequestsRetrieved(OnPendingRequestsRetrievedEvent event) {
        hideProgressDialog();
        // Success and error both stop the pull-to-refresh spinner, whichever way the refresh was
        // started.
        swipeRefreshLayout.setRefreshing(false);
        updateListItems(event.getPendingItems());
    }

    @Override
    @Subscribe
    public void onPendingRequestsRetrievalError(OnPendingRequestsErrorEvent event) {
        hideProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
        // A copy is passed because updateListItems clears requestItems before addAll; passing
        // requestItems itself would clear its own source and leave the list empty. With the copy
        // the list is redrawn unchanged.
        updateListItems(new ArrayList<>(requestItems));
    }

    @Override
    @Subscribe
    public void onAddFriendInvitationSent(OnAddFriendInvitationSentEvent event) {
        hideProgressDialog();

        AddFriendRequestItem addFriendRequestItem = event.getAddFriendRequestItem();

        // A null item only hides the progress dialog; no message appears.
        if (addFriendRequestItem != null) {
            handleMultipleUserEmails(addFriendRequestItem);
        }
    }

    @Override
    @Subscribe
    public void onAddFriendInvitationError(OnAddFriendInvitationErrorEvent event) {
        hideProgressDialog();

        if (event != null && event.getErrorMessage() != null) {
            showMessageWithDelay(event.getErrorMessage());
        }
    }

    private void handleOnSendInviteCodeClick() {
        // With no stored user or no invite code the click does nothing: no progress dialog and no
        // message.
        User user = SharedPreferencesUtils.getUserFromPreferences(getContext());
        if (user != null && user.getInviteCode() != null) {
            showProgressDialog(getString(R.string.generating_link_progress));
            String inviteLinkRefCode = UrlManager.getInviteFriendUrl(user.getInviteCode());
            // The sharing text is the string resource with the user's first and last name filled
            // into its placeholders.
            final String stringForSharingText = String.format(getString(R.string.mmb_fragment_invite_friends_sharing_text), user.getFirstName(), user.getLastName());
            final String stringForSubject = getString(R.string.mmb_fragment_invite_friends_subject_text);
            // Link creation is asynchronous: the progress dialog shown above is hidden in
            // onLinkCreate, and sharing starts only from there.
            BranchIOHelper.generateLink(getContext(),
                    inviteLinkRefCode,
                    "",
                    stringForSharingText,
                    new Branch.BranchLinkCreateListener() {
                        @Override
                        public void onLinkCreate(String url, BranchError error) {
                            hideProgressDialog();
                            // Nothing is shared or shown once the user has left the screen.
                            if (!isAdded()) {
                                return;
                            }
                            if (error == null) {
                                handleSharingActivityStart(url, stringForSubject);
                            } else {
                                hideProgressDialog();
                                showMessage(R.string.generating_link_problem);
                            }
                        }
                    });
        }
    }

    private void handleSharingActivityStart(String referralLink, String stringForSubject) {
        // The share intent carries the subject and the generated link as plain text; the formatted
        // sharing text goes only into the Branch link call.
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, stringForSubject);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, referralLink);
        // A null result means no installed app handles ACTION_SEND, so a toast is shown instead.
        // The sent request is counted in analytics only when the chooser actually starts.
        if (sharingIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(Intent.createChooser(sharingIntent, getString(R.string.mmb_fragment_invite_friends_share_link)));
            AnalyticsManager.getInstance(getContext()).trackSentFriendRequest();
        } else {
            android.widget.Toast.makeText(getContext(), getString(R.string.message_no_installed_application), android.widget.Toast.LENGTH_LONG).show();
        }
    }

    private void handleOnFriendClick(@NonNull PendingRequestItem item) {
        // The dialog closes before the request is sent, so a picked friend leads to one request
        // per dialog.
        if (friendsDialog != null) {
            friendsDialog.dismiss();
        }
        performSendRequestToFriend(item.getId(), item.getEmail());
    }

    private void handleMultipleUserEmails(@NonNull AddFriendRequestItem addFriendRequestItem) {
        // A single result reloads the pending list. The branch below runs either way, so a single
        // result can also show a message or the dialog.
        if (addFriendRequestItem.isSingle()) {
            performGetPendingRequests();
        }

        // A null list means the invitation went out and only a message appears. Any non-null list,
        // even an empty one, opens the selection dialog.
        if (addFriendRequestItem.getPendingRequestItems() == null) {
            showMessageWithDelay(getString(R.string.mmb_message_invitation_sent));
        } else {
            showSelectFriendAlertDialog(addFriendRequestItem.getPendingRequestItems());
        }
    }

    private void showSelectFriendAlertDialog(@NonNull List<PendingRequestItem> pendingRequestItems) {
        availableFriends = pendingRequestItems;
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.alert_dialog_select_friend, null);
        builder.setView(dialogView);
        // builder.show() creates the dialog, so its content view exists before the recycler view
        // is set up and the cancel button is looked up below.
        friendsDialog = builder.show();
        setupSelectFriendRecyclerView(dialogView, pendingRequestItems);
        friendsDialog.findViewById(R.id.alert_dialog_select_friend_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                friendsDialog.dismiss();
            }
        });
        // The dialog cannot be closed by back press or an outside tap; only the cancel button, a
        // friend pick or onStop closes it.
        friendsDialog.setCancelable(false);
        friendsDialog.show();
    }

    /**
     * Called from onCreateView right after binding, so all bound views are available.
     */
    private void setupViews() {
        changeToolbarIndicator();
        setTitle();
        swipeRefreshLayout.setOnRefreshListener(getOnSwipeRefreshListener());
    }

    private void setupSelectFriendRecyclerView(View dialogView, @NonNull List<PendingRequestItem> pendingRequestItems) {
        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.fragment_rv_add_friend);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        SelectFriendAdapter adapter = new SelectFriendAdapter(pendingRequestItems, this);
        recyclerView.setAdapter(adapter);
    }

    private void updateListItems(List<PendingRequestItem> pendingRequestItems) {
        requestItems.clear();
        requestItems.addAll(pendingRequestItems);

        // With no items, the empty-state text shows and the adapter is emptied too.
        if (requestItems.isEmpty()) {
            tvNoRequests.setVisibility(View.VISIBLE);
        } else {
            tvNoRequests.setVisibility(View.GONE);
        }

        pendingRequestsAdapter.refreshAdapter(requestItems);
    }

    /**
     * Each call posts its own clearing task on tvStatusMessage, which runs DELAY_FOR_MESSAGE ms
     * later.
     */
    private void showMessageWithDelay(@NonNull String message) {
        tvStatusMessage.setText(message);
        tvStatusMessage.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvStatusMessage.setText("");
            }
        }, DELAY_FOR_MESSAGE);
    }

    /**
     * When offline, ConnectionUtils handles the notice and no progress dialog is shown; when
     * online, the result arrives later through the pending-request events.
     */
    private void performGetPendingRequests() {
        if (ConnectionUtils.isInternetConnection(getContext())) {
            showProgressDialog(getString(R.string.loading_text));
            Intent getPendingRequestsIntent = new Intent(getContext(), InviteFriendsService.class);
            getPendingRequestsIntent.setAction("ACTION_GET_PENDING_REQUESTS");
            // The user is read from preferences on every call, so its id and display name are
            // current for each request.
            User user = SharedPreferencesUtils.getUserFromPreferences(getContext());
            getPendingRequestsIntent.putExtra("PARAM_USER_ID", user.getId());
            getPendingRequestsIntent.putExtra("PARAM_DISPLAY_NAME", user.getDisplayName());
            getActivity().startService(getPendingRequestsIntent);
        } else {
            ConnectionUtils.internetConnectionUnavailable(getContext());
        }
    }

    /**
     * Sends the picked item's id and email with the user's id and name; the service answers
     * through the add-friend invitation events.
     */
    private void performSendRequestToFriend(@NonNull String id, @NonNull String email) {
        if (ConnectionUtils.isInternetConnection(getContext())) {
            showProgressDialog(getString(R.string.mmb_message_sending_invitation));
            Intent sendRequestToFriendIntent = new Intent(getContext(), InviteFriendsService.class);
            sendRequestToFriendIntent.setAction("ACTION_SEND_SELECTED_FRIEND");
            User user = SharedPreferencesUtils.getUserFromPreferences(getContext());
            sendRequestToFriendIntent.putExtra("PARAM_USER_ID", user.getId());
            sendRequestToFriendIntent.putExtra("PARAM_DISPLAY_NAME", user.getDisplayName());
            sendRequestToFriendIntent.putExtra("PARAM_SELECTED_FRIEND_ID", id);
            sendRequestToFriendIntent.putExtra("PARAM_SELECTED_FRIEND_EMAIL", email);
            getActivity().startService(sendRequestToFriendIntent);
        } else {
            ConnectionUtils.internetConnectionUnavailable(getContext());
        }
    }

    /**
     * Pull-to-refresh uses the same load path as onStart.
     */
    @NonNull
    private SwipeRefreshLayout.OnRefreshListener getOnSwipeRefreshListener() {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                performGetPendingRequests();
            }
        };
    }
}
