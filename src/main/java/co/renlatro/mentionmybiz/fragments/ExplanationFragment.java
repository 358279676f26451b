/*
 * One page of an introduction walkthrough. newInstance stores the page position and whether the
 * main activity opened it as arguments, and onCreateView reads them back to pick the background
 * image and button texts. Both buttons report to the host activity through
 * OnNextFragmentClickCallback: the next button passes the page position, while the top button
 * either closes or passes 5 to skip.
 */
package co.renlatro.mentionmybiz.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.renlatro.mentionmybiz.R;

public class ExplanationFragment extends BaseFragment implements View.OnClickListener {

    private OnNextFragmentClickCallback onNextFragmentClickCallback;

    private static final String FRAGMENT_POSITION = "fragmentPosition";

    private int position;
    private static final String IS_FROM_MAIN_ACTIVITY = "isFromMainActivity";
    private boolean isFromMainActivity;
    @BindView(R.id.fragment_explanation_background_btn)
    Button btnAction;

    public static ExplanationFragment newInstance(int position, boolean isFromMainActivity) {
        ExplanationFragment explanationFragment = new ExplanationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(FRAGMENT_POSITION, position);
        bundle.putBoolean(IS_FROM_MAIN_ACTIVITY, isFromMainActivity);
        explanationFragment.setArguments(bundle);
        return explanationFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity, not the context argument, is cast, so the hosting activity must implement
        // the callback.
        onNextFragmentClickCallback = (OnNextFragmentClickCallback) getActivity();

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the values stored by newInstance; positions 0 to 4 each map to a background in
        // getCorrectBackgroundDrawableId.
        position = getArguments().getInt(FRAGMENT_POSITION);
        isFromMainActivity = getArguments().getBoolean(IS_FROM_MAIN_ACTIVITY);
        int backgroundDrawableId = getCorrectBackgroundDrawableId(position);

        View view = inflater.inflate(R.layout.fragment_explanation, container, false);
        ButterKnife.bind(this, view);

        ImageView backgroundImage = view.findViewById(R.id.fragment_explanation_background);
        backgroundImage.setImageResource(backgroundDrawableId);

        // This button is looked up directly rather than bound, and this class handles its clicks
        // in onClick.
        Button nextFaqBtn = view.findViewById(R.id.nextFaq);

        // Position 4 is the last page the drawable switch maps, so its button shows the got-it
        // text.
        if (position == 4)
            nextFaqBtn.setText(R.string.got_it_text);

        setupButtonText();
        nextFaqBtn.setOnClickListener(this);
        return view;

    }

    @OnClick(R.id.fragment_explanation_background_btn)
    public void onBtnCloseClick() {
        // From the main activity this button closes; otherwise it passes 5, one past the highest
        // page position 4.
        if (isFromMainActivity) {
            onNextFragmentClickCallback.onCloseClick();
        } else {
            onNextFragmentClickCallback.nextFragment(5);
        }

    }

    @Override
    public void onClick(View view) {
        // Reports this page's position and leaves the choice of what comes next to the host.
        onNextFragmentClickCallback.nextFragment(position);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void setupButtonText() {
        if (isFromMainActivity) {
            btnAction.setText(getString(R.string.mmb_activity_explanations_close_text));
        } else {
            btnAction.setText(R.string.mmb_activity_explanations_skip_text);
        }
    }

    public interface OnNextFragmentClickCallback {
        void nextFragment(int position);

        void onCloseClick();
    }

    @DrawableRes
    public int getCorrectBackgroundDrawableId(int position) {
        // Positions outside 0 to 4 match no case and return 0.
        int backgroundDrawableId = 0;
        switch (position) {
            case 0:
                backgroundDrawableId = R.drawable.introduction_faq;
                break;
            case 1:
                backgroundDrawableId = R.drawable.introduction_faq2;
                break;
            case 2:
                backgroundDrawableId = R.drawable.introduction_faq3;
                break;
            case 3:
                backgroundDrawableId = R.drawable.introduction_faq4;
                break;
            case 4:
                backgroundDrawableId = R.drawable.introduction_faq5;
                break;
        }

        return backgroundDrawableId;
    }

}
