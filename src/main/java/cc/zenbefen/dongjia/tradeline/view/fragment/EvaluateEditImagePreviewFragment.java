/*
 * Full-screen pager over the pictures of the draft shared through the activity-scoped
 * OrderItemsViewModel, with a title such as "2/5" and a delete button. Each emission of
 * itemsLiveData replaces the draft, rebuilds every page, applies the pending start page once and
 * refreshes the title. Deleting removes the current picture from the draft's list in place and
 * posts the draft back to the view model, so this observer and any other observer see the shorter
 * list. The page closes when the last picture is removed.
 */
package cc.zenbefen.dongjia.tradeline.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.tradeline.R;
import cc.zenbefen.dongjia.tradeline.datamodel.PublishDraft;
import cc.zenbefen.dongjia.tradeline.viewmodel.OrderItemsViewModel;

public class EvaluateEditImagePreviewFragment extends BaseFragment {
    private static final String POSITION_KEY = "position";

    /**
     * Draft taken from the latest view model emission; it stays null until the first one arrives,
     * and the adapter reports zero pages until then.
     */
    private PublishDraft mediaList;

    private OrderItemsViewModel viewModel;

    private ViewPager viewPager;
    private ImagePagerAdapter pagerAdapter;

    private TextView deleteButton;

    // Page to jump to once the pictures are loaded; -1 after it has been applied
    private int pendingPosition;

    /**
     * The start page is stored in the arguments under POSITION_KEY so that it survives recreation.
     */
    public static EvaluateEditImagePreviewFragment newInstance(int position) {
        EvaluateEditImagePreviewFragment fragment = new EvaluateEditImagePreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(POSITION_KEY, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void readState(Bundle saved) {
        super.readState(saved);
        if (saved != null) {
            pendingPosition = saved.getInt(POSITION_KEY);
        }
    }

    @Override
    protected void prepareViewModel(ViewModelProvider provider) {
    }

    @Override
    protected void observeViewModel(ViewModelProvider provider) {
        // Taken from the activity's scope, not from the provider parameter, so this fragment
        // shares one OrderItemsViewModel instance with the rest of the activity.
        viewModel = new ViewModelProvider(requireActivity()).get(OrderItemsViewModel.class);
        viewModel.itemsLiveData.observe(this, new NonNullObserver<OrderItemsViewModel.ItemsState>() {
            @Override
            public void onValue(OrderItemsViewModel.ItemsState value) {
                mediaList = value.draft;
                // The adapter is notified before setCurrentItem because ViewPager limits the
                // target page to the count the adapter last reported.
                pagerAdapter.notifyDataSetChanged();
                // Example with 5 pictures: a pending value of 3 jumps straight to the fourth page
                // and is then set to -1, so a later emission (such as one after a delete) does not
                // jump again. A value of 0 is skipped because the pager already starts there. A
                // value of 7 waits until a later list has more than 7 pictures.
                if (pendingPosition > 0 && pendingPosition < mediaList.getPictures().size()) {
                    viewPager.setCurrentItem(pendingPosition, false);
                    pendingPosition = -1;
                }
                // The title is one-based, so page index 2 of 5 pictures shows "3/5".
                setTitle((viewPager.getCurrentItem() + 1) + "/" + mediaList.getPictures().size());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.trade_line_fragment_evaluate_image_preview;
    }

    @Override
    protected void initViews(View inflate) {
        viewPager = inflate.findViewById(R.id.viewPager);
        deleteButton = inflate.findViewById(R.id.btnDelete);

        pagerAdapter = new ImagePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void bindListeners() {
        deleteButton.setOnClickListener(this::onDeleteClicked);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                setTitle((i + 1) + "/" + mediaList.getPictures().size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Removes the picture under the pager from the shared list, then posts the same draft so that
     * the observer above rebuilds the pages and the title. Example: with 3 pictures showing index
     * 2, the third picture is removed and the count becomes 2.
     */
    private void onDeleteClicked(View view) {
        int currentItem = viewPager.getCurrentItem();
        mediaList.getPictures().remove(currentItem);
        viewModel.postItems(mediaList, mediaList.getPictures());

        if (mediaList.getPictures().size() == 0) {
            closePage();
        }
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Returns zero before the first emission, so the pager can be attached in initViews
            // before any data exists.
            return mediaList == null ? 0 : mediaList.getPictures().size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // The object returned by instantiateItem is the page view itself, so a plain equality
            // check is enough.
            return view.equals(o);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {

            // The view is inflated without attaching it, because instantiateItem must add it to
            // the container itself (done below) and return it as the page key.
            View inflate = LayoutInflater
                    .from(getActivity())
                    .inflate(R.layout.trade_line_item_image_preview, container, false);

            ImageView ivDynamicPreview = inflate.findViewById(R.id.ivDynamicPreview);
            // Each page loads the picture's local path after ImageUrlHelper resolves it into a
            // loadable URL.
            String localPath = mediaList.getPictures().get(position).getLocalPath();
            String resolveUrl = ImageUrlHelper.resolveUrl(localPath);
            ImageLoader
                    .with(EvaluateEditImagePreviewFragment.this)
                    .load(resolveUrl)
                    .into(ivDynamicPreview);

            container.addView(inflate);
            return inflate;
        }

        // Forces every page to be rebuilt after notifyDataSetChanged()
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }



}
