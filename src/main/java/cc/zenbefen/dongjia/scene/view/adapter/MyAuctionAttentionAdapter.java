/*
 * Binds the list of followed auction sessions, each drawn from a SceneItem whose type picks one of
 * three states: 2 ended, 1 running, anything else preview. AttentionViewHolder.bind puts a
 * coloured status tag before the name. It also picks the price label and amount, type tag, time
 * suffix, action button and dimming, branching on getType, getStatus and getSort. A tap goes
 * through Router to a live session, a finished session or the session detail, depending on
 * getCount and the type. A long press hands the bound position to the fragment's
 * OnItemRemoveListener. setItems copies into the adapter's own list, which onItemRemoved and
 * removeItem then read and change.
 */
package cc.zenbefen.dongjia.scene.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.SceneItem;
import cc.zenbefen.dongjia.scene.utils.AuctionStatusUtils;
import cc.zenbefen.dongjia.scene.view.fragment.MyAuctionAttentionFragment;
import cc.zenbefen.dongjia.uitoy.widget.RoundBackgroundSpan;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

// 关注 adapter
public class MyAuctionAttentionAdapter extends LoadMoreAdapter<RecyclerView.ViewHolder> {

    private static final int TYPE_DEFAULT = 0;

    private static final int TYPE_ACTIVE = 1;

    private static final int TYPE_FINISHED = 2;

    private static final int TYPE_NONE = -1;

    /**
     * Owned by the adapter: setItems clears and refills it instead of keeping the caller's list,
     * so this reference never changes.
     */
    private List<SceneItem> items = new ArrayList<>();
    /**
     * Used for image loading and, only when it is an Activity, for navigation on tap.
     */
    private Context context;
    private MyAuctionAttentionFragment.OnItemRemoveListener listener;

    public MyAuctionAttentionAdapter(Context context) {
        this.context = context;
    }

    public void setListener(MyAuctionAttentionFragment.OnItemRemoveListener listener) {
        this.listener = listener;
    }


