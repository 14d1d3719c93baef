/*
 * Renders a group of selectable tags as one flex-wrapped row in a sectioned list and reports the
 * chosen tag to its owner. bindItem inflates one TextView per tag in the group's list, marks each
 * view selected from its model and wires its click to onTagClick. onTagClick clears the flag on
 * every tag in the shared list and then sets it on the tapped tag, so that tag is left as the only
 * one selected. The selection lives in the model objects, not in the views.
 */
package cc.zenbefen.dongjia.live.homepage.adapter.itemprovider;

import android.content.Context;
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
import cc.zenbefen.dongjia.live.homepage.model.TagGroupModel;

import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

public class TagItemProvider extends SectionAdapter {

    private TagListener listener;

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The casts assume this provider only receives TagGroupModel items and holders it created
        // itself.
        bindItem((TagItemViewHolder) holder, (TagGroupModel) item);
    }


    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }


    public TagItemProvider(@NonNull TagListener listener) {
        this.listener = listener;
    }


    /**
     * 内部点击事件监听
     */
    public interface TagListener {
        void onTagSelected(TagGroupModel.TagListResult result);
    }


    /**
     * 标签分类
     */
    static class TagItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.flexBoxLayout)               FlexboxLayout mFlexboxLayout;

        public TagItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    // 创建ViewHolder
    @NonNull
    protected TagItemViewHolder inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.layout_live_homepage_item_tags, parent, false);
        return new TagItemViewHolder(view);
    }


    /**
     * 绑定数据和视图
     */
    protected void bindItem(@NonNull TagItemViewHolder itemViewHolder, @NonNull TagGroupModel tagGroup) {

        Context mContext = itemViewHolder.itemView.getContext();
        List<TagGroupModel.TagListResult> results = tagGroup.getTags();

        // Holders are recycled, so old tags are cleared first or they would stay ahead of the new
        // ones.
        itemViewHolder.mFlexboxLayout.removeAllViews();

        // An empty tag list leaves the row with no children.
        for (int index=0;index<results.size();index++) {
            TagGroupModel.TagListResult result = results.get(index);

            // Inflating with the flex layout as parent but with attachToRoot false gives the tag
            // flexbox layout params; addView below attaches it.
            TextView mTagTextView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_live_sort_tag, itemViewHolder.mFlexboxLayout,false);
            mTagTextView.setText(result.getName());
            mTagTextView.setSelected(result.isSelected());
            // The lambda captures this tag and the whole list, so a click can clear the selection
            // on its sibling tags.
            mTagTextView.setOnClickListener(v -> onTagClick(result, results, v));
            itemViewHolder.mFlexboxLayout.addView(mTagTextView);
        }

    }


    // 内部标签点击事件
    void onTagClick(TagGroupModel.TagListResult mTag, List mTags, View view) {
        // Tapping a tag that is already selected changes nothing and sends no callback. For
        // example, with A selected and B not, tapping B sets A to false and B to true, then
        // reports B.
        if (!mTag.isSelected()) {
            // 反选上一个标签
            for (Object tag : mTags) {
                TagGroupModel.TagListResult mTagPreSelected = (TagGroupModel.TagListResult) tag;
                mTagPreSelected.setSelected(false);
            }
            mTag.setSelected(true);
            listener.onTagSelected(mTag);
        }
    }

}
