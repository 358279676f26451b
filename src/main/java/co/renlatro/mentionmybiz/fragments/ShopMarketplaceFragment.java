/*
 * Shows the user's point balance and a list of marketplace rewards near the device's location.
 * Creating the view fetches the current user through UserService. Starting the fragment connects a
 * FusedLocationHelper, and the first location fix after each view creation starts a service
 * request for rewards within searchDistance. Results arrive as Otto bus events that hide the
 * progress dialog and update the balance text or the list, with a no-offers message when the list
 * is null or empty. The host context must implement ReplaceableFragments and
 * OnToolbarChangesListener for navigation and toolbar changes.
 */
package co.renlatro.mentionmybiz.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.renlatro.business.eventbus.events.OnMarketPlaceRewardEventError;
import co.renlatro.business.eventbus.events.OnMarketPlaceRewardReceivedEvent;
import co.renlatro.business.eventbus.events.OnUserRetrieveErrorEvent;
import co.renlatro.business.eventbus.events.OnUserRetrievedEvent;
import co.renlatro.business.eventbus.handlers.IMarketPlaceEventsHandler;
import co.renlatro.business.eventbus.handlers.IUserRetrieveEventsHandler;
import co.renlatro.data.api.model.response.MarketPlaceReward;
import co.renlatro.data.api.model.response.User;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.activities.BottomBarTabs;
import co.renlatro.mentionmybiz.activities.MainActivity;
import co.renlatro.mentionmybiz.activities.OnPopUpMenuClosedListener;
import co.renlatro.mentionmybiz.activities.OnToolbarChangesListener;
import co.renlatro.mentionmybiz.adapters.RedeemPointsAdapter;
import co.renlatro.mentionmybiz.managers.AnalyticsManager;
import co.renlatro.mentionmybiz.services.UserService;
import co.renlatro.mentionmybiz.services.location.FusedLocationHelper;
import co.renlatro.mentionmybiz.utils.ConnectionUtils;
import co.renlatro.mentionmybiz.utils.SharedPreferencesUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class ShopMarketplaceFragment extends BaseFragment implements
    SearchableFragment,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    LocationListener,
    RedeemSettingsConfigurableFragment,
    ISettingsButtonClickListener,
    IUserRetrieveEventsHandler,
    IMarketPlaceEventsHandler,
    OnPopUpMenuClosedListener,
    OnRedeemPointsClickListener {

  /**
   * onStart and onRewardClick read a BottomBarTabs value from the fragment arguments under this
   * key.
   */
  public static final String BOTTOM_TAB_KEY = "MARKETPLACE_BOTTOM_TAB_KEY";

  @BindView(R.id.fragment_shop_marketplace_tv_current_balance)
  TextView tvPointsBalance;

  @BindView(R.id.fragment_shop_marketplace_rv_rewards)
  RecyclerView rvRewards;

  @BindView(R.id.fragment_shop_marketplace_no_offers)
  TextView tvNoOffers;

  /**
   * Both listeners are the host context itself, cast in onAttach.
   */
  private ReplaceableFragments replaceableFragments;
  private OnToolbarChangesListener onToolbarChangesListener;
  /**
   * onRewardClick indexes this list by adapter position, so it must hold the same rewards the
   * adapter was last given.
   */
  private List<MarketPlaceReward> marketPlaceRewardList = new ArrayList<>();
  private RedeemPointsAdapter redeemPointsAdapter;
  /**
   * Set true in onCreateView and cleared after the first location fix, so rewards load once per
   * view creation instead of on every location update.
   */
  private boolean isNeedLocationUpdate;
  private FusedLocationHelper fusedLocationHelper;
  /**
   * Sent as PARAM_DISTANCE with each rewards request; read from preferences with 25 as fallback
   * and replaced by onSettingsChanged.
   */
  private int searchDistance;

  // prevents the progress dialog from being shown twice
  private boolean isProgressDialogShown = false;

  public static ShopMarketplaceFragment newInstance() {
    return new ShopMarketplaceFragment();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // These casts throw ClassCastException if the host does not implement the interfaces.
    replaceableFragments = (ReplaceableFragments) context;
    onToolbarChangesListener = (OnToolbarChangesListener) context;
    // This fragment is passed three times as the helper's callbacks, which is why it implements
    // the Google API connection, failure and location listener interfaces.
    fusedLocationHelper = new FusedLocationHelper(getContext(), this, this, this);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_shop_marketplace, container, false);
    ButterKnife.bind(this, view);
    // Reset on each view creation so the next location fix loads rewards again.
    isNeedLocationUpdate = true;
    setupViews();
    getUserInfo();
    return view;
  }

  @Override
  public void onStart() {
    super.onStart();
    AnalyticsManager.getInstance(getContext()).trackMarketplaceScreen();
    handleBottomBarTabSelection((BottomBarTabs) getArguments().getSerializable(BOTTOM_TAB_KEY));
    // Requests location updates when permission is granted, Play services are present and
    // high-accuracy GPS is on; otherwise it asks for permission or shows the enable-GPS dialog.
    checkForLocationPermission();
    // Once connected, onConnected requests updates again if a fix is still needed.
    fusedLocationHelper.connect();
    onToolbarChangesListener.showSettingsButton();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Going through the override also resets isProgressDialogShown, so a later load can show the
    // dialog again.
    hideProgressDialog();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onStop() {
    super.onStop();
    // Undoes the settings button shown in onStart.
    onToolbarChangesListener.hideSettingsButton();
    if (fusedLocationHelper != null) {
      fusedLocationHelper.disconnect();
    }
  }

  @Override
  public void onSearchRequested() {
    replaceableFragments.replaceHomeFragment();
  }

  @Override
  public void onConnected(@Nullable Bundle bundle) {
    if (fusedLocationHelper != null && isNeedLocationUpdate) {
      fusedLocationHelper.requestLocationUpdates();
    }
  }

  @Override
  public void onConnectionSuspended(int i) {
    Log.e("GooglePlaces", "Google Places API connection failed with error code: " + i);
    Toast.makeText(getContext(), ("Google Places API connection failed with error code: " + i),
        Toast.LENGTH_LONG).show();
  }

  @Override
  public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    Log.e("onConnectionFailed", String.valueOf(connectionResult.getErrorMessage()));
  }

  @Override
  public void onLocationChanged(Location location) {
    // Only the first fix after the flag was set triggers a load; location updates are not stopped
    // here, later fixes only keep the flag false.
    if (isNeedLocationUpdate) {
      handleLocationChanged(location);
    }
    isNeedLocationUpdate = false;
  }

  @Override
  public void setTitle() {
    onToolbarChangesListener.changeToolbarTitle(getResources().getString(R.string.shop_marketplace));
  }

  @Override
  public void changeToolbarIndicator() {
    onToolbarChangesListener.showSettingsButton();
    ((MainActivity) getActivity()).setupBackButton();
  }

  @Override
  protected void showProgressDialog(String message) {
    // Both getUserInfo and handleLocationChanged can show the dialog; the flag stops a second show
    // until hideProgressDialog clears it.
    if (!isProgressDialogShown) {
      super.showProgressDialog(message);
      isProgressDialogShown = true;
    }
  }

  @Override
  protected void hideProgressDialog() {
    super.hideProgressDialog();
    isProgressDialogShown = false;
  }

  @Subscribe
  @Override
  public void onUserRetrieved(OnUserRetrievedEvent event) {
    handleUserRetrievedResponse(event.getUser());
  }

  @Subscribe
  @Override
  public void onUserRetrieveError(OnUserRetrieveErrorEvent event) {
    hideProgressDialog();
  }

  @Override
  @Subscribe
  public void onMarketPlaceRewardReceived(OnMarketPlaceRewardReceivedEvent event) {
    handleMarketPlaceRewardReceivedResponse(event.getMarketPlaceRewardList());
  }

  @Override
  @Subscribe
  public void onMarketPlaceRewardError(OnMarketPlaceRewardEventError e) {
    hideProgressDialog();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                         @NonNull int[] grantResults) {
    // Only request code 1001 and the first grant result are checked; unlike
    // checkForLocationPermission, this path does not check GPS before requesting updates.
    if (requestCode == 1001) {
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        if (checkPlayServicesInstalled()) {
          if (fusedLocationHelper != null) {
            fusedLocationHelper.requestLocationUpdates();
          }
        }
      }
    }
  }

  @Override
  public void onRewardClick(int position) {
    BottomBarTabs bottomBarTab = (BottomBarTabs) getArguments().getSerializable(BOTTOM_TAB_KEY);
    // Opens the message fragment for the tapped reward, passing the bottom tab from the arguments.
    replaceableFragments.replaceMessageFragment(marketPlaceRewardList.get(position), true,
        bottomBarTab);
  }

  @Override
  public void onSettingsClick() {
    replaceableFragments.replaceRedeemSettingsFragment();
  }

  @Override
  public void onSettingsChanged(int searchDistance) {
    // The new distance applies only to the next rewards request; nothing is reloaded here.
    this.searchDistance = searchDistance;
  }

  private void setupViews() {
    setupSearchDistance();
    changeToolbarIndicator();
    setTitle();
    setupRecyclerView();
  }

  private void setupSearchDistance() {
    searchDistance = SharedPreferencesUtils.getMarketplaceDistance(getContext());
    // A stored zero counts as unset and becomes 25, while a stored 10 stays 10.
    if (searchDistance == 0) {
      searchDistance = 25;
    }
  }

  private void setupRecyclerView() {
    rvRewards.setHasFixedSize(true);
    final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
        LinearLayoutManager.VERTICAL,
        false);
    rvRewards.setLayoutManager(layoutManager);
    redeemPointsAdapter = new RedeemPointsAdapter(this);
    rvRewards.setAdapter(redeemPointsAdapter);
  }

  private void checkForLocationPermission() {
    boolean result = isLocationPermissionGranted();
    if (result) {
      // isGpsEnabled shows a dialog when it returns false, and because of short-circuiting it runs
      // only when Play services are installed.
      if (checkPlayServicesInstalled() && isGpsEnabled()) {
        if (fusedLocationHelper != null) {
          fusedLocationHelper.requestLocationUpdates();
        }
      }
    } else {
      requestLocationPermission();
    }
  }

  private void handleLocationChanged(@NonNull Location location) {
    // The dialog appears only when online; getMarketPlaceRewards still runs and, when offline,
    // reports the missing connection instead.
    if (ConnectionUtils.isInternetConnection(getContext())) {
      showProgressDialog(getResources().getString(R.string.fragment_redeem_points_loading_text));
    }
    getMarketPlaceRewards(location.getLongitude(), location.getLatitude());
  }

  private void handleUserRetrievedResponse(@Nullable User user) {
    hideProgressDialog();
    if (user != null) {
      // The stored user is replaced with the fresh one; a null user leaves both the stored user
      // and the balance text unchanged.
      SharedPreferencesUtils.deleteUser(getContext());
      SharedPreferencesUtils.saveUserIntoPreferences(user, getContext());
      updatePointsView(user);
    }
  }

  private boolean isGpsEnabled() {
    if (ConnectionUtils.isHighAccuracyGpsEnabled(getContext())) {
      return true;
    } else {
      showEnableGpsDialog();
      return false;
    }
  }

  private void updatePointsView(@NonNull User user) {
    // The cast to int drops any fractional part before the points are formatted into the balance
    // string.
    int points = (int) user.getPoints();
    final String pointBalance = String.format(getResources().
            getString(R.string.fragment_redeem_points_yout_point_balance),
        String.valueOf(points));
    tvPointsBalance.setText(pointBalance);
    tvPointsBalance.setVisibility(View.VISIBLE);
  }

  private void handleMarketPlaceRewardReceivedResponse(@Nullable List<MarketPlaceReward> rewards) {
    hideProgressDialog();
    // With a null or empty list the old list and adapter contents are kept but hidden behind the
    // no-offers text.
    if (rewards != null && !rewards.isEmpty()) {
      marketPlaceRewardList.clear();
      marketPlaceRewardList.addAll(rewards);
      redeemPointsAdapter.refreshAdapter(marketPlaceRewardList);
      updateRecyclerView(false);
    } else {
      updateRecyclerView(true);
    }
  }

  /**
   * isError true means there are no rewards to show, so the list is hidden and the no-offers text
   * shown.
   */
  private void updateRecyclerView(boolean isError) {
    if (isError) {
      rvRewards.setVisibility(View.GONE);
      tvNoOffers.setVisibility(View.VISIBLE);
    } else {
      rvRewards.setVisibility(View.VISIBLE);
      tvNoOffers.setVisibility(View.GONE);
    }
  }

  private void getUserInfo() {
    if (ConnectionUtils.isInternetConnection(getContext())) {
      showProgressDialog(getResources().getString(R.string.fragment_redeem_points_loading_text));
      // The result returns through the bus as onUserRetrieved or onUserRetrieveError, both of
      // which hide the dialog.
      UserService.startForGetCurrentUser(getContext());
    } else {
      ConnectionUtils.internetConnectionUnavailable(getContext());
    }
  }

  private void getMarketPlaceRewards(double longitude, double latitude) {
    if (ConnectionUtils.isInternetConnection(getContext())) {
      // The action and extra keys must match what UserService reads; the reply returns as
      // onMarketPlaceRewardReceived or onMarketPlaceRewardError.
      final Intent intent = new Intent(getContext(), UserService.class);
      intent.setAction("ACTION_FIND_MARKET_PLACE_REWARDS");
      intent.putExtra("PARAM_LONGITUDE", longitude);
      intent.putExtra("PARAM_LATITUDE", latitude);
      intent.putExtra("PARAM_DISTANCE", searchDistance);
      getContext().startService(intent);
    } else {
      ConnectionUtils.internetConnectionUnavailable(getContext());
    }
  }
}
