/*
 * Shows the signed-in user's loyalty cards in a swipe-to-refresh list, loaded by starting
 * UserService with an intent action and updated when result and error events arrive through Otto
 * @Subscribe handlers. On start it connects the fused location helper and checks permission and
 * GPS; the first location fix stores the coordinates and starts a fetch near them.
 * Swipe-to-refresh and each successful delete also refetch the whole list. Deleting from the
 * adapter sends an employee or a business delete depending on which id the card carries. The
 * isProgressDialogShown flag keeps the chained location, fetch and delete steps from opening more
 * than one loading dialog.
 */
package co.renlatro.mentionmybiz.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.renlatro.business.eventbus.events.OnBusinessLoyaltyCardDeletedEvent;
import co.renlatro.business.eventbus.events.OnBusinessLoyaltyCardDeletedEventError;
import co.renlatro.business.eventbus.events.OnEmployeeLoyaltyCardDeletedEvent;
import co.renlatro.business.eventbus.events.OnEmployeeLoyaltyCardDeletedEventError;
import co.renlatro.business.eventbus.events.OnLoyaltyCardListErrorEvent;
import co.renlatro.business.eventbus.events.OnLoyaltyCardListSuccessEvent;
import co.renlatro.business.eventbus.handlers.IBusinessLoyaltyCardDeleteEventsHandler;
import co.renlatro.business.eventbus.handlers.IEmployeeLoyaltyCardDeleteEventsHandler;
import co.renlatro.business.eventbus.handlers.ILoyaltyCardListEventsHandler;
import co.renlatro.data.api.model.response.LoyaltyCard;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.activities.BottomBarTabs;
import co.renlatro.mentionmybiz.activities.MainActivity;
import co.renlatro.mentionmybiz.activities.OnPopUpMenuClosedListener;
import co.renlatro.mentionmybiz.activities.OnToolbarChangesListener;
import co.renlatro.mentionmybiz.adapters.LoyaltyCardResultsAdapter;
import co.renlatro.mentionmybiz.managers.AnalyticsManager;
import co.renlatro.mentionmybiz.services.UserService;
import co.renlatro.mentionmybiz.services.location.FusedLocationHelper;
import co.renlatro.mentionmybiz.utils.ConnectionUtils;
import co.renlatro.mentionmybiz.utils.SharedPreferencesUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.squareup.otto.Subscribe;
import com.tubb.smrv.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own listener for the adapter, the location helper and the bus events, so
 * every asynchronous result comes back through the overridden methods below.
 */
