/*
 * Shows one reward in one of two modes picked by the IS_FROM_MARKET_PLACE argument: a marketplace
 * offer bought with points, or a reward from the user's own list that can be opened, redeemed and
 * may reveal a UPC image. The reward comes from setReward before the view is built, or from saved
 * state, and the user comes from shared preferences. Button taps start UserService with an action
 * string and extras. The outcome returns as Otto events to the @Subscribe methods, which hide the
 * progress dialog, refresh the stored user and reward, and open result dialogs. Navigation and
 * toolbar changes go through the host activity.
 */
package co.renlatro.mentionmybiz.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.renlatro.business.eventbus.events.OnMessageOpenedErrorEvent;
import co.renlatro.business.eventbus.events.OnMessageOpenedEvent;
import co.renlatro.business.eventbus.events.OnMessageRedeemedErrorEvent;
import co.renlatro.business.eventbus.events.OnMessageRedeemedEvent;
import co.renlatro.business.eventbus.events.OnPurchaseRewardErrorEvent;
import co.renlatro.business.eventbus.events.OnPurchaseRewardSuccessEvent;
import co.renlatro.business.eventbus.events.OnUnauthorisedEvent;
import co.renlatro.business.eventbus.handlers.IPurchaseEventsHandler;
import co.renlatro.business.eventbus.handlers.IUnauthorisedHandler;
import co.renlatro.data.api.model.response.IRewardDetail;
import co.renlatro.data.api.model.response.Mailbox;
import co.renlatro.data.api.model.response.User;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.activities.BottomBarTabs;
import co.renlatro.mentionmybiz.activities.BusinessPhotosActivity;
import co.renlatro.mentionmybiz.activities.MainActivity;
import co.renlatro.mentionmybiz.activities.OnPopUpMenuClosedListener;
import co.renlatro.mentionmybiz.activities.OnToolbarChangesListener;
import co.renlatro.mentionmybiz.adapters.BusinessProfilePhotosAdapter;
import co.renlatro.mentionmybiz.managers.AnalyticsManager;
import co.renlatro.mentionmybiz.managers.EmployeeProfileInfoManager;
import co.renlatro.mentionmybiz.services.UserService;
import co.renlatro.mentionmybiz.utils.ConnectionUtils;
import co.renlatro.mentionmybiz.utils.DateUtils;
import co.renlatro.mentionmybiz.utils.KeyboardUtils;
import co.renlatro.mentionmybiz.utils.SharedPreferencesUtils;
import co.renlatro.mentionmybiz.utils.Utils;
import co.renlatro.mentionmybiz.utils.ValidatingUtils;
import co.renlatro.mentionmybiz.view.dialogs.AuthCodeAlertDialog;

