/*
 * Five constants naming the tabs of the bottom bar.
 */
package co.renlatro.mentionmybiz.activities;

public enum BottomBarTabs {
    HOME,
    REFERRALS,
    POINTS,
    LOYALTY_CARDS,
    REWARDS
}
