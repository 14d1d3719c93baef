/*
 * Renders a recommended product card in a sectioned list. SectionAdapter's untyped hooks cast to
 * GoodsViewHolder and RecommendGoods and forward to typed methods. Binding shows the title, the
 * price and a cover sized to the screen width. A tap records a product click and routes to the
 * product's address from whatever activity is on top of the ActivityStack. RecommendGoods is a
 * Gson-mapped Serializable bean whose getters return fields as stored, null included.
 */
package cc.zenbefen.dongjia.community.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.util.ShequTracker;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.ActivityStack;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecommendGoodsViewProvider extends SectionAdapter {

	@Override
	protected void bindItem(RecyclerView.ViewHolder holder, Object item) {
		bindGoods((GoodsViewHolder) holder, (RecommendGoods) item);
	}

	@Override
	protected RecyclerView.ViewHolder buildViewHolder(LayoutInflater inflater, ViewGroup parentView) {
		return createViewHolder(inflater, parentView);
	}

	/**
	 * The context is only checked for null before tracking; navigation does not use it.
	 */
	private Context context;

	public RecommendGoodsViewProvider(Context context) {
		this.context = context;
	}

	protected GoodsViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parentView) {
		View itemView = inflater.inflate(R.layout.community_layout_recommend_goods, parentView, false);
		return new GoodsViewHolder(itemView);
	}


	protected void bindGoods(GoodsViewHolder holder, RecommendGoods goods) {
		holder.titleView.setText(goods.getTitle());
		// The price string is shown after a yuan sign and a space; a null price prints as "null",
		// since String.format renders null that way.
		holder.priceView.setText(String.format("¥ %s", goods.getPrice()));
		// The cover is requested as a square thumbnail whose side is the full screen width in
		// pixels.
		int size = ScreenUtil.getScreenWidth();
		ImageLoader.with(holder.coverView)
				.error(R.drawable.community_bg_gary_ract)
				.loadThumbnail(goods.getPic(), size, size, false)
				.into(holder.coverView);
		holder.itemView.setOnClickListener((v) -> onItemClick(goods, v));
	}

	private void onItemClick(RecommendGoods goods, View v) {
		if (context != null) {
			// A null iid is tracked as the text "null", because String.valueOf on a null object
			// gives that string.
			ShequTracker.ProductTracker.trackProductClick(String.valueOf(goods.getIid()));
		}
		// The route is started from the top activity rather than from the view's context, and it
		// is skipped when no activity is on the stack.
		Activity activity = ActivityStack.getInstance().getTopActivity();
		if (activity != null) {
			Router.getInstance()
					.route(goods.getType(), goods.getAddr())
					.start(activity);
		}
	}

	class GoodsViewHolder extends RecyclerView.ViewHolder {
		ImageView coverView;
		TextView titleView;
		TextView priceView;

		public GoodsViewHolder(@NonNull View itemView) {
			super(itemView);
			coverView = itemView.findViewById(R.id.iv_cover);
			titleView = itemView.findViewById(R.id.tv_title);
			priceView = itemView.findViewById(R.id.tv_price);
		}
	}

	public static class RecommendGoods implements Serializable {
		/**
		 * Each field maps to the JSON key of the same name through Gson's SerializedName. iid is
		 * boxed, so a missing key leaves it null.
		 */
		@SerializedName("iid")
		private Long iid;

		@SerializedName("city")
		private String city;

		@SerializedName("pic")
		private String pic;

		@SerializedName("price")
		private String price;

		@SerializedName("title")
		private String title;

		@SerializedName("username")
		private String username;

		/**
		 * type is passed to the router as the route type, together with addr.
		 */
		@SerializedName("type")
		private int type;

		@SerializedName("addr")
		private String addr;

		public String getCity() {
			return city;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public Long getIid() {
			return iid;
		}

		public void setIid(Long iid) {
			this.iid = iid;
		}

		public String getPic() {
			return pic;
		}

		public void setPic(String pic) {
			this.pic = pic;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getUsername() {
			return username;
		}

		public void setUsername(String username) {
			this.username = username;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getAddr() {
			return addr;
		}

		public void setAddr(String addr) {
			this.addr = addr;
		}
	}
}