import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class MessageFragment extends BaseFragment implements OnPopUpMenuClosedListener,
        SearchableFragment, IPurchaseEventsHandler, AuthCodeAlertDialog.AuthCodeDialogListener,
        IUnauthorisedHandler, OnDrawerOpenedFragmentListener, OnBackArrowPressedListener,
        BusinessProfilePhotosAdapter.OnBusinessPhotoClick {

    /**
     * Public argument key under which newInstance stores the bottom-bar tab; onStart reads it back
     * on every start.
     */
    public static final String BOTTOM_TAB_KEY = "MESSAGE_BOTTOM_TAB_KEY";

    private static final String IS_FROM_MARKET_PLACE = "IS_FROM_MARKET_PLACE";

    private static final String REWARD_DETAIL = "REWARD_DETAIL";

    private static final String IS_ENOUGH_POINTS = "IS_ENOUGH_POINTS";

    /**
     * Matched as a substring of the reward logo URL; a logo URL containing it is treated as having
     * no real logo, so initials or the place icon are shown instead.
     */
    private static final String DEFAULT_IMAGE_URL = "/img/people/default-employee-avatar.png";


    @BindView(R.id.fragment_message_tv_place_name)
    TextView tvPlaceName;

    @BindView(R.id.fragment_message_tv_subject)
    TextView tvSubject;

    @BindView(R.id.fragment_message_tv_message_text)
    TextView tvMessage;

    @BindView(R.id.fragment_message_btn_redeem)
    Button btnRedeem;

    @BindView(R.id.fragment_message_iv_upc)
    ImageView ivUpc;

    @BindView(R.id.fragment_message_btn_web)
    Button btnWebLink;

    @BindView(R.id.fragment_message_iv_logo)
    ImageView ivLogo;

    @BindView(R.id.fragment_message_tv_additional_info)
    TextView tvAdditionalInfo;

    @BindView(R.id.fragment_message_tv_more_points)
    TextView tvNeedMorePoints;

    @BindView(R.id.fragment_message_tv_points)
    TextView tvRewardPointsPrice;

    @BindView(R.id.fragment_message_tv_current_balance)
    TextView tvPointsBalance;

    @BindView(R.id.fragment_message_root_view_point_balance)
    RelativeLayout viewPointsBalance;

    @BindView(R.id.fragment_message_tv_logo)
    TextView tvLogo;

    @BindView(R.id.fragment_message_view_separator)
    View viewSeparator;

    @BindView(R.id.fragment_message_tv_expired)
    TextView tvExpired;

    @BindView(R.id.fragment_message_tv_redeemed_on)
    TextView tvRedeemedOn;

    @BindView(R.id.fragment_message_tv_expiration_date)
    TextView tvExpirationDate;

    /**
     * Read from shared preferences on every onCreateView; supplies the point balance and the user
     * id sent with service requests.
     */
    private User user;
    /**
     * Must be non-null before onCreateView runs, from setReward or saved state, because setupViews
     * reads it at once; after a redemption it may be replaced by the matching mailbox entry.
     */
    private IRewardDetail rewardDetail;
    private boolean isFromMarketPlace;
    /**
     * Kept in fields so onStop can dismiss whichever dialogs are still showing.
     */
    private AuthCodeAlertDialog dialog;
    private ReplaceableFragments replaceableFragments;
    private OnToolbarChangesListener onToolbarChangesListener;
    private AlertDialog redeemRewardDialog;
    private AlertDialog successRedeemDialog;
    private AlertDialog successPurchaseDialog;

    /**
     * Starts true and is recomputed only in marketplace mode; decides whether the redeem button
     * buys the reward or opens the get-more-points screen.
     */
    private boolean isEnoughPoints = true;

    /**
     * Only the mode flag and the tab go into arguments; the reward itself must be passed
     * separately through setReward.
     */
    public static MessageFragment newInstance(boolean isFromMarketPlace, BottomBarTabs bottomBarTab) {
        MessageFragment fragment = new MessageFragment();
        Bundle args = new Bundle();
        args.putBoolean(IS_FROM_MARKET_PLACE, isFromMarketPlace);
        args.putSerializable(BOTTOM_TAB_KEY, bottomBarTab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts throw ClassCastException unless the host activity implements
        // OnToolbarChangesListener and ReplaceableFragments.
        onToolbarChangesListener = (OnToolbarChangesListener) context;
        replaceableFragments = (ReplaceableFragments) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        ButterKnife.bind(this, view);
        // Binding must come first, because setupViews writes straight into the bound views.
        user = SharedPreferencesUtils.getUserFromPreferences(getContext());
        isFromMarketPlace = getArguments().getBoolean(IS_FROM_MARKET_PLACE);
        // Saved values override the argument flag and any reward passed earlier, so a recreated
        // fragment shows the same reward and points state.
        setupSavedInstances(savedInstanceState);
        setupViews();
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(IS_FROM_MARKET_PLACE, this.isFromMarketPlace);
        // The reward is stored as a Parcelable, so every IRewardDetail passed to setReward must
        // survive parcelling to be restored.
        outState.putParcelable(REWARD_DETAIL, this.rewardDetail);
        outState.putBoolean(IS_ENOUGH_POINTS, this.isEnoughPoints);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        handleBottomBarTabSelection((BottomBarTabs) getArguments().getSerializable(BOTTOM_TAB_KEY));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Open dialogs are closed when the fragment stops, so none stays attached to the activity
        // window afterwards.
        if (dialog != null) dialog.dismissDialog();
        if (redeemRewardDialog != null && redeemRewardDialog.isShowing()) redeemRewardDialog.dismiss();
        if (successRedeemDialog != null && successRedeemDialog.isShowing()) {
            successRedeemDialog.dismiss();
        }
        if (successPurchaseDialog != null && successPurchaseDialog.isShowing()) {
            successPurchaseDialog.dismiss();
        }
    }

    @OnClick(R.id.fragment_message_btn_web)
    public void onWebBtnClick(View view) {
        handleWebBtnClick();
    }

    @Override
    public void setTitle() {
        onToolbarChangesListener.changeToolbarTitle(getResources()
                .getString(R.string.fragment_reward_details_title));
    }

    @Override
    public void changeToolbarIndicator() {
        ((MainActivity) getActivity()).setupBackButton();
    }

    @Override
    public void onSearchRequested() {
        replaceableFragments.replaceHomeFragment();
    }

    @Override
    public void onBackArrowPressed() {
        KeyboardUtils.dismissKeyboard(getActivity(), getView());
    }

    @Subscribe
    public void onMessageOpenedEvent(OnMessageOpenedEvent event) {
        // Marks only the local copy as read; the server call was started by markMessageAsOpened.
        rewardDetail.setMessageRead(true);
        AnalyticsManager
                .getInstance(getContext())
                .trackViewedReward();
    }

    @Subscribe
    public void onMessageOpenedEventError(OnMessageOpenedErrorEvent event) {
        showMessage(event.getErrorMessage());
    }

    @Subscribe
    public void onMessageRedeemedEvent(OnMessageRedeemedEvent event) {
        handleMessageRedeemedEvent(event.getUser());
    }

    @Subscribe
    public void onMessageRedeemedErrorEvent(OnMessageRedeemedErrorEvent event) {
        // Hides the progress dialog that performRedeemCurrentMessage opened before showing the
        // error text.
        hideProgressDialog();
        showMessage(event.getErrorMessage());
    }

    @Override
    @Subscribe
    public void onUnauthorisedError(OnUnauthorisedEvent event) {
        hideProgressDialog();
        // Any unauthorised response ends the session through the base logout.
        logout();
    }

    @Override
    @Subscribe
    public void onPurchaseSuccess(OnPurchaseRewardSuccessEvent event) {
        handlePurchaseSuccess();
    }

    @Override
    @Subscribe
    public void onPurchaseError(OnPurchaseRewardErrorEvent event) {
        // Only the progress dialog from performRedeemRewardRequest is closed; no error text is
        // shown for a failed purchase.
        hideProgressDialog();
    }

    @OnClick(R.id.fragment_message_iv_upc)
    public void onUpcImageClick() {
        handleUpcImageClick();
    }

    @OnClick(R.id.fragment_message_btn_redeem)
    public void onRedeemButtonClick(View view) {
        handleRedeemButtonClick();
    }

    @Override
    public void onDrawerOpened() {
        KeyboardUtils.dismissKeyboard(getActivity(), getView());
    }

    @Override
    public void onAuthCodePositiveButtonCLick(DialogInterface dialogInterface,
                                              EditText edPassword,
                                              boolean isPasswordVisible) {
        handleDialogPositiveButtonClick(dialogInterface, edPassword);
    }

    /**
     * Cancelling the code dialog leaves the reward untouched, so no request is sent.
     */
    @Override
    public void onAuthCodeNegativeButtonClick(int code) {
        //nothing to do here
    }

    /**
     * Whatever was clicked, the viewer gets a one-item list holding the UPC image URL, so callers
     * should pass position 0 to point at that item.
     */
    @Override
    public void onPhotoClicked(int position) {
        String rewardUrl = rewardDetail.getUpcImage();
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add(rewardUrl);
        Intent intent = new Intent(getContext(), BusinessPhotosActivity.class);
        intent.putStringArrayListExtra(BusinessPhotosActivity.URLS_ARRAY, imageUrls);
        intent.putExtra(BusinessPhotosActivity.CLICKED_POSITION, position);
        // An empty business name is passed because the viewer shows a reward image rather than a
        // business gallery.
        intent.putExtra(BusinessPhotosActivity.BUSINESS_NAME, "");
        startActivity(intent);
    }

    /**
     * Must be called before the fragment's view is created, unless the reward will be restored
     * from saved state.
     */
    public void setReward(IRewardDetail reward) {
        this.rewardDetail = reward;
    }

    private void setupSavedInstances(@Nullable Bundle savedInstanceState) {
        // A first launch has no saved bundle, so the values from arguments and setReward stay in
        // place.
        if(savedInstanceState == null) return;
        this.rewardDetail = (IRewardDetail) savedInstanceState.getParcelable(REWARD_DETAIL);
        this.isEnoughPoints = savedInstanceState.getBoolean(IS_ENOUGH_POINTS);
        this.isFromMarketPlace = savedInstanceState.getBoolean(IS_FROM_MARKET_PLACE);
    }

    private void setupViews() {
        changeToolbarIndicator();
        setTitle();
        // In user-reward mode the server is told the message was opened each time the view is
        // built, including after a rotation.
        if(isFromMarketPlace) {
            setupMarketPlaceViews();
        } else {
            markMessageAsOpened();
            setupUserRewardsViews();
        }
    }

    private void setupMarketPlaceViews() {
        // The balance is cast to int, so a balance of 120.7 is shown as "120".
        tvPointsBalance.setText("Your point balance: " + String.valueOf((int) user.getPoints()));
        setupMarketPlaceLogo();
        // The web button is shown only when the reward has a non-empty link; handleWebBtnClick
        // relies on that.
        if(TextUtils.isEmpty(rewardDetail.getRewardLink())) {
            btnWebLink.setVisibility(View.GONE);
        } else {
            btnWebLink.setVisibility(View.VISIBLE);
        }
        setTextInTv(this.rewardDetail.getRewardFromName(), tvPlaceName);
        setTextInTv(this.rewardDetail.getRewardSubject(), tvSubject);
        setTextInTv(rewardDetail.getRewardMessage(), tvMessage);
        tvRewardPointsPrice.setText((int) this.rewardDetail.getRewardPoints() + " pts");
        setupRewardOneInfo();
        setupMarketPlaceRedeemButton();
        // Marketplace offers never show the expired label, because their expiry is not checked
        // here.
        tvExpired.setVisibility(View.GONE);
    }

    private void setupMarketPlaceLogo() {
        String rewardLogoUrl = rewardDetail.getRewardLogo();
        // A null logo URL or one pointing at the default avatar falls through to the fallback
        // branch.
        if(rewardLogoUrl != null && !rewardLogoUrl.contains(DEFAULT_IMAGE_URL)) {
            Picasso.with(getContext())
                    .load(Utils.getCorrectUrl(rewardLogoUrl))
                    .into(ivLogo);
        } else {
            if(rewardDetail.isForEmployeeReward()) {
                String messageFrom = rewardDetail.getRewardFromName();
                // An employee name such as "First Last" is split at its first space into "First"
                // and "Last", and their initials are put in tvLogo.
                int spaceIndex = messageFrom.indexOf(" ");
                String firstName = messageFrom.substring(0, spaceIndex);
                String lastName = messageFrom.substring(spaceIndex + 1, messageFrom.length());
                tvLogo.setText(EmployeeProfileInfoManager.getFirstLetters(firstName, lastName));
            } else {
                Picasso.with(getContext())
                        .load(R.drawable.icon_place)
                        .into(ivLogo);
            }
        }
    }

    private void setTextInTv(@Nullable String text, @NonNull TextView textView) {
        textView.setText(text == null ? "" : text);
    }

    private void setupRewardOneInfo() {
        String additionalInfo = this.rewardDetail.getRewardOneDetails();
        // A non-null detail gets a leading asterisk, so "Valid on weekdays" shows as "*Valid on
        // weekdays"; null shows an empty but visible line.
        tvAdditionalInfo.setText(additionalInfo == null ? "" : "*" + additionalInfo);
        tvAdditionalInfo.setVisibility(View.VISIBLE);
    }

    private void setupMarketPlaceRedeemButton() {
        // Enough points means strictly more than the price: 150 points against a 100-point price
        // gives 50 and shows redeem, while exactly 100 gives 0 and switches the button to the
        // get-more-points text.
        if(this.user.getPoints() - this.rewardDetail.getRewardPoints() > 0) {
            btnRedeem.setVisibility(View.VISIBLE);
            tvNeedMorePoints.setVisibility(View.GONE);
            isEnoughPoints = true;
        } else {
            tvNeedMorePoints.setVisibility(View.VISIBLE);
            btnRedeem.setText(getResources().getString(R.string.fragment_message_get_more_points_text));
            btnRedeem.setVisibility(View.VISIBLE);
            isEnoughPoints = false;
        }
    }

    private void setupUserRewardsViews() {
        tvPointsBalance.setText("Your point balance: " + String.valueOf((int) user.getPoints()));
        // User rewards reuse the marketplace logo logic but hide the price, since the reward is
        // already owned.
        setupMarketPlaceLogo();
        setTextInTv(this.rewardDetail.getRewardFromName(), tvPlaceName);
        setTextInTv(this.rewardDetail.getRewardSubject(), tvSubject);
        setTextInTv(rewardDetail.getRewardMessage(), tvMessage);
        tvRewardPointsPrice.setVisibility(View.GONE);
        // showRedeemedView runs before the expiry check, so an expired reward hides the button
        // even if showRedeemedView just made it visible.
        showRedeemedView();
        handleUpcImageDisplaying();
        // A reward with no expiry date takes the else branch, so it is shown as expired and cannot
        // be redeemed.
        if(this.rewardDetail.getRewardExpiresOn() != null &&
                !isPromotionExpired(this.rewardDetail.getRewardExpiresOn())) {
            tvExpirationDate.setText("Expires on " + getParsedDate(this.rewardDetail.getRewardExpiresOn()));
            tvExpirationDate.setVisibility(View.VISIBLE);
            tvExpired.setVisibility(View.GONE);
        } else {
            btnRedeem.setVisibility(View.GONE);
            tvExpired.setVisibility(View.VISIBLE);
        }
        setupRewardOneInfo();
    }

    private void handleUpcImageDisplaying() {
        String upcImageUrl = rewardDetail.getUpcImage();
        // With no UPC URL the image view keeps its layout visibility.
        if (upcImageUrl == null) {
            return;
        }
        // A protected UPC image stays hidden until the reward is redeemed; an unprotected one is
        // always shown.
        if (rewardDetail.isUpcImageProtected()) {
            if (rewardDetail.isRewardRedeemed()) {
                showUpcImage(upcImageUrl);
            } else {
                ivUpc.setVisibility(View.GONE);
            }
        } else {
            showUpcImage(upcImageUrl);
        }
    }

    private void showUpcImage(@NonNull String url) {
        ivUpc.setVisibility(View.VISIBLE);
        Picasso.with(getContext())
                .load(url)
                .into(ivUpc);
    }

    private String getParsedDate(String dateString) {
        Date date = getExpiresDate(dateString);
        // Turns the server timestamp into a short form such as a three-letter month, day and year,
        // using the US locale for the month name.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy", Locale.US);
        return sdf.format(date);
    }

    private Date getExpiresDate(String dateString) {
        // The trailing Z is matched as a literal character, so no zone offset is read from the
        // string.
        SimpleDateFormat sdfParser =
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        Date date = null;
        try {
            date = sdfParser.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    private boolean isPromotionExpired(String expirationDate) {
        Date curDate = new Date(System.currentTimeMillis());
        Date parsedDate = null;
        SimpleDateFormat sdfParser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        try {
            parsedDate = sdfParser.parse(expirationDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Date.compareTo returns -1, 0 or 1, so the promotion counts as live only while now is
        // strictly before the expiry; at the exact expiry time it is already expired.
        int val = curDate.compareTo(parsedDate);
        return !(val == -1);
    }

    private void handleUpcImageClick() {
        onPhotoClicked(0);
    }

    private void handleRedeemButtonClick() {
        // Three routes: marketplace without enough points opens get-more-points, marketplace with
        // enough points buys the reward, and a user reward is redeemed after either the code
        // dialog or a yes/no confirmation.
        if(isFromMarketPlace) {
            if(!isEnoughPoints) {
                replaceableFragments.addGetMorePointsFragment();
            } else {
                performRedeemRewardRequest();
            }
        } else if (rewardDetail.isRewardProtected()){
            showSecureRewardCodeAlert();
        } else {
            showRedeemAlert();
        }
    }


    private void handleDialogPositiveButtonClick(DialogInterface dialogInterface,
                                                 EditText editText) {
        String authCode = editText.getText().toString().trim();
        // The code dialog stays open when validation fails; it closes and the redeem request is
        // sent only for a valid code.
        if(ValidatingUtils.isAuthCodeValid(authCode, editText, getContext(), false)) {
            KeyboardUtils.dismissKeyboard(getActivity(), editText);
            dialogInterface.dismiss();
            performRedeemCurrentMessage(authCode);
        }
    }


    private void handleWebBtnClick() {
        String link = rewardDetail.getRewardLink();
        // The link goes through Utils.getValidUrl before parsing, and ACTION_VIEW hands the URI to
        // whichever app handles it, usually a browser.
        startActivity(new Intent(
                Intent.ACTION_VIEW, Uri.parse(Utils.getValidUrl(link))));
    }

    private void handleMessageRedeemedEvent(@NonNull User user) {
        hideProgressDialog();
        // The stored user is deleted and then saved again with the server's copy, so the new point
        // balance and mailbox persist.
        SharedPreferencesUtils.deleteUser(getContext());
        SharedPreferencesUtils.saveUserIntoPreferences(user, getContext());
        AnalyticsManager.getInstance(getContext())
                .trackRedeemedReward();
        if(rewardDetail != null) {
            // The local redemption time uses the same pattern the parsers read, but formatted in
            // UTC so the value matches server timestamps.
            SimpleDateFormat simpleDateFormat =
                    new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            rewardDetail.setRedemptionDate(simpleDateFormat.format(new Date()));
            // The reward is marked redeemed locally first, so the redeemed view appears even if no
            // mailbox entry matches in the next step.
            rewardDetail.setRewardRedeemed(true);
        }
        // After the local update the reward may be swapped for the server's mailbox entry; the
        // view and instructions are then drawn from whichever copy is current.
        handleRedeemedMessageEvent(user);
        showRedeemedView();
        showInstructions();
    }

    private void showInstructions() {
        // The reward's second details field acts as redemption instructions; when it is empty, a
        // generic success text is shown.
        String instructions = rewardDetail.getRewardTwoDetails();
        if (!TextUtils.isEmpty(instructions)) {
            showRedeemSuccessAlert(instructions);
        } else {
            showRedeemSuccessAlert(getResources()
                    .getString(R.string.fragment_message_alert_redeem_success_text));
        }
    }

    private void handlePurchaseSuccess() {
        hideProgressDialog();
        AnalyticsManager.getInstance(getContext())
                .trackRedeemedPointForReward();
        // The price is cast to int for the text, so a 250-point reward reads "You have used 250
        // points...".
        showPurchaseSuccessAlertDialog("You have used " + (int) rewardDetail.getRewardPoints()
                + " points to purchase this reward. Go to your Rewards section for "
                + "instructions to redeem with the business overlay.");
    }

    private void handleRedeemedMessageEvent(@NonNull User user) {
        // Every entry is checked and the last one with a matching reward id wins; with no match
        // the current reward is kept.
        for (Mailbox message : user.getMailbox()) {
            if (rewardDetail.getRewardId().equals(message.getRewardId())) {
                this.rewardDetail = message;
            }
        }
    }

    /**
     * Used both when the view is built and after a redemption event; the else branch resets the
     * button text, because the marketplace setup may have changed it.
     */
    private void showRedeemedView() {
        if (rewardDetail != null && rewardDetail.isRewardRedeemed()) {
            btnRedeem.setVisibility(View.GONE);
            // The redemption date comes from the server entry or from the UTC stamp set in
            // handleMessageRedeemedEvent.
            String redeemedDate = DateUtils.getFormattedRewardDate(rewardDetail.getRewardRedemptionDate());
            String strToShow = String.format(getString(R.string.mmb_message_redeemed_on), redeemedDate);
            tvRedeemedOn.setText(strToShow);
            tvRedeemedOn.setVisibility(View.VISIBLE);

        } else {
            tvRedeemedOn.setVisibility(View.GONE);
            btnRedeem.setText(getResources().getString(R.string.fragment_message_redeem_text));
            btnRedeem.setVisibility(View.VISIBLE);
        }
    }

    private void showSecureRewardCodeAlert() {
        // The dialog reports back through onAuthCodePositiveButtonCLick, which checks the code and
        // sends it with the redeem request.
        dialog = new AuthCodeAlertDialog(getActivity(), this, false);
        dialog.showAuthCodeDialog(getString(R.string.alert_dialog_auth_code_title));
    }

    private void showRedeemAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Unprotected rewards are redeemed without a code, so null is sent as the reward
                // code extra.
                performRedeemCurrentMessage(null);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.setMessage(getResources()
                .getString(R.string.fragment_message_alert_dialog_redeem_reward_text));
        // Not cancelable, so the user must choose Yes or No.
        builder.setCancelable(false);
        redeemRewardDialog = builder.show();
    }

    private void showRedeemSuccessAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                // With no UPC image, or an unprotected one, the user is sent back to the rewards
                // list; a protected image is unlocked by redemption, so the fragment stays and
                // reveals it.
                if (rewardDetail.getUpcImage() == null
                        || !rewardDetail.isUpcImageProtected()) {
                    replaceableFragments.replaceMessagesFragment(BottomBarTabs.REWARDS, false);
                } else {
                    if (rewardDetail.isUpcImageProtected()) {
                        showRedeemedView();
                        showUpcImage(rewardDetail.getUpcImage());
                    }
                }
            }
        });
        builder.setMessage(message);
        builder.setCancelable(false);
        successRedeemDialog = builder.show();
    }

    private void showPurchaseSuccessAlertDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Ok moves to the rewards tab, where the bought reward can be redeemed; Close
                // keeps this screen.
                replaceableFragments.replaceMessagesFragment(BottomBarTabs.REWARDS, false);
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setMessage(message);
        builder.setCancelable(false);
        successPurchaseDialog = builder.show();
    }

    private void performRedeemRewardRequest() {
        // Offline, no request is sent and the connection-unavailable notice is shown; the same
        // check guards each service call in this fragment.
        if(ConnectionUtils.isInternetConnection(getContext())) {
            // This progress dialog is closed by onPurchaseSuccess or onPurchaseError.
            showProgressDialog(getResources()
                    .getString(R.string.fragment_message_loading_text_redeeming_reward));
            Intent intent = new Intent(getContext(), UserService.class);
            intent.setAction("ACTION_PURCHASE_REWARD");
            intent.putExtra("PARAM_REWARD_ID", rewardDetail.getRewardId());
            intent.putExtra("PARAM_USER_ID", user.getId());
            getContext().startService(intent);
        } else {
            ConnectionUtils.internetConnectionUnavailable(getContext());
        }
    }

    /**
     * No progress dialog is shown, because the outcome only flips the read flag or shows an error
     * message.
     */
    private void markMessageAsOpened() {
        if(ConnectionUtils.isInternetConnection(getContext())) {
            Intent intent = new Intent(getContext(), UserService.class);
            intent.setAction("ACTION_MESSAGE_OPENED");
            intent.putExtra("id", rewardDetail.getRewardId());
            intent.putExtra("fromId", rewardDetail.getRewardFromId());
            intent.putExtra("recipientId", rewardDetail.getRewardRecipientId());
            getContext().startService(intent);
        } else {
            ConnectionUtils.internetConnectionUnavailable(getContext());
        }
    }

    /**
     * The progress dialog opened here is closed by the redeemed or redeem-error handlers, or by
     * the unauthorised handler.
     */
    private void performRedeemCurrentMessage(@Nullable String rewardCode) {
        if(ConnectionUtils.isInternetConnection(getContext())) {
            showProgressDialog(getResources()
                    .getString(R.string.fragment_message_loading_text_redeeming_promo_code));
            Intent intent = new Intent(getContext(), UserService.class);
            intent.setAction("ACTION_MESSAGE_REDEEM");
            intent.putExtra("id", rewardDetail.getRewardId());
            intent.putExtra("continue", true);
            intent.putExtra("currentUserId", user.getId());
            // Null for rewards without a code; otherwise the trimmed code entered in the code
            // dialog.
            intent.putExtra("PARAM_REWARD_CODE", rewardCode);
            getContext().startService(intent);
        } else {
            ConnectionUtils.internetConnectionUnavailable(getContext());
        }
    }
}
