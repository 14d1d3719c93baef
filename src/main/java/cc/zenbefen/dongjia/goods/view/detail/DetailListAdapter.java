/*
 * Lists the billboards a product ranks on. Each row shows the board title from a string resource
 * and, for ranks below RANK_LIMIT, a version of that text with one highlighted character. Taps go
 * to the ItemClickListener passed to the adapter, which bindItem hands to each holder along with
 * its bean.
 */
package cc.zenbefen.dongjia.goods.view.detail;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.datamodel.BillboardBean;
import cc.zenbefen.dongjia.lib.util.SpanUtils;

public class DetailListAdapter extends SectionAdapter<BillboardBean, DetailListAdapter.DetailListHolder> {
    /**
     * The adapter holds one listener and gives it to every holder on each bind.
     */
    private ItemClickListener listener;

    public DetailListAdapter(ItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected DetailListHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.goods_detail_list, parent, false);
        return new DetailListHolder(view);
    }

    @Override
    protected void bindItem(@NonNull DetailListHolder holder, BillboardBean item) {
        holder.bind(item, listener);
    }

    static class DetailListHolder extends RecyclerView.ViewHolder {
        private static final int RANK_LIMIT = 10;
        private static final int NORMAL_TEXT_COLOR = Color.parseColor("#333333");
        private static final int HIGHLIGHT_COLOR = Color.parseColor("#B4893D");

        private Context context;

        private ImageView iconView;
        private TextView nameView;

        private BillboardBean item;
        private ItemClickListener listener;

        public DetailListHolder(@NonNull View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            iconView = itemView.findViewById(R.id.iv_list_icon);
            nameView = itemView.findViewById(R.id.tv_list_name);

            // Set up once per holder. It reads the item and listener fields when the click
            // happens, so it always reports the bean bound most recently.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item);
                }
            });
        }

        public void bind(BillboardBean bean, ItemClickListener listener) {
            this.item = bean;
            this.listener = listener;

            // Ranks 0 to 9, including any negative rank, take the highlighted format, and 10 or
            // above take the plain tag text. Both branches reset the text colour so a recycled row
            // does not keep an earlier colour.
            if (bean.getRank() < RANK_LIMIT) {
                nameView.setTextColor(NORMAL_TEXT_COLOR);
                String text = context.getString(R.string.goods_bill_board_product_tag_rank, bean.getBillBoardTitle(), bean.getRank());
                SpannableStringBuilder ssb = new SpannableStringBuilder(text);
                // Colours exactly one character: the second-to-last character of the formatted
                // text.
                SpanUtils.setForegroundColor(ssb, HIGHLIGHT_COLOR, ssb.length() - 2, ssb.length() - 1);
                nameView.setText(ssb);
            } else {
                nameView.setTextColor(NORMAL_TEXT_COLOR);
                nameView.setText(context.getString(R.string.goods_bill_board_product_tag, bean.getBillBoardTitle()));
            }
        }
    }

    /**
     * Receives the bean of the tapped row.
     */
    public interface ItemClickListener {
        void onItemClick(BillboardBean bean);
    }

}
