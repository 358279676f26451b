/*
 * Runs an endorsement screen in one of three modes, chosen by the EndorseType argument: endorse a
 * business, endorse a team member picked from a list or added by name, or endorse a single
 * employee profile. onStart sends service intents that load the badges, the current user and the
 * user's earlier endorsements. Their results come back as Otto events, whose handlers fill the
 * shared badge lists and maps, drop badges already given, and bind what is left to the grid
 * adapter. Badge taps change selectedBadgesList and the toolbar endorse button. That button sends
 * an endorse intent, and the completion event opens a dialog that pops this fragment and opens the
 * mention screen. At most five badges count, old ones included.
 */
package co.renlatro.mentionmybiz.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.renlatro.business.eventbus.events.OnBusinessBadgesErrorEvent;
import co.renlatro.business.eventbus.events.OnBusinessBadgesReceivedEvent;
import co.renlatro.business.eventbus.events.OnBusinessDetailsErrorEvent;
import co.renlatro.business.eventbus.events.OnBusinessDetailsReceivedEvent;
import co.renlatro.business.eventbus.events.OnEmployeesErrorEvent;
import co.renlatro.business.eventbus.events.OnEmployeesReceivedEvent;
import co.renlatro.business.eventbus.events.OnEndorseOrderCompletedError;
import co.renlatro.business.eventbus.events.OnEndorseOrderCompletedEvent;
import co.renlatro.business.eventbus.events.OnEndorseOrderCreatedError;
import co.renlatro.business.eventbus.events.OnEndorseOrderCreatedEvent;
import co.renlatro.business.eventbus.events.OnFeedbackAddedSuccessfullyEvent;
import co.renlatro.business.eventbus.events.OnFeedbackAddedSuccessfullyEventError;
import co.renlatro.business.eventbus.events.OnUnauthorisedEvent;
import co.renlatro.business.eventbus.events.OnUserEndorsementsReceiveError;
import co.renlatro.business.eventbus.events.OnUserEndorsementsReceivedEvent;
import co.renlatro.business.eventbus.events.OnUserRetrieveErrorEvent;
import co.renlatro.business.eventbus.events.OnUserRetrievedEvent;
import co.renlatro.business.eventbus.handlers.IBusinessBadgesEventsHandler;
import co.renlatro.business.eventbus.handlers.IBusinessDetailsEventsHandler;
import co.renlatro.business.eventbus.handlers.IEndorseEventsHandler;
import co.renlatro.business.eventbus.handlers.IFeedbackEventsHandler;
import co.renlatro.business.eventbus.handlers.IUnauthorisedHandler;
import co.renlatro.business.eventbus.handlers.IUserEndorsementsEventsHandler;
import co.renlatro.business.eventbus.handlers.IUserRetrieveEventsHandler;
import co.renlatro.data.api.model.response.Badge;
import co.renlatro.data.api.model.response.Business;
import co.renlatro.data.api.model.response.Employee;
import co.renlatro.data.api.model.response.EmployeeProfile;
import co.renlatro.data.api.model.response.EmployeesMatch;
import co.renlatro.data.api.model.response.EndorsementDetails;
import co.renlatro.data.api.model.response.User;
import co.renlatro.data.api.model.response.UserEndorsement;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.activities.BottomBarTabs;
import co.renlatro.mentionmybiz.activities.MainActivity;
import co.renlatro.mentionmybiz.activities.OnPopUpMenuClosedListener;
import co.renlatro.mentionmybiz.activities.OnToolbarChangesListener;
import co.renlatro.mentionmybiz.adapters.EndorseAdapter;
import co.renlatro.mentionmybiz.managers.AnalyticsManager;
import co.renlatro.mentionmybiz.services.BusinessService;
import co.renlatro.mentionmybiz.services.UserService;
import co.renlatro.mentionmybiz.utils.ConnectionUtils;
import co.renlatro.mentionmybiz.utils.KeyboardUtils;
import co.renlatro.mentionmybiz.utils.SharedPreferencesUtils;
import co.renlatro.mentionmybiz.utils.ValidatingUtils;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The adapter calls back into this class through isEndorsementsAvailable, handleItemClick and
 * isItemSelected. The host activity calls it through the toolbar, back-arrow, search and popup
 * hooks.
 */
