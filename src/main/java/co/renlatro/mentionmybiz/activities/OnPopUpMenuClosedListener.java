/*
 * Callback pair an implementer runs when a pop-up menu closes.
 */
package co.renlatro.mentionmybiz.activities;

public interface OnPopUpMenuClosedListener {
    void setTitle();

    void changeToolbarIndicator();
}
