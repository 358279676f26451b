/*
 * Photo gallery for a business: reads a list of image URLs, the index that was tapped and the
 * business name from the launching intent, shows the images in a ViewPager starting at that index,
 * and uses the title button to close the screen.
 */
package co.renlatro.mentionmybiz.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.adapters.PhotosPagerAdapter;

import java.util.ArrayList;

public class BusinessPhotosActivity extends BaseActivity {

    @BindView(R.id.activity_business_photos_title)
    Button btnPhotosTitle;

    @BindView(R.id.fragment_photos_view_pager)
    ViewPager viewPager;

    /**
     * Keys for the intent extras read in onCreate; the starting position is 0 when its extra is
     * absent.
     */
    public static String URLS_ARRAY = "urlArray";
    public static String CLICKED_POSITION = "clickedPosition";
    public static String BUSINESS_NAME = "businessName";

    private String placeName;
    private int clickedImagePosition = 0;
    private ArrayList<String> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_photos);
        ButterKnife.bind(this);

        arrayList = getIntent().getStringArrayListExtra(URLS_ARRAY);
        clickedImagePosition = getIntent().getIntExtra(CLICKED_POSITION, 0);
        placeName = getIntent().getStringExtra(BUSINESS_NAME);

        setupViews();
    }

    private void setupViews() {

        // An empty or null name gives a blank title rather than the text "Photos from: null".
        if (TextUtils.isEmpty(placeName)) {
            btnPhotosTitle.setText("");
        } else {
            btnPhotosTitle.setText("Photos from: " + placeName);
        }

        viewPager.setAdapter(new PhotosPagerAdapter(getSupportFragmentManager(), arrayList));
        // Keeps two pages on each side of the current one alive, so neighbouring images are
        // already created when the user swipes to them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(clickedImagePosition);
    }

    @OnClick(R.id.activity_business_photos_title)
    public void onClick(View v) {
        // Runs the default back handling, then finish closes the activity even when back only
        // popped a fragment.
        super.onBackPressed();
        this.finish();
    }
}
