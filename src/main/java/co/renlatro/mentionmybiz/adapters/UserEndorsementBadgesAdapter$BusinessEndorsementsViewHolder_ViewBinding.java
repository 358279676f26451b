/*
 * Connects a BusinessEndorsementsViewHolder to the description text and badge image views in its
 * item layout, and later detaches them. The constructor fills the holder's package-visible fields
 * from the given root view. unbind clears those fields and may run only once per instance, because
 * a second call finds the target already null and throws.
 */
package co.renlatro.mentionmybiz.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.renlatro.mentionmybiz.R;

public class UserEndorsementBadgesAdapter$BusinessEndorsementsViewHolder_ViewBinding implements Unbinder {
  private UserEndorsementBadgesAdapter.BusinessEndorsementsViewHolder target;

  @UiThread
  public UserEndorsementBadgesAdapter$BusinessEndorsementsViewHolder_ViewBinding(UserEndorsementBadgesAdapter.BusinessEndorsementsViewHolder target, View source) {
    this.target = target;

    // Each lookup fails if source has no view with this id or the view has another type; the
    // quoted text names the field in that error.
    target.textViewDescription = Utils.findRequiredViewAsType(source, R.id.item_user_endorsements_tv_name, "field 'textViewDescription'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.item_user_endorsements_iv_image_iv_image, "field 'ivImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserEndorsementBadgesAdapter.BusinessEndorsementsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewDescription = null;
    target.ivImage = null;
  }
}
