/*
 * Shows an employee's profile screen. On start it asks BusinessService for the profile by name,
 * and Otto bus events bring back the profile, the personal endorsements and the per-place business
 * endorsements, each going to its own view-updating handler. Once a profile arrives, it triggers
 * the location permission check, place selection, both endorsement requests, the embedded map with
 * one marker per place, and the friends-mentions strip. A deep-linked mention adds accept-referral
 * and leave-contacts panels, and the session flags for those panels survive recreation through the
 * saved-state bundle. Clicks made in guest mode are stored in GuestModeActionManager and replayed
 * once business endorsements arrive outside guest mode.
 */
package co.renlatro.mentionmybiz.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import co.renlatro.business.eventbus.events.OnCampaignContactDetailsAddedSuccessfullyEvent;
import co.renlatro.business.eventbus.events.OnCampaignContactDetailsEventError;
import co.renlatro.business.eventbus.events.OnContactDetailsAddedSuccessfullyEvent;
import co.renlatro.business.eventbus.events.OnContactDetailsEventError;
import co.renlatro.business.eventbus.events.OnEmployeeProfileReceivedErrorEvent;
import co.renlatro.business.eventbus.events.OnEmployeeProfileReceivedEvent;
import co.renlatro.business.eventbus.events.OnPersonalEmployeeEndorsementsReceivedEvent;
import co.renlatro.business.eventbus.events.OnPersonalEndorsementsReceivedErrorEvent;
import co.renlatro.business.eventbus.events.OnProfileBusinessEndorsementsReceivedErrorEvent;
import co.renlatro.business.eventbus.events.OnProfileBusinessEndorsementsReceivedEvent;
import co.renlatro.business.eventbus.handlers.ICampaignContactDetailsEventsHandler;
import co.renlatro.business.eventbus.handlers.IEmployeeProfileEventsHandler;
import co.renlatro.business.eventbus.handlers.IPersonalEmployeeEndorsementsEventsHandler;
import co.renlatro.business.eventbus.handlers.IProfileBusinessEndorsementsEventsHandler;
import co.renlatro.data.api.model.response.EmployeeProfile;
import co.renlatro.data.api.model.response.EmployeesMatch;
import co.renlatro.data.api.model.response.EndorsementDetails;
import co.renlatro.data.api.model.response.IncentiveEmployeeType;
import co.renlatro.data.api.model.response.PersonalEmployeeEndorsementsData;
import co.renlatro.data.api.model.response.Place;
import co.renlatro.data.api.model.response.ProfileBusinessEndorsementResult;
import co.renlatro.data.api.model.response.User;
import co.renlatro.data.api.model.response.UserMention;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.activities.BottomBarTabs;
import co.renlatro.mentionmybiz.activities.MainActivity;
import co.renlatro.mentionmybiz.activities.OnPopUpMenuClosedListener;
import co.renlatro.mentionmybiz.activities.OnToolbarChangesListener;
import co.renlatro.mentionmybiz.adapters.BusinessEndorsementsAdapter;
import co.renlatro.mentionmybiz.adapters.FriendsMentionsAdapter;
import co.renlatro.mentionmybiz.managers.BusinessEndorsementsManager;
import co.renlatro.mentionmybiz.managers.EmployeeProfileInfoManager;
import co.renlatro.mentionmybiz.managers.GuestModeActionManager;
import co.renlatro.mentionmybiz.services.BusinessService;
import co.renlatro.mentionmybiz.services.MentionService;
import co.renlatro.mentionmybiz.utils.ConnectionUtils;
import co.renlatro.mentionmybiz.utils.KeyboardUtils;
import co.renlatro.mentionmybiz.utils.SharedPreferencesUtils;
import co.renlatro.mentionmybiz.utils.Utils;
import co.renlatro.mentionmybiz.utils.ValidatingUtils;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the profile screen. The host activity must implement ReplaceableFragments,
 * OnToolbarChangesListener and OnGuestModeClickListener, because onAttach casts the context to
 * each of them.
 */
