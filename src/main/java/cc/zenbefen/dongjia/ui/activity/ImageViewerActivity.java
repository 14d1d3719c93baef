/*
 * Shows the paths in the shared SelectionManager selection in a pager, and lets the user delete
 * one or pick a new cover. readIntent sets the start page, whether the first selected path is
 * hidden ("remove"), whether only deletion is offered, and the path type passed to
 * ImagePagerAdapter. Deleting removes the path from both SelectionManager and the adapter and
 * reports RESULT_OK. Picking a cover opens GalleryActivity, and the pager is reloaded from the
 * selection when that returns OK.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.adapter.ImagePagerAdapter;

import com.afollestad.materialdialogs.MaterialDialog;

import garbebex.selection.SelectionManager;
import garbebex.ui.GalleryActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片查看器
 */
public class ImageViewerActivity extends BaseActivity {

    public static final String EXTRA_IMAGE_INDEX = "INTENT_KEY_IMAGE_INDEX";


    public static final int PATH_TYPE_ZERO = 0;
    public static final int PATH_TYPE_ONE   = 1;
    public static final String EXTRA_ONLY_DELETE = "onlyDelete";
    public static final String EXTRA_TYPE = "type";
    private static final int REQUEST_CHANGE_COVER = 1;
    /**
     * When true the pager leaves out the first selected path, so pager page i holds selection
     * entry i + 1.
     */
    private boolean removeFirst;
    private ViewPager viewPager;
    private ImagePagerAdapter adapter;
    private ImageView backButton;
    private TextView countView;
    private int index;
    private View coverButton;
    private ImageView deleteButton;
    private boolean onlyDelete;
    /**
     * The path type handed to ImagePagerAdapter; it is PATH_TYPE_ONE when the intent gives none.
     */
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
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

    private void initViews() {
        viewPager = findViewById(R.id.viewpager_photo_view);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                //如果是第一张
                if (position == 0 && !onlyDelete) {
                    coverButton.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.GONE);
                } else {
                    coverButton.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The buttons are looked up here, before the adapter is attached, so the page listener and
        // the onlyDelete check below find them set.
        initCounter();
        initBackButton();
        initDeleteButton();
        initCoverButton();

        adapter = new ImagePagerAdapter(this, loadImages(),type);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(index);

        // Forces delete-only on the starting page too; with onlyDelete set the listener likewise
        // never shows the cover button.
        if (onlyDelete) {
            coverButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a copy of the shared selection, so dropping the first entry never changes
     * SelectionManager. An empty selection gives an empty list.
     */
    private List<String> loadImages() {
        ArrayList<String> list = new ArrayList<>();
        list.addAll(SelectionManager.getInstance().getSelectedPaths());
        // The first entry is dropped only when one exists, so an empty selection with removeFirst
        // set gives an empty list and does not throw.
        if (list.size() != 0 && removeFirst) {
            list.remove(0);
        }
        return list;
    }

    private void initBackButton() {
        backButton = findViewById(R.id.imageview_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initCounter() {
        countView = findViewById(R.id.textview_count_image);
        // Counts the whole selection, including the first path even when removeFirst hides it from
        // the pager.
        countView.setText(String.valueOf(SelectionManager.getInstance().getSelectedPaths().size()));
    }

    private void readIntent() {
        // The start page is in pager numbering, since it goes straight to setCurrentItem.
        index = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        removeFirst = getIntent().getBooleanExtra("remove", false);
        onlyDelete = getIntent().getBooleanExtra(EXTRA_ONLY_DELETE, false);
        type = getIntent().getIntExtra(EXTRA_TYPE,PATH_TYPE_ONE);
    }

    /**
     * 修改封面
     */
    private void initCoverButton() {
        coverButton = findViewById(R.id.btn_change_cover);
        coverButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MaterialDialog dialog = new MaterialDialog.Builder(ImageViewerActivity.this)
                        .title(R.string.dialog_title)
                        .content(R.string.dialog_change_cover_content)
                        .positiveText(R.string.dialog_ok)
                        .negativeText(R.string.dialog_cancel)
                        .positiveColor(getResources().getColor(R.color.app_red))
                        .negativeColor(getResources().getColor(R.color.app_red))
                        .titleColor(getResources().getColor(R.color.app_red))
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                openGallery();
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * 打开图库选择图片
     */
    private void openGallery() {
        Bundle bundle = new Bundle();
        // These extras are read by GalleryActivity; its result comes back to onActivityResult
        // under REQUEST_CHANGE_COVER.
        bundle.putInt("choose_mode", 7);
        bundle.putInt("action", 4);//cover
        turnToActivity(GalleryActivity.class, bundle, REQUEST_CHANGE_COVER);
    }

    private void initDeleteButton() {
        deleteButton = findViewById(R.id.imageview_delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MaterialDialog dialog = new MaterialDialog.Builder(ImageViewerActivity.this)
                        .title(R.string.dialog_title)
                        .content(R.string.dialog_delete_content)
                        .positiveText(R.string.dialog_ok)
                        .negativeText(R.string.dialog_cancel)
                        .positiveColor(getResources().getColor(R.color.app_red))
                        .negativeColor(getResources().getColor(R.color.app_red))
                        .titleColor(getResources().getColor(R.color.app_red))
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                // Maps the pager page back to the selection. With removeFirst,
                                // pager page 2 is selection entry 3; without it the two indices
                                // match.
                                int removeIndex = 0;
                                if (removeFirst) {
                                    removeIndex = viewPager.getCurrentItem() + 1;
                                } else {
                                    removeIndex = viewPager.getCurrentItem();
                                }

                                SelectionManager.getInstance().removeAt(removeIndex);
                                // Read again after the removal, so the counter shows the new
                                // total.
                                countView.setText(String.valueOf(SelectionManager.getInstance().getSelectedPaths().size()));

                                // The adapter is trimmed by pager index, which keeps it in step
                                // with the SelectionManager removal above.
                                adapter.remove(viewPager.getCurrentItem());
                                adapter.notifyDataSetChanged();

                                // RESULT_OK tells the caller the selection changed; the screen
                                // closes once the last page is gone.
                                setResult(RESULT_OK);
                                if (adapter.getCount() == 0) {
                                    finish();
                                }
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_CHANGE_COVER == requestCode && resultCode == RESULT_OK) {
            // After a new cover is picked, the pager list is rebuilt from SelectionManager.
            adapter.setImages(loadImages());
        }
    }
}
