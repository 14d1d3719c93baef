/*
 * Shows a row of send-choice actions, each identified by an integer code kept in items. bind turns
 * a code into a label and a top icon, and a tap on the label looks up the code at the holder's
 * current position and hands it, with this adapter, to the listener. Codes come in through
 * setItems and are read both when binding and when clicking, so the list has to match what the
 * RecyclerView was last told about.
 */
package cc.zenbefen.dongjia.user.view.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseViewHolder;
import cc.zenbefen.dongjia.user.R;

import java.util.ArrayList;
import java.util.List;

public class GroupSendChoiceAdapter extends RecyclerView.Adapter {
    private Activity activity;
    /**
     * Starts empty so getItemCount returns 0 before setItems is called.
     */
    private List<Integer> items = new ArrayList<>();
    private OnActionClickListener listener;

    public GroupSendChoiceAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setListener(OnActionClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the given list itself rather than a copy; a null list would make getItemCount throw.
     */
    public void setItems(List<Integer> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createActionViewHolder(parent, viewType);
    }

    public ActionViewHolder createActionViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_group_send_bottom_action, parent, false);
        return new ActionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindActionViewHolder((ActionViewHolder) holder, position);
    }

    public void bindActionViewHolder(ActionViewHolder holder, int position) {
        // Positions outside the list are skipped instead of letting items.get throw.
        if (position < 0 || items.size() <= position) {
            return;
        }

        holder.bind(activity, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ActionViewHolder extends BaseViewHolder<Integer> {
        private TextView actionText;

        public ActionViewHolder(View itemView) {
            super(itemView);
            actionText = itemView.findViewById(R.id.tvAction);
            actionText.setOnClickListener(this::handleActionClick);
        }

        private void handleActionClick(View v) {
            if (listener != null) {
                // getAdapterPosition returns -1 once the holder is no longer bound, and the list
                // may have shrunk since binding, so the range check drops such clicks.
                int adapterPosition = getAdapterPosition();

                if (adapterPosition < 0 || items.size() <= adapterPosition) {
                    return;
                }

                listener.onActionClick(GroupSendChoiceAdapter.this, items.get(adapterPosition));
            }
        }

        @Override
        public void bind(Activity activity, Integer item) {
            Drawable drawable = null;
            // Codes 0, 1, 3, 4 and 5 each pick a label and icon; -1 gives an empty label with a
            // transparent placeholder; any other code matches no case, leaves drawable null and
            // keeps whatever text and icon the reused view showed before.
            switch (item) {
                case 0:
                    actionText.setText("图片");
                    drawable = ContextCompat.getDrawable(activity, R.drawable.user_icon_group_send_choose_image);
                    break;
                case 1:
                    actionText.setText("视频");
                    drawable = ContextCompat.getDrawable(activity, R.drawable.user_icon_group_sendchoose_video);
                    break;
                case 3:
                    actionText.setText("商品");
                    drawable = ContextCompat.getDrawable(activity, R.drawable.user_icon_group_sendchoose_item);
                    break;
                case 5:
                    actionText.setText("优惠券");
                    drawable = ContextCompat.getDrawable(activity, R.drawable.user_icon_group_send_choose_coupon);
                    break;
                case 4:
                    actionText.setText("栏目活动");
                    drawable = ContextCompat.getDrawable(activity, R.drawable.user_icon_group_send_choose_activity);
                    break;
                case -1:
                    actionText.setText("");
                    // A ColorDrawable has no intrinsic size, so fixed 180 by 180 bounds give the
                    // empty cell an icon-sized gap.
                    drawable = new ColorDrawable(Color.TRANSPARENT);
                    drawable.setBounds(0, 0, 180, 180);
                    break;
            }

            if (drawable != null) {
                // setCompoundDrawables draws with the drawable's own bounds, so icons get bounds
                // from their intrinsic size; the ColorDrawable is skipped so its fixed bounds are
                // not overwritten.
                if (!(drawable instanceof ColorDrawable)) {
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                }
                actionText.setCompoundDrawables(null, drawable, null, null);
            }
        }
    }

    public interface OnActionClickListener {
        /**
         * action is the integer code taken from items, the same value bind received.
         */
        void onActionClick(GroupSendChoiceAdapter adapter, int action);
    }
}
