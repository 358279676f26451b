/*
 * Shows the user's rewards mailbox as a searchable, swipeable list, and lets the user open or
 * delete an entry. A fetch or a delete is handed to UserService by an intent. The result comes
 * back as an event to a @Subscribe handler, which stores the user and rebuilds three lists in
 * turn: all entries, entries not deleted, and entries that match the search text. The adapter gets
 * the last list with section headers added. The search field's text watcher reruns the same filter
 * on each edit, and pull-to-refresh repeats the fetch.
 */
package co.renlatro.mentionmybiz.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTouch;

import co.renlatro.business.eventbus.events.OnMessageDeletedErrorEvent;
import co.renlatro.business.eventbus.events.OnMessageDeletedEvent;
import co.renlatro.business.eventbus.events.OnUnauthorisedEvent;
import co.renlatro.business.eventbus.events.OnUserRetrievedWithMessagesErrorEvent;
import co.renlatro.business.eventbus.events.OnUserRetrievedWithMessagesEvent;
import co.renlatro.business.eventbus.handlers.IMessagesEventsHandler;
import co.renlatro.business.eventbus.handlers.IUnauthorisedHandler;
import co.renlatro.data.api.model.response.Mailbox;
import co.renlatro.data.api.model.response.User;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.activities.BottomBarTabs;
import co.renlatro.mentionmybiz.activities.MainActivity;
import co.renlatro.mentionmybiz.activities.OnPopUpMenuClosedListener;
import co.renlatro.mentionmybiz.activities.OnToolbarChangesListener;
import co.renlatro.mentionmybiz.adapters.MessagesAdapter;
import co.renlatro.mentionmybiz.managers.AnalyticsManager;
import co.renlatro.mentionmybiz.services.UserService;
import co.renlatro.mentionmybiz.utils.ConnectionUtils;
import co.renlatro.mentionmybiz.utils.EditTextUtils;
import co.renlatro.mentionmybiz.utils.KeyboardUtils;
import co.renlatro.mentionmybiz.utils.SharedPreferencesUtils;

