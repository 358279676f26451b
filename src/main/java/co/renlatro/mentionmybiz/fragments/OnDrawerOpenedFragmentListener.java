/*
 * Callback a fragment implements to react when the navigation drawer opens.
 */
package co.renlatro.mentionmybiz.fragments;

public interface OnDrawerOpenedFragmentListener {
    void onDrawerOpened();
}
