/*
 * Shows a list of business search results, with editable query and location fields that start a
 * new search, and an optional header describing a nearby item that replaces those fields. Results
 * arrive two ways: a SearchResult passed to setSearchResult or taken from MainActivity in onStart,
 * and later results delivered as Otto events after performSearch starts BusinessService. Both
 * paths update businessList, which feeds SearchResultsAdapter and is indexed by item clicks, while
 * the whole SearchResult goes to the host's map refresh listener. A Places GoogleApiClient,
 * connected in onStart and disconnected in onStop, feeds location autocompletion.
 */
package co.renlatro.mentionmybiz.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import co.renlatro.business.eventbus.events.OnSearchResultErrorEvent;
import co.renlatro.business.eventbus.events.OnSearchResultEvent;
import co.renlatro.business.eventbus.events.OnUnauthorisedEvent;
import co.renlatro.business.eventbus.handlers.IUnauthorisedHandler;
import co.renlatro.data.api.model.response.Business;
import co.renlatro.data.api.model.response.NearByItem;
import co.renlatro.data.api.model.response.SearchResult;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.activities.BottomBarTabs;
import co.renlatro.mentionmybiz.activities.MainActivity;
import co.renlatro.mentionmybiz.activities.OnPopUpMenuClosedListener;
import co.renlatro.mentionmybiz.activities.OnToolbarChangesListener;
import co.renlatro.mentionmybiz.adapters.GooglePlacesAutocompleteAdapter;
import co.renlatro.mentionmybiz.adapters.SearchResultsAdapter;
import co.renlatro.mentionmybiz.managers.AnalyticsManager;
import co.renlatro.mentionmybiz.services.BusinessService;
import co.renlatro.mentionmybiz.utils.ConnectionUtils;
import co.renlatro.mentionmybiz.utils.EditTextUtils;
import co.renlatro.mentionmybiz.utils.KeyboardUtils;
import co.renlatro.mentionmybiz.utils.Utils;
import co.renlatro.mentionmybiz.utils.ValidatingUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.Places;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SearchResultsFragment extends BaseFragment implements SearchableFragment, OnBackArrowPressedListener,
        NearbyEventViewListener, GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks,
        SearchResultsAdapter.IBusinessViewHolderClickListener, OnPopUpMenuClosedListener,
        IUnauthorisedHandler, OnDrawerOpenedFragmentListener {

    /**
     * Argument keys written by newInstance and read back in onCreateView.
     */
    private static final String SEARCHED_LOCATION = "location";
    private static final String SEARCH_QUERY = "query";
    private static final String NEARBY_EVENT = "nearbyEvent";

    /**
     * Saved-state key under which onSaveInstanceState stores businessList and onCreateView
     * restores it.
     */
    private static final String BUSINESS_LIST = "BUSINESS_LIST";
    private static final String NEARBY_API_URL = "NEARBY_API_URL";

    private GoogleApiClient mGoogleApiClient;
    private GooglePlacesAutocompleteAdapter mGooglePlacesAutocompleteAdapter;

    private ReplaceableFragments replaceableFragments;
    private OnToolbarChangesListener onToolbarChangesListener;
    private IMapViewRefreshListener mapViewRefreshListener;

    private String location;
    private String query;
    private NearByItem nearByItem;
    private String nearbyApiUrl;

    private LinearLayoutManager linearLayoutManager;
    private SearchResultsAdapter searchResultsAdapter;

    @BindView(R.id.search_results_et_search)
    EditText etSearch;
    @BindView(R.id.search_results_atv_locations_search)
    AutoCompleteTextView atvLocationSearch;
    @BindView(R.id.search_results_tv_no_results)
    TextView tvNoResults;
    @BindView(R.id.search_results_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.search_results_swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.search_results_frame_layout)
    FrameLayout frameLayout;
    @BindView(R.id.search_results_nearby_event_tv_description)
    TextView tvNearbyEventDescription;
    @BindView(R.id.search_results_nearby_event_tv_title)
    TextView tvNearbyEventTitle;
    @BindView(R.id.search_results_nearby_event_iv)
    ImageView ivSearchResults;
    @BindView(R.id.search_results_nearby_event_layout)
    LinearLayout linearLayoutNearby;
    @BindView(R.id.search_layout)
    RelativeLayout relativeLayoutSearch;

    private SearchResult searchResult;

    private ArrayList<Business> businessList;

    /**
     * Starting with an empty list keeps the size checks in onViewCreated and
     * setupSearchResultsView valid before any result has been set.
     */
    public SearchResultsFragment() {
        businessList = new ArrayList<>();
    }

    /**
     * Everything goes into the arguments bundle so the values come back in onCreateView even after
     * the fragment is recreated; nearByItem must be Serializable for putSerializable, and a null
     * nearByItem means plain search mode.
     */
    public static SearchResultsFragment newInstance(String location, String query,
                                                    NearByItem nearByItem, String nearbyApiUrl) {
        SearchResultsFragment fragment = new SearchResultsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SEARCHED_LOCATION, location);
        bundle.putString(SEARCH_QUERY, query);
        bundle.putSerializable(NEARBY_EVENT, nearByItem);
        bundle.putString(NEARBY_API_URL, nearbyApiUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement all three interfaces, otherwise these casts throw
        // ClassCastException when the fragment attaches.
        replaceableFragments = (ReplaceableFragments) context;
        onToolbarChangesListener = (OnToolbarChangesListener) context;
        mapViewRefreshListener = (IMapViewRefreshListener) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with stopUpdatingOnPause in onPause, so the autocomplete adapter only updates
        // while the fragment is resumed; the null check covers a resume before setupViews has
        // built the adapter.
        if (mGooglePlacesAutocompleteAdapter != null) {
            mGooglePlacesAutocompleteAdapter.continueUpdating();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_results, container, false);
        ButterKnife.bind(this, view);

        // Only the business list is restored here; query, location and the nearby item come from
        // the arguments instead.
        if (savedInstanceState != null) {
            businessList = savedInstanceState.getParcelableArrayList(BUSINESS_LIST);
        }
        changeToolbarIndicator();
        swipeRefreshLayout.setOnRefreshListener(getOnSwipeRefreshListener());

        location = getArguments().getString(SEARCHED_LOCATION);
        query = getArguments().getString(SEARCH_QUERY);
        nearByItem = (NearByItem) getArguments().getSerializable(NEARBY_EVENT);
        nearbyApiUrl = getArguments().getString(NEARBY_API_URL);
        // setupViews must run after the views are bound, since it configures the search fields and
        // creates the GoogleApiClient that onStart connects.
        setupViews();

        setGuestModeAction("ACTION_SEARCH_RESULTS");
        setGuestModeBackPressedAction("ACTION_BACK_PRESSED_SEARCH_RESULTS");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // setupSearchResult also sends the current searchResult to the map listener, so a result
        // given to setSearchResult before the view exists is shown as soon as the view is built.
        searchResultsAdapter = new SearchResultsAdapter(getContext(), this, nearByItem == null);
        searchResultsAdapter.refreshAdapter(businessList);
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(searchResultsAdapter);

        setupSearchResult();
        if (businessList.size() == 0) {
            showNoResultsMessage();
        } else {
            hideNoResultsMessage();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mGooglePlacesAutocompleteAdapter != null) {
            mGooglePlacesAutocompleteAdapter.stopUpdatingOnPause();
        }
        // Balances showCorrectSearchToolbarIcon in onStart; onStop hides the icon again as well.
        onToolbarChangesListener.hideSearchToolbarIcon();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelableArrayList(BUSINESS_LIST, businessList);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsManager.getInstance(getContext()).trackSearchResultsScreen();
        onToolbarChangesListener.showCorrectSearchToolbarIcon();
        handleBottomBarTabSelection(BottomBarTabs.HOME);
        // With no nearby item this also rewrites both search fields with the query and location
        // from the arguments, so text typed earlier is reset on each start.
        setupNearByEventView();
        // The activity's searchResult replaces whatever onCreateView restored from the saved state;
        // after a guest signs in, the new activity has none and the one given by setSearchResult
        // stays. The cast only holds if getBusinessItems returns an ArrayList at runtime.
        if (((MainActivity) getActivity()).searchResult != null) {
            searchResult = ((MainActivity) getActivity()).searchResult;
        }
        businessList = (ArrayList<Business>) searchResult.getBusinessItems();
        searchResultsAdapter.refreshAdapter(businessList);
        relativeLayoutSearch.setVisibility(nearByItem == null ? View.VISIBLE : View.GONE);

        // The client is built in onCreateView, so it is normally present here; onConnected then
        // passes it to the autocomplete adapter.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        onToolbarChangesListener.hideSearchToolbarIcon();
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    // ========================================== UI ====================================================================

    @Override
    public void onSearchRequested() {
        replaceableFragments.replaceHomeFragment();
    }

    @Override
    public void onBackArrowPressed() {
        replaceableFragments.replaceHomeFragment();
    }

    /**
     * Returning false leaves the touch unconsumed, so the EditText still takes focus and places
     * the cursor itself; the pan input mode lets the keyboard shift the window instead of resizing
     * the layout.
     */
    @OnTouch(R.id.search_results_et_search)
    public boolean onTouchSearch(MotionEvent event) {
        showSearchUi();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        etSearch.setCursorVisible(true);
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        EditTextUtils.clearTextIfClicked(event, etSearch);
        return false;
    }

    @OnTextChanged(R.id.search_results_et_search)
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        EditTextUtils.setCorrectEditTextDrawable(text, etSearch, getContext(), getResources().getDrawable(R.drawable
                .icon_search_small_grey));
    }

    @OnTouch(R.id.search_results_atv_locations_search)
    public boolean onTouchLocation(MotionEvent event) {
        showSearchUi();
        atvLocationSearch.setCursorVisible(true);
        atvLocationSearch.setFocusable(true);
        atvLocationSearch.setFocusableInTouchMode(true);
        EditTextUtils.clearTextIfClicked(event, atvLocationSearch);
        return false;
    }

    @OnTextChanged(R.id.search_results_atv_locations_search)
    public void onLocationTextChanged(CharSequence text, int start, int before, int count) {
        EditTextUtils.setCorrectEditTextDrawable(text, atvLocationSearch, getContext(), getResources().getDrawable
                (R.drawable.icon_location));
    }

    /**
     * Only the keyboard's search action triggers validation; returning true consumes it, and any
     * other action returns false so the default handling still runs.
     */
    @OnEditorAction(R.id.search_results_et_search)
    public boolean onEditorActionEt(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            validateAndSearch();
            return true;
        }
        return false;
    }

    @OnEditorAction(R.id.search_results_atv_locations_search)
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            validateAndSearch();
            return true;
        }
        return false;
    }

    /**
     * Returning true consumes the touch, so the overlay acts as a tap-outside area that closes the
     * search UI without the tap reaching views beneath it.
     */
    @OnTouch(R.id.search_results_frame_layout)
    public boolean onTouch(View v) {
        hideSearchUI();
        return true;
    }


    /**
     * Toggles the description between three lines and unlimited: at 3 it becomes
     * Integer.MAX_VALUE, and from any other value it returns to 3.
     */
    @OnClick(R.id.search_results_nearby_event_layout)
    public void onNearbyLayoutClick(View view) {
        tvNearbyEventDescription.setMaxLines(tvNearbyEventDescription.getMaxLines() == 3 ?
                Integer.MAX_VALUE : 3);
    }

    /**
     * Touches no views, so it can be called before the view exists; a null result leaves
     * businessList as it was, and onStart prefers the activity's searchResult when one is set.
     */
    public void setSearchResult(SearchResult searchResult) {
        this.searchResult = searchResult;
        if (searchResult != null) {
            businessList = (ArrayList<Business>) searchResult.getBusinessItems();
        }
    }


    // ========================================== EVENT BUS =============================================================

    @Subscribe
    public void onSearchResultEvent(OnSearchResultEvent event) {
        // An empty or missing result keeps the previous searchResult and businessList and only
        // shows the no-results state.
        hideProgressDialog();
        SearchResult searchResult = event.getSearchResult();
        if (searchResult == null || searchResult.getBusinessItems() == null || searchResult.getBusinessItems().isEmpty()) {
            swipeRefreshLayout.setRefreshing(false);
            showNoResultsMessage();
        } else {
            this.searchResult = searchResult;
            hideNoResultsMessage();
            // The list is refilled in place rather than replaced, so the same instance keeps
            // backing both the adapter and the positions used by onBusinessItemClick.
            businessList.clear();
            businessList.addAll(event.getSearchResult().getBusinessItems());
            setupSearchResult();
        }
    }

    @Subscribe
    public void onSearchResultEventError(OnSearchResultErrorEvent event) {
        hideProgressDialog();
        hideProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
        String errorMessage = event.getErrorMessage();
        if (!TextUtils.isEmpty(errorMessage)) {
            showMessage(errorMessage);
        }
    }

    // ========================================== IUnauthorisedHandler ==================================================

    @Override
    @Subscribe
    public void onUnauthorisedError(OnUnauthorisedEvent event) {
        hideProgressDialog();
        logout();
    }

    // ========================================== GoogleApiClient =======================================================
    @Override
    public void onConnected(Bundle bundle) {
        // Autocompletion only gets a client once the connection succeeds; onConnectionFailed sets
        // it back to null.
        mGooglePlacesAutocompleteAdapter.setGoogleApiClient(mGoogleApiClient);
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // cause is the suspension code given by GoogleApiClient, shown both in the log and in a
        // long toast.
        Log.e("GooglePlaces", "Google Places API connection failed with error code: " + cause);
        Toast.makeText(getContext(),
                "Google Places API connection failed with error code: " + cause,
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        mGooglePlacesAutocompleteAdapter.setGoogleApiClient(null);
    }

    // ========================================== SearchResultsAdapter ==================================================

    @Override
    public void onBusinessItemClick(int position) {
        // position comes from the adapter, which was last refreshed with businessList, so the two
        // must stay in the same order.
        replaceableFragments.replaceBusinessProfileFragmentAfterSearch(businessList.get(position),
                BottomBarTabs.HOME);
    }

    // ========================================== Toolbar ===============================================================

    @Override
    public void setTitle() {
        // With a nearby item the title is its name only when its segment is non-null; otherwise
        // the standard search results title is used.
        if (nearByItem == null) {
            onToolbarChangesListener.changeToolbarTitle(getString(R.string.mmb_search_results_title));

        } else {
            onToolbarChangesListener.changeToolbarTitle(nearByItem.getSegment() != null ? nearByItem.getName() :
                    getString(R.string.mmb_search_results_title));
        }
    }

    @Override
    public void changeToolbarIndicator() {
        ((MainActivity) getActivity()).setupBackButton();
    }

    // ========================================== OnDrawerOpened ========================================================

    @Override
    public void onDrawerOpened() {
        KeyboardUtils.dismissKeyboard(getActivity(), getView());
    }

    // ========================================== NearbyEventViewListener ===============================================

    @Override
    public void hideNearByView() {
        // Search mode: the nearby header is hidden and the search fields are refilled with the
        // location and query this fragment was created with.
        linearLayoutNearby.setVisibility(View.GONE);
        relativeLayoutSearch.setVisibility(View.VISIBLE);
        onToolbarChangesListener.changeToolbarTitle("Search Results");
        atvLocationSearch.setText(location);
        etSearch.setText(query);
    }

    @Override
    public void showNearByView() {
        relativeLayoutSearch.setVisibility(View.GONE);
        linearLayoutNearby.setVisibility(View.VISIBLE);
        String imageUrl = nearByItem.getImageUrl();

        // Picasso loads the image asynchronously into the header; the URL is first passed through
        // Utils.getCorrectUrl.
        Picasso.with(getContext())
                .load(Utils.getCorrectUrl(imageUrl))
                .into(ivSearchResults);

        String name = nearByItem.getName();
        onToolbarChangesListener.changeToolbarTitle(name);
        tvNearbyEventTitle.setText(name);
        String discription = nearByItem.getDescription();
        tvNearbyEventDescription.setText(discription);
    }

    @Override
    public boolean shouldHideNearByView() {
        // True exactly when the fragment was created without a nearby item, matching the branch
        // taken in setupNearByEventView.
        return nearByItem == null;
    }

    @Override
    public String getSearchQuery() {
        // Both getters return trimmed text, the same values performSearch sends to the service.
        return etSearch.getText().toString().trim();
    }

    @Override
    public String getEnteredLocation() {
        return atvLocationSearch.getText().toString().trim();
    }

    @Override
    public String getNearbyUrl() {
        return nearbyApiUrl;
    }

    // ========================================== Helpers ===============================================================

    private void showNoResultsMessage() {
        // When the fragment is not visible the in-layout text cannot be seen, so a message is
        // shown instead.
        if (isVisible()) {
            tvNoResults.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            showMessage("No search results");
        }
    }

    private void hideNoResultsMessage() {
        tvNoResults.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void showSearchUi() {
        atvLocationSearch.setVisibility(View.VISIBLE);
        frameLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Clearing the errors here means validation messages from validateAndSearch disappear whenever
     * the search UI is closed, and the keyboard is dismissed along with it.
     */
    private void hideSearchUI() {
        etSearch.clearFocus();
        etSearch.setError(null);
        atvLocationSearch.clearFocus();
        atvLocationSearch.setError(null);
        etSearch.setCursorVisible(false);
        atvLocationSearch.setCursorVisible(false);
        atvLocationSearch.setVisibility(View.GONE);
        frameLayout.setVisibility(View.GONE);
        KeyboardUtils.dismissKeyboard(getActivity(), getView());
    }

    private void setupViews() {
        addActionSearchForSearchEditText();
        // Only connection callbacks are registered on the builder; connect and disconnect are
        // driven by onStart and onStop.
        mGoogleApiClient = new GoogleApiClient.Builder(getContext())
                .addApi(Places.GEO_DATA_API)
                .addConnectionCallbacks(this)
                .build();

        // A threshold of 1 makes location suggestions appear after a single typed character.
        atvLocationSearch.setThreshold(1);
        mGooglePlacesAutocompleteAdapter = new GooglePlacesAutocompleteAdapter(getContext(),
                android.R.layout.simple_list_item_1, null, null);
        atvLocationSearch.setAdapter(mGooglePlacesAutocompleteAdapter);
    }

    private void setupNearByEventView() {
        if (nearByItem == null) {
            hideNearByView();
        } else {
            showNearByView();
            hideSearchUI();
        }
    }

    /**
     * Runs during onCreateView, so the search keyboard action is set only if the location field is
     * not visible in the inflated layout at that point.
     */
    private void addActionSearchForSearchEditText() {
        if (atvLocationSearch.getVisibility() != View.VISIBLE) {
            etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            etSearch.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    /**
     * The query is checked before the location, so only the first invalid field gets an error: a
     * valid query with an invalid location marks only the location field.
     */
    private void validateAndSearch() {
        String searchQuery = etSearch.getText().toString().trim();
        String enteredLocation = atvLocationSearch.getText().toString().trim();
        if (ValidatingUtils.isValidSearchField(searchQuery)) {
            if (ValidatingUtils.isValidField(enteredLocation)) {
                hideSearchUI();
                if (ConnectionUtils.isInternetConnection(getContext())) {
                    // The search runs in BusinessService and its outcome returns through
                    // onSearchResultEvent or onSearchResultEventError, which close the progress
                    // dialog shown here.
                    performSearch();
                    showProgressDialog(getResources().getString(R.string.text_searching));
                } else {
                    ConnectionUtils.internetConnectionUnavailable(getContext());
                }
            } else {
                atvLocationSearch.setError("Not valid search location");
            }
        } else {
            etSearch.setError("Not valid search subject");
        }
    }

    /**
     * A pull to refresh reruns the search with the current field text but skips validation and the
     * progress dialog; the spinner is stopped by setupSearchResult or by the empty-result and
     * error handlers.
     */
    private SwipeRefreshLayout.OnRefreshListener getOnSwipeRefreshListener() {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                performSearch();
            }
        };
    }

    /**
     * Stops the refresh spinner, then updates the list and the map from the same result, so both
     * views show the same data.
     */
    private void setupSearchResult() {
        swipeRefreshLayout.setRefreshing(false);
        setupSearchResultsView();
        setupMapViewSearchResults();
    }

    private void setupMapViewSearchResults() {
        mapViewRefreshListener.refresh(searchResult);
    }

    private void setupSearchResultsView() {
        searchResultsAdapter.refreshAdapter(businessList);
        // Scrolls back to the first item so a new result set starts from its top.
        linearLayoutManager.scrollToPositionWithOffset(0, 0);
        if (businessList.size() == 0) {
            tvNoResults.setVisibility(View.VISIBLE);
        } else {
            tvNoResults.setVisibility(View.GONE);
        }
    }

    /**
     * Nothing is returned here: the service receives the action and both trimmed fields as extras,
     * and results come back only as bus events.
     */
    private void performSearch() {
        Intent name = new Intent(getContext(), BusinessService.class);
        name.setAction("ACTION_SEARCH");
        name.putExtra("PARAM_LOCATION", atvLocationSearch.getText().toString().trim());
        name.putExtra("PARAM_QUERY", etSearch.getText().toString().trim());
        getContext().startService(name);
    }

}
