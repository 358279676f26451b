/*
 * Callback contract with a single no-argument method that is invoked for a click made while in
 * guest mode.
 */
package co.renlatro.mentionmybiz.fragments;

public interface OnGuestModeClickListener {
    void onClickInGuestModePerformed();
}
