/*
 * Abstract base for screens that host a BillingFragment: after the normal result handling, each
 * activity result is also passed to the fragment now shown in fragments_container when that
 * fragment is a BillingFragment.
 */
package co.renlatro.mentionmybiz.activities;

import android.content.Intent;
import android.support.v4.app.Fragment;

import co.renlatro.mentionmybiz.fragments.BillingFragment;

public abstract class BillingActivity extends BaseActivity {

    public BillingActivity() { }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getTopFragment();
        if (fragment instanceof BillingFragment) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
