/*
 * Feeds a RecyclerView with goods search results, followed by one trailing footer row that reads
 * "load more" or "no more data". appendItems grows the list and marks the end of results on an
 * empty batch. Each content row shows the first picture from the item's JSON picture list, the
 * title, the fitted user name in brackets and the formatted price. Row taps go to an optional
 * OnGoodsClickListener.
 */
package cc.zenbefen.dongjia.search.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.FormatUtils;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils2;
import cc.zenbefen.dongjia.app.AppConfig;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.model.ResultItem;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class SearchOutputStreamGoodsAdapter extends RecyclerView.Adapter {

    //内容
    public static final int TYPE_CONTENT = 1;
    //加载更多
    public static final int TYPE_FOOTER = 2;

    /**
     * Set on the first empty batch and never cleared; it picks the footer text and hasMore's
     * result.
     */
    private boolean noMoreData;
    private Context context;
    private List<ResultItem> items;


    private OnGoodsClickListener listener;

    public SearchOutputStreamGoodsAdapter(Context context, List<ResultItem> items) {
        this.context = context;
        // Kept by reference and may be null, which yields zero rows until appendItems creates a
        // list.
        this.items = items;
    }

    public void setOnItemClickListener(OnGoodsClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only TYPE_CONTENT and TYPE_FOOTER produce a holder.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_CONTENT:
                viewHolder = new ContentViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_search_outputstream_goods_content, parent, false));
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
            bindContent(contentViewHolder, items.get(position));

            contentViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    if(listener != null) {
                        listener.onItemClick(items.get(position), position);
                    }
                }
            });

        }else if(holder instanceof FooterViewHolder){

            FooterViewHolder loadFooterViewHolder = (FooterViewHolder) holder;

            loadFooterViewHolder.tv_footer.setText(noMoreData ? R.string.no_more_data: R.string.load_more);

            //数据较少时隐藏底部
            if(getItemCount() <= 4){
                // At four or fewer rows, that is at most three items plus the footer, the footer
                // is INVISIBLE, so a short result list shows no status line.
                loadFooterViewHolder.itemView.setVisibility(View.INVISIBLE);
            }else {
                loadFooterViewHolder.itemView.setVisibility(View.VISIBLE);
            }

        }
    }

    private void bindContent(ContentViewHolder contentViewHolder, ResultItem item) {

        // Cancels any load still targeting this recycled view and shows the default logo, so an
        // earlier row's picture cannot appear while this one loads or when it has none.
        Glide.with(context).clear(contentViewHolder.iv_cover);
        contentViewHolder.iv_cover.setImageResource(R.drawable.ic_default_logo);
        // A pictures value that Gson cannot parse as a JSON array is caught here and leaves the
        // default logo.
        try {
            if (!StringUtils.isEmpty(item.pictures)) {
                // Only the first path is loaded, prefixed with AppConfig.IMAGE_HOST and passed
                // through ImageUrlUtils2.getImageUrl; for example, a two-entry array shows its
                // first picture.
                List<String> picPaths = new Gson().fromJson(item.pictures, List.class);

                if (!StringUtils.isEmpty(picPaths)) {
                    Glide.with(context)
                            .load(ImageUrlUtils2.getImageUrl(AppConfig.IMAGE_HOST + picPaths.get(0)))
                            .placeholder(R.drawable.ic_default_logo)
                            .into(contentViewHolder.iv_cover);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //标题
        contentViewHolder.tv_title.setText(item.title);

        //艺人名称
        TextPaint textPaint = contentViewHolder.tv_name.getPaint();
        // The name goes through FormatUtils.fitText with the view's own paint before being wrapped
        // as "[ name ]".
        String str = FormatUtils.fitText(context, textPaint, item.username);
        contentViewHolder.tv_name.setText("[ " + str + " ]");

        //当前价格
        contentViewHolder.tv_price.setText(FormatUtils.formatPrice(item.price));
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer; for example, two items give three rows with the footer
        // at position 2.
        return position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_CONTENT;
    }

    /**
     * Zero rows for a null list; otherwise the items plus one footer row.
     */
    @Override
    public int getItemCount() {
        //1是加载更多
        return items == null ? 0 : items.size() + 1;
    }

    /**
     * @return true表示继续“加载更多”，false表示“没有更多”
     */
    public boolean hasMore() {
        return !noMoreData;
    }

    public void appendItems(List<ResultItem> appends) {
        // An empty batch permanently sets noMoreData. Appended rows go into the list passed to the
        // constructor, or into a new list if that was null.
        if (!StringUtils.isEmpty(appends)) {
            if (this.items == null) {
                this.items = new ArrayList<>();
            }
            this.items.addAll(appends);
        } else {
            noMoreData = true;
        }
        notifyDataSetChanged();
    }

    static class ContentViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_cover)
        ImageView iv_cover;
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_price)
        TextView tv_price;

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

    public interface OnGoodsClickListener {

        /**
         * Receives the tapped item and its adapter position.
         */
        void onItemClick(ResultItem item, int position);
    }

}
