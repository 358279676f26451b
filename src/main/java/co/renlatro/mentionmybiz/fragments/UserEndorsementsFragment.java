/*
 * Lists the signed-in user's endorsements under month headings, with a text search and a
 * businesses/employees filter applied on the device. onStart asks a service for the endorsements
 * of the user id stored in shared preferences, then sets up the list, swipe refresh, search box
 * and empty-state text. The received list is kept whole in allUserEndorsements. performSearch
 * filters it by the two flags and the search text, and buildEndorsementItemsList adds month titles
 * before the result goes to the adapter. Tapping an item opens the endorsed employee's profile
 * when a username is known, and otherwise opens the business profile.
 */
package co.renlatro.mentionmybiz.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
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

import co.renlatro.business.eventbus.events.OnUserEndorsementsReceiveError;
import co.renlatro.business.eventbus.events.OnUserEndorsementsReceivedEvent;
import co.renlatro.business.eventbus.handlers.IUserEndorsementsEventsHandler;
import co.renlatro.data.api.model.response.Employee;
import co.renlatro.data.api.model.response.User;
import co.renlatro.data.api.model.response.UserEndorsement;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.activities.BottomBarTabs;
import co.renlatro.mentionmybiz.activities.MainActivity;
import co.renlatro.mentionmybiz.activities.OnPopUpMenuClosedListener;
import co.renlatro.mentionmybiz.activities.OnToolbarChangesListener;
import co.renlatro.mentionmybiz.adapters.UserEndorsementsAdapter;
import co.renlatro.mentionmybiz.managers.AnalyticsManager;
import co.renlatro.mentionmybiz.services.BusinessService;
import co.renlatro.mentionmybiz.utils.ConnectionUtils;
import co.renlatro.mentionmybiz.utils.EditTextUtils;
import co.renlatro.mentionmybiz.utils.KeyboardUtils;
import co.renlatro.mentionmybiz.utils.SharedPreferencesUtils;

