/*
 * Bottom sheet that offers to write a dynamic or an article and opens the chosen edit page through
 * the router. All options travel in the fragment arguments. The factories write them,
 * onViewCreated reads them to show the subject and the article button, and open copies the topic
 * and taskSign into the route before closing the sheet. The plain factory gives a sheet with no
 * subject and no article button.
 */
package cc.zenbefen.dongjia.community.widget;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.lib.router.RouteUrls;
import cc.zenbefen.dongjia.lib.router.Router2;

/**
 * 社区发布菜单: 发动态或写文章. 从圈子打开时, 发布的内容归入该圈子, 发布任务以 taskSign 标记
 */
public class CommunityPublishDialog extends BaseDialogFragment {

    private static final String KEY_SUBJECT = "subject";
    private static final String KEY_CAN_PUBLISH_ARTICLE = "canPublishArticle";
    private static final String KEY_TOPIC_TYPE = "topicType";
    private static final String KEY_TOPIC_ID = "topicId";
    private static final String KEY_TOPIC_NAME = "topicName";
    private static final String KEY_TASK_SIGN = "taskSign";

    public static CommunityPublishDialog newInstance() {
        return newInstance(null, false);
    }

    /**
     * @param subject           提示文字, 为空时不显示
     * @param canPublishArticle 是否可以写文章
     */
    public static CommunityPublishDialog newInstance(@Nullable String subject, boolean canPublishArticle) {
        CommunityPublishDialog dialog = new CommunityPublishDialog();
        Bundle args = new Bundle();
        args.putString(KEY_SUBJECT, subject);
        args.putBoolean(KEY_CAN_PUBLISH_ARTICLE, canPublishArticle);
        dialog.setArguments(args);
        return dialog;
    }

    public static CommunityPublishDialog newInstance(@Nullable String subject, boolean canPublishArticle,
                                                     int topicType, long topicId, String topicName, String taskSign) {
        // Builds on the two-argument factory, so getArguments already holds a bundle here and the
        // topic fields are added to it.
        CommunityPublishDialog dialog = newInstance(subject, canPublishArticle);
        Bundle args = dialog.getArguments();
        args.putInt(KEY_TOPIC_TYPE, topicType);
        args.putLong(KEY_TOPIC_ID, topicId);
        args.putString(KEY_TOPIC_NAME, topicName);
        args.putString(KEY_TASK_SIGN, taskSign);
        return dialog;
    }

    public void show(FragmentManager manager) {
        show(manager, CommunityPublishDialog.class.getSimpleName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.community_dialog_publish, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is stretched to full width and pinned to the bottom; without a dialog or
        // window this step is skipped.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An empty bundle stands in when no arguments were set, so every option reads as absent:
        // no subject, no article button and no topic.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();

        TextView subjectText = view.findViewById(R.id.tvSubject);
        String subject = args.getString(KEY_SUBJECT);
        subjectText.setVisibility(TextUtils.isEmpty(subject) ? View.GONE : View.VISIBLE);
        subjectText.setText(subject);

        View articleButton = view.findViewById(R.id.btnArticle);
        articleButton.setVisibility(args.getBoolean(KEY_CAN_PUBLISH_ARTICLE) ? View.VISIBLE : View.GONE);

        // Both buttons pass the same arguments bundle; only the route differs.
        view.findViewById(R.id.btnDynamic).setOnClickListener(v -> open(RouteUrls.COMMUNITY_DYNAMIC_EDIT, args));
        articleButton.setOnClickListener(v -> open(RouteUrls.COMMUNITY_ARTICLE_EDIT, args));
        view.findViewById(R.id.btnClose).setOnClickListener(v -> dismiss());
    }

    private void open(String route, Bundle args) {
        Activity activity = getNonNullActivity();
        Router2 router = Router2.from(activity);
        // 从圈子发布时带上圈子, 编辑页据此直接发布到该圈子
        if (args.getLong(KEY_TOPIC_ID, 0) > 0) {
            // A topic type missing from the arguments defaults to 1. The extras reuse the argument
            // key strings, so the edit page reads the same names.
            router.putLong(KEY_TOPIC_ID, args.getLong(KEY_TOPIC_ID))
                    .putInt(KEY_TOPIC_TYPE, args.getInt(KEY_TOPIC_TYPE, 1))
                    .putString(KEY_TOPIC_NAME, args.getString(KEY_TOPIC_NAME));
        }
        // taskSign is forwarded only when it is not empty, whether or not a topic is set.
        if (!TextUtils.isEmpty(args.getString(KEY_TASK_SIGN))) {
            router.putString(KEY_TASK_SIGN, args.getString(KEY_TASK_SIGN));
        }
        router.go(route);
        // The sheet closes right after navigation starts.
        dismiss();
    }
}
