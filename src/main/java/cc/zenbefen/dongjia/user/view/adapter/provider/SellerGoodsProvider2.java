/*
 * Shows a seller's on-sale goods count with a publish button and an all area, and forwards both
 * taps to GoodsClickListener. The count is the text form of CodeHolder.getCode, and both click
 * handlers are attached again on every bind.
 */
package cc.zenbefen.dongjia.user.view.adapter.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.CodeHolder;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

public class SellerGoodsProvider2 extends ViewHolderProvider<CodeHolder, SellerGoodsProvider2.GoodsViewHolder> {

    public interface GoodsClickListener {
        void onPublishClick();

        void onAllClick();
    }

    private GoodsClickListener listener;

    public SellerGoodsProvider2(GoodsClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.user_item_center_seller_goods, parent, false);
        return new GoodsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GoodsViewHolder holder, CodeHolder item) {
        // String.valueOf prints the code as it is, so a zero count is shown rather than hidden.
        holder.goodsCount.setText(String.valueOf(item.getCode()));
        holder.publish.setOnClickListener(v -> onPublishClick(v));
        holder.all.setOnClickListener(v -> onAllClick(v));
    }

    /**
     * Both click helpers call the listener with no null check, so the listener passed to the
     * constructor must be non-null once the card can be tapped.
     */
    private void onAllClick(View v) {
        listener.onAllClick();
    }

    private void onPublishClick(View v) {
        listener.onPublishClick();
    }

    class GoodsViewHolder extends RecyclerView.ViewHolder {
        private TextView goodsCount;
        private TextView publish;
        private ConstraintLayout all;
        public GoodsViewHolder(View itemView) {
            super(itemView);
            goodsCount = itemView.findViewById(R.id.tvOnsaleGoodsCount);
            publish = itemView.findViewById(R.id.tvPublish);
            all = itemView.findViewById(R.id.layoutAll);
        }
    }
}
