/*
 * Shows a single-choice list of number options, laid out horizontally or vertically by the
 * constructor flag, and keeps the choice inside the adapter. Row 0 always reads "不选择" instead of
 * its number. A tap on another row stores its position and rebinds every row, so only the selected
 * one is bold black and marked selected. Callers preset the choice with setSelectedPosition and
 * read it back with getSelectedPosition, and no listener is notified.
 */
package cc.zenbefen.dongjia.scene.view.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.NumberSelection;

import java.util.List;

public class PaddleAdapter extends RecyclerView.Adapter<PaddleAdapter.PaddleViewHolder> {

    private List<NumberSelection> options;
    /**
     * -1 means no row is selected, so every row binds in the gray normal style.
     */
    private int selectedPosition = -1;
    private int defaultPosition = 0;
    private boolean horizontal;

    public PaddleAdapter(boolean horizontal) {
        this.horizontal = horizontal;
    }

    @NonNull
    @Override
    public PaddleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root;
        if (horizontal) {
            root = LayoutInflater.from(parent.getContext()).inflate(R.layout.scene_item_anonymous_paddle_dialog_horizontal, parent, false);
        } else {
            root = LayoutInflater.from(parent.getContext()).inflate(R.layout.scene_item_anonymous_paddle_dialog, parent, false);
        }
        return new PaddleViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull PaddleViewHolder viewHolder, int position) {
        NumberSelection item = options.get(position);
        // Row 0 is the "no choice" entry: its item's number is ignored, but the item must still be
        // present in options.
        if (position == 0) {
            viewHolder.numberText.setText("不选择");

        } else {
            viewHolder.numberText.setText(item.getNumber());
        }
        if (selectedPosition == position) {
            viewHolder.itemView.setSelected(true);
            viewHolder.numberText.setTextColor(0xFF000000);
            viewHolder.numberText.setTypeface(null, Typeface.BOLD);
        } else {
            viewHolder.numberText.setTextColor(Color.parseColor("#666666"));
            viewHolder.itemView.setSelected(false);
            viewHolder.numberText.setTypeface(null, Typeface.NORMAL);
        }
        // The tapped position is the one captured at bind time.
        viewHolder.itemView.setOnClickListener(v -> onItemSelected(position, v));
    }

    private void onItemSelected(int position, View view) {
        // Tapping the selected row again does nothing. Otherwise all rows are rebound, e.g. moving
        // from 2 to 5 restyles row 2 as gray and row 5 as bold; notifying only the new row would
        // leave the old one highlighted.
        if (selectedPosition != position) {
            selectedPosition = position;
            if (options != null) {
                notifyItemRangeChanged(0, options.size());
            }
        }
    }

    /**
     * Stores the reference without notifying; null gives zero items.
     */
    public void setOptions(List<NumberSelection> items) {
        this.options = items;
    }

    public List<NumberSelection> getOptions() {
        return this.options;
    }

    /**
     * Does not rebind, so call it before the list is shown or notify afterwards.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.defaultPosition = selectedPosition;
        this.selectedPosition = this.defaultPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getItemCount() {
        return options == null || options.isEmpty() ? 0 : options.size();
    }

    class PaddleViewHolder extends RecyclerView.ViewHolder {

        private TextView numberText;

        public PaddleViewHolder(@NonNull View itemView) {
            super(itemView);
            numberText = itemView.findViewById(R.id.tv_number);
        }
    }
}
