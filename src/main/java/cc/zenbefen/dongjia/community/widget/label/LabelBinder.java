/*
 * Binds a recommended-feed label model to a row inflated from the homepage category title layout.
 * The CoverHolder gets null as its first bind argument and the label's text as its second, so the
 * text is the only thing that varies from row to row.
 */
package cc.zenbefen.dongjia.community.widget.label;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.community.datamodel.RecommendFeedLabelModel;
import cc.zenbefen.dongjia.homepage.adapter.binder.CoverHolder;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A label row of the older recommended feed: the label's text.
 */
public class LabelBinder extends ItemViewBinder<RecommendFeedLabelModel, CoverHolder> {

    @NonNull
    @Override
    protected CoverHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new CoverHolder(inflater.inflate(R.layout.homepage_item_category_title, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull CoverHolder holder, @NonNull RecommendFeedLabelModel item) {
        holder.bind(null, item.getLabelText());
    }
}
