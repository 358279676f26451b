/*
 * Screen where the user buys point packages through in-app billing or redeems a promo code. On
 * start it asks PointsIntentService for the package list. The answer arrives as an Otto event,
 * fills the adapter and starts an inventory query for the three known SKUs. Tapping a package maps
 * its point count to a SKU and starts a purchase. When the purchase finishes it is consumed and
 * the matching points are sent to the server; success refetches the current user, which is then
 * saved to preferences. The isPurchaseFlowRunning flag is shared by the click handler and the
 * billing and error callbacks, and blocks a second purchase while one is in progress.
 */
package co.renlatro.mentionmybiz.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.renlatro.business.eventbus.events.OnAddPointsError;
import co.renlatro.business.eventbus.events.OnAddPointsSuccess;
import co.renlatro.business.eventbus.events.OnPointsPackagesErrorEvent;
import co.renlatro.business.eventbus.events.OnPointsPackagesReceivedEvent;
import co.renlatro.business.eventbus.events.OnRedeemCodeErrorEvent;
import co.renlatro.business.eventbus.events.OnRedeemCodeSuccessEvent;
import co.renlatro.business.eventbus.events.OnUnauthorisedEvent;
import co.renlatro.business.eventbus.events.OnUserRetrieveErrorEvent;
import co.renlatro.business.eventbus.events.OnUserRetrievedEvent;
import co.renlatro.business.eventbus.handlers.IAddPointsEventsHandler;
import co.renlatro.business.eventbus.handlers.IPointEventsHandler;
import co.renlatro.business.eventbus.handlers.IUnauthorisedHandler;
import co.renlatro.business.eventbus.handlers.IUserRetrieveEventsHandler;
import co.renlatro.data.api.model.response.PointsPackage;
import co.renlatro.data.api.model.response.User;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.activities.BottomBarTabs;
import co.renlatro.mentionmybiz.activities.MainActivity;
import co.renlatro.mentionmybiz.activities.OnPopUpMenuClosedListener;
import co.renlatro.mentionmybiz.activities.OnToolbarChangesListener;
import co.renlatro.mentionmybiz.adapters.PointsPackagesAdapter;
import co.renlatro.mentionmybiz.billing.IabResult;
import co.renlatro.mentionmybiz.billing.Purchase;
import co.renlatro.mentionmybiz.managers.AnalyticsManager;
import co.renlatro.mentionmybiz.services.PointsIntentService;
import co.renlatro.mentionmybiz.services.UserService;
import co.renlatro.mentionmybiz.utils.KeyboardUtils;
import co.renlatro.mentionmybiz.utils.SharedPreferencesUtils;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetMorePointsFragment extends BillingFragment implements IPointEventsHandler, IUserRetrieveEventsHandler,
        IAddPointsEventsHandler, PointsPackagesAdapter.PointsPackageClickListener, BillingFragment.BillingListener, IUnauthorisedHandler, OnPopUpMenuClosedListener, SearchableFragment, OnDrawerOpenedFragmentListener, OnBackArrowPressedListener {

    /**
     * Host activity, cast in onAttach; used to swap to the home fragment when search is requested.
     */
    private ReplaceableFragments replaceableFragments;

    @BindView(R.id.get_more_points_et_promo_code)
    EditText editTextEnterPromoCode;
    @BindView(R.id.get_more_points_btn_redeem)
    Button buttonRedeemCode;
    @BindView(R.id.get_more_points_recycler_view)
    RecyclerView recyclerViewPackages;

    /**
     * Created in setupRecyclerView; it reports taps back through onPointsPackageClick.
     */
    private PointsPackagesAdapter pointsPackagesAdapter;

    private OnToolbarChangesListener onToolbarChangesListener;

    /**
     * SKUs passed to inventory queries; built in onCreateView, so it is null until the view
     * exists.
     */
    private List<String> mSkuPointsList;
    /**
     * Set when a purchase starts. It is cleared by consume completion, points-add success or
     * error, a package error, an unauthorised event and billing errors; while it is true, further
     * package taps are refused.
     */
    private boolean isPurchaseFlowRunning;

    private static final String sku500points = "com.mentionmybiz.points_package_500";
    private static final String sku1000points = "com.mentionmybiz.points_package_1000";
    private static final String sku2000points = "com.mentionmybiz.points_package_2000";

    /**
     * Point count to SKU, read when a package is tapped; a count with no entry (say 750) yields
     * null and the purchase is refused.
     */
    private static Map<Integer, String> priceToSkuMap = new HashMap<>();

    static {
        priceToSkuMap.put(500, sku500points);
        priceToSkuMap.put(1000, sku1000points);
        priceToSkuMap.put(2000, sku2000points);
    }

    /**
     * Reverse of priceToSkuMap, used after a purchase to decide how many points to add; the two
     * maps and generateSkuPointsList must list the same three SKUs.
     */
    private static Map<String, Integer> skuToPriceMap = new HashMap<>();

    static {
        skuToPriceMap.put(sku500points, 500);
        skuToPriceMap.put(sku1000points, 1000);
        skuToPriceMap.put(sku2000points, 2000);
    }

    /**
     * No arguments are set; all state is built in lifecycle callbacks.
     */
    public static GetMorePointsFragment newInstance() {
        GetMorePointsFragment fragment = new GetMorePointsFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts throw ClassCastException if the host activity does not implement these
        // interfaces.
        replaceableFragments = (ReplaceableFragments) context;
        onToolbarChangesListener = (OnToolbarChangesListener) context;
        // Registers this fragment for purchase, consume and error callbacks and supplies the
        // licence key before any billing call is made.
        setBillingListener(this);
        String key = getString(R.string.license_key);
        setBase64EncodedPublicKey(key);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_get_more_points, container, false);
        // Views must be bound first, since every setup call below reads bound fields.
        unbinder = ButterKnife.bind(this, view);
        setTitle();
        changeToolbarIndicator();
        setupRecyclerView();
        setupEditText();
        // Must run before any inventory query, because the query reads mSkuPointsList.
        generateSkuPointsList();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        handleBottomBarTabSelection(BottomBarTabs.POINTS);
        AnalyticsManager.getInstance(getContext()).trackGetMorePointsScreen();
        // Runs on every start, so returning to the screen reloads the packages behind a progress
        // dialog.
        retrievePointsPackages();
    }

    @Override
    public void setTitle() {
        onToolbarChangesListener.changeToolbarTitle("Get More Points");
    }

    /**
     * Assumes the host is MainActivity; any other activity throws ClassCastException here.
     */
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

    @OnClick(R.id.get_more_points_btn_redeem)
    void handleOnRedeemClick() {
        // The button is already disabled while the text is empty, but the check still guards the
        // request.
        if (isValidRedeemCode()) {
            KeyboardUtils.dismissKeyboard(getActivity(), getView());
            performRedeem();
        }
    }

    /**
     * Fills the adapter, then queries inventory for the known SKUs. An IllegalStateException from
     * the query is answered with a dialog asking for a Google account on the Play Store.
     */
    @Subscribe
    @Override
    public void onPointsPackagesReceived(OnPointsPackagesReceivedEvent event) {
        hideProgressDialog();
        pointsPackagesAdapter.refresh(event.getPackageList());
        try {
            performQueryInventory(mSkuPointsList);
        } catch (IllegalStateException e) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage("Please add your google account to google play store, and try again");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getActivity().onBackPressed();
                }
            });
            // Not cancellable, so the only way out is OK, which leaves the screen through the
            // activity's back handling.
            builder.setCancelable(false);
            builder.create();
            builder.show();
        }
    }

    /**
     * A failed package load also releases the purchase flag, so a later tap is not refused.
     */
    @Subscribe
    @Override
    public void onPointsPackagesError(OnPointsPackagesErrorEvent event) {
        isPurchaseFlowRunning = false;
        hideProgressDialog();
    }

    /**
     * Points were credited: the inventory is queried again, the flag is released and the current
     * user is refetched, so onUserRetrieved stores the updated user.
     */
    @Subscribe
    @Override
    public void onPointsAdded(OnAddPointsSuccess event) {
        hideProgressDialog();
        performQueryInventory(mSkuPointsList);
        isPurchaseFlowRunning = false;
        UserService.startForGetCurrentUser(getContext());
    }

    @Subscribe
    @Override
    public void onPointsAddError(OnAddPointsError event) {
        isPurchaseFlowRunning = false;
        hideProgressDialog();
    }

    @Subscribe
    @Override
    public void onRedeemCode(OnRedeemCodeSuccessEvent event) {
        hideProgressDialog();
        // When the code was not applied, the reason carried by the event is shown instead of the
        // accepted message; the user is refetched either way.
        String message = event.isApplied() ? getString(R.string.mmb_code_accepted) : event.getReason();
        showMessage(message);
        UserService.startForGetCurrentUser(getContext());
    }

    @Subscribe
    @Override
    public void onRedeemCodeError(OnRedeemCodeErrorEvent event) {
        hideProgressDialog();
        showMessage(event.getMessage());
    }

    /**
     * A failed user refetch is ignored and leaves preferences untouched.
     */
    @Subscribe
    @Override
    public void onUserRetrieveError(OnUserRetrieveErrorEvent event) {
    }

    @Subscribe
    @Override
    public void onUserRetrieved(OnUserRetrievedEvent event) {
        // Final step of the add and redeem chains: the refetched user replaces the stored one,
        // which performRedeem later reads for its id.
        SharedPreferencesUtils.saveUserIntoPreferences(event.getUser(), getContext());
    }

    /**
     * An unauthorised response also ends any purchase flow and hides the dialog.
     */
    @Subscribe
    @Override
    public void onUnauthorisedError(OnUnauthorisedEvent event) {
        isPurchaseFlowRunning = false;
        hideProgressDialog();
    }

    private void setupRecyclerView() {
        pointsPackagesAdapter = new PointsPackagesAdapter();
        pointsPackagesAdapter.setPointsPackageClickListener(this);

        recyclerViewPackages.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewPackages.setAdapter(pointsPackagesAdapter);
    }

    private void setupEditText() {
        // Sets the initial state from any text already present, since the watcher only fires on
        // later edits.
        buttonRedeemCode.setEnabled((editTextEnterPromoCode.getText().length() != 0));

        editTextEnterPromoCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only emptiness is checked, so whitespace-only text enables the button and also
                // passes isValidRedeemCode.
                buttonRedeemCode.setEnabled(editable.length() != 0);
            }
        });
    }

    private void retrievePointsPackages() {
        showProgressDialog(getString(R.string.mmb_getting_points_packages));
        PointsIntentService.startActionGetPointsPackages(getContext());
    }

    private void performAddPoints(int points) {
        showProgressDialog(getString(R.string.mmb_adding_points));
        // The result comes back as OnAddPointsSuccess or OnAddPointsError, and both handlers hide
        // this dialog.
        PointsIntentService.startActionAddPoints(getContext(), points);
    }

    private void performRedeem() {
        showProgressDialog(getString(R.string.mmb_redeeming));
        String promoCode = editTextEnterPromoCode.getText().toString();
        User user = SharedPreferencesUtils.getUserFromPreferences(getContext());
        // With no stored user, the request is sent with an empty id rather than null.
        String userId = user != null ? user.getId() : "";
        PointsIntentService.startActionRedeemCode(getContext(), promoCode, userId);
    }

    @Override
    public void onPointsPackageClick(PointsPackage pointsPackage) {
        String sku = getSkuForPoints(pointsPackage.getPoints());
        // The same message covers both an unknown point count and a purchase already running.
        // Example: tapping the 1000-point package maps to sku1000points and, if no purchase is
        // running, sets the flag and starts the purchase.
        if (sku != null && !isPurchaseFlowRunning) {
            isPurchaseFlowRunning = true;
            performPurchase(sku);
        } else {
            showMessage(R.string.mmb_problems_with_purchasing);
        }
    }

    @Override
    public void onPurchaseFinished(Purchase purchase, IabResult result) {
        // The purchase is consumed straight away so the same SKU can be bought again;
        // onConsumeFinished then releases the flag.
        performConsume(purchase);
        String sku = purchase.getSku();
        if (sku != null) {
            // Reverse lookup: sku1000points gives 1000, which is sent to the server as the points
            // to add. A purchase with a null SKU adds nothing and leaves the flag to consume
            // completion.
            Integer price = skuToPriceMap.get(sku);
            if (price != null) {
                performAddPoints(price);
            } else {
                isPurchaseFlowRunning = false;
                showMessage(R.string.mmb_problems_with_purchasing);
            }
        }
    }

    @Override
    public void onConsumeFinished(Purchase purchase, IabResult result) {
        isPurchaseFlowRunning = false;
    }

    /**
     * Billing failures only clear the flag and log; no message reaches the user.
     */
    @Override
    public void onError(String message) {
        isPurchaseFlowRunning = false;
        if (message != null) {
            Log.e("GetMorePoints", message + "");
        }
    }

    private boolean isValidRedeemCode() {
        return !TextUtils.isEmpty(editTextEnterPromoCode.getText().toString());
    }

    private String getSkuForPoints(int points) {
        return priceToSkuMap.get(points);
    }

    /**
     * Order is 500, 1000, 2000; a new package needs an entry here and in both maps.
     */
    private void generateSkuPointsList() {
        mSkuPointsList = new ArrayList<>();
        mSkuPointsList.add(sku500points);
        mSkuPointsList.add(sku1000points);
        mSkuPointsList.add(sku2000points);
    }

    /**
     * Hides the keyboard when the drawer opens, as onBackArrowPressed does.
     */
    @Override
    public void onDrawerOpened() {
        KeyboardUtils.dismissKeyboard(getActivity(), getView());
    }
}
