/*
 * Looks up the views of one recommended-user cell once, at creation, so RecommendUserAdapter can
 * fill them on every bind.
 */
package cc.zenbefen.dongjia.community.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.community.R;

/**
 * 推荐用户Item
 */
class RecommendUserViewHolder extends RecyclerView.ViewHolder {
    ImageView avatar;
    TextView nickname;
    TextView desc;
    /**
     * The follow button; RecommendUserAdapter switches its text and selected state between
     * followed and not followed.
     */
    TextView attention;
    ImageView craftIcon;

    RecommendUserViewHolder(View itemView) {
        super(itemView);
        avatar = itemView.findViewById(R.id.iv_avatar);
        craftIcon = itemView.findViewById(R.id.iv_craft);
        nickname = itemView.findViewById(R.id.tv_nickname);
        desc = itemView.findViewById(R.id.tv_desc);
        attention = itemView.findViewById(R.id.tv_attention);
    }
}
