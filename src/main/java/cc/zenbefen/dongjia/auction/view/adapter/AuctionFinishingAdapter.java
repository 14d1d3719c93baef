/*
 * Shows auction entries with cover, price, type badge and a live tag in a RecyclerView, from an
 * adapter-owned list that setItems replaces. Tapping either the row or its tv_do_auction view runs
 * onDoAuctionClick. That method logs the position and passes the live session id or the item id to
 * WebLauncher, depending on session type.
 */
package cc.zenbefen.dongjia.auction.view.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils2;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.Utils.WebLauncher;
import cc.zenbefen.dongjia.auction.model.entity.AuctionEndingItem;
import cc.zenbefen.dongjia.log.event.LogHub;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class AuctionFinishingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private List<AuctionEndingItem> items = new ArrayList<>();
	
	private Context context;

	public AuctionFinishingAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Null is ignored and keeps the current rows; otherwise the rows are copied in and all
	 * redrawn.
	 */
	public void setItems(List<AuctionEndingItem> items) {
		if (items != null) {
			this.items.clear();
			this.items.addAll(items);
			notifyDataSetChanged();
		}
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ViewGroup layout = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_auction_finishing, parent, false);
		return new FinishingViewHolder(layout);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		AuctionEndingItem item = items.get(position);
		if (holder instanceof FinishingViewHolder) {
			((FinishingViewHolder) holder).bind(position, item);
		}
	}

	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

	public class FinishingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		@Bind(R.id.iv_cover)
		ImageView ivCover;
		@Bind(R.id.tv_live_tag)
		TextView tvLiveTag;
		@Bind(R.id.tv_title)
		TextView tvTitle;
		@Bind(R.id.tv_name)
		TextView tvName;

		@Bind(R.id.tv_price)
		TextView tvPrice;
		@Bind(R.id.tv_type)
		TextView tvType;

		public FinishingViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			itemView.setOnClickListener(this);
		}

		public void bind(int position, final AuctionEndingItem item) {

			String imgUrl = ImageUrlUtils2.toImageUrl(item.getCover());
			Glide.with(context).load(imgUrl).into(ivCover);
			// The live tag shows only for session type 2. Visibility is set on every bind because
			// holders are recycled.
			tvLiveTag.setVisibility(item.getSessionType()==2 ? View.VISIBLE : View.GONE);
			tvTitle.setText(item.getTitle());
			tvName.setText(context.getString(R.string.auction_men,item.getUsername()));
			tvName.setVisibility(StringUtils.isEmpty(item.getUsername()) ? View.INVISIBLE : View.VISIBLE);

			tvPrice.setText(context.getString(R.string.auction_current_price_2, StringUtils.formatPrice(item.getPrice())));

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
		}

		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			// A tap on the whole row does the same as the tv_do_auction view, but this path goes
			// through the plain listener rather than the debounced one.
			onDoAuctionClick(v);
		}

		@OnClick(R.id.tv_do_auction)
		public void onDoAuctionClick(View view) {
			int pos = getAdapterPosition();
			// getAdapterPosition is NO_POSITION while the holder has no current row, for instance
			// after its item was removed and before the next layout. The size check keeps a stale
			// position from reading past the end of the list.
			if (pos == RecyclerView.NO_POSITION || pos >= items.size()) {
				return;
			}
			LogHub.FinishingTrack.AuctionFinishingLogger.logDoAuction(context,pos);
			// Uses the adapter position at click time, so the item matches the current data.
			AuctionEndingItem item=items.get(pos);
			// Session type 2 launches code 19 with the asid; every other session type launches
			// code 14 with the iid.
			if(item.getSessionType()==2){ //直播
				new WebLauncher(context).launch(19, String.valueOf(item.getAsid()));
			}else{
				new WebLauncher(context).launch(14, String.valueOf(item.getIid()));
			}
		}
	}
	
}
