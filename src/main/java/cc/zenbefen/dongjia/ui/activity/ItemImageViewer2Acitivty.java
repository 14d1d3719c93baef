/*
 * Shows an item's images, passed in as a string array, in a pager with a page counter, and lets
 * the user swap the current image for one picked in GalleryActivity. readIntent copies the array
 * into a mutable list that is handed to the adapter. A replacement edits that list in place, calls
 * notifyDataSetChanged, and returns the whole updated list to the caller under "images" with
 * RESULT_OK.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.adapter.ImagePagerAdapter;
import cc.zenbefen.dongjia.widgets.FixedViewPager;

import garbebex.ui.GalleryActivity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 图片查看器
 */
public class ItemImageViewer2Acitivty extends BaseActivity {

    public final static int PATH_TYPE_ZERO = 0;
    public final static int PATH_TYPE_ONE = 1;
    public final static int PATH_TYPE_TWO = 2;
    public static final String EXTRA_IMAGES = "images";
    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_PATH_TYPE = "path_type";
    private static final int REQUEST_PICK_IMAGE = 1;
    private FixedViewPager viewPager;
    private ImagePagerAdapter adapter;
    private int position;
    private int pathType;
    /**
     * The list object the adapter is built with; onActivityResult edits it in place.
     */
    private ArrayList<String> images;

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
        // The images extra must be present, because Arrays.asList throws on a null array. The copy
        // into an ArrayList allows the remove and add done later.
        images = new ArrayList<>(Arrays.asList(getIntent().getStringArrayExtra(EXTRA_IMAGES)));
        pathType = getIntent().getIntExtra(EXTRA_PATH_TYPE, 0);
    }

    private void initViews() {
        viewPager = findViewById(R.id.viewpager_photo_view);
        adapter = new ImagePagerAdapter(this, (images), pathType);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
        // The listener below is added only after setCurrentItem, so the counter for the starting
        // page is set here by hand.
        updateCounter(position);
        findViewById(R.id.imageViewer_toolbar).setVisibility(View.VISIBLE);

        findViewById(R.id.btn_change_cover).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("choose_mode", 5);
                bundle.putBoolean("not_crop", true);//不剪裁图
                // The chosen path comes back to onActivityResult under REQUEST_PICK_IMAGE.
                turnToActivity(GalleryActivity.class, bundle, REQUEST_PICK_IMAGE);
            }
        });
        findViewById(R.id.imageview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateCounter(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    protected void updateCounter(int position) {
        TextView counterView = findViewById(R.id.page_counter);
        // Shows a 1-based position over the adapter count; for example, position 0 of 5 images
        // reads 1/5.
        counterView.setText((position + 1) + "/" + adapter.getCount());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (REQUEST_PICK_IMAGE == requestCode && resultCode == RESULT_OK) {
            // Removing and then adding at the same index replaces the current image in place. For
            // example, at index 2 of [a, b, c], picking d gives [a, b, d] and the pager stays at
            // index 2.
            images.remove(viewPager.getCurrentItem());
            images.add(viewPager.getCurrentItem(),data.getStringExtra("path"));
            adapter.notifyDataSetChanged();
            Intent intent = new Intent();
            // The result carries the whole list, not just the changed path, and it is set again
            // after every replacement.
            intent.putStringArrayListExtra("images",images);
            setResult(RESULT_OK,intent);
        }
    }
}
