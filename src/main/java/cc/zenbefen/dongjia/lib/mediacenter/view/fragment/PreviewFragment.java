/*
 * Previews the image entries of the shared MediaPickerViewModel in a pager, with a horizontal
 * strip of the selected entries below it. The fragment keeps local copies of both lists and
 * refreshes them by observing displayLiveData and selectedLiveData. The current pager page decides
 * which strip thumbnail shows its cover, and tapping a thumbnail moves the pager to that entry.
 * Completing returns the selection either directly or after the image editor. In both cases the
 * result is serialized with Gson under "SELECT_RESULT" and set on the host activity with code 51.
 */
package cc.zenbefen.dongjia.lib.mediacenter.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.lib.imageeditor.ImageEditBuilder;
import cc.zenbefen.dongjia.lib.imageeditor.model.ImageItem;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.mediacenter.R;
import cc.zenbefen.dongjia.lib.mediacenter.common.EmptyPageChangeListener;
import cc.zenbefen.dongjia.lib.mediacenter.common.MediaDiffIgnoreContent;
import cc.zenbefen.dongjia.lib.mediacenter.common.StringFormatter;
import cc.zenbefen.dongjia.lib.mediacenter.e.MediaPickerViewModel;
import cc.zenbefen.dongjia.lib.mediacenter.model.MediaEntity;
import cc.zenbefen.dongjia.lib.mediacenter.model.MediaItem;
import cc.zenbefen.dongjia.lib.mediacenter.widget.CountableButton;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 媒体预览界面
 */
@SuppressWarnings("deprecation")
public class PreviewFragment extends BaseFragment {

    // region View
    private RecyclerView recyclerView;
    private Button completeButton;
    private ViewPager viewPager;
    private CountableButton countableButton;
    // endregion

    // region Adapter
    private PreviewPagerAdapter pagerAdapter;
    private MediaAdapter mediaAdapter;
    // endregion

    // region Data
    private List<MediaEntity> visibleItems = new ArrayList<>();
    /**
     * Last selection list seen. It is the strip adapter's data and also the old side of each diff,
     * so it must change only after the diff has been dispatched.
     */
    private List<MediaEntity> selectedItems = new ArrayList<>();
    // endregion

    // region ViewModel
    private MediaPickerViewModel viewModel;
    // endregion

    private boolean initialized = false;

    @Override
    protected void initViewModel(ViewModelProvider vp) {
        super.initViewModel(vp);
        // The view model comes from the activity's provider rather than vp, so its state is shared
        // with everything else scoped to the same activity.
        viewModel = new ViewModelProvider(requireActivity()).get(MediaPickerViewModel.class);
    }

