/*
 * Shows one image that Picasso loads from a URL, which the caller supplies through setPhotoUrl.
 * The URL is written to the instance-state bundle and read back when the view is recreated, so the
 * image survives a configuration change.
 */
package co.renlatro.mentionmybiz.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.renlatro.mentionmybiz.R;

import com.squareup.picasso.Picasso;

public class PhotoFragment extends BaseFragment {

    @BindView(R.id.fragment_photo_iv_photo)
    ImageView ivPhoto;

    private static final String KEY_PHOTO_URL = "photo_url";

    private String photoUrl;

    /**
     * No arguments bundle is set here, so photoUrl stays null until setPhotoUrl is called.
     */
    public static PhotoFragment newInstance() {
        PhotoFragment fragment = new PhotoFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_photo_layout, container, false);

        ButterKnife.bind(this, layout);

        if (savedInstanceState != null) {
            // Passing the current field as the default keeps the in-memory URL when the bundle has
            // no entry for this key.
            photoUrl = savedInstanceState.getString(KEY_PHOTO_URL, photoUrl);
        }

        // The image is loaded only here, so a URL set after the view has been created is not shown
        // until the view is recreated.
        Picasso.with(getContext()).load(photoUrl).into(ivPhoto);

        return layout;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_PHOTO_URL, photoUrl);
    }

    /**
     * Call this before the fragment's view is created, because onCreateView is the only place the
     * URL is loaded.
     */
    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
