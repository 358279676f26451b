/*
 * Invite-friends hub that sets the toolbar title and back arrow and passes its three buttons to
 * the host activity's ReplaceableFragments navigation. It also answers the toolbar, search and
 * back-arrow callbacks the activity makes: a search request swaps in the home fragment, and the
 * back arrow only hides the keyboard.
 */
package co.renlatro.mentionmybiz.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import co.renlatro.mentionmybiz.utils.KeyboardUtils;

public class FriendsFragment extends BaseFragment implements OnPopUpMenuClosedListener, SearchableFragment,
        OnBackArrowPressedListener {

    private OnToolbarChangesListener onToolbarChangesListener;
    private ReplaceableFragments replaceableFragments;

    @NonNull
    public static FriendsFragment newInstance() {
        return new FriendsFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement both interfaces, or these casts throw
        // ClassCastException.
        onToolbarChangesListener = (OnToolbarChangesListener) context;
        replaceableFragments = (ReplaceableFragments) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friends, container, false);
        ButterKnife.bind(this, view);
        ((MainActivity) getActivity()).setupBackButton();

        setTitle();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The home tab is selected each time the screen starts.
        handleBottomBarTabSelection(BottomBarTabs.HOME);
    }

    @Override
    public void setTitle() {
        onToolbarChangesListener.changeToolbarTitle(getResources().getString(R.string.mmb_fragment_invite_friends));
    }

    @Override
    public void changeToolbarIndicator() {
        ((MainActivity) getActivity()).setupBackButton();
    }

    @Override
    public void onSearchRequested() {
        // A search here leaves this screen and replaces it with the home fragment.
        replaceableFragments.replaceHomeFragment();
    }

    @Override
    public void onBackArrowPressed() {
        KeyboardUtils.dismissKeyboard(getActivity(), getView());
    }


    @OnClick(R.id.invite_friends_add_more)
    public void handleOnAddFriendsClick() {
        replaceableFragments.addMoreFriendsFragment();
    }

    @OnClick(R.id.invite_friends_approve)
    public void handleOnApproveFriendsClick() {
        replaceableFragments.replaceApproveFriendsFragment();
    }

    @OnClick(R.id.invite_friends_sent_requests)
    public void handleOnSentRequestsClick() {
        // Passing null opens the friends list with no id, unlike a deep link, which passes its
        // segment id.
        replaceableFragments.replaceYourFriendsFragment(null);
    }
}
