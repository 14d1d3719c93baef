/*
 * Full-screen pager that previews a list of image strings, starting at a chosen index, with a
 * "current/total" counter. initData copies the intent extras into fields. initViews must run after
 * it, because the adapter is built from images and pathType and the pager opens at position. The
 * counter is set once for the start page and then again on each page selection.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.adapter.ImagePagerAdapter;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.widgets.FixedViewPager;

import java.util.Arrays;

@Route(path = "/gallery/itemimage/preview")
public class ItemImageViewerAcitivty extends BaseActivity {

    public static final String INTENT_KEY_POSITION = "position";
    public static final String INTENT_KEY_IMAGES = "images";
    public static final String INTENT_KEY_PATH_TYPE = "path_type";

    // 从网络图片进
    public static final int TYPE_URL = 0;

    // 从文件图片进
    public static final int TYPE_FILE = 1;

    // 本地资源图片
    public static final int TYPE_RES = 2;

    private int pathType;
    private FixedViewPager viewPager;
    private ImagePagerAdapter adapter;
    private int position;
    private String[] images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_viewer);
        initData();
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

    private void initData() {
        position = getIntent().getIntExtra(INTENT_KEY_POSITION, 0);
        images = getIntent().getStringArrayExtra(INTENT_KEY_IMAGES);
        // pathType falls back to TYPE_URL when absent and is handed to ImagePagerAdapter, which
        // uses it for every image string. images has no default and must be supplied by the
        // caller.
        pathType = getIntent().getIntExtra(INTENT_KEY_PATH_TYPE,TYPE_URL);
    }

    private void initViews() {
        viewPager = findViewById(R.id.viewpager_photo_view);
        adapter = new ImagePagerAdapter(this, Arrays.asList(images),pathType);
        viewPager.setAdapter(adapter);
        // setCurrentItem runs before the listener is added, so the start page's counter comes from
        // the direct call below.
        viewPager.setCurrentItem(position);
        updatePageCounter(position);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePageCounter(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Shows a 1-based index over the adapter's count; for example, position 0 of 5 images reads
     * "1/5".
     */
    protected void updatePageCounter(int position) {
        ((TextView) findViewById(R.id.page_counter)).setText((position + 1) + "/" + adapter.getCount());
    }
}
