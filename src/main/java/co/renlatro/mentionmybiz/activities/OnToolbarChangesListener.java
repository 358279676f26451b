/*
 * Contract for changing a shared toolbar: set its title and show, hide, enable or disable its
 * endorse, filter, search, settings, check-in and back controls.
 */
package co.renlatro.mentionmybiz.activities;

public interface OnToolbarChangesListener {
    void changeToolbarTitle(final String title);

    void setupEndorseButton();

    void enableEndorseButton();

    void disableEndorseButton();

    void hideEndorseButton();

    void setupFilterButton();

    void showCorrectSearchToolbarIcon();

    void hideFilterButton();

    void hideSearchToolbarIcon();

    void showSettingsButton();

    void hideSettingsButton();

    void enableCheckInButton();

    void hideCheckInButton();

    void disableBackButton();

    void enableBackButton();
}
