/*
 * Shows a grid of action codes as labelled icon cells and reports taps as codes. setActions swaps
 * in the list that the adapter reads by position. onBindViewHolder maps each code to a label and a
 * top drawable. The click handler is set once per holder in onCreateViewHolder, looks the code up
 * again at tap time, and drops negative codes so padding cells stay silent.
 */
package cc.zenbefen.dongjia.im.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.im.R;
import cc.zenbefen.dongjia.im.binding.ChatBottomActionBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the chat's "+" panel. Each entry is an action code: 0 图片, 1 视频, 2 抖屏, 3 商品,
 * 4 活动, 5 优惠券. -1 pads the grid with an empty cell that does not react to taps.
 */
public class ChatBottomActionAdapter extends RecyclerView.Adapter<ChatBottomActionAdapter.ActionViewHolder> {

    private final LayoutInflater inflater;
    /**
     * Starts empty, so getItemCount is 0 before setActions. Afterwards it is the caller's own list
     * object, so changes the caller makes to it show at the next bind or tap.
     */
    private List<Integer> actions = new ArrayList<>();
    private OnActionClickListener listener;

    public ChatBottomActionAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list; call notifyDataSetChanged after setting it.
     */
    public void setActions(List<Integer> actions) {
        this.actions = actions;
    }

    public void setListener(OnActionClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ActionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ActionViewHolder holder = new ActionViewHolder(ChatBottomActionBinding.inflate(inflater, parent, false));
        // The handler is attached once per holder rather than on every bind, so it must read the
        // position when tapped instead of capturing one.
        holder.text.setOnClickListener(v -> onActionClicked(holder));
        return holder;
    }

    /**
     * Reports the action code of the tapped cell, not its position.
     */
    private void onActionClicked(ActionViewHolder holder) {
        // NO_POSITION means the holder no longer matches an item, for example while it is being
        // removed. Such taps are dropped, as are taps made while no listener is set.
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION || listener == null) {
            return;
        }
        int action = actions.get(position);
        // Padding cells hold -1 and never reach the listener. For a real cell the code itself is
        // passed, for example 3 for 商品, not the cell's position.
        if (action >= 0) {
            listener.onActionClick(this, action);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ActionViewHolder holder, int position) {
        int action = actions.get(position);
        String label;
        int icon;
        switch (action) {
            case 0:
                label = "图片";
                icon = R.drawable.im_chat_action_image;
                break;
            case 1:
                label = "视频";
                icon = R.drawable.im_chat_action_video;
                break;
            case 2:
                label = "抖屏";
                icon = R.drawable.im_chat_action_shake;
                break;
            case 3:
                label = "商品";
                icon = R.drawable.im_chat_action_goods;
                break;
            case 4:
                label = "活动";
                icon = R.drawable.im_chat_action_activity;
                break;
            case 5:
                label = "优惠券";
                icon = R.drawable.im_chat_action_coupon;
                break;
            // Any code outside 0..5, including the -1 padding, gets an empty label and icon 0.
            // Icon 0 clears the top drawable, so a recycled cell shows nothing of the action it
            // held before.
            default:
                label = "";
                icon = 0;
                break;
        }
        holder.text.setText(label);
        holder.text.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
    }

    @Override
    public int getItemCount() {
        return actions.size();
    }

    static class ActionViewHolder extends RecyclerView.ViewHolder {
        private final TextView text;

        ActionViewHolder(ChatBottomActionBinding binding) {
            super(binding.getRoot());
            text = binding.text;
        }
    }

    public interface OnActionClickListener {
        void onActionClick(RecyclerView.Adapter adapter, int action);
    }
}
