/*
 * Renders coupons for selection inside a SectionAdapter list. bindItem shows a row's amount,
 * threshold, name, platform or shop type, validity range and a collapsible description, and it
 * ticks the row whose id equals selectedId. Every row gets the same style from the couponType
 * fixed at construction: 0 gives the red look with a use button, and any other value gives the
 * grey look without it. The description's expanded state is kept on the CouponItem, so it survives
 * row recycling. Row taps only reach the OnCouponSelectedListener. setSelectedId does not redraw,
 * so the tick moves only when rows are rebound.
 */
package cc.zenbefen.dongjia.coupon.view.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.util.DateUtils2;
import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.coupon.R;
import cc.zenbefen.dongjia.coupon.datamodel.CouponDataBean.CouponItem;
import cc.zenbefen.dongjia.coupon.widgets.LayoutedTextView;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;

/**
 * 描述：    选择优惠券
 */

public class CouponSelectAdapter extends SectionAdapter<CouponItem, CouponSelectAdapter.SelectViewHolder> {
    /**
     * -1 means nothing is selected; only a coupon whose own id is -1 would match it.
     */
    private long selectedId = -1;
    private OnCouponSelectedListener listener;
    /**
     * Set once for the adapter's life, so all rows share one style; only the value 0 counts as
     * available.
     */
    private int couponType;

    public CouponSelectAdapter(int couponType) {
        this.couponType = couponType;
    }