public class MyProfileFragment extends BaseFragment implements
        ICampaignContactDetailsEventsHandler,
        OnPopUpMenuClosedListener,
        SearchableFragment,
        IEmployeeProfileEventsHandler,
        IPersonalEmployeeEndorsementsEventsHandler,
        IProfileBusinessEndorsementsEventsHandler,
        EmployeeProfileInfoManager.IEmployeeProfileInfoManagerCallbacks {
    /**
     * Argument key for the BottomBarTabs value. onStart and onReferMe read it through
     * getArguments(), so the fragment needs an arguments bundle holding this key before it starts.
     */
    public static final String BOTTOM_TAB_KEY = "MY_PROFILE_BOTTOM_TAB_KEY";
    /**
     * Keys written in onSaveInstanceState and read back in setupSavedStates; each put and get pair
     * must use the same key.
     */
    private static final String PROFILE_NAME = "profileName";
    private static final String MENTION_ID = "MENTION_ID";
    /**
     * Hint texts for the three fields of the leave-contacts dialog, not bundle keys.
     */
    private static final String CONTACTS_NAME = "name";
    private static final String CONTACTS_EMAIL = "e-mail";
    private static final String CONTACTS_PHONE = "phone";
    private static final String SELECTED_PLACE_ID = "selectedPlaceId";
    private static final String SELECTED_PLACE_INDEX = "selectedPlaceIndex";
    private static final String IS_REFER_ACCEPTED = "IS_REFER_ACCEPTED";
    private static final String IS_REFER_CONTACTS_LEFT = "IS_REFER_CONTACTS_LEFT";
    private static final String IS_CAMPAIGN = "IS_CAMPAIGN";
    /**
     * The MapView keeps its state in its own bundle, nested in outState under this key.
     */
    private static final String MAP_VIEW_SAVE_STATE = "mapViewSaveState";
    private static final String EMPLOYEE_PROFILE = "EMPLOYEE_PROFILE";
    /**
     * Left and right layout margins, in pixels, given to each dialog EditText by getLayoutParams.
     */
    private static final int ALERT_DIALOG_ET_MARGIN_LEFT = 40;
    private static final int ALERT_DIALOG_ET_MARGIN_RIGHT = 40;
    @BindView(R.id.viewRoot)
    View viewRoot;
    @BindView(R.id.fragment_employee_profile_sv)
    ScrollView scrollView;
    @BindView(R.id.fragment_employee_profile_tv_referred_by)
    TextView tvReferredBy;
    @BindView(R.id.fragment_employee_profile_layout_referral)
    LinearLayout layoutReferralView;
    @BindView(R.id.fragment_employee_profile_btn_accept_referral)
    Button btnAcceptReferral;
    @BindView(R.id.fragment_employee_profile_layout_accept_referral)
    LinearLayout layoutAcceptReferral;
    @BindView(R.id.fragment_employee_profile_btn_leave_contacts)
    Button btnLeaveContacts;
    @BindView(R.id.fragment_employee_profile_layout_leave_contacts)
    LinearLayout layoutLeaveContacts;
    @BindView(R.id.fragment_employee_profile_mapview)
    MapView mapView;
    @BindView(R.id.fragment_employee_profile_rv_business_endorsements)
    RecyclerView rvBusinessEndorsements;
    @BindView(R.id.fragment_employee_profile_rv_mentioned_by_friends)
    RecyclerView rvMentionedByFriends;
    @BindView(R.id.fragment_employee_profile_tv_mentioned_by_friends)
    TextView tvMentionedByFriendsTitle;
    @BindView(R.id.fragment_employee_profile_btn_address)
    Button btnAddress;
    @BindView(R.id.fragment_employee_profile_rv_employee_endorsements)
    RecyclerView rvEmployeeEndorsements;
    @BindView(R.id.fragment_employee_profile_tv_no_employee_endorsements)
    TextView tvNoEndorsements;
    @BindView(R.id.txtEmployeeEndorsements)
    TextView tvEmployeeEndorsements;
    /**
     * Host callbacks assigned in onAttach; used to swap in the home, mention and endorse
     * fragments.
     */
    private ReplaceableFragments replaceableFragments;
    private OnToolbarChangesListener onToolbarChangesListener;
    /**
     * Created in onCreateView against viewRoot; onStart and onStop pass the lifecycle on to it,
     * and it fills the profile info views.
     */
    private EmployeeProfileInfoManager employeeProfileInfoManager;
    /**
     * Its views are bound to viewRoot in initManagers; handlePlaceSelection asks it, by place id,
     * whether endorsements are loaded for that place.
     */
    private BusinessEndorsementsManager businessEndorsementsManager;
    private OnGuestModeClickListener onGuestModeClickListener;
    /**
     * Id of a deep-linked mention. While null, setupDeepLinkingMentionViews shows no referral
     * panels. It is also the id sent when accepting, leaving contacts or saving a campaign
     * contact.
     */
    private String mentionId;
    /**
     * Set only in setupMap once the async map callback fires, so it is null before then; marker,
     * camera and permission code check it first.
     */
    private GoogleMap map;
    /**
     * Session flags set after accepting the referral or leaving contacts. They are saved with the
     * instance state, so the panels stay hidden after recreation.
     */
    private boolean isReferAcceptedInCurrentSession;
    private boolean isReferContactsLeftInCurrentSession;
    /**
     * Place that refer, endorse and directions act on. It stays null until the user picks a place
     * or the profile has exactly one place; refer and endorse show a select-location dialog while
     * it is null.
     */
    private String selectedPlaceId;
    /**
     * Index of the selected place in employeeProfile.getPlaces(); -1 means none. A stored index is
     * applied again each time a profile arrives.
     */
    private int selectedPlaceIndex = -1;
    /**
     * Name sent to BusinessService to fetch the profile; it must be set through setProfileName or
     * restored state before onStart.
     */
    private String profileName;
    /**
     * Latest profile from the bus, or the parcel restored from saved state; most click handlers
     * return early while it is null.
     */
    private EmployeeProfile employeeProfile;
    private boolean isCampaign;
    /**
     * When true, updateSaveToMyMentionViews leaves the accept-referral panel hidden.
     */
    private boolean isSavedToMyReferrals;
    /**
     * For a non-campaign mention, true keeps the referred-by title, the leave-contacts panel and
     * the accept-referral panel hidden. A campaign still shows leave-contacts.
     */
    private boolean isFromPopup;
    /**
     * Kept so that hideLocationDialog can dismiss the select-location dialog in onStop.
     */
    private AlertDialog locationDialog;
    /**
     * Shown as the referred-by title and sent as the campaign text with campaign contacts.
     */
    private String mentionedBy;

    /**
     * Returns an instance with no arguments. onStart reads BOTTOM_TAB_KEY from getArguments(), so
     * the caller must still set arguments.
     */
    public static MyProfileFragment newInstance() {
        return new MyProfileFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each cast throws ClassCastException if the host lacks the interface, so a wrong host
        // fails as soon as it attaches.
        replaceableFragments = (ReplaceableFragments) context;
        onToolbarChangesListener = (OnToolbarChangesListener) context;
        onGuestModeClickListener = (OnGuestModeClickListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are not bound here, so mapView is null and only the saved fields are restored;
        // onCreateView calls this again once the map view exists.
        setupSavedStates(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_profile, container, false);
        ButterKnife.bind(this, view);
        // Both managers take viewRoot, so this must run after ButterKnife.bind.
        initManagers();
        setDefaultMyProfileActionIfNeeded();
        setGuestModeBackPressedAction("ACTION_BACK_PRESSED_MY_PROFILE");
        // Second call, now with mapView bound, so MapView.onCreate receives its nested saved
        // bundle (or null on first creation) before getMapAsync or onResume use the map.
        setupSavedStates(savedInstanceState);
        setupToolbar();
        // Relies on mentionId and the session flags restored just above to decide which referral
        // panels become visible.
        setupDeepLinkingMentionViews();

        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (mapView != null) {
            // The copy constructor starts the nested bundle from outState's current entries; the
            // map then adds its own state to that copy.
            Bundle mapViewSaveState = new Bundle(outState);
            mapView.onSaveInstanceState(mapViewSaveState);
            outState.putBundle(MAP_VIEW_SAVE_STATE, mapViewSaveState);
        }
        outState.putString(PROFILE_NAME, profileName);
        outState.putString(SELECTED_PLACE_ID, selectedPlaceId);
        outState.putInt(SELECTED_PLACE_INDEX, selectedPlaceIndex);
        outState.putBoolean(IS_REFER_ACCEPTED, isReferAcceptedInCurrentSession);
        outState.putBoolean(IS_REFER_CONTACTS_LEFT, isReferContactsLeftInCurrentSession);
        outState.putString(MENTION_ID, mentionId);
        outState.putBoolean(IS_CAMPAIGN, isCampaign);
        // Restored in setupSavedStates, so employeeProfile has a value before the refetch started
        // in onStart returns.
        outState.putParcelable(EMPLOYEE_PROFILE, employeeProfile);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Throws if the fragment was created without arguments, since getArguments() is
        // dereferenced directly.
        BottomBarTabs bottomBarTabs = (BottomBarTabs) this.getArguments().getSerializable(BOTTOM_TAB_KEY);
        handleBottomBarTabSelection(bottomBarTabs);
        SharedPreferencesUtils.setDeepLinking(getContext(), false);
        employeeProfileInfoManager.onStart(bottomBarTabs);
        // The profile is fetched again on every start; the reply arrives as an
        // OnEmployeeProfileReceivedEvent, or as an error event that only hides the loader.
        getEmployeeInfo();
    }

    @Override
    public void onResume() {
        // mapView is null after onDestroyView, so each forwarded map lifecycle call checks for
        // null first.
        if (mapView != null) {
            mapView.onResume();
        }

        super.onResume();
    }

    @Override
    public void onStop() {
        employeeProfileInfoManager.onStop();
        // Dismisses a still-open select-location dialog so it does not stay up once the fragment
        // is stopped.
        hideLocationDialog();

        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (mapView != null) {
            mapView.onDestroy();
            // Setting mapView to null after destroying it makes onDestroy, onLowMemory and
            // onResume skip the map from now on.
            mapView = null;
        }

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }

        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        if (mapView != null) {
            mapView.onLowMemory();
        }

        super.onLowMemory();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        // 1001 is the location permission request; the map may not be ready yet
        if (requestCode == 1001 && map != null) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Once permission is granted, this turns on the my-location layer, draws the place
                // markers again and recenters on the first place.
                map.setMyLocationEnabled(true);
                MapsInitializer.initialize(getActivity());
                updateMapWithBusinessesMarkers();
                animateCameraAfterSelection(employeeProfile.getPlaces().get(0));
            }
        }
    }

    @Override
    public void setTitle() {
        onToolbarChangesListener.changeToolbarTitle(getResources().getString(R.string.fragment_my_employee_profile_title));
    }

    @Override
    public void changeToolbarIndicator() {
        // Casts the host to MainActivity, so this call works only inside that activity.
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.setupBackButton();
    }

    @Override
    public void onSearchRequested() {
        // Stores HOME_FRAGMENT as the guest-mode action before the home fragment replaces this
        // one.
        setGuestModeAction("HOME_FRAGMENT");
        replaceableFragments.replaceHomeFragment();
    }

    @OnTouch(R.id.fragment_employee_profile_mapview)
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Stops the ScrollView and other parents from taking over the gesture, so the map can pan.
        // Returning false lets the map still handle the event.
        view.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }

    @OnClick(R.id.fragment_employee_profile_btn_accept_referral)
    public void onAcceptClick(View view) {
        handleAcceptReferralClick();
    }

    @OnClick(R.id.fragment_employee_profile_btn_leave_contacts)
    public void onLeaveContactsClick(View view) {
        handleLeaveContactDetailsClick();
    }


    @OnClick(R.id.fragment_employee_profile_btn_refer_me)
    public void onReferMeClick(View view) {
        handleOnReferMeClick();
    }

    @OnClick(R.id.fragment_employee_profile_btn_endorse_me)
    public void onEndorseMeClick(View view) {
        handleOnEndorseMeClick();
    }

    @OnClick(R.id.fragment_employee_profile_btn_address)
    public void onAddressClick(View view) {
        handleOnAddressClick();
    }

    @OnClick(R.id.fragment_employee_profile_btn_phone)
    public void onPhoneClick() {
        handleOnPhoneClick();
    }

    @OnClick(R.id.fragment_employee_profile_btn_email)
    public void onEmailClick() {
        handleOnEmailClick();
    }

    @OnClick(R.id.fragment_employee_profile_btn_web)
    public void onWebClick() {
        handleOnWebClick();
    }

    @OnClick(R.id.fragment_employee_profile_btn_directions)
    public void onDirectionsClick() {
        handleOnDirectionsClick();
    }

    @Subscribe
    @Override
    public void onEmployeeProfileReceived(OnEmployeeProfileReceivedEvent onEmployeeProfileReceivedEvent) {
        // A null profile inside the event only dismisses the progress dialog; see
        // handleEmployeeProfileReceived.
        handleEmployeeProfileReceived(onEmployeeProfileReceivedEvent.getEmployeeProfile());
    }

    @Subscribe
    @Override
    public void onEmployeeProfileReceivedError(OnEmployeeProfileReceivedErrorEvent onEmployeeProfileReceivedErrorEvent) {
        // Each of these fetch-error events only hides the loader; no message is shown to the user.
        hideProgressDialog();
    }

    @Subscribe
    @Override
    public void onPersonalEndorsementsReceived(final OnPersonalEmployeeEndorsementsReceivedEvent event) {
        handleEmployeeEndorsementsReceived(event);
    }

    @Subscribe
    @Override
    public void onPersonalEndorsementsReceivedError(OnPersonalEndorsementsReceivedErrorEvent event) {
        hideProgressDialog();
    }

    @Subscribe
    @Override
    public void onBusinessEndorsementsReceived(OnProfileBusinessEndorsementsReceivedEvent event) {
        handleBusinessEndorsementsReceived(event);
    }

    @Subscribe
    @Override
    public void onBusinessEndorsementsReceivedErrorEvent(OnProfileBusinessEndorsementsReceivedErrorEvent event) {
        hideProgressDialog();
    }

    @Override
    public void showEmployeeManagerProgressDialog(String title) {
        // Lets EmployeeProfileInfoManager show and hide this fragment's progress dialog through
        // its callback interface.
        showProgressDialog(title);
    }

    @Override
    public void hideEmployeeManagerProgressDialog() {
        hideProgressDialog();
    }

    @Subscribe
    public void onContactDetailsAdded(OnContactDetailsAddedSuccessfullyEvent onContactDetailsAddedSuccessfullyEvent) {
        // Plain and campaign contact submissions both end in handleContactDetailsAdded; their
        // error events show the service's error message.
        handleContactDetailsAdded();
    }

    @Subscribe
    public void onContactDetailsError(OnContactDetailsEventError onContactDetailsEventError) {
        hideProgressDialog();
        showMessage(onContactDetailsEventError.getErrorMessage());
    }

    @Subscribe
    @Override
    public void onCampaignContactsSuccess(OnCampaignContactDetailsAddedSuccessfullyEvent
                                                  onCampaignContactDetailsAddedSuccessfullyEvent) {
        handleContactDetailsAdded();
    }

    @Subscribe
    @Override
    public void onCampaignContactsError(OnCampaignContactDetailsEventError onCampaignContactDetailsEventError) {
        hideProgressDialog();
        showMessage(onCampaignContactDetailsEventError.getErrorMessage());
    }

    /**
     * onCreateView reads these values, so setting them afterwards does not update the referral
     * panels. On recreation, setupSavedStates overwrites profileName, mentionId and isCampaign,
     * but not mentionedBy, isFromPopup or isSavedToMyReferrals.
     */
    public void setProfileName(@NonNull String profileName) {
        this.profileName = profileName;
    }

    public void setMentionDetails(@Nullable String mentionId) {
        this.mentionId = mentionId;
    }

    public void setMentionedBy(@Nullable String mentionedBy) {
        this.mentionedBy = mentionedBy;
    }

    public void setIsCampaign(boolean isCampaign) {
        this.isCampaign = isCampaign;
    }

    public void setIsFromPopUp(boolean isFromPopUp) {
        this.isFromPopup = isFromPopUp;
    }

    public void setIsSavedToMentions(boolean isSavedToMentions) {
        this.isSavedToMyReferrals = isSavedToMentions;
    }

    private void initManagers() {
        employeeProfileInfoManager = new EmployeeProfileInfoManager(viewRoot);

        businessEndorsementsManager = new BusinessEndorsementsManager();
        businessEndorsementsManager.initBusinessEndorsementsViews(viewRoot);
    }

    private void setDefaultMyProfileActionIfNeeded() {
        // Fills in the default only when the stored action is empty, so an action stored before
        // reaching this screen is kept for replay.
        if (GuestModeActionManager.getInstance().getSelectedAction().isEmpty()) {
            setGuestModeAction("ACTION_MY_PROFILE");
        }
    }

    /**
     * The listener removes itself after the next layout pass, which scrolls the page back to the top.
     */
    private void setupScrollViewObserverListener() {
        ViewTreeObserver vto = scrollView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                scrollView.smoothScrollTo(0, 0);
            }
        });
    }

    /**
     * Runs only for a deep-linked mention. Example: with mentionId set, not from the popup, no
     * contacts left, not accepted, not saved and not a campaign, the referred-by title, the
     * leave-contacts panel and the accept-referral panel all become visible.
     */
    private void setupDeepLinkingMentionViews() {
        if (mentionId != null) {
            if ((!isFromPopup) && (!isReferContactsLeftInCurrentSession)) {
                setupTitleText();
                layoutLeaveContacts.setVisibility(View.VISIBLE);
            }

            // The campaign branch ignores isFromPopup, so a campaign shows leave-contacts even
            // when opened from the popup.
            if (isCampaign) {
                showSaveToMyCampaignViews();
            }

            // Also runs for campaigns, so the accept-referral panel can appear next to the
            // campaign view.
            showSaveToMyMentionViews();
        }
    }

    private void showSaveToMyCampaignViews() {
        if (!isReferContactsLeftInCurrentSession) {
            setupLayouts(btnLeaveContacts, layoutLeaveContacts);
        }
    }

    private void showSaveToMyMentionViews() {
        if (!isReferAcceptedInCurrentSession) {
            updateSaveToMyMentionViews();
        }

        if ((!isReferContactsLeftInCurrentSession) && (!isFromPopup)) {
            // Underlines the leave-contacts button; the earlier branch in
            // setupDeepLinkingMentionViews only made its layout visible.
            setupLayouts(btnLeaveContacts, layoutLeaveContacts);
        }
    }

    private void updateSaveToMyMentionViews() {
        if ((!isSavedToMyReferrals) && (!isFromPopup)) {
            setupLayouts(btnAcceptReferral, layoutAcceptReferral);
        }
    }

    private void setupTitleText() {
        tvReferredBy.setText(mentionedBy);
        layoutReferralView.setVisibility(View.VISIBLE);
    }

    private void setupLayouts(Button button, LinearLayout layout) {
        // ORs the underline flag into the current paint flags, so flags already set on the button
        // are kept.
        button.setPaintFlags(button.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        layout.setVisibility(View.VISIBLE);
    }

    private void setupSavedStates(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            Bundle mapViewSaveState = savedInstanceState != null ?
                    savedInstanceState.getBundle(MAP_VIEW_SAVE_STATE) : null;
            // mapView is null when this is called from onCreate, so the map gets its state only on
            // the call from onCreateView.
            if (mapView != null) {
                mapView.onCreate(mapViewSaveState);
            }

            profileName = savedInstanceState.getString(PROFILE_NAME);
            selectedPlaceId = savedInstanceState.getString(SELECTED_PLACE_ID);
            // getInt returns 0 when the key is missing, but onSaveInstanceState always writes this
            // key, so a stored -1 comes back as -1.
            selectedPlaceIndex = savedInstanceState.getInt(SELECTED_PLACE_INDEX);
            isReferAcceptedInCurrentSession = savedInstanceState.getBoolean(IS_REFER_ACCEPTED);
            isReferContactsLeftInCurrentSession = savedInstanceState.getBoolean(IS_REFER_CONTACTS_LEFT);
            mentionId = savedInstanceState.getString(MENTION_ID);
            isCampaign = savedInstanceState.getBoolean(IS_CAMPAIGN);
            employeeProfile = savedInstanceState.getParcelable(EMPLOYEE_PROFILE);
        } else {
            if (mapView != null) {
                mapView.onCreate(savedInstanceState);
            }
        }
    }

    private void handleEmployeeProfileReceived(@Nullable EmployeeProfile employeeProfile) {
        if (employeeProfile == null) {
            hideProgressDialog();
            return;
        }

        // Stored before the helpers below run, because each of them reads the employeeProfile
        // field.
        this.employeeProfile = employeeProfile;

        // Requests location permission if it is missing; the result comes back in
        // onRequestPermissionsResult.
        checkForGps();
        // Called for its side effect: with exactly one place, that place becomes selected at index
        // 0.
        getSelectedPlaceId();
        // Both endorsement requests go out before the info views are filled; their replies arrive
        // later as bus events.
        getEmployeeEndorsements();
        handleEmployeeProfileBusinessInfo();

        employeeProfileInfoManager.displayEmployeeProfileInfo(getActivity(), employeeProfile, this);
        employeeProfileInfoManager.updateAddressButtonView();

        // Applies a stored selection again, such as one restored from saved state or picked before
        // this refetch; with one place it selects index 0, which was set just above.
        if (selectedPlaceIndex != -1) {
            String[] placesArray = getPlacesArray();
            handlePlaceSelection(selectedPlaceIndex, placesArray);
        }
    }

    private void handleEmployeeProfileBusinessInfo() {
        List<Place> places = employeeProfile.getPlaces();
        if ((places == null) || places.isEmpty()) {
            return;
        }

        // Only the first place is checked. If it has no place id, none of business endorsements,
        // map or friends mentions is set up, even when later places have ids.
        Place placeToCheck = places.get(0);
        if (placeToCheck.getPlaceId() == null) {
            return;
        }
        getBusinessEndorsements();
        initGoogleMapsView();

        setupFriendsMentionsViews(employeeProfile.getUsersMentionsList());
    }

    private void initGoogleMapsView() {
        // The map arrives asynchronously; setupMap stores it, draws the markers and centers the
        // camera.
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                setupMap(googleMap);
            }
        });
    }

    private void checkForGps() {
        if (!isLocationPermissionGranted()) {
            requestLocationPermission();
        }
    }

    private void setupFriendsMentionsViews(@Nullable List<UserMention> userMentions) {
        // Without any mentions, the list and title stay in their layout's default visibility.
        if ((userMentions == null) || userMentions.isEmpty()) {
            return;
        }

        setupFriendsMentionsRecyclerView(userMentions);
        setupFriendsMentionsTitle(userMentions);
    }

    private void setupFriendsMentionsRecyclerView(@NonNull List<UserMention> userMentions) {
        rvMentionedByFriends.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        FriendsMentionsAdapter friendsMentionsAdapter = new FriendsMentionsAdapter(getContext());
        rvMentionedByFriends.setAdapter(friendsMentionsAdapter);
        friendsMentionsAdapter.refreshAdapter(userMentions);
        rvMentionedByFriends.setVisibility(View.VISIBLE);
    }

    private void setupFriendsMentionsTitle(@NonNull List<UserMention> userMentions) {
        tvMentionedByFriendsTitle.setVisibility(View.VISIBLE);
        // One mention gets the singular noun: 1 gives "1 FRIEND HAVE MENTIONED " and 3 gives "3
        // FRIENDS HAVE MENTIONED ", each followed by the upper-cased first name.
        if (userMentions.size() == 1) {
            tvMentionedByFriendsTitle.setText(userMentions.size() + " FRIEND HAVE MENTIONED " + employeeProfile.getFirstName().toUpperCase());
        } else {
            tvMentionedByFriendsTitle.setText(userMentions.size() + " FRIENDS HAVE MENTIONED " + employeeProfile.getFirstName().toUpperCase());
        }
    }

    private void updateMapWithBusinessesMarkers() {
        List<Place> places = employeeProfile.getPlaces();
        // One marker per place; addMarkerToTheMap does nothing until the map is ready.
        for (Place place : places) {
            addMarkerToTheMap(place);
        }
    }

    private void addMarkerToTheMap(@NonNull Place place) {
        if (map != null) {
            LatLng latLng = getLatLng(place.getLatitude(), place.getLongitude());
            MarkerOptions options = new MarkerOptions()
                    .position(latLng);
            map.addMarker(options);
        }
    }

    private LatLng getLatLng(double lat, double lng) {
        return new LatLng(lat, lng);
    }

    private void animateCameraAfterSelection(@Nullable Place place) {
        if (place == null) {
            return;
        }

        if (map != null) {
            // Centers the camera on the place's coordinates at zoom level 15.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(getLatLng(place.getLatitude(), place.getLongitude()), 15);
            map.animateCamera(cameraUpdate);
        }

        // The scroll back to the top is queued even when the map is not ready yet.
        setupScrollViewObserverListener();
    }

    private void handleEmployeeEndorsementsReceived(@Nullable OnPersonalEmployeeEndorsementsReceivedEvent event) {
        // Hides the loader before the null check, so it closes even for a null event.
        hideProgressDialog();

        if (event == null) {
            return;
        }
        List<PersonalEmployeeEndorsementsData> personalEmployeeEndorsementsData = event.getEndorsementsResponse().getData();
        setupEmployeeEndorsementsViews(personalEmployeeEndorsementsData);
    }

    private void setupEmployeeEndorsementsViews(@Nullable List<PersonalEmployeeEndorsementsData> endorsementsData) {
        if ((endorsementsData == null) || endorsementsData.isEmpty()) {

            rvEmployeeEndorsements.setVisibility(View.GONE);
            tvNoEndorsements.setVisibility(View.VISIBLE);
            return;
        }
        rvEmployeeEndorsements.setVisibility(View.VISIBLE);
        tvNoEndorsements.setVisibility(View.GONE);
        // Only the first data entry feeds the count and the list. Example: a total of 0 shows the
        // accepting-endorsements string, 1 shows "1 endorsement" and 4 shows "4 endorsements".
        int total = endorsementsData.get(0).getTotal();
        if (total == 0) {
            tvEmployeeEndorsements.setText(R.string.accepting_endorsements_text);
        } else {
            tvEmployeeEndorsements.setText(total == 1 ? String.valueOf(total) + " endorsement" : String.valueOf(total) + " endorsements");
        }
        setupPersonalEndorsementsAdapter(endorsementsData.get(0).getEndorsementsList());
    }

    private void setupPersonalEndorsementsAdapter(@Nullable List<EndorsementDetails> endorsementsData) {
        // A null list leaves the previous adapter and its contents in place.
        if (endorsementsData == null) {
            return;
        }

        rvEmployeeEndorsements.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Personal endorsement details are shown with the business endorsements adapter, in a
        // horizontal strip.
        BusinessEndorsementsAdapter adapter = new BusinessEndorsementsAdapter(getContext());
        rvEmployeeEndorsements.setAdapter(adapter);
        adapter.refreshAdapter(endorsementsData);
    }

    private void handleBusinessEndorsementsReceived(@Nullable OnProfileBusinessEndorsementsReceivedEvent event) {
        hideProgressDialog();

        if ((event == null) || (event.getProfileBusinessEndorsement() == null)) {
            return;
        }

        List<ProfileBusinessEndorsementResult> results = event.getProfileBusinessEndorsement()
                .getBusinessEndorsementResult();
        // An empty result hides the section and skips the guest-action replay below.
        if ((results == null) || results.isEmpty()) {
            businessEndorsementsManager.hideBusinessEndorsements();
            return;
        }

        businessEndorsementsManager.updateBusinessEndorsementsView(results, employeeProfile);

        // The replay runs here, after the profile and business endorsements have loaded, and only
        // when the user is no longer in guest mode.
        String selectedAction = GuestModeActionManager.getInstance().getSelectedAction();
        if (!isUserInGuestMode()) {
            handleSelectedActionInGuestMode(selectedAction);
        }
    }

    private void handleSelectedActionInGuestMode(@NonNull String selectedAction) {
        switch (selectedAction) {
            // Each case repeats the click that a guest-mode handler stored. The accept and
            // leave-contacts cases go back through their handle methods, which now take the
            // signed-in branch.
            case "ACTION_MY_PROFILE_ACCEPT_AND_SAVE":
                handleAcceptReferralClick();
                break;
            case "ACTION_MY_PROFILE_LEAVE_CONTACT_DETAILS":
                handleLeaveContactDetailsClick();
                break;
            case "ACTION_MY_PROFILE_REFER_ME":
                onReferMe();
                break;
            case "ACTION_MY_PROFILE_ENDORSE_ME":
                onEndorseMe();
                break;
            case "ACTION_MY_PROFILE_LOYALTY_CARD_CLICK":
                employeeProfileInfoManager.onLoyaltyCardClick();
                break;
            case "ACTION_MY_PROFILE":
            default:
                break;
        }

        // Clears the stored action so a later endorsements event does not replay it again.
        setGuestModeAction("");
    }

    private void handleOnAddressClick() {
        if (employeeProfile == null) {
            return;
        }

        final List<Place> places = employeeProfile.getPlaces();
        if ((places == null) || places.isEmpty()) {
            return;
        }

        // With several places, a chooser opens and its pick changes the selected place; a single
        // place opens Google Maps directions directly.
        if (places.size() > 1) {
            String title = getResources().getString(R.string.fragment_employee_profile_locations);
            showPlacesDialog(title);
        } else {
            showPlaceOnGoogleMap(places.get(0));
        }
    }

    private void showPlacesDialog(String title) {
        final String[] places = getPlacesArray();

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setItems(places, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int position) {
                // The position indexes employeeProfile.getPlaces() directly, which works because
                // getPlacesArray keeps the same order.
                handlePlaceSelection(position, places);
                dialogInterface.dismiss();
            }
        });

        builder.setNegativeButton(R.string.mmb_fragment_business_profile_negative_button_name, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setTitle(title);
        // Not cancelable, so the dialog closes only through a place or the negative button.
        builder.setCancelable(false);
        builder.show();
    }

    private void setupMap(GoogleMap googleMap) {
        map = googleMap;
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setZoomControlsEnabled(true);
        // The my-location layer follows the current permission; onRequestPermissionsResult turns
        // it on if permission is granted later.
        map.setMyLocationEnabled(isLocationPermissionGranted());

        MapsInitializer.initialize(getActivity());

        updateMapWithBusinessesMarkers();
        // Always centers on the first place first; a later place selection moves the camera again.
        animateCameraAfterSelection(employeeProfile.getPlaces().get(0));
    }

    private String[] getPlacesArray() {
        List<Place> places = employeeProfile.getPlaces();
        // Place names in list order, so an array index is the same as the index in getPlaces().
        String[] placesArray = new String[places.size()];
        for (int i = 0; i < places.size(); i++) {
            placesArray[i] = places.get(i).getName();
        }
        return placesArray;
    }

    private void handlePlaceSelection(int position, String[] places) {
        // The index is kept so the selection can be applied again after a reload; the id drives
        // actions and lookups.
        selectedPlaceIndex = position;
        selectedPlaceId = employeeProfile.getPlaces().get(position).getPlaceId();

        // Endorsements show only if they were already fetched for this place id; otherwise the
        // section is hidden.
        if (businessEndorsementsManager.isBusinessEndorsementsLoaded(selectedPlaceId)) {
            businessEndorsementsManager.showBusinessEndorsements(selectedPlaceId);
        } else {
            businessEndorsementsManager.hideBusinessEndorsements();
        }

        employeeProfileInfoManager.updatePlaceInfo(places[position]);
        employeeProfileInfoManager.updateAddressButtonText(places[position]);
        // getSelectedPlaceById searches by id, so if ids repeat, the first place with that id is
        // used.
        employeeProfileInfoManager.updateIncentiveView(getSelectedPlaceById(selectedPlaceId));

        animateCameraAfterSelection(getSelectedPlaceById(selectedPlaceId));
    }

    private void showPlaceOnGoogleMap(@NonNull Place place) {
        try {
            // Builds a driving-directions URL to the place's coordinates and sends it explicitly
            // to the Google Maps app's activity.
            String uri = "http://maps.google.com/maps?f=d&daddr="
                    + place.getLatitude()
                    + ","
                    + place.getLongitude()
                    + "&dirflg=d&layer=t";
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(uri));
            intent.setClassName("com.google.android.apps.maps",
                    "com.google.android.maps.MapsActivity");
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    private void handleOnPhoneClick() {
        if (employeeProfile == null) {
            return;
        }
        // An ACTION_VIEW tel: URI opens the dialer with the number filled in; it does not place
        // the call.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + employeeProfile.getPhone()));
        startActivity(intent);
    }

    private void handleOnEmailClick() {
        if (employeeProfile == null) {
            return;
        }
        String uriText = "mailto:" + employeeProfile.getEmail();
        // ACTION_SENDTO with a mailto: URI limits the chooser to apps that handle e-mail.
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(uriText));
        startActivity(Intent.createChooser(sendIntent, "Email via..."));
    }

    private void handleOnWebClick() {
        if (employeeProfile == null) {
            return;
        }

        String webUrl = employeeProfile.getWebsite();
        if (webUrl == null) {
            return;
        }
        Intent webIntent = new Intent(Intent.ACTION_VIEW);
        webIntent.setData(Uri.parse(Utils.getValidUrl(webUrl)));

        // The intent starts only if some app can handle the URL, which avoids
        // ActivityNotFoundException.
        if (webIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(webIntent);
        }
    }

    private void handleOnReferMeClick() {
        // In guest mode the click is stored for replay and the host is told; otherwise the action
        // runs now. The endorse, accept and leave-contacts handlers follow the same pattern.
        if (isUserInGuestMode()) {
            setGuestModeAction("ACTION_MY_PROFILE_REFER_ME");
            onGuestModeClickListener.onClickInGuestModePerformed();
        } else {
            onReferMe();
        }
    }

    private void onReferMe() {
        if (!ConnectionUtils.isInternetConnection(getContext())) {
            ConnectionUtils.internetConnectionUnavailable(getContext());
        } else {
            // With no place selected, a dialog asks the user to pick one and then opens the places
            // chooser.
            if (selectedPlaceId == null) {
                showSelectLocationAlertDialog(getString(R.string.mmb_alert_dialog_location_select_business_message_refer));
            } else {
                BottomBarTabs activeTab = (BottomBarTabs) this.getArguments().getSerializable(BOTTOM_TAB_KEY);
                // Of these arguments, only selectedPlaceId, the profile and the active tab come
                // from this screen.
                replaceableFragments.replaceMentionFragment(
                        null,
                        null,
                        false,
                        true,
                        selectedPlaceId,
                        employeeProfile,
                        false,
                        activeTab);
            }
        }
    }

    private void handleOnEndorseMeClick() {
        if (isUserInGuestMode()) {
            setGuestModeAction("ACTION_MY_PROFILE_ENDORSE_ME");
            onGuestModeClickListener.onClickInGuestModePerformed();
        } else {
            onEndorseMe();
        }
    }

    private void onEndorseMe() {
        if (!ConnectionUtils.isInternetConnection(getContext())) {
            ConnectionUtils.internetConnectionUnavailable(getContext());
        } else {
            if (selectedPlaceId != null) {

                List<Place> places = employeeProfile.getPlaces();
                if ((places == null) || places.isEmpty()) {
                    return;
                }

                // Finds the place with the selected id and opens the endorse screen for its first
                // employee match. If no place matches or has a usable match, nothing opens.
                for (Place place : places) {
                    String placeId = place.getPlaceId();
                    if (placeId == null) {
                        continue;
                    }

                    if (placeId.equals(selectedPlaceId)) {

                        // A missing or empty match list, or a null first match, moves on to the
                        // next place.
                        List<EmployeesMatch> employeesMatch = place.getEmployeesMatch();
                        if ((employeesMatch == null) || employeesMatch.isEmpty()) {
                            continue;
                        }
                        EmployeesMatch currentEmployeesMatch = employeesMatch.get(0);
                        if (currentEmployeesMatch == null) {
                            continue;
                        }
                        String profileId = employeeProfile.getProfileId();

                        // The match receives this profile's id only when that id is non-empty.
                        if (!TextUtils.isEmpty(profileId)) {
                            currentEmployeesMatch.setProfileId(profileId);
                        }

                        IncentiveEmployeeType refereeReward = place.getRefereeReward();
                        IncentiveEmployeeType referrerReward = place.getReferrerReward();
                        // A missing reward object counts as disabled.
                        boolean isRefereeRewardEnabled = refereeReward != null ? refereeReward.isEnabled() : false;
                        boolean isReferringRewardEnabled = referrerReward != null ? referrerReward.isEnabled() : false;

                        replaceableFragments.replaceEndorseFragment(null,
                                null,
                                null,
                                EndorseFragment.EndorseType.IS_ENDORSE_EMPLOYEE,
                                selectedPlaceId,
                                currentEmployeesMatch,
                                employeeProfile,
                                isRefereeRewardEnabled,
                                isReferringRewardEnabled);
                        break;
                    }
                }
            } else {
                showSelectLocationAlertDialog(getString(R.string.mmb_alert_dialog_location_select_business_message_endorse));
            }
        }
    }

    private void handleOnDirectionsClick() {
        // Acts only on the selected place; with nothing selected the click does nothing, unlike
        // Address, which offers a chooser.
        Place place = getSelectedPlaceById(selectedPlaceId);
        if (place == null) {
            return;
        }
        showPlaceOnGoogleMap(place);
    }

    private void getEmployeeInfo() {
        if (ConnectionUtils.isInternetConnection(getContext())) {
            // Shows a loader that the profile success and error paths dismiss, then starts
            // BusinessService for the profile named profileName.
            showProgressDialog(getResources().getString(R.string.loading_text));
            Intent businessServiceIntent = new Intent(getContext(), BusinessService.class);
            businessServiceIntent.setAction("ACTION_GET_EMPLOYEE_PROFILE");
            businessServiceIntent.putExtra("PARAM_EMPLOYEE_PROFILE_NAME", profileName);
            getContext().startService(businessServiceIntent);
        } else {
            ConnectionUtils.internetConnectionUnavailable(getContext());
        }
    }

    private void getEmployeeEndorsements() {
        if (ConnectionUtils.isInternetConnection(getContext())) {
            Intent businessServiceIntent = new Intent(getContext(), BusinessService.class);
            businessServiceIntent.setAction("ACTION_GET_PERSONAL_EMPLOYEE_ENDORSEMENTS");
            // Sends ids from every place, not only the selected one; replies arrive as personal
            // endorsement events.
            businessServiceIntent.putStringArrayListExtra("PARAM_EMPLOYEE_IDS", getEmployeeIds());
            getContext().startService(businessServiceIntent);
        } else {
            // showConnectionErrorToast also hides the loader that getEmployeeInfo opened.
            showConnectionErrorToast();
        }
    }

    /**
     * Collects non-null ids from every employee match in all places, in order and keeping
     * duplicates. Example: one place with ids a and null and another with b gives [a, b].
     */
    private ArrayList<String> getEmployeeIds() {
        ArrayList<String> employeeIds = new ArrayList<>();
        List<Place> places = employeeProfile.getPlaces();
        for (Place place : places) {
            List<EmployeesMatch> employeesMatch = place.getEmployeesMatch();
            if ((employeesMatch == null) || employeesMatch.isEmpty()) {
                continue;
            }

            for (EmployeesMatch employee :
                    employeesMatch) {
                if (employee.getId() == null) {
                    continue;
                }

                employeeIds.add(employee.getId());
            }
        }

        return employeeIds;
    }

    private void getBusinessEndorsements() {
        if (ConnectionUtils.isInternetConnection(getContext())) {
            Intent getBusinessEndorsementsIntent = new Intent(getContext(), BusinessService.class);
            getBusinessEndorsementsIntent.setAction("ACTION_GET_PROFILE_BUSINESS_ENDORSEMENTS");
            getBusinessEndorsementsIntent.putStringArrayListExtra("PARAM_PLACE_IDS", getPlaceIds());
            getContext().startService(getBusinessEndorsementsIntent);
        } else {
            showConnectionErrorToast();
        }
    }

    /**
     * Non-null place ids in list order; places without an id are left out.
     */
    private ArrayList<String> getPlaceIds() {
        ArrayList<String> placeIds = new ArrayList<>();

        List<Place> places = employeeProfile.getPlaces();
        for (Place place : places) {
            if (place.getPlaceId() == null) {
                continue;
            }

            placeIds.add(place.getPlaceId());
        }

        return placeIds;
    }


    /**
     * Linear search. A null profile, a null id or no match returns null.
     */
    private Place getSelectedPlaceById(String placeId) {
        if (employeeProfile == null) {
            return null;
        }

        List<Place> places = employeeProfile.getPlaces();
        for (Place place : places) {
            if ((placeId != null) && placeId.equals(place.getPlaceId())) {
                return place;
            }
        }

        return null;
    }

    private String getSelectedPlaceId() {
        List<Place> places = employeeProfile.getPlaces();

        // Only a single-place profile is selected automatically; with several places the earlier
        // selection, if any, stays.
        if ((places != null) && (places.size() == 1)) {
            selectedPlaceId = employeeProfile.getPlaces().get(0).getPlaceId();
            selectedPlaceIndex = 0;
        }

        return selectedPlaceId;
    }

    private void setupToolbar() {
        setTitle();
        changeToolbarIndicator();
    }

    private void showConnectionErrorToast() {
        // Also hides the progress dialog, so a loader that is already showing does not stay up
        // after a connection failure.
        hideProgressDialog();
        ConnectionUtils.internetConnectionUnavailable(getContext());
    }

    private void handleAcceptReferralClick() {
        if (isUserInGuestMode()) {
            setGuestModeAction("ACTION_MY_PROFILE_ACCEPT_AND_SAVE");
            onGuestModeClickListener.onClickInGuestModePerformed();
        } else {
            onAcceptReferral();
        }
    }

    private void handleLeaveContactDetailsClick() {
        if (isUserInGuestMode()) {
            setGuestModeAction("ACTION_MY_PROFILE_LEAVE_CONTACT_DETAILS");
            onGuestModeClickListener.onClickInGuestModePerformed();
        } else {
            handleEnteredCredentials();
        }
    }

    private void onAcceptReferral() {
        // Sends the add request and hides the panel at once, without waiting for a reply.
        addBusinessToMyMentions();
        isReferAcceptedInCurrentSession = true;
        // The referred-by title hides only after both accepting and leaving contacts have happened
        // in this session.
        if (isReferContactsLeftInCurrentSession) {
            layoutReferralView.setVisibility(View.GONE);
        }
        layoutAcceptReferral.setVisibility(View.GONE);
    }

    private void handleEnteredCredentials() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getResources().getString(R.string.fragment_business_leave_contacts));

        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        final EditText etName = buildEditText(CONTACTS_NAME, EditorInfo.IME_ACTION_NEXT);
        final EditText etEmail = buildEditText(CONTACTS_EMAIL, EditorInfo.IME_ACTION_NEXT);
        etEmail.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        final EditText etPhone = buildEditText(CONTACTS_PHONE, EditorInfo.IME_ACTION_DONE);
        etPhone.setInputType(InputType.TYPE_CLASS_PHONE);

        linearLayout.addView(etName);
        linearLayout.addView(etEmail);
        linearLayout.addView(etPhone);

        builder.setView(linearLayout);

        // A null listener here, with the real one attached in onShow, keeps the dialog open when
        // validation fails instead of closing it on every click.
        builder.setPositiveButton(getResources().getString(R.string.fragment_endorse_feedback_send_btn_title), null);

        builder.setNegativeButton(getResources().getString(R.string.fragment_endorse_feedback_cancel_btn_title), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        final AlertDialog alertDialog = builder.create();

        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // getButton returns the button only after the dialog is shown, which is why the
                // listener is attached in onShow.
                Button sendButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                sendButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handleEnteredCredentials(etName, etEmail, etPhone, alertDialog);
                    }
                });

                KeyboardUtils.showKeyboard(getActivity());
            }
        });

        alertDialog.show();
    }

    private void showSelectLocationAlertDialog(@NonNull String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setTitle(getString(R.string.mmb_alert_dialog_location_select_business));
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                String title = getResources().getString(R.string.fragment_employee_profile_locations);
                // After OK, the places chooser opens so the user can pick the missing place.
                showPlacesDialog(title);
            }
        });

        builder.setCancelable(false);
        // builder.show() returns the dialog it displays, which is kept so onStop can dismiss it.
        locationDialog = builder.show();
    }

    private void hideLocationDialog() {
        if ((locationDialog != null) && locationDialog.isShowing()) {
            locationDialog.dismiss();
        }
    }

    private EditText buildEditText(String hint, int imeOption) {
        EditText editText = new EditText(getContext());
        editText.setSingleLine(true);
        editText.setHint(hint);
        editText.setImeOptions(imeOption);

        // Each field gets its own LayoutParams instance: full width, wrapped height and fixed side
        // margins.
        LinearLayout.LayoutParams params = getLayoutParams();
        editText.setLayoutParams(params);

        return editText;
    }

    private LinearLayout.LayoutParams getLayoutParams() {
        LinearLayout.LayoutParams params = new LinearLayout
                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        params.leftMargin = ALERT_DIALOG_ET_MARGIN_LEFT;
        params.rightMargin = ALERT_DIALOG_ET_MARGIN_RIGHT;

        return params;
    }

    private void handleEnteredCredentials(EditText etName, EditText etEmail, EditText etPhone, DialogInterface dialog) {
        String name = etName.getText().toString().trim();
        String email = etEmail.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();

        // The name is checked first; an invalid name marks only the name field and nothing is
        // sent.
        if (ValidatingUtils.isValidFirstNameField(name)) {
            // A valid phone number is accepted even when the e-mail is invalid
            boolean isValid;
            if (ValidatingUtils.isValidEmail(email)) {
                isValid = true;
            } else {
                etEmail.setError("Invalid Email");
                isValid = false;
            }
            // A valid e-mail with an invalid phone also passes, so only a failure of both blocks
            // sending; any error text already set stays on its field.
            if (ValidatingUtils.isValidPhone(phone)) {
                isValid = true;
            } else {
                etPhone.setError("Invalid Phone Number");
            }

            if (isValid) {
                // The dialog is dismissed before the request starts, so the progress dialog opened
                // by the request is the only one showing.
                dialog.dismiss();

                if (isCampaign) {
                    // A campaign sends mentionId as the campaign id and mentionedBy as the
                    // campaign text.
                    performLeaveCampaignContactsRequest(name, email, phone, mentionId, mentionedBy);

                } else {
                    performLeaveContactDetailsRequest(mentionId, name, email, phone);
                }
            }
        } else {
            etName.setError("Invalid Name");
        }
    }

    private void performLeaveContactDetailsRequest(String mentionId, String name, String email, String phone) {
        if (ConnectionUtils.isInternetConnection(getContext())) {
            // The loader stays up until the contact success or error event hides it.
            showProgressDialog("Leaving contacts...");
            Intent mentionServiceIntent = new Intent(getContext(), MentionService.class);
            mentionServiceIntent.setAction("ACTION_LEAVE_CONTACT_DETAILS");
            mentionServiceIntent.putExtra("com.mentionmybiz.services.param.PARAM_MENTION_ID", mentionId);
            mentionServiceIntent.putExtra("PARAM_CONTACT_NAME", name);
            mentionServiceIntent.putExtra("PARAM_CONTACT_EMAIL", email);
            mentionServiceIntent.putExtra("PARAM_CONTACT_PHONE", phone);
            // The signed-in user read from preferences supplies the id and display name sent with
            // the contact.
            User currentUser = SharedPreferencesUtils.getUserFromPreferences(getContext());
            mentionServiceIntent.putExtra("PARAM_USER_ID", currentUser.getId());
            mentionServiceIntent.putExtra("PARAM_USER_DISPLAYNAME", currentUser.getDisplayName());
            getContext().startService(mentionServiceIntent);
        } else {
            ConnectionUtils.internetConnectionUnavailable(getContext());
        }
    }

    /**
     * The parameter order differs from the plain request: contact fields first, then the campaign
     * id and text.
     */
    private void performLeaveCampaignContactsRequest(String name, String email, String phone, String campaignId, String campaignText) {
        if (ConnectionUtils.isInternetConnection(getContext())) {
            showProgressDialog("Leaving contacts...");
            Intent mentionServiceIntent = new Intent(getContext(), MentionService.class);
            mentionServiceIntent.setAction("com.mentionmybiz.services.action.ACTION_LEAVE_CAMPAIGN_CONTACTS");
            mentionServiceIntent.putExtra("PARAM_CONTACT_NAME", name);
            mentionServiceIntent.putExtra("PARAM_CONTACT_PHONE", phone);
            mentionServiceIntent.putExtra("PARAM_CONTACT_EMAIL", email);
            mentionServiceIntent.putExtra("PARAM_CAMPAIGN_ID", campaignId);
            mentionServiceIntent.putExtra("PARAM_CAMPAIGN_TEXT", campaignText);
            User currentUser = SharedPreferencesUtils.getUserFromPreferences(getContext());
            mentionServiceIntent.putExtra("PARAM_USER_ID", currentUser.getId());
            mentionServiceIntent.putExtra("PARAM_USER_DISPLAYNAME", currentUser.getDisplayName());
            getContext().startService(mentionServiceIntent);
        } else {
            ConnectionUtils.internetConnectionUnavailable(getContext());
        }
    }

    private void addBusinessToMyMentions() {
        if (ConnectionUtils.isInternetConnection(getContext())) {
            Intent mentionServiceIntent = new Intent(getContext(), MentionService.class);
            // Passes mentionId to MentionService's static starter; no loader is shown and no reply
            // is handled here.
            MentionService.startForAddToMyMentions(getContext(), mentionId);
        } else {
            ConnectionUtils.internetConnectionUnavailable(getContext());
        }
    }

    private void handleContactDetailsAdded() {
        isReferContactsLeftInCurrentSession = true;
        // The referred-by title hides once contacts are left and the mention was also accepted,
        // already saved or is a campaign.
        if (isReferAcceptedInCurrentSession || isSavedToMyReferrals || isCampaign) {
            layoutReferralView.setVisibility(View.GONE);
        }
        layoutLeaveContacts.setVisibility(View.GONE);
        hideProgressDialog();
    }
}
