/*
 * Full-screen pager over a list of photo paths passed in extras, with a toolbar right button whose
 * label and action depend on the TYPE extra and the page shown. TYPE -1 hides the button, 0
 * deletes, and 1 replaces. TYPE 2 replaces the cover on page 0 and deletes elsewhere, and 3 moves
 * the page to the front. Every edit changes photoList in place, notifies the adapter and sets
 * RESULT_OK with the whole list as "PHOTO_LIST".
 */
package cc.zenbefen.dongjia.goods.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.view.adapter.PhotoPagerAdapter;
import cc.zenbefen.dongjia.lib.mediacenter.MediaPicker;
import cc.zenbefen.dongjia.lib.mediacenter.model.MediaItem;
import cc.zenbefen.dongjia.lib.mediacenter.options.ImageOptions;
import cc.zenbefen.dongjia.lib.router.annotation.Route;

import java.util.ArrayList;
import java.util.List;

@Route(path = "dj://app/preview/photo")
public class PhotoPreviewActivity extends BaseActivity {
    public static final int REQUEST_CODE_CHANGE_PHOTO = 100;

    private ViewPager viewPager;
    private TextView pageCounter;

    private PhotoPagerAdapter adapter;
    /**
     * List read from the extras and edited in place by the listeners; its order is the order sent
     * back as "PHOTO_LIST".
     */
    private ArrayList<String> photoList;

    /**
     * Page shown, first set from CURRENT_INDEX and then by the page listener. It picks the button
     * mode for TYPE 2 and 3 and the photo to delete or move.
     */
    private int currentIndex;
    private int type;
    private int photoType;
    private boolean hideTitle;

    /**
     * Chosen by updateRightButton and attached by refreshPageState; stays null for TYPE -1 or an
     * unknown TYPE.
     */
    private View.OnClickListener rightClickListener;
    /**
     * Each listener is created on first use by its getter and reused afterwards, so a page change
     * only swaps which instance is attached.
     */
    private ChangePhotoListener changePhotoListener;
    private DeletePhotoListener deletePhotoListener;
    private ChangeCoverListener changeCoverListener;
    private SetMainPhotoListener setMainPhotoListener;

    @Override
    protected void initViews() {
        setContentView(R.layout.goods_activity_photo_preview);
        setToolbarTitle("图片预览");

        this.viewPager = this.findViewById(R.id.viewPager);
        this.pageCounter = this.findViewById(R.id.page_counter);

        // loadExtras must come first, because setupToolbar and refreshPageState read the type,
        // hideTitle and adapter that it sets.
        loadExtras();
        setupToolbar();
        refreshPageState();
    }

    private void loadExtras() {
        Bundle bundle = getIntent().getExtras();
        this.photoList = bundle.getStringArrayList("PHOTO_LIST");
        // Defaults for missing keys: index 0, PHOTO_TYPE 0 passed to the adapter, title shown, and
        // TYPE 1, which is replace mode.
        this.currentIndex = bundle.getInt("CURRENT_INDEX", 0);
        this.photoType = bundle.getInt("PHOTO_TYPE", 0);
        this.hideTitle = bundle.getBoolean("HIDE_TITLE", false);
        this.type = bundle.getInt("TYPE", 1);

        this.adapter = new PhotoPagerAdapter(this, photoList, photoType);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentIndex);

