/*
 * Shows one loyalty card and lets the user collect stamps on it. Card details, stamps, mentions
 * and check-ins are requested by starting UserService, BusinessService or MentionService, and the
 * results come back as Otto events to the @Subscribe methods. A card reply fills the header and
 * builds the stamp grid. Tapping an empty slot, or the have-a-code option, opens a code dialog,
 * and a stamp reply swaps in the updated card and redraws the grid. When an event sponsor id is
 * passed in, details lead to a location check, then a fix, then a mentions fetch, then a check-in
 * request, then a result dialog, each step started by the previous one's callback.
 */
package co.renlatro.mentionmybiz.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.renlatro.business.eventbus.events.OnAddEventStampErrorEvent;
import co.renlatro.business.eventbus.events.OnAddEventStampSuccessEvent;
import co.renlatro.business.eventbus.events.OnCheckInErrorEvent;
import co.renlatro.business.eventbus.events.OnCheckInSuccessEvent;
import co.renlatro.business.eventbus.events.OnLoyaltyCardDetailsReceivedErrorEvent;
import co.renlatro.business.eventbus.events.OnLoyaltyCardDetailsReceivedEvent;
import co.renlatro.business.eventbus.events.OnLoyaltyCardStampAddedEvent;
import co.renlatro.business.eventbus.events.OnLoyaltyCardStampEventError;
import co.renlatro.business.eventbus.events.OnMentionsErrorEvent;
import co.renlatro.business.eventbus.events.OnMentionsReceivedEvent;
import co.renlatro.business.eventbus.handlers.ICheckInResultEventHandler;
import co.renlatro.business.eventbus.handlers.ILoyaltyCardDetailsEventsHandler;
import co.renlatro.business.eventbus.handlers.ILoyaltyCardStampEventsHandler;
import co.renlatro.data.api.model.response.Business;
import co.renlatro.data.api.model.response.Card;
import co.renlatro.data.api.model.response.EventBusiness;
import co.renlatro.data.api.model.response.EventStamp;
import co.renlatro.data.api.model.response.LoyaltyCard;
import co.renlatro.data.api.model.response.MentionResponse;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.activities.BottomBarTabs;
import co.renlatro.mentionmybiz.activities.MainActivity;
import co.renlatro.mentionmybiz.activities.OnPopUpMenuClosedListener;
import co.renlatro.mentionmybiz.activities.OnToolbarChangesListener;
import co.renlatro.mentionmybiz.adapters.LoyaltyCardAdapter;
import co.renlatro.mentionmybiz.managers.AnalyticsManager;
import co.renlatro.mentionmybiz.services.BusinessService;
import co.renlatro.mentionmybiz.services.MentionService;
import co.renlatro.mentionmybiz.services.UserService;
import co.renlatro.mentionmybiz.services.location.FusedLocationHelper;
import co.renlatro.mentionmybiz.utils.ConnectionUtils;
import co.renlatro.mentionmybiz.utils.GridSpacingDecorator;
import co.renlatro.mentionmybiz.utils.KeyboardUtils;
import co.renlatro.mentionmybiz.utils.SharedPreferencesUtils;
import co.renlatro.mentionmybiz.utils.Utils;
import co.renlatro.mentionmybiz.utils.ValidatingUtils;
import co.renlatro.mentionmybiz.view.dialogs.AuthCodeAlertDialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the location callback target for FusedLocationHelper, the click listener for the grid
 * adapter and the code dialog, and the receiver for card, stamp and check-in result events.
 */
