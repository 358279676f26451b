/*
 * Connects LoyaltyCardFragment's view fields to its layout and routes taps on four option views to
 * the fragment's handlers for check-in, stamp history, prize details and entering a code. The
 * constructor first fills six fields by id: viewOptionsSection as a plain View and the rest cast
 * to their widget types. It then finds each option view and gives it a debouncing click listener
 * that calls the matching fragment method. unbind clears the six fields, detaches all four
 * listeners and fails if called twice. The option views live only in this class, not in the
 * fragment.
 */
package co.renlatro.mentionmybiz.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.renlatro.mentionmybiz.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LoyaltyCardFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private LoyaltyCardFragment target;

    /**
     * These four views are kept only so unbind can detach their click listeners; the fragment
     * holds no reference to them.
     */
    private View viewCheckIn;
    private View viewStampHistory;
    private View viewPrizeDetails;
    private View viewCode;

    @UiThread
    public LoyaltyCardFragment_ViewBinding(final LoyaltyCardFragment target, View source) {
        this.target = target;

        // Looked up without a type check, so any view type at this id is accepted.
        target.viewOptionsSection =
                Utils.findRequiredView(source, R.id.view_loyalty_card_options_section, "field 'viewOptionsSection'");
        target.ivIcon =
                Utils.findRequiredViewAsType(source, R.id.fragment_loyalty_card_iv_icon, "field 'ivIcon'", CircleImageView.class);
        target.tvPlace =
                Utils.findRequiredViewAsType(source, R.id.fragment_loyalty_card_tv_place, "field 'tvPlace'", TextView.class);
        target.tvProgram =
                Utils.findRequiredViewAsType(source, R.id.fragment_loyalty_card_tv_loyalty_program, "field 'tvProgram'", TextView.class);
        target.rvLoyaltyCard =
                Utils.findRequiredViewAsType(source, R.id.fragment_loyalty_card_rv, "field 'rvLoyaltyCard'", RecyclerView.class);
        target.tvLoyaltyTerms =
                Utils.findRequiredViewAsType(source, R.id.tv_loyalty_terms, "field 'tvLoyaltyTerms'", TextView.class);

        // A missing view makes the lookup throw IllegalStateException, quoting the handler it was
        // meant for.
        viewCheckIn = Utils.findRequiredView(source, R.id.layout_loyalty_card_options_check_in, "method 'onCheckInClicked'");
        // Each debouncing listener drops clicks that arrive before it re-enables itself, so a
        // double tap runs its handler once.
        viewCheckIn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCheckInClicked();
            }
        });

        viewStampHistory =
                Utils.findRequiredView(source, R.id.layout_loyalty_card_options_stamp_history, "method 'onStampHistoryClicked'");
        viewStampHistory.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onStampHistoryClicked();
            }
        });

        viewPrizeDetails = Utils.findRequiredView(source, R.id.layout_loyalty_card_options_prize_details,
                "method 'onPrizeDetailsClicked'");
        viewPrizeDetails.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onPrizeDetailsClicked();
            }
        });

        viewCode = Utils.findRequiredView(source, R.id.layout_loyalty_card_options_code,
                "method 'onHaveACodeClicked'");
        viewCode.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onHaveACodeClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoyaltyCardFragment target = this.target;
        // A second unbind fails instead of silently acting on cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewOptionsSection = null;
        target.ivIcon = null;
        target.tvPlace = null;
        target.tvProgram = null;
        target.rvLoyaltyCard = null;
        target.tvLoyaltyTerms = null;

        // Listeners are removed before the references are dropped, so none of the option views
        // keeps the fragment alive.
        viewCheckIn.setOnClickListener(null);
        viewCheckIn = null;
        viewStampHistory.setOnClickListener(null);
        viewStampHistory = null;
        viewPrizeDetails.setOnClickListener(null);
        viewPrizeDetails = null;
        viewCode.setOnClickListener(null);
        viewCode = null;
    }
}