import com.squareup.otto.Subscribe;
import com.tubb.smrv.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessagesFragment extends BaseFragment implements OnPopUpMenuClosedListener,
                                                              SearchableFragment,
                                                              IMessagesClickListener,
                                                              IMessagesEventsHandler,
                                                              IUnauthorisedHandler,
                                                              OnDrawerOpenedFragmentListener,
                                                              OnBackArrowPressedListener {

    /**
     * Argument keys read from getArguments(). BOTTOM_TAB_KEY holds a BottomBarTabs value that is
     * passed on when an entry is opened. YOUR_REWARDS_KEY picks which analytics screen is tracked.
     */
    public static final String BOTTOM_TAB_KEY = "MESSAGES_BOTTOM_TAB_KEY";
    public static final String YOUR_REWARDS_KEY = "YOUR_REWARDS_KEY";

    @BindView(R.id.fragment_messages_et_search) EditText etSearch;
    @BindView(R.id.listView) SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.fragment_messages_swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.fragment_messages_tv_currently_no_messages) TextView tvNoMessages;

    private OnToolbarChangesListener onToolbarChangesListener;
    private MessagesAdapter mAdapter;
    private ReplaceableFragments replaceableFragments;
    private User user;
    /**
     * Every entry from the last fetched user. availableMailboxList keeps those not marked deleted,
     * and filteredMailboxList keeps the available ones that match the search text; only the
     * filtered list reaches the adapter. Each list is cleared before it is refilled, so repeated
     * fetches do not duplicate entries.
     */
    private List<Mailbox> allMailboxList = new ArrayList<>();
    private List<Mailbox> filteredMailboxList = new ArrayList<>();
    private List<Mailbox> availableMailboxList = new ArrayList<>();

    public static MessagesFragment newInstance() {
        return new MessagesFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Retaining the instance keeps the user and the three lists across configuration changes.
        // The two casts throw ClassCastException unless the host context implements both
        // OnToolbarChangesListener and ReplaceableFragments.
        this.setRetainInstance(true);
        onToolbarChangesListener = (OnToolbarChangesListener) context;
        replaceableFragments = (ReplaceableFragments)context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_messages, container, false);
        // Views must be bound before any helper below touches them. setupViews creates the adapter
        // before the fetch starts, because every result handler ends in performSearch, which calls
        // mAdapter.refreshAdapter.
        ButterKnife.bind(this, view);

        changeToolbarIndicator();
        // With ADJUST_PAN the window slides up to keep the focused field visible when the soft
        // keyboard opens, instead of resizing the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setTitle();
        setupViews();
        getCurrentUserWithMessages();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // getArguments() is dereferenced directly, so an arguments bundle must be set on the
        // fragment; newInstance attaches none.
        handleBottomBarTabSelection((BottomBarTabs) getArguments().getSerializable(BOTTOM_TAB_KEY));
        trackScreen();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @OnTouch(R.id.fragment_messages_et_search)
    public boolean onTouchSearch(MotionEvent event) {
        etSearch.setCursorVisible(true);
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        EditTextUtils.clearTextIfClicked(event, etSearch);

        // Returning false leaves the touch unconsumed, so the EditText still places the cursor and
        // raises the keyboard after focus is re-enabled here.
        return false;
    }

    @Override
    public void setTitle() {
        onToolbarChangesListener.changeToolbarTitle("Rewards");
    }

    /**
     * Assumes the hosting activity is a MainActivity; any other host fails the cast.
     */
    @Override
    public void changeToolbarIndicator() {
        ((MainActivity)getActivity()).setupBackButton();
    }

    @Override
    public void onSearchRequested() {
        replaceableFragments.replaceHomeFragment();
    }

    @Override
    public void onBackArrowPressed() {
        KeyboardUtils.dismissKeyboard(getActivity(), getView());
    }

    @Subscribe
    @Override
    public void onMessageDeletedEvent(OnMessageDeletedEvent event) {
        hideProgressDialog();

        // Clearing the text fires the TextWatcher, which refilters with an empty query. The list
        // is then rebuilt from the user carried by the event, and a fresh fetch follows.
        etSearch.setText("");
        user = event.getUser();
        setupMessagesView();
        getCurrentUserWithMessages();
    }

    @Subscribe
    @Override
    public void onMessageDeletedErrorEvent(OnMessageDeletedErrorEvent event) {
        hideProgressDialog();
        showMessage(event.getErrorMessage());
    }

    @Override
    public void onItemClick(MessagesAdapter.MessageItemModel model) {
        etSearch.clearFocus();
        etSearch.setCursorVisible(false);

        KeyboardUtils.dismissKeyboard(getActivity(), getView());
        BottomBarTabs bottomTab = (BottomBarTabs) getArguments().getSerializable(BOTTOM_TAB_KEY);
        // The search cursor and keyboard are dismissed first so they do not carry over to the
        // replacing fragment. The bottom tab from the arguments is forwarded so the opened entry
        // keeps the same tab.
        replaceableFragments.replaceMessageFragment(model.getMailbox(), false, bottomTab);
    }

    @Subscribe
    public void onUserRetrieved(OnUserRetrievedWithMessagesEvent event) {
        hideProgressDialog();

        // The event's user replaces the stored one before setupMessagesView reads its mailbox.
        // getAvailableMessagesList sets that mailbox to null, so setupMessagesView needs a freshly
        // received user each time.
        user = event.getUser();
        // The pull-to-refresh spinner is also stopped on error and when there is no connection.
        swipeRefreshLayout.setRefreshing(false);
        setupMessagesView();
    }

    @Subscribe
    public void onUserRetrieveError(OnUserRetrievedWithMessagesErrorEvent event) {
        hideProgressDialog();
        swipeRefreshLayout.setRefreshing(false);

        showMessage(event.getErrorMessage());
    }

    @Subscribe
    @Override
    public void onUnauthorisedError(OnUnauthorisedEvent event) {
        hideProgressDialog();
        logout();
    }

    @Override
    public void onDeleteClick(MessagesAdapter.MessageItemModel model) {
        // The dialog is dismissed in either onMessageDeletedEvent or onMessageDeletedErrorEvent in
        // this class. The mailbox id, sender id and recipient id go to the service as extras.
        showProgressDialog("Deleting...");

        Mailbox mailbox = model.getMailbox();

        Intent intent = new Intent(getContext(), UserService.class);
        intent.setAction("ACTION_MESSAGE_DELETE");
        intent.putExtra("id", mailbox.getId());
        intent.putExtra("fromId", mailbox.getFromId());
        intent.putExtra("recipientId", mailbox.getRecipientId());
        getContext().startService(intent);
    }

    @Override
    public void onDrawerOpened() {
        KeyboardUtils.dismissKeyboard(getActivity(), getView());
    }

    private void setupViews() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setOpenInterpolator(new BounceInterpolator());
        recyclerView.setCloseInterpolator(new BounceInterpolator());

        // The fragment passes itself as the click listener, so taps and delete swipes in the
        // adapter come back to onItemClick and onDeleteClick.
        mAdapter = new MessagesAdapter(getContext(), this);

        swipeRefreshLayout.setOnRefreshListener(getOnRefreshListener());
        recyclerView.setAdapter(mAdapter);

        setupSearchView();
    }

    private void setupMessagesView() {
        // An empty mailbox shows the empty-state text. A non-empty one shows the list first,
        // although getAvailableMessagesList may switch back to the empty-state text if every entry
        // is marked deleted.
        if (user.getMailbox().size() != 0) {
            hideNoMessagesMessage();
            initMailboxInfo();

        } else {
            showNoMessagesMessage();
        }
    }

    private void initMailboxInfo() {
        allMailboxList.clear();
        availableMailboxList.clear();
        allMailboxList.addAll(user.getMailbox());

        getAvailableMessagesList();
    }

    /**
     * Copies the non-deleted entries in order, resets the search to show all of them, and then
     * stores the user in preferences. The stored user has its mailbox set to null and its
     * new-messages flag possibly raised. The copy must happen before setMailbox(null), because the
     * lists are the only place the entries remain afterwards.
     */
    private void getAvailableMessagesList() {
        for (Mailbox mailbox : allMailboxList) {
            if (!mailbox.isDeleted()) {
                availableMailboxList.add(mailbox);
            }
        }

        if (availableMailboxList.size() == 0) {
            showNoMessagesMessage();
        }

        // setText fires the watcher's performSearch(""), and the direct call then filters again
        // with the same empty query; an empty query matches every entry.
        etSearch.setText("");
        performSearch("");

        SharedPreferencesUtils.deleteUser(getContext());
        user.setMailbox(null);
        checkIfMessagesRead();
        SharedPreferencesUtils.saveUserIntoPreferences(user, getContext());
    }

    /**
     * Stops at the first unread available entry and raises the new-messages flag. This method only
     * sets the flag to true and never clears it.
     */
    private void checkIfMessagesRead() {
        for (Mailbox mailbox : availableMailboxList) {
            if (!mailbox.isRead()) {
                user.setIsNewMessages(true);
                break;
            }
        }
    }

    private SwipeRefreshLayout.OnRefreshListener getOnRefreshListener() {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCurrentUserWithMessages();
            }
        };
    }

    private void setupSearchView() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Lets EditTextUtils choose the field's drawable from the current text, with the
                // grey search icon as the drawable it is given.
                EditTextUtils.setCorrectEditTextDrawable(
                        s,
                        etSearch,
                        getContext(),
                        getResources().getDrawable(R.drawable.icon_search_small_grey)
                );
            }

            @Override
            public void afterTextChanged(final Editable s) {
                performSearch(s.toString());
            }
        });
    }

    /**
     * Case-insensitive substring match against the subject, message and sender name. For example,
     * the query "Cafe" becomes "cafe" and matches the subject "Free Cafe Latte". The matches are
     * sorted with Mailbox.REDEEM_COMPARATOR, and that order decides where getMessageModelsList
     * puts its headers.
     */
    private void performSearch(String searchParam) {
        filteredMailboxList.clear();

        for (Mailbox mailbox : availableMailboxList) {
            String subject = mailbox.getSubject();
            String description = mailbox.getMessage();
            String sender = mailbox.getFromName();

            searchParam = searchParam.toLowerCase();
            subject = subject.toLowerCase();
            description = description.toLowerCase();
            sender = sender.toLowerCase();

            if (subject.contains(searchParam) || description.contains(searchParam) || sender.contains(searchParam)) {
                filteredMailboxList.add(mailbox);
                Collections.sort(filteredMailboxList, Mailbox.REDEEM_COMPARATOR);
            }
        }

        mAdapter.refreshAdapter(getMessageModelsList(filteredMailboxList));
    }

    private void getCurrentUserWithMessages() {
        // When offline, no request is sent, and the pull-to-refresh spinner is stopped here
        // because no result event will stop it.
        if (ConnectionUtils.isInternetConnection(getContext())) {
            showProgressDialog("Getting Rewards...");

            Intent intent = new Intent(getContext(), UserService.class);
            intent.setAction("ACTION_GET_CURRENT_USER_WITH_MESSAGES");
            getContext().startService(intent);

        } else {
            swipeRefreshLayout.setRefreshing(false);
            ConnectionUtils.internetConnectionUnavailable(getContext());
        }
    }

    private void trackScreen() {
        // getBoolean returns false when the key is absent, so the general rewards screen is
        // tracked by default.
        if (getArguments().getBoolean(YOUR_REWARDS_KEY)) {
            AnalyticsManager.getInstance(getContext()).trackYourRewardsScreen();
        } else {
            AnalyticsManager.getInstance(getContext()).trackRewardsScreen();
        }
    }

    private void showNoMessagesMessage() {
        tvNoMessages.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    private void hideNoMessagesMessage() {
        tvNoMessages.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Walks the sorted list and inserts a header row before the first redeemed entry and before
     * the first unredeemed entry, each header only once. For example, [redeemed X, available Y,
     * redeemed Z] becomes [redeemed header, X, available header, Y, Z]. Grouping therefore depends
     * on the sort order of the list passed in. An empty list yields an empty result with no
     * headers.
     */
    private List<MessagesAdapter.MessageItemModel> getMessageModelsList(@NonNull List<Mailbox> list) {
        List<MessagesAdapter.MessageItemModel> mailboxList = new ArrayList<>();

        boolean isRedeeemHeaderSet = false;
        boolean isAvailableHeaderSet = false;

        for (Mailbox mailbox : list) {
            if (mailbox.isRedeemed() && !isRedeeemHeaderSet) {
                mailboxList.add(new MessagesAdapter.MessageItemModel("rewards redeemed"));
                isRedeeemHeaderSet = true;
            } else if (!mailbox.isRedeemed() && !isAvailableHeaderSet) {
                mailboxList.add(new MessagesAdapter.MessageItemModel("rewards available"));
                isAvailableHeaderSet = true;
            }

            mailboxList.add(new MessagesAdapter.MessageItemModel(mailbox));
        }

        return mailboxList;
    }
}