        // With a single photo the "1/1" counter is hidden.
        if (photoList.size() == 1) {
            this.pageCounter.setVisibility(View.GONE);
        }
    }

    private void setupToolbar() {
        // With HIDE_TITLE only the back button is hidden, and the right-button label, its listener
        // and the page listener are never set up.
        if (this.hideTitle) {
            findViewById(R.id.btnToolbarBack).setVisibility(View.GONE);
            return;
        }

        ((AppCompatImageButton) findViewById(R.id.btnToolbarBack)).setColorFilter(0xFFFFFFFF);
        ((TextView) findViewById(R.id.tvToolbarTitle)).setTextColor(0xFFFFFFFF);
        findViewById(R.id.toolbar).setBackgroundColor(0xFF000000);

        updateRightButton();

        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // currentIndex must be updated before the two calls, since both branch on it.
                currentIndex = position;
                updateRightButton();
                refreshPageState();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void updateRightButton() {
        // Only picks the listener; the label for each TYPE is set in refreshPageState. TYPE 3
        // attaches its listener on page 0 as well, where it returns without changes.
        if (type == -1) {
            findViewById(R.id.btn_right).setVisibility(View.GONE);
        } else if (type == 0) {
            rightClickListener = getDeletePhotoListener();
        } else if (type == 1) {
            rightClickListener = getChangePhotoListener();
        } else if (type == 2) {
            if (currentIndex == 0) {
                rightClickListener = getChangeCoverListener();
            } else {
                rightClickListener = getDeletePhotoListener();
            }
        } else if (type == 3) {
            rightClickListener = getSetMainPhotoListener();
        }
    }

    private View.OnClickListener getChangePhotoListener() {
        if (changePhotoListener == null) {
            changePhotoListener = new ChangePhotoListener();

        }

        return changePhotoListener;
    }

    private View.OnClickListener getChangeCoverListener() {
        if (changeCoverListener == null) {
            changeCoverListener = new ChangeCoverListener();
        }

        return changeCoverListener;
    }

    private View.OnClickListener getDeletePhotoListener() {
        if (deletePhotoListener == null) {
            deletePhotoListener = new DeletePhotoListener();
        }

        return deletePhotoListener;
    }

    private View.OnClickListener getSetMainPhotoListener() {
        if (setMainPhotoListener == null) {
            setMainPhotoListener = new SetMainPhotoListener();
        }

        return setMainPhotoListener;
    }

    protected void refreshPageState() {
        // The counter is 1-based: page index 2 of 5 shows "3/5".
        this.pageCounter.setText((currentIndex + 1) + "/" + adapter.getCount());

        String text = "";

        if (type == 0) {
            text = "删除";
        } else if (type == 1) {
            text = "更换";
        } else if (type == 2) {
            if (currentIndex == 0) {
                text = "更换封面";
            } else {
                text = "删除";
            }
        } else if (type == 3) {
            // Page 0 already holds the main photo, so TYPE 3 shows no label there.
            if (currentIndex > 0) {
                text = "设为主图";
            }
        }

        // Also runs for TYPE -1, where the button is already gone and the listener is null.
        if (!hideTitle) {
            ((TextView) findViewById(R.id.btn_right)).setText(text);
            findViewById(R.id.btn_right).setOnClickListener(rightClickListener);
        }
    }

    /**
     * Replaces the photo on the current page with one picked image, keeping the list size and the
     * position; the screen stays open so more edits can follow.
     */
    public class ChangePhotoListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            ImageOptions options = new ImageOptions();
            options.setMaxCount(1);

            MediaPicker.ofImage(PhotoPreviewActivity.this)
                    .setImageOptions(options)
                    .setListener(this::onPhotosSelected)
                    .start();
        }

        private void onPhotosSelected(List<MediaItem> mediaItems) {
            if (mediaItems.size() > 0) {
                MediaItem mediaItem = mediaItems.get(0);

                // Removing, then adding at the same index, swaps the path in place: [a,b,c] on
                // page 1 becomes [a,x,c].
                photoList.remove(viewPager.getCurrentItem());
                photoList.add(viewPager.getCurrentItem(), mediaItem.getCompressedPath());
                adapter.notifyDataSetChanged();

                Intent intent = new Intent();
                intent.putStringArrayListExtra("PHOTO_LIST", photoList);

                // Each later edit calls setResult again, and the last call before finishing is
                // what the caller receives.
                setResult(Activity.RESULT_OK, intent);
            }
        }
    }

    /**
     * Same replacement as ChangePhotoListener, but it asks for confirmation first and opens the
     * picker with editing enabled.
     */
    public class ChangeCoverListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            new AlertDialog.Builder(PhotoPreviewActivity.this, R.style.Base_Dialog_Center_DimEnabled)
                    .setTitle("提示")
                    .setMessage("更换封面?")
                    .setPositiveButton("确定", this::onCoverConfirmed)
                    .setNegativeButton("取消", null)
                    .create()
                    .show();
        }

        private void onCoverConfirmed(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();

            ImageOptions options = new ImageOptions();
            options.setMaxCount(1);
            options.setEditEnabled(true);

            MediaPicker.ofImage(PhotoPreviewActivity.this)
                    .setImageOptions(options)
                    .setListener(this::onCoverPhotosSelected)
                    .start();
        }

        private void onCoverPhotosSelected(List<MediaItem> mediaItems) {
            if (mediaItems.size() > 0) {
                MediaItem mediaItem = mediaItems.get(0);

                photoList.remove(viewPager.getCurrentItem());
                photoList.add(viewPager.getCurrentItem(), mediaItem.getCompressedPath());
                adapter.notifyDataSetChanged();

                Intent intent = new Intent();
                intent.putStringArrayListExtra("PHOTO_LIST", photoList);

                setResult(Activity.RESULT_OK, intent);
            }
        }
    }

    public class DeletePhotoListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            new AlertDialog.Builder(PhotoPreviewActivity.this, R.style.Base_Dialog_Center_DimEnabled)
                    .setTitle("提示")
                    .setMessage("确认删除？")
                    .setPositiveButton("确定", this::onDeleteConfirmed)
                    .setNegativeButton("取消", null)
                    .create()
                    .show();
        }

        private void onDeleteConfirmed(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
            // An index past the end closes the screen without touching the list or the result.
            if (currentIndex >= photoList.size()) {
                finish();
                return;
            }

            photoList.remove(currentIndex);
            adapter.notifyDataSetChanged();
            refreshPageState();

            Intent intent = new Intent();
            intent.putStringArrayListExtra("PHOTO_LIST", photoList);

            setResult(Activity.RESULT_OK, intent);

            // Deleting the only remaining photo returns an empty PHOTO_LIST and closes the screen.
            if (photoList.size() == 0) {
                finish();
            }
        }
    }

    /**
     * Moves the current photo to the front, so [a,b,c] on page 2 becomes [c,a,b]. On page 0
     * nothing changes and no result is set.
     */
    public class SetMainPhotoListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (currentIndex == 0) {
                return;
            }

            String photo = photoList.remove(currentIndex);
            photoList.add(0, photo);
            adapter.notifyDataSetChanged();

            Intent intent = new Intent();
            intent.putStringArrayListExtra("PHOTO_LIST", photoList);

            setResult(Activity.RESULT_OK, intent);
        }
    }

    /**
     * No view model and no extra event wiring here; all setup happens from initViews.
     */
    @Override
    protected void bindData(@NonNull ViewModelProvider viewModelProvider) {

    }

    @Override
    protected void initViewEvents() {

    }

}
