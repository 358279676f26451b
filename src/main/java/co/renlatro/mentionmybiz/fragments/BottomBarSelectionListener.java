/*
 * Callbacks a bottom bar fires when one of its five tabs is selected.
 */
package co.renlatro.mentionmybiz.fragments;

public interface BottomBarSelectionListener {

    void onHomeSelected();

    void onRewardsSelected();

    void onPointsSelected();

    void onLoyaltyCardsSelected();

    void onReferralsSelected();

}
