/*
 * Callbacks to show or hide a search UI and to ask whether it is shown.
 */
package co.renlatro.mentionmybiz.fragments;

public interface SearchUiListener {

  void showSearchUi();

  void hideSearchUI();

  boolean isSearchShown();
}