    @Override
    protected void bindData(ViewModelProvider vp) {
        pagerAdapter = new PreviewPagerAdapter();
        mediaAdapter = new MediaAdapter();

        viewModel.displayLiveData.observeNonNull(this, new NonNullObserver<List<MediaEntity>>() {
            @Override
            public void onValue(List<MediaEntity> mediaEntities) {
                updateVisibleItems(mediaEntities);
            }
        });
        viewModel.selectedLiveData.observeNonNull(this, new NonNullObserver<List<MediaEntity>>() {
            @Override
            public void onValue(List<MediaEntity> newItems) {
                updateSelectedItems(newItems);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.media_center_fragment_preview;
    }

    @Override
    protected void initViews(View parent) {
        viewPager = parent.findViewById(R.id.viewPager);
        recyclerView = parent.findViewById(R.id.recyclerView);
        countableButton = parent.findViewById(R.id.btnCountable);
        completeButton = parent.findViewById(R.id.btnComplete);
    }

    @Override
    protected void initViewEvents() {
        setTitle("预览");

        countableButton.setBorderColor(Color.parseColor("#999999"));
        countableButton.setEnableCheckedBorder(false);

        viewPager.setAdapter(pagerAdapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(mediaAdapter);

        viewPager.addOnPageChangeListener(new EmptyPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Log.e("onPageSelected", position + "");
                onPageChanged(position);
            }
        });

        countableButton.setOnClickListener(v -> PreviewFragment.this.toggleSelection(v));

        completeButton.setOnClickListener(v -> PreviewFragment.this.onCompleteClicked(v));
    }

    /**
     * Acts on the entity of the current pager page. A selected entity is deselected. Otherwise, in
     * single-select mode it goes to selectSingle. In multi-select mode it is added, unless the
     * view model reports the selection full; in that case a toast shows the maximum count instead.
     */
    private void toggleSelection(View view) {
        MediaEntity entity = visibleItems.get(viewPager.getCurrentItem());
        if (entity.isSelected()) {
            viewModel.deselectItem(entity);
        } else {
            if (viewModel.isSingleSelect()) {
                viewModel.selectSingle(entity);
            } else {
                if (viewModel.isSelectionFull()) {
                    Toast.makeText(getActivity(), StringFormatter.format("只能选%d张", viewModel.getMaxCount()), Toast.LENGTH_SHORT).show();
                } else {
                    viewModel.selectItem(entity);
                }
            }
        }
    }

    /**
     * With nothing selected the screen just finishes, without setting a result. With editing
     * enabled the selection goes through the image editor first. Otherwise each entity becomes a
     * MediaItem built with 4369 and its path, and it also carries the entity's width and height.
     */
    private void onCompleteClicked(View v) {
        if (viewModel.getSelectedCount() > 0) {
            if (viewModel.isEditEnabled()) {
                applyEdits(viewModel.getSelectedItems());
            } else {
                List<MediaItem> result = new ArrayList<>();
                for (MediaEntity entity : viewModel.getSelectedItems()) {
                    MediaItem item = new MediaItem(4369, entity.getPath());
                    item.setWidth(entity.getWidth());
                    item.setHeight(entity.getHeight());
                    result.add(item);
                }
                returnResult(result);
            }
        } else {
            finish();
        }
    }

    /**
     * Rebuilds the pager list from the image entities only, so pager positions index visibleItems
     * rather than the full display list. The button then mirrors the current page. It is checked
     * with the entity's one-based selection position (selection index 2 shows 3), or unchecked
     * when the page is not selected or there are no images.
     */
    private void updateVisibleItems(List<MediaEntity> items) {
        visibleItems.clear();
        for (MediaEntity entity : items) {
            if (entity.isImage()) {
                visibleItems.add(entity);
            }
        }
        pagerAdapter.notifyDataSetChanged();
        selectInitialPage();
        if (visibleItems.isEmpty()) {
            countableButton.uncheck();
            return;
        }
        MediaEntity entity = visibleItems.get(viewPager.getCurrentItem());
        if (entity.isSelected()) {
            countableButton.setChecked(viewModel.indexOfSelected(entity) + 1);
        } else {
            countableButton.uncheck();
        }
    }

    /**
     * Diffs the previous strip list against the new selection with MediaDiffIgnoreContent and
     * dispatches the changes to the strip adapter. Only then is the new list copied into
     * selectedItems. Doing it in this order matters, because that list is both the diff's old side
     * and the adapter's data.
     */
    private void updateSelectedItems(List<MediaEntity> newItems) {
        MediaDiffIgnoreContent callback = new MediaDiffIgnoreContent(selectedItems, newItems);
        DiffUtil.calculateDiff(callback).dispatchUpdatesTo(mediaAdapter);
        if (newItems.size() > 0) {
            recyclerView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            // For example, 3 selected with a maximum of 9 formats as 完成(3/9).
            completeButton.setText(StringFormatter.format("完成(%d/%d)", newItems.size(), viewModel.getMaxCount()));
            // Going from 2 to 3 selected scrolls the strip to position 2. Removals leave the
            // scroll position alone.
            if (newItems.size() > selectedItems.size()) {
                // 长度大于曾经，那么就插入了新的Item
                recyclerView.smoothScrollToPosition(newItems.size() - 1);
            }
        } else {
            completeButton.setText("完成");
            recyclerView.setBackgroundColor(Color.parseColor("#DEE4E9"));
        }
        selectedItems.clear();
        selectedItems.addAll(newItems);
        selectInitialPage();
    }

    /**
     * Takes effect only once: the first call, from either observer, moves the pager to the view
     * model's current item. It falls back to page 0 when there is no current item or it is not
     * among the images. Later calls return at once, so the user's paging is not overridden.
     */
    private void selectInitialPage() {
        if (initialized) {
            return;
        }
        MediaEntity initialItem = viewModel.getCurrentItem();
        if (initialItem == null) {
            viewPager.setCurrentItem(0);
        } else {
            int index = visibleItems.indexOf(initialItem);
            if (index > 0) {
                viewPager.setCurrentItem(index);
            } else {
                viewPager.setCurrentItem(0);
            }
        }
        initialized = true;
    }

    /**
     * Wraps each selected path in an ImageItem. If a pre-selected MediaItem has the same path, its
     * compressed path becomes the output path, and when several match, the last one wins. A forced
     * crop ratio is set only when the view model has one. The editor's result list then goes to
     * onEditsApplied.
     */
    private void applyEdits(List<MediaEntity> items) {
        List<ImageItem> images = new ArrayList<>();
        for (MediaEntity entity : items) {
            String path = entity.getPath();
            ImageItem image = new ImageItem(path);
            List<MediaItem> preSelected = viewModel.getPreSelectedMedia();
            for (MediaItem item : preSelected) {
                if (path.equals(item.getPath())) {
                    image.setOutputPath(item.getCompressedPath());
                }
            }
            images.add(image);
        }

        ImageEditBuilder builder = ImageEditBuilder.from(getHostActivity());

        if (viewModel.hasForceCropRatio()) {
            builder.setForceRatio(viewModel.getForceCropRatio());
        }

        builder.setEditImages(images).setCallback(list -> onEditsApplied(list)).start();
    }

    /**
     * Converts each edited ImageItem back into a MediaItem built with 4369 and the image path. The
     * item keeps the editor's output path as its compressed path, along with its width and height,
     * and the list is returned like the unedited branch.
     */
    private void onEditsApplied(List list) {
        List<MediaItem> items = new ArrayList<>();
        for (ImageItem edit : (List<ImageItem>) list) {
            MediaItem result = new MediaItem(4369, edit.getPath());
            result.setCompressedPath(edit.getOutputPath());
            result.setWidth(edit.getWidth());
            result.setHeight(edit.getHeight());
            items.add(result);
        }
        returnResult(items);
    }

    /**
     * Animates only to a neighbouring page (page 4 to 5). Longer moves, such as 4 to 9, jump
     * without animation, and so does the same page. An entity that is not among the images is
     * ignored.
     */
    private void scrollToItem(MediaEntity entity) {
        int target = visibleItems.indexOf(entity);
        int now = viewPager.getCurrentItem();
        if (target >= 0) {
            if (Math.abs(now - target) == 1) {
                viewPager.setCurrentItem(target, true);
            } else {
                viewPager.setCurrentItem(target, false);
            }
        }
    }

    /**
     * Runs on each page change. The strip scrolls to the page's entity if it is selected. The
     * button shows that entity's one-based selection position or unchecks. All thumbnails then
     * rebind their covers, so that only the one matching the new page shows it.
     */
    public void onPageChanged(int position) {
        MediaEntity entity = visibleItems.get(position);
        int select = selectedItems.indexOf(entity);
        if (select >= 0) {
            recyclerView.smoothScrollToPosition(select);
        }
        // 更新选中部分
        if (entity.isSelected()) {
            countableButton.setChecked(select + 1);
        } else {
            countableButton.uncheck();
        }

        refreshCovers();
    }

    /**
     * The "updateCoverOnly" payload makes the thumbnails rebind just their cover view, without
     * reloading the image or resetting the click listener.
     */
    public void refreshCovers() {
        if (selectedItems.size() > 0) {
            mediaAdapter.notifyItemRangeChanged(0, selectedItems.size(), "updateCoverOnly");
        }
    }

    /**
     * Items are written under the same "SELECT_RESULT" key, and set with the same result code 51,
     * that MediaCenterFragment accepts. The screen finishes afterwards.
     */
    private void returnResult(List<MediaItem> items) {
        ArrayList<String> mediaJsons = new ArrayList<>();
        for(MediaItem item : items){
            mediaJsons.add(new Gson().toJson(item));
        }
        Intent returnData = new Intent();
        returnData.putExtra("SELECT_RESULT", mediaJsons);
        getHostActivity().setResult(51, returnData);
        finish();
    }

    /**
     * Each page is one inflated ImageView loaded by Glide from the entity path. The view itself
     * serves as the page key, which is why isViewFromObject compares by equality and destroyItem
     * removes that view.
     */
    class PreviewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return visibleItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MediaEntity entity = visibleItems.get(position);
            ImageView imageView = (ImageView) LayoutInflater.from(container.getContext()).inflate(R.layout.media_center_item_preview, container, false);
            Glide.with(PreviewFragment.this).load(entity.getPath()).into(imageView);
            container.addView(imageView);
            return imageView;
        }
    }

