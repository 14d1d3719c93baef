/*
 * Builds the fixed title row of the share panel for a multitype adapter, entirely in code with no
 * layout file.
 */
package cc.zenbefen.dongjia.video.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 分享面板的标题行, 占满一整行
 */
public class ShareHeaderViewBinder extends ItemViewBinder<ShareHeaderItem, ShareHeaderViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        TextView title = new TextView(parent.getContext());
        // MATCH_PARENT width lets the centred text span the whole row.
        title.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // 16 dp is converted to pixels for the current density and truncated, e.g. 32 px at
        // density 2.0. It is used above and below the text only.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, parent.getResources().getDisplayMetrics());
        title.setPadding(0, padding, 0, padding);
        title.setText("分享到");
        return new ViewHolder(title);
    }

    /**
     * Nothing to bind, because the item carries no data and the text is set once at creation.
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ShareHeaderItem item) {
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(TextView itemView) {
            super(itemView);
        }
    }
}