import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class UserEndorsementsFragment extends BaseFragment implements OnPopUpMenuClosedListener,
        SearchableFragment, FilterableFragment, IUserEndorsementsEventsHandler,
        OnDrawerOpenedFragmentListener, OnBackArrowPressedListener,
        UserEndorsementsAdapter.OnEndorsementClickListener {

    @BindView(R.id.user_endorsements_recycler_view) RecyclerView recyclerViewEndorsements;
    @BindView(R.id.user_endorsements_swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.user_endorsements_et_search) EditText editTextSearch;
    @BindView(R.id.user_endorsements_tv_no_result) TextView textViewNoResults;

    private ReplaceableFragments replaceableFragments;
    private OnToolbarChangesListener onToolbarChangesListener;
    private UserEndorsementsAdapter userEndorsementsAdapter;

    /**
     * Filter flags set by setFilters; performSearch skips endorsements of a hidden kind. Both
     * start true, so everything is shown.
     */
    private boolean shouldShowBusinesses = true;
    private boolean shouldShowEmployees = true;
    /**
     * Last full list received. performSearch never changes it, so clearing the search brings back
     * every item. It starts empty, so filtering before the first response yields nothing.
     */
    private List<UserEndorsement> allUserEndorsements = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        replaceableFragments = (ReplaceableFragments) context;
        onToolbarChangesListener = (OnToolbarChangesListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The request is sent first. The views below are filled from the list already held, and
        // the response refreshes them when it arrives.
        performGetEndorsementOrders();
        onToolbarChangesListener.setupFilterButton();
        handleBottomBarTabSelection(BottomBarTabs.HOME);
        AnalyticsManager.getInstance(getContext()).trackMyEndorsementsScreen();
        setTitle();
        changeToolbarIndicator();
        // A new adapter is created on each start and filled at once from allUserEndorsements.
        setupRecyclerView();
        setupSwipeRefreshView();
        setupSearchView();
        setupNoResultsView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_endorsements, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes the filter button that onStart added, so the button shows only while this
        // fragment is started.
        onToolbarChangesListener.hideFilterButton();
    }

    @OnTouch(R.id.user_endorsements_et_search)
    public boolean onTouchSearch(MotionEvent motionEvent) {
        editTextSearch.setCursorVisible(true);
        editTextSearch.setFocusable(true);
        editTextSearch.setFocusableInTouchMode(true);
        EditTextUtils.clearTextIfClicked(motionEvent, editTextSearch);
        // Returning false leaves the touch unconsumed, so the EditText still handles it as usual,
        // for example by placing the cursor.
        return false;
    }

    @Override
    public void setTitle() {
        onToolbarChangesListener.changeToolbarTitle("My Endorsements");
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
        replaceableFragments.addMentionedByFilterFragment(shouldShowBusinesses, shouldShowEmployees);
    }

    @Override
    public void setFilters(boolean shouldShowBusinesses, boolean shouldShowEmployees) {
        this.shouldShowBusinesses = shouldShowBusinesses;
        // Only stores the flags. The list reflects them the next time performSearch runs, such as
        // on the next onStart, search edit or response.
        this.shouldShowEmployees = shouldShowEmployees;
    }

    @Override
    @Subscribe
    public void onUserEndorsementsReceived(OnUserEndorsementsReceivedEvent event) {
        hideProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
        if (event.getUserEndorsementsResult() != null) {
            // A null result keeps the previous list, so the list shown is not cleared.
            allUserEndorsements = event.getUserEndorsementsResult().getUserEndorsementList();
        }
        performSearch();
    }

    @Override
    @Subscribe
    public void onUserEndorsementsReceiveError(OnUserEndorsementsReceiveError event) {
        hideProgressDialog();
        // On error the list is left unchanged; only the progress indicators are stopped.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onClick(@NonNull UserEndorsement userEndorsement) {
        handleOnEndorsementClick(userEndorsement);
    }

    /**
     * The keyboard is dismissed first, so it closes even when the item cannot be opened.
     */
    private void handleOnEndorsementClick(UserEndorsement userEndorsement) {
        KeyboardUtils.dismissKeyboard(getActivity(), getView());
        if (userEndorsement == null) {
            return;
        }
        String placeId = userEndorsement.getPlaceId();
        // A place id is needed even for the employee branch, so an endorsement without one opens
        // nothing.
        if (placeId == null) {
            return;
        }
        if (ConnectionUtils.isInternetConnection(getContext())) {
            Employee employeeEndorsed = userEndorsement.getEmployeeEndorsed();
            // An employee with a profile username opens that profile. Otherwise the place id opens
            // the business profile. Both open under the HOME tab.
            if (employeeEndorsed != null && employeeEndorsed.getProfileUsername() != null) {
                replaceableFragments.replaceMyProfile(employeeEndorsed.getProfileUsername(),
                        null,
                        false,
                        null,
                        false,
                        true,
                        BottomBarTabs.HOME);
            } else {
                replaceableFragments.addBusinessProfileFragment(null,
                        true,
                        placeId,
                        false,
                        null,
                        null,
                        BottomBarTabs.HOME);
            }

        } else {
            ConnectionUtils.internetConnectionUnavailable(getContext());
        }
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewEndorsements.setLayoutManager(layoutManager);
        userEndorsementsAdapter = new UserEndorsementsAdapter();
        recyclerViewEndorsements.setAdapter(userEndorsementsAdapter);
        userEndorsementsAdapter.setOnEndorsementClickListener(this);
        performSearch();
    }

    private void setupSwipeRefreshView() {
        // A pull to refresh runs the fetch again. onUserEndorsementsReceived or the error handler
        // stops the spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                performGetEndorsementOrders();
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
                // Runs on every keystroke and passes the grey search icon to EditTextUtils
                // together with the current text.
                Drawable drawable = getResources().getDrawable(R.drawable.icon_search_small_grey);
                EditTextUtils.setCorrectEditTextDrawable(s,
                        editTextSearch,
                        getContext(),
                        drawable);
            }

            @Override
            public void afterTextChanged(Editable s) {
                performSearch();
            }
        });
    }

    @Override
    public void onDrawerOpened() {
        KeyboardUtils.dismissKeyboard(getActivity(), getView());
    }

    private void setupNoResultsView() {
        textViewNoResults.setText(R.string.mmb_user_endorsements_no_results);
    }

    private void performSearch() {
        List<UserEndorsement> filteredEndorsements = new ArrayList<>();
        String searchQuery = editTextSearch.getText().toString();

        String lowercaseSearchQuery = "";
        if (searchQuery != null) {
            lowercaseSearchQuery = searchQuery.toLowerCase();
        }
        // An endorsement passes when the flags do not hide its kind and either the query is empty
        // or the lowercased query appears in the lowercased place name or endorsed employee name.
        // Example: the query "Cafe" keeps a business named "Blue cafe" while businesses are shown.
        for (UserEndorsement endorsement : allUserEndorsements) {
            if ((!shouldShowEmployees && endorsement.isForEmployee()) || (!shouldShowBusinesses && !endorsement.isForEmployee())) {
                continue;
            }
            if ("".equals(searchQuery) || (endorsement.getPlaceName() != null && endorsement.getPlaceName().toLowerCase().contains(lowercaseSearchQuery)) || (endorsement.getEmployeeEndorsed() != null && endorsement.getEmployeeEndorsed().getName() != null && endorsement.getEmployeeEndorsed().getName().toLowerCase().contains(lowercaseSearchQuery))) {
                filteredEndorsements.add(endorsement);
            }
        }
        // Visibility follows the size of the full received list, not the size of
        // filteredEndorsements.
        if (allUserEndorsements.size() == 0) {
            showNoResults();
        } else {
            hideNoResults();
        }
        List<UserEndorsementsAdapter.EndorsementOrderItemModel> endorsementOrderItems = buildEndorsementItemsList(filteredEndorsements);
        userEndorsementsAdapter.refresh(endorsementOrderItems);
    }

    private void showNoResults() {
        textViewNoResults.setVisibility(View.VISIBLE);
    }

    private void hideNoResults() {
        textViewNoResults.setVisibility(View.GONE);
    }

    /**
     * Builds adapter rows from a filtered list and returns an empty list for null input. Going
     * from the last element to the first, it adds a title row before an endorsement whenever its
     * month or year differs from the last title added. Example: elements [a in month 2, b in month
     * 3, c in month 3] of one year Y give the rows: title for month 3 of Y, c, b, title for month
     * 2 of Y, a. An endorsement without a created date gets no title and joins the group before
     * it.
     */
    private List<UserEndorsementsAdapter.EndorsementOrderItemModel> buildEndorsementItemsList(List<UserEndorsement> endorsementList) {
        List<UserEndorsementsAdapter.EndorsementOrderItemModel> endorsementOrderItems = new ArrayList<>();
        if (endorsementList == null) {
            return endorsementOrderItems;
        }

        // The value -1 matches no Calendar month or year, so the first dated endorsement always
        // gets a title.
        int lastAddedTitleMonth = -1;
        int lastAddedTitleYear = -1;
        // Iterate newest first and insert a month title whenever the month changes
        for (int i = endorsementList.size() - 1; i >= 0; i--) {
            UserEndorsement endorsement = endorsementList.get(i);
            if (endorsement.getCreatedDate() != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(endorsement.getCreatedDate());
                int currentYear = calendar.get(Calendar.YEAR);
                int currentMonth = calendar.get(Calendar.MONTH);

                if ((lastAddedTitleYear != currentYear) || (lastAddedTitleMonth != currentMonth)) {
                    UserEndorsementsAdapter.EndorsementOrderItemModel titleItem = new UserEndorsementsAdapter.EndorsementOrderItemModel();
                    // The title is the full month name in the device's default locale, followed by
                    // the numeric year.
                    titleItem.setTitle(new SimpleDateFormat("MMMM").format(endorsement.getCreatedDate()) + " " + currentYear);
                    endorsementOrderItems.add(titleItem);
                    lastAddedTitleMonth = currentMonth;
                    lastAddedTitleYear = currentYear;
                }
            }
            UserEndorsementsAdapter.EndorsementOrderItemModel endorsementItem = new UserEndorsementsAdapter.EndorsementOrderItemModel();
            endorsementItem.setUserEndorsement(endorsement);
            endorsementOrderItems.add(endorsementItem);
        }
        return endorsementOrderItems;
    }

    @SuppressWarnings("ConstantConditions")
    private void performGetEndorsementOrders() {
        User user = SharedPreferencesUtils.getUserFromPreferences(getContext());
        // Without a stored user or user id, no request is sent and no progress dialog is shown, so
        // the list stays as it is.
        if (user != null && user.getId() != null) {
            showProgressDialog(getString(R.string.mmb_getting_endorsements));
            Intent intent = new Intent(getContext(), BusinessService.class);
            intent.setAction("ACTION_GET_USER_ENDORSEMENTS");
            intent.putExtra("PARAM_USER_ID", user.getId());
            getContext().startService(intent);
        }
    }
}
