/*
 * Single callback, with no arguments or result, asking the implementer to refresh rewards.
 */
package co.renlatro.mentionmybiz.activities;

public interface OnRefreshRewardsListener {
    void onRefreshRewards();
}
