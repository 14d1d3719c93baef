/*
 * Bottom sheet that lets the user pick one number from a grid and confirm the choice. The
 * constructor chooses a landscape or portrait layout, binds the close button, confirm button and
 * RecyclerView, and then creates a PaddleAdapter with a grid layout manager. setItems writes into
 * that adapter, so it only works after construction. The adapter holds both the options and the
 * selected position, and the confirm handler reads them to pass the position and the chosen
 * entry's number to OnConfirmListener.
 */
package cc.zenbefen.dongjia.scene.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseBottomSheetDialog;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.NumberSelection;
import cc.zenbefen.dongjia.scene.utils.SelectableItemUtils;
import cc.zenbefen.dongjia.scene.view.adapter.PaddleAdapter;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.List;

/**
 * 匿名用户
 */

public class PaddleDialog extends BaseBottomSheetDialog {

    private RecyclerView recyclerView;
    private Button confirmButton;
    private ImageView closeView;

    private PaddleAdapter adapter;

    private OnConfirmListener listener;

    private boolean isHorizontal; // 是否为横屏

    public PaddleDialog(@NonNull Context context, boolean isHorizontal) {
        super(context);

        this.isHorizontal = isHorizontal;

        // In landscape the window goes fullscreen with no title, and the sheet is forced open at
        // full screen height.
        if (isHorizontal) {
            Window mWindow = getWindow();
            if (mWindow != null) {
                // requestFeature must be called before any content is added, which is why the
                // window is configured before setContentView.
                mWindow.requestFeature(Window.FEATURE_NO_TITLE);
                WindowManager.LayoutParams layoutParams = mWindow.getAttributes();
                layoutParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                mWindow.setAttributes(layoutParams);
            }


            // The view is inflated with no parent, so it has no layout params until setContentView
            // attaches it; the null check guards the height change.
            View view = LayoutInflater.from(context).inflate(R.layout.scene_layout_dialog_anonymous_paddle_horizontal, null);
            setContentView(view);

            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                params.height = ScreenUtil.getScreenHeight();
                view.setLayoutParams(params);
            }

            if (view.getParent() != null) {
                // The sheet container is the view's parent; expanding it, setting the peek height
                // to zero and skipping the collapsed state keep the sheet either fully open or
                // closed.
                BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.setPeekHeight(0);
                behavior.setSkipCollapsed(true);
            }

        } else {
            setContentView(R.layout.scene_layout_dialog_anonymous_paddle);
        }

        // bindViews must run first, because setupRecycler dereferences the close view, confirm
        // button and recycler it finds.
        bindViews();
        setupRecycler();
    }

    public void setConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public void setItems(List<NumberSelection> items) {
        // The selected index is set from the incoming list before the options are swapped, and one
        // full refresh then redraws every cell.
        adapter.setSelectedPosition(SelectableItemUtils.indexOfSelected(items));
        adapter.setOptions(items);
        adapter.notifyDataSetChanged();
    }

    public List<NumberSelection> getItems() {
        return adapter.getOptions();
    }

    private void bindViews() {
        closeView = findViewById(R.id.iv_close);
        confirmButton = findViewById(R.id.btn_confirm);
        recyclerView = findViewById(R.id.recycler_view);

        if (recyclerView != null) {
            // Drops the default item animator, so cells redraw without change animations.
            recyclerView.setItemAnimator(null);
        }
    }

    private void onCloseClick(View view) {
        cancel();
    }

    private void setupRecycler() {
        closeView.setOnClickListener(this::onCloseClick);
        confirmButton.setOnClickListener(this::onConfirmClick2);
        adapter = new PaddleAdapter(isHorizontal);
        recyclerView.setAdapter(adapter);

        // Landscape uses 2 columns with 31dp side and 25dp top padding; portrait uses 3 columns
        // with 7.5dp side padding and no top padding.
        int spanCount;

        if (isHorizontal) { // 横屏样式
            spanCount = 2;
            recyclerView.setPadding(DensityUtils.dpToPx(31f), DensityUtils.dpToPx(25f), DensityUtils.dpToPx(31f), 0);
        } else {
            spanCount = 3;
            recyclerView.setPadding(DensityUtils.dpToPx(7.5f), 0, DensityUtils.dpToPx(7.5f), 0);
        }

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
    }

    private void onConfirmClick2(View view) {
        // 如果数据为空
        if (EmptyUtils.isEmpty3(adapter.getOptions())) {
            // With nothing to choose, the sheet just closes, so the get(selectedPosition) below is
            // never reached on an empty list.
            dismiss();
            return;
        }

        if (listener != null) {
            // The selected position must be a valid index into the options, for example 0 for the
            // first entry. The sheet stays open here, so closing it after a confirm is up to the
            // listener.
            listener.onConfirmClick(adapter.getSelectedPosition(), adapter.getOptions().get(adapter.getSelectedPosition()).getNumber());
        }
    }

    public interface OnConfirmListener {

        /**
         * displayId receives the getNumber() value of the chosen NumberSelection.
         */
        void onConfirmClick(int position, String displayId);
    }
}
