/*
 * Connects BusinessPhotosActivity's btnPhotosTitle and viewPager fields to the views with the
 * matching ids and routes clicks on the title to the activity's onClick. The constructor must run
 * after setContentView, since it looks the views up under the given root and fails when one is
 * missing; unbind reverses all of it and may be called only once.
 */
package co.renlatro.mentionmybiz.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.renlatro.mentionmybiz.R;

public class BusinessPhotosActivity_ViewBinding implements Unbinder {
  private BusinessPhotosActivity target;

  private View titleView;

  @UiThread
  public BusinessPhotosActivity_ViewBinding(BusinessPhotosActivity target) {
    // Searches from the window's decor view, which holds the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessPhotosActivity_ViewBinding(final BusinessPhotosActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.activity_business_photos_title, "field 'btnPhotosTitle' and method 'onClick'");
    target.btnPhotosTitle = Utils.castView(view, R.id.activity_business_photos_title, "field 'btnPhotosTitle'", Button.class);
    titleView = view;
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.fragment_photos_view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessPhotosActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPhotosTitle = null;
    target.viewPager = null;

    // The title view is kept in titleView only so its click listener can be removed here.
    titleView.setOnClickListener(null);
    titleView = null;
  }
}
