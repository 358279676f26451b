/*
 * Contract for fragments that respond to a filter action and accept filter state.
 */
package co.renlatro.mentionmybiz.fragments;

public interface FilterableFragment {

    void onFilterClick();

    void setFilters(boolean isFiltered, boolean showSavedOnly);
}
