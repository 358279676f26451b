/*
 * Binds views from an inflated layout into a SearchResultsFragment's fields and routes their
 * click, editor-action, text-change and touch events to the fragment's handler methods. The
 * constructor looks up each required view by id, casts it, and assigns it to the fragment. It
 * installs anonymous listeners that only forward their arguments, and keeps the views carrying
 * listeners in fields here. unbind must be called once, after construction, to null the fragment's
 * view fields and detach every listener it installed, so the views stop calling into the fragment.
 */
package co.renlatro.mentionmybiz.fragments;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.renlatro.mentionmybiz.R;

public class SearchResultsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, and that null is also how a repeated unbind is
   * detected.
   */
  private SearchResultsFragment target;

  /**
   * Only views that received listeners are kept here, so unbind can detach exactly those
   * listeners; views bound only as fields need no entry.
   */
  private View nearbyLayoutView;

  private View etSearchView;
  /**
   * The watcher object itself must be kept because removeTextChangedListener removes only the same
   * instance that was added.
   */
  private TextWatcher etSearchTextWatcher;

  private View atvLocationView;
  private TextWatcher atvLocationTextWatcher;

  private View frameLayoutView;

  /**
   * ClickableViewAccessibility is suppressed because touch listeners are attached to views without
   * a matching performClick call.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public SearchResultsFragment_ViewBinding(final SearchResultsFragment target, View source) {
    this.target = target;

    View view;
    TextWatcher watcher;
    // findRequiredView throws if the id is absent from source, and its description string names
    // the field and handler so the error shows what needed the view.
    view = Utils.findRequiredView(source, R.id.search_results_nearby_event_layout, "field 'linearLayoutNearby' and method 'onNearbyLayoutClick'");
    // castView throws if the found view is not a LinearLayout, instead of failing later at a field
    // access.
    target.linearLayoutNearby = Utils.castView(view, R.id.search_results_nearby_event_layout, "field 'linearLayoutNearby'", LinearLayout.class);
    nearbyLayoutView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable runnable posted to the
    // view has run, so a rapid double tap calls onNearbyLayoutClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNearbyLayoutClick(p0);
      }
    });
    // These views get no listeners, so lookup and cast happen in one call and no reference is kept
    // in this class.
    target.ivSearchResults = Utils.findRequiredViewAsType(source, R.id.search_results_nearby_event_iv, "field 'ivSearchResults'", ImageView.class);
    target.tvNearbyEventTitle = Utils.findRequiredViewAsType(source, R.id.search_results_nearby_event_tv_title, "field 'tvNearbyEventTitle'", TextView.class);
    target.tvNearbyEventDescription = Utils.findRequiredViewAsType(source, R.id.search_results_nearby_event_tv_description, "field 'tvNearbyEventDescription'", TextView.class);
    target.relativeLayoutSearch = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'relativeLayoutSearch'", RelativeLayout.class);
    // The same view variable is reused for each view that gets listeners; the later casts to
    // TextView hold because EditText extends TextView.
    view = Utils.findRequiredView(source, R.id.search_results_et_search, "field 'etSearch', method 'onEditorActionEt', method 'onTextChanged', and method 'onTouchSearch'");
    target.etSearch = Utils.castView(view, R.id.search_results_et_search, "field 'etSearch'", EditText.class);
    etSearchView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The fragment's boolean result tells the TextView whether the editor action was consumed.
        return target.onEditorActionEt(p0, p1, p2);
      }
    });
    // Only onTextChanged is forwarded; the before and after callbacks are empty.
    watcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(watcher);
    // Stored so unbind can remove this exact watcher.
    etSearchTextWatcher = watcher;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // If onTouchSearch returns true the event counts as consumed, and the EditText's own touch
        // handling does not run.
        return target.onTouchSearch(p1);
      }
    });
    // The location field follows the same pattern as the search field, but forwards to
    // onEditorAction, onLocationTextChanged and onTouchLocation; AutoCompleteTextView is also a
    // TextView.
    view = Utils.findRequiredView(source, R.id.search_results_atv_locations_search, "field 'atvLocationSearch', method 'onEditorAction', method 'onLocationTextChanged', and method 'onTouchLocation'");
    target.atvLocationSearch = Utils.castView(view, R.id.search_results_atv_locations_search, "field 'atvLocationSearch'", AutoCompleteTextView.class);
    atvLocationView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onEditorAction(p0, p1, p2);
      }
    });
    watcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onLocationTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(watcher);
    // Kept for removal in unbind, like the search field's watcher.
    atvLocationTextWatcher = watcher;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouchLocation(p1);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.search_results_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvNoResults = Utils.findRequiredViewAsType(source, R.id.search_results_tv_no_results, "field 'tvNoResults'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_results_frame_layout, "field 'frameLayout' and method 'onTouch'");
    target.frameLayout = Utils.castView(view, R.id.search_results_frame_layout, "field 'frameLayout'", FrameLayout.class);
    frameLayoutView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // This handler receives only the touched view, not the MotionEvent.
        return target.onTouch(p0);
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.search_results_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  /**
   * CallSuper requires any override of unbind to call this implementation.
   */
  @CallSuper
  @Override
  public void unbind() {
    SearchResultsFragment target = this.target;
    // A second unbind throws instead of silently passing, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the view fields drops the fragment's references into the view hierarchy.
    target.linearLayoutNearby = null;
    target.ivSearchResults = null;
    target.tvNearbyEventTitle = null;
    target.tvNearbyEventDescription = null;
    target.relativeLayoutSearch = null;
    target.etSearch = null;
    target.atvLocationSearch = null;
    target.recyclerView = null;
    target.tvNoResults = null;
    target.frameLayout = null;
    target.swipeRefreshLayout = null;

    // Each anonymous listener captured target, so it is detached before the reference is nulled;
    // otherwise the views would keep the fragment reachable and could still call it.
    nearbyLayoutView.setOnClickListener(null);
    nearbyLayoutView = null;
    ((TextView) etSearchView).setOnEditorActionListener(null);
    ((TextView) etSearchView).removeTextChangedListener(etSearchTextWatcher);
    etSearchTextWatcher = null;
    etSearchView.setOnTouchListener(null);
    etSearchView = null;
    ((TextView) atvLocationView).setOnEditorActionListener(null);
    ((TextView) atvLocationView).removeTextChangedListener(atvLocationTextWatcher);
    atvLocationTextWatcher = null;
    atvLocationView.setOnTouchListener(null);
    atvLocationView = null;
    frameLayoutView.setOnTouchListener(null);
    frameLayoutView = null;
  }
}
