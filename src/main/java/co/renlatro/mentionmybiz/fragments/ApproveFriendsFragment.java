/*
 * Shows friend requests that still await an answer and sends the user's answers. onStart fetches
 * the list by starting InviteFriendsService with ACTION_GET_APPROVALS_LIST. The @Subscribe
 * handlers receive the result events, hide the progress dialog, and either fill the adapter or
 * show an error. An accept or decline click starts the service with ACTION_UPDATE_CONTACT, and a
 * completion event triggers a fresh fetch, so the list follows the server after each answer.
 */
package co.renlatro.mentionmybiz.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.renlatro.business.eventbus.events.OnApprovalRequestCompletedEvent;
import co.renlatro.business.eventbus.events.OnApprovalRequestErrorEvent;
import co.renlatro.business.eventbus.events.OnApprovalRequestsErrorEvent;
import co.renlatro.business.eventbus.events.OnApprovalRequestsRetrievedEvent;
import co.renlatro.business.eventbus.handlers.IApprovalRequestsEventsHandler;
import co.renlatro.business.eventbus.handlers.IApprovalRequestsHandler;
import co.renlatro.data.api.model.response.FriendApprovalItem;
import co.renlatro.data.api.model.response.User;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.activities.BottomBarTabs;
import co.renlatro.mentionmybiz.activities.MainActivity;
import co.renlatro.mentionmybiz.activities.OnPopUpMenuClosedListener;
import co.renlatro.mentionmybiz.activities.OnToolbarChangesListener;
import co.renlatro.mentionmybiz.adapters.ApproveFriendsAdapter;
import co.renlatro.mentionmybiz.managers.AnalyticsManager;
import co.renlatro.mentionmybiz.services.InviteFriendsService;
import co.renlatro.mentionmybiz.utils.ConnectionUtils;
import co.renlatro.mentionmybiz.utils.KeyboardUtils;
import co.renlatro.mentionmybiz.utils.SharedPreferencesUtils;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Friend requests waiting for the user's answer, each with accept and decline buttons.
 */
