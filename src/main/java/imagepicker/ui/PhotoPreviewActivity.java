/*
 * Shows a swipeable pager of photo paths taken from the launching intent, with a toolbar menu
 * action whose label and click handler depend on the mode extra and, in modes 2 and 3, on the
 * current page. initData reads the extras and binds the adapter, and initToolbar wires back
 * navigation and a page listener. Each page change re-runs updateActionListener and then
 * updatePageTitle, so the action and the counter follow currentIndex. The inner listener classes
 * edit the shared photos list in place, notify the adapter, and set the whole edited list as the
 * OK result under "PHOTO_LIST". Listeners are created lazily and reused.
 */
package imagepicker.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.adapter.ImagePagerAdapter;
import cc.zenbefen.dongjia.common.widgets.ToolbarHelper;
import cc.zenbefen.dongjia.im.util.AlertDialogHelper;
import cc.zenbefen.dongjia.lib.mediacenter.MediaPicker;
import cc.zenbefen.dongjia.lib.mediacenter.model.MediaItem;
import cc.zenbefen.dongjia.lib.mediacenter.options.ImageOptions;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.widgets.FixedViewPager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Opened through this router path; callers pass PHOTO_LIST, CURRENT_INDEX, PHOTO_TYPE, HIDE_TITLE
 * and TYPE extras, which initData reads.
 */
@Route(path = "dj://app/preview/photo")
public class PhotoPreviewActivity extends BaseActivity {

    public static final int REQUEST_CODE_CHANGE_PHOTO = 100;

    FixedViewPager pager;
    TextView pageCounter;

    private ImagePagerAdapter adapter;

    /**
     * Same list the adapter shows; the listeners mutate it directly and hand it back as the
     * activity result.
     */
    private ArrayList<String> photos;
    private boolean hideTitle;
    /**
     * Selected page, seeded from CURRENT_INDEX and then updated by onPageSelected and by deletion
     * clamping.
     */
    private int currentIndex;
    private int photoType;

    /**
     * Handler currently installed on the toolbar menu, picked by updateActionListener; stays null
     * while the title is hidden.
     */
    private View.OnClickListener actionListener;
    private ReplacePhotoListener replaceListener;
    private DeleteListener deleteListener;
    private ChangeCoverListener changeCoverListener;
    private MoveToFirstListener moveToFirstListener;

    // 0: delete, 1: replace, 2: change cover / delete, 3: set as main photo
    private int mode;
    private ToolbarHelper toolbarHelper;


    /**
     * Order matters: initData fills mode, hideTitle and the adapter that initToolbar and
     * updatePageTitle read, and toolbarHelper must exist before updatePageTitle uses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photo_preview);
        pager = findViewById(R.id.viewpager_photo_view);
        pageCounter = findViewById(R.id.page_counter);

        initData();
        initToolbar();
        updatePageTitle();
    }

    private void initData() {
        final Bundle extras = getIntent().getExtras();

        photos = extras.getStringArrayList("PHOTO_LIST");
        currentIndex = extras.getInt("CURRENT_INDEX", 0);
        photoType = extras.getInt("PHOTO_TYPE", 0);
        hideTitle = extras.getBoolean("HIDE_TITLE", false);
        // A missing TYPE extra falls back to mode 1, the replace action.
        mode = extras.getInt("TYPE",1);

        adapter = new ImagePagerAdapter(this, photos, photoType);
        pager.setAdapter(adapter);
        // Runs after setAdapter so the pager has pages to select.
        pager.setCurrentItem(currentIndex);

        // With a single photo the "1/1" counter is hidden.
        if (photos.size() == 1) {
            pageCounter.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(pageCounter, View.GONE);
        }
    }

    private void initToolbar() {

        toolbarHelper = new ToolbarHelper(findViewById(cc.zenbefen.barcode.R.id.toolbar));

        // With a hidden title no action listener is chosen here, and updatePageTitle later skips
        // the menu entirely.
        if (hideTitle) {
            toolbarHelper.toolbar.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(toolbarHelper.toolbar, View.GONE);
        } else {
            updateActionListener();
            toolbarHelper.setNavigationOnClickListener(v -> onBackClicked(v));
        }
            // The page listener is registered whether or not the toolbar is shown, so
            // currentIndex follows swiping with a hidden title as well.
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    currentIndex = position;
                    updateActionListener();
                    updatePageTitle();

                }

            });
    }


    private void onBackClicked(View view) {
        VdsAgent.lambdaOnClick(view);
        finish();
    }

    /**
     * Maps mode and page to a handler; for example mode 2 on page 0 gives change-cover and on page
     * 2 gives delete. A mode outside 0 to 3 leaves the previous listener in place.
     */
    private void updateActionListener() {
        if(mode == 0){

            actionListener = getDeleteListener();

        } else if(mode == 1) {

            actionListener = getReplaceListener();

        } else if(mode == 2){

            if (currentIndex == 0) {
                actionListener = getChangeCoverListener();
            } else {
                actionListener = getDeleteListener();
            }
        } else if(mode == 3){

            actionListener = getMoveToFirstListener();
        }
    }

    private View.OnClickListener getReplaceListener() {
        if (replaceListener == null) {
            replaceListener = new ReplacePhotoListener();
        }
        return replaceListener;
    }

    private View.OnClickListener getChangeCoverListener() {
        if (changeCoverListener == null) {
            changeCoverListener = new ChangeCoverListener();
        }
        return changeCoverListener;
    }

    private View.OnClickListener getDeleteListener() {
        if (deleteListener == null) {
            deleteListener = new DeleteListener();
        }
        return deleteListener;
    }

