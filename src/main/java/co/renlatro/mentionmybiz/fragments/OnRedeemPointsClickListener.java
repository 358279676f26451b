/*
 * Callback contract that reports a reward click, passing that reward's cost as an int number of
 * points.
 */
package co.renlatro.mentionmybiz.fragments;

public interface OnRedeemPointsClickListener {
    void onRewardClick(int costInPoints);
}
