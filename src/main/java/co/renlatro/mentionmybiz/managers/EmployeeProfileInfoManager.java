/*
 * Fills the employee profile header and contact section from an EmployeeProfile, and runs the
 * loyalty-card and incentives buttons. The constructor looks up all views.
 * displayEmployeeProfileInfo must come next: it stores the activity, profile and callbacks that
 * the setup and click code read, and it casts the activity to ReplaceableFragments and
 * OnGuestModeClickListener. onStart registers with the business event bus so the card-added and
 * card-error events arrive, and onStop unregisters and closes any open incentive dialog. Adding a
 * card starts UserService with an intent. The outcome comes back as a bus event, which saves the
 * new card list to the stored user and opens the card screen.
 */
package co.renlatro.mentionmybiz.managers;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.renlatro.business.eventbus.BusProvider;
import co.renlatro.business.eventbus.events.OnLoyaltyCardAddedErrorEvent;
import co.renlatro.business.eventbus.events.OnLoyaltyCardAddedEvent;
import co.renlatro.business.eventbus.handlers.ILoyaltyCardAddedEventsHandler;
import co.renlatro.data.api.model.response.AddLoyaltyCardResponse;
import co.renlatro.data.api.model.response.EmployeeProfile;
import co.renlatro.data.api.model.response.LoyaltyCard;
import co.renlatro.data.api.model.response.Place;
import co.renlatro.data.api.model.response.User;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.activities.BottomBarTabs;
import co.renlatro.mentionmybiz.fragments.OnGuestModeClickListener;
import co.renlatro.mentionmybiz.fragments.ReplaceableFragments;
import co.renlatro.mentionmybiz.services.UserService;
import co.renlatro.mentionmybiz.utils.ConnectionUtils;
import co.renlatro.mentionmybiz.utils.SharedPreferencesUtils;
import co.renlatro.mentionmybiz.utils.Utils;
import co.renlatro.mentionmybiz.view.dialogs.IncentiveAlertDialog;

import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.List;

public class EmployeeProfileInfoManager implements ILoyaltyCardAddedEventsHandler {

	/**
	 * A photo URL containing this text counts as having no real photo, so the initials avatar is
	 * shown instead.
	 */
	private static final String DEFAULT_AVATAR_URL = "default-employee-avatar";

	private Button btnIncentives;
	private Button btnPhoneNumber;
	private Button btnEmail;
	private Button btnWebsite;
	private Button btnAddress;
	private Button btnLoyaltyCard;
	private Button btnDirections;

	private LinearLayout llIncentives;

	private ImageView ivEmployeeAvatar;

	private TextView tvEmployeeAvatarLetters;
	private TextView tvEmployeeLocation;
	private TextView tvEmployeeName;
	private TextView tvEmployeeTitle;
	private TextView tvOverview;
	private TextView tvOverviewTitle;
	private TextView tvEndorsementsSectionTitle;

	private Place place;
	private EmployeeProfile employeeProfile;
	private Activity activity;
	private OnGuestModeClickListener onGuestModeClickListener;
	private BottomBarTabs bottomBarTab;
	private ReplaceableFragments replaceableFragments;
	private IEmployeeProfileInfoManagerCallbacks managerCallbacks;
	/**
	 * The card matched to this profile. It is set only when a match is found, and its id is read
	 * when the card screen is opened.
	 */
	private LoyaltyCard loyaltyCard;

	private IncentiveAlertDialog incentiveDialog;

	private View viewRoot;

	/**
	 * Becomes true once a stored or returned card matches this profile, which switches the button
	 * from adding a card to opening it.
	 */
	private boolean isLoyaltyCardAdded;
	/**
	 * Set after the first card-added event is handled, so later deliveries of that event to this
	 * instance are ignored. It is never reset here.
	 */
	private boolean isAdded;

	public EmployeeProfileInfoManager(@NonNull View viewRootParam) {
		viewRoot = viewRootParam;
		initProfileInfoViews();
	}

