/*
 * Single callback for a tap on a settings button.
 */
package co.renlatro.mentionmybiz.fragments;

public interface ISettingsButtonClickListener {
    void onSettingsClick();
}
