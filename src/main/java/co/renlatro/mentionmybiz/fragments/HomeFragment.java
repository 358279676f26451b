/*
 * Drives the home screen: it gets the device location through FusedLocationHelper, turns the first
 * fix after each start into coordinates and a reverse-geocoded address, and from those coordinates
 * starts BusinessService and UserService requests for nearby businesses, check-in eligibility and
 * loyalty cards. Results come back as Otto events to the @Subscribe methods, which fill the
 * horizontal business list and the vertical events list, toggle the toolbar check-in button and
 * register 50-metre geofences for check-in results. Text searches and nearby-item clicks also go
 * to BusinessService, and their results are handed to the host activity through
 * ReplaceableFragments. The string fields fusedLatitude and fusedLongitude are shared state: empty
 * means no known location, and most requests are gated on them. The host context must implement
 * OnToolbarChangesListener and ReplaceableFragments, because onAttach casts it to both.
 */
package co.renlatro.mentionmybiz.fragments;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import co.renlatro.business.eventbus.events.OnCanCheckInErrorEvent;
import co.renlatro.business.eventbus.events.OnCanCheckInSuccessEvent;
import co.renlatro.business.eventbus.events.OnLoyaltyCardListErrorEvent;
import co.renlatro.business.eventbus.events.OnLoyaltyCardListSuccessEvent;
import co.renlatro.business.eventbus.events.OnNearBizResultErrorEvent;
import co.renlatro.business.eventbus.events.OnNearBizResultSuccessEvent;
import co.renlatro.business.eventbus.events.OnSearchResultErrorEvent;
import co.renlatro.business.eventbus.events.OnSearchResultEvent;
import co.renlatro.business.eventbus.events.OnUnauthorisedEvent;
import co.renlatro.business.eventbus.handlers.ICanCheckInEventsHandler;
import co.renlatro.business.eventbus.handlers.INearByBizEventsHandler;
import co.renlatro.business.eventbus.handlers.IUnauthorisedHandler;
import co.renlatro.data.api.model.NotificationModel;
import co.renlatro.data.api.model.response.CanCheckInResult;
import co.renlatro.data.api.model.response.EventBusiness;
import co.renlatro.data.api.model.response.GeoLocation;
import co.renlatro.data.api.model.response.LoyaltyCard;
import co.renlatro.data.api.model.response.NearByItem;
import co.renlatro.data.api.model.response.SearchResult;
import co.renlatro.data.api.model.response.User;
import co.renlatro.mentionmybiz.MentionMyBizApplication;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.activities.BottomBarTabs;
import co.renlatro.mentionmybiz.activities.MainActivity;
import co.renlatro.mentionmybiz.activities.OnPopUpMenuClosedListener;
import co.renlatro.mentionmybiz.activities.OnToolbarChangesListener;
import co.renlatro.mentionmybiz.adapters.BusinessesSearchAdapter;
import co.renlatro.mentionmybiz.adapters.GooglePlacesAutocompleteAdapter;
import co.renlatro.mentionmybiz.adapters.NearbyEventsAdapter;
import co.renlatro.mentionmybiz.managers.AnalyticsManager;
import co.renlatro.mentionmybiz.managers.GuestModeActionManager;
import co.renlatro.mentionmybiz.services.BusinessService;
import co.renlatro.mentionmybiz.services.UserService;
import co.renlatro.mentionmybiz.services.location.ActivityRecognitionService;
import co.renlatro.mentionmybiz.services.location.FusedLocationHelper;
import co.renlatro.mentionmybiz.services.location.GeofenceIntentService;
import co.renlatro.mentionmybiz.utils.ConnectionUtils;
import co.renlatro.mentionmybiz.utils.EditTextUtils;
import co.renlatro.mentionmybiz.utils.KeyboardUtils;
import co.renlatro.mentionmybiz.utils.SharedPreferencesUtils;
import co.renlatro.mentionmybiz.utils.ValidatingUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.LocationListener;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HomeFragment extends BaseFragment
    implements SearchableFragment,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    LocationListener,
    OnPopUpMenuClosedListener,
    IUnauthorisedHandler,
    INearByBizEventsHandler,
    ICanCheckInEventsHandler,
    OnDrawerOpenedFragmentListener,
    BusinessesSearchAdapter.OnBusinessClickListener,
    NearbyEventsAdapter.OnNearbyEventClickListener {

  @BindView(R.id.fragment_home_rv_businesses_search)
  RecyclerView rvBusinessesSearch;
  @BindView(R.id.home_et_search)
  EditText etSearch;
  @BindView(R.id.home_atv_locations_search)
  AutoCompleteTextView atvLocationsSearch;
  @BindView(R.id.home_btn_search_nearby)
  TextView btnSearchNearby;
  @BindView(R.id.retry_btn)
  Button btnRetry;
  @BindView(R.id.progress_near_by)
  ProgressBar progressNearBy;
  @BindView(R.id.fl_near_by_error)
  View flNearByError;
  @BindView(R.id.tv_near_by_error)
  TextView tvNearByError;
  @BindView(R.id.ll_near_by_items)
  View llNearByItems;
  @BindView(R.id.fragment_home_frame_layout_events)
  FrameLayout frameLayoutEvents;
  @BindView(R.id.fragment_home_rv_nearby_events)
  RecyclerView rvNearbyEvents;

  /**
   * Passed to setThreshold, so place suggestions start after one typed character.
   */
  public static final int MINIMUM_THRESHOLD_COUNT = 1;
  /**
   * Starts empty and is only used to give the business adapter an initial empty list before the
   * first nearby response arrives.
   */
  private List<NearByItem> allNearByList = new ArrayList<>();
  private BusinessesSearchAdapter businessAdapter;

  private GooglePlacesAutocompleteAdapter mGooglePlacesAutocompleteAdapter;
  private ReplaceableFragments replaceableFragments;
  private OnToolbarChangesListener onToolbarChangesListener;
  private View rootView;

  /**
   * Coordinates are kept as the String form of the last fix, so setCoordinates can detect a change
   * by plain string comparison; empty strings mean no fix has been taken yet.
   */
  private String fusedLatitude = "", fusedLongitude = "";
  /**
   * Last address written into the location field; the starting text makes the first geocoded
   * address count as new unless it happens to equal that text.
   */
  private String prevAddress = "default";
  private String searchText = "";
  private String searchLocation = "";

  private FusedLocationHelper fusedLocationHelper;

  /**
   * Set true in onStart and cleared after the next fix, so onLocationChanged geocodes and fires
   * requests for just one fix per start.
   */
  private boolean isNeedLocationUpdate = false;
  private PendingIntent geofencesPendingIntent;
  private PendingIntent recognitionPendingIntent;
  /**
   * Rebuilt from each can-check-in response; it feeds both the stored notification items and the
   * geofence list.
   */
  private List<NotificationModel> notificationModels = new ArrayList<>();

  private static final float GEOFENCE_BUSINESS_RADIUS = 50.0f; // in meters
  /**
   * Non-null while a nearby-item search is pending; onSearchResultEvent reads it to choose the
   * title and API URL, and search() resets it to null for typed searches.
   */
  private NearByItem clickedItem;
  private NearbyEventsAdapter nearbyEventsAdapter;


  public static HomeFragment newInstance() {
    HomeFragment fragment = new HomeFragment();
    return fragment;
  }

  /**
   * Casts the host to both listener interfaces, so a host lacking either throws ClassCastException
   * here. The location helper is built once per attach, with this fragment passed for all three
   * callback parameters.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    onToolbarChangesListener = (OnToolbarChangesListener) context;
    replaceableFragments = (ReplaceableFragments) context;
    fusedLocationHelper = new FusedLocationHelper(getContext(), this, this, this);
  }

  /**
   * The root view is inflated, bound and set up once and then reused on every later call, so list
   * and adapter state survive view recreation; the toolbar, title and guest-mode back action are
   * reapplied on each call.
   */
  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_home, container, false);
      ButterKnife.bind(this, rootView);
      getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
      AnalyticsManager.getInstance(getContext()).trackMainScreen();
      setupViews();
    }
    setDefaultHomeActionIfNeeded();
    setGuestModeBackPressedAction("ACTION_BACK_PRESSED_HOME_FRAGMENT");
    changeToolbarIndicator();
    setTitle();

    return rootView;
  }

  /**
   * With deep linking active the method returns before connecting the location client or checking
   * permission, so no location-driven requests start on that start.
   */
  @Override
  public void onStart() {
    super.onStart();
    handleBottomBarTabSelection(BottomBarTabs.HOME);
    if (SharedPreferencesUtils.isDeepLinking(getContext())) {
      return;
    }
    onToolbarChangesListener.hideSearchToolbarIcon();
    // Re-armed on each start so the first fix after returning triggers geocoding and requests
    // again.
    isNeedLocationUpdate = true;
    if (fusedLocationHelper != null) {
      fusedLocationHelper.connect();
    }
    checkForLocationPermission();
  }

  @Override
  public void onResume() {
    super.onResume();
    if (mGooglePlacesAutocompleteAdapter != null) {
      mGooglePlacesAutocompleteAdapter.continueUpdating();
    }
  }

  /**
   * Focus is cleared so the location field is not left focused, which would stop getCurrentAddress
   * from writing a new address into it later.
   */
  @Override
  public void onPause() {
    if (mGooglePlacesAutocompleteAdapter != null) {
      mGooglePlacesAutocompleteAdapter.stopUpdatingOnPause();
    }
    etSearch.clearFocus();
    atvLocationsSearch.clearFocus();
    super.onPause();
  }

  /**
   * Only request code 1001 with a granted first result starts location updates; a denial or any
   * other code does nothing, so the near-by list stays unfilled until permission is granted.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                         @NonNull int[] grantResults) {
    if (requestCode == 1001
        && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      if (checkPlayServicesInstalled() && fusedLocationHelper != null) {
        fusedLocationHelper.requestLocationUpdates();
      }
    }
  }

  /**
   * Disconnecting here pairs with connect() in onStart, so updates only arrive while the fragment
   * is started.
   */
  @Override
  public void onStop() {
    super.onStop();
    onToolbarChangesListener.hideCheckInButton();
    if (fusedLocationHelper != null) {
      fusedLocationHelper.disconnect();
    }
  }

  /**
   * Drops the host references taken in onAttach so the fragment no longer holds the activity.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    replaceableFragments = null;
    onToolbarChangesListener = null;
  }

  /**
   * Because rootView is reused by onCreateView, it is detached from its old parent here; otherwise
   * re-adding it under a new container would fail since a view can have only one parent.
   */
  @Override
  public void onDestroyView() {
    if (rootView.getParent() != null) {
      ((ViewGroup) rootView.getParent()).removeView(rootView);
    }
    super.onDestroyView();
  }

  @Override
  public void onSearchRequested() {
    search();
  }

  /**
   * Activity recognition is registered on every connection, while location updates need the
   * permission; the connected client is then handed to the places adapter so autocomplete can
   * query it.
   */
  @Override
  public void onConnected(Bundle bundle) {
    if (fusedLocationHelper == null) {
      return;
    }
    fusedLocationHelper.addActivityRecognition(getActivityRecognitionPendingIntent());
    if (isLocationPermissionGranted()) {
      fusedLocationHelper.requestLocationUpdates();
    }
    GoogleApiClient connectedApiClient = fusedLocationHelper.getConnectedApiClient();
    if (connectedApiClient != null) {
      mGooglePlacesAutocompleteAdapter.setGoogleApiClient(connectedApiClient);
    }
  }

  @Override
  public void onConnectionSuspended(int i) {
    Log.e("GooglePlaces", "Google Places API connection failed with error code: " + i);

    Context context = getContext();
    if (context != null) {
      Toast.makeText(context,
          "Google Places API connection failed with error code: " +
              i,
          Toast.LENGTH_LONG).show();
    }
  }

  /**
   * Clearing the client leaves the places adapter without a connection, so it has nothing to query
   * until a later onConnected sets one.
   */
  @Override
  public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    mGooglePlacesAutocompleteAdapter.setGoogleApiClient(null);
  }

  /**
   * Only the first fix after onStart is used; later fixes just clear the flag again, so moving
   * around does not refresh the list until the next start or a retry.
   */
  @Override
  public void onLocationChanged(Location location) {
    if (isNeedLocationUpdate) {
      getCurrentAddress(location.getLatitude(), location.getLongitude());
    }
    isNeedLocationUpdate = false;
  }

  /**
   * Remembering the item lets onSearchResultEvent tell a nearby-category search from a typed one.
   */
  @Override public void onNearByItemClick(NearByItem item) {
    clickedItem = item;
    handleSearchNearbyClick(item);
  }

  @Override public void onNearByEventClicked(@NonNull NearByItem nearByItem) {
    handleNearByEventClick(nearByItem);
  }

  @OnTextChanged(R.id.home_et_search)
  public void onTextChanged(CharSequence text, int start, int before, int count) {
    EditTextUtils.setCorrectEditTextDrawable(text,
        etSearch,
        getContext(),
        ContextCompat.getDrawable(getContext(), R.drawable.icon_search_small));
  }

  /**
   * Returning false leaves the touch unconsumed, so the field still gets its normal focus and
   * cursor handling after the text may be cleared.
   */
  @OnTouch(R.id.home_et_search)
  public boolean onTouchSearch(MotionEvent motionEvent) {
    etSearch.setFocusable(true);
    etSearch.setFocusableInTouchMode(true);
    EditTextUtils.clearTextIfClicked(motionEvent, etSearch);
    return false;
  }

  @OnTextChanged(R.id.home_atv_locations_search)
  public void onLocationTextChanged(CharSequence text, int start, int before, int count) {
    EditTextUtils.setCorrectEditTextDrawable(text,
        atvLocationsSearch,
        getContext(),
        ContextCompat.getDrawable(getContext(), R.drawable.icon_location));
  }

  @OnTouch(R.id.home_atv_locations_search)
  public boolean onTouchLocation(MotionEvent motionEvent) {
    atvLocationsSearch.setFocusable(true);
    atvLocationsSearch.setFocusableInTouchMode(true);
    EditTextUtils.clearTextIfClicked(motionEvent, atvLocationsSearch);
    return false;
  }

  /**
   * Only the search action is consumed; any other editor action returns false and falls through to
   * default handling.
   */
  @OnEditorAction(R.id.home_atv_locations_search)
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
      search();
      return true;
    }
    return false;
  }

  /**
   * A retry needs both internet and high-accuracy GPS; when both hold it resends all three
   * location-based requests using the coordinates already stored.
   */
  @OnClick(R.id.retry_btn)
  public void onRetryBtnClick() {
    if (ConnectionUtils.isInternetConnection(getContext())) {
      if (!ConnectionUtils.isHighAccuracyGpsEnabled(getContext())) {
        showEnableGpsDialog();
      } else {
        btnRetry.setVisibility(View.GONE);
        performGetAllNearByBizIfLocationValid();
        performCanCheckInRequest();
        sendGetLoyaltyCardRequestIfNeeded();
      }
    } else {
      ConnectionUtils.internetConnectionUnavailable(getContext());
    }
  }

  /**
   * Three titles: guest when no user is stored, a generic welcome when the first name is null or
   * empty, and otherwise the formatted greeting with the first name.
   */
  @Override
  public void setTitle() {
    User user = SharedPreferencesUtils.getUserFromPreferences(getContext());
    if (user == null) {
      onToolbarChangesListener.changeToolbarTitle(
          getString(R.string.mmb_fragment_home_toolbar_guest_mode_title));
    } else {
      String firstName = user.getFirstName();
      if (TextUtils.isEmpty(firstName)) {
        onToolbarChangesListener.changeToolbarTitle(
            getString(R.string.mmb_fragment_home_toolbar_welcome));
      } else {
        onToolbarChangesListener.changeToolbarTitle(
            String.format(getString(R.string.mmb_fragment_home_toolbar_user_title), firstName));
      }
    }
  }

  @Override
  public void changeToolbarIndicator() {
    ((MainActivity) getActivity()).setupHamburgerButton();
  }

  /**
   * The request counts as a nearby search only when clickedItem has a segment; for example after a
   * typed search clickedItem is null, so the API URL passed is null and the default results title
   * is used. The map-view fragment is also replaced when the map view is the saved preference.
   */
  @Subscribe
  public void onSearchResultEvent(OnSearchResultEvent event) {
    hideProgressDialog();
    boolean isSearchNearByRequest = clickedItem != null && clickedItem.getSegment() != null;
    SearchResult searchResponse = event.getSearchResult();
    // The typed texts are reread from the fields, not taken from the values trimmed in search(),
    // so the results screen gets them untrimmed.
    searchText = etSearch.getText().toString();
    searchLocation = atvLocationsSearch.getText().toString();
    replaceableFragments.replaceSearchFragment(searchResponse,
        clickedItem != null ? clickedItem.getApiUrl() : null,
        searchLocation,
        searchText,
        isSearchNearByRequest ? clickedItem : null,
        isSearchNearByRequest ? clickedItem.getName() :
            getString(R.string.mmb_search_results_title));

    if (SharedPreferencesUtils.isMapViewSelected(getContext())) {
      replaceableFragments.replaceMapViewFragment(searchResponse, isSearchNearByRequest, searchText,
          searchLocation,
          clickedItem != null ? clickedItem.getApiUrl() : null,
          isSearchNearByRequest ? clickedItem.getName() :
              getString(R.string.mmb_search_results_title));
    }
    AnalyticsManager.getInstance(getContext()).trackSearchPerformed();
  }

  @Subscribe
  public void onSearchResultEventError(OnSearchResultErrorEvent event) {
    hideProgressDialog();
    showMessage(event.getErrorMessage());
  }

  @Override
  @Subscribe
  public void onNearBizResultEvent(OnNearBizResultSuccessEvent event) {
    hideProgressDialog();
    flNearByError.setVisibility(View.GONE);
    progressNearBy.setVisibility(View.INVISIBLE);
    llNearByItems.setVisibility(View.VISIBLE);
    rvBusinessesSearch.setVisibility(View.VISIBLE);
    List<NearByItem> allNearByItems = event.getAllNearByItems();
    // The adapters are refreshed with every response, whatever its length.
    if (businessAdapter != null) {
      businessAdapter.refreshAdapter(allNearByItems);
      // Items with a non-null segment are treated as events; if none have one, the events panel is
      // hidden instead of showing an empty list.
      final List<NearByItem> eventNearByBusinesses = new ArrayList<>();
      for (final NearByItem nearByItem : allNearByItems) {
        if (nearByItem.getSegment() != null) {
          eventNearByBusinesses.add(nearByItem);
        }
      }
      if (!eventNearByBusinesses.isEmpty()) {
        frameLayoutEvents.setVisibility(View.VISIBLE);
        nearbyEventsAdapter.refreshAdapter(eventNearByBusinesses);
      } else {
        frameLayoutEvents.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Shows the error panel and retry button; the business list is left as it was, with visibility
   * set by the last request.
   */
  @Override
  @Subscribe
  public void onNearBizErrorEvent(OnNearBizResultErrorEvent event) {
    hideProgressDialog();
    progressNearBy.setVisibility(View.INVISIBLE);
    flNearByError.setVisibility(View.VISIBLE);
    tvNearByError.setVisibility(View.VISIBLE);
    btnRetry.setVisibility(View.VISIBLE);
  }

  @Override
  @Subscribe
  public void onUnauthorisedError(OnUnauthorisedEvent onUnauthorisedEvent) {
    hideProgressDialog();
    logout();
  }

  /**
   * The model list is cleared first so each response replaces, not extends, the previous set. Any
   * non-empty result enables the check-in button, even when geofencing is skipped for guests.
   */
  @Override
  @Subscribe
  public void onCanCheckInResultEvent(OnCanCheckInSuccessEvent event) {
    notificationModels.clear();
    hideProgressDialog();
    List<CanCheckInResult> canCheckInResults = event.getCanCheckInResults();
    if (canCheckInResults != null && !canCheckInResults.isEmpty()) {
      handleGeofencingResults(canCheckInResults);
      onToolbarChangesListener.enableCheckInButton();
    } else {
      onToolbarChangesListener.hideCheckInButton();
    }
  }

  @Override
  @Subscribe
  public void onCanCheckInErrorEvent(OnCanCheckInErrorEvent event) {
    hideProgressDialog();
    onToolbarChangesListener.hideCheckInButton();
  }

  /**
   * The sent flag is set true on success so sendGetLoyaltyCardRequestIfNeeded will not ask again;
   * the cards are stored only when a user is saved.
   */
  @Subscribe
  public void onLoyaltyCardListReceived(OnLoyaltyCardListSuccessEvent event) {
    SharedPreferencesUtils.setLoyaltyCardRequestSent(getContext(), true);
    User user = SharedPreferencesUtils.getUserFromPreferences(getContext());
    if (user != null) {
      user.setLoyaltyCardsList(event.getLoyaltyCardList());
      SharedPreferencesUtils.saveUserIntoPreferences(user, getContext());
    }
  }

  /**
   * Resetting the flag allows another loyalty card request on the next coordinate change or retry.
   */
  @Subscribe
  public void onLoyaltyCardListError(OnLoyaltyCardListErrorEvent event) {
    SharedPreferencesUtils.setLoyaltyCardRequestSent(getContext(), false);
  }

  @Override public void onDrawerOpened() {
    KeyboardUtils.dismissKeyboard(getActivity(), getView());
  }

  /**
   * Guests and missing users get no notification items or geofences. Each result becomes a
   * non-event model, the models are saved, and geofences are registered only when at least one
   * result carries a location.
   */
  private void handleGeofencingResults(@NonNull final List<CanCheckInResult> canCheckInResultList) {
    final User user = SharedPreferencesUtils.getUserFromPreferences(getContext());
    if (user == null || isUserInGuestMode()) {
      return;
    }
    final String userId = user.getId();
    for (final CanCheckInResult checkInResult : canCheckInResultList) {
      NotificationModel model = buildNotificationModel(checkInResult, userId, false);
      notificationModels.add(model);
    }
    saveNotificationItems();
    List<Geofence> geofenceList = buildGeofencesList();
    if (!geofenceList.isEmpty()) {
      fusedLocationHelper.addGeofences(geofenceList, getGeofencePendingIntent());
    }
  }

  /**
   * Reads the business name through getEventBusiness() without a null check, so each result passed
   * in must carry an event business.
   */
  private NotificationModel buildNotificationModel(final CanCheckInResult checkInResult,
                                                   final String userId, final boolean isEvent) {
    final NotificationModel notificationModel = new NotificationModel();
    notificationModel.setEventSponsorId(checkInResult.getEventSponsorId());
    notificationModel.setResult(checkInResult);
    notificationModel.setBizName(checkInResult.getEventBusiness().getName());
    notificationModel.setUserId(userId);
    notificationModel.setEvent(isEvent);
    return notificationModel;
  }

  /**
   * For each new model, a stored model with the same sponsor id and a non-zero last-shown time
   * passes that time on, so a business already notified keeps its history; if several stored items
   * match, the last one wins. The saved list is then replaced by the new models.
   */
  private void saveNotificationItems() {
    final List<NotificationModel> storedNotificationItems =
        SharedPreferencesUtils.getNotificationItems(getContext());
    if (!storedNotificationItems.isEmpty()) {
      for (final NotificationModel notificationModel : notificationModels) {
        for (final NotificationModel storedNotificationModel : storedNotificationItems) {
          if (notificationModel.getEventSponsorId()
              .equals(storedNotificationModel.getEventSponsorId())
              && storedNotificationModel.getLastTimeShown() != 0) {
            notificationModel.setLastTimeShown(storedNotificationModel.getLastTimeShown());
          }
        }
      }
    }
    SharedPreferencesUtils.saveNotificationItems(getContext(), notificationModels);
  }

  /**
   * Results without a business or geolocation are skipped; the contains check relies on Geofence
   * equality to avoid adding the same fence twice, and the place id is the request id.
   */
  private List<Geofence> buildGeofencesList() {
    final List<Geofence> geofenceList = new ArrayList<>();
    for (final NotificationModel notificationModel : notificationModels) {
      final EventBusiness eventBusiness = notificationModel.getResult().getEventBusiness();
      if (eventBusiness != null && eventBusiness.getGeoLocation() != null) {
        final GeoLocation location = eventBusiness.getGeoLocation();
        final Geofence gf = createGeofence(eventBusiness.getPlaceId(),
            location.getLongitude(),
            location.getLatitude(),
            GEOFENCE_BUSINESS_RADIUS);
        if (!geofenceList.contains(gf)) {
          geofenceList.add(gf);
        }
      }
    }
    return geofenceList;
  }

  /**
   * The parameters come longitude first but setCircularRegion takes latitude first, so callers
   * must keep that order. Fences fire on both enter and exit and never expire.
   */
  private Geofence createGeofence(final String requestId, final double longitude,
                                  final double latitude,
                                  final float radius) {
    return new Geofence.Builder()
        .setRequestId(requestId)
        .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER
            | Geofence.GEOFENCE_TRANSITION_EXIT)
        .setCircularRegion(latitude, longitude, radius)
        .setExpirationDuration(Geofence.NEVER_EXPIRE)
        .build();
  }

  /**
   * Cached after the first call so every geofence registration uses the same PendingIntent;
   * FLAG_UPDATE_CURRENT keeps one intent for request code 0 and updates its extras.
   */
  private PendingIntent getGeofencePendingIntent() {
    if (geofencesPendingIntent != null) {
      return geofencesPendingIntent;
    }
    final Intent intent = new Intent(getContext(), GeofenceIntentService.class);

    geofencesPendingIntent = PendingIntent.getService(getContext(), 0, intent,
        PendingIntent.FLAG_UPDATE_CURRENT);
    return geofencesPendingIntent;
  }

  /**
   * Cached like the geofence intent, so each onConnected registration of activity recognition
   * reuses one PendingIntent.
   */
  private PendingIntent getActivityRecognitionPendingIntent() {
    if (recognitionPendingIntent != null) {
      return recognitionPendingIntent;
    }
    final Intent intent = new Intent(getContext(), ActivityRecognitionService.class);

    recognitionPendingIntent = PendingIntent.getService(getContext(), 0, intent,
        PendingIntent.FLAG_UPDATE_CURRENT);
    return recognitionPendingIntent;
  }

  /**
   * Without high-accuracy GPS the coordinates are cleared, so the gated requests stop until a new
   * fix arrives, and the error panel with retry is shown. With GPS on, the spinner shows while
   * updates are requested.
   */
  private void checkForLocationPermission() {
    if (!isLocationPermissionGranted()) {
      requestLocationPermission();
    } else if (checkPlayServicesInstalled()) {
      if (!ConnectionUtils.isHighAccuracyGpsEnabled(getContext())) {
        fusedLongitude = "";
        fusedLatitude = "";
        progressNearBy.setVisibility(View.INVISIBLE);
        flNearByError.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.VISIBLE);
        showEnableGpsDialog();
      } else {
        btnRetry.setVisibility(View.GONE);
        if (fusedLocationHelper != null) {
          progressNearBy.setVisibility(View.VISIBLE);
          fusedLocationHelper.requestLocationUpdates();
        }
      }
    }
  }

  private void setupViews() {
    atvLocationsSearch.setThreshold(MINIMUM_THRESHOLD_COUNT);
    mGooglePlacesAutocompleteAdapter =
        new GooglePlacesAutocompleteAdapter(getContext(), android.R.layout.simple_list_item_1, null,
            null);
    atvLocationsSearch.setAdapter(mGooglePlacesAutocompleteAdapter);

    initBusinessesSearchViews();
  }

  /**
   * Businesses scroll horizontally and events vertically; both adapters call back into this
   * fragment for clicks.
   */
  private void initBusinessesSearchViews() {
    rvBusinessesSearch.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    businessAdapter = new BusinessesSearchAdapter(this);
    rvBusinessesSearch.setAdapter(businessAdapter);
    businessAdapter.refreshAdapter(allNearByList);

    rvNearbyEvents.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    nearbyEventsAdapter = new NearbyEventsAdapter(this);
    rvNearbyEvents.setAdapter(nearbyEventsAdapter);
  }

  /**
   * Clearing clickedItem marks the coming result as a typed search. The subject is checked before
   * the location, so only the first invalid field gets an error.
   */
  private void search() {
    clickedItem = null;
    searchText = etSearch.getText().toString().trim();
    searchLocation = atvLocationsSearch.getText().toString().trim();
    if (!ValidatingUtils.isValidSearchField(searchText)) {
      etSearch.setError("Not valid search subject");
    } else if (!ValidatingUtils.isValidField(searchLocation)) {
      atvLocationsSearch.setError("Not valid search location");
    } else {
      atvLocationsSearch.clearFocus();
      KeyboardUtils.dismissKeyboard(getActivity(), getView());
      if (ConnectionUtils.isInternetConnection(getContext())) {
        performSearch();
      } else {
        ConnectionUtils.internetConnectionUnavailable(getContext());
      }
    }
  }

  /**
   * The coordinates are stored, and requests fired, before the internet check, so the requests go
   * out even when geocoding is skipped. Only one address is requested and its lines are joined
   * with commas.
   */
  private void getCurrentAddress(double latitude, double longitude) {
    setCoordinates(latitude, longitude);
    if (ConnectionUtils.isInternetConnection(getContext())) {
      Geocoder geocoder;
      List<Address> addresses;
      geocoder = new Geocoder(getContext(), Locale.ENGLISH);
      try {
        addresses = geocoder.getFromLocation(latitude, longitude, 1);

        if (addresses != null && !addresses.isEmpty()) {

          Address address = addresses.get(0);
          StringBuilder builder = new StringBuilder();
          int counter = 0;
          int max = address.getMaxAddressLineIndex();
          for (int i = 0; i <= max; i++) {
            if (counter == max) {
              builder.append(address.getAddressLine(i));
            } else {
              builder.append(address.getAddressLine(i)).append(", ");
              counter++;
            }
          }
          String fullAddress = builder.toString();
          Log.i("address: ", "" + fullAddress);

          // The field is written only when the address changed or the field is empty, and never
          // while it is focused, so text the user is typing is not overwritten. The address is
          // also saved on the application.
          if (!prevAddress.equals(fullAddress) || atvLocationsSearch.getText().toString().isEmpty()) {
            if (!atvLocationsSearch.isFocused()) {
              atvLocationsSearch.setText(fullAddress);
              ((MentionMyBizApplication) getActivity().getApplicationContext()).saveCurrentLocation(
                  fullAddress);
              prevAddress = fullAddress;
            }
          }
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Comparing string forms means a repeat of the same fix, for example 51.5 and -0.12 twice, fires
   * no requests; the first fix always differs from the empty starting values.
   */
  private void setCoordinates(double latitude, double longitude) {
    String lat = String.valueOf(latitude), lng = String.valueOf(longitude);
    if (!fusedLatitude.equals(lat) || !fusedLongitude.equals(lng)) {
      fusedLatitude = lat;
      fusedLongitude = lng;
      performGetAllNearByBizIfLocationValid();
      performCanCheckInRequest();
      sendGetLoyaltyCardRequestIfNeeded();
    }
  }

  /**
   * Needs a stored user, no successful request yet and a known latitude; the latitude check keeps
   * Double.valueOf in performGetLoyaltyCardsList from getting an empty string.
   */
  private void sendGetLoyaltyCardRequestIfNeeded() {
    if (SharedPreferencesUtils.getUserFromPreferences(getContext()) != null && !SharedPreferencesUtils.isLoyaltyCardRequestSent(getContext())
        && !TextUtils.isEmpty(fusedLatitude)) {
      performGetLoyaltyCardsList();
    }
  }

  /**
   * The saved search texts are cleared because a nearby search has no typed subject or location.
   */
  private void handleSearchNearbyClick(NearByItem item) {
    searchText = "";
    searchLocation = "";
    if (isLocationPermissionGranted()) {
      checkGps(item);
    } else {
      requestLocationPermission();
    }
  }

  /**
   * Opens the loyalty card whose place id matches the item identifier, taking the first match;
   * without a user, cards or a match the click does nothing.
   */
  private void handleNearByEventClick(NearByItem item) {
    User user = SharedPreferencesUtils.getUserFromPreferences(getContext());
    if (user == null || user.getLoyaltyCardsList() == null || user.getLoyaltyCardsList().isEmpty()) {
      return;
    }
    String cardId = null;
    for (LoyaltyCard card : user.getLoyaltyCardsList()) {
      if (item.getIdentifier().equals(card.getPlaceId())) {
        cardId = card.getId();
        break;
      }
    }
    if (cardId != null) {
      replaceableFragments.replaceLoyaltyCardFragment(cardId, null, null, BottomBarTabs.LOYALTY_CARDS);
    }
  }

  /**
   * Besides internet and GPS, a nearby search needs a known fix; with empty coordinates the click
   * is silently dropped.
   */
  private void checkGps(NearByItem item) {
    if (ConnectionUtils.isInternetConnection(getContext())) {
      if (!ConnectionUtils.isHighAccuracyGpsEnabled(getContext())) {
        showEnableGpsDialog();
      } else {
        if (!TextUtils.isEmpty(fusedLatitude) && !TextUtils.isEmpty(fusedLongitude)) {
          AnalyticsManager.getInstance(getContext()).trackOnNearbyClick(item.getName());
          performSearchNearbyRequest(item);
        }
      }
    } else {
      ConnectionUtils.internetConnectionUnavailable(getContext());
    }
  }

  /**
   * The home action is set only when no guest-mode action is selected, so an action already chosen
   * is kept.
   */
  private void setDefaultHomeActionIfNeeded() {
    if (GuestModeActionManager.getInstance().getSelectedAction().isEmpty()) {
      setGuestModeAction("HOME_FRAGMENT");
    }
  }

  /**
   * Coordinates are converted with Double.valueOf here, so they must be numeric strings; the
   * business list is hidden and the spinner shown until a result event arrives.
   */
  private void performGetAllNearByBizIfLocationValid() {
    if (TextUtils.isEmpty(fusedLongitude) && TextUtils.isEmpty(fusedLatitude)) {
      return;
    }
    showProgressDialog(getString(R.string.loading_text));
    rvBusinessesSearch.setVisibility(View.INVISIBLE);
    progressNearBy.setVisibility(View.VISIBLE);
    Intent intent =
        new Intent(getActivity(), BusinessService.class);
    intent.putExtra("PARAM_LONGITUDE", Double.valueOf(fusedLongitude));
    intent.putExtra("PARAM_LATITUDE", Double.valueOf(fusedLatitude));
    intent.setAction("ACTION_GET_ALL_NEAR_BY_BIZ");
    getContext().startService(intent);
  }

  private void performSearch() {
    showProgressDialog(getResources().getString(R.string.text_searching));
    Intent intent =
        new Intent(getContext(), BusinessService.class);
    intent.setAction("ACTION_SEARCH");
    intent.putExtra("PARAM_LOCATION", atvLocationsSearch.getText().toString().trim());
    intent.putExtra("PARAM_QUERY", etSearch.getText().toString().trim());
    getContext().startService(intent);
  }

  /**
   * Coordinates go in as their stored strings here, unlike the Double extras sent for the
   * nearby-business list.
   */
  private void performSearchNearbyRequest(NearByItem nearByItem) {
    showProgressDialog(getString(R.string.loading_text));
    Intent intent =
        new Intent(getContext(), BusinessService.class);
    intent.putExtra("PARAM_LATITUDE", fusedLatitude);
    intent.putExtra("PARAM_LONGITUDE", fusedLongitude);
    intent.putExtra("PARAM_ADDITIONAL_SEARCH_URL", nearByItem.getApiUrl());
    intent.setAction("ACTION_SEARCH_NEARBY");
    getContext().startService(intent);
  }

  /**
   * No progress dialog is shown for this request; its result only changes the check-in button and
   * geofences.
   */
  private void performCanCheckInRequest() {
    Intent intent =
        new Intent(getContext(), BusinessService.class);
    intent.putExtra("PARAM_LATITUDE", fusedLatitude);
    intent.putExtra("PARAM_LONGITUDE", fusedLongitude);
    intent.setAction("ACTION_CAN_CHECK_IN");
    getContext().startService(intent);
  }

  /**
   * Reads the user id without a null check, so it relies on sendGetLoyaltyCardRequestIfNeeded
   * having confirmed a stored user.
   */
  private void performGetLoyaltyCardsList() {
    Intent intent = new Intent(getContext(), UserService.class);
    intent.setAction("ACTION_GET_LOYALTY_CARDS");
    intent.putExtra("PARAM_USER_ID", SharedPreferencesUtils.getUserFromPreferences(getContext()).getId());
    intent.putExtra("PARAM_LATITUDE", Double.valueOf(fusedLatitude));
    intent.putExtra("PARAM_LONGITUDE", Double.valueOf(fusedLongitude));
    getContext().startService(intent);
  }
}
