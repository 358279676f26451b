/*
 * Shows a searchable list of referrals, grouped by month, either those received from friends or
 * those given, chosen by the boolean passed to newInstance. Each onStart shows a progress dialog
 * and starts MentionService, and the result comes back as a bus event to onMentionsReceiver, which
 * stores it in allMentions and calls performSearch. performSearch filters allMentions by the
 * business/employee flags and the search text, then buildMentionItemsList inserts month header
 * rows before the adapter is refreshed. The host activity supplies toolbar changes and fragment
 * navigation, and a tapped row opens a profile or mention screen depending on the mode.
 */
package co.renlatro.mentionmybiz.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTouch;

import co.renlatro.business.eventbus.events.OnMentionsErrorEvent;
import co.renlatro.business.eventbus.events.OnMentionsReceivedEvent;
import co.renlatro.business.eventbus.events.OnUnauthorisedEvent;
import co.renlatro.business.eventbus.handlers.IMentionsEventsHandler;
import co.renlatro.business.eventbus.handlers.IUnauthorisedHandler;
import co.renlatro.data.api.model.response.MentionResponse;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.activities.BottomBarTabs;
import co.renlatro.mentionmybiz.activities.MainActivity;
import co.renlatro.mentionmybiz.activities.OnPopUpMenuClosedListener;
import co.renlatro.mentionmybiz.activities.OnToolbarChangesListener;
import co.renlatro.mentionmybiz.adapters.MentionsAdapter;
import co.renlatro.mentionmybiz.managers.AnalyticsManager;
import co.renlatro.mentionmybiz.services.MentionService;
import co.renlatro.mentionmybiz.utils.EditTextUtils;
import co.renlatro.mentionmybiz.utils.KeyboardUtils;

import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Receives callbacks from the host activity (popup closed, search, filter, drawer opened, back
 * arrow), row clicks from MentionsAdapter and mention and unauthorised events from the bus.
 */
