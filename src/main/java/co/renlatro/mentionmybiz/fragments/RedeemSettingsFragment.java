/*
 * Lets the user pick one of four distances, 10, 25, 50 or 100, using four buttons. The chosen
 * button shows a selection drawable on its right side, and the other three have their drawables
 * cleared. The stored marketplace distance is read from shared preferences when the view is
 * created and applied as the starting choice without a callback. Later changes are reported to the
 * host activity through RedeemSettingsChangesListener. The activity must also implement
 * OnToolbarChangesListener and ReplaceableFragments.
 */
package co.renlatro.mentionmybiz.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.activities.BottomBarTabs;
import co.renlatro.mentionmybiz.activities.MainActivity;
import co.renlatro.mentionmybiz.activities.OnToolbarChangesListener;
import co.renlatro.mentionmybiz.utils.SharedPreferencesUtils;

public class RedeemSettingsFragment extends BaseFragment implements SearchableFragment {

    private static final int DISTANCE_TEN_MILES = 10;
    /**
     * Besides being one of the four choices, this is the fallback when the stored value matches
     * none of them.
     */
    public static final int DISTANCE_TWENTY_FIVE_MILES = 25;
    private static final int DISTANCE_FIFTY_MILES = 50;
    private static final int DISTANCE_HUNDRED_MILES = 100;

    public static RedeemSettingsFragment newInstance() {
        RedeemSettingsFragment fragment = new RedeemSettingsFragment();
        return fragment;
    }

    @BindView(R.id.fragment_redeem_settings_btn_ten_miles)
    Button btnTen;

    @BindView(R.id.fragment_redeem_settings_btn_twenty_five_miles)
    Button btnTwentyFive;

    @BindView(R.id.fragment_redeem_settings_btn_fifty_miles)
    Button btnFifty;

    @BindView(R.id.fragment_redeem_settings_btn_hundred_miles)
    Button btnHundred;

    private OnToolbarChangesListener onToolbarChangesListener;
    private ReplaceableFragments replaceableFragments;
    private RedeemSettingsChangesListener redeemSettingsChangesListener;

    /**
     * Holds the last applied distance; handleSelection compares against it to tell a re-tap of the
     * current choice from a real change.
     */
    private int selectedDistance;

    /**
     * The host activity implements this and receives the new distance as one of the four constants
     * above.
     */
    public interface RedeemSettingsChangesListener {
        void onRedeemsSettingsChanged(int distance);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        onToolbarChangesListener = (OnToolbarChangesListener) context;
        replaceableFragments = (ReplaceableFragments) context;
        // onAttach runs before onCreateView, so all three listeners are set before setupViews can
        // call them; a host missing any interface fails here with a ClassCastException.
        redeemSettingsChangesListener = (RedeemSettingsChangesListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_redeem_settings, container, false);
        unbinder = ButterKnife.bind(this, layout);

        setupViews();

        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();

        handleBottomBarTabSelection(BottomBarTabs.POINTS);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @OnClick(R.id.fragment_redeem_settings_btn_ten_miles)
    public void onTenMilesButtonClick() {
        // handleSelection takes the chosen button first and the other three buttons after it.
        handleSelection(DISTANCE_TEN_MILES, btnTen, btnTwentyFive, btnFifty, btnHundred);
    }

    @OnClick(R.id.fragment_redeem_settings_btn_twenty_five_miles)
    public void onTwentyMilesButtonClick() {
        handleSelection(DISTANCE_TWENTY_FIVE_MILES, btnTwentyFive, btnTen, btnFifty, btnHundred);
    }

    @OnClick(R.id.fragment_redeem_settings_btn_fifty_miles)
    public void onFiftyMilesButtonClick() {
        handleSelection(DISTANCE_FIFTY_MILES, btnFifty, btnTen, btnTwentyFive, btnHundred);
    }

    @OnClick(R.id.fragment_redeem_settings_btn_hundred_miles)
    public void onHundredButtonClick() {
        handleSelection(DISTANCE_HUNDRED_MILES, btnHundred, btnTen, btnTwentyFive, btnFifty);
    }

    @Override
    public void onSearchRequested() {
        replaceableFragments.replaceHomeFragment();
    }

    private void setupViews() {
        setupToolbarViews();
        setupSelectedDistance();
    }

    private void setupToolbarViews() {
        onToolbarChangesListener.changeToolbarTitle(getResources().getString(R.string.fragment_redeem_settings_title));
        ((MainActivity) getActivity()).setupBackButton();
    }

    private void setupSelectedDistance() {
        // selectedDistance is set before handleSelection runs, so the starting selection matches
        // it and only the buttons are marked. For example, a stored 50 marks the 50 button and
        // does not call the listener.
        selectedDistance = SharedPreferencesUtils.getMarketplaceDistance(getContext());

        switch (selectedDistance) {
            case DISTANCE_TEN_MILES:
                handleSelection(DISTANCE_TEN_MILES, btnTen, btnTwentyFive, btnFifty, btnHundred);
                break;
            case DISTANCE_TWENTY_FIVE_MILES:
                handleSelection(DISTANCE_TWENTY_FIVE_MILES, btnTwentyFive, btnTen, btnFifty, btnHundred);
                break;
            case DISTANCE_FIFTY_MILES:
                handleSelection(DISTANCE_FIFTY_MILES, btnFifty, btnTen, btnTwentyFive, btnHundred);
                break;
            case DISTANCE_HUNDRED_MILES:
                handleSelection(DISTANCE_HUNDRED_MILES, btnHundred, btnTen, btnTwentyFive, btnFifty);
                break;
            default:
                // An unknown stored value, such as 30 or 0, is replaced by 25 before
                // handleSelection runs, so the listener is not called and the preference keeps the
                // unknown value.
                selectedDistance = DISTANCE_TWENTY_FIVE_MILES;
                handleSelection(DISTANCE_TWENTY_FIVE_MILES, btnTwentyFive, btnTen, btnFifty, btnHundred);
        }
    }

    private void handleSelection(int distance, Button selectedButton, Button button2, Button button3, Button button4) {
        // Re-tapping the current choice only re-marks the buttons and returns without notifying
        // the listener.
        if (selectedDistance == distance) {
            markButtonAsSelected(selectedButton, button2, button3, button4);
            return;
        }

        markButtonAsSelected(selectedButton, button2, button3, button4);
        // For example, with 25 current, tapping 100 marks the 100 button, reports 100 and then
        // stores 100, so a second tap on 100 does nothing more.
        redeemSettingsChangesListener.onRedeemsSettingsChanged(distance);
        selectedDistance = distance;
    }

    private void markButtonAsSelected(Button selectedButton, Button button2, Button button3, Button button4) {
        // The arguments are the left, top, right and bottom drawable resources, where 0 means no
        // drawable, so only the right slot of the chosen button is filled.
        selectedButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_settings_selection, 0);

        button2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        button3.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        button4.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }
}
