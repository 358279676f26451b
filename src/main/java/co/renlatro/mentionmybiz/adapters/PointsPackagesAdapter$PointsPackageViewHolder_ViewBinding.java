/*
 * Binds and releases the name and price text views of a points-package row holder. Binding happens
 * once in the constructor, and unbind nulls both fields; a second unbind throws.
 */
package co.renlatro.mentionmybiz.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.renlatro.mentionmybiz.R;

public class PointsPackagesAdapter$PointsPackageViewHolder_ViewBinding implements Unbinder {
  private PointsPackagesAdapter.PointsPackageViewHolder target;

  @UiThread
  public PointsPackagesAdapter$PointsPackageViewHolder_ViewBinding(
    PointsPackagesAdapter.PointsPackageViewHolder target, View source) {
    this.target = target;

    // Throws with the field name if the id is missing or the view is not a TextView.
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.item_points_package_tv_name, "field 'textViewName'", TextView.class);
    target.textViewPrice = Utils.findRequiredViewAsType(source, R.id.item_points_package_tv_price, "field 'textViewPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointsPackagesAdapter.PointsPackageViewHolder target = this.target;
    // The target being null means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewName = null;
    target.textViewPrice = null;
  }
}
