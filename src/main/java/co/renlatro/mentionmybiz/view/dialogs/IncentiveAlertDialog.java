/*
 * Shows a non-cancelable dialog from a layout holding three incentive panels, each shown or hidden
 * by a constructor flag. showAlertDialog sets the panel visibility before building the dialog,
 * then wires the layout's cancel button to dismiss it. hideDialog closes the dialog from outside.
 */
package co.renlatro.mentionmybiz.view.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import co.renlatro.mentionmybiz.R;

public class IncentiveAlertDialog {

    private AlertDialog alert;
    private Activity activity;
    private boolean isRefereeIncentive;
    private boolean isReferrerlIncentive;
    private boolean isEndorsementIncentive;

    public IncentiveAlertDialog(Activity activity, boolean isRefereeIncentive, boolean isReferrerlIncentive,
                                boolean isEndorsementIncentive) {
        this.activity = activity;
        this.isRefereeIncentive = isRefereeIncentive;
        this.isReferrerlIncentive = isReferrerlIncentive;
        this.isEndorsementIncentive = isEndorsementIncentive;
    }

    public void showAlertDialog() {
        LayoutInflater inflater = activity.getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.alert_dialog_incentives, null);
        buildDialogRegardingToIncentives(alertLayout);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(alertLayout);
        builder.setCancelable(false);
        // builder.show() both creates and shows the dialog, and the view lookup below then
        // searches the shown dialog's content.
        alert = builder.show();
        alert.findViewById(R.id.alert_dialog_incentive_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This dismiss leaves alert set, so a later hideDialog finds it not showing and
                // does nothing.
                alert.dismiss();
            }
        });
    }

    public void hideDialog() {
        if (alert != null && alert.isShowing()) {
            alert.dismiss();
            // Clearing the reference makes further hideDialog calls do nothing until
            // showAlertDialog runs again.
            alert = null;
        }
    }


    private void buildDialogRegardingToIncentives(@NonNull View alertLayout) {
        FrameLayout incentiveOne = (FrameLayout) alertLayout.findViewById(R.id.incentive_one_ll);
        FrameLayout incentiveTwo = (FrameLayout) alertLayout.findViewById(R.id.incentive_two_fl);
        FrameLayout incentiveThree = (FrameLayout) alertLayout.findViewById(R.id.incentive_three_fl);

        // Each panel is set explicitly either way, so what shows depends only on the flags and not
        // on the layout's defaults.
        if (isRefereeIncentive) {
            incentiveOne.setVisibility(View.VISIBLE);
        } else {
            incentiveOne.setVisibility(View.GONE);
        }
        if (isReferrerlIncentive) {
            incentiveTwo.setVisibility(View.VISIBLE);
        } else {
            incentiveTwo.setVisibility(View.GONE);
        }
        if (isEndorsementIncentive) {
            incentiveThree.setVisibility(View.VISIBLE);
        } else {
            incentiveThree.setVisibility(View.GONE);
        }
    }
}
