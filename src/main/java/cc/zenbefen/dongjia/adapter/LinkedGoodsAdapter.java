/*
 * Pages through Goods in a RecyclerView of CheckBoxes and keeps the checked ones in selectedGoods,
 * a list the caller owns and reads back through getSelectedGoods. Loading starts with clearData or
 * resetData, then setData for page 1 and addData for each later page. page counts the pages
 * loaded, and hasMore says whether to ask for another. showEmpty replaces the rows with a single
 * text row, marked by view type 0.
 */
package cc.zenbefen.dongjia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.user.datamodel.Goods;

import java.util.ArrayList;
import java.util.List;

/**
 * The craftsman's goods to link to a post, one checkable row each. Goods linked before start out
 * checked; the checked ones are the result. Pages are counted from 1 (0: nothing loaded, so no
 * next page).
 */
public class LinkedGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<Goods> linkedGoods;
    private final ArrayList<Goods> selectedGoods;
    private final List<Goods> goods = new ArrayList<>();
    private int page;
    private boolean hasMore;
    private boolean empty;

    public LinkedGoodsAdapter(Context context, List<Goods> linkedGoods, ArrayList<Goods> selectedGoods) {
        this.context = context;
        this.linkedGoods = linkedGoods;
        this.selectedGoods = selectedGoods;
        resetData();
    }

    public ArrayList<Goods> getSelectedGoods() {
        return selectedGoods;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public int getPage() {
        return page;
    }

    /**
     * Back to the whole list: nothing loaded, the goods linked before checked again.
     */
    public void resetData() {
        clearData();
        // Cleared and refilled in place, because the caller holds this same list object.
        selectedGoods.clear();
        selectedGoods.addAll(linkedGoods);
    }

    public void clearData() {
        goods.clear();
        page = 0;
        hasMore = false;
        empty = false;
        notifyDataSetChanged();
    }

    public void setData(List<Goods> data) {
        goods.clear();
        goods.addAll(data);
        page = 1;
        hasMore = true;
        empty = false;
        notifyDataSetChanged();
    }

    public void addData(List<Goods> data) {
        // An empty page ends paging without changing page or the rows, and sends no notification.
        if (StringUtils.isEmpty(data)) {
            hasMore = false;
            return;
        }
        goods.addAll(data);
        // page follows the pages loaded: it is 1 after setData and 3 after two non-empty addData
        // calls.
        page++;
        notifyDataSetChanged();
    }

    public void showEmpty() {
        goods.clear();
        hasMore = false;
        empty = true;
        notifyDataSetChanged();
    }

    private boolean isSelected(Goods item) {
        for (Goods selected : selectedGoods) {
            // Goods are matched by their getId values, not by object, so a separately loaded copy
            // of a linked item still shows as checked.
            if (selected.getId() == item.getId()) {
                return true;
            }
        }
        return false;
    }

    private void setSelected(Goods item, boolean selected) {
        // Walks backwards so removing an entry does not shift an index still to be checked. Every
        // entry with that id goes, then at most one is added, so the list never holds an id twice.
        // Example: from [id 3, id 5], unchecking id 3 gives [id 5], and then checking id 7 gives
        // [id 5, id 7].
        for (int i = selectedGoods.size() - 1; i >= 0; i--) {
            if (selectedGoods.get(i).getId() == item.getId()) {
                selectedGoods.remove(i);
            }
        }
        if (selected) {
            selectedGoods.add(item);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return empty ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = viewType == 0 ? new TextView(context) : new CheckBox(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (empty) {
            ((TextView) holder.itemView).setText(R.string.text_product_blank);
            return;
        }
        final Goods item = goods.get(position);
        CheckBox checkBox = (CheckBox) holder.itemView;
        // A recycled box may still carry the previous item's listener; clearing it first stops
        // setChecked below from changing that item's selection.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setText(item.getTitle());
        checkBox.setChecked(isSelected(item));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setSelected(item, isChecked);
            }
        });
    }

    @Override
    public int getItemCount() {
        // In the empty state there is exactly one row, the text row, whatever goods holds.
        return empty ? 1 : goods.size();
    }
}
