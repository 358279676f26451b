/*
 * Lets the user share a referral link, called a mention, for a business, for one of its staff, or
 * for a single employee profile, by SMS, Facebook, Messenger, Twitter or mail, or save it to their
 * own mentions. The mode comes from the flags in the arguments, and setupViews and createMention
 * both give employee-profile mode first say, then team mode (isMentionUs false), then business
 * mode. Each share button records its channel in mentionBy and calls createMention. createMention
 * either starts BusinessService to create the mention on the server or, when an id is already
 * held, goes straight to handleSelectedMentionTypeClick. The methods marked @Subscribe receive the
 * service results from the event bus, store the mention id and then run the same dispatch, which
 * builds a Branch link and launches the sharing intent. On view creation the user's saved mentions
 * are fetched first, and the views are drawn only when that result or its error arrives.
 */
package co.renlatro.mentionmybiz.fragments;

import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.renlatro.business.eventbus.events.OnMentionCreatedEvent;
import co.renlatro.business.eventbus.events.OnMentionCreatedEventError;
import co.renlatro.business.eventbus.events.OnMentionNewEmployeeCreatedEvent;
import co.renlatro.business.eventbus.events.OnMentionNewEmployeeCreatedEventError;
import co.renlatro.business.eventbus.events.OnMentionSavedErrorEvent;
import co.renlatro.business.eventbus.events.OnMentionSavedEvent;
import co.renlatro.business.eventbus.events.OnMentionsErrorEvent;
import co.renlatro.business.eventbus.events.OnMentionsReceivedEvent;
import co.renlatro.business.eventbus.events.OnUnauthorisedEvent;
import co.renlatro.business.eventbus.handlers.IMentionEventsHandler;
import co.renlatro.business.eventbus.handlers.IUnauthorisedHandler;
import co.renlatro.data.api.UrlManager;
import co.renlatro.data.api.model.response.Business;
import co.renlatro.data.api.model.response.Employee;
import co.renlatro.data.api.model.response.EmployeeProfile;
import co.renlatro.data.api.model.response.EmployeesMatch;
import co.renlatro.data.api.model.response.IncentiveEmployeeType;
import co.renlatro.data.api.model.response.MentionResponse;
import co.renlatro.data.api.model.response.Place;
import co.renlatro.data.api.model.response.User;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.activities.BottomBarTabs;
import co.renlatro.mentionmybiz.activities.MainActivity;
import co.renlatro.mentionmybiz.activities.OnPopUpMenuClosedListener;
import co.renlatro.mentionmybiz.activities.OnToolbarChangesListener;
import co.renlatro.mentionmybiz.managers.AnalyticsManager;
import co.renlatro.mentionmybiz.services.BusinessService;
import co.renlatro.mentionmybiz.services.MentionService;
import co.renlatro.mentionmybiz.social.BranchIOHelper;
import co.renlatro.mentionmybiz.utils.KeyboardUtils;
import co.renlatro.mentionmybiz.utils.SharedPreferencesUtils;
import co.renlatro.mentionmybiz.utils.ValidatingUtils;

import com.squareup.otto.Subscribe;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the host's listener interfaces, so the activity can close popups, set the toolbar
 * title, route search and react to the back arrow or drawer while this screen is showing.
 */