public class ApproveFriendsFragment extends BaseFragment implements
        OnPopUpMenuClosedListener,
        OnBackArrowPressedListener,
        SearchableFragment,
        ApproveFriendsAdapter.OnApproveFriendClickListener,
        IApprovalRequestsEventsHandler,
        IApprovalRequestsHandler {

    /**
     * Values of "approved": 0 declined, 1 approved, 2 still waiting (as in PendingRequestsAdapter).
     */
    private static final int CONTACT_DECLINED = 0;
    /**
     * Sent as PARAM_CONTACT_APPROVED_ID when the accept button is clicked; CONTACT_DECLINED goes
     * with decline.
     */
    private static final int CONTACT_APPROVED = 1;
    /**
     * Only used to filter the fetched list; it is never sent to the server.
     */
    private static final int CONTACT_PENDING = 2;

    /**
     * Both listeners are the host activity cast in onAttach, so hosting this fragment in an
     * activity that lacks either interface throws ClassCastException.
     */
    private OnToolbarChangesListener onToolbarChangesListener;
    private ReplaceableFragments replaceableFragments;

    /**
     * Created in onCreateView; the event handlers write into it, so they assume the view has been
     * created.
     */
    private ApproveFriendsAdapter approveFriendsAdapter;

    public static ApproveFriendsFragment newInstance() {
        return new ApproveFriendsFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onToolbarChangesListener = (OnToolbarChangesListener) context;
        replaceableFragments = (ReplaceableFragments) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_approve_friends, container, false);
        RecyclerView rvApproveFriends = (RecyclerView) view.findViewById(R.id.fragment_approve_friends_rv);
        // The fragment itself receives row clicks through onAcceptClick and onDeclineClick.
        approveFriendsAdapter = new ApproveFriendsAdapter(this);
        rvApproveFriends.setLayoutManager(new LinearLayoutManager(getContext()));
        rvApproveFriends.setAdapter(approveFriendsAdapter);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        handleBottomBarTabSelection(BottomBarTabs.HOME);
        AnalyticsManager.getInstance(getContext()).trackApproveFriendScreen();
        changeToolbarIndicator();
        setTitle();
        // onStart runs each time the fragment becomes visible, so the list is fetched again on
        // every return to this screen.
        performGetApprovalsListRequest();
    }

    @Override
    public void setTitle() {
        onToolbarChangesListener.changeToolbarTitle(getResources().getString(R.string.mmb_fragment_approve_friends));
    }

    /**
     * Casts to MainActivity, so this works only inside that activity.
     */
    @Override
    public void changeToolbarIndicator() {
        ((MainActivity) getActivity()).setupBackButton();
    }

    @Override
    public void onBackArrowPressed() {
        // Only hides the keyboard here.
        KeyboardUtils.dismissKeyboard(getActivity(), getView());
    }

    /**
     * A search request leaves this screen for the home fragment.
     */
    @Override
    public void onSearchRequested() {
        replaceableFragments.replaceHomeFragment();
    }

    @Override
    public void onAcceptClick(FriendApprovalItem friendAcceptStatusItem) {
        performUpdateContactRequest(friendAcceptStatusItem, CONTACT_APPROVED);
    }

    @Override
    public void onDeclineClick(FriendApprovalItem friendAcceptStatusItem) {
        performUpdateContactRequest(friendAcceptStatusItem, CONTACT_DECLINED);
    }

    @Override
    @Subscribe
    public void onApprovalRequestsRetrieved(OnApprovalRequestsRetrievedEvent event) {
        // Every handler hides the dialog shown by the request that led to it.
        hideProgressDialog();
        // The adapter has rows only for requests still waiting for an answer.
        List<ApproveFriendsAdapter.ApprovalRequestsOrderItemModel> items = new ArrayList<>();
        // Keeps only entries whose approved value is 2; for items with approved 2, 1 and 0, the
        // adapter gets one row.
        for (FriendApprovalItem approvalItem : event.getApprovalItems()) {
            if (approvalItem.getApproved() == CONTACT_PENDING) {
                ApproveFriendsAdapter.ApprovalRequestsOrderItemModel item =
                        new ApproveFriendsAdapter.ApprovalRequestsOrderItemModel();
                item.setFriendApprovalItem(approvalItem);
                items.add(item);
            }
        }
        // Passes only the filtered rows; with nothing pending, an empty list is passed.
        approveFriendsAdapter.refreshAdapter(items);
    }

    @Override
    @Subscribe
    public void onApprovalRequestsRetrievalError(OnApprovalRequestsErrorEvent event) {
        hideProgressDialog();
        // The error text comes from the event and is shown as is.
        showMessage(event.getErrorMessage());
    }

    @Override
    @Subscribe
    public void onApprovalRequestCompleted(OnApprovalRequestCompletedEvent event) {
        hideProgressDialog();
        // Refetches so the answered request drops out once the server no longer reports it as 2.
        performGetApprovalsListRequest();
    }

    @Override
    @Subscribe
    public void onApprovalRequestError(OnApprovalRequestErrorEvent event) {
        hideProgressDialog();
        showMessage(event.getErrorMessage());
    }

    private void performGetApprovalsListRequest() {
        // Without a connection, no dialog is shown and no request starts; ConnectionUtils handles
        // the notice.
        if (ConnectionUtils.isInternetConnection(getContext())) {
            showProgressDialog(getString(R.string.loading_text));
            // Needs a user saved in preferences; its id and display name go to the service.
            User user = SharedPreferencesUtils.getUserFromPreferences(getContext());
            Intent intent = new Intent(getContext(), InviteFriendsService.class);
            // The action string selects the operation in InviteFriendsService and must match what
            // it expects.
            intent.setAction("ACTION_GET_APPROVALS_LIST");
            intent.putExtra("PARAM_USER_ID", user.getId());
            intent.putExtra("PARAM_DISPLAY_NAME", user.getDisplayName());
            getActivity().startService(intent);
        } else {
            ConnectionUtils.internetConnectionUnavailable(getContext());
        }
    }

    private void performUpdateContactRequest(FriendApprovalItem friendApprovalItem, int approved) {
        if (ConnectionUtils.isInternetConnection(getContext())) {
            showProgressDialog(getString(R.string.loading_text));
            User user = SharedPreferencesUtils.getUserFromPreferences(getContext());
            Intent intent = new Intent(getContext(), InviteFriendsService.class);
            intent.setAction("ACTION_UPDATE_CONTACT");
            intent.putExtra("PARAM_USER_ID", user.getId());
            intent.putExtra("PARAM_DISPLAY_NAME", user.getDisplayName());
            // Identifies the request by the FriendApprovalItem's id.
            intent.putExtra("PARAM_CONTACT_ID", friendApprovalItem.getId());
            // Carries CONTACT_APPROVED or CONTACT_DECLINED, 1 or 0.
            intent.putExtra("PARAM_CONTACT_APPROVED_ID", approved);
            getActivity().startService(intent);
        } else {
            ConnectionUtils.internetConnectionUnavailable(getContext());
        }
    }
}
