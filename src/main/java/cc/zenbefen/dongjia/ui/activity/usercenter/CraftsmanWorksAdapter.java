/*
 * Feeds a RecyclerView with a list of works followed by one footer row. Item count and view type
 * both derive from the list size, so the last position is always the footer. onBindViewHolder
 * fills content rows from the list and sets the footer's text and visibility. addWorks appends a
 * further page to the same list or, on an empty page, marks the end, which canLoadMore reports to
 * the scrolling code. Clicks on a row go to the registered OnWorkClickListener.
 */
package cc.zenbefen.dongjia.ui.activity.usercenter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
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
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.network.response.ColumnWorksResponse;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class CraftsmanWorksAdapter extends RecyclerView.Adapter{

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder; the
     * fragment's span lookup compares against TYPE_FOOTER to widen the footer.
     */
    public static final int TYPE_CONTENT = 1;
    public static final int TYPE_FOOTER = 2;
    private OnWorkClickListener itemClickListener;
    private Context context;
    /**
     * The caller's list itself is kept, so addWorks grows that same list.
     */
    private List<ColumnWorksResponse.ColumnWorks> works;
    /**
     * Set once an empty page arrives and never cleared in this class; a fresh adapter starts with
     * it false.
     */
    private boolean noMoreData;

    public CraftsmanWorksAdapter(Context context, List<ColumnWorksResponse.ColumnWorks> works) {
        this.context = context;
        this.works = works;
    }

    public void setItemClickListener(OnWorkClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    @Override
    public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_CONTENT:
                holder = new ContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_craftsmanworks_content, parent, false));
                break;
            case TYPE_FOOTER:
                holder = new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_myauction_footer, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ContentViewHolder) {
            // The position is a valid list index here because only the last position, one past the
            // list's end, is a footer.
            bindContent((ContentViewHolder) holder, works.get(position));
        } else if(holder instanceof FooterViewHolder) {
            FooterViewHolder holder1 = (FooterViewHolder) holder;
            holder1.tv_footer.setText(noMoreData ? R.string.no_more_data : R.string.load_more);

            // The count includes the footer, so up to three works hide it. With 3 works the count
            // is 4 and the footer is invisible; with 4 works the count is 5 and it shows.
            // INVISIBLE keeps its space in the layout.
            if(getItemCount() <= 4) {
                holder1.itemView.setVisibility(View.INVISIBLE);
            } else {
                holder1.itemView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The click listener captures this item, and itemClickListener is read at click time, so a
     * listener set after binding still receives the click.
     */
    private void bindContent(ContentViewHolder holder, final ColumnWorksResponse.ColumnWorks works) {
        Glide.with(context).load(ImageUrlUtils2.getImageUrl(works.pic)).centerCrop().placeholder(R.drawable.ic_default).into(holder.iv_cover);
        holder.tv_title.setText(works.title);
        // Concatenating with an empty string yields a String, so the CharSequence overload of
        // setText is used rather than the resource-id one.
        holder.tv_follow.setText(""+works.ccnt);
        holder.tv_comment.setText(""+works.rnt);

        String price = FormatUtils.formatPrice(works.price);
        holder.tv_price.setText(price + " 元");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if(itemClickListener != null) {
                    itemClickListener.onWorkClick(works);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_CONTENT;
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer; a null list gives no rows at all, not even the footer.
        return works == null ? 0 : works.size()+1;
    }

    public boolean canLoadMore() {
        return !noMoreData;
    }

    public void addWorks(List<ColumnWorksResponse.ColumnWorks> works) {
        // A null or empty page means the end of the data; notifyDataSetChanged still runs so the
        // footer redraws with the no-more-data text.
        if(!StringUtils.isEmptyList(works)) {
            this.works.addAll(works);
        } else {
            noMoreData = true;
        }

        notifyDataSetChanged();
    }

    static class ContentViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

        @Bind(R.id.iv_cover)
        ImageView iv_cover;

        @Bind(R.id.tv_title)
        TextView tv_title;

        @Bind(R.id.tv_follow)
        TextView tv_follow;

        @Bind(R.id.tv_comment)
        TextView tv_comment;

        @Bind(R.id.tv_price)
        TextView tv_price;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class FooterViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

        @Bind(R.id.tv_footer)
        TextView tv_footer;

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnWorkClickListener {
        void onWorkClick(ColumnWorksResponse.ColumnWorks works);
    }
}
