/*
 * Lets the user write a rating for each item of an order and send them together. Items arrive as a
 * serializable extra and go to the presenter. They come back through showItems, which sets every
 * score to 1 and refills the list behind a SectionedList adapter. Picked or previewed images
 * return in onActivityResult and are written onto the item chosen through setCurrentItem.
 * ItemSource entries in the static pendingImages list are merged back by id before sending. The
 * send button checks content length and image upload state, then hands the order id and items to
 * the presenter, and leaving the screen asks for confirmation.
 */
package cc.zenbefen.dongjia.ui.activity.order.orderrating;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.DialogUtils;
import cc.zenbefen.dongjia.lib.util.NetworkUtils;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.base.adapter.SectionedList;
import cc.zenbefen.dongjia.data.network.bean.order.EvaluateGuide;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.ui.activity.order.orderrating.adapter.OrderRatingEditProvider;
import cc.zenbefen.dongjia.ui.activity.order.orderrating.adapter.item.RatingItem;
import cc.zenbefen.dongjia.widget.RefreshLayout;
import cc.zenbefen.dongjia.widget.common.TitleLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import imagepicker.ImagePicker;
import imagepicker.ImagePreviewBuilder;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderRatingEditActivity extends BaseActivity implements RatingContract.RatingView {
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @Bind(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;

    @Bind(R.id.btn_send)
    View btnSend;

    @Bind(R.id.titleLayout)
    TitleLayout titleLayout;

    private SectionedList adapter;

    /**
     * The adapter holds this same list, and methods change it in place and then notify, so
     * assigning a new list would detach it from the adapter.
     */
    private List<RatingItem> items = new ArrayList<>();

    public static final String KEY_OID = "oid";
    public static final String KEY_ITEMS = "items";

    private RatingContract.Presenter presenter;

    /**
     * Static, so guide text loaded once stays visible to later instances until onGuideLoaded
     * replaces it.
     */
    public static List<String> guideContents = new ArrayList<>();

    /**
     * Static list of sources whose latest RatingItem replaces the matching entry in items on each
     * sync. It is cleared after every image result and when validation finds an image that is not
     * yet uploaded.
     */
    public static List<ItemSource> pendingImages = new ArrayList<>();

    /**
     * onActivityResult reads this without a null check, so it must be set before a result with
     * code 257 or 258 arrives.
     */
    RatingItem currentItem;

    public ItemSource itemSource;

    public static interface ItemSource {
        RatingItem getItem();
    }

    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((RatingContract.Presenter) presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rating_list);
        // Views must be bound after setContentView and before initRefreshView and initAdapter,
        // which use mRefreshLayout and mRecyclerView.
        bindViews();
        initRefreshView(mRefreshLayout, mRecyclerView);
        mRefreshLayout.setMode(PtrFrameLayout.Mode.NONE);
        initAdapter();
        initTitle();
        initSendButton();
        // The presenter must be bound before start and loadItems, or those calls run on a null
        // presenter.
        bindPresenter(new RatingPresenter(this));

        presenter.start();
        presenter.loadItems((List<RatingItem>) getIntent().getSerializableExtra(KEY_ITEMS));
    }

    private void initAdapter() {
        adapter = new SectionedList();
        adapter.register(RatingItem.class, new OrderRatingEditProvider(this, this));
        adapter.setItems(items);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
    }

    private void initTitle() {
        titleLayout
                .setTitle(getString(R.string.rating_add_title))
                .setBackClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Calls the overridden finish, so the back arrow also shows the leave
                        // confirmation.
                        finish();
                    }
                });
    }

    private void initSendButton() {
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The order id is read from the KEY_OID extra at click time, and only after
                // validation passes.
                if (validateRatings()) {
                    presenter.sendRatings(
                            OrderRatingEditActivity.this,
                            getIntent().getStringExtra(KEY_OID),
                            items);
                }
            }
        });
    }

    private boolean validateRatings() {
        // Pending sources are merged first so the checks see their latest content and images.
        syncPendingImages();
        if (!NetworkUtils.isNetworkConnected(this)) {
            showToast(R.string.network_error);
            return false;
        }

        for (RatingItem item : items) {
            // Content is trimmed before counting, and 5 to 500 characters are accepted. For
            // example, "  good " trims to 4 characters and is rejected. Null content is rejected
            // too, and the first failing item stops the loop.
            if (item.getContent() == null || item.getContent().trim().length() < 5) {
                showToast(R.string.rating_content_error);
                return false;
            }

            if (item.getContent() != null && item.getContent().trim().length() > 500) {
                showToast(R.string.rating_content_error_limit);
                return false;
            }

            // every picture has to be uploaded before sending
            for (String imageUrl : item.getImages()) {
                // A path that is not yet a URL means its upload has not finished, and the first
                // such image stops the send.
                if (!StringUtils.isUrl(imageUrl)) {
                    showToast(R.string.toast_pics_uploading);
                    clearPendingImages();
                    return false;
                }
            }
        }
        return true;
    }

    private void syncPendingImages() {
        for (ItemSource itemSource : pendingImages) {
            replaceItem(itemSource.getItem());
        }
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

    public void bindPresenter(RatingContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showItems(List<RatingItem> ratingItems) {
        hideLoading();
        // Scores are reset before the emptiness check, so even a list that is then ignored has its
        // scores set to 1.
        if (ratingItems != null) {
            resetItemScores(ratingItems);
        }
        // A null or empty result leaves the current items on screen instead of clearing them.
        if (items != null && adapter != null && ratingItems != null && !ratingItems.isEmpty()) {
            items.clear();
            items.addAll(ratingItems);
            adapter.notifyDataSetChanged();
        }
    }

    public void clearPendingImages() {
        if (items != null && adapter != null) {
            // Only the static list is emptied; items keep whatever was synced from it.
            pendingImages.clear();
            adapter.notifyDataSetChanged();
        }
    }

    public void replaceItem(RatingItem item) {
        for (int index = 0; index < items.size(); index++) {
            // Every entry with a matching id is replaced, not just the first, and a source whose
            // id is absent changes nothing.
            if (items.get(index).getId() == item.getId()) {
                items.set(index, item);
            }
        }
    }

    public void updateItemImages(RatingItem item, List<String> imagesPath) {
        for (int index = 0; index < items.size(); index++) {
            if (items.get(index).getId() == item.getId()) {
                items.get(index).setImages(imagesPath);
            }
        }
    }

    private void resetItemScores(List<RatingItem> ratingItems) {
        for (RatingItem item : ratingItems) {
            item.setScore(1);
        }
    }

    @Override
    public void appendItems(List<RatingItem> ratingItems) {
        // Unlike showItems, appended items keep their incoming scores.
        if (items != null && adapter != null && ratingItems != null && !ratingItems.isEmpty()) {
            items.addAll(ratingItems);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSendSuccess() {
        showToast(R.string.rating_send_success);
        // super.finish skips the confirmation dialog of the overridden finish.
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, leaving the current item's images unchanged.
        if (resultCode == RESULT_OK) {
            List<String> images;
            switch (requestCode) {
                // images picked
                case 257:
                    // The item's own list is reused when present and cleared before refilling, so
                    // the picked paths replace the earlier images rather than extend them. Pending
                    // sources are synced before the update so they cannot overwrite it afterward.
                    if (currentItem.getImages() != null) {
                        images = currentItem.getImages();
                    } else {
                        images = new ArrayList<>();
                    }
                    images.clear();
                    images.addAll(ImagePicker.getAllPaths(data));
                    syncPendingImages();
                    updateItemImages(currentItem, images);
                    clearPendingImages();
                    break;
                // images kept after preview
                case 258:
                    // The paths kept after preview likewise replace the item's list, but pending
                    // sources are not synced on this path.
                    if (currentItem.getImages() != null) {
                        images = currentItem.getImages();
                    } else {
                        images = new ArrayList<>();
                    }
                    images.clear();
                    images.addAll(ImagePreviewBuilder.getPaths(data));
                    updateItemImages(currentItem, images);
                    clearPendingImages();
                    break;
            }
        }
    }

    @Override
    public void finish() {
        // Only the confirm action calls superFinish to close the screen; dismissing the dialog
        // keeps the screen open.
        DialogUtils.showConfirmDialog(this,
                getString(R.string.rating_back_dialog_title),
                getString(R.string.rating_back_dialog_content),
                () -> superFinish(), null);
    }

    /**
     * Gives the dialog callback a way to reach the base finish and bypass this class's override.
     */
    void superFinish() {
        super.finish();
    }

    @Override
    public void onGuideLoaded(EvaluateGuide guide) {
        // Replaces the static guide list and refreshes the adapter when both the list and the
        // adapter exist.
        guideContents = guide.getContent();
        if (items != null && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setCurrentItem(RatingItem d) {
        this.currentItem = d;
    }
}