	/**
	 * One listener is shared by the incentives and loyalty-card buttons and dispatches by view id.
	 * Other ids fall through and do nothing.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.btn_incentives:
					handleOnIncentiveViewClick();
					break;
				case R.id.fragment_employee_profile_btn_get_loyalty_card:
					handleOnLoyaltyCardClick();
					break;
			}
		}
	};

	/**
	 * The activity must implement both ReplaceableFragments and OnGuestModeClickListener, or the
	 * casts throw ClassCastException.
	 */
	public void displayEmployeeProfileInfo(@NonNull Activity activityParam, @NonNull EmployeeProfile employee,
										   @NonNull IEmployeeProfileInfoManagerCallbacks listener) {
		activity = activityParam;
		employeeProfile = employee;
		managerCallbacks = listener;
		replaceableFragments = (ReplaceableFragments) activity;
		onGuestModeClickListener = (OnGuestModeClickListener) activity;
		setupProfileInfoView();
	}

	/**
	 * The tab is stored and later passed on whenever the loyalty card screen is opened.
	 */
	public void onStart(BottomBarTabs tab) {
		bottomBarTab = tab;
		registerBus();
	}

	public void onStop() {
		unregisterBus();
		hideAlertDialog();
	}

	@Subscribe
	@Override
	public void onLoyaltyCardAdded(OnLoyaltyCardAddedEvent event) {
		if (!isAdded) {
			handleOnLoyaltyCardAddedResponse(event.getResponse(), bottomBarTab);
			isAdded = true;
		}
	}

	@Subscribe
	@Override
	public void onLoyaltyCardAddedError(OnLoyaltyCardAddedErrorEvent event) {
		// Only closes the progress dialog. The button state stays as before, so tapping again
		// retries the request.
		managerCallbacks.hideEmployeeManagerProgressDialog();
	}

	public void updatePlaceInfo(String placeName) {
		tvEmployeeLocation.setText(placeName);
	}

	/**
	 * A null place leaves the current place and the incentives view unchanged. A place must be set
	 * through this method before the incentives button is tapped, because the click handler reads
	 * its rewards.
	 */
	public void updateIncentiveView(@Nullable Place targetPlace) {
		if (targetPlace != null) {
			place = targetPlace;
			setupIncentivesView();
		}
	}

	private void registerBus() {
		BusProvider.getBusinessBusInstance().register(this);
	}

	private void unregisterBus() {
		BusProvider.getBusinessBusInstance().unregister(this);
	}

