/*
 * Shows the referrals screen, with one entry for referrals given and one for referrals received.
 * On attach, the host activity is cast to both ReplaceableFragments and OnToolbarChangesListener,
 * and all navigation and toolbar changes go through it. Creating the view binds the click handlers
 * and sets the title and back-button state. Each start hides the search icon, selects the
 * referrals tab and logs an analytics event.
 */
package co.renlatro.mentionmybiz.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class ReferralsFragment extends BaseFragment implements
        OnPopUpMenuClosedListener,
        SearchableFragment {
    private ReplaceableFragments replaceableFragments;
    private OnToolbarChangesListener onToolbarChangesListener;

    public static ReferralsFragment newInstance() {
        return new ReferralsFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts throw ClassCastException if the host does not implement the interface, so
        // this fragment works only inside an activity that does.
        replaceableFragments = (ReplaceableFragments) context;
        onToolbarChangesListener = (OnToolbarChangesListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_referrals, container, false);
        // Binding sends clicks on the two referral entries to the @OnClick methods below.
        ButterKnife.bind(this, view);
        changeToolbarIndicator();
        setTitle();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        onToolbarChangesListener.hideSearchToolbarIcon();
        // Runs on each start, so the tab selection, hidden search icon and analytics event are
        // reapplied whenever the screen starts again.
        handleBottomBarTabSelection(BottomBarTabs.REFERRALS);
        //Log the referral screen open event.
        AnalyticsManager.getInstance(getContext()).trackReferralsScreen();
    }

    @OnClick(R.id.fragment_referrals_referrals_given)
    public void onReferralsGivenClick() {
        replaceableFragments.replaceMentionedByMeFragment();
    }

    @OnClick(R.id.fragment_referrals_referrals_received)
    public void onReferralsReceivedClick() {
        replaceableFragments.replaceMentionedByFriendsFragment();
    }

    @Override
    public void setTitle() {
        onToolbarChangesListener.changeToolbarTitle("Referrals");
    }

    /**
     * Casts to MainActivity, a narrower requirement than onAttach makes. getActivity must not be
     * null when this runs, as it is during onCreateView.
     */
    @Override
    public void changeToolbarIndicator() {
        ((MainActivity) getActivity()).hideBackButton();
    }

    /**
     * A search request leaves this screen for the home fragment instead of searching here.
     */
    @Override
    public void onSearchRequested() {
        replaceableFragments.replaceHomeFragment();
    }
}
