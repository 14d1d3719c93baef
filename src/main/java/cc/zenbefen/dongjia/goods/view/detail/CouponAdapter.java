/*
 * Shows up to three coupon chips in a horizontal row, and reports a tap on the row or the card
 * with the section's full coupon list. Each bind clears the row and builds new TextViews, so
 * reused holders never keep old chips.
 */
package cc.zenbefen.dongjia.goods.view.detail;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.datamodel.CouponList;
import cc.zenbefen.dongjia.goods.datamodel.GoodsCoupon;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends SectionAdapter<CouponList, CouponAdapter.CouponViewHolder> {

	private CouponClickListener couponClickListener;

	public CouponAdapter(CouponClickListener l){
		this.couponClickListener = l;
	}

	@Override
	protected CouponViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
		return new CouponViewHolder(inflater.inflate(R.layout.goods_item_detail_coupon, parent, false));
	}

	@Override
	protected void bindSection(CouponViewHolder holder, CouponList item) {
		LinearLayout layoutCoupon = holder.itemView.findViewById(R.id.container_coupon);
		// 清空
		layoutCoupon.removeAllViews();

		// 显示
		List<GoodsCoupon> coupons = new ArrayList<>();
		// A null or empty list shows no chips and more than two shows the first three, so five
		// coupons give indexes 0 to 2; one or two coupons are all shown.
		if (item.items != null) {
			if (item.items.size() > 2) {
				coupons = item.items.subList(0, 3);
			} else if (item.items.size() > 0){
				coupons.addAll(item.items);;
			}
		}
		for (GoodsCoupon goodsCoupon : coupons) {
			TextView tv = new TextView(layoutCoupon.getContext());
			tv.setBackgroundResource(R.drawable.ui_toy_bg_coupon);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			tv.setPadding(DensityUtils.dpToPx(10), DensityUtils.dpToPx(3), DensityUtils.dpToPx(10), DensityUtils.dpToPx(3));
			tv.setTextColor(Color.parseColor("#BF2121"));
			// The threshold amount fills the first placeholder and the discount amount the second.
			tv.setText(String.format("满%s减%s", MoneyUtils.fenToYuanTrimmedRaw(goodsCoupon.getLimitAmount()), MoneyUtils.fenToYuanTrimmedRaw(goodsCoupon.getAmount())));
			layoutCoupon.addView(tv);
			// addView without params gives the child the LinearLayout's default params, so this
			// cast holds and the margin takes effect at the next layout.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();
			params.setMarginEnd(DensityUtils.dpToPx(15));
		}

		layoutCoupon.setOnClickListener(v -> onContainerClick(item, v));

		// 点击返回优惠券列表
		holder.itemView.setOnClickListener(v -> onCardClick(item, v));

	}

	private void onContainerClick(CouponList item, View v) {
		// Passes item.items as it is, not just the three chips shown.
		couponClickListener.onClick(item.items);
	}

	private void onCardClick(CouponList item, View v) {
		couponClickListener.onClick(item.items);
	}

	class CouponViewHolder extends RecyclerView.ViewHolder {

		HorizontalScrollView scrollView;

		CouponViewHolder(View itemView) {
			super(itemView);
			this.scrollView = itemView.findViewById(R.id.scrollview_coupon);
			// 拦截触摸事件
			scrollView.setOnTouchListener((v, event) -> consumeTouch(v, event));
		}

		/**
		 * Returning true consumes every touch on the scroll view, so it cannot be dragged.
		 */
		private boolean consumeTouch(View v, MotionEvent event) {
			return true;
		}
	}



	public interface CouponClickListener {
		void onClick(List<GoodsCoupon> coupons);
	}


}
