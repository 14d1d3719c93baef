/*
 * Lists a course's comments in a RecyclerView, reading and changing the comment list held by the
 * shared CourseDetailViewModel instead of keeping its own copy. setupViewModel observes the
 * comment load state and asks for the first page. setupViews attaches the adapter and a scroll
 * listener that requests later pages using the last comment's rid as the cursor. The adapter shows
 * one of three things: a single join row for an unpurchased preview, a single empty row when there
 * are no comments, or one row per comment. Join, like, unlike and delete each show the shared
 * LoadingDialog, call the view model with a callback, then dismiss it and either update the list
 * or toast the error message.
 */
package cc.zenbefen.dongjia.community.view.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.CommentItemModel;
import cc.zenbefen.dongjia.community.util.BaseViewHolder;
import cc.zenbefen.dongjia.community.viewmodel.CourseDetailViewModel;
import cc.zenbefen.dongjia.community.widget.CommentViewHolder;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.widgets.LoadingDialog;

/**
 * [课程详情评论列表]
 *
 */
public class CoursesDetailCommentListFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private CourseDetailViewModel commentViewModel;
    private CommentAdapter adapter;
    private LoadingDialog loadingDialog;
    /**
     * Stops duplicate page requests. The scroll listener sets it to true, and the comment state
     * observer clears it on any result, whether or not the load succeeded.
     */
    private boolean loading = false;

    /**
     * Works out its row count and row types from the view model on every call, so a notify call is
     * enough to move between the join, empty and comment layouts.
     */
    class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_COMMENT = 1;
        private static final int TYPE_EMPTY = 2;
        private static final int TYPE_JOIN = 3;

        @Override
        public int getItemViewType(int position) {
            // The join check comes before the empty check, so an unpurchased preview shows only
            // the join row even when comments exist.
            if (commentViewModel.isPreview() && !commentViewModel.isPurchased()) {
                return TYPE_JOIN;
            }
            if (commentViewModel.getComments().size() == 0 ) {
                return TYPE_EMPTY;
            }
            return TYPE_COMMENT;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_COMMENT) {
                return new CommentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.community_item_comment, parent, false));
            } else if (viewType == TYPE_JOIN) {
                return new JoinViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.community_item_courses_comment_join, parent, false));
            } else {
                return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.community_item_courses_comment_empty, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Works out the type again from the position, using the same rules as getItemCount, so
            // the holder cast below matches what onCreateViewHolder built.
            int viewType = getItemViewType(position);
            if (viewType == TYPE_COMMENT) {
                CommentViewHolder viewHolder = (CommentViewHolder) holder;
                viewHolder.setActionListener(itemActionListener);
                // The position indexes the comment list directly; this is only valid for
                // TYPE_COMMENT, where the row count equals the list size.
                viewHolder.bind(getHostActivity(), commentViewModel.getComments().get(position));
            } else if (viewType == TYPE_JOIN) {
                JoinViewHolder viewHolder = (JoinViewHolder) holder;
                viewHolder.bind(getHostActivity(), null);
            } else {
                EmptyViewHolder viewHolder = (EmptyViewHolder) holder;
                viewHolder.bind(getHostActivity(), null);
            }
        }

        @Override
        public int getItemCount() {
            // Must stay in step with getItemViewType: the join and empty cases each count as
            // exactly one row.
            if (commentViewModel.isPreview() && !commentViewModel.isPurchased()) {
                return 1;
            }
            if (commentViewModel.getComments().size() == 0 ) {
                return 1;
            }
            return  commentViewModel.getComments().size();
        }
    }

    class EmptyViewHolder extends BaseViewHolder<CommentItemModel> {

        EmptyViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(Activity activity, CommentItemModel object) {

        }
    }

    class JoinViewHolder extends BaseViewHolder<CommentItemModel> {

        private Button joinButton;

        JoinViewHolder(View itemView) {
            super(itemView);
            joinButton = itemView.findViewById(R.id.btnJoin);
        }

        @Override
        public void bind(Activity activity, CommentItemModel object) {
            // Sets the listener again on every bind because a recycled holder can be bound more
            // than once.
            joinButton.setOnClickListener(this::onJoinClicked);
        }

        private void onJoinClicked(View view) {
            loadingDialog.show();
            commentViewModel.subscribeColumn(commentViewModel.getColumnId(), this::onJoinResult);
        }

        private void onJoinResult(Result2 result2) {
            loadingDialog.dismiss();
            if (result2.success) {
                // Marking the course as purchased and redrawing everything replaces the join row.
                // For example, a preview with 5 comments goes from 1 row to 5 rows, or to the
                // single empty row if there are no comments.
                commentViewModel.setPurchased(true);
                Toast.makeText(getHostActivity(), "已成功加入学习", Toast.LENGTH_SHORT).show();
                adapter.notifyDataSetChanged();
            } else {
                // When the request fails, the message is read from result2.error, so error is
                // expected to be present whenever success is false.
                Toast.makeText(getHostActivity(), result2.error.message, Toast.LENGTH_SHORT).show();
            }
        }
    }



    /**
     * Given to every CommentViewHolder so that it can report changes and removals by adapter
     * position.
     */
    private CommentViewHolder.CommentActionListener itemActionListener = new CommentViewHolder.CommentActionListener() {
        @Override
        public void onItemChanged(int position) {
            adapter.notifyItemChanged(position);
        }

        @Override
        public void onItemRemoved(int position) {
            adapter.notifyItemRemoved(position);
            commentViewModel.getComments().remove(position);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.community_fragment_courses_detail_comment_list;
    }

    @Override
    protected void setupViewModel(ViewModelProvider viewModelProvider) {
        super.setupViewModel(viewModelProvider);
        // This is the same view model class that CoursesDetailFragment obtains, so the course ids,
        // column id and purchase flag come from one shared source.
        commentViewModel = viewModelProvider.get(CourseDetailViewModel.class);
        // Handles the first page and every later page. A failed load only clears the loading flag,
        // so the scroll listener can retry.
        commentViewModel.getCommentsStateLiveData().observeNonNull(this, new NonNullObserver<Result2>() {
            @Override
            public void onValue(Result2 result2) {
                loading = false;
                if (result2.success) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Passes -1 as the cursor for the first page; later pages pass the rid of the last comment
        // already loaded.
        commentViewModel.loadComments(commentViewModel.getCoursesId(), -1);
    }

    @Override
    protected void onViewModelReady(ViewModelProvider viewModelProvider) {
    }

    @Override
    protected void initViews(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        // One dialog instance is reused by every request that shows progress.
        loadingDialog = new LoadingDialog(getHostActivity());
        loadingDialog.setMessage("请稍等...");
    }

    @Override
    protected void setupViews() {
        adapter = new CommentAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getHostActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only checks for more pages once scrolling stops, not on every scroll frame.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                // Loads the next page when more pages exist, no request is pending, there are real
                // comments (so the single placeholder row doesn't trigger a load), and the last
                // visible row is at the end. For example, with 20 rows and the last visible
                // position at 19, 20 − 19 = 1 starts a load.
                if (commentViewModel.isHasMore() && !loading
                        && commentViewModel.getComments().size() > 0
                        && layoutManager.getItemCount() - layoutManager.findLastVisibleItemPosition() <= 1) {
                    loading = true;
                    long rid = commentViewModel.getComments().get(commentViewModel.getComments().size() - 1).getRid();
                    commentViewModel.loadComments(commentViewModel.getCoursesId(), rid);
                }
            }
        });
    }

    /**
     * Captures the position now, so the callback updates whichever row is at that index when the
     * result arrives.
     */
    private void likeComment(int position, long rid) {
        loadingDialog.show();
        commentViewModel.favoriteCourse(rid, result -> onLikeResult(position, result));
    }

    /**
     * On success, marks the comment as liked and adds one to its count. For example, a count of 3
     * becomes 4, and only that row is redrawn.
     */
    private void onLikeResult(int position, Result2 result) {
        loadingDialog.dismiss();
        if (result.success) {
            commentViewModel.getComments().get(position).setLiked(true);
            commentViewModel.getComments().get(position).setLikecnt(commentViewModel.getComments().get(position).getLikecnt() + 1);
            adapter.notifyItemChanged(position);
        } else {
            Toast.makeText(getHostActivity(), result.error.message, Toast.LENGTH_SHORT).show();
        }
    }

    private void cancelLikeComment(int position, long rid) {
        loadingDialog.show();
        commentViewModel.shareCourse(rid, result -> onCancelLikeResult(position, result));
    }

    /**
     * Undoes a like by clearing the flag and subtracting one from the count, for example 4 becomes
     * 3.
     */
    private void onCancelLikeResult(int position, Result2 result) {
        loadingDialog.dismiss();
        if (result.success) {
            commentViewModel.getComments().get(position).setLiked(false);
            commentViewModel.getComments().get(position).setLikecnt(commentViewModel.getComments().get(position).getLikecnt() - 1);
            adapter.notifyItemChanged(position);
        } else {
            Toast.makeText(getHostActivity(), result.error.message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The negative button has no listener, so it just closes the dialog; only the positive button
     * goes on to delete.
     */
    private void confirmDeleteComment(final int position, final long rid) {
        new AlertDialog.Builder(getHostActivity(), R.style.Base_Dialog_Center_DimEnabled)
                .setMessage("确定要删除本条评论？")
                .setPositiveButton("确定", (dialog, which) -> {
                    onDeleteConfirmed(position, rid, dialog, which);
                })
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    private void onDeleteConfirmed(int position, long rid, DialogInterface dialog, int which) {
        deleteComment(position, rid);
    }

    /**
     * Searches the list in order and returns the index of the first comment with a matching rid,
     * or -1 if none matches.
     */
    private int findCommentPosition(long rid) {
        for (int i = 0; i < commentViewModel.getComments().size(); i++) {
            if (commentViewModel.getComments().get(i).getRid() == rid) {
                return i;
            }
        }
        return -1;
    }

    private void deleteComment(int position, long rid) {
        loadingDialog.show();
        commentViewModel.subscribeCourse(rid, result -> onDeleteResult(position, result));
    }

    private void onDeleteResult(int position, Result2 result) {
        loadingDialog.dismiss();
        if (result.success) {
            // Removes the comment from the shared list before notifying, so the adapter's count
            // already matches when it animates the removal.
            commentViewModel.getComments().remove(position);
            adapter.notifyItemRemoved(position);
            Toast.makeText(getHostActivity(), "评论已删除", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getHostActivity(), result.error.message, Toast.LENGTH_SHORT).show();
        }
    }
}
