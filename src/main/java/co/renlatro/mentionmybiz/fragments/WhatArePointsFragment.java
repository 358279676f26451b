/*
 * Explains points to the user and shows their current balance, read once from the user cached in
 * shared preferences when the view is created. A single clickable row asks the host to open the
 * shop marketplace, passing the POINTS tab. The host context must implement
 * OnToolbarChangesListener, ReplaceableFragments and BottomBarSelectionListener, and the activity
 * must be a MainActivity.
 */
package co.renlatro.mentionmybiz.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import co.renlatro.mentionmybiz.utils.SharedPreferencesUtils;

public class WhatArePointsFragment extends BaseFragment implements OnPopUpMenuClosedListener, SearchableFragment {

    @BindView(R.id.fragment_what_are_points_balance)
    TextView tvPointBalance;

    private OnToolbarChangesListener onToolbarChangesListener;
    private ReplaceableFragments replaceableFragments;
    private BottomBarSelectionListener bottomBarSelectionListener;

    public static WhatArePointsFragment newInstance() {
        return new WhatArePointsFragment();
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them, for
     * example after a configuration change.
     */
    public WhatArePointsFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onToolbarChangesListener = (OnToolbarChangesListener) context;
        replaceableFragments = (ReplaceableFragments) context;
        // A host lacking any of the three interfaces fails here with a ClassCastException.
        bottomBarSelectionListener = (BottomBarSelectionListener) context;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Called on every start, so the bottom bar is told the points tab is selected each time
        // this fragment becomes visible again.
        bottomBarSelectionListener.onPointsSelected();
        AnalyticsManager.getInstance(getContext()).trackWhatArePointsScreen();
    }

    @Override
    public void setTitle() {
        onToolbarChangesListener.changeToolbarTitle(getResources().getString(R.string.fragment_what_are_points));
    }

    @Override
    public void changeToolbarIndicator() {
        ((MainActivity) getActivity()).setupBackButton();
    }

    @OnClick(R.id.layout_what_are_points_shop)
    public void handleOnShopMarketplaceClick() {
        replaceableFragments.replaceShopMarketplaceFragment(BottomBarTabs.POINTS);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragment = inflater.inflate(R.layout.fragment_what_are_points, container, false);
        // Binding has to come before initUi, which writes to tvPointBalance.
        unbinder = ButterKnife.bind(this, fragment);
        initUi();
        return fragment;
    }

    private void initUi() {
        changeToolbarIndicator();
        setTitle();

        // Defaults to 0 when no user is cached, so the balance line still renders with a count of
        // 0.
        int pointsBalance = 0;
        final User user = SharedPreferencesUtils.getUserFromPreferences(getContext());
        if (user != null) {
            pointsBalance = (int) user.getPoints();
        }

        // The count is passed as a string, so the resource's placeholder must accept a string; a
        // user with 250 points inserts "250".
        tvPointBalance.setText(String.format(getString(R.string.mmb_fragment_points_point_balance), String.valueOf(pointsBalance)));
    }

    @Override
    public void onSearchRequested() {
        replaceableFragments.replaceHomeFragment();
    }
}
