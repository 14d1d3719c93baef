/*
 * A bottom-anchored dialog, full width and 70% of the screen tall, whose body shows either an info
 * page or a comment page in a child fragment container. Only the start type travels in the
 * arguments Bundle; the post and the dismiss listener are plain fields set after newInstance. Each
 * tab tap builds a new page fragment carrying the current post and replaces the old one.
 */
package cc.zenbefen.dongjia.community.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.optimize.PostItemModel;
import cc.zenbefen.dongjia.community.view.fragment.VideoDetailCommentFragment;
import cc.zenbefen.dongjia.community.view.fragment.VideoDetailInfoFragment;

/**
 * 视频帖的详情弹层, 分 "详情" 与 "评论" 两页; type 0 先显示详情, 1 先显示评论
 */
public class VideoDetailDialog extends BaseDialogFragment {

    public static final int TYPE_INFO = 0;
    public static final int TYPE_COMMENT = 1;

    private PostItemModel postItem;
    private DialogInterface.OnDismissListener dismissListener;

    private TextView infoTab;
    private TextView commentTab;

    /**
     * Any value other than TYPE_COMMENT later shows the info page.
     */
    public static VideoDetailDialog newInstance(int type) {
        VideoDetailDialog dialog = new VideoDetailDialog();
        Bundle args = new Bundle();
        args.putInt("type", type);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Read each time showPage builds a page, so it has to be set before the dialog's view is
     * created.
     */
    public void setPostItem(PostItemModel postItem) {
        this.postItem = postItem;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.community_dialog_video_detail, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The null checks leave the default window size when there is no dialog or no window.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            // On a 2000 px tall display this is 2000 × 0.7 = 1400 px, with any fraction dropped by
            // the int cast.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (getResources().getDisplayMetrics().heightPixels * 0.7f));
            window.setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        infoTab = view.findViewById(R.id.tvInfoTab);
        commentTab = view.findViewById(R.id.tvCommentTab);
        // A tap on the tab already shown still builds a fresh page, so that page's state starts
        // over.
        infoTab.setOnClickListener(v -> showPage(TYPE_INFO));
        commentTab.setOnClickListener(v -> showPage(TYPE_COMMENT));
        view.findViewById(R.id.btnClose).setOnClickListener(v -> dismiss());

        // Missing arguments or a missing key both fall back to the info page.
        int type = getArguments() == null ? TYPE_INFO : getArguments().getInt("type", TYPE_INFO);
        showPage(type);
    }

    private void showPage(int type) {
        infoTab.setSelected(type == TYPE_INFO);
        commentTab.setSelected(type == TYPE_COMMENT);

        Fragment page;
        if (type == TYPE_COMMENT) {
            VideoDetailCommentFragment fragment = new VideoDetailCommentFragment();
            fragment.setPost(postItem);
            page = fragment;
        } else {
            VideoDetailInfoFragment fragment = new VideoDetailInfoFragment();
            fragment.setPostItem(postItem);
            page = fragment;
        }
        // replace removes the previous page; commitAllowingStateLoss lets a change made after
        // state is saved go through instead of throwing, but that change may be lost on restore.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.layoutContainer, page)
                .commitAllowingStateLoss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The caller's listener runs after the base dismissal handling, and only if one was set.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
