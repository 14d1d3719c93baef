/*
 * Fills one evaluation row from an Evaluate and routes its taps to an EvaluationListener. The
 * constructor builds two nested lists once per holder, each with its own adapter: a picture grid
 * with EvaluationAdapter.SPAN_COUNT columns and a wrapping flexbox of tags. bind only feeds data
 * to those adapters and resets every view and click handler, so a recycled holder keeps nothing
 * from its previous row.
 */
package cc.zenbefen.dongjia.goods.view.detail;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.binding.RecycleItemEvaluationNewBinding;
import cc.zenbefen.dongjia.goods.datamodel.Evaluate;
import cc.zenbefen.dongjia.goods.datamodel.OrderItemList;
import cc.zenbefen.dongjia.goods.utils.SaleTypeNew;
import cc.zenbefen.dongjia.goods.view.adapter.EvaluationImageAdapter;
import cc.zenbefen.dongjia.goods.view.adapter.ReviewTagAdapter;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * One evaluation row of the evaluation lists: author, rating, text, SKU and count, pictures, tags
 * and the seller's reply. An evaluation of another work (OrderItemList.OrderEvaluation) also shows
 * that work, and a tap on it goes to onSpecialClicked.
 */
public class EvaluationViewHolder extends RecyclerView.ViewHolder {

    /**
     * Positions passed to these callbacks come from getAdapterPosition at tap time, not at bind
     * time.
     */
    public interface EvaluationListener {

        void onItemClicked(int position, Evaluate evaluate);

        void onSpecialClicked(int position);

        void onIdClicked(long parseLong);

        /**
         * Receives the row's full picture list, the tapped index and the list size, which is 0
         * when the list is null.
         */
        void onCoversClicked(List<String> covers, int position, int count);
    }

    private final RecycleItemEvaluationNewBinding binding;
    private final EvaluationImageAdapter picturesAdapter = new EvaluationImageAdapter();
    private final ReviewTagAdapter tagAdapter = new ReviewTagAdapter();

    public EvaluationViewHolder(RecycleItemEvaluationNewBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        binding.recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), EvaluationAdapter.SPAN_COUNT));
        binding.recyclerView.setAdapter(picturesAdapter);
        FlexboxLayoutManager tagsLayout = new FlexboxLayoutManager(itemView.getContext());
        tagsLayout.setFlexDirection(FlexDirection.ROW);
        tagsLayout.setFlexWrap(FlexWrap.WRAP);
        binding.recyclerViewTags.setLayoutManager(tagsLayout);
        binding.recyclerViewTags.setAdapter(tagAdapter);
    }

    public void bind(final Evaluate data, final EvaluationListener listener) {
        binding.tvUsername.setText(data.getUsername());
        ImageLoader.with(binding.ivAvatar)
                .loadThumbnail(data.getAvatar(), 30, 30, true)
                .error(R.drawable.goods_ic_default)
                .circleCrop()
                .into(binding.ivAvatar);
        binding.ratingBar.setRating(data.getStar());
        binding.tvEvaluation.setText(data.getContent());
        // The SKU line is hidden when the title is empty, but its text is still set, so it never
        // keeps a previous row's SKU.
        binding.tvSku.setVisibility(EmptyUtils.isEmpty(data.getSkuTitle()) ? View.GONE : View.VISIBLE);
        binding.tvSku.setText(data.getSkuTitle());
        binding.tvBuyCount.setText("购买" + data.getBuyCount() + "件");

        final List<String> pictures = data.getPictures();
        // The grid is hidden for a null or empty list, yet that same list still goes to the
        // adapter. The click callback uses the pictures captured here, not its imageUrls argument.
        binding.recyclerView.setVisibility(EmptyUtils.isEmpty(pictures) ? View.GONE : View.VISIBLE);
        picturesAdapter.setImageUrls(pictures);
        picturesAdapter.setOnImageClickListener((imageUrls, index) ->
                listener.onCoversClicked(pictures, index, pictures == null ? 0 : pictures.size()));

        binding.recyclerViewTags.setVisibility(EmptyUtils.isEmpty(data.getTags()) ? View.GONE : View.VISIBLE);
        // An empty list stands in for null, so the tag adapter always gets a list.
        tagAdapter.setTags(EmptyUtils.isEmpty(data.getTags()) ? new ArrayList<>() : data.getTags());

        // The reply line is shown only for a non-empty reply, with its label prefixed.
        if (EmptyUtils.isEmpty(data.getReplyContent())) {
            binding.tvReply.setVisibility(View.GONE);
        } else {
            binding.tvReply.setVisibility(View.VISIBLE);
            binding.tvReply.setText("匠人回复：" + data.getReplyContent());
        }

        // A single listener serves both the avatar and the username, and each reports the
        // evaluation's user id.
        View.OnClickListener userClick = v -> listener.onIdClicked(data.getUserId());
        binding.ivAvatar.setOnClickListener(userClick);
        binding.tvUsername.setOnClickListener(userClick);
        // The whole row and the more button report the same click, with the position read when
        // tapped.
        itemView.setOnClickListener(v -> listener.onItemClicked(getAdapterPosition(), data));
        binding.btnMore.setOnClickListener(v -> listener.onItemClicked(getAdapterPosition(), data));

        // The goods block appears only for an OrderEvaluation whose item is non-null. Every other
        // case hides it, which also clears it on a recycled holder.
        if (data instanceof OrderItemList.OrderEvaluation && ((OrderItemList.OrderEvaluation) data).getItem() != null) {
            OrderItemList.Item item = ((OrderItemList.OrderEvaluation) data).getItem();
            binding.layoutGoods.setVisibility(View.VISIBLE);
            ImageLoader.with(binding.ivCover).load(item.getCover()).into(binding.ivCover);
            binding.tvGoodsTitle.setText(item.getTitle());
            binding.tvPrice.setText("¥" + MoneyUtils.fenToYuanTrimmed(item.getPrice()));
            // The auction tag text is always set, but the tag is visible only when the sale type
            // equals SaleTypeNew.AUCTION.
            binding.tvSaleType.setVisibility(item.getSaleType() == SaleTypeNew.AUCTION.get() ? View.VISIBLE : View.GONE);
            binding.tvSaleType.setText("拍卖");
            binding.layoutGoods.setOnClickListener(v -> listener.onSpecialClicked(getAdapterPosition()));
        } else {
            binding.layoutGoods.setVisibility(View.GONE);
        }
    }
}