public class MentionedByFragment extends BaseFragment implements OnPopUpMenuClosedListener,
        SearchableFragment, FilterableFragment, IMentionsEventsHandler, MentionsAdapter.MentionClickListener,
        IUnauthorisedHandler, OnDrawerOpenedFragmentListener, OnBackArrowPressedListener {

    /**
     * Argument key for the mode flag; true selects referrals received, false selects referrals
     * given.
     */
    private static final String KEY_IS_FOR_FRIENDS = "KEY_IS_FOR_FRIENDS";

    @BindView(R.id.mentioned_by_recycler_view)
    RecyclerView recyclerViewMentions;
    @BindView(R.id.mentioned_by_swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.mentioned_by_et_search)
    EditText editTextSearch;
    @BindView(R.id.mentioned_by_tv_no_result)
    TextView textViewNoResults;
    /**
     * Read from the arguments in onAttach, so it holds the right mode from then on; it chooses the
     * title, the service call, the empty-state text, the analytics event and the click target.
     */
    private boolean isForMentionedToMe;

    /**
     * Created anew in setupRecyclerView on each onStart; performSearch calls refresh on it, so it
     * needs this adapter to exist.
     */
    private MentionsAdapter mentionsAdapter;
    private ReplaceableFragments replaceableFragments;

    public static MentionedByFragment newInstance(boolean forFriends) {
        MentionedByFragment mentionedByFragment = new MentionedByFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean(MentionedByFragment.KEY_IS_FOR_FRIENDS, forFriends);
        mentionedByFragment.setArguments(arguments);
        return mentionedByFragment;
    }

    private OnToolbarChangesListener onToolbarChangesListener;

    /**
     * The last full list the service returned, kept across stop and start so the list can be
     * filtered again without waiting for a new request; an event with null mentions leaves the
     * previous list in place.
     */
    private List<MentionResponse> allMentions = new ArrayList<>();

    /**
     * Both flags start true, so nothing is hidden by type at first; if both are false, every
     * mention is filtered out.
     */
    private boolean shouldShowBusinesses = true;
    private boolean shouldShowEmployees = true;

    public boolean isForMentionedToMe() {
        return isForMentionedToMe;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement both ReplaceableFragments and OnToolbarChangesListener,
        // or these casts throw ClassCastException.
        replaceableFragments = ((ReplaceableFragments) context);
        onToolbarChangesListener = ((OnToolbarChangesListener) context);
        // getArguments() is non-null only when the fragment was made through newInstance or given
        // arguments some other way.
        isForMentionedToMe = getArguments().getBoolean(KEY_IS_FOR_FRIENDS);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The request starts first, and then the views are set up; setupRecyclerView fills the
        // list at once from whatever allMentions still holds from an earlier load.
        performGetMentions();
        setTitle();
        handleBottomBarTabSelection(BottomBarTabs.REFERRALS);
        // Paired with hideFilterButton in onStop, so the filter button is shown only while this
        // fragment is started.
        onToolbarChangesListener.setupFilterButton();
        setupRecyclerView();
        setupSwipeRefreshView();
        setupSearchView();
        setupNoResultsView();

        if (isForMentionedToMe) {
            AnalyticsManager.getInstance(getContext()).trackReferralsReceivedScreen();
        } else {
            AnalyticsManager.getInstance(getContext()).trackReferralsGivenScreen();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mentioned_by, container, false);

        ButterKnife.bind(this, rootView);

        ((MainActivity) getActivity()).setupBackButton();
        setTitle();
        // ADJUST_PAN makes the window pan rather than resize when the soft keyboard opens over the
        // search field.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        onToolbarChangesListener.hideFilterButton();
    }

    @OnTouch(R.id.mentioned_by_et_search)
    public boolean onTouch(MotionEvent event) {
        // Focus is enabled only when the field is touched, so the keyboard does not open before
        // the user taps the search box.
        editTextSearch.setFocusable(true);
        editTextSearch.setFocusableInTouchMode(true);

        EditTextUtils.clearTextIfClicked(event, editTextSearch);
        // Returning false leaves the touch unconsumed, so the EditText still handles it as usual
        // (cursor, focus, keyboard).
        return false;
    }

    @Override
    public void setTitle() {
        if (isForMentionedToMe) {
            onToolbarChangesListener.changeToolbarTitle("Referrals Received");
        } else {
            onToolbarChangesListener.changeToolbarTitle("Referrals Given");
        }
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
        KeyboardUtils.dismissKeyboard(getActivity(), getView());
    }

    @Override
    public void onFilterClick() {
        // The current flags are passed so the filter screen opens showing the choices already in
        // effect.
        replaceableFragments.addMentionedByFilterFragment(shouldShowBusinesses, shouldShowEmployees);
    }

    @Override
    public void setFilters(boolean shouldShowBusinesses, boolean shouldShowEmployees) {
        // Only stores the flags and does not refresh the list; they take effect at the next
        // performSearch, for example on a text edit, a reload or onStart.
        this.shouldShowBusinesses = shouldShowBusinesses;
        this.shouldShowEmployees = shouldShowEmployees;
    }

    @Override
    public void onMentionClick(MentionResponse mention) {
        KeyboardUtils.dismissKeyboard(getActivity(), getView());

        // In received mode, a mention whose employee has a profile username opens that user's
        // profile, and any other mention opens the business profile by mention id; in given mode,
        // the mention itself is opened.
        if (isForMentionedToMe) {
            if (mention.getEmployee() != null && mention.getEmployee().getProfileUsername() != null) {
                replaceableFragments.replaceMyProfile(mention.getEmployee().getProfileUsername(), mention.getMentionId(), true,
                        mention.getUserName(), false, true, BottomBarTabs.REFERRALS);
            } else {
                replaceableFragments.addBusinessProfileFragment(mention.getMentionId(), true, null, false, null, null,
                        BottomBarTabs.REFERRALS);
            }
        } else {
            replaceableFragments.addMentionFragment(mention, BottomBarTabs.REFERRALS);
        }
    }

    @Subscribe
    @Override
    public void onMentionsReceiver(OnMentionsReceivedEvent event) {
        hideProgressDialog();
        // Stops the pull-to-refresh spinner whether the load came from a swipe or from onStart.
        swipeRefreshLayout.setRefreshing(false);

        if (event.getMentions() != null) {
            allMentions = event.getMentions();
        }

        // Re-filters at once so the new data shows with the current search text and type filters.
        performSearch();
    }

    @Subscribe
    @Override
    public void onMentionsError(OnMentionsErrorEvent event) {
        hideProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
        // The spinner and progress dialog are cleared on error as well, and the error text from
        // the event is shown.
        showMessage(event.getMessage());
    }

    @Subscribe
    @Override
    public void onUnauthorisedError(OnUnauthorisedEvent event) {
        hideProgressDialog();
        // An unauthorised response ends the session through logout instead of showing an error.
        logout();
    }

    @Override
    public void onDrawerOpened() {
        KeyboardUtils.dismissKeyboard(getActivity(), getView());
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewMentions.setLayoutManager(layoutManager);

        mentionsAdapter = new MentionsAdapter(isForMentionedToMe);
        mentionsAdapter.setMentionClickListener(this);
        recyclerViewMentions.setAdapter(mentionsAdapter);

        performSearch();
    }

    private void setupSwipeRefreshView() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                performGetMentions();
            }
        });
    }

    private void setupSearchView() {
        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke to update the field's drawable for the current text,
                // with the grey search icon as the drawable given.
                EditTextUtils.setCorrectEditTextDrawable(s, editTextSearch, getContext(), getResources().getDrawable(R.drawable.icon_search_small_grey));
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit, including clearing the field, rebuilds the shown list from
                // allMentions.
                performSearch();
            }
        });
    }

    private void setupNoResultsView() {
        if (isForMentionedToMe) {
            textViewNoResults.setText(R.string.mmb_mentioned_by_friends_no_results);
        } else {
            textViewNoResults.setText(R.string.mmb_mentioned_by_me_no_results);
        }
    }

    private void performSearch() {
        List<MentionResponse> filteredMentions = new ArrayList<>();

        String searchText = editTextSearch.getText().toString();
        // Lower-casing both sides makes the match case-insensitive; an empty string matches every
        // mention.
        String filter = searchText != null ? searchText.toLowerCase() : "";

        for (MentionResponse mention : allMentions) {
            // The type filter runs first; for example, with shouldShowEmployees false, any mention
            // whose isForEmployee() is true is skipped whatever the search text.
            if ((!shouldShowEmployees && mention.isForEmployee())
                    || (!shouldShowBusinesses && !mention.isForEmployee())) {
                // Employees or businesses shouldn't be shown
                continue;
            }

            // A mention passes when the filter is empty or the text is contained in its SEO name
            // or its employee's name; for example, "caf" matches an SEO name "Cafe"; null names
            // never match.
            if (filter.isEmpty()
                    || (mention.getSeoName() != null && mention.getSeoName().toLowerCase().contains(filter))
                    || (mention.getEmployee() != null && mention.getEmployee().getName() != null && mention.getEmployee().getName().toLowerCase().contains(filter))) {
                filteredMentions.add(mention);
            }
        }

        if (allMentions.size() == 0) {
            showNoResults();
        } else {
            hideNoResults();
        }

        // The filtered mentions are turned into adapter rows with month headers, then the adapter
        // is refreshed in one call.
        List<MentionsAdapter.MentionItemModel> items = buildMentionItemsList(filteredMentions);

        mentionsAdapter.refresh(items);
    }

    private void showNoResults() {
        textViewNoResults.setVisibility(View.VISIBLE);
    }

    private void hideNoResults() {
        textViewNoResults.setVisibility(View.GONE);
    }

    /**
     * Builds rows for the adapter: a title row whenever the month changes, then one row for each
     * mention, working from the end of the list back to the start.
     */
    private List<MentionsAdapter.MentionItemModel> buildMentionItemsList(List<MentionResponse> mentions) {
        List<MentionsAdapter.MentionItemModel> mentionsList = new ArrayList<>();

        // The -1 values can never match a real year or month, so the first dated mention always
        // gets a header.
        int lastYear = -1;
        int lastMonth = -1;

        if (mentions != null) {
            // Walks from the last element back to the first; for three mentions where the last two
            // share a month and the first is in another, the output is header, item, item, header,
            // item (five rows).
            for (int i = mentions.size() - 1; i >= 0; i--) {
                MentionResponse mention = mentions.get(i);

                // A mention with no date gets no header and leaves lastYear and lastMonth
                // unchanged, so the next dated mention in the same month as the previous one gets
                // no new header.
                if (mention.getCreatedDate() != null) {
                    Calendar c = Calendar.getInstance();
                    c.setTime(mention.getCreatedDate());

                    int year = c.get(Calendar.YEAR);
                    int month = c.get(Calendar.MONTH);

                    if (lastYear != year || lastMonth != month) {
                        lastYear = year;
                        lastMonth = month;

                        MentionsAdapter.MentionItemModel mentionItem = new MentionsAdapter.MentionItemModel();

                        // "MMMM" gives the full month name in the default locale, so a title reads
                        // as the month name, a space, then the four-digit year.
                        SimpleDateFormat sdf = new SimpleDateFormat("MMMM");
                        String title = sdf.format(mention.getCreatedDate()) + " " + year;
                        mentionItem.setTitle(title);
                        mentionsList.add(mentionItem);
                    }
                }

                // Every mention gets its own row, dated or not, right after any header made for
                // it.
                MentionsAdapter.MentionItemModel mentionItem = new MentionsAdapter.MentionItemModel();
                mentionItem.setMention(mention);
                mentionsList.add(mentionItem);
            }
        }
        return mentionsList;
    }

    private void performGetMentions() {
        // The dialog text and the service method both follow the mode; results come back later
        // through onMentionsReceiver or onMentionsError.
        showProgressDialog(isForMentionedToMe
                ? getString(R.string.mmb_getting_friends_referrals)
                : getString(R.string.mmb_getting_mentions));

        if (isForMentionedToMe) {
            MentionService.startForGetFriendsMentions(getContext(), false);
        } else {
            MentionService.startForGetMyMentions(getContext());
        }
    }
}
