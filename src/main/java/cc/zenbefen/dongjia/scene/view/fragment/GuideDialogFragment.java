/*
 * Shows a full-screen, undimmed guide overlay whose layout id is supplied by the caller. The root
 * view's ImageView children act as steps: each tap hides the current image and shows the next one,
 * and the tap after the last image closes the dialog. Separately, an activity-scoped
 * AddressListViewModel emits offsets through its selected-index LiveData, and these move a
 * vertical guideline, but only on screens with a notch. From API 28 the window is allowed to draw
 * into the display cutout on the short edges, so content lined up to that guideline can sit beside
 * the notch.
 */
package cc.zenbefen.dongjia.scene.view.fragment;

import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.base.BaseLiveDialogFragment;
import cc.zenbefen.dongjia.scene.viewmodel.AddressListViewModel;

import java.util.ArrayList;
import java.util.List;

public class GuideDialogFragment extends BaseLiveDialogFragment {
    /**
     * Read from the "resId" argument, or -1 when that argument is absent. getLayoutId returns it,
     * so initArguments must run before the layout is inflated.
     */
    private int layoutResId;
    private AddressListViewModel viewModel;
    private DisplayMetrics displayMetrics = new DisplayMetrics();
    private List<ImageView> guideImages = new ArrayList<>();

    /**
     * Index into guideImages of the step being shown. It only moves forward, one step per tap.
     */
    private int currentIndex;
    private Guideline cutoutGuideline;

    /**
     * Puts the layout id into the arguments and applies the dialog style. Creating the fragment
     * any other way leaves no layout id to inflate.
     */
    public static GuideDialogFragment newInstance(int resId) {
        GuideDialogFragment dialogFragment = new GuideDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("resId", resId);
        dialogFragment.setArguments(bundle);
        dialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.scene_dialog_auction_live_offer);
        return dialogFragment;
    }

    @Override
    protected void initArguments(Bundle arguments) {
        if (arguments != null) {
            layoutResId = arguments.getInt("resId", -1);
        }
    }

    @Override
    protected void initActivityViewModel(ViewModelProvider activityModelProvider) {
        super.initActivityViewModel(activityModelProvider);
        viewModel = activityModelProvider.get(AddressListViewModel.class);
        // The observer is bound to this fragment's lifecycle. Each emitted value is used as a
        // pixel begin offset for the cutout guideline.
        viewModel.getSelectedIndexLiveData().observe(this, this::onGuideBeginChanged);
    }

    private void onGuideBeginChanged(Integer offset) {
        applyGuideBegin(offset);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return layoutResId;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected float getDimAmount() {
        // A dim amount of zero leaves the screen behind the overlay fully visible.
        return 0;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // layoutInDisplayCutoutMode exists only from API 28. SHORT_EDGES lets the window extend
        // into the cutout area, which is why the guideline offset matters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (getDialog() != null && getDialog().getWindow() != null) {
                Window window = getDialog().getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(params);
            }
        }
    }

    @Override
    protected void initViews(View container) {
        // This can be null if the layout has no view with this id; applyGuideBegin checks for
        // that.
        cutoutGuideline = container.findViewById(R.id.guide_cutout_vertical);

        // Only direct children of the root are scanned, and their order in the layout sets the
        // step order. The cast assumes the root view is a ViewGroup.
        ViewGroup viewGroup = (ViewGroup) container;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (!(child instanceof ImageView)) {
                continue;
            }
            ImageView guideImage = (ImageView) child;
            guideImages.add(guideImage);
        }

        // With no images, nothing is shown and currentIndex stays 0. The first tap then closes the
        // dialog, because 0 < 0 - 1 is false.
        if (!guideImages.isEmpty()) {
            currentIndex = 0;
            refreshGuideImages();
        }
    }

    @Override
    protected void initData() {
        if (getView() != null) {
            // The listener is on the root view, so tapping anywhere on the overlay advances the
            // guide.
            getView().setOnClickListener(this::onGuideClicked);
        }
    }

    private void onGuideClicked(View guide) {
        // With three images, the first tap moves 0 to 1, the second moves 1 to 2, and the third
        // tap closes the dialog.
        if (currentIndex < guideImages.size() - 1) {
            currentIndex++;
            refreshGuideImages();
        } else {
            dismiss();
        }
    }


    private void applyGuideBegin(int guideBegin) {
        // Zero or negative offsets leave the guideline where it is. A positive offset such as 80
        // puts the guideline 80 px from the start on a notched screen and resets it to 0
        // otherwise.
        if (guideBegin > 0) {
            if (cutoutGuideline != null) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) cutoutGuideline.getLayoutParams();
                if (ScreenUtil.hasNotch()) {
                    params.guideBegin = guideBegin;
                } else {
                    params.guideBegin = 0;
                }
                // Setting the params again makes the guideline's new position take effect in
                // layout.
                cutoutGuideline.setLayoutParams(params);
            }
        }
    }

    /**
     * Only the image just before currentIndex is hidden, which works because steps advance one at
     * a time. Later images keep whatever visibility the layout gives them.
     */
    private void refreshGuideImages() {
        if (currentIndex > 0) {
            guideImages.get(currentIndex - 1).setVisibility(View.GONE);
        }

        guideImages.get(currentIndex).setVisibility(View.VISIBLE);

    }
}
