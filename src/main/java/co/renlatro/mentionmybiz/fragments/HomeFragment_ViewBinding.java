/*
 * Connects HomeFragment to its layout. It looks up the search field, location field, retry button,
 * lists and near-by status views in source and stores each one on the fragment. It also attaches
 * listeners that forward text changes, touches, editor actions and retry clicks to fragment
 * methods. Each required lookup fails with an exception naming the field when the view is missing.
 * unbind clears the fragment fields and detaches every listener it added, so the views stop
 * calling into the fragment after release; it may run only once.
 */
package co.renlatro.mentionmybiz.fragments;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.renlatro.mentionmybiz.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Search field, kept with its watcher so unbind can remove that exact watcher instance, since
   * removeTextChangedListener needs the same object.
   */
  private View view2131231100;

  private TextWatcher view2131231100TextWatcher;

  /**
   * Location field, kept for the same reason and also to clear its editor action and touch
   * listeners.
   */
  private View view2131231098;

  private TextWatcher view2131231098TextWatcher;

  /**
   * Retry button, kept so its click listener can be cleared.
   */
  private View view2131231272;

  /**
   * Suppresses the lint warning about touch listeners that do not call performClick.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.home_et_search, "field 'etSearch', method 'onTextChanged', and method 'onTouchSearch'");
    target.etSearch = Utils.castView(view, R.id.home_et_search, "field 'etSearch'", EditText.class);
    view2131231100 = view;
    // Only onTextChanged is forwarded; the before and after callbacks are left empty.
    view2131231100TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131231100TextWatcher);
    // The fragment's return value decides whether the touch is consumed; returning true stops the
    // field's own touch handling, such as cursor placement.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouchSearch(event);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_atv_locations_search, "field 'atvLocationsSearch', method 'onEditorAction', method 'onLocationTextChanged', and method 'onTouchLocation'");
    target.atvLocationsSearch = Utils.castView(view, R.id.home_atv_locations_search, "field 'atvLocationsSearch'", AutoCompleteTextView.class);
    view2131231098 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The return value tells the field whether the editor action was handled; false lets the
        // default action run.
        return target.onEditorAction(v, actionId, event);
      }
    });
    view2131231098TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onLocationTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131231098TextWatcher);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouchLocation(event);
      }
    });
    target.btnSearchNearby = Utils.findRequiredViewAsType(source, R.id.home_btn_search_nearby, "field 'btnSearchNearby'", TextView.class);
    target.rvBusinessesSearch = Utils.findRequiredViewAsType(source, R.id.fragment_home_rv_businesses_search, "field 'rvBusinessesSearch'", RecyclerView.class);
    target.rvNearbyEvents = Utils.findRequiredViewAsType(source, R.id.fragment_home_rv_nearby_events, "field 'rvNearbyEvents'", RecyclerView.class);
    // Looked up as plain Views, since no specific type is needed.
    target.llNearByItems = Utils.findRequiredView(source, R.id.ll_near_by_items, "field 'llNearByItems'");
    target.flNearByError = Utils.findRequiredView(source, R.id.fl_near_by_error, "field 'flNearByError'");
    target.progressNearBy = Utils.findRequiredViewAsType(source, R.id.progress_near_by, "field 'progressNearBy'", ProgressBar.class);
    target.tvNearByError = Utils.findRequiredViewAsType(source, R.id.tv_near_by_error, "field 'tvNearByError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.retry_btn, "field 'btnRetry' and method 'onRetryBtnClick'");
    target.btnRetry = Utils.castView(view, R.id.retry_btn, "field 'btnRetry'", Button.class);
    view2131231272 = view;
    // Debounced so rapid taps on retry trigger only one onRetryBtnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRetryBtnClick();
      }
    });
    target.frameLayoutEvents = Utils.findRequiredViewAsType(source, R.id.fragment_home_frame_layout_events, "field 'frameLayoutEvents'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared first so the fragment holds no views after release.
    target.etSearch = null;
    target.atvLocationsSearch = null;
    target.btnSearchNearby = null;
    target.rvBusinessesSearch = null;
    target.rvNearbyEvents = null;
    target.llNearByItems = null;
    target.flNearByError = null;
    target.progressNearBy = null;
    target.tvNearByError = null;
    target.btnRetry = null;
    target.frameLayoutEvents = null;

    ((TextView) view2131231100).removeTextChangedListener(view2131231100TextWatcher);
    // The watcher reference is dropped only after that same instance has been removed from the
    // search field; removing a different instance would leave the old one attached.
    view2131231100TextWatcher = null;
    // Touch listeners were never stored, so setting null is enough to detach them.
    view2131231100.setOnTouchListener(null);
    view2131231100 = null;
    ((TextView) view2131231098).setOnEditorActionListener(null);
    ((TextView) view2131231098).removeTextChangedListener(view2131231098TextWatcher);
    view2131231098TextWatcher = null;
    view2131231098.setOnTouchListener(null);
    view2131231098 = null;
    // Clearing the retry click listener removes the last listener this binding attached.
    view2131231272.setOnClickListener(null);
    view2131231272 = null;
  }
}
