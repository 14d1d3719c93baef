/*
 * Renders a feed section title. onCreateViewHolder inflates the title layout into an
 * IsOnTitleViewHolder, and bindViewHolder writes the FeedTitle's text into its single text view.
 * The provider holds no state, so one instance can serve any number of rows.
 */
package cc.zenbefen.dongjia.live.homepage.adapter.itemprovider;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.live.homepage.model.FeedTitle;

public class FeedTitleItemProvider extends SectionAdapter {


    @Override
    protected void bindViewHolder(@NonNull RecyclerView.ViewHolder vh, @NonNull Object item) {
        // The casts require this provider to receive only FeedTitle items and IsOnTitleViewHolder
        // holders; any other type throws ClassCastException.
        bindTitle((IsOnTitleViewHolder) vh, (FeedTitle) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected IsOnTitleViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.layout_live_homepage_item_feed_title, parent, false);
        return new IsOnTitleViewHolder(view);
    }

    protected void bindTitle(@NonNull IsOnTitleViewHolder vh, @NonNull FeedTitle item) {
        vh.mTextView.setText(item.getTitle());
    }

    static class IsOnTitleViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_title)
        TextView mTextView;

        public IsOnTitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
