/*
 * Shows one evaluation's pictures full-screen in a swipeable pager, with a "current/total"
 * indicator. The pictures come from the shared view model's listLiveData, and the starting index
 * comes from the fragment arguments. When the list arrives, the pager moves once to that index,
 * and the indicator is refreshed there and on each page change. Tapping a picture goes back.
 */
package cc.zenbefen.dongjia.tradeline.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.imageeditor.photoview.PhotoView;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.tradeline.R;
import cc.zenbefen.dongjia.tradeline.datamodel.MediaInfo;
import cc.zenbefen.dongjia.tradeline.viewmodel.OrderDetailViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EvaluateDetailImagePreviewFragment extends BaseFragment {
    
    private TextView indicatorView;
    private ViewPager viewPager;
    private List<MediaInfo> images = new ArrayList<>();
    private PreviewPagerAdapter pagerAdapter;
    private static final String KEY_POSITION = "position";
    /**
     * The index to open at, read from the arguments. It is set to -1 once applied, so later list
     * updates do not move the pager again.
     */
    private int pendingPosition;
    private OrderDetailViewModel viewModel;

    public static EvaluateDetailImagePreviewFragment newInstance(int position) {
        EvaluateDetailImagePreviewFragment fragment = new EvaluateDetailImagePreviewFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.trade_line_fragment_evaluate_detail_image_preview;
    }

    @Override
    protected void observeViewModel(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(OrderDetailViewModel.class);
        viewModel.listLiveData.observeNonNull(this, new NonNullObserver<List<MediaInfo>>() {
            @Override
            public void onValue(List<MediaInfo> mediaInfos) {
                images.clear();
                // The page list is replaced and notifyDataSetChanged rebuilds every page, because
                // getItemPosition returns POSITION_NONE.
                images.addAll(mediaInfos);
                pagerAdapter.notifyDataSetChanged();
    
                // Index 0 needs no move because the pager already starts there. An index at or
                // past the list size is ignored. For example, index 2 with three pictures moves to
                // page 2, and the indicator reads "3/3".
                if (pendingPosition > 0 && pendingPosition < images.size()) {
                    viewPager.setCurrentItem(pendingPosition, false);
                    pendingPosition = -1;
                }
    
                setIndicatorText(String.format(Locale.CHINA, "%d/%d", 
                        viewPager.getCurrentItem() + 1, 
                        images.size()));
            }
        });
    }

    @Override
    protected void setupViewModel(ViewModelProvider viewModelProvider) {

    }

    @Override
    protected void initViews(View view) {
        viewPager = view.findViewById(R.id.viewPager);
        indicatorView = view.findViewById(R.id.tvIndicator);
        
        pagerAdapter = new PreviewPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void bindListeners() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page indexes start at 0, so page 0 of 5 shows "1/5".
                setIndicatorText(String.format(Locale.CHINA, "%d/%d",
                        position + 1,
                        images.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setIndicatorText(String text) {
        indicatorView.setText(text);
    }

    @Override
    protected void readArguments(Bundle arguments) {
        if (arguments != null) {
            // A missing position key gives -1, which never passes the jump check, so the pager
            // stays on the first page.
            int position = arguments.getInt(KEY_POSITION, -1);
            pendingPosition = position;
        }
    }
    
    private class PreviewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view.equals(object);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Treating every page as changed makes the pager drop and re-create all its pages when
            // the list is replaced.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The whole page is clickable, so a tap anywhere on it closes the preview.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.trade_line_item_evaluate_detail_image_preview, container, false);
            view.setOnClickListener(this::onImageTap);
            PhotoView photoView = view.findViewById(R.id.ivDynamicPreview);
            String url = ImageUrlHelper.resolveUrl(images.get(position).getMediaUrl());
            ImageLoader.with(EvaluateDetailImagePreviewFragment.this)
                       .load(url)
                       .into(photoView);
            // The page view is added to the container and returned as its own key, which
            // isViewFromObject and destroyItem rely on.
            container.addView(view);
            return view;
        }

        private void onImageTap(View view) {
            goBack();
        }
    }
}