public class LoyaltyCardFragment extends BaseFragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, ILoyaltyCardDetailsEventsHandler,
        OnPopUpMenuClosedListener, AuthCodeAlertDialog.AuthCodeDialogListener, SearchableFragment, LoyaltyCardAdapter.ILoyaltyCardClickListener,
        ILoyaltyCardStampEventsHandler, ICheckInResultEventHandler {
    /**
     * Keys for the saved instance state written in onSaveInstanceState and read back in
     * initInfoFromSavedInstanceBundle.
     */
    private static final String LOYALTY_CARD = "loyalty_card";
    private static final String LOYALTY_CARD_ID = "loyalty_card_id";
    private static final String CLICKED_ITEM_POSITION = "clicked_item_position";
    /**
     * A stamp error with this code shows the wrong-authentication-code alert; any other code shows
     * the server's message.
     */
    private static final int WRONG_AUTH_CODE_ERROR = 404;
    /**
     * A card whose cardType equals this value is treated as an event card: grid slots carry
     * business ids and logos, terms are shown and the options section is visible.
     */
    private static final String EVENT_LOYALTY_CARD = "event";
    /**
     * Used both by the GridLayoutManager and the spacing decorator, so the spacing matches the
     * number of grid columns.
     */
    private static final int NUMBER_OF_COLUMNS = 5;
    private static final int ITEM_SPACING = 4;

    /**
     * Argument keys; a non-null EVENT_SPONSOR_ID starts the location, mentions and check-in chain
     * once the card details arrive.
     */
    public final static String EVENT_BUSINESS_MODEL = "EVENT_BUSINESS_MODEL";
    public final static String EVENT_SPONSOR_ID = "EVENT_SPONSOR_ID";

    private LoyaltyCardAdapter adapter;
    private AuthCodeAlertDialog authDialog;
    private LoyaltyCard loyaltyCard;
    private String loyaltyCardId;
    /**
     * Grid position of the slot being stamped, or -1 when none is selected; reset to -1 after a
     * code is submitted or an already stamped slot is tapped.
     */
    private int clickedItemPosition = -1;
    /**
     * Rewards-given count from the last card shown, compared after each stamp to detect a newly
     * earned reward.
     */
    private int prevRewardsGivenCount;
    private AlertDialog infoAlertDialog;
    private AlertDialog stampDialog;
    private AlertDialog unableToCheckInDialog;
    private AlertDialog continueVisitingDialog;
    private FusedLocationHelper fusedLocationHelper;
    private ReplaceableFragments replaceableFragments;
    private OnToolbarChangesListener onToolbarChangesListener;
    /**
     * Coordinates kept as strings, null until the first location fix, and passed as they are to
     * the check-in request.
     */
    private String fusedLatitude = null;
    private String fusedLongitude = null;
    /**
     * Non-null while a check-in is still pending; cleared, in the field and in the arguments,
     * after check-in success, check-in error or a mentions error, so the chain runs once.
     */
    private String eventSponsorId = null;
    private EventBusiness eventBusiness;
    /**
     * Mentions from the last mentions reply, searched in onCheckInSuccess for this event's place
     * id.
     */
    private List<MentionResponse> userMentions;
    /**
     * Event stamps of the first card in the check-in reply; the last one's URL is the icon in the
     * result dialogs.
     */
    private List<EventStamp> eventStamps;
    /**
     * True only while a location fix is still wanted for the check-in; cleared after the first fix
     * is used.
     */
    private boolean isNeedLocationUpdate = false;

    public final static String BOTTOM_TAB_KEY = "LOYALTY_CARD_BOTTOM_TAB_KEY";

    public static final String LOYALTY_CARD_ID_KEY = "LOYALTY_CARD_ID_KEY";

    @BindView(R.id.fragment_loyalty_card_rv)
    RecyclerView rvLoyaltyCard;
    @BindView(R.id.fragment_loyalty_card_tv_place)
    TextView tvPlace;
    @BindView(R.id.tv_loyalty_terms)
    TextView tvLoyaltyTerms;
    @BindView(R.id.fragment_loyalty_card_tv_loyalty_program)
    TextView tvProgram;
    @BindView(R.id.fragment_loyalty_card_iv_icon)
    CircleImageView ivIcon;
    @BindView(R.id.view_loyalty_card_options_section)
    View viewOptionsSection;

    /**
     * Returns a fragment without arguments, so callers must set arguments holding at least
     * LOYALTY_CARD_ID_KEY before it is shown, since onCreateView and onStart read getArguments()
     * without a null check.
     */
    public static LoyaltyCardFragment newInstance() {
        return new LoyaltyCardFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts throw ClassCastException if the host activity does not implement these
        // interfaces.
        onToolbarChangesListener = (OnToolbarChangesListener) context;
        replaceableFragments = (ReplaceableFragments) context;
        // This fragment serves as all three callback targets, so connection results and location
        // fixes arrive in the methods below.
        fusedLocationHelper = new FusedLocationHelper(getContext(), this, this, this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loyalty_card, container, false);
        ButterKnife.bind(this, view);
        // Added once per view, as every reload of the card details sets up the grid again.
        rvLoyaltyCard.addItemDecoration(new GridSpacingDecorator(NUMBER_OF_COLUMNS, ITEM_SPACING, false, 0));
        setTitle();
        changeToolbarIndicator();
        // Missing sponsor id or event business arguments leave those fields null, which turns off
        // the check-in flow and the refer button's navigation.
        loyaltyCardId = getArguments().getString(LOYALTY_CARD_ID_KEY);
        eventSponsorId = getArguments().getString(EVENT_SPONSOR_ID, null);
        eventBusiness = getArguments().getParcelable(EVENT_BUSINESS_MODEL);
        // The location helper is connected in onStart only when this is true, so plain card views
        // never start location tracking.
        isNeedLocationUpdate = eventSponsorId != null;
        // Saved state, when present, replaces the argument card id and restores the last card; the
        // details are still fetched again below.
        initInfoFromSavedInstanceBundle(savedInstanceState);
        // The reply arrives in onLoyaltyCardDetailsReceived or onLoyaltyCardDetailsError.
        performGetLoyaltyCardDetails();

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(LOYALTY_CARD_ID, loyaltyCardId);
        outState.putParcelable(LOYALTY_CARD, loyaltyCard);
        outState.putInt(CLICKED_ITEM_POSITION, clickedItemPosition);
        super.onSaveInstanceState(outState);
    }

    /**
     * Re-selects the bottom tab from the arguments on every start and reconnects location only if
     * a fix is still wanted.
     */
    @Override
    public void onStart() {
        super.onStart();
        handleBottomBarTabSelection((BottomBarTabs) getArguments().getSerializable(BOTTOM_TAB_KEY));
        if (isNeedLocationUpdate) {
            fusedLocationHelper.connect();
        }
    }

    /**
     * Disconnecting stops location callbacks while the fragment is not visible, and the dialogs
     * are dismissed so none stays open over a stopped fragment.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (fusedLocationHelper != null) {
            fusedLocationHelper.disconnect();
            hideProgressDialog();
        }
        dismissDialogs();
    }

    /**
     * Nothing is requested on connect; location updates are requested by
     * checkForLocationPermission or after the permission is granted.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
    }

    /**
     * No fix will arrive after a suspension or failure, so the loading dialog started before
     * requesting updates is closed.
     */
    @Override
    public void onConnectionSuspended(int i) {
        hideProgressDialog();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        hideProgressDialog();
    }

    /**
     * Only the first fix is used: its coordinates are stored, the mentions fetch starts the rest
     * of the check-in chain, and clearing the flag makes later fixes do nothing.
     */
    @Override
    public void onLocationChanged(Location location) {
        if (isNeedLocationUpdate) {
            saveCoordinates(location.getLatitude(), location.getLongitude());
            performGetMyMentionsRequest();
            isNeedLocationUpdate = false;
        }
    }

    /**
     * Only for request code 1001, when the first result is a grant and the Play services check
     * passes, are location updates requested with a loading dialog; otherwise the check-in chain
     * stops here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1001 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && checkPlayServicesInstalled()) {
            if (fusedLocationHelper != null) {
                showProgressDialog(getResources().getString(R.string.loading_text));
                fusedLocationHelper.requestLocationUpdates();
            }
        }
    }

    @Override
    public void setTitle() {
        onToolbarChangesListener.changeToolbarTitle(getResources().getString(R.string.fragment_loyalty_card_title));
    }

    @Override
    public void changeToolbarIndicator() {
        ((MainActivity) getActivity()).setupBackButton();
    }

    /**
     * Records the tapped slot before deciding what the tap does.
     */
    @Override
    public void onLoyaltyCardClick(int position) {
        clickedItemPosition = position;
        handleAddStampClick(position);
    }

    /**
     * Leaves this screen by popping the back stack, then shows the home fragment in its place.
     */
    @Override
    public void onSearchRequested() {
        getActivity().getSupportFragmentManager().popBackStack();
        replaceableFragments.replaceHomeFragment();
    }

    @Override
    @Subscribe
    public void onStampAdded(OnLoyaltyCardStampAddedEvent event) {
        handleStampAddedResponse(event);
    }

    @Override
    @Subscribe
    public void onStampAddedError(OnLoyaltyCardStampEventError event) {
        handleStampAddedError(event);
    }

    @Override
    @Subscribe
    public void onLoyaltyCardDetailsReceived(OnLoyaltyCardDetailsReceivedEvent event) {
        handleLoyaltyCardDetailsReceived(event.getLoyaltyCard());
    }

    /**
     * Treated as a removed card: the options are hidden and the alert cannot be cancelled, and its
     * button takes the user back.
     */
    @Override
    @Subscribe
    public void onLoyaltyCardDetailsError(OnLoyaltyCardDetailsReceivedErrorEvent event) {
        hideProgressDialog();
        viewOptionsSection.setVisibility(View.GONE);
        showInfoAlert(
                getResources().getString(R.string.fragment_loyalty_card_removed_alert_title),
                getResources().getString(R.string.fragment_loyalty_card_removed_alert_message),
                true
        );
    }

    /**
     * The code dialog is dismissed only here, not in the positive-button handler, so it stays open
     * after a failed event code; the card is then reloaded so the new stamp shows.
     */
    @Subscribe
    public void onAddEventStampSuccessEvent(OnAddEventStampSuccessEvent event) {
        hideProgressDialog();
        if (authDialog != null) {
            authDialog.dismissDialog();
        }
        showMessage(getString(R.string.message_your_code_has_been_accepted));
        performGetLoyaltyCardDetails();
    }

    /**
     * Uses the server's message when there is one, else a generic error text; the code dialog
     * stays open.
     */
    @Subscribe
    public void onAddEventStampErrorEvent(OnAddEventStampErrorEvent event) {
        hideProgressDialog();
        if (!TextUtils.isEmpty(event.getMessage())) {
            showMessage(event.getMessage());
        } else {
            showMessage(getString(R.string.message_error_occurred));
        }
    }

    /**
     * The mentions reply is the step before check-in: the request goes out only while a sponsor id
     * is still pending, with the coordinates saved by onLocationChanged.
     */
    @Subscribe
    public void onMentionReceivedSuccessEvent(OnMentionsReceivedEvent event) {
        hideProgressDialog();
        userMentions = event.getMentions();
        if (eventSponsorId != null) {
            performCheckInRequest(eventSponsorId, fusedLatitude, fusedLongitude);
        }
    }

    /**
     * A failed mentions fetch cancels the pending check-in; the argument is also cleared so a
     * recreated fragment does not start it again.
     */
    @Subscribe
    public void onMentionReceivedErrorEvent(OnMentionsErrorEvent event) {
        hideProgressDialog();
        eventSponsorId = null;
        getArguments().putString(EVENT_SPONSOR_ID, null);
    }

    @Override
    @Subscribe
    public void onCheckInSuccess(OnCheckInSuccessEvent event) {
        hideProgressDialog();
        List<Card> cards = event.getCards();
        // Takes the event stamps of the first card in the reply; getImageUrl later uses the last
        // of them as the dialog icon.
        eventStamps = cards.get(0).getEventStamps();
        boolean hasBeenMentionedOnBusiness = false;
        // A mention for the checked-in business decides the dialog: already mentioned shows the
        // continue-visiting dialog, otherwise the stamp dialog offering a referral. With no
        // mentions or no event business, the stamp dialog is shown.
        if (userMentions != null && eventBusiness != null) {
            for (MentionResponse userMention : userMentions) {
                if (userMention.getPlaceId().equals(eventBusiness.getPlaceId())) {
                    hasBeenMentionedOnBusiness = true;
                    break;
                }
            }
        }
        if (hasBeenMentionedOnBusiness) {
            showContinueVisitingDialog();
        } else {
            showStampDialog();
        }
        // Clearing the sponsor id here and in the arguments keeps the check-in from running again
        // when the fragment's view is recreated.
        eventSponsorId = null;
        getArguments().putString(EVENT_SPONSOR_ID, null);
    }

    @Override
    @Subscribe
    public void onCheckInError(OnCheckInErrorEvent event) {
        handleErrorEvent(event.getErrorCode(), event.getMessage());
    }

    /**
     * isEvent comes from the dialog: true when it was opened from the have-a-code option, false
     * when opened from an empty grid slot.
     */
    @Override
    public void onAuthCodePositiveButtonCLick(DialogInterface dialog, EditText editText, boolean isEvent) {
        handleDialogPositiveButtonClick(dialog, editText, isEvent);
    }

    /**
     * Restores the position handed back by the dialog when it is cancelled.
     */
    @Override
    public void onAuthCodeNegativeButtonClick(int clickItemPosition) {
        clickedItemPosition = clickItemPosition;
    }

    /**
     * Option-row click handlers bound by ButterKnife; each forwards to the matching handle method.
     */
    @OnClick(R.id.view_loyalty_card_option_check_in)
    public void onCheckInClicked() {
        handleOnCheckInClick();
    }

    @OnClick(R.id.view_loyalty_card_option_stamp_history)
    public void onStampHistoryClicked() {
        handleOnStampHistoryClick();
    }

    @OnClick(R.id.view_loyalty_card_option_prize_details)
    public void onPrizeDetailsClicked() {
        handleOnPrizeDetailsClick();
    }

    @OnClick(R.id.view_loyalty_card_option_have_a_code)
    public void onHaveACodeClicked() {
        handleOnHaveACodeClick();
    }

    /**
     * Opens the check-in screen for this card's place, returning to the loyalty cards tab, and
     * records the click for analytics.
     */
    private void handleOnCheckInClick() {
        replaceableFragments.replaceCanCheckInFragment(loyaltyCard.getPlaceId(), BottomBarTabs.LOYALTY_CARDS);
        AnalyticsManager.getInstance(getContext()).trackOnCheckInFromLoyaltyCardClick();
    }

    /**
     * The stamp history and prize details screens open only once a card has been loaded.
     */
    private void handleOnStampHistoryClick() {
        if (loyaltyCard != null) {
            replaceableFragments.replaceStampHistoryFragment(loyaltyCard.getPlaceId());
        }
    }

    private void handleOnPrizeDetailsClick() {
        if (loyaltyCard != null) {
            replaceableFragments.replacePrizeDetailsFragment(loyaltyCard.getPlaceId());
        }
    }

    /**
     * The dialog is created with isEvent true, so its positive button takes the event-stamp path
     * in handleDialogPositiveButtonClick.
     */
    private void handleOnHaveACodeClick() {
        authDialog = new AuthCodeAlertDialog(getActivity(), this, true);
        authDialog.showAuthCodeDialog(getString(R.string.alert_dialog_auth_code_title));
    }

    /**
     * A null card only hides the loading dialog and keeps the current views; a card is stored,
     * drawn and tracked, and a pending sponsor id then starts the location step.
     */
    private void handleLoyaltyCardDetailsReceived(@Nullable LoyaltyCard card) {
        hideProgressDialog();
        if (card == null) {
            return;
        }
        loyaltyCard = card;
        setupLoyaltyCardViews();
        AnalyticsManager.getInstance(getContext()).trackLoyaltyCard(card.getPlaceName());
        if (eventSponsorId != null) {
            checkForLocationPermission();
        }
    }

    /**
     * Any check-in error cancels the pending check-in, but only code 400 shows the
     * unable-to-check-in dialog with the server's message; other codes just close the loading
     * dialog.
     */
    private void handleErrorEvent(int errorCode, String errorMessage) {
        eventSponsorId = null;
        getArguments().putString(EVENT_SPONSOR_ID, null);
        hideProgressDialog();
        if (errorCode == 400) {
            showUnableToCheckInDialog(errorMessage);
        }
    }

    /**
     * Restores the fields written by onSaveInstanceState; on a fresh start nothing changes and the
     * argument values stay.
     */
    private void initInfoFromSavedInstanceBundle(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        loyaltyCardId = savedInstanceState.getString(LOYALTY_CARD_ID);
        loyaltyCard = savedInstanceState.getParcelable(LOYALTY_CARD);
        clickedItemPosition = savedInstanceState.getInt(CLICKED_ITEM_POSITION);
    }

    /**
     * Without permission it asks for it and continues in onRequestPermissionsResult; without Play
     * services it stops; with GPS not in high accuracy it clears any saved coordinates and asks
     * the user to turn it on; otherwise it requests updates, which arrive in onLocationChanged.
     */
    private void checkForLocationPermission() {
        if (!isLocationPermissionGranted()) {
            requestLocationPermission();
        } else if (checkPlayServicesInstalled()) {
            if (!ConnectionUtils.isHighAccuracyGpsEnabled(getContext())) {
                fusedLatitude = fusedLongitude = null;
                showEnableGpsDialog();
            } else if (fusedLocationHelper != null) {
                showProgressDialog(getResources().getString(R.string.loading_text));
                fusedLocationHelper.requestLocationUpdates();
            }
        }
    }

    /**
     * Converts each coordinate with String.valueOf, e.g. 51.5 becomes "51.5", and overwrites the
     * stored pair when either differs from what is stored.
     */
    private void saveCoordinates(double latitude, double longitude) {
        String newLatitude = String.valueOf(latitude);
        String newLongitude = String.valueOf(longitude);
        if (!newLatitude.equals(fusedLatitude) || !newLongitude.equals(fusedLongitude)) {
            fusedLatitude = String.valueOf(newLatitude);
            fusedLongitude = String.valueOf(newLongitude);
        }
    }

    /**
     * The options section is shown only for event cards and hidden for all others.
     */
    private void setupLoyaltyCardViews() {
        setupInfoViews();
        setupGridView(getStampsList());
        viewOptionsSection.setVisibility(isEventLoyaltyCard() ? View.VISIBLE : View.GONE);
    }

    private void setupInfoViews() {
        // Snapshots the rewards count each time the card is drawn, so the next stamp reply can be
        // compared against it.
        prevRewardsGivenCount = loyaltyCard.getRewardsGiven();
        tvPlace.setText(getPlaceName());
        tvProgram.setText(loyaltyCard.getRewardOverview());
        tvProgram.setVisibility(View.VISIBLE);
        // Terms are shown only for event cards; the view's visibility is left unchanged for other
        // cards.
        if (isEventLoyaltyCard()) {
            tvLoyaltyTerms.setText(loyaltyCard.getRewardTerms());
            tvLoyaltyTerms.setVisibility(View.VISIBLE);
        }
        setupBusinessIcon();
    }

    /**
     * Cards without a place name fall back to the profile name, the same split that picks employee
     * stamping in handleDialogPositiveButtonClick.
     */
    private String getPlaceName() {
        return loyaltyCard.getPlaceName() == null ? loyaltyCard.getProfileName() : loyaltyCard.getPlaceName();
    }

    /**
     * Uses the logo URL when present; otherwise a place icon for cards with a place name and an
     * employee icon for cards without one.
     */
    private void setupBusinessIcon() {
        String url = loyaltyCard.getLogo();
        if (loyaltyCard.getLogo() != null) {
            Picasso.with(getContext()).load(Utils.getCorrectUrl(url)).into(ivIcon);
        } else if (loyaltyCard.getPlaceName() != null) {
            ivIcon.setImageResource(R.drawable.icon_place);
        } else {
            ivIcon.setImageResource(R.drawable.icon_employee);
        }
    }

    /**
     * An empty list returns early and leaves any earlier adapter on screen; otherwise a new
     * adapter and grid manager replace the old ones on each load.
     */
    private void setupGridView(@NonNull List<LoyaltyCardAdapter.LoyaltyCardItemModel> stampsList) {
        if (stampsList.isEmpty()) {
            return;
        }
        adapter = new LoyaltyCardAdapter(getContext(), this);
        rvLoyaltyCard.setLayoutManager(new GridLayoutManager(getContext(), NUMBER_OF_COLUMNS));
        rvLoyaltyCard.setAdapter(adapter);
        adapter.refreshAdapter(stampsList);
    }

    /**
     * Builds one slot per required stamp and marks the first stampsCount as stamped. For example,
     * 5 required and 2 stamps give slots 0 and 1 stamped and 2 to 4 empty; 7 stamps on 5 required
     * still give 5 slots. Stamped slots come first, so index equals stampStamped there and stays
     * below eventStamps.size() when reading event stamps.
     */
    private List<LoyaltyCardAdapter.LoyaltyCardItemModel> getStampsList() {
        List<EventStamp> eventStamps = loyaltyCard.getEventStamps();
        int stampsRequired = loyaltyCard.getStampsRequired();
        int stampsCount = isEventLoyaltyCard() ? eventStamps.size() : loyaltyCard.getStamps().size();
        List<LoyaltyCardAdapter.LoyaltyCardItemModel> stampsList = new ArrayList<>();
        for (int index = 0, stampStamped = 0; index < stampsRequired; index++) {
            LoyaltyCardAdapter.LoyaltyCardItemModel model = new LoyaltyCardAdapter.LoyaltyCardItemModel();
            model.setDate("");
            if (stampStamped < stampsCount && stampsCount != 0) {
                model.setIsStamped(true);
                if (isEventLoyaltyCard() && eventStamps != null) {
                    model.setBizId(eventStamps.get(index).getBizId());
                    model.setLogo(eventStamps.get(index).getEventStampUrl());
                }
                stampStamped++;
            }
            stampsList.add(model);
        }

        return stampsList;
    }

    /**
     * Rebuilds the slot list to read the tapped model. A stamped event slot with a business id
     * opens that business's profile, and any other event slot does nothing. On other cards a
     * stamped slot shows an already-stamped message, and an empty one opens the code dialog with
     * isEvent false.
     */
    private void handleAddStampClick(int position) {
        LoyaltyCardAdapter.LoyaltyCardItemModel model = getStampsList().get(position);
        if (isEventLoyaltyCard() && model.isStamped() && !TextUtils.isEmpty(model.getBizId())) {
            replaceableFragments.addBusinessProfileFragment(null, true, model.getBizId(), false, null,
                    null, BottomBarTabs.LOYALTY_CARDS);
        } else if (!isEventLoyaltyCard()) {
            if (model.isStamped()) {
                clickedItemPosition = -1;
                showMessage(getResources().getString(R.string.fragment_loyalty_card_message_already_stamped));
            } else {
                authDialog = new AuthCodeAlertDialog(getActivity(), this, false);
                authDialog.showAuthCodeDialog(getString(R.string.alert_dialog_auth_code_title));
            }
        }
    }

    private void handleDialogPositiveButtonClick(DialogInterface dialog, EditText editText, boolean isEvent) {
        String code = editText.getText().toString().trim();
        // Nothing happens until the validator accepts the code; an event code then returns at once
        // and leaves the dialog open for the reply to close.
        if (ValidatingUtils.isAuthCodeValid(code, editText, getContext(), isEventLoyaltyCard())) {
            if (isEvent) {
                performAddEventStampRequest(code);
                AnalyticsManager.getInstance(getContext()).trackManualStampCodeEntered();
                return;
            }

            // Cards without a place name are stamped through the employee call with the profile
            // id; others through the place call with the place id. Both read the user id from
            // shared preferences and send the code as an integer.
            if (loyaltyCard.getPlaceName() == null) {
                performAddEmployeeStampRequest(
                        loyaltyCard.getProfileId(),
                        SharedPreferencesUtils.getUserFromPreferences(getContext()).getId(),
                        Integer.valueOf(code)
                );
            } else {
                performAddStampRequest(
                        loyaltyCard.getPlaceId(),
                        SharedPreferencesUtils.getUserFromPreferences(getContext()).getId(),
                        Integer.valueOf(code)
                );
            }

            // Clears the selection and closes the dialog as soon as the request is sent; the
            // outcome arrives in onStampAdded or onStampAddedError.
            clickedItemPosition = -1;
            dialog.dismiss();
            AnalyticsManager.getInstance(getContext()).trackManualStampCodeEntered();
        }
    }

    /**
     * A null card type means a regular card.
     */
    private boolean isEventLoyaltyCard() {
        return loyaltyCard.getCardType() != null && loyaltyCard.getCardType().equals(EVENT_LOYALTY_CARD);
    }

    /**
     * Matches the updated card in the reply by profile id when this card has no place id,
     * otherwise by place id; isCorrespondingCard swaps it into loyaltyCard on the first match.
     * With no match the old card stays, and the reward check and grid refresh use it.
     */
    private void handleStampAddedResponse(@NonNull OnLoyaltyCardStampAddedEvent event) {
        KeyboardUtils.dismissKeyboard(getActivity(), this.getView());
        hideProgressDialog();
        List<LoyaltyCard> cards = event.getResponse().getLoyaltyCardList();
        boolean isBusiness = TextUtils.isEmpty(loyaltyCard.getPlaceId());
        for (LoyaltyCard item : cards) {
            if (isBusiness) {
                if (item.getProfileName() != null && isCorrespondingCard(item.getProfileId(), loyaltyCard.getProfileId(), item)) {
                    break;
                }
            } else {
                if (item.getPlaceId() != null && isCorrespondingCard(item.getPlaceId(), loyaltyCard.getPlaceId(), item)) {
                    break;
                }
            }
        }

        checkIfRewardCountChanged();
        adapter.refreshAdapter(getStampsList());
    }

    /**
     * On a match it replaces loyaltyCard as a side effect before returning true, so callers must
     * stop looping once it returns true.
     */
    private boolean isCorrespondingCard(String cardPlaceId, String actualLoyaltyCard, LoyaltyCard card) {
        if (actualLoyaltyCard.equals(cardPlaceId)) {
            loyaltyCard = card;
            return true;
        }
        return false;
    }

    /**
     * For example, a snapshot of 1 and a new count of 2 shows the reward alert and moves the
     * snapshot to 2, so the alert appears once per change.
     */
    private void checkIfRewardCountChanged() {
        if (prevRewardsGivenCount != loyaltyCard.getRewardsGiven()) {
            showRewardReceivedAlert(isEventLoyaltyCard());
            prevRewardsGivenCount = loyaltyCard.getRewardsGiven();
        }
    }

    private void handleStampAddedError(OnLoyaltyCardStampEventError event) {
        KeyboardUtils.dismissKeyboard(getActivity(), this.getView());
        hideProgressDialog();
        if (event.getCode() == WRONG_AUTH_CODE_ERROR) {
            showInfoAlert(
                    getResources().getString(R.string.fragment_loyalty_card_title_wrong_authentication_code),
                    getResources().getString(R.string.fragment_loyalty_card_message_wrong_authentication_code),
                    false
            );
        } else {
            showInfoAlert("", event.getErrorMessage(), false);
        }
    }

    /**
     * A removed card makes the alert non-cancelable, and its button also goes back, leaving the
     * screen for the missing card; an empty title is skipped rather than shown blank.
     */
    private void showInfoAlert(String title, String message, final boolean isLoyaltyCardRemoved) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setCancelable(!isLoyaltyCardRemoved);
        builder.setPositiveButton(
                getResources().getString(R.string.mmb_fragment_business_profile_positive_button_name),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (isLoyaltyCardRemoved) {
                            getActivity().onBackPressed();
                        }
                        dialog.dismiss();
                    }
                }
        );
        infoAlertDialog = builder.show();
    }

    /**
     * Event cards get only a dismiss button; other cards also get a button that opens the messages
     * screen for the tab stored in the arguments.
     */
    private void showRewardReceivedAlert(boolean isEventLoyaltyCard) {
        String title;
        String message;

        if (isEventLoyaltyCard) {
            title = getString(R.string.loyalty_card_event_completed_title);
            message = getString(R.string.loyalty_card_poway_days_completed_message);
        } else {
            title = getResources().getString(R.string.fragment_loyalty_card_alert_title_reward_received);
            message = getResources().getString(R.string.fragment_loyalty_card_alert_message_reward_received);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(true);
        if (!isEventLoyaltyCard) {
            builder.setPositiveButton(
                    getResources().getString(R.string.loyalty_card_fragment_positive_button_text),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            BottomBarTabs selectedTab = (BottomBarTabs) getArguments().getSerializable(BOTTOM_TAB_KEY);
                            replaceableFragments.replaceMessagesFragment(selectedTab, false);
                        }
                    }
            );
        }
        builder.setNegativeButton(
                isEventLoyaltyCard ? "Okay" : getResources().getString(R.string.loyalty_card_fragment_negative_button_text),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }
        );
        infoAlertDialog = builder.show();
    }

    /**
     * Shown after check-in when the user has not mentioned this business. The buttons are looked
     * up after show() because the dialog's views exist only then. Close reloads the card so the
     * new stamp appears; refer opens the mention screen only if an event business was passed in.
     */
    private void showStampDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.alert_dialog_stamp, null);
        ImageView ivBusinessIcon = (ImageView) view.findViewById(R.id.business_icon_continue_stamp_iv);
        builder.setView(view);
        builder.setCancelable(false);

        stampDialog = builder.show();
        View btnRefer = stampDialog.findViewById(R.id.alert_dialog_btn_refer);
        View btnClose = stampDialog.findViewById(R.id.alert_dialog_btn_close);

        btnRefer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stampDialog.dismiss();
                Business business = getBusiness();
                if (business != null) {
                    BottomBarTabs selectedTab = (BottomBarTabs) getArguments().getSerializable(BOTTOM_TAB_KEY);
                    replaceableFragments.replaceMentionFragment(business, null, true, false, null, null, false, selectedTab);
                }
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stampDialog.dismiss();
                performGetLoyaltyCardDetails();
            }
        });
        stampDialog.show();
        loadBusinessIcon(ivBusinessIcon, getImageUrl());
    }

    /**
     * The layout's default text stays when the message is empty or null.
     */
    private void showUnableToCheckInDialog(@Nullable String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.alert_dialog_unable_to_check_in, null);
        TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
        builder.setView(view);
        builder.setCancelable(false);

        if (!TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
        }

        unableToCheckInDialog = builder.show();
        View btnClose = unableToCheckInDialog.findViewById(R.id.alert_dialog_btn_cancel);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unableToCheckInDialog.dismiss();
            }
        });
        unableToCheckInDialog.show();
    }

    /**
     * Shown after check-in when the user has already mentioned this business; closing it reloads
     * the card details.
     */
    private void showContinueVisitingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.alert_dialog_continue_visiting, null);
        ImageView ivBusinessIcon = (ImageView) view.findViewById(R.id.business_icon_continue_visiting_iv);
        builder.setView(view);
        builder.setCancelable(false);

        continueVisitingDialog = builder.show();
        View btnClose = continueVisitingDialog.findViewById(R.id.alert_dialog_btn_close);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                continueVisitingDialog.dismiss();
                performGetLoyaltyCardDetails();
            }
        });

        continueVisitingDialog.show();
        loadBusinessIcon(ivBusinessIcon, getImageUrl());
    }

    /**
     * Falls back to the launcher icon when there is no stamp image URL.
     */
    private void loadBusinessIcon(ImageView ivBusinessIcon, String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            Picasso.with(getContext()).load(R.drawable.ic_launcher).into(ivBusinessIcon);
        } else {
            Picasso.with(getContext()).load(Utils.getCorrectUrl(imageUrl)).into(ivBusinessIcon);
        }
    }

    /**
     * Copies the event business fields into a Business so the mention screen can take it; returns
     * null when no event business was passed in.
     */
    private Business getBusiness() {
        if (eventBusiness == null) {
            return null;
        }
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
     * Each dialog is dismissed only when it exists and is showing, so calling this in onStop
     * before any dialog was built is harmless.
     */
    private void dismissDialogs() {
        if (infoAlertDialog != null && infoAlertDialog.isShowing()) {
            infoAlertDialog.dismiss();
        }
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

    private String getImageUrl() {
        String imageUrl = null;
        if (eventStamps != null && !eventStamps.isEmpty()) {
            imageUrl = eventStamps.get(eventStamps.size() - 1).getEventStampUrl();
        }

        if (imageUrl != null && imageUrl.startsWith("http:")) {
            String firstChar = "https";
            String lastChar = imageUrl.substring(4, imageUrl.length());
            imageUrl = firstChar + lastChar;
        }
        return imageUrl;
    }

    /**
     * The card's place id is sent as the event id; the request is silently skipped when that id or
     * the stored user id is empty.
     */
    private void performAddEventStampRequest(String authCode) {
        String userId = SharedPreferencesUtils.getUserFromPreferences(getContext()).getId();

        if (TextUtils.isEmpty(loyaltyCard.getPlaceId()) || TextUtils.isEmpty(userId)) {
            return;
        }

        if (ConnectionUtils.isInternetConnection(getContext())) {
            showProgressDialog(getResources().getString(R.string.fragment_loyalty_card_loading_text));
            Intent serviceIntent = new Intent(getContext(), UserService.class);
            serviceIntent.setAction("ACTION_ADD_EVENT_STAMP");
            serviceIntent.putExtra("PARAM_AUTH_CODE", authCode);
            serviceIntent.putExtra("PARAM_EVENT_ID", loyaltyCard.getPlaceId());
            serviceIntent.putExtra("PARAM_USER_ID", userId);
            getContext().startService(serviceIntent);
        } else {
            ConnectionUtils.internetConnectionUnavailable(getContext());
        }
    }

    /**
     * Skipped without a message when the card id or user id is empty, which leaves the screen
     * blank.
     */
    private void performGetLoyaltyCardDetails() {
        String userId = SharedPreferencesUtils.getUserFromPreferences(getContext()).getId();

        if (TextUtils.isEmpty(loyaltyCardId) || TextUtils.isEmpty(userId)) {
            return;
        }

        if (ConnectionUtils.isInternetConnection(getContext())) {
            showProgressDialog(getResources().getString(R.string.fragment_loyalty_card_loading_text));
            Intent serviceIntent = new Intent(getContext(), UserService.class);
            serviceIntent.setAction("ACTION_GET_LOYALTY_CARD_DETAILS");
            serviceIntent.putExtra("PARAM_USER_ID", userId);
            serviceIntent.putExtra("PARAM_LOYALTY_CARD_ID", loyaltyCardId);
            getContext().startService(serviceIntent);
        } else {
            ConnectionUtils.internetConnectionUnavailable(getContext());
        }
    }

    /**
     * Sends the place id, user id and numeric code; the reply arrives in onStampAdded or
     * onStampAddedError.
     */
    private void performAddStampRequest(@NonNull String loyaltyId, @NonNull String userId, int authCode) {
        if (ConnectionUtils.isInternetConnection(getContext())) {
            showProgressDialog(getResources().getString(R.string.fragment_loyalty_card_loading_title_adding_stamp));
            Intent serviceIntent = new Intent(getContext(), UserService.class);
            serviceIntent.setAction("ACTION_ADD_LOYALTY_STAMP");
            serviceIntent.putExtra("PARAM_LOYALTY_ID", loyaltyId);
            serviceIntent.putExtra("PARAM_USER_ID", userId);
            serviceIntent.putExtra("PARAM_AUTH_CODE", authCode);
            getContext().startService(serviceIntent);
        } else {
            ConnectionUtils.internetConnectionUnavailable(getContext());
        }
    }

    /**
     * The username parameter receives the card's profile id from handleDialogPositiveButtonClick.
     */
    private void performAddEmployeeStampRequest(@NonNull String username, @NonNull String userId, int authCode) {
        if (ConnectionUtils.isInternetConnection(getContext())) {
            showProgressDialog(getResources().getString(R.string.fragment_loyalty_card_loading_title_adding_stamp));
            Intent serviceIntent = new Intent(getContext(), UserService.class);
            serviceIntent.setAction("ACTION_ADD_EMPLOYEE_LOYALTY_STAMP");
            serviceIntent.putExtra("PARAM_USERNAME", username);
            serviceIntent.putExtra("PARAM_USER_ID", userId);
            serviceIntent.putExtra("PARAM_AUTH_CODE", authCode);
            getContext().startService(serviceIntent);
        } else {
            ConnectionUtils.internetConnectionUnavailable(getContext());
        }
    }

    /**
     * Sends the sponsor id and the saved coordinates; the reply arrives in onCheckInSuccess or
     * onCheckInError.
     */
    private void performCheckInRequest(String id, String latitude, String longitude) {
        showProgressDialog(getString(R.string.text_checking_in));
        Intent intent = new Intent(getContext(), BusinessService.class);
        intent.putExtra("PARAM_EVENT_SPONSOR_ID", id);
        intent.putExtra("PARAM_LATITUDE", latitude);
        intent.putExtra("PARAM_LONGITUDE", longitude);
        intent.setAction("ACTION_CHECK_IN");
        getContext().startService(intent);
    }

    /**
     * Shows a loading dialog and fetches the user's mentions; the reply in
     * onMentionReceivedSuccessEvent continues to the check-in.
     */
    private void performGetMyMentionsRequest() {
        if (ConnectionUtils.isInternetConnection(getContext())) {
            showProgressDialog(getString(R.string.loading_text));
            MentionService.startForGetMyMentions(getContext());
        } else {
            ConnectionUtils.internetConnectionUnavailable(getContext());
        }
    }
}
