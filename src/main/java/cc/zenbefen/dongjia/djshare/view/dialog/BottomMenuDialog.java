/*
 * Shows a bottom sheet with a title, a five-column grid of icon-and-label entries and a cancel
 * button, configured through chained setters. The constructor inflates the layout and wires the
 * grid and the button. setItems or addItem then fill the inner adapter, whose list starts null and
 * is the state the dialog and grid share. Tapping an entry goes to OnMenuItemListener, the cancel
 * button dismisses, and tapping elsewhere on the content cancels.
 */
package cc.zenbefen.dongjia.djshare.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.djshare.R;
import cc.zenbefen.dongjia.djshare.model.ApiResult;
import cc.zenbefen.dongjia.lib.util.DensityUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Bottom Sheet 菜单对话框
 */
public class BottomMenuDialog extends BaseBottomSheetDialog {

    private TextView cancelButton;
    /**
     * Used both as the grid's column count and by the item decoration to work out rows and
     * columns, so the two always agree.
     */
    private final int spanCount = 5;
    private View contentView;
    private TextView titleView;
    private GridLayoutManager layoutManager;
    private MenuAdapter adapter;
    private OnMenuItemListener menuListener;

    public static BottomMenuDialog create(Context context) {
        return new BottomMenuDialog(context);
    }

    public BottomMenuDialog(Context context) {
        super(context);
        // initViews must run first: it finds cancelButton, which setupCancelButton then uses.
        initViews();
        setupCancelButton();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //横屏情况下, 需要调整窗口大小
        final int orientation = getContext().getResources().getConfiguration().orientation;
        // In landscape the sheet becomes 375dp wide and sits at the end edge instead of spanning
        // the screen; its height still wraps the content.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setGravity(Gravity.END);
            getWindow().setLayout(DensityUtils.dpToPx(375), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void initViews() {
        setCancelable(true);
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.djshare_bottom_menu_dialog, null);
        setContentView(contentView);
        titleView = contentView.findViewById(R.id.tvTitle);
        RecyclerView recyclerView = contentView.findViewById(R.id.recycleView);
        cancelButton = contentView.findViewById(R.id.btnCancel);

        //处理横屏显示问题
        final int orientation = getContext().getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            contentView.findViewById(R.id.vExpand).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.vBottomSpace).setVisibility(View.VISIBLE);
        }

        //setupRecycleView
        adapter = new MenuAdapter();
        layoutManager = new GridLayoutManager(getContext(), spanCount);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                int position = parent.getChildAdapterPosition(view);
                // Compares this cell's row with the last item's row. With 7 items, (7 - 1) / 5 =
                // 1, so positions 5 and 6 get a 20dp bottom gap and positions 0 to 4 get 32dp.
                // While items is null the adapter has no children, so this never runs then.
                if (position / spanCount == (adapter.items.size() - 1) / spanCount) {
                    //最后一行
                    outRect.bottom = dpToPx(20);
                } else {
                    outRect.bottom = dpToPx(32);
                }
                //中间距离各分一半
                int horizontalSpace = dpToPx(2);
                int col = position % spanCount;
                // Splits the gap so that any two neighbours together leave exactly horizontalSpace
                // between them, with nothing at the outer edges. With 4 px and five columns,
                // column 0 gets left 0 and right 4, column 1 gets 0 and 3, and column 4 gets 3 and
                // 0. Integer division makes the shares uneven, but each neighbour sum stays 4.
                outRect.left = horizontalSpace * col / spanCount;
                outRect.right = horizontalSpace - horizontalSpace * (col + 1) / spanCount;
            }
        });
        recyclerView.setAdapter(adapter);
        // The behavior belongs to the bottom sheet container that setContentView placed
        // contentView in, so this lookup must come after setContentView.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) contentView.getParent());
        // The peek height is set on show rather than here, because the content has not been
        // measured during construction and getHeight would return 0.
        setOnShowListener((di) -> updatePeekHeight(behavior, di));

        setContentClickEnabled(true);
    }

    /**
     * Using the full content height as the peek height makes the sheet open showing the whole
     * menu.
     */
    private void updatePeekHeight(BottomSheetBehavior behavior, DialogInterface di) {
        //PeekHeight设置为内部高度
        behavior.setPeekHeight(contentView.getHeight());
    }

    private void setupCancelButton() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Rounds to the nearest pixel. At density 2.75, 20dp gives 55 + 0.5 = 55.5, cast to 55; 2dp
     * gives 5.5 + 0.5 = 6.
     */
    private int dpToPx(float dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private TextView labelView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.ivImage);
            labelView = itemView.findViewById(R.id.tvText);
        }
    }

    /**
     * Each ApiResult serves as a menu entry: code is the image resource id, message is the label,
     * and data is the key that indexOf compares.
     */
    private class MenuAdapter extends RecyclerView.Adapter {

        List<ApiResult> items;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItem((ItemViewHolder) holder, position);
        }

        public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.djshare_item_bottom_menu_dialog, parent, false);
            return new ItemViewHolder(itemView);
        }

        public void bindItem(ItemViewHolder holder, int position) {
            ApiResult item = items.get(position);
            holder.iconView.setImageResource(item.code);
            holder.labelView.setText(item.message);
            holder.itemView.setOnClickListener((v) -> this.onItemClick(item, v));
        }

        private void onItemClick(ApiResult item, View view) {
            if (menuListener != null) {
                menuListener.onItemClick(BottomMenuDialog.this, item);
            }
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }
    }


    public BottomMenuDialog setItems(List<ApiResult> items) {
        // Copies the list, so later changes to the caller's list do not reach the grid; a null
        // argument makes the ArrayList constructor throw.
        adapter.items = new ArrayList<>(items);
        adapter.notifyDataSetChanged();
        return this;
    }

    public BottomMenuDialog addItem(ApiResult menu) {
        if (adapter.items == null) {
            adapter.items = new ArrayList<>();
        }
        // The checks for a non-null data key that is not already present run only when Java
        // assertions are enabled; otherwise the item is added as is.
        assert menu.data != null;
        assert indexOf(menu.data) < 0;
        adapter.items.add(menu);
        adapter.notifyDataSetChanged();

        return this;
    }

    /**
     * Linear search by equals on each item's data. It returns -1 when there are no items or no
     * match, so every stored item needs non-null data.
     */
    public int indexOf(Object data) {
        if (adapter.items != null) {
            int size = adapter.items.size();
            for (int i = 0; i < size; i++) {
                if (adapter.items.get(i).data.equals(data)) {
                    return i;
                }
            }
        }

        return -1;
    }

    public BottomMenuDialog setContentClickEnabled(boolean enabled) {
        if (enabled) {
            contentView.setOnClickListener((v) -> this.onContentClick(v));
        } else {
            contentView.setOnClickListener(null);
        }

        return this;
    }

    /**
     * Unlike the cancel button's dismiss, cancel also fires the listener registered through
     * addCancelListener.
     */
    private void onContentClick(View v) {
        cancel();
    }

    public BottomMenuDialog showTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public BottomMenuDialog setDescription(String description) {
        return this;
    }

    public BottomMenuDialog addCancelListener(OnCancelListener onCancelListener) {
        super.setOnCancelListener(onCancelListener);
        return this;
    }

    public interface OnMenuItemListener {

        void onItemClick(Dialog dialog, ApiResult menu);

        void share(Dialog dialog, ApiResult menu, HashMap<String, Object> param);
    }

    public BottomMenuDialog setMenuListener(OnMenuItemListener menuListener) {
        this.menuListener = menuListener;
        return this;
    }
}