	public void updateAddressButtonView() {
		// With several places, the address button gets a location icon and a selection arrow. With
		// one place or none, it is relabelled as directions and the separate directions button is
		// hidden.
		if (employeeProfile.getPlaces().size() > 1) {
			btnAddress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_location_big, 0, R.drawable.icon_select_employee_arrow, 0);
		} else {
			btnAddress.setText(R.string.fragment_employee_profile_btn_directions_title);
			btnDirections.setVisibility(View.GONE);
		}
	}

	public void updateAddressButtonText(String placeName) {
		btnAddress.setText(placeName);
	}

	private void initProfileInfoViews() {
		llIncentives = (LinearLayout) viewRoot.findViewById(R.id.view_incentives_ll);
		ivEmployeeAvatar = (ImageView) viewRoot.findViewById(R.id.ivEmployeeAvatar);
		tvEmployeeAvatarLetters = (TextView) viewRoot.findViewById(R.id.tvEmployeeAvatarLetters);
		tvEmployeeLocation = (TextView) viewRoot.findViewById(R.id.txtEmployeeLocation);
		tvEmployeeName = (TextView) viewRoot.findViewById(R.id.txtEmployeeName);
		tvEmployeeTitle = (TextView) viewRoot.findViewById(R.id.txtEmployeePosition);
		tvOverview = (TextView) viewRoot.findViewById(R.id.fragment_employee_profile_tv_overview);
		tvOverviewTitle = (TextView) viewRoot.findViewById(R.id.fragment_employee_profile_tv_overview_title);
		tvEndorsementsSectionTitle = (TextView) viewRoot.findViewById(R.id.fragment_employee_profile_tv_employee_endorsements);
		btnIncentives = (Button) viewRoot.findViewById(R.id.btn_incentives);
		btnPhoneNumber = (Button) viewRoot.findViewById(R.id.fragment_employee_profile_btn_phone_number);
		btnEmail = (Button) viewRoot.findViewById(R.id.fragment_employee_profile_btn_email);
		btnWebsite = (Button) viewRoot.findViewById(R.id.fragment_employee_profile_btn_web_site);
		btnAddress = (Button) viewRoot.findViewById(R.id.fragment_employee_profile_btn_address);
		btnLoyaltyCard = (Button) viewRoot.findViewById(R.id.fragment_employee_profile_btn_get_loyalty_card);
		btnDirections = (Button) viewRoot.findViewById(R.id.fragment_employee_profile_btn_directions);
		initClickListeners();
	}

	private void initClickListeners() {
		btnLoyaltyCard.setOnClickListener(onClickListener);
		btnIncentives.setOnClickListener(onClickListener);
	}

	private void setupProfileInfoView() {
		setupEmployeeAvatarView(employeeProfile.getPhoto());
		setupEmployeeNameView(employeeProfile.getDisplayName());
		setupEmployeePlaceView(employeeProfile.getPlaces());
		setupEmployeeTitle(employeeProfile.getTitle());
		setupOverviewView(employeeProfile.getBio());
		// Builds the section title from the first name and upper-cases the whole text; for
		// example, "Anna" gives "ANNA'S ENDORSEMENTS".
		setupEndorsementsSectionTitle((employeeProfile.getFirstName() + "'s endorsements").toUpperCase());
		setupPhoneNumberView(employeeProfile.getPhone());
		setupEmailView(employeeProfile.getEmail());
		setupWebsiteView(employeeProfile.getWebsite());
		setupLoyaltyCardView();
	}

	private void setupPhoneNumberView(@Nullable String phoneNumber) {
		// A missing number hides the button. Otherwise the label is "Call " plus the number, for
		// example "Call 12345".
		if (phoneNumber == null || TextUtils.isEmpty(phoneNumber)) {
			btnPhoneNumber.setVisibility(View.GONE);
		} else {
			btnPhoneNumber.setText("Call " + phoneNumber);
		}
	}

	private void setupEmailView(@Nullable String email) {
		setupButton(email, btnEmail);
	}

	private void setupWebsiteView(@Nullable String website) {
		setupButton(website, btnWebsite);
	}

	/**
	 * Only hides the button when the value is missing. It sets no text, so a visible button keeps
	 * its layout label.
	 */
	private void setupButton(@Nullable String entity, @NonNull Button button) {
		if (entity == null || TextUtils.isEmpty(entity)) {
			button.setVisibility(View.GONE);
		}
	}

	private void setupEmployeeAvatarView(@Nullable String url) {
		// TextUtils.isEmpty is also true for null, so contains runs only on a non-empty URL.
		if (TextUtils.isEmpty(url) || url.contains(DEFAULT_AVATAR_URL)) {
			setupFirstLettersAvatar();
		} else {
			loadEmployeeAvatar(Utils.getCorrectUrl(url));
		}
	}

	private void setupFirstLettersAvatar() {
		// The initials avatar is a grey background on the image view, with the letters shown over
		// it.
		ivEmployeeAvatar.setBackgroundColor(ContextCompat.getColor(activity, R.color.grey_explanation));
		tvEmployeeAvatarLetters.setText(getFirstLetters(employeeProfile.getFirstName(), employeeProfile.getLastName()));
		tvEmployeeAvatarLetters.setVisibility(View.VISIBLE);
	}

	/**
	 * Picasso fetches the image in the background and sets it on the view when it is ready.
	 */
	private void loadEmployeeAvatar(String avatarUrl) {
		Picasso
				.with(activity)
				.load(avatarUrl)
				.into(ivEmployeeAvatar);
	}

	private void setupEmployeePlaceView(@Nullable List<Place> placeList) {
		if (placeList != null && !placeList.isEmpty()) {
			// Two or more places show a generic multiple-locations text, exactly one shows that
			// place's name (empty if null), and an empty or null list hides the location line.
			if (placeList.size() > 1) {
				tvEmployeeLocation.setText(R.string.fragment_employee_profile_multiple_locations);
			} else {
				String placeName = placeList.get(0).getName();
				tvEmployeeLocation.setText(placeName == null ? "" : placeName);
			}
		} else {
			tvEmployeeLocation.setVisibility(View.GONE);
		}
	}

	private void setupEmployeeNameView(@Nullable String displayName) {
		tvEmployeeName.setText(displayName == null ? "" : displayName);
	}

	private void setupIncentivesView() {
		// The view is visible when any of the place's three rewards is enabled.
		if (isIncentiveView()) {
			llIncentives.setVisibility(View.VISIBLE);
		} else {
			llIncentives.setVisibility(View.GONE);
		}
	}

	private void setupEmployeeTitle(@Nullable String title) {
		tvEmployeeTitle.setText(title == null ? "" : title);
	}

	private void setupOverviewView(@Nullable String bio) {
		if (bio == null || TextUtils.isEmpty(bio)) {
			tvOverview.setVisibility(View.GONE);
			tvOverviewTitle.setVisibility(View.GONE);
		} else {
			tvOverview.setText(bio);
		}
	}

	private void setupEndorsementsSectionTitle(String title) {
		tvEndorsementsSectionTitle.setText(title == null ? "" : title);
	}

	private void handleOnIncentiveViewClick() {
		if (isIncentiveView()) {
			// The dialog receives each reward's enabled flag separately. It is kept in a field so
			// onStop can close it.
			incentiveDialog = new IncentiveAlertDialog(activity, place.getReferrerReward().isEnabled(),
					place.getRefereeReward().isEnabled(), place.getEndorsementReward().isEnabled());
			incentiveDialog.showAlertDialog();
		}
	}

	private void handleOnLoyaltyCardClick() {
		// In guest mode, the action name is recorded in GuestModeActionManager and the activity's
		// guest-mode listener is notified, instead of adding or opening a card.
		if (SharedPreferencesUtils.isGuestMode(activity)) {
			GuestModeActionManager.getInstance().setSelectedAction("ACTION_MY_PROFILE_LOYALTY_CARD_CLICK");
			onGuestModeClickListener.onClickInGuestModePerformed();
		} else {
			onLoyaltyCardClick();
		}
	}

	/**
	 * Opens the card screen when a matching card is known. Otherwise it requests a new card, but
	 * only if a user is stored in preferences, passing the profile's user name, its display name
	 * and the stored user's id.
	 */
	public void onLoyaltyCardClick() {
		if (isLoyaltyCardAdded) {
			replaceableFragments.replaceLoyaltyCardFragment(loyaltyCard.getId(), null, null, bottomBarTab);
		} else {
			User user = SharedPreferencesUtils.getUserFromPreferences(activity);
			if (user != null) {
				performAddLoyaltyCardRequest(employeeProfile.getUserName(), employeeProfile.getDisplayName(), user.getId());
			}
		}
	}

	private void setupLoyaltyCardView() {
		// The add-card label is set first. If the stored user already holds a matching card,
		// searchForMatchingCard relabels the button as view-card and shows it. With no loyalty
		// program and no matching card, the button keeps its layout visibility.
		if (employeeProfile.isLoyaltyProgram()) {
			btnLoyaltyCard.setText(activity.getResources()
					.getString(R.string.fragment_employee_profile_add_my_loyalty_card));
			btnLoyaltyCard.setVisibility(View.VISIBLE);
		}
		User user = SharedPreferencesUtils.getUserFromPreferences(activity);
		if (user != null) {
			List<LoyaltyCard> loyaltyCardsList = user.getLoyaltyCardsList();
			if (loyaltyCardsList == null || loyaltyCardsList.isEmpty()) {
				isLoyaltyCardAdded = false;
			} else {
				searchForMatchingCard(loyaltyCardsList);
			}
		}
	}

	private void searchForMatchingCard(@NonNull List<LoyaltyCard> loyaltyCardList) {
		for (LoyaltyCard card : loyaltyCardList) {
			// Cards tied to a place are skipped. Among the rest, the first whose profile id equals
			// this employee's user name is taken, and the loop stops there.
			if (card.getPlaceId() == null) {
				if (card.getProfileId().equals(employeeProfile.getUserName())) {
					setupLoyaltyCardInfo(card);
					break;
				}
			}
		}
	}

	private void setupLoyaltyCardInfo(@NonNull LoyaltyCard after) {
		updateLoyaltyCardView(after);
		isLoyaltyCardAdded = true;
	}

	private void updateLoyaltyCardView(@NonNull LoyaltyCard loyaltyCard) {
		this.loyaltyCard = loyaltyCard;
		btnLoyaltyCard.setText(activity.getResources()
				.getString(R.string.fragment_employee_profile_view_my_loyalty_card_text));
		btnLoyaltyCard.setVisibility(View.VISIBLE);
	}

	/**
	 * The progress dialog is shown before validation, so each early exit must hide it again. An
	 * empty argument or a missing connection ends the request without starting the service. With a
	 * connection, the intent carries the three values, and the result arrives later as a bus
	 * event.
	 */
	private void performAddLoyaltyCardRequest(@Nullable String profileId, @Nullable String placeName, @Nullable String userId) {
		managerCallbacks.showEmployeeManagerProgressDialog(activity.getResources()
				.getString(R.string.fragment_business_profile_adding_loyalty_card_progress));
		if (TextUtils.isEmpty(profileId) || TextUtils.isEmpty(placeName) || TextUtils.isEmpty(userId)) {
			managerCallbacks.hideEmployeeManagerProgressDialog();
			return;
		}
		if (ConnectionUtils.isInternetConnection(activity)) {
			Intent intent = new Intent(activity, UserService.class);
			intent.setAction("ACTION_ADD_EMPLOYEE_LOYALTY_CARD");
			intent.putExtra("PARAM_USERNAME", profileId);
			intent.putExtra("PARAM_PLACE_NAME", placeName);
			intent.putExtra("PARAM_USER_ID", userId);
			activity.startService(intent);
		} else {
			managerCallbacks.hideEmployeeManagerProgressDialog();
			ConnectionUtils.internetConnectionUnavailable(activity);
		}
	}

	private boolean isIncentiveView() {
		return place.getReferrerReward().isEnabled() || place.getRefereeReward().isEnabled() ||
				place.getEndorsementReward().isEnabled();
	}

	/**
	 * The order matters: the stored user is updated with the returned cards first, then the list
	 * is searched, so loyaltyCard is set before its id is used to open the card screen.
	 */
	private void handleOnLoyaltyCardAddedResponse(@NonNull AddLoyaltyCardResponse response, BottomBarTabs bottomBarTabs) {
		managerCallbacks.hideEmployeeManagerProgressDialog();
		updateUser(response.getCardList());
		searchForMatchingCard(response.getCardList());
		replaceableFragments.replaceLoyaltyCardFragment(loyaltyCard.getId(), null, null, bottomBarTabs);
	}

	/**
	 * Replaces the stored user's whole card list with the one from the response and writes the
	 * user back, so later setupLoyaltyCardView calls see the new card.
	 */
	private void updateUser(List<LoyaltyCard> loyaltyCardList) {
		User user = SharedPreferencesUtils.getUserFromPreferences(activity);
		user.setLoyaltyCardsList(loyaltyCardList);
		SharedPreferencesUtils.saveUserIntoPreferences(user, activity);
	}

	private void hideAlertDialog() {
		if (incentiveDialog != null) {
			incentiveDialog.hideDialog();
		}
	}

	public interface IEmployeeProfileInfoManagerCallbacks {

		void showEmployeeManagerProgressDialog(String message);

		void hideEmployeeManagerProgressDialog();
	}

	/**
	 * Takes the first character of each name; for example, "Anna" and "Lee" give "AL". Both names
	 * must be non-null and at least one character long.
	 */
	public static String getFirstLetters(String firstName, String lastName) {
		return (firstName.substring(0, 1) + lastName.substring(0, 1));
	}

}
