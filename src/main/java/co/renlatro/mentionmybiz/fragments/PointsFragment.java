/*
 * Points screen that reads the stored user from shared preferences when its view is created and
 * shows a rounded avatar, a name and the point total. Its three buttons hand navigation to the
 * host activity. onAttach casts the activity to ReplaceableFragments and OnToolbarChangesListener,
 * and the view code also casts it to MainActivity, so the host must be all three. onStart selects
 * the points tab and logs the screen to analytics each time the fragment becomes visible.
 */
package co.renlatro.mentionmybiz.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.renlatro.data.api.model.response.User;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.activities.BottomBarTabs;
import co.renlatro.mentionmybiz.activities.MainActivity;
import co.renlatro.mentionmybiz.activities.OnPopUpMenuClosedListener;
import co.renlatro.mentionmybiz.activities.OnToolbarChangesListener;
import co.renlatro.mentionmybiz.managers.AnalyticsManager;
import co.renlatro.mentionmybiz.utils.RoundedTransformation;
import co.renlatro.mentionmybiz.utils.SharedPreferencesUtils;

import java.text.DecimalFormat;

public class PointsFragment extends BaseFragment implements OnPopUpMenuClosedListener, OnBackArrowPressedListener,
        SearchableFragment {

    /**
     * The avatar is resized to a 160 by 160 pixel square before the rounding transformation runs.
     */
    private static final int RESIZE_DIMENSION = 160;
    private static final int ROUNDED_CORNERS_DIMENSION = 100;

    @BindView(R.id.fragment_points_iv_avatar)
    ImageView ivAvatar;

    @BindView(R.id.fragment_points_tv_name)
    TextView tvName;

    @BindView(R.id.fragment_points_tv_count)
    TextView tvCount;

    private User user;

    private OnToolbarChangesListener onToolbarChangesListener;
    private ReplaceableFragments replaceableFragments;


    public static PointsFragment newInstance() {
        PointsFragment fragment = new PointsFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement these interfaces fails here with a ClassCastException.
        replaceableFragments = (ReplaceableFragments) context;
        onToolbarChangesListener = (OnToolbarChangesListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_points, container, false);

        ButterKnife.bind(this, layout);

        ((MainActivity) getActivity()).setupBackButton();

        // This must run before setTitle and setupViews, because setupViews reads every displayed
        // value from this field.
        user = SharedPreferencesUtils.getUserFromPreferences(getContext());

        setTitle();
        setupViews();

        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Running this in onStart instead of onCreateView re-selects the points tab each time the
        // user comes back to this screen.
        handleBottomBarTabSelection(BottomBarTabs.POINTS);
        AnalyticsManager.getInstance(getContext()).trackPointsScreen();
    }

    @OnClick(R.id.fragment_points_daily_spin)
    public void onDailySpinClick() {
        replaceableFragments.replaceDailySpinFragment();
    }

    @OnClick(R.id.fragment_points_get_more_points)
    public void onGetMorePointsClick() {
        replaceableFragments.addGetMorePointsFragment();
    }

    @OnClick(R.id.fragment_points_redeem)
    public void onRedeemPointsClick() {
        // POINTS is passed as the tab argument to the marketplace screen.
        replaceableFragments.replaceShopMarketplaceFragment(BottomBarTabs.POINTS);
    }

    @Override
    public void setTitle() {
        onToolbarChangesListener.changeToolbarTitle("Points");
    }

    /**
     * Re-applies the same back button that onCreateView sets up.
     */
    @Override
    public void changeToolbarIndicator() {
        ((MainActivity) getActivity()).setupBackButton();
    }

    @Override
    public void onSearchRequested() {
        replaceableFragments.replaceHomeFragment();
    }

    private void setupViews() {
        // Avatar
        RoundedTransformation
                .getRequestCreatorWithCorrectImage(user, getContext())
                .resize(RESIZE_DIMENSION, RESIZE_DIMENSION)
                .transform(new RoundedTransformation(ROUNDED_CORNERS_DIMENSION, 0))
                .into(ivAvatar);

        // Name
        if (user.getFirstName().equals("") && user.getLastName().equals("")) {
            // The display name is used only when both name parts are empty strings; a first name
            // of "Ann" with an empty last name goes to the else branch and shows "Ann " with a
            // trailing space.
            tvName.setText(user.getDisplayName());
        } else {
            tvName.setText(user.getFirstName() + " " + user.getLastName());
        }

        // Current points
        Double userPoints = user.getPoints();
        // The pattern "0.#" keeps at most one decimal digit and drops a trailing zero, so 12.0
        // shows "12 Points" and 12.36 shows "12.4 Points".
        DecimalFormat df = new DecimalFormat("0.#");
        tvCount.setText(df.format(userPoints) + " Points");
    }

    @Override
    public void onBackArrowPressed() {
    }

}