public class LoyaltyCardResultsFragment extends BaseFragment
        implements SearchableFragment, IBusinessLoyaltyCardDeleteEventsHandler,
        IEmployeeLoyaltyCardDeleteEventsHandler, OnPopUpMenuClosedListener,
        LoyaltyCardResultsAdapter.ILoyaltyCardResultsClickListener,
        ILoyaltyCardListEventsHandler, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    public static LoyaltyCardResultsFragment newInstance() {
        return new LoyaltyCardResultsFragment();
    }

    @BindView(R.id.fragment_loyalty_card_results_tv_no_results)
    TextView tvNoResults;

    @BindView(R.id.fragment_loyalty_card_results_srl)
    SwipeRefreshLayout swipeRefreshView;

    @BindView(R.id.fragment_loyalty_card_results_rv)
    SwipeMenuRecyclerView rvResults;

    private OnToolbarChangesListener onToolbarChangesListener;
    private ReplaceableFragments replaceableFragments;
    private LoyaltyCardResultsAdapter loyaltyCardResultsAdapter;
    private FusedLocationHelper fusedLocationHelper;

    /**
     * One list instance is kept for the fragment's life; results are copied into it in place and
     * the adapter is refreshed with that same list.
     */
    private List<LoyaltyCard> loyaltyCardList = new ArrayList<>();
    /**
     * Coordinates are held as strings starting at "0.0", so a fetch made before any fix sends
     * latitude and longitude 0.0 to UserService.
     */
    private String fusedLatitude = "0.0";
    private String fusedLongitude = "0.0";
    /**
     * Set to false after the first location fix and never set back to true here, so later fixes on
     * this instance neither store coordinates nor start a fetch.
     */
    private boolean isNeedLocationUpdate = true;
    private boolean isProgressDialogShown = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts require the hosting activity to implement these interfaces; otherwise
        // attaching throws ClassCastException.
        onToolbarChangesListener = (OnToolbarChangesListener) context;
        replaceableFragments = (ReplaceableFragments) context;
        // The fragment is passed as connection, failure and location callback, so onConnected,
        // onConnectionFailed and onLocationChanged below receive the helper's results.
        fusedLocationHelper = new FusedLocationHelper(getContext(), this,
                this, this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loyalty_card_results, container, false);
        ButterKnife.bind(this, view);
        // Runs after bind because setup uses the bound swipe layout and RecyclerView.
        setupLoyaltyCardResultsViews();
        changeToolbarIndicator();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        onToolbarChangesListener.hideSearchToolbarIcon();
        handleBottomBarTabSelection(BottomBarTabs.LOYALTY_CARDS);
        AnalyticsManager.getInstance(getContext()).trackLoyaltyCardsScreen();
        // Connecting and then checking permission can ask for updates twice: once here when GPS is
        // on, and again in onConnected.
        fusedLocationHelper.connect();
        checkForLocationPermission();
    }

    /**
     * Chooses among three outcomes: no permission asks for it; permission with high-accuracy GPS
     * off resets coordinates to "0.0" and asks to enable GPS; GPS on shows loading and requests
     * updates. If the Play services check fails, nothing further happens.
     */
    private void checkForLocationPermission() {
        if (isLocationPermissionGranted()) {
            if (checkPlayServicesInstalled()) {
                if (!ConnectionUtils.isHighAccuracyGpsEnabled(getContext())) {
                    fusedLongitude = "0.0";
                    fusedLatitude = "0.0";
                    showEnableGpsDialog();
                } else if (fusedLocationHelper != null) {
                    showProgressDialog(getResources().getString(R.string.fragment_loyalty_cards_results_loading_title));
                    fusedLocationHelper.requestLocationUpdates();
                }
            }
        } else {
            requestLocationPermission();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hiding the dialog here keeps a loading dialog opened by the location request from
        // staying on screen after the fragment stops.
        if (fusedLocationHelper != null) {
            fusedLocationHelper.disconnect();
            hideProgressDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void showProgressDialog(String msg) {
        // A second call while a dialog is up does nothing, e.g. the loading shown before a fix is
        // not shown again when the fix starts the list fetch.
        if (!isProgressDialogShown) {
            super.showProgressDialog(msg);
            isProgressDialogShown = true;
        }
    }

    @Override
    protected void hideProgressDialog() {
        // Always clears the flag, even when no dialog was shown, so the next show call goes
        // through.
        super.hideProgressDialog();
        isProgressDialogShown = false;
    }

    //ILoyaltyCardListEventsHandler
    @Override
    @Subscribe
    public void onLoyaltyCardListReceived(OnLoyaltyCardListSuccessEvent event) {
        hideProgressDialog();
        handleLoyaltyCardsListReceived(event.getLoyaltyCardList());
    }

    @Override
    @Subscribe
    public void onLoyaltyCardListError(OnLoyaltyCardListErrorEvent event) {
        // Stops the swipe spinner as well, since a refresh started by swiping ends here on
        // failure; the list shown stays as it was.
        swipeRefreshView.setRefreshing(false);
        hideProgressDialog();
    }

    //IBusinessLoyaltyCardDeleteEventsHandler
    @Override
    @Subscribe
    public void onBusinessLoyaltyCardDeletedEvent(OnBusinessLoyaltyCardDeletedEvent event) {
        // Deletion is reflected by refetching the whole list rather than removing the item
        // locally; the delete dialog is still shown, so the fetch's show call is skipped and one
        // dialog lasts until the list arrives.
        performGetLoyaltyCardsList();
    }

    @Override
    @Subscribe
    public void onBusinessLoyaltyCardDeletedError(OnBusinessLoyaltyCardDeletedEventError event) {
        hideProgressDialog();
    }

    //IEmployeeLoyaltyCardDeleteEventsHandler
    @Override
    @Subscribe
    public void onEmployeeLoyaltyCardDeletedEvent(OnEmployeeLoyaltyCardDeletedEvent event) {
        performGetLoyaltyCardsList();
    }

    @Override
    @Subscribe
    public void onEmployeeLoyaltyCardDeletedError(OnEmployeeLoyaltyCardDeletedEventError event) {
        hideProgressDialog();
    }

    //ILoyaltyCardResultsClickListener
    @Override
    public void onClick(@NonNull LoyaltyCard loyaltyCard) {
        // Opens the card's detail screen by id, passing null for the other two arguments and
        // keeping the loyalty cards tab selected.
        replaceableFragments.replaceLoyaltyCardFragment(loyaltyCard.getId(), null, null,
                BottomBarTabs.LOYALTY_CARDS);
    }

    @Override
    public void onDelete(@NonNull LoyaltyCard loyaltyCard) {
        handleDeleteLoyaltyCard(loyaltyCard);
    }

    @Override
    public void setTitle() {
        onToolbarChangesListener.changeToolbarTitle(
                getResources().getString(R.string.loyalty_card_results_fragment_title));
    }

    @Override
    public void changeToolbarIndicator() {
        ((MainActivity) getActivity()).hideBackButton();
    }

    @Override
    public void onSearchRequested() {
        // A search request from the toolbar leaves this screen for the home fragment.
        replaceableFragments.replaceHomeFragment();
    }

    //ConnectionCallbacks
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        if (fusedLocationHelper == null) {
            return;
        }
        // Location updates are asked for once the client is connected; their results reach
        // onLocationChanged.
        fusedLocationHelper.requestLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Suspension and failure only close the loading dialog; no fetch is made, so the list
        // stays empty until a refresh.
        hideProgressDialog();
    }

    //OnConnectionFailedListener
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        hideProgressDialog();
    }

    //LocationListener
    @Override
    public void onLocationChanged(Location location) {
        // Only the first fix is used, e.g. a fix of 51.5, -0.12 replaces "0.0" and starts a fetch;
        // any later fix just closes the dialog.
        hideProgressDialog();
        if (isNeedLocationUpdate) {
            saveCoordinates(location.getLatitude(), location.getLongitude());
        }
        isNeedLocationUpdate = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked, and updates start only when Play services are
        // present and the helper exists.
        if (requestCode == 1001 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && checkPlayServicesInstalled()
                && fusedLocationHelper != null) {
            fusedLocationHelper.requestLocationUpdates();
        }
    }

    private void setupLoyaltyCardResultsViews() {
        setupToolbarViews();
        swipeRefreshView.setOnRefreshListener(getOnRefreshListener());
        loyaltyCardResultsAdapter = new LoyaltyCardResultsAdapter(this);
        // The adapter starts from the current list, so contents kept from an earlier view are
        // shown again at once.
        loyaltyCardResultsAdapter.refreshAdapter(loyaltyCardList);
        rvResults.setLayoutManager(new LinearLayoutManager(getContext()));
        rvResults.setHasFixedSize(true);
        rvResults.setAdapter(loyaltyCardResultsAdapter);
    }

    private void setupToolbarViews() {
        onToolbarChangesListener.changeToolbarTitle(getResources().getString(R.string.loyalty_card_results_fragment_title));
        ((MainActivity) getActivity()).setupBackButton();
    }

    private void initGetLoyaltyCards() {
        // Offline, the user is told the connection is unavailable and no request is made.
        if (ConnectionUtils.isInternetConnection(getContext())) {
            performGetLoyaltyCardsList();
        } else {
            ConnectionUtils.internetConnectionUnavailable(getContext());
        }
    }

    private void handleLoyaltyCardsListReceived(@Nullable List<LoyaltyCard> loyaltyCards) {
        swipeRefreshView.setRefreshing(false);
        // A null or empty result clears loyaltyCardList and the adapter, and shows the no-results
        // view.
        if (loyaltyCards == null || loyaltyCards.isEmpty()) {
            loyaltyCardList.clear();
            loyaltyCardResultsAdapter.refreshAdapter(loyaltyCardList);
            // INVISIBLE keeps the list's layout space while the no-results text is shown.
            rvResults.setVisibility(View.INVISIBLE);
            tvNoResults.setVisibility(View.VISIBLE);
        } else {
            loyaltyCardList.clear();
            loyaltyCardList.addAll(loyaltyCards);
            updateLoyaltyCardResultsView();
        }
    }

    private void handleDeleteLoyaltyCard(LoyaltyCard loyaltyCard) {
        // A card with a profile id is deleted as an employee card even if it also has a place id;
        // a card with neither id is ignored.
        if (loyaltyCard.getProfileId() != null) {
            performDeleteEmployeeLoyaltyCardRequest(loyaltyCard.getProfileId());
        } else if (loyaltyCard.getPlaceId() != null) {
            performDeleteBusinessLoyaltyCardRequest(loyaltyCard.getPlaceId());
        }
    }

    private void updateLoyaltyCardResultsView() {
        rvResults.setVisibility(View.VISIBLE);
        tvNoResults.setVisibility(View.GONE);
        loyaltyCardResultsAdapter.refreshAdapter(loyaltyCardList);
    }

    private SwipeRefreshLayout.OnRefreshListener getOnRefreshListener() {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                handleRefresh();
            }
        };
    }

    /**
     * Offline, the spinner is stopped here; online it is stopped by the list success or error
     * handler.
     */
    private void handleRefresh() {
        if (ConnectionUtils.isInternetConnection(getContext())) {
            performGetLoyaltyCardsList();
        } else {
            swipeRefreshView.setRefreshing(false);
            ConnectionUtils.internetConnectionUnavailable(getContext());
        }
    }

    /**
     * The request goes to UserService with the stored user id and current coordinates; the answer
     * comes back as a list success or error event.
     */
    private void performGetLoyaltyCardsList() {
        if (ConnectionUtils.isInternetConnection(getContext())) {
            showProgressDialog(getResources().getString(R.string.fragment_loyalty_cards_results_loading_title));
            Intent getLoyaltyCardsIntent = new Intent(getContext(), UserService.class);
            getLoyaltyCardsIntent.setAction("ACTION_GET_LOYALTY_CARDS");
            getLoyaltyCardsIntent.putExtra("PARAM_USER_ID",
                    SharedPreferencesUtils.getUserFromPreferences(getContext()).getId());
            // The strings come only from "0.0" or String.valueOf(double), so parsing them back
            // cannot fail.
            getLoyaltyCardsIntent.putExtra("PARAM_LATITUDE", Double.valueOf(fusedLatitude));
            getLoyaltyCardsIntent.putExtra("PARAM_LONGITUDE", Double.valueOf(fusedLongitude));
            getContext().startService(getLoyaltyCardsIntent);
        } else {
            ConnectionUtils.internetConnectionUnavailable(getContext());
        }
    }

    /**
     * Business cards are deleted by their place id; success or error arrives as the business
     * delete events above.
     */
    private void performDeleteBusinessLoyaltyCardRequest(@NonNull String loyaltyId) {
        if (ConnectionUtils.isInternetConnection(getContext())) {
            showProgressDialog(getResources().getString(R.string.fragment_loyalty_card_results_deleting_loyalty_card));
            Intent deleteLoyaltyCardIntent = new Intent(getContext(), UserService.class);
            deleteLoyaltyCardIntent.setAction("ACTION_DELETE_LOYALTY_CARD");
            deleteLoyaltyCardIntent.putExtra("PARAM_USER_ID",
                    SharedPreferencesUtils.getUserFromPreferences(getContext()).getId());
            deleteLoyaltyCardIntent.putExtra("PARAM_LOYALTY_ID", loyaltyId);
            getContext().startService(deleteLoyaltyCardIntent);
        } else {
            ConnectionUtils.internetConnectionUnavailable(getContext());
        }
    }

    /**
     * Employee cards are deleted by profile id; success or error arrives as the employee delete
     * events above.
     */
    private void performDeleteEmployeeLoyaltyCardRequest(@NonNull String profileId) {
        if (ConnectionUtils.isInternetConnection(getContext())) {
            showProgressDialog(getResources().getString(R.string.fragment_loyalty_card_results_deleting_loyalty_card));
            Intent deleteEmployeeLoyaltyCardIntent = new Intent(getContext(), UserService.class);
            deleteEmployeeLoyaltyCardIntent.setAction("ACTION_DELETE_EMPLOYEE_LOYALTY_CARD");
            deleteEmployeeLoyaltyCardIntent.putExtra("PARAM_USER_ID",
                    SharedPreferencesUtils.getUserFromPreferences(getContext()).getId());
            deleteEmployeeLoyaltyCardIntent.putExtra("PARAM_PROFILE_ID", profileId);
            getContext().startService(deleteEmployeeLoyaltyCardIntent);
        } else {
            ConnectionUtils.internetConnectionUnavailable(getContext());
        }
    }

    /**
     * Compares string forms, so a fix equal to the stored one, e.g. "0.0" and "0.0", starts no
     * fetch; any change stores both values and fetches.
     */
    private void saveCoordinates(double latitude, double longitude) {
        String latitudeString = String.valueOf(latitude);
        String longitudeString = String.valueOf(longitude);
        if (!fusedLatitude.equals(latitudeString) || !fusedLongitude.equals(longitudeString)) {
            fusedLatitude = latitudeString;
            fusedLongitude = longitudeString;
            initGetLoyaltyCards();
        }
    }
}
