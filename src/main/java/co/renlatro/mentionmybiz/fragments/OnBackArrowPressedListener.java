/*
 * Callback for a fragment to react when the toolbar's back arrow is pressed.
 */
package co.renlatro.mentionmybiz.fragments;

public interface OnBackArrowPressedListener {
    void onBackArrowPressed();
}
