/*
 * Callback contract with a single method that asks the implementer to hide its popups.
 */
package co.renlatro.mentionmybiz.fragments;

public interface PopupFragmentListener {
    void hidePopups();
}
