/*
 * Shows auction items as rows in a RecyclerView built on LoadMoreAdapter. The adapter owns one
 * list of AuctionItem that setItems replaces, and each AttentionViewHolder reads rows from that
 * list by position at bind and click time. bind picks the price label, type badge and time display
 * from the item's status and auction type. A row tap opens the auction yard screen, the notice
 * view sends a reminder request and removes the row on success, and a long press hands the
 * position to the delete listener.
 */
package cc.zenbefen.dongjia.auction.view.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils2;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.auction.data.bean.AuctionItem;
import cc.zenbefen.dongjia.auction.view.fragment.MyAuctionAttentionFragment;
import cc.zenbefen.dongjia.network.api.ApiClient;
import cc.zenbefen.dongjia.network.response.BaseResponse;
import cc.zenbefen.dongjia.widget.TimerTextView;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;
import cc.zenbefen.dongjia.zoo.auction.PureAuctionYardActivity;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AuctionAttentionAdapter extends LoadMoreAdapter<RecyclerView.ViewHolder> {

	private static final int VIEW_TYPE_NORMAL = 0;
	private static final int VIEW_TYPE_HEADER = 1;
	private static final int VIEW_TYPE_FOOTER = 2;
	private static final int VIEW_TYPE_NONE = -1;

	/**
	 * Shared by the adapter and every holder. Holders look items up here by layout position, so it
	 * must hold the same rows the RecyclerView was last told about.
	 */
	private List<AuctionItem> items = new ArrayList<>();

	private Context context;

	public AuctionAttentionAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Copies the given rows into the adapter's own list and redraws everything. A null argument
	 * throws from addAll, and later changes to the caller's list do not reach the adapter.
	 */
	public void setItems(List<AuctionItem> items) {
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}
	
	@Override
	public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
		ViewGroup layout = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_my_auction_normal, parent, false);
		return new AttentionViewHolder(layout);
	}

	@Override
	public void bindItem(RecyclerView.ViewHolder holder, int position) {
		AuctionItem item = items.get(position);
		if (holder instanceof AttentionViewHolder) {
			((AttentionViewHolder) holder).bind(position, item);
		}
	}

	@Override
	public int getDataCount() {
		return items.size();
	}

	/**
	 * The adapter's own list, not a copy: the attention lists append later pages to it.
	 */
	public List<AuctionItem> getItems() {
		return items;
	}

	public List<AuctionItem> getData() {
		return items;
	}

	/**
	 * Same as setItems.
	 */
	public void setData(List<AuctionItem> items) {
		setItems(items);
	}

	public AuctionItem getItem(int position) {
		return items.get(position);
	}

	/**
	 * Matches by equals on AuctionItem and does not notify the RecyclerView, so the caller must
	 * refresh the view afterward.
	 */
	public void remove(AuctionItem item) {
		items.remove(item);
	}

	private MyAuctionAttentionFragment.OnDeleteListener onDeleteListener;

	/**
	 * A long press on a row asks the listener to delete that row.
	 */
	public void setOnDeleteListener(MyAuctionAttentionFragment.OnDeleteListener onDeleteListener) {
		this.onDeleteListener = onDeleteListener;
	}

	public class AttentionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		@Bind(R.id.iv_cover)
		ImageView ivCover;
		@Bind(R.id.tv_title)
		TextView tvTitle;
		@Bind(R.id.tv_name)
		TextView tvName;

		@Bind(R.id.tv_price_tag)
		TextView tvPriceTag;
		@Bind(R.id.tv_price)
		TextView tvPrice;
		@Bind(R.id.tv_type)
		TextView tvType;

		@Bind(R.id.tv_notice)
		TextView tvNoticeStatus;

		@Bind(R.id.tv_time_tag)
		TextView tvTimeTag;
		@Bind(R.id.tv_time)
		TimerTextView tvTime;

		@Bind(R.id.tv_offer_count)
		TextView tvOfferCount;

		/**
		 * The listeners set here do not capture an item; they read the current row at click time
		 * through the layout position.
		 */
		AttentionViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			itemView.setOnClickListener(this);
			// Returns true, consuming the press, only when a delete listener is set; otherwise the
			// long press is left unhandled.
			itemView.setOnLongClickListener(v -> {
				if (onDeleteListener != null) {
					onDeleteListener.onDelete(getLayoutPosition());
				}
				return onDeleteListener != null;
			});
		}

		/**
		 * Holders are recycled, so each branch below sets both text and visibility. A branch that
		 * skipped either would keep the previous row's state.
		 */
		public void bind(int position, final AuctionItem item) {

			String imgUrl = ImageUrlUtils2.toImageUrl(item.getCover());
			Glide.with(context).load(imgUrl).into(ivCover);
			tvTitle.setText(item.getTitle());

			tvName.setText(context.getString(R.string.auction_men,item.getSellerName()));
			// INVISIBLE rather than GONE keeps the name's space in the row when the seller name is
			// empty.
			tvName.setVisibility(StringUtils.isEmpty(item.getSellerName()) ? View.INVISIBLE : View.VISIBLE);


            int offerCount = item.getOfferCount();
			tvOfferCount.setText(context.getString(R.string.num_offer, offerCount));
            // The offer count shows only for status 1, the in-progress case.
            tvOfferCount.setVisibility(item.getStatus() == 1? View.VISIBLE : View.GONE);

            if (item.getStatus() == 2) { //拍卖结束
				// Example: type 1, price 1200, cap 1000 gives compareTo 1, so the cap-price label
				// and the cap price show, the cap going through String.valueOf rather than
				// formatPrice. BigDecimal compares by value, so 1000 and 1000.00 count as equal.
				if (item.getAuctionType() == 1 && new BigDecimal(item.getPrice()).compareTo(new BigDecimal(item.getCapPrice()))>=0) { // 成交价 >= 封顶价
					tvPriceTag.setText("封顶价:");
					tvPrice.setText(context.getString(R.string.auction_current_price_2, String.valueOf(item.getCapPrice())));
				}else{
					tvPriceTag.setText("结拍价:");
					tvPrice.setText(context.getString(R.string.auction_current_price_2, StringUtils.formatPrice(item.getPrice())));
				}

			} else if (item.getStatus() == 1) { //拍卖中
				// Example: status 1, type 1, offerCount 0 falls to the starting-price label. With
				// one offer, or with type 2 regardless of offers, the current-price label shows.
				// Both branches show the same formatted price.
				if(offerCount>0||item.getAuctionType()==2){ // 有人出价或类型为2
					tvPriceTag.setText("当前价:");
					tvPrice.setText(context.getString(R.string.auction_current_price_2, StringUtils.formatPrice(item.getPrice())));
				}else{
					tvPriceTag.setText("起拍价:");
					tvPrice.setText(context.getString(R.string.auction_current_price_2, StringUtils.formatPrice(item.getPrice())));
				}
			}else { //预展
				tvPriceTag.setText("起拍价:");
				tvPrice.setText(context.getString(R.string.auction_current_price_2, StringUtils.formatPrice(item.getPrice())));
			}

			if (item.getAuctionType() == 1) {
				tvType.setVisibility(View.VISIBLE);
				tvType.setText(R.string.auction_type_lore);
			} else if (item.getAuctionType() == 2) {
				tvType.setVisibility(View.VISIBLE);
				tvType.setText(R.string.auction_type_jump);
			} else {
				tvType.setVisibility(View.GONE);
				tvType.setText("");
			}

			if (item.getStatus() == 2) { //拍卖结束
				tvTimeTag.setText("已结束");
				tvTimeTag.setTextColor(context.getResources().getColor(R.color.secondary_black));
				tvTime.setNormalText("");
				tvTime.setVisibility(View.GONE);
			} else if (item.getStatus()==1) { //拍卖中
				// Types 1 and 2 get the running timer value in red. Any other type shows a fixed
				// time text with a suffix in the main colour.
				if(item.getAuctionType()==1||item.getAuctionType()==2){
					tvTimeTag.setText("已进行:");
					tvTimeTag.setTextColor(context.getResources().getColor(R.color.app_red));
					tvTime.setTimerText(item.getTimerValue());
					tvTime.setTextColor(context.getResources().getColor(R.color.app_red));
				}else{
					tvTimeTag.setText("结拍时间:");
					tvTimeTag.setTextColor(context.getResources().getColor(R.color.secondary_black));
					tvTime.setNormalText(item.getTimeText() + "起");
					tvTime.setTextColor(context.getResources().getColor(R.color.main_black));
				}
				// Needed because the ended branch hides tvTime, and this recycled holder may have
				// shown an ended row before.
				tvTime.setVisibility(View.VISIBLE);
			} else {//预展中
				tvTimeTag.setText("开拍时间:");
				tvTimeTag.setTextColor(context.getResources().getColor(R.color.secondary_black));
				tvTime.setNormalText(item.getTimeText() + "起");
				tvTime.setTextColor(context.getResources().getColor(R.color.main_black));
				tvTime.setVisibility(View.VISIBLE);
			}
			//提醒按钮只在拍卖未结束时显示
			tvNoticeStatus.setVisibility(item.getStatus()!=2?View.VISIBLE:View.GONE);
		}

		@OnClick(R.id.tv_notice)
		public void onNofityClick(View view) {
			notifyAuction(items.get(getLayoutPosition()));
		}

		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			//打开拍场页
			AuctionItem item = items.get(getLayoutPosition());

			// Passes the auction id as a string extra named id.
			ActivityRouter.from(context)
					.to(PureAuctionYardActivity.class)
					.putExtra("id", String.valueOf(item.getId()))
					.start();
		}

		private void notifyAuction(final AuctionItem item) {
			// The callback captures the item object itself, so on success it removes that object
			// even if rows moved while the request ran, then redraws the whole list.
			new ApiClient(context).setNotice(String.valueOf(item.getId()), new Callback<BaseResponse>() {
				@Override
				public void success(BaseResponse baseSimpleResponse, Response response) {
					items.remove(item);
					notifyDataSetChanged();
				}

				@Override
				public void failure(RetrofitError error) {
					// On failure the row stays in the list and a short toast asks the user to
					// retry later.
					Toast.makeText(context, "设置提醒失败，请稍后重试", Toast.LENGTH_SHORT).show();

				}
			});
		}
	}
	
}
