/*
 * Renders one live-notice entry with an avatar, a title, an optional description, an optional tag
 * icon and a book/booked toggle. onCreateViewHolder inflates the notice-content layout into a
 * ForeshowSpaceNarrowViewHolder, and bindContent fills it from a ForeshowContentItem. Taps are not
 * acted on here: clicks on the booking area and on the whole row are wired during each bind. They
 * are forwarded, with the item, to the ForeshowActionListener passed to the constructor.
 */
package cc.zenbefen.dongjia.live.homepage.adapter.itemprovider;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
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
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.live.homepage.model.ForeshowContentItem;

public class ForeshowContentItemProvider extends SectionAdapter {

    private ForeshowActionListener listener;

    public ForeshowContentItemProvider(@NonNull ForeshowActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindViewHolder(@NonNull RecyclerView.ViewHolder vh, @NonNull Object item) {
        // The casts assume only ForeshowContentItem items and ForeshowSpaceNarrowViewHolder
        // holders reach this provider; any other type throws ClassCastException.
        bindContent((ForeshowSpaceNarrowViewHolder) vh, (ForeshowContentItem) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected ForeshowSpaceNarrowViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.layout_live_homepage_item_notice_content, parent, false);
        return new ForeshowSpaceNarrowViewHolder(view);
    }

    protected void bindContent(@NonNull ForeshowSpaceNarrowViewHolder vh, @NonNull ForeshowContentItem item) {
        // Glide shows the default avatar until the image arrives, then crops the image to fill the
        // view.
        com.bumptech.glide.Glide.with(vh.itemView.getContext()).load(ImageUrlUtils.getUrl(item.getAvatar())).centerCrop().placeholder(R.drawable.default_avatar).into(vh.iv_avatar);
        vh.tv_title.setText(item.getTitle());
        vh.tv_desc.setText(item.getDesc());
        // A null or empty description removes the view with GONE, so the row collapses instead of
        // leaving a blank line.
        vh.tv_desc.setVisibility(TextUtils.isEmpty(item.getDesc()) ? View.GONE : View.VISIBLE);
        // Both branches set all three booking views every time, because a recycled holder may
        // still show the other state. The selected flag on the container drives its selected
        // appearance.
        if (item.isBooked()) {
            vh.iv_book.setVisibility(View.VISIBLE);
            vh.tv_book.setText(R.string.live_is_booked);
            vh.ll_book.setSelected(true);
        } else {
            vh.iv_book.setVisibility(View.GONE);
            vh.tv_book.setText(R.string.live_is_not_booked);
            vh.ll_book.setSelected(false);
        }

        // Only whether a tag exists matters here: any non-empty tag shows the icon, and an empty
        // one hides it.
        if (StringUtils.isEmpty(item.getTag())) {
            vh.iv_tag.setVisibility(View.GONE);
        } else {
            vh.iv_tag.setVisibility(View.VISIBLE);
        }

        // Listeners are reassigned on every bind so that a recycled holder's lambdas capture the
        // item it now shows, not the one it was first bound to.
        vh.ll_book.setOnClickListener(view -> onBookClick(item, view));
        vh.itemView.setOnClickListener(view -> onItemClick(item, view));
    }

    void onBookClick(ForeshowContentItem item, View v) {
        listener.onBookClick(item);
    }

    void onItemClick(ForeshowContentItem item, View v) {
        listener.onItemClick(item);
    }

    static class ForeshowSpaceNarrowViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_avatar)
        ImageView iv_avatar;

        @Bind(R.id.iv_tag)
        ImageView iv_tag;

        @Bind(R.id.tv_title)
        TextView tv_title;

        @Bind(R.id.tv_desc)
        TextView tv_desc;

        @Bind(R.id.ll_book)
        LinearLayout ll_book;

        @Bind(R.id.iv_book)
        ImageView iv_book;

        @Bind(R.id.tv_book)
        TextView tv_book;

        public ForeshowSpaceNarrowViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface ForeshowActionListener {

        void onBookClick(ForeshowContentItem item);

        void onItemClick(ForeshowContentItem item);
    }

}
