/*
 * Pages through a list of photo URLs, creating a PhotoFragment for each page and handing it that
 * page's URL. The constructor keeps the caller's list reference instead of the empty default, and
 * the page count is that list's size.
 */
package co.renlatro.mentionmybiz.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import co.renlatro.mentionmybiz.fragments.PhotoFragment;

import java.util.ArrayList;

public class PhotosPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<String> arrayList = new ArrayList<>();

    public PhotosPagerAdapter(FragmentManager fm, ArrayList<String> photos) {
        super(fm);
        arrayList = photos;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built each time the pager asks for a page, and it is given its URL
        // before it is returned.
        PhotoFragment fragment = PhotoFragment.newInstance();

        String url = arrayList.get(position);
        fragment.setPhotoUrl(url);
        return fragment;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }
}
