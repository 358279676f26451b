/*
 * Shows one business's profile screen and drives the requests behind it. onStart calls
 * getBusinessInfo, which sends a details intent to BusinessService by place id or mention id. The
 * details arrive in onBusinessDetailsReceived, which fills the shared business field, redraws the
 * screen through updateViews, requests business endorsements and employees when an id is known
 * (the employees reply then triggers the employee endorsements request), and asks for location
 * permission before placing the map. Location fixes from FusedLocationHelper feed a can-check-in
 * request whose result toggles the check-in view. In guest mode, taps store an action string and
 * hand off to the host, and that action is replayed once employee endorsements arrive while the
 * user is no longer in guest mode.
 */
package co.renlatro.mentionmybiz.fragments;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.renlatro.business.eventbus.events.OnBusinessDetailsErrorEvent;
import co.renlatro.business.eventbus.events.OnBusinessDetailsReceivedEvent;
import co.renlatro.business.eventbus.events.OnBusinessEndorsementsErrorEvent;
import co.renlatro.business.eventbus.events.OnBusinessEndorsementsReceivedEvent;
import co.renlatro.business.eventbus.events.OnCampaignContactDetailsAddedSuccessfullyEvent;
import co.renlatro.business.eventbus.events.OnCampaignContactDetailsEventError;
import co.renlatro.business.eventbus.events.OnCanCheckInBusinessSuccessEvent;
import co.renlatro.business.eventbus.events.OnCheckInErrorEvent;
import co.renlatro.business.eventbus.events.OnContactDetailsAddedSuccessfullyEvent;
import co.renlatro.business.eventbus.events.OnContactDetailsEventError;
import co.renlatro.business.eventbus.events.OnEmployeeEndorsementsErrorEvent;
import co.renlatro.business.eventbus.events.OnEmployeeEndorsementsReceivedEvent;
import co.renlatro.business.eventbus.events.OnEmployeesErrorEvent;
import co.renlatro.business.eventbus.events.OnEmployeesReceivedEvent;
import co.renlatro.business.eventbus.events.OnGetMentionDetailsErrorEvent;
import co.renlatro.business.eventbus.events.OnGetMentionDetailsReceivedEvent;
import co.renlatro.business.eventbus.events.OnLoyaltyCardAddedErrorEvent;
import co.renlatro.business.eventbus.events.OnLoyaltyCardAddedEvent;
import co.renlatro.business.eventbus.events.OnMentionsErrorEvent;
import co.renlatro.business.eventbus.events.OnMentionsReceivedEvent;
import co.renlatro.business.eventbus.events.OnUserRetrieveErrorEvent;
import co.renlatro.business.eventbus.events.OnUserRetrievedEvent;
import co.renlatro.business.eventbus.handlers.IBusinessDetailsEventsHandler;
import co.renlatro.business.eventbus.handlers.IBusinessEndorsementsEventsHandler;
import co.renlatro.business.eventbus.handlers.ICampaignContactDetailsEventsHandler;
import co.renlatro.business.eventbus.handlers.IEmployeeEndorsementsEventsHandler;
import co.renlatro.business.eventbus.handlers.IEmployeesRequest;
import co.renlatro.business.eventbus.handlers.ILeaveContactDetailsEventsHandler;
import co.renlatro.business.eventbus.handlers.ILoyaltyCardAddedEventsHandler;
import co.renlatro.business.eventbus.handlers.IMentionDetailsEventsHandler;
import co.renlatro.business.eventbus.handlers.IUserRetrieveEventsHandler;
import co.renlatro.data.api.model.response.AddLoyaltyCardResponse;
import co.renlatro.data.api.model.response.Business;
import co.renlatro.data.api.model.response.BusinessEndorsementResult;
import co.renlatro.data.api.model.response.CanCheckInResult;
import co.renlatro.data.api.model.response.Employee;
import co.renlatro.data.api.model.response.EmployeeEndorsement;
import co.renlatro.data.api.model.response.EmployeeEndorsementResponse;
import co.renlatro.data.api.model.response.EndorsementDetails;
import co.renlatro.data.api.model.response.EventBusiness;
import co.renlatro.data.api.model.response.EventStamp;
import co.renlatro.data.api.model.response.LoyaltyCard;
import co.renlatro.data.api.model.response.MentionDetails;
import co.renlatro.data.api.model.response.MentionResponse;
import co.renlatro.data.api.model.response.OpeningHours;
import co.renlatro.data.api.model.response.Photo;
import co.renlatro.data.api.model.response.Reviews;
import co.renlatro.data.api.model.response.User;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.activities.BottomBarTabs;
import co.renlatro.mentionmybiz.activities.BusinessPhotosActivity;
import co.renlatro.mentionmybiz.activities.MainActivity;
import co.renlatro.mentionmybiz.activities.OnPopUpMenuClosedListener;
import co.renlatro.mentionmybiz.activities.OnToolbarChangesListener;
import co.renlatro.mentionmybiz.adapters.BusinessEndorsementsAdapter;
import co.renlatro.mentionmybiz.adapters.BusinessProfilePhotosAdapter;
import co.renlatro.mentionmybiz.adapters.FriendsMentionsAdapter;
import co.renlatro.mentionmybiz.adapters.ReviewsAdapter;
import co.renlatro.mentionmybiz.managers.AnalyticsManager;
import co.renlatro.mentionmybiz.managers.GuestModeActionManager;
import co.renlatro.mentionmybiz.services.BusinessService;
import co.renlatro.mentionmybiz.services.MentionService;
import co.renlatro.mentionmybiz.services.UserService;
import co.renlatro.mentionmybiz.services.location.FusedLocationHelper;
import co.renlatro.mentionmybiz.utils.BadgeProvider;
import co.renlatro.mentionmybiz.utils.ConnectionUtils;
import co.renlatro.mentionmybiz.utils.KeyboardUtils;
import co.renlatro.mentionmybiz.utils.LinksUtil;
import co.renlatro.mentionmybiz.utils.SharedPreferencesUtils;
import co.renlatro.mentionmybiz.utils.Utils;
import co.renlatro.mentionmybiz.utils.ValidatingUtils;
import co.renlatro.mentionmybiz.view.dialogs.IncentiveAlertDialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class BusinessProfileFragment extends BaseFragment implements ICampaignContactDetailsEventsHandler,
        IMentionDetailsEventsHandler, IUserRetrieveEventsHandler, ILoyaltyCardAddedEventsHandler,
        IBusinessDetailsEventsHandler, IBusinessEndorsementsEventsHandler, IEmployeeEndorsementsEventsHandler,
        ILeaveContactDetailsEventsHandler, IEmployeesRequest, SearchableFragment, OnPopUpMenuClosedListener,
        BusinessProfilePhotosAdapter.OnBusinessPhotoClick, PopupFragmentListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Arguments key for the BottomBarTabs value. onStart and the refer flows read it through
     * getArguments().getSerializable, so the fragment needs an arguments Bundle holding it before
     * it starts.
     */
    public static final String BOTTOM_TAB_KEY = "BUSINESS_PROFILE_BOTTOM_TAB_KEY";
    /**
     * Zoom level passed to CameraUpdateFactory.newLatLngZoom in setupMap.
     */
    public static final int GOOGLE_MAPS_ZOOM_VALUE = 15;
    @BindView(R.id.business_logo_iv)
    ImageView ivBusinessLogo;
    @BindView(R.id.business_logo_ll)
    FrameLayout businessLogoLayout;
    @BindView(R.id.fragment_business_profile_mapview)
    MapView mapView;
    @BindView(R.id.fragment_business_profile_btn_address)
    Button btnAddress;
    @BindView(R.id.fragment_business_profile_btn_opened_hours)
    Button btnOpenedHours;
    @BindView(R.id.fragment_business_profile_btn_phone_number)
    Button btnPhoneNumber;
    @BindView(R.id.fragment_business_profile_btn_get_loyalty_card)
    Button btnGetLoyaltyCard;
    @BindView(R.id.fragment_business_profile_btn_website)
    Button btnWebsite;
    @BindView(R.id.fragment_business_view_separator_under_opened_hours)
    View viewOpenedHours;
    @BindView(R.id.fragment_business_view_separator_under_phone_number)
    View viewSeparatorPhone;
    /**
     * Shown and hidden together with btnWebsite in setupBusinessLogoIcon, depending on whether the
     * business has a website.
     */
    @BindView(R.id.fragment_business_view_separator_under_loyalty_card)
    View viewWebsiteDivider;
    /**
     * Its visibility is set only by onCanCheckInSuccess, so it keeps its layout default until a
     * can-check-in result arrives.
     */
    @BindView(R.id.fragment_business_profile_check_in)
    View viewCheckIn;
    @BindView(R.id.fragment_business_profile_rb_rating)
    RatingBar rbRating;
    @BindView(R.id.fragment_business_profile_rv_mentioned_by_friends)
    RecyclerView rvMentionedByFriends;
    @BindView(R.id.fragment_business_profile_rv_business_endorsements)
    RecyclerView rvBusinessEndorsements;
    @BindView(R.id.fragment_business_profile_rv_employee_endorsements)
    RecyclerView rvEmployeeEndorsements;
    @BindView(R.id.fragment_business_profile_rv_reviews)
    RecyclerView rvReviews;
    @BindView(R.id.fragment_business_profile_rv_photos)
    RecyclerView rvPhotos;
    @BindView(R.id.fragment_business_profile_tv_address_name)
    TextView tvPlaceName;
    @BindView(R.id.fragment_business_profile_tv_friends_mentions_details)
    TextView tvFriendsMentions;
    @BindView(R.id.fragment_business_profile_tv_endorsements)
    TextView tvEndorsements;
    @BindView(R.id.fragment_business_profile_tv_no_photos)
    TextView tvNoPhotos;
    @BindView(R.id.fragment_business_profile_btn_select_employee)
    Button btnSelectEmployee;
    @BindView(R.id.fragment_business_profile_view_profile)
    View viewProfileView;
    @BindView(R.id.layout_no_employee_endorsements)
    View noEmployeeEndorsements;
    @BindView(R.id.layout_no_business_endorsements)
    View noBusinessEndorsements;
    @BindView(R.id.fragment_business_profile_layout_reviews)
    View viewReviews;
    @BindView(R.id.view_incentives_ll)
    LinearLayout llIncentives;
    /**
     * These four referral views belong to the dialog that showReferralDialog inflates; they stay
     * null until it first runs, and each new referral dialog replaces them. setupLayouts,
     * setupNoSubscriberViews and handleAcceptReferralView check for null before using them.
     */
    private LinearLayout layoutReferralView = null;
    private TextView tvReferredBy = null;
    private Button btnAcceptAndSave = null;
    private Button btnLeaveContacts = null;
    /**
     * Created once in onCreate and reused by every filterReviewsByRatingAndShow call, which
     * refreshes it with the current filtered list.
     */
    private ReviewsAdapter reviewsAdapter;
    /**
     * Keys under which onSaveInstanceState stores the state that setupSavedInstanceState reads
     * back after recreation.
     */
    private static final String SELECTED_POSITION = "SELECTED_POSITION";
    private static final String IS_REFER_ACCEPTED = "IS_REFER_ACCEPTED";
    private static final String IS_REFER_CONTACTS_LEFT = "IS_REFER_CONTACTS_LEFT";
    private static final String DEEP_LINK_TYPE_2 = "DEEP_LINK_TYPE";
    /**
     * Hint texts for the name, email and phone fields of the leave-contacts dialog.
     */
    private static final String CONTACTS_NAME = "name";
    private static final String CONTACTS_EMAIL = "e-mail";
    private static final String CONTACTS_PHONE = "phone";
    private static final int POSITION_OF_SUNDAY_IN_WEEK_LIST = 6;
    private static final String MAP_VIEW_STATE = "mapViewSaveState";
    /**
     * Margins for the contact fields. LinearLayout.LayoutParams takes raw pixels, so the visible
     * inset changes with screen density.
     */
    private static final int ALERT_DIALOG_ET_MARGIN_LEFT = 40;
    private static final int ALERT_DIALOG_ET_MARGIN_RIGHT = 40;
    private static final String BUSINESS = "BUSINESS";
    private static final String LOYALTY_CARD = "LOYALTY_CARD";
    /**
     * Reviews rated below this value are removed before the reviews list is shown.
     */
    private static final int MIN_REVIEW_RATING = 3;
    /**
     * setupTvBusinessOpenedHours leaves the button text unchanged when today's entry contains this
     * word, and otherwise shows the entry from the first COLUMN character onward.
     */
    private static final String IS_CLOSED_TEXT = "Closed";
    private static final String COLUMN = ":";
    /**
     * The endorse codes and the refer codes share the values 0 and 1. The isReferUs flag passed
     * next to them through showOptionsDialog and handleItemSelection decides which switch reads
     * them.
     */
    private static final int ENDORSE_OUR_BUSINESS = 0;
    private static final int ENDORSE_OUR_STAFF = 1;
    private static final int REFER_OUR_BUSINESS = 0;
    private static final int REFER_OUR_STAFF = 1;

    private ReplaceableFragments replaceableFragments;
    private Business business;
    private OnToolbarChangesListener onToolbarChangesListener;
    private OnGuestModeClickListener onGuestModeClickListener;
    /**
     * Last can-check-in result. It is cleared on error, and performCheckInOnLoyaltyCard returns
     * early while it is null.
     */
    private CanCheckInResult selectedForCheckIn;
    /**
     * Place of the shown business. It is set through setPlaceId or setPlaceAndMention, or taken
     * from the details response while still null, and it is sent with the can-check-in request and
     * compared against the user's mentions.
     */
    private String placeId;
    /**
     * The dialog fields are kept so that onPause, onStop and hidePopups can dismiss whichever
     * dialogs are still showing.
     */
    private AlertDialog businessOptionsDialog;
    private AlertDialog unableToCheckInDialog;
    private AlertDialog continueVisitingDialog;
    private AlertDialog employeesPopupDialog;
    private AlertDialog stampDialog;
    private AlertDialog referredByDialog;
    private AlertDialog leaveContactsDialog;
    private LoyaltyCard loyaltyCard;
    /**
     * Built by getAllEmployeesMap with one entry for each employee in employeeList, holding an
     * empty list when that employee has no endorsements; it is handed on when the user endorses
     * staff.
     */
    private Map<Employee, List<EndorsementDetails>> allEmployeesEndorsementsMap = new HashMap<>();
    private List<Employee> employeeList = new ArrayList<>();
    /**
     * Only its last element's URL is used, by getImageUrl for the stamp and continue-visiting
     * dialogs; while the list is empty those dialogs show the launcher icon.
     */
    private List<EventStamp> eventStamps = new ArrayList<>();
    /**
     * Reviews whose time has already been scaled to milliseconds. filterReviewsByRatingAndShow can
     * run more than once for the same Reviews objects, because updateViews runs on each start and
     * each details event; this set stops a review from being multiplied by 1000 a second time.
     * Membership is decided by identity, not equals, so each distinct object is tracked on its
     * own.
     */
    private final Set<Reviews> convertedReviews = Collections.newSetFromMap(new IdentityHashMap<Reviews, Boolean>());
    private IncentiveAlertDialog incentiveDialog;
    /**
     * True when the stored user's cards include one for this place; handleOnLoyaltyCard then opens
     * that card instead of requesting a new one.
     */
    private boolean isLoyaltyCardAdded;
    /**
     * Index into employeeList of the employee whose endorsements are shown. It is set by the
     * selection dialog, saved across recreation and used directly as a list index, so it has to
     * stay below employeeList.size().
     */
    private int selectedPosition;
    /**
     * Set only through the public setters; together with the session flags below they decide which
     * referral controls appear and whether the referral dialog is closed.
     */
    private boolean isFromPopUp;
    private boolean isSavedToMyReferrals;
    /**
     * Text shown in the referral dialog. While it is non-null, each details event tries to open
     * the dialog; the dialog's close button sets it back to null.
     */
    private String referredByText;
    private String mentionId;
    /**
     * Set once the referral has been accepted or contact details have been left. Both survive
     * recreation and are used to hide the matching buttons and to skip the referral dialog.
     */
    private boolean isReferAcceptedInCurrentSession;
    private boolean isReferContactsLeftInCurrentSession;
    /**
     * Decides where entered contact details go: CAMPAIGN and MENTION send different requests and
     * null sends none. MENTION also enables the deep-link referral views.
     */
    private LinksUtil.DEEP_LINK_TYPE deepLinkType;
    /**
     * String forms of the last coordinates sent with a can-check-in request; saveCoordinates
     * compares new fixes against them.
     */
    private String fusedLatitude = null;
    private String fusedLongitude = null;
    /**
     * Connected when business details arrive and disconnected in onStop.
     */
    private FusedLocationHelper fusedLocationHelper;
    /**
     * Stays true until the first location fix after onStart has been handled; later fixes are
     * ignored.
     */
    private boolean isNeedLocationUpdate = true;

    /**
     * Returns a fragment with no arguments. The caller still has to add the BOTTOM_TAB_KEY
     * argument and call one of the business setters before the fragment starts.
     */
    public static BusinessProfileFragment newInstance() {
        return new BusinessProfileFragment();
    }

    /**
     * The three casts tie this fragment to its host: navigation goes through replaceableFragments,
     * the toolbar through onToolbarChangesListener and guest-mode handoffs through
     * onGuestModeClickListener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        replaceableFragments = (ReplaceableFragments) context;
        onToolbarChangesListener = (OnToolbarChangesListener) context;
        onGuestModeClickListener = (OnGuestModeClickListener) context;
    }

    /**
     * setupSavedInstanceState runs here before any view is bound, so mapView is still null and
     * only the saved fields are restored; onCreateView calls it again to give the map its saved
     * bundle. The fragment is passed to FusedLocationHelper three times because it implements the
     * connection, failure and location callbacks itself.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupSavedInstanceState(savedInstanceState);
        fusedLocationHelper = new FusedLocationHelper(getContext(), BusinessProfileFragment.this,
                BusinessProfileFragment.this, BusinessProfileFragment.this);
        reviewsAdapter = new ReviewsAdapter();
    }

    /**
     * Views are bound first because every later step reads bound fields. The default guest action
     * is stored only when none is pending, so an action recorded earlier is not overwritten. For
     * users outside guest mode the current user is requested, and onUserRetrieved writes it to
     * preferences.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_business_profile, container, false);
        ButterKnife.bind(this, view);
        setupSavedInstanceState(savedInstanceState);
        changeToolbarIndicator();
        onToolbarChangesListener.changeToolbarTitle(getResources()
                .getString(R.string.mmb_fragment_business_profile_title));
        setDefaultBusinessProfileActionIfNeeded();
        setGuestModeBackPressedAction("ACTION_BACK_PRESSED_BUSINESS_PROFILE");

        if (!isUserInGuestMode()) {
            getCurrentUser();
        }
        return view;
    }

    /**
     * The MapView writes into its own Bundle, nested under MAP_VIEW_STATE, which
     * setupSavedInstanceState later hands to mapView.onCreate. Business and LoyaltyCard are stored
     * as Parcelables and the deep-link type as a Serializable enum.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mapView != null) {
            Bundle mapViewSaveState = new Bundle(outState);
            mapView.onSaveInstanceState(mapViewSaveState);
            outState.putBundle(MAP_VIEW_STATE, mapViewSaveState);
        }
        outState.putParcelable(BUSINESS, business);
        outState.putParcelable(LOYALTY_CARD, loyaltyCard);
        outState.putInt(SELECTED_POSITION, selectedPosition);
        outState.putBoolean(IS_REFER_ACCEPTED, isReferAcceptedInCurrentSession);
        outState.putBoolean(IS_REFER_CONTACTS_LEFT, isReferContactsLeftInCurrentSession);
        outState.putSerializable(DEEP_LINK_TYPE_2, deepLinkType);
        super.onSaveInstanceState(outState);
    }

    /**
     * Each start reloads the business through getBusinessInfo, so the data shown after returning
     * from another screen is refreshed. getArguments() must be non-null here because the bottom
     * tab is read from it.
     */
    @Override
    public void onStart() {
        super.onStart();
        SharedPreferencesUtils.setDeepLinking(getContext(), false);
        AnalyticsManager.getInstance(getContext()).trackBusinessProfileScreen();
        handleBottomBarTabSelection((BottomBarTabs) getArguments().getSerializable(BOTTOM_TAB_KEY));
        onToolbarChangesListener.hideSearchToolbarIcon();
        // Re-arms the location check and forgets the last coordinates sent, so the first fix after
        // each start triggers a can-check-in request.
        isNeedLocationUpdate = true;
        fusedLatitude = null;
        getBusinessInfo();
    }

    /**
     * MapView expects its host to forward onCreate, onResume, onPause, onDestroy, onLowMemory and
     * onSaveInstanceState; each forward here checks for null because mapView exists only after
     * binding.
     */
    @Override
    public void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
        super.onResume();
    }

    /**
     * The incentive, referral and leave-contacts dialogs are closed here together with the
     * progress dialog; the other dialogs are closed in onStop by dismissDialogs.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
        if (incentiveDialog != null) {
            incentiveDialog.hideDialog();
        }
        if (referredByDialog != null) {
            referredByDialog.dismiss();
        }
        if (leaveContactsDialog != null) {
            leaveContactsDialog.dismiss();
        }
        hideProgressDialog();
    }

    /**
     * Disconnecting the location helper pairs with the connect call in onBusinessDetailsReceived,
     * which runs again after the next start has reloaded the details.
     */
    @Override
    public void onStop() {
        super.onStop();
        dismissDialogs();

        if (fusedLocationHelper != null) {
            fusedLocationHelper.disconnect();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    /**
     * Location updates start once the client connects; the fixes arrive in onLocationChanged.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        if (fusedLocationHelper != null) {
            fusedLocationHelper.requestLocationUpdates();
        }
    }

    /**
     * A suspended or failed connection only hides the progress dialog; no retry is made here, so
     * no can-check-in request goes out until the helper connects again.
     */
    @Override
    public void onConnectionSuspended(int i) {
        hideProgressDialog();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult result) {
        hideProgressDialog();
    }

    /**
     * Only the first fix after onStart reaches saveCoordinates; the flag is cleared either way, so
     * this path sends at most one can-check-in request per start.
     */
    @Override
    public void onLocationChanged(Location location) {
        if (isNeedLocationUpdate) {
            saveCoordinates(location.getLatitude(), location.getLongitude());
        }
        isNeedLocationUpdate = false;
    }

    /**
     * Opens the incentives dialog only when the business has at least one incentive flag set;
     * setupIncentivesView shows this layout only for active subscribers with incentives.
     */
    @OnClick(R.id.view_incentives_ll)
    public void onIncentiveViewClick() {
        handleOnIncentiveViewClick();
    }

    /**
     * Shows the refer-us choices, or in guest mode stores ACTION_BUSINESS_REFER_US and hands off
     * to the host.
     */
    @OnClick(2131230940)
    public void onMentionUsClick(View view) {
        handleOnMentionUsClick();
    }

    /**
     * Opens the matching loyalty card for check-in, or in guest mode stores
     * ACTION_BUSINESS_CHECK_IN; the tap is tracked in both cases.
     */
    @OnClick(R.id.fragment_business_profile_check_in)
    public void onCheckInClick() {
        handleOnCheckInClick();
    }

    /**
     * Shows the endorse-us choices, or in guest mode stores ACTION_BUSINESS_ENDORSE_US and hands
     * off to the host.
     */
    @OnClick(2131230936)
    public void onEndorseUsClick(View view) {
        handleOnEndorseUsClick();
    }

    /**
     * Opens the profile of the employee currently chosen in the employee selector.
     */
    @OnClick(R.id.fragment_business_profile_view_profile)
    public void onViewMyProfileClick(View view) {
        handleViewMyProfileClick();
    }

    /**
     * Builds a driving-directions URI to the business coordinates and targets the maps app by
     * class name. Any exception, such as ActivityNotFoundException when that app is not installed
     * or a NullPointerException while business is null, is caught and dropped, so the tap then
     * does nothing.
     */
    @OnClick(R.id.fragment_business_profile_btn_address)
    public void onAddressButtonClick(View view) {
        try {
            AnalyticsManager.getInstance(getContext()).trackOnAddressClick();

            String uri = "http://maps.google.com/maps?f=d&daddr=" + business.getLatitude() + "," +
                    business.getLongitude() + "&dirflg=d&layer=t";
            Intent intent2 = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
            intent2.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
            startActivity(intent2);
        } catch (Exception e) {
        }
    }

    /**
     * A tel: URI with ACTION_VIEW opens the dialer with the number filled in and places no call by
     * itself.
     */
    @OnClick(R.id.fragment_business_profile_btn_phone_number)
    public void onPhoneButtonClick(View view) {
        if (business != null && business.getPhoneNumber() != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("tel:" + business.getPhoneNumber()));
            startActivity(intent);
        }
    }

    @OnClick(R.id.fragment_business_profile_btn_get_loyalty_card)
    public void onGetLoyaltyCardClick() {
        handleOnLoyaltyCardClick();
    }

    /**
     * Reachable only while btnWebsite is visible, which setupBusinessLogoIcon allows only for a
     * non-null website; Uri.parse takes the value exactly as stored.
     */
    @OnClick(R.id.fragment_business_profile_btn_website)
    public void onWebsiteClick() {
        AnalyticsManager.getInstance(getContext()).trackOnViewWebsiteClick();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(business.getWebsite()));
        startActivity(intent);
    }

    /**
     * The adapter reports a position in business.getPhotos(); the URLs are collected in that same
     * order, so the position points at the same photo inside BusinessPhotosActivity.
     */
    @Override
    public void onPhotoClicked(int position) {
        ArrayList<String> imagesArray = new ArrayList<>();
        for (Photo photo : business.getPhotos()) {
            imagesArray.add(photo.getPhotoUrl());
        }

        Intent intent = new Intent(getContext(), BusinessPhotosActivity.class);
        intent.putStringArrayListExtra(BusinessPhotosActivity.URLS_ARRAY, imagesArray);
        intent.putExtra(BusinessPhotosActivity.CLICKED_POSITION, position);
        intent.putExtra(BusinessPhotosActivity.BUSINESS_NAME, business.getName());
        startActivity(intent);
    }

    /**
     * Replaces the user stored in preferences with the fresh copy from UserService.
     */
    @Subscribe
    @Override
    public void onUserRetrieved(OnUserRetrievedEvent event) {
        handleUserRetrievedEvent(event.getUser());
    }

    /**
     * A failed user refresh is ignored, so the previously stored user stays in preferences.
     */
    @Subscribe
    @Override
    public void onUserRetrieveError(OnUserRetrieveErrorEvent event) {
    }

    /**
     * Central step of the loading chain. The business is filled from the response, the location
     * helper connects so a can-check-in request can follow, the views are redrawn, and follow-up
     * requests go out. Endorsements and employees are requested when either a mention id or a
     * place id is known, mention details only when the referral text is still unknown, and the
     * referral dialog opens when that text is known. The location permission request comes last
     * and leads to the map setup.
     */
    @Subscribe
    @Override
    public void onBusinessDetailsReceived(OnBusinessDetailsReceivedEvent event) {
        if (event.getBusinessDetails() != null) {
            if (event.getBusinessDetails().getBusinessDetailsResult() != null) {
                if (event.getBusinessDetails().getBusinessDetailsResult() != null) {
                    // A business passed in earlier or restored from saved state is kept and filled
                    // from the details instead of being replaced.
                    if (business == null) {
                        business = new Business();
                    }

                    business.fillWithBusinessDetails(event.getBusinessDetails().getBusinessDetailsResult());

                    // A place id set through a setter takes precedence over the one from the
                    // response.
                    if (placeId == null) {
                        placeId = business.getPlaceId();
                    }

                    fusedLocationHelper.connect();
                    updateViews();

                    if (mentionId != null || placeId != null) {
                        if ((mentionId != null) && (referredByText == null)) {
                            getMentionDetails(mentionId);
                        }
                        getBusinessEndorsements();
                        getEmployees();
                    }
                    if (referredByText != null) {
                        showReferralDialog();
                    }
                    requestAccessFineLocationPermission();
                }
            }
        }
    }

    /**
     * Only hides the progress dialog; the screen keeps whatever updateViews last drew.
     */
    @Subscribe
    @Override
    public void onBusinessDetailsError(OnBusinessDetailsErrorEvent event) {
        hideProgressDialog();
    }

    @Subscribe
    @Override
    public void onMentionDetailsError(OnGetMentionDetailsErrorEvent event) {
    }

    /**
     * A non-empty result list shows the first result's endorsement details; an empty list shows
     * placeholder badges and the no-endorsements message.
     */
    @Subscribe
    @Override
    public void onBusinessEndorsementsReceived(OnBusinessEndorsementsReceivedEvent event) {
        if (event.getBusinessEndorsement().getBusinessEndorsementResult().size() != 0) {
            updateBusinessEndorsementsViews(event.getBusinessEndorsement().getBusinessEndorsementResult());
        } else {
            showNoBusinessEndorsementsUI();
        }
    }

    /**
     * The error handlers of this chain hide the progress dialog that getBusinessDetails and
     * getBusinessEndorsements showed, and display the server message.
     */
    @Subscribe
    @Override
    public void onBusinessEndorsementsError(OnBusinessEndorsementsErrorEvent event) {
        hideProgressDialog();
        showMessage(event.getErrorMessage());
    }

    /**
     * Last step of the details, employees and employee endorsements chain, so the progress dialog
     * is hidden here. A fresh adapter is attached each time; a missing or empty list shows
     * placeholder badges, otherwise the selected employee's endorsements are shown. The
     * select-employee button is set up in both cases.
     */
    @Subscribe
    @Override
    public void onEmployeeEndorsementsReceivedEvent(OnEmployeeEndorsementsReceivedEvent event) {
        BusinessEndorsementsAdapter employeeEndorsementsAdapter = new BusinessEndorsementsAdapter(getContext());
        rvEmployeeEndorsements.setAdapter(employeeEndorsementsAdapter);

        EmployeeEndorsementResponse employeeEndorsementResponse = event.getEmployeeEndorsementResponse();
        if (employeeEndorsementResponse == null || employeeEndorsementResponse.getEmployeeEndorsementResultList() == null
                || employeeEndorsementResponse.getEmployeeEndorsementResultList().isEmpty()) {
            showNoEmployeeEndorsementsUI();
        } else {
            updateEmployeeEndorsementsViews(event.getEmployeeEndorsementResponse()
                    .getEmployeeEndorsementResultList(), employeeEndorsementsAdapter);
        }
        setupSelectEmployeeButton(employeeEndorsementsAdapter);
        hideProgressDialog();

        // A guest-mode action stored before the handoff is replayed once the user is no longer in
        // guest mode. For example, a stored ACTION_BUSINESS_ENDORSE_US opens the endorse-us
        // options dialog as soon as this event arrives; handleSelectedActionInGuestMode then
        // clears the stored action.
        String action = GuestModeActionManager.getInstance().getSelectedAction();
        if (!isUserInGuestMode()) {
            handleSelectedActionInGuestMode(action);
        }
    }

    @Subscribe
    @Override
    public void onEmployeeEndorsementsErrorEvent(OnEmployeeEndorsementsErrorEvent event) {
        hideProgressDialog();
        showMessage(event.getErrorMessage());
    }

    /**
     * Employee endorsements are requested only after the employee list is stored, because
     * getAllEmployeesMap matches the endorsements against that list by id.
     */
    @Subscribe
    @Override
    public void onEmployeesReceivedEvent(OnEmployeesReceivedEvent event) {
        employeeList = event.getResponse();
        getEmployeeEndorsements();
    }

    @Subscribe
    @Override
    public void onEmployeesErrorEvent(OnEmployeesErrorEvent event) {
        hideProgressDialog();
        showMessage(event.getErrorMessage());
    }

    /**
     * Success of the mention contact-details request; the campaign variant below ends in the same
     * handler.
     */
    @Subscribe
    @Override
    public void onContactDetailsAdded(OnContactDetailsAddedSuccessfullyEvent event) {
        handleContactDetailsAdded();
    }

    @Subscribe
    @Override
    public void onContactDetailsError(OnContactDetailsEventError e) {
        hideProgressDialog();
        showMessage(e.getErrorMessage());
    }

    /**
     * Shows the card that was just added, looked up in the card list returned by the service.
     */
    @Subscribe
    @Override
    public void onLoyaltyCardAdded(OnLoyaltyCardAddedEvent event) {
        handleOnLoyaltyCardAddedResponse(event.getResponse());
    }

    /**
     * Only hides the progress dialog; no card is shown and isLoyaltyCardAdded is left unchanged.
     */
    @Subscribe
    @Override
    public void onLoyaltyCardAddedError(OnLoyaltyCardAddedErrorEvent event) {
        hideProgressDialog();
    }

    /**
     * The referral text in the mention details updates the referral dialog's views when that
     * dialog has been inflated.
     */
    @Subscribe
    @Override
    public void onMentionDetailsReceived(OnGetMentionDetailsReceivedEvent event) {
        handleMentionDetailsResponse(event.getDetails());
    }

    @Subscribe
    @Override
    public void onCampaignContactsSuccess(OnCampaignContactDetailsAddedSuccessfullyEvent event) {
        handleContactDetailsAdded();
    }

    @Subscribe
    @Override
    public void onCampaignContactsError(OnCampaignContactDetailsEventError e) {
        hideProgressDialog();
        showMessage(e.getErrorMessage());
    }

    /**
     * The check-in view is shown only when the result carries an event sponsor id; a null result
     * or a missing sponsor id hides it.
     */
    @Subscribe
    public void onCanCheckInSuccess(OnCanCheckInBusinessSuccessEvent event) {
        selectedForCheckIn = event.getCanCheckInResult();
        if (selectedForCheckIn != null && selectedForCheckIn.getEventSponsorId() != null) {
            viewCheckIn.setVisibility(View.VISIBLE);
        } else {
            viewCheckIn.setVisibility(View.GONE);
        }
    }

    /**
     * Clearing the result makes a later check-in tap do nothing, while viewCheckIn keeps its last
     * visibility.
     */
    @Subscribe
    public void onCanCheckInError(OnCheckInErrorEvent event) {
        selectedForCheckIn = null;
        hideProgressDialog();
    }

    /**
     * If any of the user's mentions has this placeId, the continue-visiting dialog appears. For
     * example, with mentions for places A and B while placeId is B, the loop stops at B and that
     * dialog shows; with no match or a null list, the stamp dialog offers a referral instead.
     */
    @Subscribe
    public void onMentionReceivedSuccessEvent(OnMentionsReceivedEvent event) {
        hideProgressDialog();

        List<MentionResponse> mentions = event.getMentions();
        boolean isBusinessMentioned = false;
        if (mentions != null) {
            for (MentionResponse mention : mentions) {
                if (mention.getPlaceId().equals(placeId)) {
                    isBusinessMentioned = true;
                    break;
                }
            }
        }

        if (isBusinessMentioned) {
            showContinueVisitingDialog();
        } else {
            showStampDialog();
        }
    }

    @Subscribe
    public void onMentionReceivedErrorEvent(OnMentionsErrorEvent event) {
        hideProgressDialog();
    }

    /**
     * Stores HOME_FRAGMENT as the guest-mode action before the host swaps in the home screen.
     */
    @Override
    public void onSearchRequested() {
        setGuestModeAction("HOME_FRAGMENT");
        replaceableFragments.replaceHomeFragment();
    }

    @Override
    public void setTitle() {
        onToolbarChangesListener.changeToolbarTitle(getResources()
                .getString(R.string.mmb_fragment_business_profile_title));
    }

    /**
     * Assumes the host activity is MainActivity; any other host makes this cast throw
     * ClassCastException.
     */
    @Override
    public void changeToolbarIndicator() {
        ((MainActivity) getActivity()).setupBackButton();
    }

    /**
     * Only the employee selection dialog is closed here; the other dialogs follow the onPause and
     * onStop paths.
     */
    @Override
    public void hidePopups() {
        if (employeesPopupDialog != null) {
            employeesPopupDialog.dismiss();
        }
    }

    /**
     * Coordinates are compared as the strings from String.valueOf. After onStart clears
     * fusedLatitude, a fix of 51.5, -0.12 gives "51.5" and "-0.12", which differ from the stored
     * values, so both are stored and a can-check-in request is sent; the same fix arriving again
     * sends nothing.
     */
    private void saveCoordinates(double latitude, double longitude) {
        String lat = String.valueOf(latitude);
        String lon = String.valueOf(longitude);

        if (!lat.equals(fusedLatitude) || !lon.equals(fusedLongitude)) {
            fusedLatitude = lat;
            fusedLongitude = lon;

            performCanCheckInInBusinessRequest(fusedLatitude, fusedLongitude);
        }
    }

    /**
     * Runs twice per creation: from onCreate, when mapView is still null and only the fields are
     * restored, and from onCreateView, when the bound MapView receives the nested map bundle, or
     * null on a fresh start. Restoring the fields twice sets the same values.
     */
    private void setupSavedInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            Bundle mapViewSaveState = savedInstanceState != null ?
                    savedInstanceState.getBundle(MAP_VIEW_STATE) : null;
            if (mapView != null) {
                mapView.onCreate(mapViewSaveState);
            }
            business = savedInstanceState.getParcelable(BUSINESS);
            loyaltyCard = savedInstanceState.getParcelable(LOYALTY_CARD);
            selectedPosition = savedInstanceState.getInt(SELECTED_POSITION);
            isReferAcceptedInCurrentSession = savedInstanceState.getBoolean(IS_REFER_ACCEPTED);
            isReferContactsLeftInCurrentSession = savedInstanceState.getBoolean(IS_REFER_CONTACTS_LEFT);
            deepLinkType = (LinksUtil.DEEP_LINK_TYPE) savedInstanceState.getSerializable(DEEP_LINK_TYPE_2);
        } else {
            if (mapView != null) {
                mapView.onCreate(savedInstanceState);
            }
        }
    }

    /**
     * builder.show() creates and shows the dialog first, so its buttons can be found through
     * businessOptionsDialog. The first button carries the business code and the second the staff
     * code, REFER_ or ENDORSE_ depending on isReferUs, and both go to
     * getOnOptionsDialogClickListener.
     */
    private void showOptionsDialog(String title, String firstItem, String secondItem, boolean isReferUs) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View popupView = LayoutInflater.from(getContext())
                .inflate(R.layout.alert_dialog_business_options, null);
        builder.setView(popupView);
        businessOptionsDialog = builder.show();

        setupOptionsDialogViews(popupView, title, firstItem, secondItem);

        businessOptionsDialog
                .findViewById(R.id.alert_dialog_business_options_btn_first)
                .setOnClickListener(getOnOptionsDialogClickListener(businessOptionsDialog,
                        isReferUs ? REFER_OUR_BUSINESS : ENDORSE_OUR_BUSINESS, isReferUs));

        businessOptionsDialog
                .findViewById(R.id.alert_dialog_business_options_btn_second)
                .setOnClickListener(getOnOptionsDialogClickListener(businessOptionsDialog,
                        isReferUs ? REFER_OUR_STAFF : ENDORSE_OUR_STAFF, isReferUs));

        businessOptionsDialog
                .findViewById(R.id.alert_dialog_business_options_btn_cancel)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        businessOptionsDialog.dismiss();
                    }
                });
        businessOptionsDialog.show();
    }

    /**
     * The dialog cannot be cancelled by tapping outside or pressing back; the refer button opens
     * the mention screen for this business on the tab from the arguments, and close dismisses it.
     * The icon loads after the dialog is shown, from the last event stamp or the launcher icon.
     */
    private void showStampDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View dialog = LayoutInflater.from(getContext())
                .inflate(R.layout.alert_dialog_stamp, null);

        ImageView icon = (ImageView) dialog.findViewById(R.id.business_icon_continue_stamp_iv);
        builder.setView(dialog);
        builder.setCancelable(false);
        stampDialog = builder.show();
        stampDialog.findViewById(R.id.alert_dialog_btn_refer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomBarTabs key = (BottomBarTabs) getArguments()
                        .getSerializable(BusinessProfileFragment.BOTTOM_TAB_KEY);
                replaceableFragments.replaceMentionFragment(business, null, true, false,
                        null, null, false, key);
            }
        });

        stampDialog.findViewById(R.id.alert_dialog_btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stampDialog.dismiss();
            }
        });
        stampDialog.show();

        String url = getImageUrl();
        loadBusinessIcon(icon, url);
    }

    /**
     * The layout's default message stays unless a non-empty body is given; the dialog cannot be
     * cancelled and closes only through its cancel button.
     */
    private void showUnableToCheckInDialog(@Nullable String body) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View dialog = LayoutInflater.from(getContext())
                .inflate(R.layout.alert_dialog_unable_to_check_in, null);

        TextView tvMessage = (TextView) dialog.findViewById(R.id.tv_message);

        builder.setView(dialog);
        builder.setCancelable(false);

        if (!TextUtils.isEmpty(body)) {
            tvMessage.setText(body);
        }

        unableToCheckInDialog = builder.show();
        unableToCheckInDialog.findViewById(R.id.alert_dialog_btn_cancel)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        unableToCheckInDialog.dismiss();
                    }
                });

        unableToCheckInDialog.show();
    }

    /**
     * Same pattern as the stamp dialog but with only a close button, used when the user has
     * already mentioned this business.
     */
    private void showContinueVisitingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View dialog = LayoutInflater.from(getContext())
                .inflate(R.layout.alert_dialog_continue_visiting, null);

        ImageView icon = (ImageView) dialog.findViewById(R.id.business_icon_continue_visiting_iv);
        builder.setView(dialog);
        builder.setCancelable(false);
        continueVisitingDialog = builder.show();
        continueVisitingDialog.findViewById(R.id.alert_dialog_btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                continueVisitingDialog.dismiss();
            }
        });
        continueVisitingDialog.show();

        String url = getImageUrl();
        loadBusinessIcon(icon, url);
    }

    /**
     * Four guards keep the dialog from opening: both steps already done, referral accepted while
     * the business offers no incentive, this dialog already showing, or the leave-contacts dialog
     * showing. For example, after accepting a referral at a business with a referral incentive but
     * before leaving contacts, the dialog still opens with only the leave-contacts button visible.
     */
    private void showReferralDialog() {
        if ((isReferAcceptedInCurrentSession) && (isReferContactsLeftInCurrentSession)) return;
        if ((isReferAcceptedInCurrentSession) && (!isIncentiveView())) return;
        if (referredByDialog != null && referredByDialog.isShowing()) return;
        if (leaveContactsDialog != null && leaveContactsDialog.isShowing()) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View dialog = LayoutInflater.from(getContext())
                .inflate(R.layout.alert_dialog_referral, null);
        layoutReferralView = (LinearLayout) dialog.findViewById(R.id.alert_dialog_referred_by_layout);
        tvReferredBy = (TextView) dialog.findViewById(R.id.alert_dialog_referred_by_tv);
        btnAcceptAndSave = (Button) dialog.findViewById(R.id.alert_dialog_referral_btn_save);
        btnLeaveContacts = (Button) dialog.findViewById(R.id.alert_dialog_referral_btn_leave_contact_details);

        // Each button stays visible only while its step has not been done in this session.
        btnAcceptAndSave.setVisibility(isReferAcceptedInCurrentSession ? View.GONE : View.VISIBLE);
        btnLeaveContacts.setVisibility(isReferContactsLeftInCurrentSession ? View.GONE : View.VISIBLE);
        tvReferredBy.setText(referredByText);

        builder.setView(dialog);
        builder.setCancelable(false);
        // Runs after the fields point at the newly inflated views, so it adjusts this dialog's
        // controls rather than an older one's.
        setupBusinessSubscriberView(referredByText);

        referredByDialog = builder.show();
        btnAcceptAndSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleAcceptReferralClick();
            }
        });

        // The referral dialog closes before the contacts flow starts, which opens the
        // leave-contacts dialog or hands off to the host in guest mode.
        btnLeaveContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                referredByDialog.dismiss();
                handleLeaveContactDetailsClick();
            }
        });
        // Clearing referredByText stops later details events and the accept-and-save guest replay
        // from reopening the dialog.
        referredByDialog.findViewById(R.id.alert_dialog_referral_btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                referredByDialog.dismiss();
                referredByText = null;
            }
        });
        referredByDialog.show();
    }

    /**
     * An empty or null URL falls back to the launcher icon; otherwise the URL is passed through
     * Utils.getCorrectUrl before Picasso loads it.
     */
    private void loadBusinessIcon(ImageView icon, String url) {
        if (TextUtils.isEmpty(url)) {
            Picasso.with(getContext()).load(R.drawable.ic_launcher).into(icon);
        } else {
            Picasso.with(getContext()).load(Utils.getCorrectUrl(url)).into(icon);
        }
    }

    private String getImageUrl() {
        String url = null;
        if (eventStamps != null && !eventStamps.isEmpty()) {
            int i = eventStamps.size() - 1;
            url = eventStamps.get(i).getEventStampUrl();
        }
        if (url != null && url.startsWith("http:")) {
            url = "https" + url.substring(4, url.length());
        }
        return url;
    }

    /**
     * The selection is handled before the dialog is dismissed; the position and flag are captured
     * when the listener is built.
     */
    @NonNull
    private View.OnClickListener getOnOptionsDialogClickListener(final AlertDialog dialog, final int position, final boolean isReferUs) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleItemSelection(position, isReferUs);
                dialog.dismiss();
            }
        };
    }

    private void setupOptionsDialogViews(@NonNull View popupView, @NonNull String title, @NonNull String firstItem, @NonNull String secondItem) {
        ((Button) popupView.findViewById(R.id.alert_dialog_business_options_btn_first)).setText(firstItem);
        ((Button) popupView.findViewById(R.id.alert_dialog_business_options_btn_second)).setText(secondItem);
        ((TextView) popupView.findViewById(R.id.alert_dialog_business_options_tv_title))
                .setText(title);
    }

    private void handleItemSelection(int position, boolean isReferUs) {
        if (isReferUs) {
            showCorrectReferUsFragment(position);
        } else {
            showCorrectEndorseUsFragment(position);
        }
    }

    /**
     * Replays the action stored before a guest-mode handoff, then passes the empty string to
     * setGuestModeAction so the same action does not run again on a later event.
     * ACTION_BUSINESS_PROFILE and any unlisted value do nothing before that reset; accept-and-save
     * reopens the referral dialog only while referral text is still known.
     */
    private void handleSelectedActionInGuestMode(@NonNull String action) {
        switch (action) {
            case "ACTION_BUSINESS_ACCEPT_AND_SAVE":
                if (referredByText != null) {
                    showReferralDialog();
                }
                break;
            case "ACTION_BUSINESS_LEAVE_CONTACT_DETAILS":
                handleLeaveContactDetailsClick();
                break;
            case "ACTION_BUSINESS_REFER_US":
                showOptionsDialog(getResources()
                                .getString(R.string.mmb_fragment_business_profile_alert_refer_us_item_refer_us),
                        getString(R.string.mmb_fragment_business_profile_alert_refer_us_item_refer_our_business),
                        getString(R.string.mmb_fragment_business_profile_alert_refer_us_item_refer_team_member), true);
                break;
            case "ACTION_BUSINESS_ENDORSE_US":
                showOptionsDialog(getResources()
                                .getString(R.string.mmb_fragment_business_profile_alert_refer_us_item_endorse_us),
                        getString(R.string.mmb_fragment_business_profile_alert_refer_us_item_endorse_our_business),
                        getString(R.string.mmb_fragment_business_profile_alert_refer_us_item_endorse_team_member), false);
                break;
            case "ACTION_BUSINESS_LOYALTY_CARD_CLICK":
                handleOnLoyaltyCard();
                break;
            case "ACTION_BUSINESS_CHECK_IN":
                performCheckInOnLoyaltyCard();
                break;
            case "ACTION_BUSINESS_PROFILE":
                break;
        }
        setGuestModeAction("");
    }

    /**
     * The business choice opens the mention screen with the place id; the staff choice passes
     * employeeList instead, so the team member can be picked there.
     */
    private void showCorrectReferUsFragment(int position) {
        BottomBarTabs key = (BottomBarTabs) getArguments()
                .getSerializable(BusinessProfileFragment.BOTTOM_TAB_KEY);
        switch (position) {
            case REFER_OUR_BUSINESS:
                replaceableFragments.replaceMentionFragment(business, null, true,
                        false, placeId, null, false, key);
                break;
            case REFER_OUR_STAFF:
                replaceableFragments.replaceMentionFragment(business, employeeList, false,
                        false, null, null, false, key);
                break;
        }
    }

    /**
     * The business choice opens the endorse screen for the business alone; the staff choice also
     * passes employeeList and the per-employee endorsements map built by getAllEmployeesMap.
     */
    private void showCorrectEndorseUsFragment(int position) {
        switch (position) {
            case ENDORSE_OUR_BUSINESS:
                replaceableFragments.replaceEndorseFragment(null, null, business,
                        EndorseFragment.EndorseType.IS_ENDORSE_BUSINESS, null, null,
                        null, false, false);
                break;
            case ENDORSE_OUR_STAFF:
                replaceableFragments.replaceEndorseFragment(employeeList, allEmployeesEndorsementsMap,
                        business, EndorseFragment.EndorseType.IS_ENDORSE_STUFF, null, null, null, false, false);
                break;
        }
    }

    /**
     * The dialog is kept in incentiveDialog so that onPause can hide it.
     */
    private void handleOnIncentiveViewClick() {
        if (isIncentiveView()) {
            incentiveDialog = new IncentiveAlertDialog(getActivity(), business.isNewCustomerIncentive(), business.isReferralIncentive(), business.isEndorsementIncentive());
            incentiveDialog.showAlertDialog();
        }
    }

    /**
     * Pattern shared by the tap handlers: in guest mode the action name is stored and the host is
     * told, so the action can be replayed from handleSelectedActionInGuestMode later; otherwise
     * the action runs at once.
     */
    private void handleOnMentionUsClick() {
        if (isUserInGuestMode()) {
            setGuestModeAction("ACTION_BUSINESS_REFER_US");
            onGuestModeClickListener.onClickInGuestModePerformed();
        } else {
            showOptionsDialog(getResources()
                            .getString(R.string.mmb_fragment_business_profile_alert_refer_us_item_refer_us),
                    getString(R.string.mmb_fragment_business_profile_alert_refer_us_item_refer_our_business),
                    getString(R.string.mmb_fragment_business_profile_alert_refer_us_item_refer_team_member), true);
        }
    }

    /**
     * The tap is tracked for analytics in both the guest and the signed-in branch.
     */
    private void handleOnCheckInClick() {
        if (isUserInGuestMode()) {
            setGuestModeAction("ACTION_BUSINESS_CHECK_IN");
            onGuestModeClickListener.onClickInGuestModePerformed();
        } else {
            performCheckInOnLoyaltyCard();
        }
        AnalyticsManager.getInstance(getContext()).trackOnCheckInFromBusinessProfileClick();
    }

    private void handleOnEndorseUsClick() {
        if (isUserInGuestMode()) {
            setGuestModeAction("ACTION_BUSINESS_ENDORSE_US");
            onGuestModeClickListener.onClickInGuestModePerformed();
        } else {
            showOptionsDialog(getResources()
                            .getString(R.string.mmb_fragment_business_profile_alert_refer_us_item_endorse_us),
                    getString(R.string.mmb_fragment_business_profile_alert_refer_us_item_endorse_our_business),
                    getString(R.string.mmb_fragment_business_profile_alert_refer_us_item_endorse_team_member), false);
        }
    }

    /**
     * Does nothing without employees or when the selected employee has no profile username;
     * selectedPosition indexes employeeList directly.
     */
    private void handleViewMyProfileClick() {
        if (employeeList.isEmpty()) {
            return;
        }
        Employee employee = employeeList.get(selectedPosition);
        if (employee != null && employee.getProfileUsername() != null) {
            replaceableFragments.replaceMyProfile(employee.getProfileUsername(), null, false, null, false, false, BottomBarTabs.HOME);
        }
    }

    /**
     * Guest users are handed off with ACTION_BUSINESS_ACCEPT_AND_SAVE; otherwise the referral is
     * accepted against the views of the currently inflated referral dialog.
     */
    private void handleAcceptReferralClick() {
        if (isUserInGuestMode()) {
            setGuestModeAction("ACTION_BUSINESS_ACCEPT_AND_SAVE");
            onGuestModeClickListener.onClickInGuestModePerformed();
        } else {
            handleAcceptReferral(layoutReferralView, btnAcceptAndSave);
        }
    }

    /**
     * Saves the mention and marks the referral accepted. If contacts are still missing and the
     * business offers an incentive, only the accept button hides so the user can still leave
     * contacts; otherwise the referral dialog closes.
     */
    private void handleAcceptReferral(View layout, Button button1) {
        addBusinessToMyMentions();
        isReferAcceptedInCurrentSession = true;
        if ((!isReferContactsLeftInCurrentSession) && isIncentiveView()) {
            button1.setVisibility(View.GONE);
        } else {
            if (referredByDialog != null && (referredByDialog.isShowing())) {
                referredByDialog.dismiss();
            }
        }
    }

    /**
     * Guest users are handed off with ACTION_BUSINESS_LEAVE_CONTACT_DETAILS; others get the
     * leave-contacts dialog.
     */
    private void handleLeaveContactDetailsClick() {
        if (isUserInGuestMode()) {
            setGuestModeAction("ACTION_BUSINESS_LEAVE_CONTACT_DETAILS");
            onGuestModeClickListener.onClickInGuestModePerformed();
        } else {
            handleEnteredCredentials();
        }
    }

    /**
     * Marks contacts as left. When the referral is neither accepted nor saved and the link is not
     * a campaign, only the leave-contacts button hides, so accepting stays possible; otherwise
     * both buttons and the referral layout hide. The fields it touches are the ones
     * showReferralDialog assigned.
     */
    private void handleContactDetailsAdded() {
        hideProgressDialog();
        hideProgressDialog();
        isReferContactsLeftInCurrentSession = true;
        if ((!isReferAcceptedInCurrentSession) && (!isSavedToMyReferrals) && (deepLinkType == null || deepLinkType != LinksUtil.DEEP_LINK_TYPE.CAMPAIGN)) {
            btnLeaveContacts.setVisibility(View.GONE);
        } else {
            btnAcceptAndSave.setVisibility(View.GONE);
            btnLeaveContacts.setVisibility(View.GONE);
            layoutReferralView.setVisibility(View.GONE);
        }
    }

    /**
     * A null user leaves preferences untouched; otherwise the stored user is deleted and replaced
     * by this one.
     */
    private void handleUserRetrievedEvent(@Nullable User user) {
        if (user == null) {
            return;
        } else {
            SharedPreferencesUtils.deleteUser(getContext());
            SharedPreferencesUtils.saveUserIntoPreferences(user, getContext());
        }
    }

    /**
     * searchForMatchingCard sets loyaltyCard when the returned list holds a card for this place,
     * and the loyalty card screen then opens with that card's id; if nothing matches, the value
     * set before is used.
     */
    private void handleOnLoyaltyCardAddedResponse(@NonNull AddLoyaltyCardResponse response) {
        hideProgressDialog();
        searchForMatchingCard(response.getCardList());
        replaceableFragments.replaceLoyaltyCardFragment(loyaltyCard.getId(), null, null, BottomBarTabs.LOYALTY_CARDS);
    }

    /**
     * Gives a business already in hand; getBusinessInfo then shows it at once and refreshes it by
     * its place id.
     */
    public void setBusinessProfileItem(Business business) {
        this.business = business;
    }

    /**
     * Deep-link entry by mention id; with no place id set, getBusinessInfo loads the business by
     * this mention id.
     */
    public void setMentionId(String mentionId, boolean isFromPopUp, boolean isSavedToMyReferrals,
                             String referredByText, LinksUtil.DEEP_LINK_TYPE deepLinkType) {
        this.mentionId = mentionId;
        this.isFromPopUp = isFromPopUp;
        this.isSavedToMyReferrals = isSavedToMyReferrals;
        this.referredByText = referredByText;
        this.deepLinkType = deepLinkType;
    }

    /**
     * Leaves mentionId, referredByText and deepLinkType as they were.
     */
    public void setPlaceId(String placeId, boolean isFromPopUp, boolean isSavedToMyReferrals) {
        this.placeId = placeId;
        this.isFromPopUp = isFromPopUp;
        this.isSavedToMyReferrals = isSavedToMyReferrals;
    }

    /**
     * Sets both ids; getBusinessInfo then loads by place id, while the mention id is still used
     * for mention details and contact requests.
     */
    public void setPlaceAndMention(String placeId, boolean isFromPopUp, boolean isSavedToMyReferrals,
                                   String mentionId, String referredByText, LinksUtil.DEEP_LINK_TYPE deepLinkType) {
        this.placeId = placeId;
        this.isFromPopUp = isFromPopUp;
        this.isSavedToMyReferrals = isSavedToMyReferrals;
        this.mentionId = mentionId;
        this.referredByText = referredByText;
        this.deepLinkType = deepLinkType;
    }

    /**
     * Chooses how to load: a business already in hand is drawn first and refreshed by its place
     * id; otherwise a mention id without a place id loads by mention, and every other case loads
     * by placeId.
     */
    private void getBusinessInfo() {
        if (business != null) {
            getBusinessAfterSearch();
        } else {
            getBusinessAfterPopupClick();
        }
    }

    /**
     * Drawing before the request lets cached data show at once; the details event redraws with
     * fresh data.
     */
    private void getBusinessAfterSearch() {
        updateViews();
        getBusinessDetails(business.getPlaceId());
    }

    private void getBusinessAfterPopupClick() {
        if (mentionId != null && placeId == null) {
            getBusinessAfterMentionClick();
        } else {
            getBusinessAfterEndorsementsClick();
        }
    }

    private void getBusinessAfterMentionClick() {
        getBusinessDetailsByMentionId();
    }

    private void getBusinessAfterEndorsementsClick() {
        getBusinessDetails(placeId);
    }

    /**
     * Covers the dialogs not handled in onPause; the leave-contacts and incentive dialogs are
     * closed there instead.
     */
    private void dismissDialogs() {
        if (businessOptionsDialog != null && businessOptionsDialog.isShowing()) {
            businessOptionsDialog.dismiss();
        }
        if (employeesPopupDialog != null && employeesPopupDialog.isShowing()) {
            employeesPopupDialog.dismiss();
        }
        if (stampDialog != null && stampDialog.isShowing()) {
            stampDialog.dismiss();
        }
        if (unableToCheckInDialog != null && unableToCheckInDialog.isShowing()) {
            unableToCheckInDialog.dismiss();
        }
        if (continueVisitingDialog != null && continueVisitingDialog.isShowing()) {
            continueVisitingDialog.dismiss();
        }
        if (referredByDialog != null && referredByDialog.isShowing()) {
            referredByDialog.dismiss();
        }
    }

    private void performCheckInOnLoyaltyCard() {
        // The loyalty card is looked up by the event identifier from the last can-check-in result.
        // With no result or no matching card, nothing happens.
        if (selectedForCheckIn == null) {
            return;
        }
        String loyaltyCardId = getLoyaltyCardId(selectedForCheckIn.getEvent().getIdentifier());
        String eventSponsorId = selectedForCheckIn.getEventSponsorId();
        EventBusiness eventBusiness = selectedForCheckIn.getEventBusiness();

        if (!TextUtils.isEmpty(loyaltyCardId)) {
            replaceableFragments.replaceLoyaltyCardFragment(loyaltyCardId, eventSponsorId, eventBusiness, BottomBarTabs.LOYALTY_CARDS);
        }
    }

    /**
     * Returns the id of the stored user's first card whose place id equals the argument, or null
     * when there is no user, no cards or no match. The argument is the receiver of equals, so it
     * must be non-null.
     */
    private String getLoyaltyCardId(String businessPlaceId) {
        User user = SharedPreferencesUtils.getUserFromPreferences(getContext());
        if (user != null && user.getLoyaltyCardsList() != null && !user.getLoyaltyCardsList().isEmpty()) {
            for (LoyaltyCard loyaltyCard : user.getLoyaltyCardsList()) {
                if (businessPlaceId.equals(loyaltyCard.getPlaceId())) {
                    return loyaltyCard.getId();
                }
            }
        }
        return null;
    }

    /**
     * Request for details, just set field in intent with corresponding data.
     */
    private void getBusinessDetails(String placeId) {
        // The progress dialog shown here is hidden by the error handlers or when employee
        // endorsements arrive at the end of the chain. The place id travels under the
        // PARAM_LOYALTY_ID key.
        showProgressDialog(getResources().getString(R.string.loading_text));
        Intent intent = new Intent(getContext(), BusinessService.class);
        intent.setAction("ACTION_BUSINESS_DETAILS");
        intent.putExtra("PARAM_LOYALTY_ID", placeId);

        getContext().startService(intent);
    }

    /**
     * Same request as getBusinessDetails but keyed by mentionId, used when the fragment was opened
     * from a mention without a place id.
     */
    private void getBusinessDetailsByMentionId() {
        showProgressDialog(getResources().getString(R.string.loading_text));
        Intent intent = new Intent(getContext(), BusinessService.class);
        intent.setAction("ACTION_BUSINESS_DETAILS_BY_MENTION_ID");
        intent.putExtra("PARAM_PLACE_MENTION_ID", mentionId);

        getContext().startService(intent);
    }

    /**
     * Sends the current time in milliseconds along with the place id of the loaded business, so
     * business must be non-null.
     */
    private void getBusinessEndorsements() {
        showProgressDialog(getResources().getString(R.string.loading_text));
        Intent intent = new Intent(getContext(), BusinessService.class);
        intent.setAction("ACTION_BUSINESS_ENDORSEMENTS");
        intent.putExtra("PARAM_LOYALTY_ID", business.getPlaceId());
        intent.putExtra("PARAM_CURRENT_DATE_TIME", System.currentTimeMillis());

        getContext().startService(intent);
    }

    /**
     * Saves the mention behind this referral to the user's list; without a connection only the
     * offline notice is shown.
     */
    private void addBusinessToMyMentions() {
        if (ConnectionUtils.isInternetConnection(getContext())) {
            MentionService.startForAddToMyMentions(getContext(), mentionId);
        } else {
            ConnectionUtils.internetConnectionUnavailable(getContext());
        }
    }

    /**
     * No progress dialog here; the one from the details request stays up until employee
     * endorsements arrive or an error hides it.
     */
    private void getEmployees() {
        Intent intent = new Intent(getContext(), BusinessService.class);
        intent.setAction("ACTION_EMPLOYEES");
        intent.putExtra("PARAM_LOYALTY_ID", business.getPlaceId());
        getContext().startService(intent);
    }

    /**
     * Sends the current time in milliseconds with the place id; the reply goes to
     * onEmployeeEndorsementsReceivedEvent.
     */
    private void getEmployeeEndorsements() {
        Intent intent = new Intent(getContext(), BusinessService.class);
        intent.setAction("ACTION_EMPLOYEE_ENDORSEMENTS");
        intent.putExtra("PARAM_LOYALTY_ID", business.getPlaceId());
        intent.putExtra("PARAM_CURRENT_DATE_TIME", System.currentTimeMillis());

        getContext().startService(intent);
    }

    /**
     * Redraws every section from the business field, which must be non-null. Runs before details
     * arrive when a business was handed in, and again in onBusinessDetailsReceived, so each step
     * has to tolerate running twice.
     */
    private void updateViews() {
        setupIncentivesView();
        setupDeepLinkingMentionViews();
        setupLoyaltyCardView();
        setupBusinessLogoIcon();
        rbRating.setRating((float) business.getRating());
        tvPlaceName.setText(business.getName());
        setUpEndorsements(business.getEndorsementsCount());
        setupFriendsMentions();
        setupEndorsementsViews();
        setupReviewsViews();
        btnAddress.setText(business.getAddress());
        setupPhoneNumberView();
        setupPhotosViews();
        setupNoSubscriberViews();
        setupOpenHoursViews();
    }

    /**
     * Example: one friend mention gives "1 FRIEND HAVE MENTIONED THIS BUSINESS", three give "3
     * FRIENDS HAVE MENTIONED THIS BUSINESS". When the list is null or empty, nothing is changed,
     * so the views keep their previous visibility.
     */
    private void setupFriendsMentions() {
        if ((business.getFriendsMentions() != null) && (business.getFriendsMentions().size() != 0)) {
            tvFriendsMentions.setVisibility(View.VISIBLE);
            if (business.getFriendsMentions().size() == 1) {
                tvFriendsMentions.setText(business.getFriendsMentions().size() + " FRIEND HAVE MENTIONED THIS BUSINESS");
            } else {
                tvFriendsMentions.setText(business.getFriendsMentions().size() + " FRIENDS HAVE MENTIONED THIS BUSINESS");
            }
            rvMentionedByFriends.setVisibility(View.VISIBLE);
            rvMentionedByFriends.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            rvMentionedByFriends.setHasFixedSize(true);
            FriendsMentionsAdapter adapter = new FriendsMentionsAdapter(getContext());
            adapter.refreshAdapter(business.getFriendsMentions());
            rvMentionedByFriends.setAdapter(adapter);
        }
    }

    /**
     * Only layout managers are set here; the adapters are attached later by the endorsement event
     * handlers.
     */
    private void setupEndorsementsViews() {
        rvBusinessEndorsements.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvBusinessEndorsements.setHasFixedSize(true);
        rvEmployeeEndorsements.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvEmployeeEndorsements.setHasFixedSize(true);
    }

    /**
     * A missing or empty review list hides the section; otherwise filterReviewsByRatingAndShow
     * trims, sorts and shows it.
     */
    private void setupReviewsViews() {
        List<Reviews> reviewsData = business.getReviews();
        if (reviewsData == null || reviewsData.isEmpty()) {
            viewReviews.setVisibility(View.GONE);
            rvReviews.setVisibility(View.GONE);
        } else {
            filterReviewsByRatingAndShow(reviewsData);
        }
    }

    private void filterReviewsByRatingAndShow(List<Reviews> reviewsData) {
        // This filters and changes the business's own review list in place. Reviews rated below 3
        // are removed, so 3, 4 and 5 remain. Each kept review's time is multiplied by 1000 once, so
        // 1500000000 becomes 1500000000000.
        Iterator<Reviews> it = reviewsData.iterator();
        while (it.hasNext()) {
            Reviews review = it.next();
            if (review.getRating() < MIN_REVIEW_RATING) {
                it.remove();
            } else if (convertedReviews.add(review)) {
                review.setTime(review.getTime() * 1000L);
            }
        }
        // Sorts newest first by comparing r2 against r1. For example, times 2000, 5000 and 3000
        // end up as 5000, 3000, 2000.
        Collections.sort(reviewsData, new Comparator<Reviews>() {
            @Override
            public int compare(Reviews r1, Reviews r2) {
                Long l1 = r1.getTime();
                return Long.valueOf(r2.getTime()).compareTo(l1);
            }
        });
        // Nested scrolling is turned off so the list scrolls with the surrounding page.
        reviewsAdapter.refresh(reviewsData);
        rvReviews.setVisibility(View.VISIBLE);
        rvReviews.setNestedScrollingEnabled(false);
        rvReviews.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvReviews.setAdapter(reviewsAdapter);
        viewReviews.setVisibility(View.VISIBLE);
    }

    /**
     * The logo shows only when a logo image is set; the website button and its divider follow
     * whether a website is set.
     */
    private void setupBusinessLogoIcon() {
        if (business != null && business.getLogoImage() != null) {
            ivBusinessLogo.setVisibility(View.VISIBLE);
            businessLogoLayout.setVisibility(View.VISIBLE);
            Picasso.with(getContext()).load(business.getLogoImage()).into(ivBusinessLogo);
        } else {
            businessLogoLayout.setVisibility(View.GONE);
        }

        if (business != null) {
            if (business.getWebsite() != null) {
                viewWebsiteDivider.setVisibility(View.VISIBLE);
                btnWebsite.setVisibility(View.VISIBLE);
            } else {
                viewWebsiteDivider.setVisibility(View.GONE);
                btnWebsite.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A non-empty number is placed into the call text resource and shown with its separator; an
     * empty or null number hides both.
     */
    private void setupPhoneNumberView() {
        String phoneNumber = business.getPhoneNumber();

        if (!TextUtils.isEmpty(phoneNumber)) {
            btnPhoneNumber.setText(String.format(getString(R.string
                    .mmb_fragment_business_profile_btn_text_call), phoneNumber));
            btnPhoneNumber.setVisibility(View.VISIBLE);
            viewSeparatorPhone.setVisibility(View.VISIBLE);
        } else {
            btnPhoneNumber.setVisibility(View.GONE);
            viewSeparatorPhone.setVisibility(View.GONE);
        }
    }

    /**
     * A null photo list shows the no-photos text; a non-null list, even an empty one, shows the
     * recycler with this fragment as the click target.
     */
    private void setupPhotosViews() {
        rvPhotos.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        if (business.getPhotos() != null) {
            rvPhotos.setVisibility(View.VISIBLE);
            tvNoPhotos.setVisibility(View.GONE);
            BusinessProfilePhotosAdapter photosAdapter = new BusinessProfilePhotosAdapter(getContext(), this);
            photosAdapter.refreshAdapter(business.getPhotos());
            rvPhotos.setAdapter(photosAdapter);
            rvPhotos.setHasFixedSize(true);
        } else {
            rvPhotos.setVisibility(View.GONE);
            tvNoPhotos.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The incentives strip shows only for active subscribers with at least one incentive flag set.
     */
    private void setupIncentivesView() {
        if (business.isActiveSubscriber()) {
            if (isIncentiveView()) {
                llIncentives.setVisibility(View.VISIBLE);
            } else {
                llIncentives.setVisibility(View.GONE);
            }
        } else {
            llIncentives.setVisibility(View.GONE);
        }
    }

    /**
     * Applies only to MENTION deep links that did not come from a popup and are not already saved.
     * Until the referral dialog has been inflated, the buttons are null and setupLayouts does
     * nothing.
     */
    private void setupDeepLinkingMentionViews() {
        if ((mentionId != null) && (!isFromPopUp) &&
                (!isSavedToMyReferrals) && (deepLinkType != null) &&
                (deepLinkType.equals(LinksUtil.DEEP_LINK_TYPE.MENTION))) {
            if (!isReferAcceptedInCurrentSession) {
                setupLayouts(btnAcceptAndSave, layoutReferralView);
            }
            if (!isReferContactsLeftInCurrentSession) {
                setupLayouts(btnLeaveContacts, layoutReferralView);
            }
        }
    }

    /**
     * Shows the referral text only for active subscribers; others keep the layout as it is.
     */
    private void setupSubscriberViews(@NonNull String referredBy) {
        if (business != null && business.isActiveSubscriber()) {
            tvReferredBy.setText(referredBy);
            layoutReferralView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles non-subscribers only, and only once the referral layout exists. Saved referrals
     * without incentives close the referral dialog; saved referrals with incentives hide the
     * referral layout; contacts already left also close the dialog.
     */
    private void setupNoSubscriberViews() {
        if (business == null || business.isActiveSubscriber()) return;
        if (layoutReferralView == null) return;
        if ((isSavedToMyReferrals) && (!isIncentiveView())) {
            if (referredByDialog != null) {
                referredByDialog.dismiss();
            }
            return;
        }
        if ((isSavedToMyReferrals)) {
            layoutReferralView.setVisibility(View.GONE);
        }
        if (isReferContactsLeftInCurrentSession) {
            if (referredByDialog != null) {
                referredByDialog.dismiss();
            }
        }
    }

    /**
     * Opening hours are optional; without them the button and separator keep their layout
     * visibility.
     */
    private void setupOpenHoursViews() {
        if (business == null) {
            return;
        } else {
            OpeningHours openingHours = business.getOpeningHours();
            if (openingHours != null) {
                setupTvBusinessOpenedHours(openingHours.getWeekdayTextList());
                viewOpenedHours.setVisibility(View.VISIBLE);
            }
        }

    }

    private void setupTvBusinessOpenedHours(@Nullable List<String> weekList) {
        if (weekList == null || weekList.isEmpty()) {
            return;
        }

        // The week list starts on Monday, so Sunday is the last entry
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        // Calendar numbers days from Sunday = 1 to Saturday = 7. Sunday gives 0 and maps to 6;
        // Monday gives 1 and becomes 0; Saturday gives 6 and becomes 5.
        int index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (index == 0) {
            index = POSITION_OF_SUNDAY_IN_WEEK_LIST;
        } else {
            index--;
        }

        String workingHoursToday = weekList.get(index);
        // Example: "Monday: 9:00 AM – 5:00 PM" yields ": 9:00 AM – 5:00 PM", starting at the first
        // colon. A day containing "Closed" keeps the button's current text, yet the button is
        // still shown.
        if (!workingHoursToday.contains(IS_CLOSED_TEXT)) {
            String workingTime = workingHoursToday.substring(workingHoursToday.indexOf(COLUMN),
                    workingHoursToday.length());
            btnOpenedHours.setText(String.format(getString(R.string
                    .mmb_fragment_business_profile_opened_today), workingTime));
        }
        btnOpenedHours.setVisibility(View.VISIBLE);
    }

    /**
     * Underlines the button text and reveals the referral layout; a null button, as before the
     * referral dialog exists, leaves both untouched.
     */
    private void setupLayouts(Button btn, LinearLayout layout) {
        if (btn != null) {
            btn.setPaintFlags(btn.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The button shows for loyalty-program businesses, and also when the stored user already holds
     * a card for this place, in which case its text changes to the view-card label. With no stored
     * user, isLoyaltyCardAdded keeps its previous value.
     */
    private void setupLoyaltyCardView() {
        if (business.isLoyaltyProgram()) {
            btnGetLoyaltyCard.setVisibility(View.VISIBLE);
        } else {
            btnGetLoyaltyCard.setVisibility(View.GONE);
        }

        User user = SharedPreferencesUtils.getUserFromPreferences(getContext());

        if (user == null) {
            return;
        }

        List<LoyaltyCard> cardsList = user.getLoyaltyCardsList();

        if (cardsList == null || cardsList.isEmpty()) {
            isLoyaltyCardAdded = false;
            return;
        }

        searchForMatchingCard(cardsList);
    }

    /**
     * Resets the flag, then scans every card; cards without a place id are skipped, and when
     * several match, the last one becomes loyaltyCard.
     */
    private void searchForMatchingCard(@NonNull List<LoyaltyCard> cardsList) {
        isLoyaltyCardAdded = false;
        for (LoyaltyCard card : cardsList) {
            String placeId = card.getPlaceId();

            if (placeId == null) {
                continue;
            }

            if (placeId.equals(business.getPlaceId())) {
                updateLoyaltyCardView(card);
                isLoyaltyCardAdded = true;
            }
        }
    }

    /**
     * Stores the matched card for handleOnLoyaltyCard and switches the button to the view-card
     * label.
     */
    private void updateLoyaltyCardView(@NonNull LoyaltyCard loyaltyCard) {
        this.loyaltyCard = loyaltyCard;
        btnGetLoyaltyCard.setText(R.string.mmb_fragment_business_profile_btn_text_view_our_loyalty_card);
        btnGetLoyaltyCard.setVisibility(View.VISIBLE);
    }

    /**
     * Passes only a non-null referral text on to setupBusinessSubscriberView; referredByText
     * itself is not changed here.
     */
    private void handleMentionDetailsResponse(@Nullable MentionDetails details) {
        if (details == null) return;
        if (details.getReferredBy() != null) {
            setupBusinessSubscriberView(details.getReferredBy());
        }
    }

    /**
     * Only the first result's details are used. A null details list leaves the no-endorsements
     * view as it was, with an empty adapter attached.
     */
    private void updateBusinessEndorsementsViews(List<BusinessEndorsementResult> businessEndorsementResults) {

        List<EndorsementDetails> endorsementDetailsList = businessEndorsementResults.get(0).getEndorsementsDataList();
        BusinessEndorsementsAdapter businessEndorsementsAdapter = new BusinessEndorsementsAdapter(getContext());
        rvBusinessEndorsements.setAdapter(businessEndorsementsAdapter);

        if (endorsementDetailsList != null) {
            noBusinessEndorsements.setVisibility(View.GONE);
            businessEndorsementsAdapter.refreshAdapter(endorsementDetailsList);
        }
    }

    /**
     * Every employee in employeeList gets a map entry, so the lookup for the selected employee
     * returns a list. An empty list shows placeholder badges and hides the view-profile link;
     * otherwise that employee's endorsements are shown.
     */
    private void updateEmployeeEndorsementsViews(List<EmployeeEndorsement> employeeEndorsements,
                                                 BusinessEndorsementsAdapter businessEndorsementsAdapter) {
        allEmployeesEndorsementsMap = getAllEmployeesMap(employeeEndorsements);
        rvEmployeeEndorsements.setAdapter(businessEndorsementsAdapter);

        Employee selectedEmployee = employeeList.get(selectedPosition);

        if (allEmployeesEndorsementsMap.get(selectedEmployee).size() == 0) {
            businessEndorsementsAdapter.refreshAdapter(BadgeProvider.getNoEndorsementsStaticBadges());
            viewProfileView.setVisibility(View.GONE);
            noEmployeeEndorsements.setVisibility(View.VISIBLE);
        } else {
            noEmployeeEndorsements.setVisibility(View.GONE);
            viewProfileView.setVisibility(View.VISIBLE);
            businessEndorsementsAdapter.refreshAdapter(allEmployeesEndorsementsMap
                    .get(employeeList.get(selectedPosition)));
        }
    }

    /**
     * Names keep employeeList order, so an index in the selection dialog is also an index into
     * employeeList.
     */
    @NonNull
    private String[] getEmployeesNamesArray() {
        String[] namesArray = new String[employeeList.size()];

        for (int i = 0; i < employeeList.size(); i++) {
            namesArray[i] = employeeList.get(i).getName();
        }
        return namesArray;
    }

    /**
     * Tapping a name only moves the check, since the item listener is null; the positive button
     * reads the checked position. It passes the fragment's current map field rather than the
     * parameter, so a map rebuilt after the dialog opened is the one used.
     */
    private void showListDialog(final String[] namesArray,
                                final BusinessEndorsementsAdapter employeeEndorsementsAdapter,
                                final Map<Employee, List<EndorsementDetails>> allEmployeesEndorsementsMap) {

        int checkedItem = selectedPosition;
        employeesPopupDialog = new AlertDialog.Builder(getContext())
                .setSingleChoiceItems(namesArray, checkedItem, null)
                .setPositiveButton(getResources().getString(R.string.mmb_fragment_business_profile_positive_button_name),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int position) {
                                handlePositiveButtonClick(dialogInterface,
                                        namesArray, employeeEndorsementsAdapter,
                                        BusinessProfileFragment.this.allEmployeesEndorsementsMap);
                            }
                        })
                .setNegativeButton(getResources().getString(R.string.mmb_fragment_business_profile_negative_button_name),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                handleNegativeButtonClick(dialogInterface);
                            }
                        })
                .show();
    }

    /**
     * The checked item starts at selectedPosition, so a position is checked when the dialog opens.
     * The new choice updates the button text, the view-profile link and the adapter; an employee
     * with no endorsements gets placeholder badges and the no-endorsements message.
     */
    private void handlePositiveButtonClick(DialogInterface dialogInterface,
                                           String[] namesArray,
                                           BusinessEndorsementsAdapter employeeEndorsementsAdapter,
                                           Map<Employee, List<EndorsementDetails>> allEmployeesEndorsementsMap) {

        dialogInterface.dismiss();
        int selectedPosition = ((AlertDialog) dialogInterface).getListView()
                .getCheckedItemPosition();
        this.selectedPosition = selectedPosition;
        btnSelectEmployee.setText(namesArray[selectedPosition]);

        Employee employee = employeeList.get(selectedPosition);
        updateViewMyProfileLink(employee);

        employeeEndorsementsAdapter.refreshAdapter(allEmployeesEndorsementsMap.get(employee));

        if (allEmployeesEndorsementsMap.get(employee) == null || allEmployeesEndorsementsMap
                .get(employee).isEmpty()) {
            employeeEndorsementsAdapter.refreshAdapter(BadgeProvider.getNoEndorsementsStaticBadges());
            rvEmployeeEndorsements.setVisibility(View.VISIBLE);
            noEmployeeEndorsements.setVisibility(View.VISIBLE);
        } else {
            noEmployeeEndorsements.setVisibility(View.GONE);
            rvEmployeeEndorsements.setVisibility(View.VISIBLE);
        }
    }

    private void handleNegativeButtonClick(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }

    /**
     * The view-profile link shows only for employees with a profile username.
     */
    private void updateViewMyProfileLink(Employee employee) {
        if (employee.getProfileUsername() == null) {
            viewProfileView.setVisibility(View.GONE);
        } else {
            viewProfileView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Matches each employee to endorsements by id. For example, employees with ids 1 and 2 and
     * endorsements only for id 2 give 1 an empty list and 2 its details. If two endorsement items
     * share an id, the later one wins; the cost is employees times endorsement items.
     */
    private Map<Employee, List<EndorsementDetails>> getAllEmployeesMap(List<EmployeeEndorsement> employeeEndorsements) {
        Map<Employee, List<EndorsementDetails>> allEmployees = new HashMap<>();
        for (Employee e : employeeList) {
            boolean isNameFound = false;
            for (EmployeeEndorsement item : employeeEndorsements) {

                if (e.getId().equals(item.getId())) {
                    allEmployees.put(e, item.getEmployeeDetailsList());
                    isNameFound = true;
                }
            }
            if (!isNameFound) {
                allEmployees.put(e, new ArrayList<EndorsementDetails>());
            }
        }
        return allEmployees;
    }

    /**
     * Attaches a fresh adapter holding the static placeholder badges and shows the no-endorsements
     * message.
     */
    private void showNoBusinessEndorsementsUI() {
        BusinessEndorsementsAdapter businessEndorsementsAdapter = new BusinessEndorsementsAdapter(getContext());
        rvBusinessEndorsements.setAdapter(businessEndorsementsAdapter);
        businessEndorsementsAdapter.refreshAdapter(BadgeProvider.getNoEndorsementsStaticBadges());
        noBusinessEndorsements.setVisibility(View.VISIBLE);
    }

    /**
     * Same placeholder view for staff; the select-employee button is hidden here, though
     * setupSelectEmployeeButton shows it again when employeeList is not empty.
     */
    private void showNoEmployeeEndorsementsUI() {
        btnSelectEmployee.setVisibility(View.GONE);
        BusinessEndorsementsAdapter businessEndorsementsAdapter = new BusinessEndorsementsAdapter(getContext());
        rvEmployeeEndorsements.setAdapter(businessEndorsementsAdapter);
        businessEndorsementsAdapter.refreshAdapter(BadgeProvider.getNoEndorsementsStaticBadges());
        rvEmployeeEndorsements.setVisibility(View.VISIBLE);
        noEmployeeEndorsements.setVisibility(View.VISIBLE);
    }

    /**
     * Example: 1 gives "1 endorsement", 5 gives "5 endorsements", and 0 or any negative count
     * shows the accepting-endorsements text.
     */
    private void setUpEndorsements(int endorsements) {
        if (endorsements == 1) {
            tvEndorsements.setText(endorsements + " endorsement");
        } else if (endorsements > 1) {
            tvEndorsements.setText(endorsements + " endorsements");
        } else {
            tvEndorsements.setText(getString(R.string.accepting_endorsements_text));
        }
    }

    /**
     * The names array is captured once, so the dialog lists the employees known at this point; the
     * listener opens the selection dialog with the current selection checked.
     */
    private void setupSelectEmployeeButton(final BusinessEndorsementsAdapter employeeEndorsementsAdapter) {
        if (employeeList.isEmpty()) {
            btnSelectEmployee.setVisibility(View.GONE);
        } else {

            final String[] namesArray = getEmployeesNamesArray();
            Employee employee = employeeList.get(selectedPosition);

            btnSelectEmployee.setVisibility(View.VISIBLE);
            btnSelectEmployee.setClickable(true);
            btnSelectEmployee.setText(namesArray[selectedPosition]);

            updateViewMyProfileLink(employee);
            btnSelectEmployee.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showListDialog(namesArray, employeeEndorsementsAdapter,
                            allEmployeesEndorsementsMap);
                }
            });
        }
    }

    /**
     * Both branches update the referral layout. Leave-contacts shows only when the dialog exists,
     * the fragment was not opened from a popup, the business is an active subscriber and contacts
     * are not yet left; otherwise it is hidden.
     */
    private void setupBusinessSubscriberView(@NonNull String referredBy) {
        if ((btnLeaveContacts != null) && (!isFromPopUp) && (business != null && business.isActiveSubscriber())) {
            if (!isReferContactsLeftInCurrentSession) {
                btnLeaveContacts.setVisibility(View.VISIBLE);
            }
            handleAcceptReferralView(referredBy);
        } else {
            if (btnLeaveContacts != null) {
                btnLeaveContacts.setVisibility(View.GONE);
            }
            handleAcceptReferralView(referredBy);
        }
    }

    private void handleAcceptReferralView(@NonNull String referredBy) {
        // Reads layoutReferralView, which exists only once showReferralDialog has inflated the
        // dialog; before that there is nothing to update.
        if (layoutReferralView == null) return;
        // An accepted referral at a business without incentives hides the layout, then lets the
        // subscriber and non-subscriber helpers adjust it; any other state shows the layout with
        // the referral text.
        if ((isReferAcceptedInCurrentSession) && (!isIncentiveView())) {
            layoutReferralView.setVisibility(View.GONE);
            setupSubscriberViews(referredBy);
            setupNoSubscriberViews();
        } else {
            layoutReferralView.setVisibility(View.VISIBLE);
            tvReferredBy.setText(referredBy);
            layoutReferralView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True when any of the three incentive flags is set; business must be non-null.
     */
    private boolean isIncentiveView() {
        return business.isNewCustomerIncentive() || business.isReferralIncentive() || business.isEndorsementIncentive();
    }

    /**
     * The map loads asynchronously, so the marker and camera are set in the ready callback.
     */
    private void initGoogleMaps(final float latitude, final float longitude) {
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                setupMap(googleMap, latitude, longitude);
            }
        });
    }

    /**
     * With the permission granted, the map is set up and location updates start at once. Otherwise
     * the permission is requested with code 1001, and the map is set up in
     * onRequestPermissionsResult.
     */
    private void requestAccessFineLocationPermission() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                requestPermissions();
            } else {
                requestPermissions();
            }
        } else {
            initCoordinatesForGoogleMaps();

            if (fusedLocationHelper != null) {
                fusedLocationHelper.requestLocationUpdates();
            }
        }
    }

    private void requestPermissions() {
        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1001);
    }

    /**
     * Code 1001 matches the request above; the map is set up whatever the user chose, and setupMap
     * enables the my-location layer according to isLocationPermissionGranted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case 1001:
                initCoordinatesForGoogleMaps();
                break;
        }
    }

    /**
     * Coordinates are taken from the loaded business, so details must have arrived first.
     */
    private void initCoordinatesForGoogleMaps() {
        initGoogleMaps(business.getLatitude(), business.getLongitude());
    }

    private void getCurrentUser() {
        Intent intent = new Intent(getContext(), UserService.class);
        intent.setAction("ACTION_GET_CURRENT_USER");

        getContext().startService(intent);
    }

    /**
     * The my-location button is hidden and zoom controls are shown; the camera animates to a
     * marker at the business at GOOGLE_MAPS_ZOOM_VALUE.
     */
    private void setupMap(GoogleMap googleMap, float latitude, float longitude) {
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setZoomControlsEnabled(true);

        googleMap.setMyLocationEnabled(isLocationPermissionGranted());
        MapsInitializer.initialize(getActivity());
        LatLng place = new LatLng(latitude, longitude);
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(place, GOOGLE_MAPS_ZOOM_VALUE);
        googleMap.addMarker(new MarkerOptions().position(place));
        googleMap.animateCamera(update);
    }

    /**
     * Builds a vertical form with name, email and phone fields; the email and phone fields get
     * matching input types, and the dialog cannot be cancelled by tapping outside or back.
     */
    private void handleEnteredCredentials() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getResources().getString(R.string.fragment_business_leave_contacts));
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);

        final EditText etName = buildEditText(CONTACTS_NAME, EditorInfo.IME_ACTION_NEXT);

        final EditText etEmail = buildEditText(CONTACTS_EMAIL, EditorInfo.IME_ACTION_NEXT);
        etEmail.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        final EditText etPhone = buildEditText(CONTACTS_PHONE, EditorInfo.IME_ACTION_DONE);
        etPhone.setInputType(InputType.TYPE_CLASS_PHONE);

        layout.addView(etName);
        layout.addView(etEmail);
        layout.addView(etPhone);
        builder.setView(layout);
        builder.setCancelable(false);

        builder.setPositiveButton(getResources().getString(R.string.fragment_endorse_feedback_send_btn_title), null);
        builder.setNegativeButton(getResources().getString(R.string.fragment_endorse_feedback_cancel_btn_title), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        leaveContactsDialog = builder.create();
        // The positive button is set here so the dialog stays open when validation fails
        leaveContactsDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button button = leaveContactsDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        handleEnteredCredentials(etName, etEmail, etPhone, leaveContactsDialog);
                    }
                });
                KeyboardUtils.showKeyboard(getActivity());
            }
        });
        leaveContactsDialog.show();
    }

    /**
     * Guest users are handed off with ACTION_BUSINESS_LOYALTY_CARD_CLICK; others open or add the
     * card.
     */
    private void handleOnLoyaltyCardClick() {
        if (isUserInGuestMode()) {
            setGuestModeAction("ACTION_BUSINESS_LOYALTY_CARD_CLICK");
            onGuestModeClickListener.onClickInGuestModePerformed();
        } else {
            handleOnLoyaltyCard();
        }
    }

    /**
     * An existing card opens directly. Otherwise an add request is sent with the stored user's id,
     * which expects a user in preferences.
     */
    private void handleOnLoyaltyCard() {
        if (isLoyaltyCardAdded && loyaltyCard != null) {
            replaceableFragments.replaceLoyaltyCardFragment(loyaltyCard.getId(), null, null,
                    BottomBarTabs.LOYALTY_CARDS);
        } else if (business != null) {
            User user = SharedPreferencesUtils.getUserFromPreferences(getContext());
            performAddLoyaltyCardRequest(business.getName(), business.getPlaceId(), user.getId());
        }
    }

    /**
     * Single-line field with the given hint and keyboard action, so Next moves between fields and
     * Done ends on the phone field.
     */
    @NonNull
    private EditText buildEditText(String hint, int imeOptions) {
        final EditText editText = new EditText(getContext());
        editText.setSingleLine(true);
        editText.setHint(hint);
        editText.setImeOptions(imeOptions);
        LinearLayout.LayoutParams params = getLayoutParams();
        editText.setLayoutParams(params);
        return editText;
    }

    /**
     * Full width, wrapped height, with the fixed pixel margins on both sides.
     */
    @NonNull
    private LinearLayout.LayoutParams getLayoutParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = ALERT_DIALOG_ET_MARGIN_LEFT;
        params.rightMargin = ALERT_DIALOG_ET_MARGIN_RIGHT;

        return params;
    }

    /**
     * Values are trimmed before validation. The name is checked first; if it fails, only the name
     * error is shown. For example, a valid name, a bad email and a good phone set only the email
     * error and keep the dialog open. On success the dialog closes; a null deep-link type sends
     * nothing, CAMPAIGN sends mentionId as the campaign id, and MENTION sends the contact details
     * for the mention.
     */
    private void handleEnteredCredentials(EditText etName, EditText etEmail, EditText etPhone, DialogInterface dialogInterface) {
        String name = etName.getText().toString().trim();
        String email = etEmail.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        if (ValidatingUtils.isValidFirstNameField(name)) {
            boolean isValid = true;
            if (ValidatingUtils.isValidEmail(email)) {
                isValid = true;
            } else {
                etEmail.setError("Invalid Email");
                isValid = false;
            }
            if (!ValidatingUtils.isValidPhone(phone)) {
                etPhone.setError("Invalid Phone Number");
                isValid = false;
            }
            if (isValid) {
                KeyboardUtils.dismissKeyboard(getActivity(), etEmail);
                dialogInterface.dismiss();
                if (deepLinkType == null) {
                    return;
                }
                if (deepLinkType == LinksUtil.DEEP_LINK_TYPE.CAMPAIGN) {
                    performLeaveCampaignContactsRequest(name, phone, email, mentionId);
                } else if (deepLinkType == LinksUtil.DEEP_LINK_TYPE.MENTION) {
                    performLeaveContactDetailsRequest(mentionId, name, email, phone);
                }
            }
        } else {
            etName.setError("Invalid Name");
        }
    }

    /**
     * Stores ACTION_BUSINESS_PROFILE only when no action is pending, so a replayable action is not
     * replaced.
     */
    private void setDefaultBusinessProfileActionIfNeeded() {
        if(GuestModeActionManager.getInstance().getSelectedAction().isEmpty()) {
            setGuestModeAction("ACTION_BUSINESS_PROFILE");
        }
    }

    /**
     * Requires a stored user, whose id and display name go with the request; success lands in
     * onContactDetailsAdded. Offline, only the notice is shown.
     */
    private void performLeaveContactDetailsRequest(String mentionId,
                                                   String name,
                                                   String email,
                                                   String phone) {
        if (ConnectionUtils.isInternetConnection(getContext())) {
            showProgressDialog("Leaving contacts...");

            Intent intent = new Intent(getContext(), MentionService.class);
            intent.setAction("ACTION_LEAVE_CONTACT_DETAILS");
            intent.putExtra("com.mentionmybiz.services.param.PARAM_MENTION_ID", mentionId);
            intent.putExtra("PARAM_CONTACT_NAME", name);
            intent.putExtra("PARAM_CONTACT_EMAIL", email);
            intent.putExtra("PARAM_CONTACT_PHONE", phone);
            User user = SharedPreferencesUtils.getUserFromPreferences(getContext());
            intent.putExtra("PARAM_USER_ID", user.getId());
            intent.putExtra("PARAM_USER_DISPLAYNAME", user.getDisplayName());
            getContext().startService(intent);
        } else {
            ConnectionUtils.internetConnectionUnavailable(getContext());
        }
    }

    /**
     * Same shape as the mention request, but the id goes under PARAM_CAMPAIGN_ID and success lands
     * in onCampaignContactsSuccess.
     */
    private void performLeaveCampaignContactsRequest(String name,
                                                     String phone,
                                                     String email,
                                                     String campaignId) {
        if (ConnectionUtils.isInternetConnection(getContext())) {
            showProgressDialog("Leaving contacts...");

            Intent intent = new Intent(getContext(), MentionService.class);
            intent.setAction("com.mentionmybiz.services.action.ACTION_LEAVE_CAMPAIGN_CONTACTS");
            intent.putExtra("PARAM_CONTACT_NAME", name);
            intent.putExtra("PARAM_CONTACT_PHONE", phone);
            intent.putExtra("PARAM_CONTACT_EMAIL", email);
            intent.putExtra("PARAM_CAMPAIGN_ID", campaignId);
            User user = SharedPreferencesUtils.getUserFromPreferences(getContext());
            intent.putExtra("PARAM_USER_ID", user.getId());
            intent.putExtra("PARAM_USER_DISPLAYNAME", user.getDisplayName());
            getContext().startService(intent);
        } else {
            ConnectionUtils.internetConnectionUnavailable(getContext());
        }
    }

    private void performAddLoyaltyCardRequest(@Nullable String placeName,
                                              @Nullable String loyaltyId,
                                              @Nullable String userId) {

        // The request is sent only when name, place id and user id are all non-empty and a
        // connection exists. When it is not sent, the progress dialog is hidden again.
        showProgressDialog(getResources()
                .getString(R.string.fragment_business_profile_adding_loyalty_card_progress));

        if (!TextUtils.isEmpty(placeName) && !TextUtils.isEmpty(loyaltyId) && !TextUtils.isEmpty(userId)) {
            if (ConnectionUtils.isInternetConnection(getContext())) {
                Intent intent = new Intent(getContext(), UserService.class);
                intent.setAction("ACTION_ADD_LOYALTY_CARD");
                intent.putExtra("PARAM_PLACE_NAME", placeName);
                intent.putExtra("PARAM_LOYALTY_ID", loyaltyId);
                intent.putExtra("PARAM_USER_ID", userId);
                getContext().startService(intent);
            } else {
                hideProgressDialog();
                ConnectionUtils.internetConnectionUnavailable(getContext());
            }
        } else {
            hideProgressDialog();
        }
    }

    /**
     * The reply arrives in onMentionDetailsReceived; offline, only the notice is shown.
     */
    private void getMentionDetails(String mentionId) {
        if (ConnectionUtils.isInternetConnection(getContext())) {
            Intent intent = new Intent(getContext(), MentionService.class);
            intent.setAction("com.mentionmybiz.services.action.ACTION_GET_MENTION_DETAILS");
            intent.putExtra("com.mentionmybiz.services.param.PARAM_MENTION_ID", mentionId);
            getContext().startService(intent);
        } else {
            ConnectionUtils.internetConnectionUnavailable(getContext());
        }
    }

    /**
     * Sends placeId with the coordinates as strings and shows no progress dialog; the result
     * toggles the check-in view in onCanCheckInSuccess.
     */
    private void performCanCheckInInBusinessRequest(String latitude, String longitude) {
        if (ConnectionUtils.isInternetConnection(getContext())) {
            Intent intent = new Intent(getContext(), BusinessService.class);
            intent.putExtra("PARAM_LOYALTY_ID", placeId);
            intent.putExtra("PARAM_LATITUDE", latitude);
            intent.putExtra("PARAM_LONGITUDE", longitude);
            intent.setAction("ACTION_CAN_CHECK_IN_IN_BUSINESS");
            getContext().startService(intent);
        } else {
            ConnectionUtils.internetConnectionUnavailable(getContext());
        }
    }

    /**
     * Shows the checking-in progress dialog and sends the sponsor id with the coordinates as
     * strings; errors arrive in onCanCheckInError, which hides the progress.
     */
    private void performCheckInRequest(String eventSponsorId, String latitude, String longitude) {
        showProgressDialog(getString(R.string.text_checking_in));

        Intent i = new Intent(getContext(), BusinessService.class);
        i.putExtra("PARAM_EVENT_SPONSOR_ID", eventSponsorId);
        i.putExtra("PARAM_LATITUDE", latitude);
        i.putExtra("PARAM_LONGITUDE", longitude);
        i.setAction("ACTION_CHECK_IN");
        getContext().startService(i);
    }
}