    /**
     * Backs the strip with selectedItems. A bind with an empty payload list does a full bind,
     * while a first payload of "updateCoverOnly" refreshes only the cover.
     */
    class MediaAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindMediaHolder((MediaViewHolder) holder, position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
            bindMediaHolderWithPayload((MediaViewHolder) holder, position, payloads);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createMediaHolder(parent, viewType);
        }

        public MediaViewHolder createMediaHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_center_item_preview_media, parent, false);
            return new MediaViewHolder(itemView);
        }

        public void bindMediaHolder(MediaViewHolder holder, int position) {
            holder.bind(selectedItems.get(position), false);
        }

        public void bindMediaHolderWithPayload(MediaViewHolder holder, int position, List<Object> payloads) {
            super.onBindViewHolder(holder, position, payloads);
            if (payloads.isEmpty()) {
                bindMediaHolder(holder, position);
            } else {
                // 只更新部分数据
                if (((String) payloads.get(0)).equals("updateCoverOnly")) {
                    holder.bind(selectedItems.get(position), true);
                }
            }
        }

        @Override
        public int getItemCount() {
            return selectedItems.size();
        }
    }

    class MediaViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        View coverView;

        MediaViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ivMedia);
            coverView = itemView.findViewById(R.id.cover);
        }

        /**
         * The cover is visible only on the thumbnail whose entity equals the entity of the current
         * pager page. A cover-only bind stops at that point; a full bind also loads the image and
         * makes a tap scroll the pager to this entity.
         */
        void bind(MediaEntity entity, boolean coverOnly) {
            if (entity.equals(visibleItems.get(viewPager.getCurrentItem()))) {
                coverView.setVisibility(View.VISIBLE);
            } else {
                coverView.setVisibility(View.INVISIBLE);
            }
            if (coverOnly) {
                return;
            }
            Glide.with(PreviewFragment.this).load(entity.getPath()).into(imageView);
            imageView.setOnClickListener(view -> onItemClick(entity, view));
        }

        private void onItemClick(MediaEntity entity, View view) {
            scrollToItem(entity);
        }
    }
}
