/*
 * Shows the images under edit in a swipeable pager, with Crop and Done buttons built in code. The
 * list mirrors the images LiveData of an EditImageViewModel scoped to the activity. Each update
 * clears and refills the list and redraws every page. Crop stores the current image as the
 * selection and swaps in ImageCropFragment. Done turns each state into an ImageItem, returns them
 * all and finishes the activity.
 */
package cc.zenbefen.dongjia.lib.imageeditor.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.lib.imageeditor.callback.EditExtras;
import cc.zenbefen.dongjia.lib.imageeditor.callback.FragmentUtils;
import cc.zenbefen.dongjia.lib.imageeditor.model.EditImageState;
import cc.zenbefen.dongjia.lib.imageeditor.model.ImageItem;
import cc.zenbefen.dongjia.lib.imageeditor.viewmodel.EditImageViewModel;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片编辑首页：左右滑动查看待编辑的图片，可裁剪当前图片，完成后把结果返回给调用方。
 * <p>
 * Cropping opens ImageCropFragment in this fragment's container on the back stack; the crop
 * updates the shared EditImageViewModel, which this page shows when it comes back. Done returns
 * every image as a JSON ImageItem in {@link EditExtras#EXTRA_RESULT} with RESULT_OK.
 */
public class ImageEditFragment extends Fragment {

    private EditImageViewModel viewModel;

    private ViewPager viewPager;

    /**
     * Local copy of the view model's list and the adapter's only data source. The observer refills
     * it, and both buttons read it.
     */
    private final List<EditImageState> images = new ArrayList<>();

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A cropped image shows its saved crop file, which is kept in cropRatio; otherwise the
            // source path is shown.
            EditImageState image = images.get(position);
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(imageView)
                    .load(image.hasCropRatio() ? image.getCropRatio() : image.getPath())
                    .into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        // POSITION_NONE makes notifyDataSetChanged rebuild every page, so a page whose crop
        // changed reloads instead of keeping its old picture.
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);

        viewPager = new ViewPager(inflater.getContext());
        // ViewPager saves and restores its state by view id, and a view built in code has none
        // until it is given one.
        viewPager.setId(View.generateViewId());
        root.addView(viewPager, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout bar = new LinearLayout(inflater.getContext());
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.addView(createButton("裁剪", this::onCropClick), new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(createButton("完成", this::onDoneClick), new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        FrameLayout.LayoutParams barParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        root.addView(bar, barParams);
        return root;
    }

    private TextView createButton(String text, View.OnClickListener listener) {
        TextView button = new TextView(requireContext());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        // 16dp of padding in pixels: at a density of 2.0 this is 32 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(listener);
        return button;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager.setAdapter(adapter);
        // Scoped to the activity, not to this fragment, so every fragment of the activity that
        // asks for EditImageViewModel gets this same instance and its images.
        viewModel = new ViewModelProvider(requireActivity()).get(EditImageViewModel.class);
        // Tied to the view lifecycle, so the observer ends with the view and a new one is added
        // when the page is rebuilt. A null list empties the pager.
        viewModel.images.observe(getViewLifecycleOwner(), list -> {
            images.clear();
            if (list != null) {
                images.addAll(list);
            }
            adapter.notifyDataSetChanged();
        });
    }

    private void onCropClick(View v) {
        // With no images, get(getCurrentItem()) would fail, so the click is ignored.
        if (images.isEmpty()) {
            return;
        }
        viewModel.setSelectedImage(images.get(viewPager.getCurrentItem()));
        // Replaces the fragment in this fragment's own container (getId) and puts the step on the
        // back stack, so Back returns to this page.
        FragmentUtils.replaceFragment(getParentFragmentManager(), getId(), new ImageCropFragment(), true,
                "ImageCropFragment");
    }

    private void onDoneClick(View v) {
        ArrayList<String> result = new ArrayList<>();
        Gson gson = new Gson();
        for (EditImageState image : images) {
            ImageItem item = new ImageItem(image.getPath());
            // An image left uncropped is handed back as it is: its output is the source itself.
            item.setOutputPath(image.hasCropRatio() ? image.getCropRatio() : image.getPath());
            // Sizes come from the crop. For an image left uncropped they stay at the state's
            // default of 0.
            item.setWidth(image.getCropWidth());
            item.setHeight(image.getCropHeight());
            result.add(gson.toJson(item));
        }
        Activity activity = requireActivity();
        Intent data = new Intent();
        data.putStringArrayListExtra(EditExtras.EXTRA_RESULT, result);
        // The result is set before finish so the activity's starter receives it with RESULT_OK.
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
