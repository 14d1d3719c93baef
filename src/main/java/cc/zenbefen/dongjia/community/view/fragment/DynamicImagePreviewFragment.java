/*
 * Shows the images and videos chosen for a draft being published as swipeable pages, with a
 * counter title and a delete button. The fragment gets PublishDraftViewModel in
 * initActivityViewModel and reads its previewLiveData. Each delivery replaces previewItems,
 * reloads the pager, jumps once to the requested start position and updates the title. Deletion is
 * handed to the view model by the current item's image or video path, and the pager shows the
 * change once the next list arrives.
 */
package cc.zenbefen.dongjia.community.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.DynamicPreviewResourceModel;
import cc.zenbefen.dongjia.community.viewmodel.PublishDraftViewModel;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态图片预览页面
 */
public class DynamicImagePreviewFragment extends BaseFragment {

    /**
     * Bundle key for the start page, used both by newInstance's arguments and by restoreState.
     */
    private static final String KEY_POSITION = "position";

    private ViewPager viewPager;
    private PreviewPagerAdapter adapter;
    private TextView deleteButton;

    private List<DynamicPreviewResourceModel> previewItems = new ArrayList<>();
    private PublishDraftViewModel viewModel;

    /**
     * Page to jump to once data arrives; -1 means none or already applied.
     */
    private int pendingPosition;

    public static DynamicImagePreviewFragment newInstance(int position) {
        DynamicImagePreviewFragment fragment = new DynamicImagePreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void restoreState(Bundle savedState) {
        super.restoreState(savedState);
        if (savedState != null) {
            // Defaults to -1 when the saved bundle lacks the key, so no jump is made.
            pendingPosition = savedState.getInt(KEY_POSITION, -1);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.community_fragment_dynamic_image_preview;
    }

    @Override
    protected void initActivityViewModel(ViewModelProvider viewModelProvider) {
        super.initActivityViewModel(viewModelProvider);

        // observeData dereferences viewModel, so this assignment has to happen before it.
        viewModel = viewModelProvider.get(PublishDraftViewModel.class);
    }

    @Override
    protected void observeData(ViewModelProvider viewModelProvider) {
        viewModel.previewLiveData.observeNonNull(this, new NonNullObserver<List<DynamicPreviewResourceModel>>() {
            @Override
            public void onValue(@NonNull List<DynamicPreviewResourceModel> dynamicPreviewResourceModels) {
                previewItems.clear();
                previewItems.addAll(dynamicPreviewResourceModels);
                adapter.notifyDataSetChanged();

                // Position 0 needs no jump because the pager already starts there, and after one
                // jump the value is cleared so later list updates keep the user's page. For
                // example, a pending 2 with 4 items jumps to the third page and the title becomes
                // 3/4.
                if (pendingPosition > 0 && pendingPosition < previewItems.size()) {
                    viewPager.setCurrentItem(pendingPosition, false);
                    pendingPosition = -1;
                }

                setTitle((viewPager.getCurrentItem() + 1) + "/" + previewItems.size());
            }
        });
    }

    @Override
    protected void initView(View view) {
        deleteButton = view.findViewById(R.id.btnDelete);
        viewPager = view.findViewById(R.id.viewPager);

        adapter = new PreviewPagerAdapter();
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void bindListeners() {
        deleteButton.setOnClickListener((v) -> onDeleteClick(v));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                setTitle((position + 1) + "/" + previewItems.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void onDeleteClick(View v) {

        // When the view model reports related items, the last remaining image or video can't be
        // removed, and a toast says at least one is required; otherwise any item, including the
        // last, may be removed.
        if (viewModel.hasRelatedItems()) {
            if (previewItems.size() <= 1) {
                Toast.makeText(getContext(), "请至少配1张图或1段视频哦~", Toast.LENGTH_SHORT).show();
            } else {
                DynamicPreviewResourceModel previewResourceModel = previewItems.get(viewPager.getCurrentItem());
                // Type 0 entries are keyed by image path and every other type by video path.
                if (previewResourceModel.getType() == 0) {
                    viewModel.removePreview(previewResourceModel.getImagePath());
                } else {
                    viewModel.removePreview(previewResourceModel.getVideoPath());
                }
            }
        } else {
            DynamicPreviewResourceModel previewResourceModel = previewItems.get(viewPager.getCurrentItem());
            if (previewResourceModel.getType() == 0) {
                viewModel.removePreview(previewResourceModel.getImagePath());
            } else {
                viewModel.removePreview(previewResourceModel.getVideoPath());
            }
            // Closes the preview when the list held here is empty.
            if (previewItems.size() == 0) {
                finish();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds one page per preview item from the shared previewItems list.
     */
    private class PreviewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return previewItems.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view.equals(object);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View result = LayoutInflater.from(getActivity()).inflate(R.layout.community_item_pager_image, container, false);

            ImageView imageView = result.findViewById(R.id.ivDynamicPreview);

            DynamicPreviewResourceModel previewImageModel = previewItems.get(position);
            // Only type 0 entries get an image loaded; pages for other types keep an empty
            // ImageView.
            if (previewImageModel.getType() == 0) {
                String imagePath = ImageUrlHelper.resolveUrl(previewImageModel.getImagePath());
                ImageLoader.with(DynamicImagePreviewFragment.this)
                        .load(imagePath)
                        .into(imageView);
            }


            container.addView(result);

            return result;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Returning POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged,
            // so removed entries leave the pager instead of keeping stale pages.
            return POSITION_NONE;
        }

    }
}
