/*
 * Single callback telling a fragment that the user requested a search.
 */
package co.renlatro.mentionmybiz.fragments;

public interface SearchableFragment {

  void onSearchRequested();
}
