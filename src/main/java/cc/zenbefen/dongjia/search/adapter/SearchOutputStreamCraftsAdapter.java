/*
 * Feeds a RecyclerView with craftsman search results, followed by one trailing footer row that
 * reads "load more" or "no more data". The caller's list is used directly and grows through
 * appendCraftsmen, which also marks the end of results when a batch is empty. Each content row
 * shows avatar, title, counts and a follow button. The button's state is read from FollowDao on
 * every bind and flipped through FollowDao on click, after which the whole list is refreshed. Row
 * clicks go to an optional OnCraftsmanClickListener.
 */
package cc.zenbefen.dongjia.search.adapter;

import android.content.Context;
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
import cc.zenbefen.dongjia.Utils.ImageUrlUtils2;
import cc.zenbefen.dongjia.app.AppConfig;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.database.dao.FollowDao;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.model.ResultCraftsman;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class SearchOutputStreamCraftsAdapter extends RecyclerView.Adapter {

    //内容
    public static final int TYPE_CONTENT = 1;
    //加载更多
    public static final int TYPE_FOOTER = 2;

    /**
     * Set once an empty batch arrives and never cleared; it drives the footer text and hasMore.
     */
    private boolean noMoreData;
    private Context context;
    private List<ResultCraftsman> craftsmen;

    /**
     * Local follow store, queried on every bind and used to toggle follows.
     */
    private final FollowDao followDao;

    private OnCraftsmanClickListener listener;

    public SearchOutputStreamCraftsAdapter(Context context, List<ResultCraftsman> craftsmen) {
        this.context = context;

        followDao = new FollowDao(context);

        // The list is kept by reference, so appends and the caller share the same list.
        this.craftsmen = craftsmen;
    }

    public void setOnItemClickListener(OnCraftsmanClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the two constants.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_CONTENT:
                viewHolder = new ContentViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_search_outputstream_crafts_content, parent, false));
                break;

            case TYPE_FOOTER:
                viewHolder = new FooterViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_myauction_footer, parent, false));
                break;

        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if(holder instanceof ContentViewHolder){

            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;

            //bind content
            bindContent(contentViewHolder, craftsmen.get(position));

            contentViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    if(listener != null) {
                        listener.onCraftsmanClick(craftsmen.get(position), position);
                    }
                }
            });

        }else if(holder instanceof FooterViewHolder){

            FooterViewHolder loadFooterViewHolder = (FooterViewHolder) holder;

            loadFooterViewHolder.tv_footer.setText(noMoreData ? R.string.no_more_data: R.string.load_more);

            //数据较少时隐藏底部
            if(getItemCount() <= 6){
                // With six or fewer rows, that is at most five craftsmen plus the footer, the
                // footer is INVISIBLE, keeping its space but hiding its text; seven rows or more
                // show it.
                loadFooterViewHolder.itemView.setVisibility(View.INVISIBLE);
            }else {
                loadFooterViewHolder.itemView.setVisibility(View.VISIBLE);
            }

        }
    }

    private void bindContent(final ContentViewHolder contentViewHolder, final ResultCraftsman craftsman) {

        // The image URL is AppConfig.IMAGE_HOST followed by the avatar path, passed through
        // ImageUrlUtils2.getImageUrl; ic_default shows while it loads.
        Glide.with(context)
                .load(ImageUrlUtils2.getImageUrl(AppConfig.IMAGE_HOST + craftsman.avatar))
                .centerCrop()
                .placeholder(R.drawable.ic_default)
                .into(contentViewHolder.iv_avatar);

        contentViewHolder.tv_name.setText(craftsman.username);

        // Without a title, the description is blanked and iv_craftsmen hidden, so a recycled row
        // does not keep the previous craftsman's values.
        if (StringUtils.isEmpty(craftsman.title)) {
            contentViewHolder.tv_desc.setText("");
            contentViewHolder.iv_craftsmen.setVisibility(View.GONE);
        } else {
            contentViewHolder.tv_desc.setText(craftsman.title);
            contentViewHolder.iv_craftsmen.setVisibility(View.VISIBLE);
        }

        // fnum, inum and pstnum fill the string resource's three placeholders in that order.
        contentViewHolder.tv_others.setText(context.getString(R.string.text_result_fans_products_shares,
                String.valueOf(craftsman.fnum), String.valueOf(craftsman.inum),
                String.valueOf(craftsman.pstnum)));

        // The follow action is hidden on the current user's own entry.
        if (UserManager.getInstance().isCurrentUser(String.valueOf(craftsman.uid))) {//自己

            contentViewHolder.ll_action.setVisibility(View.GONE);

        } else {

            contentViewHolder.ll_action.setVisibility(View.VISIBLE);

        }

        // isNotice is overwritten from FollowDao on each bind, so the local store, not the search
        // result, decides the button state.
        craftsman.isNotice = followDao.isFollowed(String.valueOf(craftsman.uid));

        if (true != craftsman.isNotice) {//未关注

            contentViewHolder.iv_action.setVisibility(View.VISIBLE);
            contentViewHolder.tv_action.setText(R.string.text_follow);

        } else {//已关注

            contentViewHolder.iv_action.setVisibility(View.GONE);
            contentViewHolder.tv_action.setText("取消关注");

        }

        contentViewHolder.ll_action.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                // On toggle, the new state is stored on the craftsman and the whole list rebinds,
                // which reads FollowDao again for every visible row.
                followDao.toggleFollow(String.valueOf(craftsman.uid), new FollowDao.FollowToggleListener() {
                    @Override
                    public void onToggled(FollowDao dao, boolean follow) {
                        craftsman.isNotice = follow;
                        notifyDataSetChanged();
                    }
                });
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer; for example, with three craftsmen the count is
        // 4, positions 0 to 2 are content and 3 is the footer.
        return position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_CONTENT;
    }

    /**
     * A null list gives zero rows, footer included; otherwise there is one extra row for the
     * footer.
     */
    @Override
    public int getItemCount() {
        //1是加载更多
        return craftsmen == null ? 0 : craftsmen.size() + 1;
    }

    /**
     * @return true表示继续“加载更多”，false表示“没有更多”
     */
    public boolean hasMore() {
        return !noMoreData;
    }

    public void appendCraftsmen(List<ResultCraftsman> appends) {
        // A batch that StringUtils.isEmpty reports empty ends paging for good; either way the
        // whole list is refreshed.
        if (!StringUtils.isEmpty(appends)) {
            this.craftsmen.addAll(appends);
        } else {
            noMoreData = true;
        }
        notifyDataSetChanged();
    }

    static class ContentViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_avatar)
        ImageView iv_avatar;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_desc)
        TextView tv_desc;
        @Bind(R.id.iv_craftsmen)
        ImageView iv_craftsmen;
        @Bind(R.id.tv_others)
        TextView tv_others;
        @Bind(R.id.ll_action)
        LinearLayout ll_action;
        @Bind(R.id.iv_action)
        ImageView iv_action;
        @Bind(R.id.tv_action)
        TextView tv_action;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_footer)
        TextView tv_footer;

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the tapped craftsman and its adapter position.
     */
    public interface OnCraftsmanClickListener {
        void onCraftsmanClick(ResultCraftsman craftsman, int position);
    }

}
