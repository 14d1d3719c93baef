/*
 * Renders one subscribable craftsman row in a sectioned list and hands subscribe taps back to its
 * owner. SectionAdapter calls onCreateViewHolder, which inflates the row layout into a holder
 * whose views ButterKnife fills. It then calls onBindViewHolder, which casts the holder and item
 * and fills the row through bindItem. The listener passed to the constructor is the only state
 * kept: a tap on the action area forwards the bound model to it, and a tap elsewhere on the row
 * opens the user's page by uid.
 */
package cc.zenbefen.dongjia.live.homepage.adapter.itemprovider;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.Utils.WebLauncher;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.live.homepage.model.SubscribeCraftModel;

public class SubscribeCraftItemProvider extends SectionAdapter {

    private SubscribeCraftListener listener;

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // Both casts assume this provider only receives SubscribeCraftModel items and holders it
        // created itself; anything else throws ClassCastException.
        bindItem((SubscribeCraftViewHolder) holder, (SubscribeCraftModel) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }


    public SubscribeCraftItemProvider(@NonNull SubscribeCraftListener listener) {
        this.listener = listener;
    }


    // 内部点击事件监听
    public interface SubscribeCraftListener {
        void onSubscribe(SubscribeCraftModel model);
    }

    // ViewHolder
    static class SubscribeCraftViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_avatar)              ImageView iv_avatar;              // 头像
        @Bind(R.id.tv_name)                TextView tv_name;                 // 姓名
        @Bind(R.id.tv_desc)                TextView tv_desc;                 // 简介
        @Bind(R.id.iv_craftsmen)           ImageView iv_craftsmen;           // 匠人认证
        @Bind(R.id.tv_others)              TextView tv_others;               // 粉丝数量
        @Bind(R.id.ll_action)              LinearLayout ll_action;           // 订阅/取消订阅
        @Bind(R.id.iv_action)              ImageView iv_action;              // 订阅图标
        @Bind(R.id.tv_action)              TextView tv_action;               // 订阅文本

        public SubscribeCraftViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    // 创建ViewHolder
    @NonNull
    protected SubscribeCraftViewHolder inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing false keeps the row unattached for now, because the RecyclerView adds it itself;
        // parent still supplies the layout params.
        View view = inflater.inflate(R.layout.layout_live_homepage_item_subscribe_craft, parent, false);
        return new SubscribeCraftViewHolder(view);
    }


    // 绑定数据和视图
    protected void bindItem(@NonNull SubscribeCraftViewHolder itemViewHolder, @NonNull SubscribeCraftModel model) {
        Context mContext = itemViewHolder.itemView.getContext();
        // Glide ties the load to the view's context and shows the default avatar until the image
        // arrives; the raw avatar value is first turned into a URL by ImageUrlUtils.
        com.bumptech.glide.Glide.with(mContext)
                .load(ImageUrlUtils.getImageUrl(model.getAvatar()))
                .centerCrop().placeholder(R.drawable.default_avatar)
                .into(itemViewHolder.iv_avatar);
        itemViewHolder.tv_name.setText(model.getName());
        itemViewHolder.tv_desc.setText(model.getDesc());

        // 匠人认证图标
        if (StringUtils.isEmpty(model.getDesc())) {
            itemViewHolder.iv_craftsmen.setVisibility(View.GONE);
        } else {
            itemViewHolder.iv_craftsmen.setVisibility(View.VISIBLE);
        }

        itemViewHolder.tv_others.setText("粉丝:" + model.getFans());

        // A state of 1 shows the cancel label and hides the icon; any other value, including 0,
        // shows the subscribe label with its icon.
        if (model.getSubscribeState() == 1) {
            itemViewHolder.tv_action.setText("取消订阅");
            itemViewHolder.iv_action.setVisibility(View.GONE);
        } else {
            itemViewHolder.tv_action.setText("订阅");
            itemViewHolder.iv_action.setVisibility(View.VISIBLE);
        }

        // Both listeners are set again on every bind, so a recycled holder acts on the model it
        // now shows and not on the one it showed earlier.
        itemViewHolder.ll_action.setOnClickListener(v -> onSubscribeClick(model, v));
        itemViewHolder.itemView.setOnClickListener(v -> new WebLauncher(mContext).openUserPage(String.valueOf(model.getUid())));
    }


    // 订阅/取消订阅
    void onSubscribeClick(SubscribeCraftModel model, View view) {
        listener.onSubscribe(model);
    }

}