    private View.OnClickListener getMoveToFirstListener() {
        if (moveToFirstListener == null) {
            moveToFirstListener = new MoveToFirstListener();
        }
        return moveToFirstListener;
    }

    protected void updatePageTitle() {

        String title = "";

        // Counter is 1-based: currentIndex 2 with 5 pages reads "3/5".
        pageCounter.setText(currentIndex + 1 + "/" + adapter.getCount());

        if(mode == 0){
            title = getString(R.string.text_delete);
        } else if(mode == 1) {
            title = getString(R.string.text_change_image);
        } else if(mode == 2){
            if (currentIndex == 0)
                title = getString(R.string.text_change_cover);
            else {
                title = getString(R.string.text_delete);
            }
        } else if(mode == 3){
            // In mode 3 the first photo gets an empty title, since it is already the main one.
            if (currentIndex > 0) {
                title = getString(R.string.text_set_main);
            }

        }

        // The menu text and handler are refreshed together, so the label always matches the action
        // just chosen.
        if (!hideTitle) {
            toolbarHelper.setMenuText(title);
            toolbarHelper.setMenuOnClickListener(actionListener);

        }
    }

    public class MoveToFirstListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // The first photo is already at the front, so nothing changes and no result is set.
            if(currentIndex == 0){
                return ;
            }


            // Moves the current photo to the front: [a, b, c] at index 2 becomes [c, a, b].
            String removed = photos.remove(currentIndex);

            photos.add(0, removed);

            adapter.notifyDataSetChanged();

            Intent data = new Intent();
            data.putStringArrayListExtra("PHOTO_LIST", photos);
            // The result is set without finishing, so the caller receives the reordered list when
            // the screen closes.
            setResult(RESULT_OK, data);
        }
    }
    public class DeleteListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            AlertDialogHelper.createBuilder(PhotoPreviewActivity.this, R.string.dialog_title, R.string.dialog_delete_content)
                    .setNegativeButton(R.string.dialog_cancel, null)
                    .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {

                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialogInterface, int i) {
                            VdsAgent.onClick(this, dialogInterface, i);
                            // An index past the end closes the screen instead of removing
                            // anything.
                            if (currentIndex >= photos.size()) {
                                finish();
                                return;
                            }

                            photos.remove(currentIndex);


                            adapter.notifyDataSetChanged();
                            // Clamps after removing the last page: deleting index 2 of [a, b, c]
                            // leaves size 2 and moves currentIndex to 1. Deleting the only photo
                            // leaves currentIndex at 0.
                            if (currentIndex >= photos.size() && currentIndex > 0) {
                                currentIndex = photos.size() - 1;
                            }
                            // Refreshed here because no page-change event is guaranteed after a
                            // removal, and in mode 2 a shift onto page 0 switches the action to
                            // change-cover.
                            updateActionListener();
                            updatePageTitle();

                            Intent data = new Intent();
                            data.putStringArrayListExtra("PHOTO_LIST", photos);
                            setResult(RESULT_OK, data);

                            // The empty list is still set as the result before closing, so the
                            // caller learns every photo was deleted.
                            if (photos.size() == 0) {
                                finish();
                            }
                        }
                    })
                    .show();
        }
    }

    public class ReplacePhotoListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            ImageOptions options = new ImageOptions();
            // Only the first picked item is used, so the picker is limited to one image.
            options.setMaxCount(1);
            MediaPicker.ofImage(PhotoPreviewActivity.this)
                    .setImageOptions(options)
                    .setListener(this::onPhotosPicked)
                    .start();
        }

        private void onPhotosPicked(List<MediaItem> mediaItems) {
            if (mediaItems.size() > 0) {
                final MediaItem mediaItem = mediaItems.get(0);
                // Remove-then-insert at the same position replaces in place: replacing index 1 of
                // [a, b, c] with x gives [a, x, c].
                photos.remove(pager.getCurrentItem());
                photos.add(pager.getCurrentItem(), mediaItem.getPath());

                adapter.notifyDataSetChanged();

                Intent data = new Intent();
                data.putStringArrayListExtra("PHOTO_LIST", photos);
                setResult(RESULT_OK, data);
            }
        }
    }

    public class ChangeCoverListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            AlertDialogHelper.createBuilder(PhotoPreviewActivity.this, R.string.dialog_title, R.string.dialog_change_cover_content)
                    .setNegativeButton(R.string.dialog_cancel, null)
                    .setPositiveButton(R.string.dialog_ok, (dialogInterface, i) -> onCoverConfirmed(dialogInterface, i)).show();
        }

        private void onCoverConfirmed(DialogInterface dialogInterface, int i) {
            VdsAgent.lambdaOnDialogClick(dialogInterface, i);
            ImageOptions options = new ImageOptions();
            options.setMaxCount(1);
            // Unlike a plain replace, the cover pick allows editing the image before it is
            // returned.
            options.setEditEnabled(true);
            MediaPicker.ofImage(PhotoPreviewActivity.this)
                    .setImageOptions(options)
                    .setListener(this::onCoverPicked)
                    .start();
        }

        /**
         * ChangeCoverListener is only chosen on page 0 in mode 2, so this normally replaces the
         * first photo.
         */
        private void onCoverPicked(List<MediaItem> mediaItems) {
            if (mediaItems.size() > 0) {
                final MediaItem mediaItem = mediaItems.get(0);
                photos.remove(pager.getCurrentItem());
                photos.add(pager.getCurrentItem(), mediaItem.getPath());
                adapter.notifyDataSetChanged();

                Intent data = new Intent();
                data.putStringArrayListExtra("PHOTO_LIST", photos);
                setResult(RESULT_OK, data);
            }
        }
    }
}