public class MentionFragment extends BaseFragment implements SearchableFragment, IMentionEventsHandler,
        OnPopUpMenuClosedListener, IUnauthorisedHandler, OnDrawerOpenedFragmentListener,
        OnBackArrowPressedListener, PopupFragmentListener {

    /**
     * Argument key for the bottom bar tab. onStart reads it back on every start and passes it to
     * handleBottomBarTabSelection.
     */
    public static final String BOTTOM_TAB_KEY = "MENTION_BOTTOM_TAB_KEY";
    /**
     * Package names passed to isAppAvailable. When the app is installed and enabled the share
     * intent targets it directly; otherwise Facebook and Twitter fall back to a web URL, and
     * Messenger shows a toast.
     */
    private static final String FACEBOOK_APP_PACKAGE = "com.facebook.katana";
    private static final String TWITTER_APP_PACKAGE = "com.twitter.android";
    private static final String FACEBOOK_MESSENGER_APP_PACKAGE = "com.facebook.orca";
    /**
     * Channel tags stored in mentionBy. handleSelectedMentionTypeClick switches on them once a
     * mention id is available, so each value must match one of its case labels.
     */
    private static final String MESSAGE = "MESSAGE";
    private static final String FACEBOOK = "FACEBOOK";
    private static final String MESSENGER = "MESSENGER";
    private static final String TWITTER = "TWITTER";
    private static final String MAIL = "MAIL";
    private static final String SAVE_TO_MY_MENTION = "SAVE_TO_MY_MENTION";
    /**
     * Argument keys set by newInstance and read in setupInfo. IS_MENTION_EMPLOYEE is also written
     * to saved state, which then overrides the argument.
     */
    public final static String IS_MENTION_US = "IS_MENTION_US";
    public final static String IS_MENTION_EMPLOYEE = "IS_MENTION_EMPLOYEE";
    public final static String IS_REDIRECT_FROM_ENDORSE_STAFF = "IS_REDIRECT_FROM_ENDORSE_STAFF";
    /**
     * Keys used only for saved state, written in onSaveInstanceState and read back in setupInfo.
     */
    private final static String IS_NEW_EMPLOYEE = "IS_NEW_EMPLOYEE";
    private final static String IS_ADDED_TO_MY_MENTIONS = "IS_ADDED_TO_MY_MENTIONS";
    private final static String IS_ADDED_TO_EMPLOYEES = "IS_ADDED_TO_EMPLOYEES";
    private final static String NEW_EMPLOYEE_NAME = "NEW_EMPLOYEE_NAME";
    private final static String IS_FROM_POP_UP = "IS_FROM_POP_UP";
    private final static String MENTION_ID = "MENTION_ID";
    private final static String MENTION_BY = "MENTION_BY";
    private static final String SELECTED_POSITION = "SELECTED_POSITION";
    private static final String EMPLOYEE = "EMPLOYEE";
    private static final String BUSINESS = "BUSINESS";
    private static final String EMPLOYEES_LIST = "EMPLOYEES_LIST";
    private static final String EMPLOYEE_PROFILE = "EMPLOYEE_PROFILE";
    private static final String PLACE_ID = "PLACE_ID";
    private static final String EMPLOYEES_MENTION_MAP = "EMPLOYEES_MENTION_MAP";
    /**
     * Collapsed height of the incentive text. onIncentiveClick compares the current maxLines with
     * it to decide whether to expand or collapse.
     */
    private static final int MAX_LINE_COUNT = 1;
    /**
     * True for business mode. It is only consulted after isMentionEmployee is false, and it is
     * always re-read from the arguments, never from saved state.
     */
    private boolean isMentionUs;
    /**
     * True while the chosen recipient is a typed name that matched no employee in the list, so
     * createMention sends the new-employee request instead of the existing-employee one.
     */
    private boolean isNewEmployee;
    /**
     * When true the save button is hidden. It is set from the fetched mentions list, from a
     * successful save, or by the pop-up factory.
     */
    private boolean isAddedToMyMentions;
    /**
     * Set once the server has created the typed new employee, so a second share for the same name
     * skips the create request and reuses mentionId.
     */
    private boolean isAddedToEmployees;
    /**
     * Only the mention-based factory sets this. It locks the employee chooser and enables
     * navigation from the icon.
     */
    private boolean isFromPopUp;
    private AlertDialog addEmployeeDialog;
    private AlertDialog employeeListDialog;
    private String newEmployeeName;
    /**
     * Last mention id received. Business and employee-profile modes build their URL and their save
     * request from it, while team mode reads the id stored for the selected employee in
     * employeesMentionMap.
     */
    private String mentionId;
    /**
     * Channel of the last clicked share button; it stays null until a button is clicked.
     */
    private String mentionBy;
    private OnToolbarChangesListener onToolbarChangesListener;
    private Business business;
    /**
     * Employees offered in the chooser dialog. Their order defines the indexes used by
     * selectedPosition and the dialog.
     */
    private ArrayList<Employee> employees = new ArrayList<>();
    private AlertDialog mentionSavedDialog;
    private Employee selectedEmployee;
    /**
     * Index into employees of the chosen entry, with -1 meaning none. It is passed as the
     * pre-checked item of the chooser dialog.
     */
    private int selectedPosition = -1;
    /**
     * Mention id per employee in team mode. A null value, or a missing key, means no mention has
     * been created for that employee yet, and lookups depend on Employee's equals and hashCode.
     */
    private HashMap<Employee, String> employeesMentionMap = new HashMap<>();
    /**
     * True only when setupInfo restored saved state. setupMentionOurStaffViews uses it to keep a
     * restored choice usable.
     */
    private boolean isOnSavedInstanceState;
    private EmployeeProfile employeeProfile;
    private String placeId;
    private MentionResponse mention;
    /**
     * Bound by ButterKnife.bind in onCreateView, so these views are unusable before the view
     * exists.
     */
    @BindView(R.id.fragment_mention_btn_message)
    Button btnMessage;
    @BindView(R.id.fragment_mention_btn_share_facebook)
    Button btnFacebook;
    @BindView(R.id.fragment_mention_btn_messenger)
    Button btnMessenger;
    @BindView(R.id.fragment_mention_btn_share_twitter)
    Button btnTwitter;
    @BindView(R.id.fragment_mention_btn_share_mail)
    Button btnMail;
    @BindView(R.id.fragment_mention_btn_share_save_to_my_mentions)
    Button btnSaveToMyMentions;
    @BindView(R.id.fragment_mention_btn_add_employee)
    Button btnAddEmployee;
    @BindView(R.id.fragment_mention_btn_choose_employee)
    Button btnChooseEmployee;
    @BindView(R.id.fragment_mention_iv_icon)
    ImageView ivIcon;
    @BindView(R.id.fragment_mention_tv_place_name)
    TextView tvPlaceName;
    @BindView(R.id.fragment_mention_tv_place_address)
    TextView tvAddress;
    @BindView(R.id.fragment_mention_tv_incentive)
    TextView tvIncentive;
    @BindView(R.id.fragment_mention_tv_incentive_explanation)
    TextView tvIncentiveExplanation;
    /**
     * Employee-profile mode. When true it overrides isMentionUs in every mode decision in this
     * fragment.
     */
    private boolean isMentionEmployee;
    /**
     * Set when the creation event arrives in employee-profile mode, so later clicks reuse
     * mentionId instead of starting the service again.
     */
    private boolean isMentionLoadedForEmployeeProfile;
    /**
     * When true, setupViewForSingleEndorsedEmployee locks the chooser to the first employee.
     */
    private boolean isRedirectFromEndorseStaff;
    /**
     * The host activity, cast in onAttach and used to swap in the home, profile or business
     * screens.
     */
    private ReplaceableFragments replaceableFragments;

    /**
     * Factory for a fresh mention screen. Only the flags and the tab go into the arguments, so the
     * business, employees, place id or profile must be supplied afterwards through the public
     * setters, before the view is created.
     */
    public static MentionFragment newInstance(boolean isMentionUs, boolean isMentionEmployee,
                                              boolean isRedirectFromEndorseStaff, BottomBarTabs tabs) {
        MentionFragment fragment = new MentionFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_MENTION_US, isMentionUs);
        bundle.putBoolean(IS_MENTION_EMPLOYEE, isMentionEmployee);
        bundle.putBoolean(IS_REDIRECT_FROM_ENDORSE_STAFF, isRedirectFromEndorseStaff);
        bundle.putSerializable(BOTTOM_TAB_KEY, tabs);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Factory for reopening an existing mention. A minimal Business is built from the mention's
     * seo name and address, and the mention id is stored up front, so sharing in business mode
     * skips the create request.
     */
    public static MentionFragment newInstance(MentionResponse mention, boolean isAddedToMyMentions,
                                              boolean isRedirectFromEndorseStaff, BottomBarTabs tabs) {
        MentionFragment fragment = new MentionFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_FROM_POP_UP, true);
        // The business flag is derived from the mention itself. IS_MENTION_EMPLOYEE is not put, so
        // it reads as false and the screen opens in business or team mode.
        bundle.putBoolean(IS_MENTION_US, !mention.isForEmployee());
        bundle.putBoolean(IS_REDIRECT_FROM_ENDORSE_STAFF, isRedirectFromEndorseStaff);
        bundle.putSerializable(BOTTOM_TAB_KEY, tabs);
        fragment.setArguments(bundle);
        Business business = new Business();
        business.setName(mention.getSeoName());
        business.setAddress(mention.getAddress());
        fragment.setBusiness(business);
        fragment.setMention(mention);
        fragment.setIsAddedToMyMentions(isAddedToMyMentions);
        if (mention.isForEmployee()) {
            fragment.setSelectedEmployee(mention.getEmployee());
            // Seeding the map with the known id lets createMention find a non-null entry for the
            // selected employee and share at once, without creating a mention.
            fragment.addMentionForEmployee(mention.getEmployee(), mention.getMentionId());
        }
        return fragment;
    }

    /**
     * Keeps the whole response and copies its id into mentionId, which createMention and
     * getMentionUrl read.
     */
    public void setMention(MentionResponse mention) {
        this.mention = mention;
        this.mentionId = mention.getMentionId();
    }

    public void setIsAddedToMyMentions(boolean addedToMyMentions) {
        isAddedToMyMentions = addedToMyMentions;
    }

    public void setSelectedEmployee(Employee selectedEmployee) {
        this.selectedEmployee = selectedEmployee;
    }

    /**
     * Records the mention id for an employee, replacing any earlier id stored under an equal key.
     */
    public void addMentionForEmployee(Employee employee, String mentionId) {
        this.employeesMentionMap.put(employee, mentionId);
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setEmployeeProfile(EmployeeProfile employeeProfile) {
        this.employeeProfile = employeeProfile;
    }

    /**
     * The host context has to implement both OnToolbarChangesListener and ReplaceableFragments;
     * otherwise these casts throw ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onToolbarChangesListener = (OnToolbarChangesListener) context;
        replaceableFragments = (ReplaceableFragments) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mention, container, false);
        ButterKnife.bind(this, view);
        ((MainActivity) getActivity()).setupBackButton();
        getActivity().getWindow().setSoftInputMode(512);
        setupInfo(savedInstanceState);
        showProgressDialog(getString(R.string.loading_text));
        MentionService.startForGetMyMentions(getContext());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        BottomBarTabs bottomBarTabs = (BottomBarTabs) getArguments().getSerializable(BOTTOM_TAB_KEY);
        handleBottomBarTabSelection(bottomBarTabs);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(IS_MENTION_US, isMentionUs);
        outState.putBoolean(IS_NEW_EMPLOYEE, isNewEmployee);
        outState.putBoolean(IS_ADDED_TO_MY_MENTIONS, isAddedToMyMentions);
        outState.putBoolean(IS_ADDED_TO_EMPLOYEES, isAddedToEmployees);
        outState.putBoolean(IS_MENTION_EMPLOYEE, isMentionEmployee);
        outState.putString(NEW_EMPLOYEE_NAME, newEmployeeName);
        outState.putString(MENTION_ID, mentionId);
        outState.putString(MENTION_BY, mentionBy);
        outState.putInt(SELECTED_POSITION, selectedPosition);
        outState.putParcelable(EMPLOYEE, selectedEmployee);
        outState.putParcelable(BUSINESS, business);
        outState.putParcelableArrayList(EMPLOYEES_LIST, employees);
        outState.putParcelable(EMPLOYEE_PROFILE, employeeProfile);
        outState.putString(PLACE_ID, placeId);
        outState.putSerializable(EMPLOYEES_MENTION_MAP, employeesMentionMap);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (addEmployeeDialog != null && addEmployeeDialog.isShowing()) {
            addEmployeeDialog.dismiss();
        }
        if (employeeListDialog != null && employeeListDialog.isShowing()) {
            employeeListDialog.dismiss();
        }
        if (mentionSavedDialog != null && mentionSavedDialog.isShowing()) {
            mentionSavedDialog.dismiss();
        }
    }

    @Override
    public void onBackArrowPressed() {
        KeyboardUtils.dismissKeyboard(getActivity(), getView());
    }

    @OnClick(R.id.fragment_mention_iv_icon)
    public void onIconClick(View view) {
        handleIconClick();

    }

    @OnClick(R.id.fragment_mention_btn_message)
    public void onMessageClick(View view) {
        mentionBy = MESSAGE;
        createMention();
    }

    @OnClick(R.id.fragment_mention_btn_share_facebook)
    public void onFacebookClick(View view) {
        mentionBy = FACEBOOK;
        createMention();
    }

    @OnClick(R.id.fragment_mention_btn_messenger)
    public void onMessengerClick(View view) {
        mentionBy = MESSENGER;
        createMention();
    }

    @OnClick(R.id.fragment_mention_btn_share_twitter)
    public void onTwitterClick(View view) {
        mentionBy = TWITTER;
        createMention();
    }

    @OnClick(R.id.fragment_mention_btn_share_mail)
    public void onMailClick(View view) {
        mentionBy = MAIL;
        createMention();
    }

    @OnClick(R.id.fragment_mention_btn_share_save_to_my_mentions)
    public void onSaveToMyMentionsClick(View view) {
        mentionBy = SAVE_TO_MY_MENTION;
        createMention();
    }

    @OnClick(R.id.fragment_mention_btn_add_employee)
    public void onAddEmployeeClick(View view) {
        showAddEmployeeDialog();
    }

    @OnClick(R.id.fragment_mention_btn_choose_employee)
    public void onChooseEmployeeClick(View view) {
        String[] employeeNames = new String[employees.size()];
        for (int i = 0; i < employees.size(); i++) {
            employeeNames[i] = employees.get(i).getName();
        }
        showEmployeeListDialog(employeeNames);
    }

    @Override
    public void hidePopups() {
        if (addEmployeeDialog != null) {
            addEmployeeDialog.dismiss();
        }
        if (employeeListDialog != null) {
            employeeListDialog.dismiss();
        }
        if (mentionSavedDialog != null) {
            mentionSavedDialog.dismiss();
        }
    }

    @Subscribe
    @Override
    public void onMentionCreatedEvent(OnMentionCreatedEvent event) {
        hideProgressDialog();
        if (isMentionEmployee) {
            isMentionLoadedForEmployeeProfile = true;
            mentionId = event.getMentionResponse().getMentionId();
        } else {
            mentionId = event.getMentionResponse().getMentionId();
            if (!isMentionUs) {
                employeesMentionMap.remove(selectedEmployee);
                employeesMentionMap.put(selectedEmployee, mentionId);
            }
        }
        handleSelectedMentionTypeClick();

    }

    /**
     * After a creation error for a save, the save button stays visible so the save can be retried.
     */
    @Subscribe
    @Override
    public void onMentionCreatedEventError(OnMentionCreatedEventError event) {
        hideProgressDialog();
        if (SAVE_TO_MY_MENTION.equals(mentionBy)) {
            isAddedToMyMentions = false;
            btnSaveToMyMentions.setVisibility(View.VISIBLE);
        }
        showMessage(event.getErrorMessage());
    }

    @Subscribe
    @Override
    public void onUnauthorisedError(OnUnauthorisedEvent event) {
        hideProgressDialog();
        logout();
    }

    @Subscribe
    @Override
    public void onMentionSavedEvent(OnMentionSavedEvent event) {
        hideProgressDialog();
        isAddedToMyMentions = true;
        btnSaveToMyMentions.setVisibility(View.GONE);
        showMentionWasSavedDialog();
    }

    @Subscribe
    @Override
    public void onMentionSavedErrorEvent(OnMentionSavedErrorEvent event) {
        hideProgressDialog();
        isAddedToMyMentions = false;
        btnSaveToMyMentions.setVisibility(View.VISIBLE);
        showMessage(event.getErrorMessage());
    }

    @Subscribe
    public void onMentionsReceiver(OnMentionsReceivedEvent event) {
        hideProgressDialog();
        List<MentionResponse> mentions = event.getMentions();
        if (placeId == null || mentions == null || mentions.isEmpty()) {
            setupViews();
            return;
        }
        for (MentionResponse mentionResponse :
                mentions) {
            if (placeId.equals(mentionResponse.getPlaceId())) {
                isAddedToMyMentions = true;
                break;
            }
        }
        setupViews();
    }

    @Subscribe
    public void onMentionsError(OnMentionsErrorEvent event) {
        hideProgressDialog();
        setupViews();
        showMessage(event.getMessage());
    }

    @Subscribe
    @Override
    public void onMentionCreatedNewEmployeeEvent(OnMentionNewEmployeeCreatedEvent event) {
        hideProgressDialog();
        if (!isMentionEmployee) {
            mentionId = event.getMentionNewEmployeeResponse().getMentionId();
            selectedEmployee = new Employee(event.getMentionNewEmployeeResponse().getEmployeeId(), newEmployeeName);
            employees.add(selectedEmployee);
            employeesMentionMap.put(selectedEmployee, mentionId);
            btnChooseEmployee.setVisibility(View.VISIBLE);
            isAddedToEmployees = true;
            handleSelectedMentionTypeClick();
        }
    }

    @Subscribe
    @Override
    public void onMentionCreatedNewEmployeeErrorEvent(OnMentionNewEmployeeCreatedEventError event) {
        hideProgressDialog();
        showMessage(event.getErrorMessage());
    }

    @Override
    public void onSearchRequested() {
        replaceableFragments.replaceHomeFragment();
    }

    @Override
    public void setTitle() {
        if (isMentionUs) {
            onToolbarChangesListener.changeToolbarTitle(getString(R.string.mmb_fragment_business_profile_alert_refer_us_item_refer_us));
        } else {
            onToolbarChangesListener.changeToolbarTitle(getString(R.string.mmb_fragment_business_profile_alert_refer_us_item_refer_our_team));
        }
    }

    @Override
    public void changeToolbarIndicator() {
        ((MainActivity) getActivity()).setupBackButton();
    }

    @Override
    public void onDrawerOpened() {
        KeyboardUtils.dismissKeyboard(getActivity(), getView());
    }

    @OnClick(R.id.fragment_mention_tv_incentive)
    void onIncentiveClick() {
        if (tvIncentive.getMaxLines() == MAX_LINE_COUNT) {
            tvIncentive.setEllipsize(null);
            tvIncentive.setMaxLines(Integer.MAX_VALUE);
        } else {
            tvIncentive.setEllipsize(TextUtils.TruncateAt.END);
            tvIncentive.setMaxLines(MAX_LINE_COUNT);
        }
        final ObjectAnimator animation = ObjectAnimator.ofInt(tvIncentive,
                "maxLines", tvIncentive.getMaxLines());
        animation.setDuration(200).start();
    }

    /**
     * Flags from the arguments are always read. Saved state then overrides the rest, including
     * isMentionEmployee. isOnSavedInstanceState stops the team view from disabling the share
     * buttons again after a restore while an employee or new name is chosen.
     */
    private void setupInfo(Bundle savedInstanceState) {
        isMentionUs = getArguments().getBoolean(IS_MENTION_US);
        isFromPopUp = getArguments().getBoolean(IS_FROM_POP_UP);
        isMentionEmployee = getArguments().getBoolean(IS_MENTION_EMPLOYEE);
        isRedirectFromEndorseStaff = getArguments().getBoolean(IS_REDIRECT_FROM_ENDORSE_STAFF);
        if (savedInstanceState != null) {
            isNewEmployee = savedInstanceState.getBoolean(IS_NEW_EMPLOYEE);
            isAddedToMyMentions = savedInstanceState.getBoolean(IS_ADDED_TO_MY_MENTIONS);
            isAddedToEmployees = savedInstanceState.getBoolean(IS_ADDED_TO_EMPLOYEES);
            isMentionEmployee = savedInstanceState.getBoolean(IS_MENTION_EMPLOYEE);
            newEmployeeName = savedInstanceState.getString(NEW_EMPLOYEE_NAME);
            mentionId = savedInstanceState.getString(MENTION_ID);
            mentionBy = savedInstanceState.getString(MENTION_BY);
            selectedPosition = savedInstanceState.getInt(SELECTED_POSITION);
            selectedEmployee = savedInstanceState.getParcelable(EMPLOYEE);
            business = savedInstanceState.getParcelable(BUSINESS);
            // The restored list replaces the list field, so employees added through setEmployees
            // before a restore are not kept alongside it.
            employees = savedInstanceState.getParcelableArrayList(EMPLOYEES_LIST);
            employeeProfile = savedInstanceState.getParcelable(EMPLOYEE_PROFILE);
            placeId = savedInstanceState.getString(PLACE_ID);
            // The map travels through Serializable, so it comes back as a plain object and is cast
            // back to the field's type.
            employeesMentionMap = (HashMap<Employee, String>) savedInstanceState.getSerializable(EMPLOYEES_MENTION_MAP);
            isOnSavedInstanceState = true;
        }
    }

    /**
     * Draws the layout for the active mode, checking the employee-profile flag before the business
     * flag, the same order createMention uses.
     */
    private void setupViews() {
        if (isMentionEmployee) {
            setupMentionEmployeeProfileViews();
        } else if (!isMentionUs) {
            setupMentionOurStaffViews();
        } else {
            setupMentionUsViews();
        }
    }

    /**
     * Needs employeeProfile to be set. Share buttons are enabled at once because the profile
     * already fixes the target, and the title uses the profile's first name.
     */
    private void setupMentionEmployeeProfileViews() {
        onToolbarChangesListener.changeToolbarTitle("Refer " + employeeProfile.getFirstName());
        ivIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_employee));
        ivIcon.setVisibility(View.VISIBLE);
        btnAddEmployee.setVisibility(View.GONE);
        btnChooseEmployee.setVisibility(View.GONE);
        tvPlaceName.setText(employeeProfile.getDisplayName());
        tvPlaceName.setVisibility(View.VISIBLE);
        enableMentionButtons();
        List<Place> places = employeeProfile.getPlaces();
        if (places == null) {
            return;
        }
        IncentiveEmployeeType incentiveEmployeeType = null;
        // The loop does not stop at a match, so when several places share placeId the last one's
        // referrer reward wins.
        for (Place place :
                places) {
            if (place.getPlaceId().equals(placeId)) {
                incentiveEmployeeType = place.getReferrerReward();
            }
        }
        if (incentiveEmployeeType == null) {
            return;
        }
        // Address is hidden with INVISIBLE rather than GONE, so its space stays in the layout
        // while the incentive text shows collapsed to one line.
        if (incentiveEmployeeType.isEnabled()) {
            tvAddress.setVisibility(View.INVISIBLE);
            tvIncentive.setMaxLines(MAX_LINE_COUNT);
            tvIncentive.setEllipsize(TextUtils.TruncateAt.END);
            tvIncentive.setVisibility(View.VISIBLE);
            tvIncentiveExplanation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the business name and address when a business is set, the collapsed incentive text
     * when the business offers a referral incentive, and the save button only if the place is not
     * saved yet.
     */
    private void setupMentionUsViews() {
        onToolbarChangesListener.changeToolbarTitle(getString(R.string.mmb_fragment_business_profile_alert_refer_us_item_refer_us));
        ivIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_place));
        ivIcon.setVisibility(View.VISIBLE);
        if (business != null) {
            tvPlaceName.setText(business.getName());
            tvPlaceName.setVisibility(View.VISIBLE);
            tvAddress.setText(business.getAddress());
            tvAddress.setVisibility(View.VISIBLE);
        }
        if (business != null && business.isReferralIncentive()) {
            tvAddress.setVisibility(View.INVISIBLE);
            tvIncentive.setMaxLines(MAX_LINE_COUNT);
            tvIncentive.setEllipsize(TextUtils.TruncateAt.END);
            tvIncentive.setVisibility(View.VISIBLE);
            tvIncentiveExplanation.setVisibility(View.VISIBLE);
        }
        if (isAddedToMyMentions) {
            btnSaveToMyMentions.setVisibility(View.GONE);
        } else {
            btnSaveToMyMentions.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Team mode: the add button is always shown, and the chooser only when there are employees to
     * pick from.
     */
    private void setupMentionOurStaffViews() {
        onToolbarChangesListener.changeToolbarTitle(getString(R.string.mmb_fragment_business_profile_alert_refer_us_item_refer_our_team));
        ivIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_employee));
        ivIcon.setVisibility(View.VISIBLE);
        btnAddEmployee.setVisibility(View.VISIBLE);
        if (employees.size() != 0) {
            btnChooseEmployee.setVisibility(View.VISIBLE);
        }
        // On a fresh start the share buttons stay disabled until an employee is picked or added.
        // After a restore they stay enabled while an employee or new name is chosen, and the
        // chooser shows the restored name.
        if (isOnSavedInstanceState) {
            if (selectedEmployee != null) {
                btnChooseEmployee.setText(selectedEmployee.getName());
            } else if (!isNewEmployee) {
                disableMentionButtons();
            }
        } else {
            disableMentionButtons();
        }
        if (isAddedToMyMentions) {
            btnSaveToMyMentions.setVisibility(View.GONE);
        } else {
            btnSaveToMyMentions.setVisibility(View.VISIBLE);
        }
        // An existing employee mention opened from a pop-up is fixed to that employee. The chooser
        // loses its icons and its clickability and only displays the name, while the add button is
        // hidden.
        if (selectedEmployee != null && isFromPopUp) {
            enableMentionButtons();
            btnAddEmployee.setVisibility(View.GONE);
            btnChooseEmployee.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            btnChooseEmployee.setClickable(false);
            btnChooseEmployee.setVisibility(View.VISIBLE);
            btnChooseEmployee.setText(selectedEmployee.getName());
        }
        // Runs last, so an endorse redirect overrides the choices made above.
        setupViewForSingleEndorsedEmployee();
    }

    /**
     * On an endorse redirect, selects the first employee and locks the chooser. It expects the
     * employees list to hold at least one entry, since get(0) on an empty list throws
     * IndexOutOfBoundsException.
     */
    private void setupViewForSingleEndorsedEmployee() {
        if (isRedirectFromEndorseStaff) {
            enableMentionButtons();
            isNewEmployee = false;
            selectedPosition = 0;
            selectedEmployee = employees.get(selectedPosition);
            btnChooseEmployee.setText(selectedEmployee.getName());
            btnAddEmployee.setVisibility(View.GONE);
            btnChooseEmployee.setClickable(false);
        }
    }

    /**
     * Makes all six channel buttons unclickable and paints them in their disabled colours.
     * enableMentionButtons is the exact reverse.
     */
    private void disableMentionButtons() {
        btnMessage.setClickable(false);
        btnMessage.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.mmb_mentions_message_green_disabled));
        btnFacebook.setClickable(false);
        btnFacebook.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.mmb_mentions_facebook_blue_disabled));
        btnMessenger.setClickable(false);
        btnMessenger.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.mmb_mentions_messenger_purple_disabled));
        btnTwitter.setClickable(false);
        btnTwitter.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.mmb_mentions_twitter_light_blue_disabled));
        btnMail.setClickable(false);
        btnMail.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.mmb_mentions_mail_dark_blue_disabled));
        btnSaveToMyMentions.setClickable(false);
        btnSaveToMyMentions.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.mmb_mentions_save_yellow_disabled));
    }

    private void enableMentionButtons() {
        btnMessage.setClickable(true);
        btnMessage.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.mmb_mentions_message_green));
        btnFacebook.setClickable(true);
        btnFacebook.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.mmb_mentions_facebook_blue));
        btnMessenger.setClickable(true);
        btnMessenger.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.mmb_mentions_messenger_purple));
        btnTwitter.setClickable(true);
        btnTwitter.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.mmb_mentions_twitter_light_blue));
        btnMail.setClickable(true);
        btnMail.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.mmb_mentions_mail_dark_blue));
        btnSaveToMyMentions.setClickable(true);
        btnSaveToMyMentions.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.mmb_mentions_save_yellow));
    }

    /**
     * Checks the modes in the same order as setupViews. Each mode starts a create request only
     * when no id is held yet for its target, and otherwise dispatches the channel directly. For
     * example, in team mode with an existing employee whose map value is null, a profile username
     * selects the profile intent and no username selects the existing-employee intent. The
     * analytics event is tracked on every click, whichever path ran.
     */
    private void createMention() {
        Intent intent;
        if (isMentionEmployee) {
            if (!isMentionLoadedForEmployeeProfile) {
                showProgressDialog("Loading...");
                intent = getMentionEmployeeProfileIntent();
                getContext().startService(intent);
            } else {
                handleSelectedMentionTypeClick();
            }
        } else if (isMentionUs) {
            if (mentionId == null) {
                showProgressDialog("Loading...");
                intent = getMentionUsIntent();
                getContext().startService(intent);
            } else {
                handleSelectedMentionTypeClick();
            }
        } else if (isNewEmployee) {
            if (!isAddedToEmployees) {
                showProgressDialog("Loading...");
                intent = getMentionNewEmployeeIntent();
                getContext().startService(intent);
            } else {
                handleSelectedMentionTypeClick();
            }
        } else if (employeesMentionMap.get(selectedEmployee) == null) {
            showProgressDialog("Loading...");
            intent = selectedEmployee.getProfileUsername() != null ?
                    getMentionEmployeeProfileIntent() : getMentionExistingEmployeeIntent();
            getContext().startService(intent);
        } else {
            handleSelectedMentionTypeClick();
        }
        // The employee-profile mode counts as a team-member referral here, because only
        // isMentionUs selects the business event.
        if (isMentionUs) {
            AnalyticsManager.getInstance(getContext()).trackReferredBusiness();
        } else {
            AnalyticsManager.getInstance(getContext()).trackReferredTeamMember();
        }
    }

    /**
     * Business mention request: the shared business extras plus the create action.
     */
    private Intent getMentionUsIntent() {
        Intent intent = getGeneralMentionIntentParams();
        intent.setAction("ACTION_CREATE_MENTION");
        return intent;
    }

    /**
     * New-employee request: sends the typed name with the "new" marker instead of an employee id.
     */
    private Intent getMentionNewEmployeeIntent() {
        Intent intent = getGeneralMentionIntentParams();
        intent.setAction("ACTION_CREATE_MENTION_NEW_EMPLOYEE");
        intent.putExtra("PARAM_EXISTING", "new");
        intent.putExtra("PARAM_NAME", newEmployeeName);
        return intent;
    }

    /**
     * Existing-employee request: copies the selected employee's id, name, title, v and created
     * fields, and always sends the active flag as true.
     */
    private Intent getMentionExistingEmployeeIntent() {
        Intent intent = getGeneralMentionIntentParams();
        intent.setAction("ACTION_CREATE_MENTION_EXISTING_EMPLOYEE");
        intent.putExtra("PARAM_EXISTING", "existing");
        intent.putExtra("PARAM_EMPLOYEE_ID", selectedEmployee.getId());
        intent.putExtra("PARAM_NAME", selectedEmployee.getName());
        intent.putExtra("PARAM_TITLE", selectedEmployee.getTitle());
        intent.putExtra("PARAM_V", selectedEmployee.getV());
        intent.putExtra("PARAM_CREATED", selectedEmployee.getCreated());
        intent.putExtra("PARAM_ACTIVE", true);
        return intent;
    }

    /**
     * Targets BusinessService. The user and place extras are added only when a business is set;
     * otherwise the intent carries no extras apart from what the callers add.
     */
    private Intent getGeneralMentionIntentParams() {
        Intent intent = new Intent(getContext(), BusinessService.class);
        if (business != null) {
            intent.putExtra("PARAM_USERNAME", SharedPreferencesUtils.getUserFromPreferences(getContext()).getUserName());
            intent.putExtra("PARAM_LOYALTY_ID", business.getPlaceId());
            intent.putExtra("PARAM_PLACE_NAME", business.getName());
            intent.putExtra("PARAM_CAMPAIGN_ID", "");
        }
        return intent;
    }

    /**
     * Uses the same action as the existing-employee request but adds the profile user name. In
     * employee-profile mode the place, employee id, name, title and created values come from
     * employeeProfile and its matching place; otherwise they come from business and
     * selectedEmployee.
     */
    private Intent getMentionEmployeeProfileIntent() {
        Intent intent = new Intent(getContext(), BusinessService.class);
        User user = SharedPreferencesUtils.getUserFromPreferences(getContext());
        intent.setAction("ACTION_CREATE_MENTION_EXISTING_EMPLOYEE");
        intent.putExtra("PARAM_USERNAME", user.getUserName());
        intent.putExtra("PARAM_LOYALTY_ID", isMentionEmployee ? placeId : business.getPlaceId());
        intent.putExtra("PARAM_PLACE_NAME", isMentionEmployee ? getEmployeeProfileBusinessName() : business.getName());
        intent.putExtra("PARAM_CAMPAIGN_ID", "");
        intent.putExtra("PARAM_EXISTING", "existing");
        intent.putExtra("PARAM_EMPLOYEE_ID", isMentionEmployee ? getEmployeeProfileId() : selectedEmployee.getId());
        intent.putExtra("PARAM_NAME", isMentionEmployee ? employeeProfile.getFirstName() : selectedEmployee.getName());
        intent.putExtra("PARAM_TITLE", isMentionEmployee ? employeeProfile.getTitle() : selectedEmployee.getTitle());
        intent.putExtra("PARAM_V", "");
        intent.putExtra("PARAM_CREATED", isMentionEmployee ? employeeProfile.getCreated() : selectedEmployee.getCreated());
        intent.putExtra("PARAM_ACTIVE", true);
        intent.putExtra("PARAM_EMPLOYEE_PROFILE_NAME", isMentionEmployee ? employeeProfile.getUserName() : selectedEmployee.getProfileUsername());
        return intent;
    }

    /**
     * Name of the profile place whose id equals placeId, or null when no place matches.
     */
    private String getEmployeeProfileBusinessName() {
        Place place = getCorrectBusinessFromProfile();
        if (place == null) {
            return null;
        }
        return place.getName();
    }

    /**
     * Uses the first entry of the matching place's employeesMatch list as the employee id, or null
     * when no place matches or that first entry is null.
     */
    private String getEmployeeProfileId() {
        Place place = getCorrectBusinessFromProfile();
        if (place == null) {
            return null;
        }
        EmployeesMatch employeesMatch = place.getEmployeesMatch().get(0);
        if (employeesMatch == null) {
            return null;
        }
        return employeesMatch.getId();
    }

    /**
     * First place in the profile whose id equals this fragment's placeId. Places without an id are
     * skipped, and null is returned when the list is missing, empty or has no match.
     */
    private Place getCorrectBusinessFromProfile() {
        List<Place> places = employeeProfile.getPlaces();
        if (places == null || places.isEmpty()) {
            return null;
        }
        for (Place place :
                places) {
            String placeId = place.getPlaceId();
            if (placeId != null && this.placeId.equals(placeId)) {
                return place;
            }
        }
        return null;
    }

    /**
     * True only when the package is installed and enabled. A missing package raises
     * NameNotFoundException, which is reported as false.
     */
    private boolean isAppAvailable(String appName) {
        try {
            return getContext()
                    .getPackageManager()
                    .getApplicationInfo(appName, 0)
                    .enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * builder.show() returns a dialog that is already displayed, so its inflated views can be
     * looked up right away.
     */
    private void showAddEmployeeDialog() {
        AlertDialog.Builder addEmployeeDialogBuilder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.alert_dialog_add_employee, null);
        addEmployeeDialogBuilder.setView(view);
        addEmployeeDialog = addEmployeeDialogBuilder.show();
        final EditText etName = (EditText) addEmployeeDialog.findViewById(R.id.alert_dialog_et_name);
        // Makes the field focusable and shows the cursor on the first touch, and returns false so
        // the normal touch handling still runs.
        etName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                ((EditText) view).setCursorVisible(true);
                return false;
            }
        });
        addEmployeeDialog.findViewById(R.id.alert_dialog_btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Normalises the name before validating it; for example, "  Ann   Lee " becomes
                // "Ann Lee".
                String name = etName.getText().toString().trim().replaceAll("\\s+", " ");
                if (!ValidatingUtils.isEmployeeNameValid(name)) {
                    etName.setError("Not correct name");
                } else {
                    // Buttons are enabled as soon as a valid name is given, whether it matches an
                    // existing employee or not.
                    enableMentionButtons();
                    addEmployeeDialog.dismiss();
                    for (Employee employee : employees
                            ) {
                        // An exact, case-sensitive match selects the existing employee instead of
                        // creating a duplicate, and the click handler returns early.
                        if (employee.getName().equals(name)) {
                            isNewEmployee = false;
                            selectedPosition = employees.indexOf(employee);
                            selectedEmployee = employee;
                            btnChooseEmployee.setText(selectedEmployee.getName());
                            return;
                        }
                    }

                    // No match found, so the name becomes a pending new employee. The list
                    // selection is cleared and the chooser shows the typed name.
                    isNewEmployee = true;
                    isAddedToEmployees = false;
                    newEmployeeName = name;
                    selectedPosition = -1;
                    selectedEmployee = null;
                    btnChooseEmployee.setVisibility(View.VISIBLE);
                    btnChooseEmployee.setText(newEmployeeName);
                }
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
     * The item listener is null, so tapping a name only checks it. The choice is applied when Ok
     * is pressed, starting from selectedPosition as the pre-checked row.
     */
    private void showEmployeeListDialog(final String[] employeeNames) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        employeeListDialog = builder.setSingleChoiceItems(employeeNames, selectedPosition, null)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handlePositiveButtonClick(dialog, employeeNames);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Ok with nothing checked (position -1) changes nothing. Otherwise the checked row becomes the
     * selected existing employee and the share buttons are enabled.
     */
    private void handlePositiveButtonClick(DialogInterface dialog, String[] employeeNames) {
        AlertDialog dialogItems = (AlertDialog) dialog;
        int checkedItemPosition = dialogItems.getListView().getCheckedItemPosition();
        if (checkedItemPosition == -1) {
            return;
        }
        enableMentionButtons();
        isNewEmployee = false;
        selectedPosition = checkedItemPosition;
        selectedEmployee = employees.get(selectedPosition);
        btnChooseEmployee.setText(selectedEmployee.getName());
    }

    /**
     * Used by the pop-up factory and by callers before the view is created. The business supplies
     * the place id, name and images for requests and links.
     */
    public void setBusiness(Business business) {
        this.business = business;
    }

    /**
     * Appends to the existing list rather than replacing it, and gives each employee a null map
     * entry, which means no mention has been created for it yet. A null list is ignored.
     */
    public void setEmployees(List<Employee> employees) {
        if (employees != null) {
            this.employees.addAll(employees);
            for (Employee employee :
                    employees) {
                employeesMentionMap.put(employee, null);
            }
        }
    }

    /**
     * Business and employee-profile modes use mentionId; team mode uses the id stored for
     * selectedEmployee. The resulting URL is the long link passed to Branch.
     */
    private String getMentionUrl() {
        if (isMentionUs) {
            Log.i("Mention url", " " + UrlManager.getMentionUrl(mentionId));
            return UrlManager.getMentionUrl(mentionId);
        } else if (isMentionEmployee) {
            Log.i("Mention url", " " + UrlManager.getMentionUrl(this.mentionId));
            return UrlManager.getMentionUrl(this.mentionId);
        } else {
            Log.i("Mention url", " " + UrlManager.getMentionUrl(employeesMentionMap.get(selectedEmployee)));
            return UrlManager.getMentionUrl(employeesMentionMap.get(selectedEmployee));
        }
    }

    /**
     * Stored in a field so onStop and hidePopups can close it; its Ok button only dismisses it.
     */
    private void showMentionWasSavedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.alert_dialog_save_to_my_mentions, null);
        builder.setView(view);
        mentionSavedDialog = builder.show();
        mentionSavedDialog.findViewById(R.id.alert_dialog_btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mentionSavedDialog.dismiss();
            }
        });
        mentionSavedDialog.show();
    }

    /**
     * The result comes back as OnMentionSavedEvent or OnMentionSavedErrorEvent, which update the
     * save button. The id chosen follows the same mode rules as getMentionUrl.
     */
    private void saveToMyMentions() {
        showProgressDialog("Saving...");
        Intent intent = new Intent(getContext(), BusinessService.class);
        intent.setAction("ACTION_SAVE_MENTION");
        if (isMentionUs) {
            intent.putExtra("PARAM_MENTION_ID", mentionId);
        } else if (isMentionEmployee) {
            intent.putExtra("PARAM_MENTION_ID", mentionId);
        } else {
            intent.putExtra("PARAM_MENTION_ID", employeesMentionMap.get(selectedEmployee));
        }
        getContext().startService(intent);
    }

    /**
     * Only an opened existing mention with a known id navigates. It goes to the employee's profile
     * when a profile username exists, otherwise to the business profile for the mention, with the
     * referrals tab selected.
     */
    private void handleIconClick() {
        if (isFromPopUp && mentionId != null) {
            if (selectedEmployee != null && selectedEmployee.getProfileUsername() != null) {
                replaceableFragments.replaceMyProfile(selectedEmployee.getProfileUsername(),
                        null, false, null, false, true, BottomBarTabs.REFERRALS);
            } else {
                replaceableFragments.addBusinessProfileFragment(
                        mentionId, true, null, true, null, null, BottomBarTabs.REFERRALS);
            }
        }
    }

    /**
     * Link generation is asynchronous, so the callback checks isAdded before starting an activity.
     * The callback's url parameter is the generated short link, which shadows the long URL above.
     * ACTION_SENDTO with a mailto URI limits the chooser to mail apps.
     */
    private void handleMailClick() {
        String url = getMentionUrl();
        Log.d("Refer", url);
        showProgressDialog(getString(R.string.generating_link_progress));
        BranchIOHelper.generateLink(getContext(), url, generateImageUrlForLink(), generateCheckOutMessage(),
                new Branch.BranchLinkCreateListener() {
                    @Override
                    public void onLinkCreate(String url, BranchError error) {
                        hideProgressDialog();
                        if (!isAdded()) {
                            return;
                        }
                        if (error == null) {
                            Intent mailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                            mailIntent.putExtra(Intent.EXTRA_SUBJECT, generateCheckOutMessage());
                            mailIntent.putExtra(Intent.EXTRA_TEXT, url);
                            startActivity(Intent.createChooser(mailIntent, "Share link via..."));
                        } else {
                            handleGenerateLinkProblem();
                        }
                    }
                });
    }

    /**
     * Posts the generated link through the installed Twitter app when available; otherwise it
     * opens the web tweet page with the link appended as the text parameter.
     */
    private void handleTwitterClick() {
        String url = getMentionUrl();
        Log.d("Refer", url);
        showProgressDialog(getString(R.string.generating_link_progress));
        BranchIOHelper.generateLink(getContext(), url, generateImageUrlForLink(), generateCheckOutMessage(),
                new Branch.BranchLinkCreateListener() {
                    @Override
                    public void onLinkCreate(String url, BranchError error) {
                        hideProgressDialog();
                        if (!isAdded()) {
                            return;
                        }
                        if (error == null) {
                            Intent sendIntent;
                            if (isAppAvailable(TWITTER_APP_PACKAGE)) {
                                sendIntent = new Intent(Intent.ACTION_SEND);
                                sendIntent.setPackage(TWITTER_APP_PACKAGE);
                                sendIntent.setType("text/*");
                                sendIntent.putExtra(Intent.EXTRA_TEXT, url);
                            } else {
                                Uri uri = Uri.parse("https://twitter.com/intent/tweet?text=" + url);
                                sendIntent = new Intent(Intent.ACTION_VIEW, uri);
                            }
                            startActivity(sendIntent);
                        } else {
                            handleGenerateLinkProblem();
                        }
                    }
                });
    }

    /**
     * Shares through the installed Facebook app when available; otherwise it opens the Facebook
     * sharer page with the link appended as its u parameter.
     */
    private void handleFacebookClick() {
        String url = getMentionUrl();
        Log.d("Refer", url);
        showProgressDialog(getString(R.string.generating_link_progress));
        BranchIOHelper.generateLink(getContext(), url, generateImageUrlForLink(), generateCheckOutMessage(),
                new Branch.BranchLinkCreateListener() {
                    @Override
                    public void onLinkCreate(String url, BranchError error) {
                        hideProgressDialog();
                        if (!isAdded()) {
                            return;
                        }
                        if (error == null) {
                            Intent intent;
                            if (isAppAvailable(FACEBOOK_APP_PACKAGE)) {
                                intent = new Intent();
                                intent.setAction(Intent.ACTION_SEND);
                                intent.setType("text/plain");
                                intent.putExtra(Intent.EXTRA_TEXT, url);
                                intent.setPackage(FACEBOOK_APP_PACKAGE);
                            } else {
                                String sharerUrl = "https://www.facebook.com/sharer/sharer.php?m2w&u=" + url;
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));
                            }
                            startActivity(intent);
                        } else {
                            handleGenerateLinkProblem();
                        }
                    }
                });
    }

    /**
     * Sends the check-out message followed by the link into an SMS draft. If no app handles the
     * SMS intent, a toast replaces the crash that ActivityNotFoundException would cause.
     */
    private void handleMessageClick() {
        String url = getMentionUrl();
        Log.d("Original url", url);
        showProgressDialog(getString(R.string.generating_link_progress));
        BranchIOHelper.generateLink(getContext(), url, generateImageUrlForLink(), generateCheckOutMessage(),
                new Branch.BranchLinkCreateListener() {
                    @Override
                    public void onLinkCreate(String url, BranchError error) {
                        hideProgressDialog();
                        if (!isAdded()) {
                            return;
                        }
                        if (error == null) {

                            Log.d("Refer", url);
                            String message = generateCheckOutMessage() + ": " + url;
                            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                            sendIntent.setType("vnd.android-dir/mms-sms");
                            sendIntent.putExtra("sms_body", message);
                            try {
                                startActivity(sendIntent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(getContext(), "Message functionality is not available", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            handleGenerateLinkProblem();
                        }
                    }
                });

    }

    /**
     * Messenger has no web fallback: without the app installed and enabled, only a toast is shown.
     */
    private void handleMessengerClick() {
        String url = getMentionUrl();
        Log.d("Refer", url);
        showProgressDialog(getString(R.string.generating_link_progress));
        BranchIOHelper.generateLink(getContext(), url, generateImageUrlForLink(), generateCheckOutMessage(),
                new Branch.BranchLinkCreateListener() {
                    @Override
                    public void onLinkCreate(String url, BranchError error) {
                        hideProgressDialog();
                        if (!isAdded()) {
                            return;
                        }
                        if (error == null) {
                            if (isAppAvailable(FACEBOOK_MESSENGER_APP_PACKAGE)) {
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setType("text/plain");
                                shareIntent.putExtra(Intent.EXTRA_TEXT, url);
                                shareIntent.setPackage(FACEBOOK_MESSENGER_APP_PACKAGE);
                                startActivity(Intent.createChooser(shareIntent, "Share with"));
                            } else {
                                Toast.makeText(getContext(), "Please install facebook messenger application", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            handleGenerateLinkProblem();
                        }

                    }
                });
    }

    /**
     * Central dispatch, reached directly from createMention or from the creation event handlers
     * once a mention id exists.
     */
    private void handleSelectedMentionTypeClick() {
        // Switching on a String compares with equals, so a value that matches no case label does
        // nothing.
        switch (mentionBy) {
            case MESSAGE:
                handleMessageClick();
                break;
            case FACEBOOK:
                handleFacebookClick();
                break;
            case MESSENGER:
                handleMessengerClick();
                break;
            case TWITTER:
                handleTwitterClick();
                break;
            case MAIL:
                handleMailClick();
                break;
            case SAVE_TO_MY_MENTION:
                // In the business and employee-profile modes, the save request is sent once a
                // mention id is held. Otherwise the saved dialog is shown. In team mode the
                // same check uses the id stored for the selected employee.
                if (isMentionEmployee) {
                    if (mentionId != null) {
                        saveToMyMentions();
                    } else {
                        showMentionWasSavedDialog();
                    }
                } else if (isMentionUs) {
                    if (mentionId != null) {
                        saveToMyMentions();
                    } else {
                        showMentionWasSavedDialog();
                    }
                } else if (selectedEmployee != null && employeesMentionMap.get(selectedEmployee) != null) {
                    saveToMyMentions();
                } else {
                    showMentionWasSavedDialog();
                }
                break;
        }
    }

    /**
     * Shared by every link callback when Branch returns an error.
     */
    private void handleGenerateLinkProblem() {
        showMessage(R.string.generating_link_problem);
    }

    /**
     * Business mode names the business. Employee-profile mode names the profile and the matching
     * place. Team mode names the selected employee and the business, so that case needs both
     * selectedEmployee and business to be set.
     */
    private String generateCheckOutMessage() {
        return isMentionUs ? String.format(getString(R.string.mmb_fragment_mention_check_out_message_text), business.getName()) :
                isMentionEmployee ? String.format(getString(R.string.mmb_fragment_mention_check_out_at_message_text),
                        employeeProfile.getDisplayName(),
                        getEmployeeProfileBusinessName()) :
                        String.format(getString(R.string.mmb_fragment_mention_check_out_at_message_text),
                                selectedEmployee.getName(), business.getName());
    }

    /**
     * Starts from the app's logo URL. Employee-profile mode replaces it with the profile photo
     * when one exists. The other modes prefer the business logo, then the first business photo,
     * and keep the app logo only when the business has neither.
     */
    private String generateImageUrlForLink() {
        String imageUrl = UrlManager.getLogoImageUrl();
        if (isMentionEmployee) {
            if (employeeProfile.getPhoto() != null) {
                imageUrl = employeeProfile.getPhoto();
            }
        } else if (business.getLogoImage() != null) {
            imageUrl = business.getLogoImage();
        } else if (business.getPhotos() != null && business.getPhotos().size() > 0) {
            imageUrl = business.getPhotos().get(0).getPhotoUrl();
        }
        return imageUrl;
    }
}
