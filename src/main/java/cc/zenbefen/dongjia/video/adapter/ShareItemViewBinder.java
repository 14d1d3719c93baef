/*
 * Shows each share platform as an icon above a label and reports the platform's type value to the
 * listener given at construction when the row is tapped. Views are built once in code and re-bound
 * per item, so both the picture and the click handler follow the item currently shown.
 */
package cc.zenbefen.dongjia.video.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 分享面板中的一个分享平台, 点击时回调平台的类型值 ({@link VideoShare.SHARE_TYPE})
 */
public class ShareItemViewBinder extends ItemViewBinder<VideoShare, ShareItemViewBinder.ViewHolder> {

    public interface OnShareClickListener {
        void onShareClick(int type);
    }

    /**
     * May be null, in which case taps do nothing.
     */
    private final OnShareClickListener listener;

    public ShareItemViewBinder(OnShareClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        TextView label = new TextView(parent.getContext());
        label.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.WHITE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // 10 dp in pixels, truncated; half of it separates icon and text, e.g. 30 px and 15 px at
        // density 3.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, parent.getResources().getDisplayMetrics());
        label.setPadding(0, padding, 0, padding);
        label.setCompoundDrawablePadding(padding / 2);
        return new ViewHolder(label);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull VideoShare item) {
        // The type is compared with each SHARE_TYPE's get() value in turn, and the first match
        // chooses the icon and the label.
        int type = item.getType();
        TextView label = (TextView) holder.itemView;
        if (type == VideoShare.SHARE_TYPE.WECHAT.get()) {
            bind(label, R.drawable.djshare_icon_share_wechat, "微信");
        } else if (type == VideoShare.SHARE_TYPE.WECHAT_CIRCLE.get()) {
            bind(label, R.drawable.djshare_icon_share_wechat_circle, "朋友圈");
        } else if (type == VideoShare.SHARE_TYPE.QQ_FRIEND.get()) {
            bind(label, R.drawable.djshare_icon_share_qq, "QQ");
        } else if (type == VideoShare.SHARE_TYPE.SINA.get()) {
            bind(label, R.drawable.djshare_icon_share_weibo, "微博");
        } else if (type == VideoShare.SHARE_TYPE.QQ_ZONE.get()) {
            bind(label, R.drawable.djshare_icon_share_qzone, "QQ空间");
        }
        // Replaced on every bind, so a recycled view reports the type of its current item,
        // captured at bind time.
        label.setOnClickListener(v -> {
            if (listener != null) {
                listener.onShareClick(type);
            }
        });
    }

    /**
     * The icon goes in the top drawable slot at its intrinsic size, which places it above the
     * text.
     */
    private static void bind(TextView label, int icon, String text) {
        label.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        label.setText(text);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(TextView itemView) {
            super(itemView);
        }
    }
}
