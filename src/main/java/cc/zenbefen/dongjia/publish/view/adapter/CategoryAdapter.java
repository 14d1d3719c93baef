/*
 * Shows a list of categories in which one row can be selected. In expandable mode the selected row
 * also lays out its subcategories in a two-column grid. setCategories loads the list and clears
 * the selection. A tap on a row moves selectedPosition, redraws the old and new rows and reports
 * the selected category to the listener, while a tap in the grid reports a subcategory. In
 * expandable mode a second tap on the open row collapses it and reports nothing.
 */
package cc.zenbefen.dongjia.publish.view.adapter;

import android.content.Context;
import android.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.publish.listener.CategoryListener;
import cc.zenbefen.dongjia.publish.model.data.Category;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Taken from the parent in onCreateViewHolder and used to read colors and dimensions and to
     * build grid cells.
     */
    private Context context;
    private List<Category> categories = new ArrayList<>();

    private CategoryListener listener;

    /**
     * Index of the selected row, or -1 for none; setCategories resets it and the row click handler
     * moves it.
     */
    private int selectedPosition = -1;

    /**
     * Read by bindItem and onClick; the setter does not refresh rows, so rows already bound keep
     * their look until they are rebound.
     */
    private boolean expandable;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();

        ViewGroup layout = (ViewGroup)LayoutInflater.from(context).inflate(R.layout.item_goods_category, parent, false);
        CategoryViewHolder viewHolder = new CategoryViewHolder(layout);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Category category = categories.get(position);
        if (holder instanceof CategoryViewHolder) {
            ((CategoryViewHolder)holder).bindItem(position, category);
        }
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }

    public void setListener(CategoryListener listener) {
        this.listener = listener;
    }

    /**
     * A null list is ignored and leaves the rows and selection as they were; otherwise the list is
     * copied and the selection cleared.
     */
    public void setCategories(List<Category> categories) {
        if (categories != null) {
            this.selectedPosition = -1;

            this.categories.clear();
            this.categories.addAll(categories);

            notifyDataSetChanged();
        }
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.layout_item)
        LinearLayout layoutItem;

        @Bind(R.id.tv_title)
        TextView tvTitle;

        @Bind(R.id.grid_layout)
        GridLayout gridLayout;

        public CategoryViewHolder(ViewGroup v) {
            super(v);
            ButterKnife.bind(this, v);
            v.setOnClickListener(this);

            // Two columns, matching the column specs built in populateChildren.
            gridLayout.setColumnCount(2);
        }

        /**
         * The background is transparent for every row in expandable mode and for the selected row
         * otherwise, and white for the rest; only the selected row gets the highlight title color.
         * The grid is filled only for the selected row when expandable, and it is emptied and
         * hidden for every other row so recycled holders lose old children.
         */
        public void bindItem(int position, Category category) {
            layoutItem.setBackgroundColor(expandable || position == selectedPosition ? context.getResources().getColor(R.color.transparent) : context.getResources().getColor(R.color.white));
            tvTitle.setText(category.getName());
            tvTitle.setTextColor(position == selectedPosition ? context.getResources().getColor(R.color.category_list_item_select_color) : context.getResources().getColor(R.color.secondary_black));

            if (expandable && position == selectedPosition) {
                final List<Category> subCategories = category.getChildren();
                populateChildren(gridLayout, subCategories);
            } else {
                hideChildren(gridLayout);
            }
        }

        public void populateChildren(GridLayout gridLayout, List<Category> subCategories) {
            // With null or empty children the grid is cleared and hidden.
            if (subCategories != null && !subCategories.isEmpty()) {
                // Old cells are removed first so that rebinding does not stack duplicates.
                gridLayout.removeAllViews();
                gridLayout.setVisibility(View.VISIBLE);

                for (int i = 0; i < subCategories.size(); i++) {
                    final Category category = subCategories.get(i);

                    TextView subItem = new TextView(context);
                    subItem.setBackgroundResource(R.drawable.shape_rect_grey_fill_white);
                    subItem.setText(category.getName());
                    subItem.setTextColor(context.getResources().getColor(R.color.secondary_black));
                    subItem.setTextSize(12);
                    subItem.setGravity(Gravity.CENTER);
                    subItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // Subcategory taps go straight to the listener and leave
                            // selectedPosition unchanged.
                            if (listener != null) {
                                listener.onSubCategoryClick(category);
                            }
                        }
                    });

                    // 两列等宽排布
                    GridLayout.LayoutParams gridLayoutParams = new GridLayout.LayoutParams(GridLayout.spec(i / 2, 1.0f), GridLayout.spec(i % 2, 1.0f));
                    gridLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    gridLayoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.dp_30);
                    // Cell i sits at row i / 2 and column i % 2, each spec with weight 1 so the
                    // two columns share the width. Example: i = 3 goes to row 1, column 1 and gets
                    // both the top margin (second row onward) and the left margin (right column).
                    if (i >= 2) {
                        gridLayoutParams.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp_10);
                    }
                    if (i % 2 == 1) {
                        gridLayoutParams.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp_10);
                    }

                    gridLayout.addView(subItem, gridLayoutParams);
                }
            } else {
                hideChildren(gridLayout);
            }
        }

        private void hideChildren(GridLayout gridLayout) {
            gridLayout.removeAllViews();
            gridLayout.setVisibility(View.GONE);
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Tapping the selected row collapses it only in expandable mode; otherwise the
            // selection stays and the listener is told again below.
            if (selectedPosition == getLayoutPosition()) {
                if (expandable) {
                    selectedPosition = -1;
                    notifyItemChanged(getLayoutPosition());
                }
            } else {
                // The previous and new rows are both redrawn so the old one loses its highlight
                // and grid; previousPosition is -1 when nothing was selected before.
                int previousPosition = selectedPosition;
                selectedPosition = getLayoutPosition();
                notifyItemChanged(previousPosition);
                notifyItemChanged(selectedPosition);
            }

            // After a collapse selectedPosition is -1, so no category is reported.
            if (listener != null && selectedPosition >= 0) {
                Category category = categories.get(selectedPosition);
                listener.onCategoryClick(category);
            }
        }
    }
}
