/*
 * Lists the places or event sponsors where the user can check in, based on the device location and
 * on results that arrive as Otto events. On start it connects a fused location helper and checks
 * permission. The first fix is saved as text coordinates and triggers a can-check-in request to
 * BusinessService, either general or for the event id in the arguments. Success events fill the
 * adapter, or show the empty state when nothing comes back. A row tap either opens a loyalty card
 * or waits for the next fix and then checks in; success shows a dialog and reloads the list.
 */
package co.renlatro.mentionmybiz.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.renlatro.business.eventbus.events.OnCanCheckInErrorEvent;
import co.renlatro.business.eventbus.events.OnCanCheckInEventErrorEvent;
import co.renlatro.business.eventbus.events.OnCanCheckInEventSuccessEvent;
import co.renlatro.business.eventbus.events.OnCanCheckInSuccessEvent;
import co.renlatro.business.eventbus.events.OnCheckInErrorEvent;
import co.renlatro.business.eventbus.events.OnCheckInSuccessEvent;
import co.renlatro.business.eventbus.events.OnMentionsErrorEvent;
import co.renlatro.business.eventbus.events.OnMentionsReceivedEvent;
import co.renlatro.business.eventbus.handlers.ICanCheckInEventsHandler;
import co.renlatro.business.eventbus.handlers.ICanCheckInInEventHandler;
import co.renlatro.business.eventbus.handlers.ICheckInResultEventHandler;
import co.renlatro.data.api.model.response.Business;
import co.renlatro.data.api.model.response.CanCheckInResult;
import co.renlatro.data.api.model.response.Card;
import co.renlatro.data.api.model.response.EventBusiness;
import co.renlatro.data.api.model.response.EventStamp;
import co.renlatro.data.api.model.response.LoyaltyCard;
import co.renlatro.data.api.model.response.MentionResponse;
import co.renlatro.data.api.model.response.User;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.activities.BottomBarTabs;
import co.renlatro.mentionmybiz.activities.MainActivity;
import co.renlatro.mentionmybiz.activities.OnPopUpMenuClosedListener;
import co.renlatro.mentionmybiz.activities.OnToolbarChangesListener;
import co.renlatro.mentionmybiz.adapters.CheckInResultsAdapter;
import co.renlatro.mentionmybiz.services.BusinessService;
import co.renlatro.mentionmybiz.services.MentionService;
import co.renlatro.mentionmybiz.services.location.FusedLocationHelper;
import co.renlatro.mentionmybiz.utils.ConnectionUtils;
import co.renlatro.mentionmybiz.utils.SharedPreferencesUtils;
import co.renlatro.mentionmybiz.utils.Utils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CanCheckInResultsFragment extends BaseFragment implements SearchableFragment,
        OnPopUpMenuClosedListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener,
        CheckInResultsAdapter.ICheckInViewHolderClickListener, ICanCheckInEventsHandler, ICheckInResultEventHandler, ICanCheckInInEventHandler {

    /**
     * Argument key for the BottomBarTabs value, read in onStart and again when the stamp dialog
     * opens the mention screen.
     */
    public static final String BOTTOM_TAB_KEY = "CAN_CHECK_IN_BOTTOM_TAB_KEY";
    /**
     * Argument key for the event id. When the id is absent, eventId is null and the fragment is in
     * general mode; any id switches every request and row tap to event mode.
     */
    public static final String EVENT_ID_KEY = "EVENT_ID_KEY";
    private String eventId;

    /**
     * Stamps from the first card of the latest check-in success; the last stamp in this list
     * supplies the dialog icon.
     */
    private List<EventStamp> eventStamps;

    @BindView(R.id.check_in_results_recycler_view)
    RecyclerView rvCheckInResults;

    @BindView(R.id.fragment_section_participating_businesses)
    TextView tvSectionBusinesses;
    @BindView(R.id.check_in_results_tv_no_results)
    TextView tvNoResults;

    private FusedLocationHelper fusedLocationHelper;
    /**
     * Coordinates are kept as strings and are null until the first fix; onItemClick ignores taps
     * while either one is empty.
     */
    private String fusedLongitude;
    private String fusedLatitude;
    /**
     * True until the first location after each onStart; only that fix saves coordinates and
     * reloads the list.
     */
    private boolean isNeedLocationUpdate;
    /**
     * Set just before a check-in request is sent and cleared by the success and error handlers, so
     * rows ignore taps in between.
     */
    private boolean isCheckInInProgress;
    /**
     * Set by a row tap in event mode so that the next location callback sends the check-in for
     * selectedForCheckIn; it is cleared once that callback has run.
     */
    private boolean performCheckInAfterLocationUpdate;
    private OnToolbarChangesListener onToolbarChangesListener;
    private ReplaceableFragments replaceableFragments;
    /**
     * Latest list from either can-check-in success event; onItemClick reads from it by adapter
     * position.
     */
    private List<CanCheckInResult> results;
    private AlertDialog stampDialog;
    private AlertDialog unableToCheckInDialog;
    private AlertDialog continueVisitingDialog;
    private CheckInResultsAdapter checkInResultsAdapter;
    private CanCheckInResult selectedForCheckIn;
    /**
     * Filled by OnMentionsReceivedEvent. On check-in success, a mention whose place id matches the
     * checked-in business shows the continue-visiting dialog instead of the stamp dialog.
     */
    private List<MentionResponse> userMentions;

    public CanCheckInResultsFragment() {
        isNeedLocationUpdate = true;
        fusedLongitude = null;
        fusedLatitude = null;
        isCheckInInProgress = false;
        performCheckInAfterLocationUpdate = false;
    }

    public static CanCheckInResultsFragment newInstance() {
        return new CanCheckInResultsFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts throw ClassCastException if the host activity does not implement these
        // interfaces.
        replaceableFragments = (ReplaceableFragments) context;
        onToolbarChangesListener = (OnToolbarChangesListener) context;
        // The fragment is passed three times because it serves as the connection callbacks, the
        // failure listener and the location listener.
        fusedLocationHelper = new FusedLocationHelper(getContext(), this, this, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_can_check_in_results, container, false);
        ButterKnife.bind(this, view);
        // getArguments() must not be null here; a missing EVENT_ID_KEY gives null and general
        // mode.
        eventId = getArguments().getString(EVENT_ID_KEY);
        changeToolbarIndicator();
        setTitle();

        // Mentions are requested once per view creation; they arrive later through
        // onMentionReceivedSuccessEvent.
        performGetMyMentionsRequest();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is created after onCreateView has bound the views, with this fragment as the
        // row click listener.
        checkInResultsAdapter = new CheckInResultsAdapter(this);
        rvCheckInResults.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvCheckInResults.setAdapter(checkInResultsAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        handleBottomBarTabSelection((BottomBarTabs) getArguments().getSerializable(BOTTOM_TAB_KEY));
        // Resetting the flag means the first fix after every start refreshes the list, not only
        // the first fix ever.
        isNeedLocationUpdate = true;
        fusedLocationHelper.connect();
        // onConnected and this permission check can each request location updates, so updates may
        // be requested twice per start.
        checkForLocationPermission();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The progress dialog is hidden here because the location callbacks that would hide it
        // stop once the helper disconnects.
        if (fusedLocationHelper != null) {
            fusedLocationHelper.disconnect();
            hideProgressDialog();
        }
        // Dialogs are attached to the activity window, so any that are still showing are closed
        // when the fragment stops.
        dismissDialogs();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        replaceableFragments = null;
        onToolbarChangesListener = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 1001 is the location permission request code
        if (requestCode == 1001) {
            // Updates start only if the first permission is granted and the Play services check
            // passes; otherwise nothing is requested.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && checkPlayServicesInstalled()) {
                if (fusedLocationHelper != null) {
                    showProgressDialog(getResources().getString(R.string.loading_text));
                    fusedLocationHelper.requestLocationUpdates();
                }
            }
        }
    }

    @Override
    public void onSearchRequested() {
        // Searching from this screen returns to the home fragment instead of filtering the list.
        replaceableFragments.replaceHomeFragment();
    }

    @Override
    public void setTitle() {
        onToolbarChangesListener.changeToolbarTitle(getString(R.string.fragment_can_check_in_results_title));
    }

    @Override
    public void changeToolbarIndicator() {
        ((MainActivity) getActivity()).setupBackButton();
    }

    @Override
    public void onItemClick(int position) {
        // Taps are ignored during a check-in and until both coordinates are known.
        if (isCheckInInProgress || TextUtils.isEmpty(fusedLongitude) || TextUtils.isEmpty(fusedLatitude)) {
            return;
        }
        selectedForCheckIn = results.get(position);
        EventBusiness eventBusiness = selectedForCheckIn.getEventBusiness();

        // Without an event id, a tap opens the loyalty card whose place id equals the tapped
        // event's identifier; if no card matches, the tap does nothing.
        if (eventId == null) {
            String loyaltyCardId = getLoyaltyCardId(selectedForCheckIn.getEvent().getIdentifier());
            String eventSponsorId = selectedForCheckIn.getEventSponsorId();
            if (!TextUtils.isEmpty(loyaltyCardId)) {
                replaceableFragments.replaceLoyaltyCardFragment(loyaltyCardId, eventSponsorId, eventBusiness, BottomBarTabs.LOYALTY_CARDS);
            }
        } else {
            // In event mode the check-in is deferred to the next location callback, which sends it
            // with the saved coordinates.
            performCheckInAfterLocationUpdate = true;
            fusedLocationHelper.requestLocationUpdates();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        if (fusedLocationHelper == null) {
            return;
        }
        // Each connection shows a loading dialog that the can-check-in handlers hide later.
        showProgressDialog(getResources().getString(R.string.loading_text));
        fusedLocationHelper.requestLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Without this, a suspended or failed connection would leave the loading dialog open,
        // because no location callback will come to hide it.
        hideProgressDialog();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult result) {
        hideProgressDialog();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Only the first fix per start saves coordinates and reloads the list; later fixes still
        // reach the check-in branch below.
        if (isNeedLocationUpdate) {
            saveCoordinates(location.getLatitude(), location.getLongitude());
            handleCanCheckInRequests();
        }
        isNeedLocationUpdate = false;

        if (performCheckInAfterLocationUpdate) {
            EventBusiness eventBusiness = selectedForCheckIn.getEventBusiness();

            // The check-in is sent only if the selected business has a geo location; in either
            // case the pending flag is cleared, so a skipped check-in is not retried.
            if (eventBusiness != null && eventBusiness.getGeoLocation() != null) {
                isCheckInInProgress = true;
                performCheckInRequest(selectedForCheckIn.getEventSponsorId(), fusedLatitude, fusedLongitude);
            }
            performCheckInAfterLocationUpdate = false;
        }
    }

    @Subscribe
    @Override
    public void onCanCheckInResultEvent(OnCanCheckInSuccessEvent event) {
        hideProgressDialog();
        // Replaces the whole list; setupCheckInResultsView then chooses between the list and the
        // empty state.
        results = event.getCanCheckInResults();
        setupCheckInResultsView();
    }

    @Subscribe
    @Override
    public void onCanCheckInErrorEvent(OnCanCheckInErrorEvent event) {
        hideProgressDialog();
        // On error the adapter is emptied and the no-results text is shown, so rows from before
        // the error are no longer shown.
        checkInResultsAdapter.refresh(null);
        showNoResultsUi();
    }

    @Subscribe
    @Override
    public void onCheckInSuccess(OnCheckInSuccessEvent event) {
        hideProgressDialog();
        // Only the first card of the response is read, and it is cast to Card.
        eventStamps = ((Card) event.getCards().get(0)).getEventStamps();

        boolean checkInBusinessIsFriend = false;
        if (userMentions != null && selectedForCheckIn != null) {
            for (MentionResponse mention : userMentions) {
                if (selectedForCheckIn.getEventBusiness() != null) {
                    // A mention counts as a match when its place id equals the selected business's
                    // place id. For example, "p1" against "p1" chooses the continue-visiting
                    // dialog.
                    if (mention.getPlaceId().equals(selectedForCheckIn.getEventBusiness().getPlaceId())) {
                        checkInBusinessIsFriend = true;
                        break;
                    }
                } else {
                    return;
                }
            }
        }
        if (checkInBusinessIsFriend) {
            showContinueVisitingDialog();
        } else {
            showStampDialog();
        }
        // After either dialog the list is reloaded with the saved coordinates, and then the
        // in-progress flag is cleared.
        handleCanCheckInRequests();
        isCheckInInProgress = false;
    }


    @Subscribe
    @Override
    public void onCheckInError(OnCheckInErrorEvent event) {
        handleErrorEvent(event.getErrorCode(), event.getMessage());
    }

    @Subscribe
    public void onMentionReceivedSuccessEvent(OnMentionsReceivedEvent event) {
        userMentions = event.getMentions();
    }

    @Subscribe
    public void onMentionReceivedErrorEvent(OnMentionsErrorEvent event) {
        //TODO fail to get user mentions
    }

    @Subscribe
    @Override
    public void onCanCheckInInEventSuccessEvent(OnCanCheckInEventSuccessEvent event) {
        // The event-mode result is handled the same way as the general result.
        hideProgressDialog();
        results = event.getCanCheckInResults();
        setupCheckInResultsView();
    }

    @Subscribe
    @Override
    public void onCanCheckInInEventError(OnCanCheckInEventErrorEvent event) {
        handleErrorEvent(event.getErrorCode(), event.getMessage());
    }

    /**
     * Picks the request by mode: general when eventId is null, otherwise scoped to that event.
     */
    private void handleCanCheckInRequests() {
        if (eventId == null) {
            performCanCheckInRequest();
        } else {
            performCanCheckInInEventRequest(eventId);
        }
    }

    private void setupCheckInResultsView() {
        // A null list and an empty list both show the no-results state and empty the adapter.
        if (results != null && !results.isEmpty()) {
            hideNoResultsUi();
            checkInResultsAdapter.refresh(results);
        } else {
            checkInResultsAdapter.refresh(null);
            showNoResultsUi();
        }
    }

    private void handleErrorEvent(int errorCode, String message) {
        hideProgressDialog();

        // Only a 400 code shows the dialog with the server message. Other codes just hide the
        // progress dialog, and the in-progress flag is cleared in every case.
        if (errorCode == 400) {
            showUnableToCheckInDialog(message);
        }
        isCheckInInProgress = false;
    }

    private void checkForLocationPermission() {
        if (isLocationPermissionGranted()) {
            if (checkPlayServicesInstalled()) {
                // Without high-accuracy GPS the coordinates are cleared, which blocks row taps,
                // and the enable-GPS dialog is shown instead of requesting updates.
                if (!ConnectionUtils.isHighAccuracyGpsEnabled(getContext())) {
                    fusedLongitude = null;
                    fusedLatitude = null;
                    showEnableGpsDialog();
                } else {
                    if (fusedLocationHelper != null) {
                        showProgressDialog(getResources().getString(R.string.loading_text));
                        fusedLocationHelper.requestLocationUpdates();
                    }
                }
            }
        } else {
            requestLocationPermission();
        }
    }

    /**
     * Converts with String.valueOf; for example, 40.5 becomes "40.5". Both fields are replaced
     * together whenever either text differs.
     */
    private void saveCoordinates(double latitude, double longitude) {
        String latitudeText = String.valueOf(latitude);
        String longitudeText = String.valueOf(longitude);
        if (!latitudeText.equals(fusedLatitude)
                || !longitudeText.equals(fusedLongitude)) {
            fusedLatitude = latitudeText;
            fusedLongitude = longitudeText;
        }
    }

    /**
     * The section header and the list are hidden together so that the no-results text stands
     * alone; hideNoResultsUi reverses all three.
     */
    private void showNoResultsUi() {
        tvSectionBusinesses.setVisibility(View.GONE);
        rvCheckInResults.setVisibility(View.GONE);
        tvNoResults.setVisibility(View.VISIBLE);
    }

    private void hideNoResultsUi() {
        tvNoResults.setVisibility(View.GONE);
        tvSectionBusinesses.setVisibility(View.VISIBLE);
        rvCheckInResults.setVisibility(View.VISIBLE);
    }

    private void showStampDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.alert_dialog_stamp, null);
        final ImageView businessIcon = (ImageView) view.findViewById(R.id.business_icon_continue_stamp_iv);

        builder
                .setView(view)
                .setCancelable(false);
        // builder.show() both creates and shows the dialog. The buttons are then looked up through
        // the dialog, after its content view is installed.
        stampDialog = builder.show();
        stampDialog.findViewById(R.id.alert_dialog_btn_refer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stampDialog.dismiss();
                // Refer builds a Business from the selected event business and opens the mention
                // screen on the tab from the arguments; it does nothing when there is no
                // selection.
                Business business = getBusiness();
                if (business != null) {
                    BottomBarTabs selectedTab = (BottomBarTabs) getArguments().getSerializable(BOTTOM_TAB_KEY);
                    replaceableFragments.replaceMentionFragment(business, null, true, false, null, null, false, selectedTab);
                }
            }
        });
        stampDialog.findViewById(R.id.alert_dialog_btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stampDialog.dismiss();
            }
        });
        stampDialog.show();

        // The icon comes from the last stamp of the latest check-in.
        loadBusinessIcon(businessIcon, getImageUrl());
    }

    private void showUnableToCheckInDialog(@Nullable String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.alert_dialog_unable_to_check_in, null);
        TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);

        builder
                .setView(view)
                .setCancelable(false);
        // An empty or null message leaves the text that the layout already has.
        if (!TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
        }

        unableToCheckInDialog = builder.show();
        unableToCheckInDialog.findViewById(R.id.alert_dialog_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unableToCheckInDialog.dismiss();
            }
        });
        unableToCheckInDialog.show();
    }

    private void showContinueVisitingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.alert_dialog_continue_visiting, null);
        final ImageView businessIcon = (ImageView) view.findViewById(R.id.business_icon_continue_visiting_iv);

        builder
                .setView(view)
                .setCancelable(false);
        continueVisitingDialog = builder.show();
        continueVisitingDialog.findViewById(R.id.alert_dialog_btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                continueVisitingDialog.dismiss();
            }
        });
        continueVisitingDialog.show();
        loadBusinessIcon(businessIcon, getImageUrl());
    }

    private void loadBusinessIcon(ImageView icon, String url) {
        // An empty or null URL falls back to the launcher icon.
        if (TextUtils.isEmpty(url)) {
            Picasso.with(getContext()).load(R.drawable.ic_launcher).into(icon);
        } else {
            Picasso.with(getContext()).load(Utils.getCorrectUrl(url)).into(icon);
        }
    }

    private String getImageUrl() {
        String eventStampUrl = null;
        if (eventStamps != null && !eventStamps.isEmpty()) {
            // Uses the last stamp in the list, which is the one from the newest response.
            int index = eventStamps.size() - 1;
            eventStampUrl = eventStamps.get(index).getEventStampUrl();
        }

        if (eventStampUrl != null && eventStampUrl.startsWith("http:")) {
            eventStampUrl = "https" + eventStampUrl.substring(4, eventStampUrl.length());
        }
        return eventStampUrl;
    }

    /**
     * Returns null when nothing is selected or the selection has no event business; otherwise it
     * copies the listed fields into a new Business.
     */
    private Business getBusiness() {
        if (selectedForCheckIn == null || selectedForCheckIn.getEventBusiness() == null) {
            return null;
        }
        EventBusiness eventBusiness = selectedForCheckIn.getEventBusiness();
        Business business = new Business();
        business.setName(eventBusiness.getName());
        business.setAddress(eventBusiness.getAddress());
        business.setImage(eventBusiness.getImage());
        business.setIcon(eventBusiness.getIcon());
        business.setCurrentPhoto(eventBusiness.getCurrentPhoto());
        business.setRating(eventBusiness.getRating());
        business.setRatingText(eventBusiness.getRatingText());
        business.setPlaceId(eventBusiness.getPlaceId());
        business.setGeoLocation(eventBusiness.getGeoLocation());
        business.setRatingPercent(eventBusiness.getRatingPercent());
        business.setDistance(eventBusiness.getDistance());
        business.setDistanceText(eventBusiness.getDistanceText());
        return business;
    }

    /**
     * Searches the user saved in shared preferences and returns the id of the first loyalty card
     * whose place id equals the argument, or null if there is no user, no cards or no match.
     */
    private String getLoyaltyCardId(String businessId) {
        User user = SharedPreferencesUtils.getUserFromPreferences(getContext());
        if (user != null && user.getLoyaltyCardsList() != null && !user.getLoyaltyCardsList().isEmpty()) {
            for (LoyaltyCard loyaltyCard : user.getLoyaltyCardsList()) {
                if (businessId.equals(loyaltyCard.getPlaceId())) {
                    return loyaltyCard.getId();
                }
            }
        }
        return null;
    }

    private void dismissDialogs() {
        if (stampDialog != null && stampDialog.isShowing()) {
            stampDialog.dismiss();
        }
        if (continueVisitingDialog != null && continueVisitingDialog.isShowing()) {
            continueVisitingDialog.dismiss();
        }
        if (unableToCheckInDialog != null && unableToCheckInDialog.isShowing()) {
            unableToCheckInDialog.dismiss();
        }
    }

    private void performGetMyMentionsRequest() {
        // Without a connection no request is sent; ConnectionUtils reports that the connection is
        // unavailable.
        if (ConnectionUtils.isInternetConnection(getContext())) {
            showProgressDialog(getString(R.string.loading_text));
            MentionService.startForGetMyMentions(getContext());
        } else {
            ConnectionUtils.internetConnectionUnavailable(getContext());
        }
    }

    /**
     * The progress dialog shown here is hidden by the can-check-in success and error handlers.
     */
    private void performCanCheckInRequest() {
        showProgressDialog(getString(R.string.loading_text));
        Intent intent = new Intent(getContext(), BusinessService.class);
        intent.putExtra("PARAM_LATITUDE", fusedLatitude);
        intent.putExtra("PARAM_LONGITUDE", fusedLongitude);
        intent.setAction("ACTION_CAN_CHECK_IN");
        getContext().startService(intent);
    }

    /**
     * Same as the general request, with the event id added as an extra and a different action.
     */
    private void performCanCheckInInEventRequest(String eventId) {
        showProgressDialog(getString(R.string.loading_text));
        Intent intent = new Intent(getContext(), BusinessService.class);
        intent.putExtra("PARAM_EVENT_ID", eventId);
        intent.putExtra("PARAM_LATITUDE", fusedLatitude);
        intent.putExtra("PARAM_LONGITUDE", fusedLongitude);
        intent.setAction("ACTION_CAN_CHECK_IN_IN_EVENT");
        getContext().startService(intent);
    }

    /**
     * Sends the sponsor id with the given coordinates and shows the checking-in text. The check-in
     * success and error handlers hide the dialog.
     */
    private void performCheckInRequest(String eventSponsorId, String latitude, String longitude) {
        showProgressDialog(getString(R.string.text_checking_in));
        Intent intent = new Intent(getContext(), BusinessService.class);
        intent.putExtra("PARAM_EVENT_SPONSOR_ID", eventSponsorId);
        intent.putExtra("PARAM_LATITUDE", latitude);
        intent.putExtra("PARAM_LONGITUDE", longitude);
        intent.setAction("ACTION_CHECK_IN");
        getContext().startService(intent);
    }
}
