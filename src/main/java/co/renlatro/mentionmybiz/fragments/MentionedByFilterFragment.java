/*
 * Shows two switches that filter mentions by businesses and by employees, and reports the chosen
 * states back to the host activity. newInstance stores the initial states as arguments, and
 * onAttach reads them and keeps the host as three listener interfaces. onCreateView binds the
 * switches and sets them from those states, and onDestroy sends the current switch values through
 * OnFilterAppliedListener. The host must implement ReplaceableFragments, OnToolbarChangesListener
 * and OnFilterAppliedListener, and must be a MainActivity.
 */
package co.renlatro.mentionmybiz.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.activities.MainActivity;
import co.renlatro.mentionmybiz.activities.OnPopUpMenuClosedListener;
import co.renlatro.mentionmybiz.activities.OnToolbarChangesListener;
import co.renlatro.mentionmybiz.utils.KeyboardUtils;

public class MentionedByFilterFragment extends BaseFragment
        implements OnPopUpMenuClosedListener,
        SearchableFragment,
        OnDrawerOpenedFragmentListener,
        OnBackArrowPressedListener {

    /**
     * Argument keys: only newInstance writes them and only onAttach reads them.
     */
    private static final String KEY_SHOULD_SHOW_BUSINESSES = "KEY_SHOULD_SHOW_BUSINESSES";
    private static final String KEY_SHOULD_SHOW_EMPLOYEES = "KEY_SHOULD_SHOW_EMPLOYEES";

    private ReplaceableFragments replaceableFragments;
    private OnToolbarChangesListener onToolbarChangesListener;
    private OnFilterAppliedListener onFilterAppliedListener;
    private boolean shouldShowEmployees;
    private boolean shouldShowBusinesses;

    @BindView(R.id.mentioned_by_filter_switch_show_employees)
    SwitchCompat switchEmployees;
    @BindView(R.id.mentioned_by_filter_switch_show_businesses)
    SwitchCompat switchBusinesses;

    /**
     * Arguments are set only here; a fragment built with the plain constructor has none, so
     * getArguments() in onAttach returns null and throws NullPointerException.
     */
    public static MentionedByFilterFragment newInstance(boolean shouldShowBusinesses, boolean shouldShowEmployees) {
        MentionedByFilterFragment fragment = new MentionedByFilterFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_SHOULD_SHOW_BUSINESSES, shouldShowBusinesses);
        bundle.putBoolean(KEY_SHOULD_SHOW_EMPLOYEES, shouldShowEmployees);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each cast throws ClassCastException when the host does not implement that interface.
        replaceableFragments = (ReplaceableFragments) context;
        onToolbarChangesListener = (OnToolbarChangesListener) context;
        onFilterAppliedListener = (OnFilterAppliedListener) context;
        shouldShowBusinesses = getArguments().getBoolean(KEY_SHOULD_SHOW_BUSINESSES);
        shouldShowEmployees = getArguments().getBoolean(KEY_SHOULD_SHOW_EMPLOYEES);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mentioned_by_filter, container, false);
        // Binding must come before setSwitchesState, which dereferences the switch fields that
        // bind fills.
        ButterKnife.bind(this, view);
        setTitle();
        setSwitchesState();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the fragment starts, restoring the title and back button that another
        // screen may have changed.
        setTitle();
        changeToolbarIndicator();
    }

    /**
     * The filter is applied once, on destroy, rather than on each toggle. For example, if the
     * fragment is created with (true, false) and the user turns employees on, the host receives
     * onFilterApplied(true, true). If a switch field is null, the value given to newInstance is
     * reported instead.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (onFilterAppliedListener != null)
            onFilterAppliedListener.onFilterApplied(
                    switchBusinesses != null ? switchBusinesses.isChecked() : shouldShowBusinesses,
                    switchEmployees != null ? switchEmployees.isChecked() : shouldShowEmployees);
    }

    @Override
    public void onDrawerOpened() {
        KeyboardUtils.dismissKeyboard(getActivity(), getView());
    }

    @Override
    public void setTitle() {
        onToolbarChangesListener.changeToolbarTitle("Filter Results");
    }

    /**
     * Assumes the host is a MainActivity; any other host throws ClassCastException here.
     */
    @Override
    public void changeToolbarIndicator() {
        ((MainActivity) getActivity()).setupBackButton();
    }

    /**
     * A search request from this screen makes the host swap the home fragment back in.
     */
    @Override
    public void onSearchRequested() {
        replaceableFragments.replaceHomeFragment();
    }

    @Override
    public void onBackArrowPressed() {
        KeyboardUtils.dismissKeyboard(getActivity(), getView());
    }

    private void setSwitchesState() {
        switchEmployees.setChecked(shouldShowEmployees);
        switchBusinesses.setChecked(shouldShowBusinesses);
    }

    public interface OnFilterAppliedListener {
        /**
         * The order is businesses first, then employees, the same as in newInstance.
         */
        void onFilterApplied(boolean mentionsBusinesses, boolean mentionsEmployees);
    }
}