    @Override
    protected SelectViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return new SelectViewHolder(layoutInflater.inflate(R.layout.coupon_item_selector, viewGroup, false));
    }

    @Override
    protected void bindItem(SelectViewHolder selectViewHolder, final CouponItem item) {
        // Both branches set visibility because a recycled row may still show an old tick.
        // INVISIBLE keeps the icon's space, so the row layout does not shift when the selection
        // moves.
        if (item.getId() == selectedId) {
            selectViewHolder.selectedIcon.setVisibility(View.VISIBLE);
            selectViewHolder.selectedIcon.setImageResource(R.drawable.coupon_icon_selected);
        } else {
            selectViewHolder.selectedIcon.setVisibility(View.INVISIBLE);
        }

        if (couponType == 0) {
            selectViewHolder.useButton.setVisibility(View.VISIBLE);
            applyAvailableStyle(selectViewHolder);
            selectViewHolder.typeText.setBackgroundResource(R.drawable.coupon_bg_shape_type);
        } else {
            selectViewHolder.useButton.setVisibility(View.GONE);
            applyUnavailableStyle(selectViewHolder);
            selectViewHolder.typeText.setBackgroundResource(R.drawable.coupon_shape_type_gray);
        }

        // The threshold and name go through string resources with format arguments; this code
        // supplies only the values.
        selectViewHolder.limitText.setText(selectViewHolder.itemView.getContext().getString(R.string.coupon_limit, MoneyUtils.fenToYuanTrimmed(item.getLimitAmount())));
        selectViewHolder.nameText.setText(selectViewHolder.itemView.getContext().getString(R.string.coupon_name, item.getName()));
        selectViewHolder.typeText.setText(item.getPlatformType() == 1 ? "平台券" : "店铺券");
        selectViewHolder.valueText.setText(MoneyUtils.fenToYuanTrimmed(item.getAmount()));
        // Times are integer-divided by 1000 before parsing, dropping the remainder: 12345 becomes
        // 12.
        String timeStart = DateUtils2.formatDateTime(DateUtils2.parseTimestamp(String.valueOf(item.getStartTime() / 1000)));
        String timeEnd = DateUtils2.formatDateTime(DateUtils2.parseTimestamp(String.valueOf(item.getEndTime() / 1000)));
        selectViewHolder.dateText.setText(timeStart + "-" + timeEnd);
        // An empty description falls back to the scope value.
        String desc = EmptyUtils.isNotEmpty(item.getDescription()) ? item.getDescription() : item.getScopeValue();
        // The view reports how the text was laid out. Expanded shows the up arrow and records true
        // on the item, truncated shows the down arrow and records false, and a single line hides
        // the arrow because there is nothing to toggle.
        selectViewHolder.descText.setContent(desc, item.isExpanded(), new LayoutedTextView.LayoutCallback() {
            @Override
            public void onExpanded() {
                selectViewHolder.expandIcon.setVisibility(View.VISIBLE);
                selectViewHolder.expandIcon.setImageResource(R.drawable.coupon_ic_up);
                item.setExpanded(true);
            }

            @Override
            public void onTruncated() {
                selectViewHolder.expandIcon.setVisibility(View.VISIBLE);
                selectViewHolder.expandIcon.setImageResource(R.drawable.coupon_icon_down);
                item.setExpanded(false);
            }

            @Override
            public void onSingleLine() {
                selectViewHolder.expandIcon.setVisibility(View.INVISIBLE);
            }
        });
        selectViewHolder.descText.requestLayout();
        selectViewHolder.expandIcon.setOnClickListener(v -> toggleDescription(selectViewHolder, item, v));
        selectViewHolder.itemView.setOnClickListener(v -> dispatchSelection(item, v));
    }

    /**
     * Asks the view for the opposite of the item's stored state. The item's flag itself changes
     * only when the layout callbacks above report the result.
     */
    private static void toggleDescription(SelectViewHolder holder, CouponItem item, View v) {
        holder.descText.setChanged(!item.isExpanded());
    }

    /**
     * With no listener the tap is dropped. selectedId is not changed here; the host decides and
     * calls setSelectedId.
     */
    private void dispatchSelection(CouponItem item, View v) {
        if (listener != null) {
            listener.onCouponSelected(item);
        }
    }

    /**
     * Sets the same seven properties as applyAvailableStyle, so either call fully overwrites what
     * a recycled row last showed.
     */
    private void applyUnavailableStyle(SelectViewHolder holder) {
        holder.valueText.setTextColor(Color.parseColor("#888888"));
        holder.limitText.setTextColor(Color.parseColor("#888888"));
        holder.rmbText.setTextColor(Color.parseColor("#888888"));
        holder.topPart.setBackgroundResource(R.drawable.coupon_bg_unavailable_top);
        holder.bottomPart.setBackgroundResource(R.drawable.coupon_bg_unavailable_bottom);
        holder.xLine.setBackgroundResource(R.drawable.coupon_dash_line_x_black);
        holder.yLine.setBackgroundResource(R.drawable.coupon_dash_line_y_black);

    }

    private void applyAvailableStyle(SelectViewHolder holder) {
        holder.valueText.setTextColor(Color.parseColor("#c63535"));
        holder.limitText.setTextColor(Color.parseColor("#c63535"));
        holder.rmbText.setTextColor(Color.parseColor("#c63535"));
        holder.topPart.setBackgroundResource(R.drawable.coupon_bg_available_top);
        holder.bottomPart.setBackgroundResource(R.drawable.coupon_bg_available_bottom);
        holder.xLine.setBackgroundResource(R.drawable.coupon_dash_line_x_red);
        holder.yLine.setBackgroundResource(R.drawable.coupon_dash_line_y_red);
    }

    /**
     * Only stores the id; rows already on screen keep their old tick until they are bound again.
     */
    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
    }

    public void setListener(OnCouponSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnCouponSelectedListener {
        void onCouponSelected(CouponItem coupon);
    }

    /**
     * Finds every row view once, when the row is created, so bindItem does no lookups.
     */
    class SelectViewHolder extends RecyclerView.ViewHolder {

        private ImageView expandIcon;
        private TextView valueText;
        private TextView limitText;
        private TextView nameText;
        private TextView dateText;
        private ImageView selectedIcon;
        private LayoutedTextView descText;
        private TextView rmbText;
        private View topPart;
        private View bottomPart;
        private View xLine;
        private View yLine;
        private TextView typeText;
        private TextView useButton;

        public SelectViewHolder(View itemView) {
            super(itemView);
            expandIcon = itemView.findViewById(R.id.iv_expand);
            valueText = itemView.findViewById(R.id.coupon_value);
            limitText = itemView.findViewById(R.id.coupon_limit);
            nameText = itemView.findViewById(R.id.coupon_name);
            dateText = itemView.findViewById(R.id.data_limit);
            selectedIcon = itemView.findViewById(R.id.icon);
            descText = itemView.findViewById(R.id.tv_coupon_desc);
            rmbText = itemView.findViewById(R.id.tv_rmb);
            topPart = itemView.findViewById(R.id.top_part);
            bottomPart = itemView.findViewById(R.id.bottom_part);
            xLine = itemView.findViewById(R.id.x_line);
            yLine = itemView.findViewById(R.id.y_line);
            typeText = itemView.findViewById(R.id.tv_coupon_type);
            useButton = itemView.findViewById(R.id.btn_use_coupon);
        }
    }
}
