/*
 * Callback contract for a fragment that reacts to a new radius, given as an int.
 */
package co.renlatro.mentionmybiz.fragments;

public interface RedeemSettingsConfigurableFragment {
    void onSettingsChanged(int newRadius);
}
