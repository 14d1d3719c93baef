/*
 * Shows a post's comments in a paged list and lets the user add new ones through a dialog. setPost
 * must be called before initData runs, or nothing is fetched and the input area gets no click
 * handler. The first page is requested with lastId -1, and each later page uses the rid of the
 * last loaded comment as its cursor. Every response goes to onCommentsLoaded, which fills the
 * shared comments list that the inner adapter reads directly. Comments sent from the dialog are
 * inserted at the top and raise the post's reply count, and requests still pending are cleared
 * when the view is destroyed.
 */
package cc.zenbefen.dongjia.community.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.api.CommentApi;
import cc.zenbefen.dongjia.community.datamodel.CommentItemModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.PostItemModel;
import cc.zenbefen.dongjia.community.widget.CommentInputDialog;
import cc.zenbefen.dongjia.community.widget.CommentViewHolder;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailCommentFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private View inputLayout;

    private LoadMoreHelper2 loadMoreHelper;
    private CommentAdapter adapter;
    /**
     * The adapter's only data source, so list indices equal adapter positions and every change
     * here must be followed by a matching notify call.
     */
    private List<CommentItemModel> comments = new ArrayList<>();
    /**
     * Handed to CommentApi with each request so that requests still pending can be dropped in
     * onDestroyView.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * A response holding fewer items than this ends paging; for example, 7 returned items lead to
     * finishLoad(true).
     */
    private static final int PAGE_SIZE = 10;
    private PostItemModel post;

    public void setPost(PostItemModel post) {
        this.post = post;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.community_fragment_video_detail_comment, container, false);
    }

    @Override
    protected void initView(View view) {
        recyclerView = view.findViewById(R.id.recycleView);
        inputLayout = view.findViewById(R.id.layoutInput);
    }

    @Override
    protected void initData() {
        adapter = new CommentAdapter();
        loadMoreHelper = LoadMoreHelper2.create(recyclerView, new LinearLayoutManager(getFragmentContext()), adapter);
        loadMoreHelper.setEmptyText("已显示全部评论");

        // Without a post, the helper and adapter still exist but get no page listener, no first
        // fetch and no input handler, so the list stays empty.
        if (post == null) {
            return;
        }

        final long postId = post.getId();

        // The page number from the helper is ignored, because paging is driven by the cursor in
        // loadMoreComments.
        loadMoreHelper.setOnPageLoadListener(page -> loadMoreComments(postId, page));

        if (postId > 0) {
            fetchComments(postId, -1);
        }

        inputLayout.setOnClickListener(view -> onInputClick(postId, view));
    }

    @Override
    protected void initViewModel(ViewModelProvider viewModelProvider) {

    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }

    private void loadMoreComments(long postId, int page) {
        // The cursor is the last item's rid, so nothing is requested until a first page has
        // arrived; -1 is kept for the initial load.
        if (postId > 0 && comments.size() > 0) {
            fetchComments(postId, comments.get(comments.size() - 1).getRid());
        }
    }

    private void onInputClick(long postId, View view) {
        if (postId > 0) {
            showCommentDialog(postId);
        }
    }

    /**
     * 显示评论弹窗
     */
    private void showCommentDialog(long postId) {
        CommentInputDialog dialog = CommentInputDialog.newInstance(10, postId);
        dialog.setOnCommentSendListener(this::addComment);
        dialog.showDialog(getChildFragmentManager());
    }

    /**
     * 添加评论
     *
     * @param model 评论
     */
    private void addComment(CommentItemModel model) {
        if (getActivity() == null) {
            return;
        }

        Toast.makeText(getActivity(), "评论成功", Toast.LENGTH_SHORT).show();

        if (post != null){
            post.setReplyCount(post.getReplyCount() + 1);
        }

        // Prepending does not change the cursor, because later pages are still requested after the
        // last item in the list.
        comments.add(0, model);
        adapter.notifyItemInserted(0);

        // When this comment is the only item, it calls finishLoad(true), the same call a short
        // page triggers in onCommentsLoaded.
        if (comments.size() == 1) {
            loadMoreHelper.finishLoad(true);
        }
    }

    private void fetchComments(long postId, long lastId) {
        CommentApi.create(disposables)
                .getCommentList(postId, lastId, PAGE_SIZE, PAGE_SIZE,
                        (listResult -> onCommentsLoaded(lastId, listResult)));
    }

    private void onCommentsLoaded(long lastId, Result2<List<CommentItemModel>> listResult) {
        if (listResult.success) {
            // Only the initial request uses -1, so it replaces the list while cursor pages append
            // to it.
            if (lastId == -1) {
                comments.clear();
            }

            comments.addAll(listResult.data);
            // A full page of 10 passes false, so scrolling may request more, while a page of 3
            // passes true.
            loadMoreHelper.finishLoad(listResult.data.size() < PAGE_SIZE);

            adapter.notifyDataSetChanged();
        } else {
            // On failure the list is left as it was and only the helper is told.
            loadMoreHelper.onDataChanged();
        }
    }

    /**
     * Reads the enclosing fragment's comments list and registers itself on each holder, so that
     * like changes and removals from a row come back through onItemChanged and onItemRemoved.
     */
    class CommentAdapter extends LoadMoreAdapter implements CommentViewHolder.CommentActionListener {
        public static final int VIEW_TYPE_COMMENT = 0;

        public CommentViewHolder createCommentViewHolder(ViewGroup parent, int viewType) {
            final CommentViewHolder holder = new CommentViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.community_item_comment_dark, parent, false));
            holder.setActionListener(this);
            return holder;
        }

        @Override
        public void bindItem(RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((CommentViewHolder) holder, position);
        }

        @Override
        public void bindItem(RecyclerView.ViewHolder holder, int position, List payloads) {
            bindViewHolderWithPayloads((CommentViewHolder) holder, position, payloads);
        }

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return createCommentViewHolder(parent, viewType);
        }


        public void bindViewHolderWithPayloads(CommentViewHolder holder, int position, List<Object> payloads) {
            super.bindItem(holder, position, payloads);

            // The like state is refreshed only for the "like" payload sent by onItemChanged and
            // only for a position still inside the list; any other payload gets only the
            // superclass binding.
            if (EmptyUtils.isNotEmpty(payloads)
                    && "like".equals(payloads.get(0))
                    && position >= 0
                    && position < comments.size()) {
                holder.updateLikeState(comments.get(position));
            }
        }


        public void bindViewHolder(CommentViewHolder holder, int position) {
            holder.bind(getActivity(), comments.get(position));
        }


        @Override
        public int getDataCount() {
            return comments.size();
        }

        @Override
        public void onItemChanged(int position) {
            // Passing "like" as the payload routes the rebind to bindViewHolderWithPayloads, which
            // updates only the like state instead of rebinding the whole row.
            notifyItemChanged(position, "like");
        }

        @Override
        public void onItemRemoved(int position) {
            // Positions outside the list are ignored, so comments.remove never receives a bad
            // index.
            if (position < 0 || position >= comments.size() || position >= getDataCount()) {
                return;
            }

            comments.remove(position);
            notifyItemRemoved(position);
        }
    }
}
