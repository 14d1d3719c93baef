/*
 * Binds the header of a payment-result page from one OrderPageData in two parts. First comes a
 * payment status block with an icon, a title and a countdown line. Then comes an activity progress
 * block. Its visibility, texts and main button style depend on the activity's state and type. Each
 * button forwards its click to an optional PayResultListener, and the listener reads the data
 * captured at bind time. Views not touched by the branch taken keep whatever a recycled holder
 * showed before.
 */
package cc.zenbefen.dongjia.ordermanager.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.lib.util.TimeUtils;
import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderActivityInfo;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderPageData;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

public class PayResultHeaderAdapter extends ViewHolderProvider<OrderPageData, PayResultHeaderAdapter.HeaderViewHolder> {
    /**
     * May be null; every click handler checks it before calling.
     */
    private PayResultListener listener;

    public PayResultHeaderAdapter(PayResultListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item_pay_coupon_success_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HeaderViewHolder holder, OrderPageData data) {
        // With no status info, icon, title and countdown are left as the previous bind set them.
        if (data.getStatusInfo() != null) {
            // Any status other than 1 is shown as "confirming", not only one specific pending
            // value.
            if (data.getStatusInfo().getStatus() != 1) {
                holder.iconView.setImageResource(R.drawable.order_icon_pay_result_cofirming);
                holder.statusText.setText("付款确认中");
                // A countdown of 0 or below shows the failure message instead of a number.
                if (data.getCountdown() > 0) {
                    SpannableString ss = new SpannableString(String.format("%d 秒后将自动刷新，请耐心等待", data.getCountdown()));
                    // The span covers index 0 to 1, so only the first character is coloured. For a
                    // countdown of 5 that is the whole number, but for 15 only the "1" turns red.
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#B82727")), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.countDownText.setText(ss);
                } else {
                    holder.countDownText.setText("刷新失败，请联系客服处理");
                }
                holder.countDownText.setVisibility(View.VISIBLE);
            } else { //status==1代表支付成功
                holder.iconView.setImageResource(R.drawable.order_icon_pay_success);
                holder.statusText.setText("付款成功！");
                holder.countDownText.setVisibility(View.GONE);
            }
        }

        // Hidden first and then shown only by the state-2 and "other" branches, so state 9 or a
        // missing activity leaves it hidden.
        holder.progressLayout.setVisibility(View.GONE);
        // Without activity info the home button's text, colour and listener are not set at all
        // here.
        if (data.getActivityInfo() != null) {
            OrderActivityInfo data2 = data.getActivityInfo();
            int activityStatus = data2.getState();
            // State 2 shows the valid-date range and a select-goods button. The sale-time line is
            // hidden because it shares the space.
            if (activityStatus == 2) {
                holder.progressLayout.setVisibility(View.VISIBLE);
                holder.validTimeLayout.setVisibility(View.VISIBLE);
                holder.saleTimeText.setVisibility(View.GONE);
                String startTime = TimeUtils.format("yyyy.MM.dd", data.getActivityInfo().getValidStartTime());
                String endTime = TimeUtils.format("yyyy.MM.dd", data.getActivityInfo().getValidEndTime());
                // Both ends are formatted as yyyy.MM.dd and joined by a single hyphen.
                holder.validTimeText.setText(String.format("%s-%s", startTime, endTime));
                holder.step3Text.setText("选品出价");
                holder.homeButton.setText("选品出价");
                holder.homeButton.setTextColor(Color.parseColor("#FFFFFF"));
                holder.homeButton.setBackgroundResource(R.drawable.order_bg_pay_success_activity);
                holder.homeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The activity is read again from the captured data at click time, not
                            // from data2.
                            listener.onSelectGoods(data.getActivityInfo().getActivityId());
                        }
                    }
                });
            } else if (activityStatus != 9) {
                holder.progressLayout.setVisibility(View.VISIBLE);
                holder.validTimeLayout.setVisibility(View.GONE);
                holder.saleTimeText.setVisibility(View.VISIBLE);
                String saleTime = TimeUtils.format("yyyy.MM.dd", data.getActivityInfo().getSaleTime());
                holder.saleTimeText.setText(saleTime + "开售");
                holder.step3Text.setText("用券下单");
                // Only activity type 2 gets the coupon-order button. Any other type falls back to
                // the home button with the grey style.
                if (data2.getActivityType() == 2) {
                    holder.homeButton.setText("用券下单");
                    holder.homeButton.setTextColor(Color.parseColor("#FFFFFF"));
                    holder.homeButton.setBackgroundResource(R.drawable.order_bg_pay_success_activity);
                    holder.homeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                // Passes the activity's address type and address through
                                // unchanged; what they mean is up to the listener.
                                listener.onUseCoupon(data.getActivityInfo().getAddrType(), data.getActivityInfo().getAddr());
                            }
                        }
                    });
                } else {
                    holder.homeButton.setText("回到首页");
                    holder.homeButton.setTextColor(Color.parseColor("#FF666666"));
                    holder.homeButton.setBackgroundResource(R.drawable.order_bg_pay_success_order);
                    holder.homeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onBackHome();
                            }
                        }
                    });
                }
            } else {
                // State 9 sets only the home button. validTimeLayout and saleTimeText keep their
                // previous visibility, but their parent progressLayout stays hidden.
                holder.homeButton.setText("回到首页");
                holder.homeButton.setTextColor(Color.parseColor("#FF666666"));
                holder.homeButton.setBackgroundResource(R.drawable.order_bg_pay_success_order);
                holder.homeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onBackHome();
                        }
                    }
                });
            }
        }

        // Set on every bind, whatever the status or activity branch was.
        holder.showOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onViewOrder();
                }
            }
        });
    }

    /**
     * Inner, non-static class, so it holds a reference to the adapter. Views are looked up once
     * per inflated layout.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView statusText;
        private TextView countDownText;
        private TextView homeButton;
        private TextView showOrderButton;
        private TextView step3Text;
        private View validTimeLayout;
        private TextView validTimeText;
        private View progressLayout;
        private TextView saleTimeText;


        public HeaderViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.iv_pay_icon);
            statusText = view.findViewById(R.id.tv_pay_status);
            countDownText = view.findViewById(R.id.tv_countDown);
            saleTimeText = view.findViewById(R.id.tv_saleTime);
            step3Text = view.findViewById(R.id.tv_step3);
            validTimeLayout = view.findViewById(R.id.layoutValidTime);
            validTimeText = view.findViewById(R.id.tv_validTime);
            homeButton = view.findViewById(R.id.tv_home);
            showOrderButton = view.findViewById(R.id.tv_show_order);
            progressLayout = view.findViewById(R.id.layoutProgress);
        }
    }

    /**
     * Click callbacks for the header. onUseCoupon and onSelectGoods receive values copied from the
     * activity info.
     */
    public interface PayResultListener {
        void onBackHome();

        void onUseCoupon(int addrType, String addr);

        void onSelectGoods(long activityId);

        void onViewOrder();
    }
}
