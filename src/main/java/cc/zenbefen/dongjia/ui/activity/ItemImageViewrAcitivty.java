/*
 * Shows a read-only pager of image paths passed in as a string array, starting at a given
 * position, with a current/total counter that follows page changes.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.adapter.ImagePagerAdapter;
import cc.zenbefen.dongjia.widgets.FixedViewPager;

import java.util.Arrays;

/**
 * 图片查看器
 */
public class ItemImageViewrAcitivty extends BaseActivity {

    public final static int PATH_TYPE_ZERO = 0;
    public final static int PATH_TYPE_ONE = 1;
    public final static int PATH_TYPE_TWO = 2;
    public static final String EXTRA_IMAGES = "images";
    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_PATH_TYPE = "path_type";
    private FixedViewPager viewPager;
    private ImagePagerAdapter adapter;
    private int position;
    private int pathType;
    /**
     * Kept as given; the adapter gets a fixed-size Arrays.asList list backed by this array.
     */
    private String[] images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_viewer);
        readIntent();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void readIntent() {
        position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        // Must be present, because Arrays.asList in initViews throws on a null array.
        images = getIntent().getStringArrayExtra(EXTRA_IMAGES);
        // The path type for ImagePagerAdapter; it is 0 (PATH_TYPE_ZERO) when the extra is absent.
        pathType = getIntent().getIntExtra(EXTRA_PATH_TYPE, 0);
    }

    private void initViews() {
        viewPager = findViewById(R.id.viewpager_photo_view);
        adapter = new ImagePagerAdapter(this, Arrays.asList(images), pathType);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
        // Sets the counter for the starting page directly, because the page listener is only added
        // afterwards.
        updateCounter(position);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs on each page change, so the counter follows swipes.
                updateCounter(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    protected void updateCounter(int position) {
        TextView counterView = findViewById(R.id.page_counter);
        // The display is 1-based: position 3 with 8 images reads 4/8.
        counterView.setText((position + 1) + "/" + adapter.getCount());
    }
}
