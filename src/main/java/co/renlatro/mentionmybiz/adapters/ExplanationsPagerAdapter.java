/*
 * Feeds five explanation pages to a ViewPager. Each page is an ExplanationFragment made for its
 * page index and told whether the pager was opened from the main activity. As a
 * FragmentStatePagerAdapter it creates fragments on demand through getItem and saves the state of
 * the pages it drops.
 */
package co.renlatro.mentionmybiz.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import co.renlatro.mentionmybiz.fragments.ExplanationFragment;

public class ExplanationsPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Page count returned by getCount; getItem handles exactly positions 0 to 4.
     */
    public static final int EXPLANATION_FRAGMENTS_COUNT = 5;

    private boolean isFromMainActivity;

    public ExplanationsPagerAdapter(FragmentManager fm, boolean isFromMainActivity) {
        super(fm);
        this.isFromMainActivity = isFromMainActivity;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        // Each case passes its own position as the page index. Any other position returns null,
        // and getCount keeps the pager from asking for one.
        switch (position) {
            case 0:
                fragment = ExplanationFragment.newInstance(0, isFromMainActivity);
                break;
            case 1:
                fragment = ExplanationFragment.newInstance(1, isFromMainActivity);
                break;
            case 2:
                fragment = ExplanationFragment.newInstance(2, isFromMainActivity);
                break;
            case 3:
                fragment = ExplanationFragment.newInstance(3, isFromMainActivity);
                break;
            case 4:
                fragment = ExplanationFragment.newInstance(4, isFromMainActivity);
                break;
            default:
                break;
        }

        return fragment;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        View view = (View) object;
        ((ViewPager) container).removeView(view);
    }

    @Override
    public int getCount() {
        return EXPLANATION_FRAGMENTS_COUNT;
    }
}
