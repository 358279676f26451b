/*
 * Single callback for a tap on an endorse button.
 */
package co.renlatro.mentionmybiz.fragments;

public interface IEndorseButtonClickListener {
    void onEndorseButtonClick();
}
