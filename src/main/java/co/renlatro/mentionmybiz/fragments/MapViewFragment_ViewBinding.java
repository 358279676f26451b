/*
 * Binds the map search fragment's views and forwards their events to it. The constructor looks up
 * each required view in the inflated layout and stores seven of them in the fragment's fields. It
 * then attaches touch, editor-action, text-change and click listeners that call the fragment's
 * handler methods. The binding keeps its own reference to every view that got a listener, and to
 * both text watchers, so that unbind can later detach exactly those listeners; a second unbind
 * call throws.
 */
package co.renlatro.mentionmybiz.fragments;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.renlatro.mentionmybiz.R;

import com.google.android.gms.maps.MapView;

public class MapViewFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null here is how unbind detects that it already ran.
   */
  private MapViewFragment target;

  private View view2131231242;

  private View view2131231244;

  /**
   * Kept because removeTextChangedListener only removes the same watcher instance that was added.
   */
  private TextWatcher view2131231244TextWatcher;

  private View view2131231243;

  private TextWatcher view2131231243TextWatcher;

  private View view2131231238;

  private View view2131231230;

  /**
   * The touch listeners set below never call performClick, which this lint check would otherwise
   * flag.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public MapViewFragment_ViewBinding(final MapViewFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the quoted field when the id is missing
    // from the layout, so a layout that drops a view fails here rather than later with a null
    // field.
    target.layoutSearch = Utils.findRequiredView(source, R.id.layout_search, "field 'layoutSearch'");
    view = Utils.findRequiredView(source, R.id.search_results_frame_layout, "field 'frameLayout' and method 'onTouch'");
    // castView also throws if the found view is not a FrameLayout.
    target.frameLayout = Utils.castView(view, R.id.search_results_frame_layout, "field 'frameLayout'", FrameLayout.class);
    view2131231242 = view;
    // Forwards only the view; the boolean the fragment returns decides whether the touch is
    // consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_results_et_search, "field 'etSearch', method 'onEditorActionEt', method 'onTextChanged', and method 'onTouchSearch'");
    target.etSearch = Utils.castView(view, R.id.search_results_et_search, "field 'etSearch'", EditText.class);
    view2131231244 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true from the fragment marks the editor action as handled.
        return target.onEditorActionEt(v, actionId, event);
      }
    });
    // Only onTextChanged is forwarded; the before and after callbacks are left empty.
    view2131231244TextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(view2131231244TextWatcher);
    // Forwards only the event; if the fragment returns true, the EditText's own touch handling,
    // such as placing the cursor, does not run.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouchSearch(event);
      }
    });
    // The location box gets the same three listener kinds as the text search box, wired to the
    // location handlers.
    view = Utils.findRequiredView(source, R.id.search_results_atv_locations_search, "field 'atvLocationSearch', method 'onEditorAction', method 'onLocationTextChanged', and method 'onTouchLocation'");
    target.atvLocationSearch = Utils.castView(view, R.id.search_results_atv_locations_search, "field 'atvLocationSearch'", AutoCompleteTextView.class);
    view2131231243 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return target.onEditorAction(v, actionId, event);
      }
    });
    view2131231243TextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(view2131231243TextWatcher);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouchLocation(event);
      }
    });
    // mapView, viewRedoSearch and dividerView are bound as fields only, with no listeners.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.search_results_map_view, "field 'mapView'", MapView.class);
    target.viewRedoSearch = Utils.findRequiredView(source, R.id.layout_redo_search, "field 'viewRedoSearch'");
    target.dividerView = Utils.findRequiredView(source, R.id.view_divider, "field 'dividerView'");
    // This button and the details layout below get click handlers but are not stored in the
    // fragment, only in this binding so unbind can reach them.
    view = Utils.findRequiredView(source, R.id.redo_search_btn, "method 'onRedoSearchClick'");
    view2131231238 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // processed, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRedoSearchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_map_view_details, "method 'onMapDetailsClick'");
    view2131231230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMapDetailsClick();
      }
    });
  }

  /**
   * Clears target first and throws IllegalStateException if it was already null, so a second call
   * fails before touching any field. The fragment's seven view fields are then nulled, and each
   * listener is removed so that the views stop referencing the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    MapViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutSearch = null;
    target.frameLayout = null;
    target.etSearch = null;
    target.atvLocationSearch = null;
    target.mapView = null;
    target.viewRedoSearch = null;
    target.dividerView = null;

    view2131231242.setOnTouchListener(null);
    view2131231242 = null;
    ((TextView) view2131231244).setOnEditorActionListener(null);
    ((TextView) view2131231244).removeTextChangedListener(view2131231244TextWatcher);
    // The watcher has to be removed before this reference is dropped, because removal needs the
    // same instance.
    view2131231244TextWatcher = null;
    view2131231244.setOnTouchListener(null);
    view2131231244 = null;
    ((TextView) view2131231243).setOnEditorActionListener(null);
    ((TextView) view2131231243).removeTextChangedListener(view2131231243TextWatcher);
    view2131231243TextWatcher = null;
    view2131231243.setOnTouchListener(null);
    view2131231243 = null;
    view2131231238.setOnClickListener(null);
    view2131231238 = null;
    view2131231230.setOnClickListener(null);
    view2131231230 = null;
  }
}
