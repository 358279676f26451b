/*
 * Shows the rewards hub with two entries: one opens the user's rewards list and one opens the shop
 * marketplace, both under the rewards tab. On attach, the host activity is cast to the navigation
 * and toolbar interfaces, and every action here is delegated to it. The analytics event is logged
 * when the view is created. Hiding the search icon and selecting the tab repeat on each start.
 */
package co.renlatro.mentionmybiz.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.activities.BottomBarTabs;
import co.renlatro.mentionmybiz.activities.MainActivity;
import co.renlatro.mentionmybiz.activities.OnPopUpMenuClosedListener;
import co.renlatro.mentionmybiz.activities.OnToolbarChangesListener;
import co.renlatro.mentionmybiz.managers.AnalyticsManager;

public class RewardsFragment extends BaseFragment implements
        OnPopUpMenuClosedListener,
        SearchableFragment {
    private ReplaceableFragments replaceableFragments;
    private OnToolbarChangesListener onToolbarChangesListener;

    public static RewardsFragment newInstance() {
        RewardsFragment fragment = new RewardsFragment();

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host lacks either interface.
        replaceableFragments = (ReplaceableFragments) context;
        onToolbarChangesListener = (OnToolbarChangesListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rewards, container, false);
        ButterKnife.bind(this, view);
        changeToolbarIndicator();
        setTitle();
        // Logged in onCreateView rather than onStart as ReferralsFragment does, so it fires each
        // time the view is created, not on every start.
        AnalyticsManager.getInstance(getContext()).trackRewardsScreen();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        onToolbarChangesListener.hideSearchToolbarIcon();
        // Repeated on each start, so the rewards tab is selected again whenever this screen
        // starts.
        handleBottomBarTabSelection(BottomBarTabs.REWARDS);
    }

    @OnClick(R.id.layout_view_your_rewards)
    public void onYourRewardsClick() {
        // true marks the messages screen as opened from the rewards tab entry.
        replaceableFragments.replaceMessagesFragment(BottomBarTabs.REWARDS, true);
    }

    @OnClick(R.id.layout_shop)
    public void onShopMarketplaceClick() {
        replaceableFragments.replaceShopMarketplaceFragment(BottomBarTabs.REWARDS);
    }

    @Override
    public void setTitle() {
        // The title comes from a string resource, so it follows the app's translations, unlike the
        // fixed text in ReferralsFragment.
        onToolbarChangesListener.changeToolbarTitle(
                getString(R.string.fragment_rewards));
    }

    @Override
    public void changeToolbarIndicator() {
        ((MainActivity) getActivity()).hideBackButton();
    }

    @Override
    public void onSearchRequested() {
        // A search from this screen switches to the home fragment.
        replaceableFragments.replaceHomeFragment();
    }
}