public class EndorseFragment extends BaseFragment implements IBusinessDetailsEventsHandler, IBusinessBadgesEventsHandler,
        IUserRetrieveEventsHandler, IUserEndorsementsEventsHandler, IEndorseAdapterItemCheckEvents, IEndorseButtonClickListener,
        IEndorseEventsHandler, OnPopUpMenuClosedListener, IUnauthorisedHandler, SearchableFragment, OnBackArrowPressedListener,
        PopupFragmentListener, IFeedbackEventsHandler {

    /**
     * The four private keys below save the data that the setters hand in, because that data is not
     * part of the fragment arguments.
     */
    private static final String BUSINESS = "BUSINESS";
    private static final String EMPLOYEE = "EMPLOYEE";
    private static final String EMPLOYEE_PROFILE = "EMPLOYEE_PROFILE";
    private static final String ENDORSE_BUSINESS_ID = "ENDORSE_BUSINESS_ID";
    public static final String EXISTING_EMPLOYEE = "existing";
    public static final String NEW_EMPLOYEE = "new";
    public static final String ENDORSE_TYPE = "ENDORSE_TYPE";
    /**
     * Argument key for the bottom tab. It is read in onStart and passed on whenever this screen is
     * replaced by the mention fragment.
     */
    public static final String BOTTOM_TAB_KEY = "CAN_CHECK_IN_BOTTOM_TAB_KEY";
    public static final String IS_REFEREE_REWARD = "IS_REFEREE_REWARD";
    public static final String IS_REFERRER_REWARD = "IS_REFERRER_REWARD";
    /**
     * Full badge list from the last badges event. clearSelectedBadgesInfo copies it back into
     * availableBadgesList whenever the chosen employee changes.
     */
    private List<Badge> allBadgesList = new ArrayList<>();
    /**
     * Badges still offered in the grid. Filtering removes the ones already given, and
     * handleItemClick indexes into this list by adapter position, so the adapter must show these
     * same entries.
     */
    private List<Badge> availableBadgesList = new ArrayList<>();
    /**
     * Badges ticked in this session, always taken from availableBadgesList. Their ids go into the
     * endorse request.
     */
    private List<Badge> selectedBadgesList = new ArrayList<>();
    private List<Employee> userEndorsedEmployeesForCurrentPlace = new ArrayList<>();
    private List<Employee> allEmployees = new ArrayList<>();
    /**
     * Maps an employee id to the badges this user already gave that employee.
     * getUserEndorsedEmployees builds it, and handlePositiveButtonClick adds an empty list for an
     * employee never endorsed.
     */
    private Map<String, List<Badge>> userEndorsedEmployeesMap = new HashMap<>();
    /**
     * Set only through setAllEndorsements. sortedAllEmployeesEndorsementsMap is the same data
     * keyed by employee id, and sortAllEmployeeEndorsementsMap overwrites its entries with the
     * user's own badges.
     */
    private Map<Employee, List<EndorsementDetails>> allEmployeesEndorsementsMap = new HashMap<>();
    private Map<String, List<Badge>> sortedAllEmployeesEndorsementsMap = new HashMap<>();
    /**
     * In team mode either a typed new name is in use (isNewEmployee true) or an existing
     * selectedEmployee is. handleEndorseStaffRequest builds its request from whichever is active.
     */
    private String newEmployeeName;
    private boolean isNewEmployee;
    private Employee selectedEmployee;
    private OnToolbarChangesListener toolbarTitleChangeListener;
    private ReplaceableFragments replaceableFragments;
    private AlertDialog endorseDialog;
    @BindView(R.id.fragment_endorse_txt_leave_feedback)
    TextView txtLeaveFeedback;
    @BindView(R.id.fragment_endorse_tv_price)
    TextView tvPrice;
    @BindView(R.id.fragment_endorse_tv_no_endorsements)
    TextView tvNoEndorsements;
    @BindView(R.id.fragment_endorse_rv_endorsements)
    RecyclerView rvEndorsements;
    @BindView(R.id.fragment_endorse_iv_icon)
    ImageView ivIcon;
    @BindView(R.id.fragment_endorse_btn_choose_employee)
    Button btnChooseEmployee;
    @BindView(R.id.fragment_endorse_btn_add_employee)
    Button btnAddEmployee;
    @BindView(R.id.fragment_endorse_tv_name)
    TextView tvName;
    @BindView(R.id.fragment_endorse_tv_address)
    TextView tvAddress;
    private Business business;
    private EmployeeProfile employeeProfile;
    private EmployeesMatch endorseEmployee;
    private EndorseAdapter endorseAdapter;
    /**
     * Size of the badge list from the last badges event. The limit arithmetic measures badges used
     * as this count minus the badges still available.
     */
    private int allBadgesCount;
    private AlertDialog addEmployeeDialog;
    private AlertDialog allEmployeesDialog;
    private User user;
    /**
     * Becomes true when the user-endorsements event arrives. After that, onStart only rebinds the
     * existing adapter and does not request the data again.
     */
    private boolean isFragmentInitialized;
    private EndorseType endorseType;
    private String endorseBusinessId;
    private AlertDialog endorseCompletedAlert;
    private boolean isRefereeReward;
    private boolean isReferrerReward;

    /**
     * Stores the mode and both reward flags in the arguments, so they survive re-creation.
     * onCreateView reads them back.
     */
    public static EndorseFragment newInstance(EndorseType endorseType, boolean isRefereeReward, boolean isReferrerReward) {
        EndorseFragment fragment = new EndorseFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ENDORSE_TYPE, endorseType);
        bundle.putBoolean(IS_REFEREE_REWARD, isRefereeReward);
        bundle.putBoolean(IS_REFERRER_REWARD, isReferrerReward);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored user supplies the id for the endorsements, feedback and endorse requests, so
        // it must be present in preferences.
        user = SharedPreferencesUtils.getUserFromPreferences(getContext());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts throw ClassCastException unless the host activity implements
        // ReplaceableFragments and OnToolbarChangesListener.
        replaceableFragments = (ReplaceableFragments) context;
        toolbarTitleChangeListener = (OnToolbarChangesListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_endorse, container, false);
        ButterKnife.bind(this, v);
        // Restores the business, employee, business id and profile given through the setters,
        // which the arguments do not carry.
        if (savedInstanceState != null) {
            business = savedInstanceState.getParcelable(BUSINESS);
            endorseEmployee = savedInstanceState.getParcelable(EMPLOYEE);
            endorseBusinessId = savedInstanceState.getString(ENDORSE_BUSINESS_ID);
            employeeProfile = savedInstanceState.getParcelable(EMPLOYEE_PROFILE);
        }
        // The arguments are read on every view creation. newInstance is the only place shown that
        // writes these keys.
        endorseType = (EndorseType) getArguments().get(ENDORSE_TYPE);
        isRefereeReward = getArguments().getBoolean(IS_REFEREE_REWARD);
        isReferrerReward = getArguments().getBoolean(IS_REFERRER_REWARD);
        changeToolbarIndicator();
        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the same four fields that onCreateView restores, under the same keys.
        outState.putParcelable(BUSINESS, business);
        outState.putParcelable(EMPLOYEE, endorseEmployee);
        outState.putString(ENDORSE_BUSINESS_ID, endorseBusinessId);
        outState.putParcelable(EMPLOYEE_PROFILE, employeeProfile);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The order matters here. The views are set up first, and in employee mode they read
        // employeeProfile, so setEndorseEmployeeProfile must have been called. Only then does
        // setupInfoForFragment either start the loads or rebind the adapter.
        handleBottomBarTabSelection((BottomBarTabs) getArguments().getSerializable(BOTTOM_TAB_KEY));
        setupEndorseButtonView();
        setupCorrectViews();
        getCurrentUser();
        setupInfoForFragment();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the toolbar button and closes every dialog still showing, so none stays open over
        // a stopped fragment.
        toolbarTitleChangeListener.hideEndorseButton();
        if (endorseDialog != null && endorseDialog.isShowing()) {
            endorseDialog.dismiss();
        }
        if (addEmployeeDialog != null && addEmployeeDialog.isShowing()) {
            addEmployeeDialog.dismiss();
        }
        if (allEmployeesDialog != null && allEmployeesDialog.isShowing()) {
            allEmployeesDialog.dismiss();
        }
        if (endorseCompletedAlert != null && endorseCompletedAlert.isShowing()) {
            endorseCompletedAlert.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because the listener is only set in onAttach.
        if (toolbarTitleChangeListener != null) {
            toolbarTitleChangeListener.hideEndorseButton();
        }
    }

    @OnClick(R.id.fragment_endorse_btn_choose_employee)
    public void onChooseEmployeeBtnClick(View view) {
        // The names come from allEmployees, so with no employees handed in through
        // setAllEndorsements the click does nothing.
        if (getEmployeesNames().length != 0) {
            showListDialog(getEmployeesNames(), endorseAdapter, userEndorsedEmployeesMap);
        }
    }

    @OnClick(R.id.fragment_endorse_btn_add_employee)
    public void onAddEmployeeBtnClick(View view) {
        showAddEmployeeDialog();
    }

    @OnClick(R.id.fragment_endorse_txt_leave_feedback)
    public void onLeaveFeedbackClick(View view) {
        handleLeaveFeedbackClick();
    }

    @Subscribe
    @Override
    public void onBusinessBadgesReceivedEvent(OnBusinessBadgesReceivedEvent event) {
        // Appends to both lists, which stay identical until filtering removes entries from
        // availableBadgesList. The filtering in the user-endorsements handler needs these lists
        // filled first, and setupInfoForFragment starts the badges request before the endorsements
        // request.
        if (event.getBadgesList() != null) {
            allBadgesList.addAll(event.getBadgesList());
            availableBadgesList.addAll(event.getBadgesList());
            allBadgesCount = event.getBadgesList().size();
        }
    }

    @Subscribe
    @Override
    public void onBusinessBadgesErrorEvent(OnBusinessBadgesErrorEvent event) {
        hideProgressDialog();
        showMessage(event.getErrorMessage());
    }

    @Override
    @Subscribe
    public void onUserRetrieved(OnUserRetrievedEvent event) {
        // Required by the interface; nothing to handle here
    }

    @Subscribe
    @Override
    public void onUserRetrieveError(OnUserRetrieveErrorEvent event) {
        hideProgressDialog();
        showMessage(event.getErrorMessage());
    }

    @Subscribe
    @Override
    public void onUserEndorsementsReceived(OnUserEndorsementsReceivedEvent event) {
        // Marks the data as loaded, so a later onStart only rebinds the adapter.
        isFragmentInitialized = true;
        // In employee mode the place is endorseBusinessId. In the other modes it is the business
        // place id, so business must be set there.
        String placeId = getCorrectPlaceId();
        List<UserEndorsement> userEndorsements = getUserEndorsementsForCurrentPlace(event.getUserEndorsementsResult().
                getUserEndorsementList(), placeId);
        // Each mode filters the badges in its own way: team mode builds per-employee maps,
        // employee mode removes what this user gave that employee, and business mode removes the
        // place-level badges.
        if (endorseType == EndorseType.IS_ENDORSE_STUFF) {
            setupBadgesForEndorseStaff(event.getUserEndorsementsResult().getEndorsedEmployeeList(), placeId, userEndorsements);
        } else if (endorseType == EndorseType.IS_ENDORSE_EMPLOYEE) {
            setupBadgesForEndorseEmployee(event.getUserEndorsementsResult().getEndorsedEmployeeList(),
                    placeId, userEndorsements);
        } else {
            setupBadgesForBusiness(event.getUserEndorsementsResult().getEndorsedEmployeeList(), userEndorsements);
        }
        // Keeps the progress dialog in employee mode, where the business details request started
        // in setupInfoForFragment hides it when it answers.
        hideProgressForBusiness();
    }

    @Subscribe
    @Override
    public void onBusinessDetailsReceived(OnBusinessDetailsReceivedEvent event) {
        hideProgressDialog();
        // A missing result only hides the progress, and business stays as it was.
        if (event.getBusinessDetails() == null || event.getBusinessDetails().getBusinessDetailsResult() == null) {
            return;
        }
        // In employee mode no business is handed in, so one is created here.
        // getIntentWithGeneralEndorseInfo later reads its place id and name, which means these
        // details must arrive before the user can endorse.
        if (business == null) {
            business = new Business();
        }
        business.fillWithBusinessDetails(event.getBusinessDetails().getBusinessDetailsResult());
    }

    @Subscribe
    @Override
    public void onBusinessDetailsError(OnBusinessDetailsErrorEvent event) {
        // Only hides the progress; business is not created or changed.
        hideProgressDialog();

    }

    @Subscribe
    @Override
    public void onUnauthorisedError(OnUnauthorisedEvent event) {
        hideProgressDialog();
        // A rejected session logs the user out after hiding the progress.
        logout();
    }

    @Subscribe
    @Override
    public void onUserEndorsementsReceiveError(OnUserEndorsementsReceiveError event) {
        hideProgressDialog();
        showMessage(event.getErrorMessage());
    }

    @Subscribe
    @Override
    public void onEndorseBusinessOrderCreatedEvent(OnEndorseOrderCreatedEvent event) {
        // Order creation is the first of two steps. The progress text changes here, and the
        // completion event below closes it.
        hideProgressDialog();
        showProgressDialog("Completing Endorsement");
    }

    @Subscribe
    @Override
    public void onEndorseBusinessOrderCreatedErrorEvent(OnEndorseOrderCreatedError event) {
        hideProgressDialog();
        // With a working connection the failure is reported as a duplicate employee name. Without
        // one, the standard no-connection notice is shown instead.
        if (ConnectionUtils.isInternetConnection(getContext())) {
            showMessage("Employee already exists, please add someone else");
        } else {
            ConnectionUtils.internetConnectionUnavailable(getContext());
        }

    }

    @Subscribe
    @Override
    public void onEndorseBusinessOrderCompletedEvent(OnEndorseOrderCompletedEvent event) {
        hideProgressDialog();
        // The completion alert decides where the user goes next.
        showEndorseCompletedAlert();
    }

    @Subscribe
    @Override
    public void onEndorseBusinessOrderCompletedErrorEvent(OnEndorseOrderCompletedError event) {
        hideProgressDialog();
        showMessage(event.getErrorMessage());
    }

    @Subscribe
    @Override
    public void onFeedbackAdded(OnFeedbackAddedSuccessfullyEvent event) {
        handleFeedbackAddedResponse(event);
    }

    @Subscribe
    @Override
    public void onFeedbackError(OnFeedbackAddedSuccessfullyEventError event) {
        hideProgressDialog();
        showMessage(event.getErrorMessage());
    }

    @Subscribe
    public void onEmployeesReceivedEvent(OnEmployeesReceivedEvent event) {
        // Answers the getEmployees call made after endorsing a newly added team member. It takes
        // the first employee whose name exactly equals newEmployeeName, pops this fragment and
        // opens the mention screen with that single employee. If no name matches, nothing changes
        // here.
        List<Employee> employees = event.getResponse();
        boolean isEndorseMe = false;
        List<Employee> employeeList = new ArrayList<>();
        for (Employee employee : employees) {
            if (!employee.getName().equals(newEmployeeName)) {
                continue;
            }
            isEndorseMe = true;
            employeeList.add(employee);
            break;
        }
        if (isEndorseMe) {
            hideProgressDialog();
            getFragmentManager().popBackStackImmediate();
            BottomBarTabs tab = (BottomBarTabs) getArguments().getSerializable(BOTTOM_TAB_KEY);
            replaceableFragments.replaceMentionFragment(business, employeeList, false, false, null, null, true, tab);
        }
    }

    @Subscribe
    public void onEmployeesErrorEvent(OnEmployeesErrorEvent event) {
        // On failure the fragment is simply popped.
        hideProgressDialog();
        getFragmentManager().popBackStackImmediate();
    }


    @Override
    public boolean isEndorsementsAvailable() {
        // The adapter asks this before it adds a selection. Example: with 12 badges in all, 10
        // still available and 2 selected, the count is 12 - (10 - 2) = 4, which is under 5, so the
        // selection is allowed. With 3 selected the count is 5, and the limit alert appears
        // instead.
        if (ifCanSelectMoreBadges()) {
            return true;
        } else {
            showEndorsementsLimitAlertMessage();
            return false;
        }
    }

    @Override
    public void handleItemClick(int position) {
        // The position is taken to be the index in availableBadgesList, the same list the adapter
        // was last refreshed with.
        Badge badge = availableBadgesList.get(position);
        // contains uses Badge equality, while isItemSelected matches badges by id.
        if (!selectedBadgesList.contains(badge)) {
            selectedBadgesList.add(badge);
            updateBadgesSelectedCountView();
            // The button is enabled only when the list grows from empty to one badge.
            if (selectedBadgesList.size() > 0 && selectedBadgesList.size() <= 1) {
                toolbarTitleChangeListener.enableEndorseButton();
            }
        } else {
            selectedBadgesList.remove(badge);
            updateBadgesSelectedCountView();
            // Removing the last selected badge disables the endorse button again.
            if (selectedBadgesList.size() == 0) {
                toolbarTitleChangeListener.disableEndorseButton();
            }
        }
    }

    @Override
    public boolean isItemSelected(Badge badge) {
        // The adapter uses this to draw the selected state, matching by badge id.
        for (Badge selectedBadge : selectedBadgesList) {
            if (selectedBadge.getId().equals(badge.getId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackArrowPressed() {
        // The back arrow only dismisses the soft keyboard here.
        KeyboardUtils.dismissKeyboard(getActivity(), getView());
    }

    @Override
    public void onSearchRequested() {
        // A search request leaves this screen for the home fragment.
        replaceableFragments.replaceHomeFragment();
    }

    @Override
    public void hidePopups() {
        // Unlike onStop, this closes the dialogs without checking whether they are showing, and
        // the completion alert is not among them.
        if (endorseDialog != null) endorseDialog.dismiss();
        if (addEmployeeDialog != null) addEmployeeDialog.dismiss();
        if (allEmployeesDialog != null) allEmployeesDialog.dismiss();
    }

    public void setBusiness(Business business) {
        this.business = business;
    }

    /**
     * Runs only when the map is non-null. It replaces the map, builds the id-keyed badge map from
     * it and appends the employees. The order of allEmployees defines the positions in the
     * choose-employee dialog.
     */
    public void setAllEndorsements(List<Employee> allEmployees, Map<Employee, List<EndorsementDetails>> allEmployeesEndorsementsMap) {
        if (allEmployeesEndorsementsMap != null) {
            this.allEmployeesEndorsementsMap = allEmployeesEndorsementsMap;
            sortedAllEmployeesEndorsementsMap = generateEmployeesEndorsementsMapForAdapter(this.allEmployeesEndorsementsMap);
            this.allEmployees.addAll(allEmployees);
        }
    }

    public void setEndorseEmployee(EmployeesMatch endorseEmployee) {
        this.endorseEmployee = endorseEmployee;
    }

    public void setEndorseBusinessId(String endorseBusinessId) {
        this.endorseBusinessId = endorseBusinessId;
    }

    public void setEndorseEmployeeProfile(EmployeeProfile profile) {
        employeeProfile = profile;
    }

    @Override
    public void onEndorseButtonClick() {
        handleOnEndorseButtonClick();
    }

    @Override
    public void setTitle() {
        setupCorrectTitle();
    }

    /**
     * The cast means the host must be MainActivity.
     */
    @Override
    public void changeToolbarIndicator() {
        ((MainActivity) getActivity()).setupBackButton();
    }

    /**
     * The first start creates the adapter and sends the badges, endorsements and, in employee
     * mode, business details requests. Later starts reuse the adapter with the new view and, in
     * team mode, restore the chosen name on the button.
     */
    private void setupInfoForFragment() {
        if (!isFragmentInitialized) {
            endorseAdapter = new EndorseAdapter(getContext(), this);
            getAllBadges();
            getUserEndorsements(user.getId());
            if (endorseType == EndorseType.IS_ENDORSE_EMPLOYEE) {
                getBusinessDetails(endorseBusinessId);
            }
        } else {
            if (endorseType == EndorseType.IS_ENDORSE_STUFF) {
                setupChooseEmployeeButton();
            }
            rvEndorsements.setAdapter(endorseAdapter);
        }
    }

    private void setupChooseEmployeeButton() {
        // A typed new name takes priority over a chosen employee when the button text is restored.
        if (newEmployeeName != null) {
            btnChooseEmployee.setText(newEmployeeName);
        } else if (selectedEmployee != null) {
            btnChooseEmployee.setText(selectedEmployee.getName());
        }
    }

    /**
     * Extras shared by every endorse action: the place id and name from business, zero points, not
     * anonymous, an empty campaign id and the selected badge ids. business and user must be set.
     */
    private Intent getIntentWithGeneralEndorseInfo() {
        Intent intent = new Intent(getContext(), BusinessService.class);
        intent.putExtra("PARAM_BUSINESS_ID", business.getPlaceId());
        intent.putExtra("PARAM_PLACE_NAME", business.getName());
        intent.putExtra("PARAM_POINTS", 0);
        intent.putExtra("PARAM_BADGES", getBadgesIds());
        intent.putExtra("PARAM_USER_ID", user.getId());
        intent.putExtra("PARAM_ANONYMOUS", false);
        intent.putExtra("PARAM_CAMPAIGN_ID", "");
        return intent;
    }

    private String[] getBadgesIds() {
        // The ids come out in the order the badges were selected.
        String[] badgesIds = new String[selectedBadgesList.size()];
        for (int i = 0; i <= selectedBadgesList.size() - 1; i++) {
            badgesIds[i] = selectedBadgesList.get(i).getId();
        }
        return badgesIds;
    }

    private String getBadgesNames() {
        List<String> badges = new ArrayList<>(selectedBadgesList.size());
        for (int i = 0; i <= selectedBadgesList.size() - 1; i++) {
            badges.add(selectedBadgesList.get(i).getDescription());
        }

        // The descriptions are joined with ", " for analytics, for example "Friendly, Fast".
        return TextUtils.join(", ", badges);
    }

    /**
     * Employee mode always endorses the existing endorseEmployee, using its id and name and an
     * empty title.
     */
    private void handleEndorseEmployeeRequest() {
        String badgeNames = getBadgesNames();
        AnalyticsManager.getInstance(getContext()).trackEndorsedTeamMember(badgeNames);
        Intent intent = getIntentWithGeneralEndorseInfo();
        intent.setAction("ACTION_ENDORSE_EMPLOYEE");
        intent.putExtra("PARAM_EXISTING", EXISTING_EMPLOYEE);
        intent.putExtra("PARAM_EMPLOYEE_ID", endorseEmployee.getId());
        intent.putExtra("PARAM_NAME", endorseEmployee.getName());
        intent.putExtra("PARAM_TITLE", "");
        startEndorseService(intent);
    }

    /**
     * The button is always set up. It is enabled only when badges are still selected, for example
     * after returning to a view whose selection was kept.
     */
    private void setupEndorseButtonView() {
        toolbarTitleChangeListener.setupEndorseButton();
        if (selectedBadgesList != null && selectedBadgesList.size() > 0) {
            toolbarTitleChangeListener.setupEndorseButton();
            toolbarTitleChangeListener.enableEndorseButton();
        }
    }

    private void setupCorrectViews() {
        // OR keeps the existing paint flags and adds the underline.
        txtLeaveFeedback.setPaintFlags(txtLeaveFeedback.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        if (endorseType == EndorseType.IS_ENDORSE_STUFF) {
            toolbarTitleChangeListener.changeToolbarTitle(getResources().getString(R.string.mmb_fragment_endorse_our_team_title));
            txtLeaveFeedback.setVisibility(View.GONE);
            setupEndorseOurStuffViews();
        } else if (endorseType == EndorseType.IS_ENDORSE_BUSINESS) {
            toolbarTitleChangeListener.changeToolbarTitle(getResources().getString(R.string.mmb_fragment_endorse_us_title));
            setupEndorseUsViews();
        } else if (endorseType == EndorseType.IS_ENDORSE_EMPLOYEE) {
            // The title uses only the first word of the profile display name.
            toolbarTitleChangeListener.changeToolbarTitle("Endorse " + getEmployeeName());
            txtLeaveFeedback.setVisibility(View.GONE);
            setupEndorseEmployeeViews();
        }
    }

    /**
     * Cuts at the first space, so "First Second" becomes "First". A name without a space is
     * returned whole. employeeProfile must be set.
     */
    private String getEmployeeName() {
        String employeeName = employeeProfile.getDisplayName();
        int indexOFSpace = employeeName.indexOf(" ");
        if (indexOFSpace != -1) {
            employeeName = employeeName.substring(0, indexOFSpace);
        }
        return employeeName;
    }

    private void setupEndorseUsViews() {
        ivIcon.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_place));
        tvName.setVisibility(View.VISIBLE);
        tvAddress.setVisibility(View.VISIBLE);
        // Four-column grid. Nested scrolling is off so the grid scrolls with its parent layout.
        rvEndorsements.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvEndorsements.setNestedScrollingEnabled(false);
        if (business != null) {
            tvName.setText(business.getName());
            tvAddress.setText(business.getAddress());
        }
    }

    private void setupEndorseOurStuffViews() {
        ivIcon.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_employee));
        rvEndorsements.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvEndorsements.setNestedScrollingEnabled(false);
        // Only team mode shows the choose and add employee buttons.
        btnChooseEmployee.setVisibility(View.VISIBLE);
        btnAddEmployee.setVisibility(View.VISIBLE);
    }

    private void setupEndorseEmployeeViews() {
        ivIcon.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_employee));
        tvName.setVisibility(View.VISIBLE);
        tvAddress.setVisibility(View.GONE);
        rvEndorsements.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvEndorsements.setNestedScrollingEnabled(false);
        // The full display name is shown here, while the title holds only the first word.
        tvName.setText(employeeProfile.getDisplayName());
    }

    /**
     * The answer reaches onUserRetrieved, which does nothing with it.
     */
    private void getCurrentUser() {
        Intent intent = new Intent(getContext(), UserService.class);
        intent.setAction("ACTION_GET_CURRENT_USER");
        getContext().startService(intent);
    }

    /**
     * The progress shown here is closed by a later handler. The id comes from getIdType, and the
     * URL type from the mode (team 1, business 0, employee 2).
     */
    private void getAllBadges() {
        showProgressDialog("Getting Endorsements");
        Intent intent = new Intent(getContext(), BusinessService.class);
        intent.setAction("ACTION_GET_BADGES");
        intent.putExtra("PARAM_ID", getIdType());
        intent.putExtra("PARAM_URL_TYPE_TO_LOAD", getUrlTypeToLoad());
        getContext().startService(intent);
    }

    /**
     * Loads the user's endorsement history; onUserEndorsementsReceived handles the result.
     */
    private void getUserEndorsements(String userId) {
        Intent intent = new Intent(getContext(), BusinessService.class);
        intent.setAction("ACTION_GET_USER_ENDORSEMENTS");
        intent.putExtra("PARAM_USER_ID", userId);
        getContext().startService(intent);
    }

    /**
     * The business id is sent as PARAM_LOYALTY_ID. The details event creates and fills business.
     */
    private void getBusinessDetails(String businessId) {
        Intent intent = new Intent(getContext(), BusinessService.class);
        intent.setAction("ACTION_BUSINESS_DETAILS");
        intent.putExtra("PARAM_LOYALTY_ID", businessId);
        getContext().startService(intent);
    }

    /**
     * The dialog is shown through the builder first, so its buttons can be found in the shown
     * dialog and given listeners.
     */
    private void handleLeaveFeedbackClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.alert_dialog_leave_private_feedback, null);
        builder.setView(view);
        endorseDialog = builder.show();
        EditText etLeaveFeedback = (EditText) view.findViewById(R.id.alert_leave_feedback_et);
        endorseDialog.findViewById(R.id.alert_leave_feedback_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                endorseDialog.dismiss();
                KeyboardUtils.dismissKeyboard(getActivity(), view);
            }
        });
        endorseDialog.findViewById(R.id.alert_leave_feedback_btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String feedback = etLeaveFeedback.getText().toString().trim();
                // The check is on the trimmed length, and a length of 1000 already fails, so at
                // most 999 characters are accepted. On failure the dialog stays open with the
                // error shown.
                if (feedback.length() >= 1000) {
                    etLeaveFeedback.setError("Feedback should contain maximum 1000 characters");
                } else {
                    // The dialog closes even when the text is empty. In that case
                    // handleSendFeedbackClick shows a message instead of sending.
                    handleSendFeedbackClick(feedback, view);
                    endorseDialog.dismiss();
                }
            }
        });
        endorseDialog.show();
    }

    private void handleSendFeedbackClick(String feedback, View view) {
        if (!TextUtils.isEmpty(feedback)) {
            KeyboardUtils.dismissKeyboard(getActivity(), view);
            // The feedback link is hidden in team and employee modes, so this is reached from
            // business mode, where getCorrectEmployeeId returns null.
            leaveFeedback(user.getId(), feedback, getCorrectPlaceId(), getCorrectEmployeeId());
        } else {
            showMessage(getResources().getString(R.string.fragment_endorse_feedback_invalid_text));
        }
    }

    private String getCorrectEmployeeId() {
        if (endorseType == EndorseType.IS_ENDORSE_STUFF) {
            return selectedEmployee.getId();
        } else if (endorseType == EndorseType.IS_ENDORSE_EMPLOYEE) {
            return endorseEmployee.getId();
        } else {
            return null;
        }
    }

    /**
     * The place id travels as PARAM_LOYALTY_ID. The progress is closed by the feedback success or
     * error handler.
     */
    private void leaveFeedback(String userId, String feedback, String placeId, String employeeId) {
        showProgressDialog(getResources().getString(R.string.fragment_endorse_feedback_progress));
        Intent intent = new Intent(getContext(), BusinessService.class);
        intent.setAction("ACTION_LEAVE_FEEDBACK");
        intent.putExtra("PARAM_USER_ID", userId);
        intent.putExtra("PARAM_FEEDBACK", feedback);
        intent.putExtra("PARAM_LOYALTY_ID", placeId);
        intent.putExtra("PARAM_EMPLOYEE_ID", employeeId);
        getContext().startService(intent);
    }

    private String getCorrectPlaceId() {
        if (endorseType == EndorseType.IS_ENDORSE_EMPLOYEE) {
            return endorseBusinessId;
        } else {
            return business.getPlaceId();
        }
    }

    /**
     * Keeps only the endorsed employees at this place, maps each one's id to the badges this user
     * gave, and copies those lists over the matching entries of the all-employees map. Nothing is
     * bound to the grid yet; that happens when an employee is chosen or added.
     */
    private void setupBadgesForEndorseStaff(List<Employee> employees, String placeId, List<UserEndorsement> userEndorsements) {
        userEndorsedEmployeesForCurrentPlace = getEndorsedEmployeesForCurrentPlace(employees, placeId);
        userEndorsedEmployeesMap = getUserEndorsedEmployees(userEndorsedEmployeesForCurrentPlace, userEndorsements);
        sortAllEmployeeEndorsementsMap();
        // With no team endorsement data, the choose button is hidden. Adding a new name shows it
        // again.
        if (sortedAllEmployeesEndorsementsMap.size() == 0) {
            btnChooseEmployee.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the badges this user gave endorseEmployee at this business, binds the rest, and
     * shows the limit alert if five were already given.
     */
    private void setupBadgesForEndorseEmployee(@NonNull List<Employee> employeeList, @NonNull String placeId,
                                               @Nullable List<UserEndorsement> userEndorsementList) {
        userEndorsedEmployeesForCurrentPlace = getEndorsedEmployeesForCurrentPlace(employeeList, placeId);
        sortBadgesForEndorseEmployee(userEndorsementList);
        rvEndorsements.setAdapter(endorseAdapter);
        endorseAdapter.refreshAdapter(availableBadgesList);
        endorseAdapter.notifyDataSetChanged();
        checkIfItemCanBeEndorsed();
    }

    /**
     * A null employee list shows the empty state. Otherwise it removes badges from this user's
     * place-level endorsements (those with no employee), binds the rest and checks the limit.
     */
    private void setupBadgesForBusiness(List<Employee> employeeList, List<UserEndorsement> userEndorsements) {
        if (employeeList != null) {
            List<Badge> userEndorsements1 = getAllBadgesFromEndorsementsListForEndorseUs(userEndorsements);
            sortAvailableForPurchaseBadges(availableBadgesList, userEndorsements1);
            rvEndorsements.setAdapter(endorseAdapter);
            endorseAdapter.refreshAdapter(availableBadgesList);
            endorseAdapter.notifyDataSetChanged();
            checkIfItemCanBeEndorsed();
        } else {
            rvEndorsements.setVisibility(View.GONE);
            tvPrice.setVisibility(View.INVISIBLE);
            tvNoEndorsements.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgressForBusiness() {
        if (endorseType != EndorseType.IS_ENDORSE_EMPLOYEE) {
            hideProgressDialog();
        }
    }

    /**
     * Counts only earlier endorsements. Example: with 12 badges and 9 available, 3 have been used,
     * so the text reads "Please select up to 2 badges" and the method returns true. A count of 5
     * or more returns false.
     */
    private boolean ifInitiallyCanSelectBadges() {
        int count = allBadgesCount - availableBadgesList.size();
        tvPrice.setText(count == 5 ? "You can't select more badges" : getBadgesLeftText(count));
        return count < 5;
    }

    private boolean ifCanSelectMoreBadges() {
        // Counts current selections as used as well, so ticking badges moves toward the limit of
        // 5.
        int count = allBadgesCount - (availableBadgesList.size() - selectedBadgesList.size());
        return count < 5;
    }

    private void updateBadgesSelectedCountView() {
        // Same count as ifCanSelectMoreBadges, turned into the hint text.
        int count = allBadgesCount - (availableBadgesList.size() - selectedBadgesList.size());
        tvPrice.setText(count == 5 ? "You can't select more badges" : getBadgesLeftText(count));
    }

    /**
     * A count of 4 leaves one badge, so the singular form is used.
     */
    private String getBadgesLeftText(int count) {
        return count == 4 ? "Please select up to " + getCountBadgesLeftForSelection(count) + " badge" : "Please select up to " +
                getCountBadgesLeftForSelection(count) + " badges";
    }

    /**
     * Returns early, leaving every badge available, when there are no endorsed employees here or
     * no endorsements. For each entry matching endorseEmployee, it removes badges from each of the
     * user's endorsements of that employee at endorseBusinessId. Repeating a removal has no
     * further effect.
     */
    private void sortBadgesForEndorseEmployee(@Nullable List<UserEndorsement> userEndorsements) {
        if (userEndorsedEmployeesForCurrentPlace == null || userEndorsedEmployeesForCurrentPlace.isEmpty() || userEndorsements == null
                || userEndorsements.isEmpty()) {
            return;
        }
        for (Employee employee : userEndorsedEmployeesForCurrentPlace) {
            if (!employee.getId().equals(endorseEmployee.getId())) {
                continue;
            }
            for (UserEndorsement userEndorsement : userEndorsements) {
                if (userEndorsement.getEmployeeEndorsed() == null) {
                    continue;
                }
                if (userEndorsement.getEmployeeEndorsed().getId().equals(endorseEmployee.getId()) &&
                        userEndorsement.getPlaceId().equals(endorseBusinessId)) {
                    sortAvailableForPurchaseBadges(availableBadgesList, userEndorsement.getBadgeList());
                }
            }
        }
    }

    /**
     * Exact, case-sensitive place id match. Each endorsement's place id is dereferenced, so none
     * may be null.
     */
    private List<UserEndorsement> getUserEndorsementsForCurrentPlace(List<UserEndorsement> userEndorsements, String placeId) {
        List<UserEndorsement> userEndorsementList = new ArrayList<>();
        for (UserEndorsement userEndorsement : userEndorsements) {
            if (userEndorsement.getPlaceId().equals(placeId)) {
                userEndorsementList.add(userEndorsement);
            }
        }
        return userEndorsementList;
    }

    /**
     * The toolbar endorse click is routed by the screen mode.
     */
    private void handleOnEndorseButtonClick() {
        if (endorseType == EndorseType.IS_ENDORSE_STUFF) {
            handleEndorseStaffRequest();
        } else if (endorseType == EndorseType.IS_ENDORSE_EMPLOYEE) {
            handleEndorseEmployeeRequest();
        } else {
            handleEndorseBusinessRequest();
        }
    }

    /**
     * The badge names are sent to analytics before the intent is built.
     */
    private void handleEndorseBusinessRequest() {
        String badgeNames = getBadgesNames();
        AnalyticsManager.getInstance(getContext()).trackEndorsedBusiness(badgeNames);
        Intent intent = getIntentWithGeneralEndorseInfo();
        intent.setAction("ACTION_ENDORSE_BUSINESS");
        startEndorseService(intent);
    }

    /**
     * A new name is sent with only PARAM_NAME under the new-employee action. An existing employee
     * adds its id, name and title. When isNewEmployee is false, selectedEmployee must be set.
     */
    private void handleEndorseStaffRequest() {
        Intent intent = getIntentWithGeneralEndorseInfo();
        if (isNewEmployee) {
            intent.setAction("ACTION_ENDORSE_NEW_EMPLOYEE");
            intent.putExtra("PARAM_EXISTING", NEW_EMPLOYEE);
            intent.putExtra("PARAM_NAME", newEmployeeName);
        } else {
            intent.setAction("ACTION_ENDORSE_EMPLOYEE");
            intent.putExtra("PARAM_EXISTING", EXISTING_EMPLOYEE);
            intent.putExtra("PARAM_EMPLOYEE_ID", selectedEmployee.getId());
            intent.putExtra("PARAM_NAME", selectedEmployee.getName());
            intent.putExtra("PARAM_TITLE", selectedEmployee.getTitle());
        }
        startEndorseService(intent);
    }

    /**
     * When offline, no request starts and only the notice is shown. The progress appears only
     * after the service has been started.
     */
    private void startEndorseService(Intent intent) {
        if (ConnectionUtils.isInternetConnection(getContext())) {
            getContext().startService(intent);
            showProgressDialog("Adding Endorsements");
        } else {
            ConnectionUtils.internetConnectionUnavailable(getContext());
        }
    }

    /**
     * Exact place id match, so each employee must have a place id.
     */
    private List<Employee> getEndorsedEmployeesForCurrentPlace(List<Employee> employeeList, String placeId) {
        List<Employee> employees = new ArrayList<>();
        for (Employee employee : employeeList) {
            if (employee.getPlaceId().equals(placeId)) {
                employees.add(employee);
            }
        }
        return employees;
    }

    /**
     * Matches by description, not id, and removes every available badge whose description equals
     * any endorsed badge. Example: available [Fast, Kind, Fast] with endorsed [Fast] leaves
     * [Kind]. Removing through the iterator avoids ConcurrentModificationException.
     */
    private void sortAvailableForPurchaseBadges(List<Badge> availableBadges, List<Badge> endorsedBadges) {
        for (Badge usedBadge : endorsedBadges) {
            for (Iterator<Badge> iterator = availableBadges.iterator(); iterator.hasNext(); ) {
                Badge badge = iterator.next();
                if (badge.getDescription().equals(usedBadge.getDescription())) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * An employee endorsed several times gets all those badges merged. Example: endorsements with
     * [A] and [B, C] give [A, B, C]. Employees with no matching endorsement get no key.
     */
    private Map<String, List<Badge>> getUserEndorsedEmployees(List<Employee> userEndorsedEmployees,
                                                              List<UserEndorsement> userEndorsements) {
        Map<String, List<Badge>> userEndorsedEmployeesMap = new HashMap<>();
        for (Employee employee : userEndorsedEmployees) {
            for (UserEndorsement userEndorsement : userEndorsements) {
                String employeeIdFromEndorsement = userEndorsement.getEmployee();
                if (employeeIdFromEndorsement != null && employeeIdFromEndorsement.equals(employee.getId())) {
                    if (userEndorsedEmployeesMap.get(employee.getId()) != null) {
                        List<Badge> badgeList = userEndorsedEmployeesMap.get(employee.getId());
                        for (Badge badge : userEndorsement.getBadgeList()) {
                            badgeList.add(badge);
                        }
                    } else {
                        List<Badge> badgeList = new ArrayList<>();
                        for (Badge badge : userEndorsement.getBadgeList()) {
                            badgeList.add(badge);
                        }
                        userEndorsedEmployeesMap.put(employee.getId(), badgeList);
                    }
                }
            }
        }
        return userEndorsedEmployeesMap;
    }

    /**
     * Only keys present in both maps are overwritten, and no keys are added. setValue during
     * iteration is allowed because the map's structure does not change.
     */
    private void sortAllEmployeeEndorsementsMap() {
        for (Map.Entry<String, List<Badge>> userEntry : userEndorsedEmployeesMap.entrySet()) {
            for (Map.Entry<String, List<Badge>> entry : sortedAllEmployeesEndorsementsMap.entrySet()) {
                if (entry.getKey().equals(userEntry.getKey())) {
                    entry.setValue(userEntry.getValue());
                }
            }
        }
    }

    /**
     * Endorsements tied to an employee are skipped, so only badges given to the place itself
     * count.
     */
    private List<Badge> getAllBadgesFromEndorsementsListForEndorseUs(List<UserEndorsement> endorsements) {
        List<Badge> badgeList = new ArrayList<>();
        for (UserEndorsement endorsement : endorsements) {
            if (endorsement.getEmployee() != null) {
                continue;
            }
            for (Badge badge : endorsement.getBadgeList()) {
                badgeList.add(badge);
            }
        }
        return badgeList;
    }

    /**
     * Flattens each employee's endorsement details into the badges they carry, keyed by employee
     * id.
     */
    private Map<String, List<Badge>> generateEmployeesEndorsementsMapForAdapter(Map<Employee, List<EndorsementDetails>> allEmployeesEndorsementsMap) {
        Map<String, List<Badge>> resultMap = new HashMap<>();
        for (Map.Entry<Employee, List<EndorsementDetails>> entry : allEmployeesEndorsementsMap.entrySet()) {
            List<EndorsementDetails> endorsementDetailsList = entry.getValue();
            List<Badge> badges = new ArrayList<>();
            for (EndorsementDetails endorsementDetails : endorsementDetailsList) {
                badges.add(endorsementDetails.getEndorsement());
            }
            resultMap.put(entry.getKey().getId(), badges);
        }
        return resultMap;
    }

    /**
     * The current employee is pre-checked; -1 checks none. Item taps have no listener, so the
     * choice is read only when the positive button is pressed.
     */
    private void showListDialog(String[] itemsList, final EndorseAdapter endorseAdapter,
                                final Map<String, List<Badge>> userEndorsedEmployeesMap) {
        allEmployeesDialog = new AlertDialog.Builder(getContext()).setSingleChoiceItems(itemsList, getSelectedEmployeePosition(),
                null).setPositiveButton(getResources().getString(R.string.mmb_fragment_business_profile_positive_button_name),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handlePositiveButtonClick(dialog, endorseAdapter, userEndorsedEmployeesMap);
                    }
                }).setNegativeButton(getResources().getString(R.string.mmb_fragment_business_profile_negative_button_name),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handleNegativeButtonClick(dialog);
                    }
                }).show();
    }

    private void handlePositiveButtonClick(DialogInterface dialog, EndorseAdapter endorseAdapter,
                                           Map<String, List<Badge>> endorsedEmployeesMap) {
        // The list is read after dismissing; -1 means nothing was checked, and nothing changes.
        dialog.dismiss();
        ListView lw = ((AlertDialog) dialog).getListView();
        int checkedPos = lw.getCheckedItemPosition();
        if (checkedPos == -1) {
            return;
        }
        isNewEmployee = false;
        // The position indexes allEmployees, because getEmployeesNames built the items in the same
        // order.
        selectedEmployee = allEmployees.get(checkedPos);
        btnChooseEmployee.setText(selectedEmployee.getName());
        // Resets to the full badge list before filtering for the newly chosen employee. Filtering
        // uses the field map of this user's own badges, not sortedAllEmployeesEndorsementsMap as
        // the add dialog does.
        clearSelectedBadgesInfo();
        if (userEndorsedEmployeesMap.get(allEmployees.get(checkedPos).getId()) != null) {
            sortAvailableForPurchaseBadges(availableBadgesList, userEndorsedEmployeesMap.get(allEmployees.get(checkedPos).getId()));
            rvEndorsements.setAdapter(endorseAdapter);
            endorseAdapter.refreshAdapter(availableBadgesList);
            endorseAdapter.notifyDataSetChanged();
        } else {
            // An employee this user never endorsed gets an empty entry, so no badge is removed.
            List<Badge> list = new ArrayList<>();
            userEndorsedEmployeesMap.put(allEmployees.get(checkedPos).getId(), list);
            sortAvailableForPurchaseBadges(availableBadgesList, userEndorsedEmployeesMap.get(allEmployees.get(checkedPos).getId()));
            rvEndorsements.setAdapter(endorseAdapter);
            endorseAdapter.refreshAdapter(availableBadgesList);
            endorseAdapter.notifyDataSetChanged();
        }
        checkIfItemCanBeEndorsed();
    }

    /**
     * The alert appears once earlier endorsements have used five badges.
     */
    private void checkIfItemCanBeEndorsed() {
        if (!ifInitiallyCanSelectBadges()) {
            showEndorsementsLimitAlertMessage();
        }
    }

    /**
     * Closes any progress first. The alert is not cancelable and its Ok button only dismisses it.
     */
    private void showEndorsementsLimitAlertMessage() {
        hideProgressDialog();
        hideProgressForBusiness();
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        alertDialog.setMessage(getEndorsementsLimitString());
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Gives 5 minus count for counts 0 to 4; any other count gives 0.
     */
    private int getCountBadgesLeftForSelection(int count) {
        switch (count) {
            case 0:
                return 5;
            case 1:
                return 4;
            case 2:
                return 3;
            case 3:
                return 2;
            case 4:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Both team mode and employee mode use the employee wording.
     */
    private String getEndorsementsLimitString() {
        return endorseType == EndorseType.IS_ENDORSE_EMPLOYEE || endorseType == EndorseType.IS_ENDORSE_STUFF ?
                new StringBuilder().append("You have reached the endorsement limit for this").append(" employee.").toString() :
                new StringBuilder().append("You have reached the endorsement limit for this").append(" business.").toString();
    }

    private void handleNegativeButtonClick(DialogInterface dialog) {
        dialog.dismiss();
    }

    /**
     * The dialog is shown first so its views can be found. The touch listener makes the field
     * focusable and shows the cursor, and returns false so normal touch handling continues.
     */
    private void showAddEmployeeDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        View alertLayout = LayoutInflater.from(getContext()).inflate(R.layout.alert_dialog_add_employee, null);
        alertDialog.setView(alertLayout);
        addEmployeeDialog = alertDialog.show();
        EditText etName = (EditText) addEmployeeDialog.findViewById(R.id.alert_dialog_et_name);
        etName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                ((EditText) view).setCursorVisible(true);
                return false;
            }
        });

        addEmployeeDialog.findViewById(R.id.alert_dialog_btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trims the name and collapses inner whitespace, so "  Head   Chef " becomes "Head
                // Chef".
                String newEmployeeName = etName.getText().toString().trim().replaceAll("\\s+", " ");
                if (!ValidatingUtils.isEmployeeNameValid(newEmployeeName)) {
                    etName.setError("Not correct name");
                    return;
                }
                addEmployeeDialog.dismiss();
                // An exact, case-sensitive name match picks the existing employee instead of
                // creating a new one. Its badges, if it has any, are then filtered through
                // sortedAllEmployeesEndorsementsMap.
                for (Employee emp : allEmployees) {
                    if (emp.getName().equals(newEmployeeName)) {
                        isNewEmployee = false;
                        selectedEmployee = emp;
                        btnChooseEmployee.setText(selectedEmployee.getName());
                        clearSelectedBadgesInfo();
                        if (sortedAllEmployeesEndorsementsMap.get(emp.getId()) != null) {
                            sortAvailableForPurchaseBadges(availableBadgesList, sortedAllEmployeesEndorsementsMap.get(emp.getId()));
                        }
                        rvEndorsements.setAdapter(endorseAdapter);
                        endorseAdapter.refreshAdapter(availableBadgesList);
                        endorseAdapter.notifyDataSetChanged();
                        return;
                    }
                }
                // With no name match, a new employee is assumed, with no earlier badges, so all of
                // them are offered. The adapter gets a copy of allBadgesList, and
                // clearSelectedBadgesInfo refills availableBadgesList with the same badges, so
                // positions in handleItemClick still line up.
                isNewEmployee = true;
                EndorseFragment.this.newEmployeeName = newEmployeeName;
                selectedEmployee = null;
                // Made visible again because setupBadgesForEndorseStaff may have hidden it.
                btnChooseEmployee.setVisibility(View.VISIBLE);
                btnChooseEmployee.setText(EndorseFragment.this.newEmployeeName);
                List<Badge> badges = new ArrayList<>();
                badges.addAll(allBadgesList);
                clearSelectedBadgesInfo();
                rvEndorsements.setAdapter(endorseAdapter);
                endorseAdapter.refreshAdapter(badges);
                endorseAdapter.notifyDataSetChanged();
            }
        });

        addEmployeeDialog.findViewById(R.id.alert_dialog_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addEmployeeDialog.dismiss();
            }
        });
        addEmployeeDialog.show();
    }

    /**
     * Every change of employee starts from no selection and the full badge list. Callers then
     * filter for the chosen employee.
     */
    private void clearSelectedBadgesInfo() {
        selectedBadgesList.clear();
        availableBadgesList.clear();
        availableBadgesList.addAll(allBadgesList);
    }

    /**
     * Names in allEmployees order, so dialog positions map straight back to employees.
     */
    private String[] getEmployeesNames() {
        String[] namesList = new String[allEmployees.size()];
        for (int i = 0; i < allEmployees.size(); i++) {
            namesList[i] = allEmployees.get(i).getName();
        }
        return namesList;
    }

    /**
     * Matches by id. -1 is what setSingleChoiceItems takes to mean no pre-checked item.
     */
    private int getSelectedEmployeePosition() {
        if (selectedEmployee == null) {
            return -1;
        }
        for (int i = 0; i < allEmployees.size(); i++) {
            Employee currentEmployee = allEmployees.get(i);
            if (selectedEmployee.getId().equals(currentEmployee.getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Only team mode has its own title; every other mode gets the endorse-us title here.
     */
    private void setupCorrectTitle() {
        if (endorseType == EndorseType.IS_ENDORSE_STUFF) {
            toolbarTitleChangeListener.changeToolbarTitle(getResources().getString(R.string.mmb_fragment_endorse_our_team_title));
        } else {
            toolbarTitleChangeListener.changeToolbarTitle(getResources().getString(R.string.mmb_fragment_endorse_us_title));
        }
    }

    /**
     * After feedback is saved, the link is hidden. The grid's margins are set to zero with the
     * bottom margin from the dimension resource, filling the space the link used.
     */
    private void handleFeedbackAddedResponse(OnFeedbackAddedSuccessfullyEvent event) {
        hideProgressDialog();
        showMessage(event.getFeedbackSavedResponse());
        txtLeaveFeedback.setVisibility(View.GONE);
        ViewGroup.MarginLayoutParams rvParams = (ViewGroup.MarginLayoutParams) rvEndorsements.getLayoutParams();
        rvParams.setMargins(0, 0, 0,
                getResources().getDimensionPixelSize(R.dimen.fragment_endorsements_recycler_view_margin_bottom));
        rvEndorsements.setLayoutParams(rvParams);
    }

    /**
     * Maps the mode to the type sent with the badges request. The final return is reached only if
     * the switch matches no case.
     */
    private int getUrlTypeToLoad() {
        switch (endorseType) {
            case IS_ENDORSE_STUFF:
                return 1;
            case IS_ENDORSE_BUSINESS:
                return 0;
            case IS_ENDORSE_EMPLOYEE:
                return 2;
        }
        return 0;
    }

    /**
     * With a profile, the incentive message needs both reward flags from the arguments. Without
     * one, it needs both incentive flags of the business. The alert is not cancelable, so one of
     * its buttons must be pressed.
     */
    private void showEndorseCompletedAlert() {
        String message;
        if (employeeProfile != null) {
            message = isReferrerReward && isRefereeReward ? getString(R.string.fragment_endorse_confirmation_message_with_incentives_enabled) :
                    getString(R.string.fragment_endorse_confirmation_message);
        } else {
            message = business.isEndorsementIncentive() && business.isNewCustomerIncentive() ? getString(R.string.fragment_endorse_confirmation_message_with_incentives_enabled) :
                    getString(R.string.fragment_endorse_confirmation_message);
        }
        endorseCompletedAlert = new AlertDialog.Builder(getContext())
                .setTitle(getString(R.string.fragment_endorse_confirmation_title))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.positive_button_text), getPositiveClickListener())
                .setNegativeButton(getString(R.string.negative_button_text), getNegativeClickListener())
                .show();
    }

    /**
     * Screen modes, stored as a Serializable argument under ENDORSE_TYPE.
     */
    public enum EndorseType {IS_ENDORSE_STUFF, IS_ENDORSE_BUSINESS, IS_ENDORSE_EMPLOYEE}

    private DialogInterface.OnClickListener getPositiveClickListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface alertDialog, int id) {
                // A new team member first needs a fetch by name through getEmployees, answered in
                // onEmployeesReceivedEvent. An existing member, an employee profile or the
                // business goes straight to the mention screen after this fragment is popped.
                BottomBarTabs tab = (BottomBarTabs) getArguments().getSerializable(BOTTOM_TAB_KEY);
                switch (endorseType) {
                    case IS_ENDORSE_STUFF:
                        if (isNewEmployee) {
                            getEmployees();
                        } else {
                            List<Employee> employeesList = new ArrayList<>();
                            employeesList.add(selectedEmployee);
                            getFragmentManager().popBackStackImmediate();
                            replaceableFragments.replaceMentionFragment(business, employeesList, false, false,
                                    null, null, true, tab);
                        }
                        break;
                    case IS_ENDORSE_EMPLOYEE:
                        getFragmentManager().popBackStackImmediate();
                        replaceableFragments.replaceMentionFragment(null, null, false, true,
                                endorseBusinessId, employeeProfile, false, tab);
                        break;
                    default:
                        getFragmentManager().popBackStackImmediate();
                        replaceableFragments.replaceMentionFragment(business, null, true, false, null, null, false, tab);
                        break;
                }
            }
        };
    }

    /**
     * Declining only pops this fragment.
     */
    private DialogInterface.OnClickListener getNegativeClickListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                getFragmentManager().popBackStackImmediate();
            }
        };
    }

    /**
     * The place id is sent as PARAM_LOYALTY_ID. onEmployeesReceivedEvent looks for the newly added
     * name in the result.
     */
    private void getEmployees() {
        showProgressDialog("Loading");
        Intent intent = new Intent(getContext(), BusinessService.class);
        intent.setAction("ACTION_EMPLOYEES");
        intent.putExtra("PARAM_LOYALTY_ID", business.getPlaceId());
        getContext().startService(intent);
    }

    /**
     * Uses the business place id, or the profile id of endorseEmployee when no business is set. In
     * that case endorseEmployee must be set.
     */
    public String getIdType() {
        if (business == null) {
            return endorseEmployee.getProfileId();
        } else {
            return business.getPlaceId();
        }
    }
}
