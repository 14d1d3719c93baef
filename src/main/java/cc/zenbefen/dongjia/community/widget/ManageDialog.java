/*
 * Bottom sheet of actions on a post: cancel follow, delete, report and cancel. Which rows appear
 * depends on whether the logged-in user wrote the post and whether they follow its author. Delete
 * and cancel-follow actions come from the caller through the two setters, while report runs here:
 * it closes the sheet, requires login, checks the post target on the server and then opens the
 * report page. The sheet cannot be dismissed by back or an outside tap, so it closes through its
 * own buttons or the caller's handlers.
 */
package cc.zenbefen.dongjia.community.widget;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.BaseBottomSheetDialog;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.api.ArticleRepository;
import cc.zenbefen.dongjia.community.datamodel.optimize.PostItemModel;
import cc.zenbefen.dongjia.community.util.StatusBarUtils;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.LoginService;

import com.google.android.material.button.MaterialButton;

/**
 * 帖子管理弹层
 */
class ManageDialog extends BaseBottomSheetDialog {
    private Activity activity;
    private PostItemModel post;

    private MaterialButton cancelFollowButton;
    private View cancelFollowDivider;
    private MaterialButton deleteButton;
    private View deleteDivider;
    private MaterialButton reportButton;
    private View reportDivider;
    private Button cancelButton;

    ManageDialog(Activity activity, PostItemModel post) {
        // The window's status bar is made transparent before the content view is set and the rows
        // are looked up.
        super(activity, R.style.Base_Dialog_Bottom);
        this.activity = activity;
        this.post = post;
        StatusBarUtils.setStatusBarColor(getWindow(), Color.TRANSPARENT);

        setContentView(R.layout.community_dialog_manage);
        cancelFollowButton = findViewById(R.id.btnCancelFollow);
        cancelFollowDivider = findViewById(R.id.dividerCancelFollow);
        deleteButton = findViewById(R.id.btnDelete);
        deleteDivider = findViewById(R.id.dividerDelete);
        reportButton = findViewById(R.id.btnReport);
        reportDivider = findViewById(R.id.dividerReport);
        cancelButton = findViewById(R.id.btnCancel);

        // Both calls are needed: setCancelable(false) also blocks back, while
        // setCanceledOnTouchOutside(false) stops an outside tap.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        configureButtons();
    }

    /**
     * Each hide helper removes a row together with its divider so no stray divider line is left.
     */
    private void hideCancelFollow() {
        cancelFollowButton.setVisibility(View.GONE);
        cancelFollowDivider.setVisibility(View.GONE);
    }

    private void hideDelete() {
        deleteButton.setVisibility(View.GONE);
        deleteDivider.setVisibility(View.GONE);
    }

    private void hideReport() {
        reportButton.setVisibility(View.GONE);
        reportDivider.setVisibility(View.GONE);
    }

    /**
     * Author: delete only, plus cancel. Non-author: report, plus cancel follow only when already
     * following. Example: a non-author who does not follow sees report and cancel alone.
     */
    private void configureButtons() {
        if (UserSession.INSTANCE.isCurrentUser(post.getUser().getId())) {
            //登录者为发帖人，隐藏取消关注和举报
            hideCancelFollow();
            hideReport();
        } else {
            //登录者非发帖人，隐藏删除；未关注时也隐藏取消关注
            hideDelete();
            if (!post.getUser().isFollowed()) {
                hideCancelFollow();
            }
        }
        // 举报按钮
        reportButton.setOnClickListener(v -> onReportClick(v));
        // 取消按钮
        cancelButton.setOnClickListener(v -> onCancelClick(v));
    }

    private void onReportClick(View v) {
        //跳转到举报，需要登录
        reportPost();
        dismiss();
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    /**
     * The delete row has no handler until the caller sets one; tapping it before then does
     * nothing.
     */
    void setDeleteListener(View.OnClickListener listener) {
        deleteButton.setOnClickListener(listener);
    }

    void setCancelFollowListener(View.OnClickListener listener) {
        cancelFollowButton.setOnClickListener(listener);
    }

    /**
     * The sheet closes before login starts. The target query result serves only as a check: on
     * failure its message is shown and no page opens; on success the report route gets the post id
     * and type as strings.
     */
    private void reportPost() {
        dismiss();
        ServiceFactory.create(LoginService.class)
                      .login(activity, new Callback2() {
                          @Override
                          public void callback(Object data) { onLogin((Bundle) data); }

                          public void onLogin(Bundle b) {
                              ArticleRepository.create(new io.reactivex.disposables.CompositeDisposable())
                                               .queryArticleTarget(post.getId(), post.getType(),
                                                                   result -> onTargetResult(result));
                          }

                          private void onTargetResult(Result2 result) {
                              if (!result.success) {
                                  Toast.makeText(activity, result.error.message, Toast.LENGTH_SHORT).show();
                                  return;
                              }
                              Router2.from(activity)
                                     .putString("pid", String.valueOf(post.getId()))
                                     .putString("type", String.valueOf(post.getType()))
                                     .go("dj://app/report/report");
                          }
                      }, null, null);
    }
}
