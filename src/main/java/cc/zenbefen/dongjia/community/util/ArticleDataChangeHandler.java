/*
 * Applies article change events to the posts held in a sectioned adapter and then redraws the
 * adapter on the fragment's UI thread. onArticleDataChanged scans the adapter's list for
 * PostItemModel entries and changes them in place according to a numeric change code. It then
 * hands the same list back to the adapter through refreshAdapter. Subclasses can react to a
 * deleted post by overriding onItemRemoved.
 */
package cc.zenbefen.dongjia.community.util;

import androidx.fragment.app.Fragment;

import cc.zenbefen.dongjia.base.adapter.SectionedList;
import cc.zenbefen.dongjia.community.datamodel.CommentItemModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.PostItemModel;

import java.util.List;

public class ArticleDataChangeHandler implements DataChangeListener {

    private Fragment fragment;

    private SectionedList adapter;

    public ArticleDataChangeHandler(Fragment fragment, SectionedList adapter){
        this.fragment = fragment;
        this.adapter = adapter;
    }
    /**
     * Leaves the fragment and the adapter null, so the early returns ignore every article event.
     */
    public ArticleDataChangeHandler(){

    }

    @Override
    public void onArticleDataChanged(String targetId, int change, boolean flow, long type) {
        if (targetId == null) return;
        if (adapter == null) return;
        if (fragment == null) return;
        try {
            List data = adapter.getData();
            for (int i = 0; i < data.size(); i++) {
                Object model = data.get(i);
                if (!(model instanceof PostItemModel)) continue;
                PostItemModel postItemModel = (PostItemModel) model;
                // 4: 关注状态变化
                if (change == 4) {
                    if (targetId.equals(String.valueOf(postItemModel.getUser().getId()))) {
                        postItemModel.getUser().setIsFollowed(flow);
                    }
                    data.set(i, postItemModel);
                    continue;
                }
                // The other codes target a single post by id and stop at the first match. An id
                // that matches under an unknown code just ends the scan, and the refresh is still
                // posted.
                if (!targetId.equals(String.valueOf(postItemModel.getId()))) continue;
                // 1: 删除
                if (change == 1) {
                    // The loop breaks right after the removal, so the shifted indices are never
                    // read. onItemRemoved runs on the calling thread before the refresh is posted.
                    data.remove(i);
                    onItemRemoved();
                    break;
                }
                // 3: 评论数变化
                if (change == 3) {
                    postItemModel.setReplyCount((int) type);
                    data.set(i, postItemModel);
                    break;
                }
                // 2: 点赞变化
                if (change == 2) {
                    postItemModel.setLikeCount((int) type);
                    postItemModel.setIsLiked(flow);
                    data.set(i, postItemModel);
                    break;
                }
                break;
            }
            fragment.getActivity().runOnUiThread(()-> refreshAdapter(data));
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onCommentDataChanged(int commentId, CommentItemModel originModel, CommentItemModel commentModel) {

    }

    private void refreshAdapter(List data) {
        adapter.setData(data);
        adapter.notifyDataSetChanged();
    }

    /**
     * 条目删除后回调
     */
    public void onItemRemoved(){

    }
}