    public List<SceneItem> getItems() {
        return items;
    }
    /**
     * Copies the entries, so later changes to the caller's list do not reach the adapter.
     */
    public void setItems(List<SceneItem> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    public List<SceneItem> notifyFooterChanged() {
        return this.items;
    }

    /**
     * Inner, not static, so it can read the adapter's items, context and listener.
     */
    public class AttentionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView coverView;
        TextView titleView;
        TextView priceTagView;
        TextView priceView;
        TextView noticeView;
        TextView timeView;
        TextView typeView;

        AttentionViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_cover);
            titleView = itemView.findViewById(R.id.tv_title);
            priceTagView = itemView.findViewById(R.id.tv_price_tag);
            priceView = itemView.findViewById(R.id.tv_price);
            typeView = itemView.findViewById(R.id.tv_type);
            noticeView = itemView.findViewById(R.id.tv_notice);
            timeView = itemView.findViewById(R.id.tv_time);
            itemView.setOnClickListener(this);
        }

        /**
         * position is the adapter position at bind time; each branch below rewrites its views so
         * recycled holders take this item's state.
         */
        public void bind(final int position, SceneItem item) {

            // The listener is replaced on every bind, so it carries this bind's position, while
            // onClick reads getLayoutPosition at click time. Returning true consumes the long
            // press, so no click follows it.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (MyAuctionAttentionAdapter.this.listener != null) {
                        MyAuctionAttentionAdapter.this.listener.onRemove(position);
                    }
                    return true;
                }
            });

            // Loads a 142 by 142 thumbnail with 2 dp rounded corners; the error and fallback cases
            // both use the default scene image.
            ImageLoader.with(MyAuctionAttentionAdapter.this.context)
                    .loadThumbnail(item.getCover(), 142, 142)
                    .error(R.drawable.scene_ic_default)
                    .fallback(R.drawable.scene_ic_default)
                    .roundCorners(DensityUtils.dp2px(2.0F))
                    .into(coverView);

            // getSort is only consulted for running items in the price block below.
            int sceneType = item.getSort();
            // Each branch builds the same shape: a three-character status label covered by a
            // rounded background span over indices 0 to 3, then a space and the name. Only the
            // background colour and the label differ between ended, running and preview.
            if(item.getType() == 2){
                RoundBackgroundSpan span = new RoundBackgroundSpan(Color.parseColor("#FFCCCCCC"), ContextCompat.getColor(AppContext.getApplication(), R.color.neutralColor6), DensityUtils.dp2px(2.0F), DensityUtils.sp2px(11.0F));
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append("已结束");
                builder.setSpan(span, 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(" ");
                builder.append(item.getName());
                titleView.setText(builder);
            }else if(item.getType() == 1){
                RoundBackgroundSpan span = new RoundBackgroundSpan(Color.parseColor("#FFC73737"), ContextCompat.getColor(AppContext.getApplication(), R.color.neutralColor6), DensityUtils.dp2px(2.0F), DensityUtils.sp2px(11.0F));
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append("拍卖中");
                builder.setSpan(span, 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(" ");
                builder.append(item.getName());
                titleView.setText(builder);
            }else{
                RoundBackgroundSpan span = new RoundBackgroundSpan(Color.parseColor("#FF364264"), ContextCompat.getColor(AppContext.getApplication(), R.color.neutralColor6), DensityUtils.dp2px(2.0F), DensityUtils.sp2px(11.0F));
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append("预展中");
                builder.setSpan(span, 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(" ");
                builder.append(item.getName());
                titleView.setText(builder);                
            }

            // For ended items, status 1 with desc at or above the getCreateTime value shows that
            // value as the ceiling price; other ended items show desc as the sealed-bid or hammer
            // price. Example: desc "500" against 500 compares as 0 and gives "封顶价:" with "500".
            // desc is only parsed as a number when status is 1.
            if(item.getType() == 2){
                if(item.getStatus() == 1 && new BigDecimal(item.getDesc()).compareTo(new BigDecimal(item.getCreateTime())) >= 0){
                    priceTagView.setText("封顶价:");
                    priceView.setText(String.valueOf(item.getCreateTime()));
                }else if(AuctionStatusUtils.isDarkAuction(item.getStatus())){
                    priceTagView.setText("暗拍价:");
                    priceView.setText(formatPrice(item.getDesc()));
                }else{
                    priceTagView.setText("结拍价:");
                    priceView.setText(formatPrice(item.getDesc()));
                }
            }else if(item.getType() == 1){
                // A positive sort value or status 2 switches the label to the current price, which
                // sealed-bid auctions mask as "????"; otherwise the starting price is shown.
                if (sceneType > 0 || item.getStatus() == 2) {
                    priceTagView.setText("当前价:");
                    if(AuctionStatusUtils.isDarkAuction(item.getStatus())){
                        priceView.setText("????");
                    }else{
                        priceView.setText(formatPrice(item.getDesc()));
                    }
                } else {
                    priceTagView.setText("起拍价:");
                    priceView.setText(formatPrice(item.getDesc()));
                }
            }else{
                priceTagView.setText("起拍价:");
                priceView.setText(formatPrice(item.getDesc()));
            }

            // Unlike the price block, this tag ignores the item type and tests the status alone;
            // statuses that match nothing hide the tag and clear its text.
            if (item.getStatus() == 1 ) {
                typeView.setVisibility(View.VISIBLE);
                typeView.setText("绝杀拍");
            } else if ( item.getStatus() == 2 ) {
                typeView.setVisibility(View.VISIBLE);
                typeView.setText("断崖拍");
            } else if ( AuctionStatusUtils.isDarkAuction(item.getStatus()) ) {
                typeView.setVisibility(View.VISIBLE);
                typeView.setText("暗拍");
            } else if (AuctionStatusUtils.isCollectionAuction(item.getStatus())) {
                typeView.setText("藏品拍");
                typeView.setVisibility(View.VISIBLE);
            } else {
                typeView.setVisibility(View.GONE);
                typeView.setText("");
            }
            // The remark gets a suffix chosen by type, such as "结拍" for ended items.
            if(item.getType() == 2) {
                timeView.setText(item.getRemark() + "结拍");
            }else if((item.getType() == 1)) {
                timeView.setText(item.getRemark() + "起结拍");
            }else{
                timeView.setText(item.getRemark() + "开拍");
            }

            if(item.getType() == 2){ // 已结束
                noticeView.setText("去看看");
                noticeView.setBackgroundResource(R.drawable.scene_paimai_action_bt_bg);
            }else if(item.getType() == 1){ // 拍卖中
                noticeView.setText("去出价");
                noticeView.setBackgroundResource(R.drawable.shape_round_app_red_4);
            }else{ // 预展中
                noticeView.setText("去看看");
                noticeView.setBackgroundResource(R.drawable.shape_round_app_red_4);
            }

            // Full opacity is set explicitly because a recycled holder may still carry the dimmed
            // alpha of an ended row.
            if(item.getType() == 2){
                itemView.setAlpha(0.5f);
            }else{
                itemView.setAlpha(1.0f);
            }

        }

        @Override
        public void onClick(View v) {
            // Navigation happens only when the context is an Activity; with any other context the
            // tap does nothing.
            SceneItem item = items.get(getLayoutPosition());
            if (MyAuctionAttentionAdapter.this.context instanceof Activity) {
                // For collective sessions, running items open the live session keyed by getPrice,
                // and ended items with a non-empty tag open the finished session keyed by that
                // tag. Everything else, including all non-collective sessions, opens the session
                // detail by id.
                if(AuctionStatusUtils.isCollectiveSession(item.getCount())){
                    if(item.getType() == 1){
                        Router.getInstance().toLiveSession(item.getPrice()).navigate((Activity) context);
                    }else if(item.getType() == 2 && EmptyUtils.isNotEmpty(item.getTag())) {
                        Router.getInstance().toFinishedSession(item.getTag()).navigate((Activity) context);
                    }else{
                        Router.getInstance().toSessionDetail(item.getId()).navigate((Activity) context);
                    }
                }else{
                    Router.getInstance().toSessionDetail(item.getId()).navigate((Activity) context);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever the viewType.
        final ViewGroup itemView = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.scene_adapter_my_auction_normal2, parent, false);
        return new AttentionViewHolder(itemView);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        SceneItem item = items.get(position);
        // The item is fetched before the holder check, so position must be inside the list even
        // for other holder types.
        if (holder instanceof AttentionViewHolder) {
            ((AttentionViewHolder) holder).bind(position, item);
        }
    }

    @Override
    public int getDataCount() {
        // Counts only data rows from the adapter's own list.
        return this.items.size();
    }

    /**
     * Returns the item at position without removing it; removeItem does the removal. An
     * out-of-range position throws IndexOutOfBoundsException.
     */
    public SceneItem onItemRemoved(int position) {
        return items.get(position);
    }

    public void removeItem(SceneItem item) {
        items.remove(item);
    }

    /**
     * Trims trailing zeros only when there is a decimal point. Example: "12.500" becomes "12.5",
     * and "12.00" becomes "12." then "12"; "1200" has no point and stays as is. Null or empty
     * input returns "".
     */
    public String formatPrice(String priceStr) {
        if(TextUtils.isEmpty(priceStr)){
            return "";
        }
        if(priceStr.contains(".")){
            priceStr = priceStr.replaceAll("0*$", "");
            priceStr = priceStr.replaceAll("\\.$", "");
        }
        return priceStr;
    }
}
