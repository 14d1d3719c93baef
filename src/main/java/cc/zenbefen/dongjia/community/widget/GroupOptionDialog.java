/*
 * Shows a bottom sheet of actions for one post. Which buttons appear depends on the operation type
 * passed in, the post's topic operation type, and whether the post's author is the current user.
 * The constructor inflates the layout, binds every button and divider, hides the ones that do not
 * apply, and wires the report and cancel buttons. The remaining actions get their handlers from
 * the caller through the setOn...Click methods. Reporting closes the dialog, goes through the
 * login service, and asks ArticleRepository whether the post can be reported; it then either
 * routes to the report page or shows the returned error message.
 */
package cc.zenbefen.dongjia.community.widget;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.BaseBottomSheetDialog;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.optimize.PostItemModel;
import cc.zenbefen.dongjia.community.api.ArticleRepository;
import cc.zenbefen.dongjia.community.util.StatusBarUtils;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.LoginService;

import com.google.android.material.button.MaterialButton;

import io.reactivex.disposables.CompositeDisposable;

class GroupOptionDialog extends BaseBottomSheetDialog {

    /**
     * Operation type under which every moderation button (set and cancel down, set and cancel
     * elite) is hidden. It is also the field's value until the constructor assigns the caller's
     * value.
     */
    private static final int NO_ADMIN_POST = 3;

    private Activity activity;
    private PostItemModel postItem;
    private int operationType = NO_ADMIN_POST;
    private MaterialButton setDownButton;
    private View setDownDivider;
    private MaterialButton cancelSetDownButton;
    private View cancelSetDownDivider;
    private MaterialButton cancelFollowButton;
    private View cancelFollowDivider;
    private MaterialButton setEliteButton;
    private View setEliteDivider;
    private MaterialButton cancelEliteButton;
    private View cancelEliteDivider;
    private MaterialButton deleteButton;
    private View deleteDivider;
    private MaterialButton reportButton;
    private View reportDivider;
    private Button cancelButton;

    GroupOptionDialog(@NonNull Activity context, @NonNull PostItemModel postItem, int operationType) {
        super(context, R.style.Base_Dialog_Bottom);
        this.activity = context;
        this.postItem = postItem;
        this.operationType = operationType;
        StatusBarUtils.setStatusBarColor(getWindow(), 0);

        // Back presses and outside taps do not close the dialog. Inside this class only the cancel
        // button and the report flow call dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.community_dialog_group_option);
        // bindViews must run before setupListeners, because updateButtonVisibility and the
        // listener wiring use the fields it fills.
        bindViews();
        setupListeners();
    }

    private void bindViews() {
        setDownButton = findViewById(R.id.btnSetDown);
        setDownDivider = findViewById(R.id.dividerSetDown);
        cancelSetDownButton = findViewById(R.id.btnCancelSetDown);
        cancelSetDownDivider = findViewById(R.id.dividerCancelSetDown);
        cancelFollowButton = findViewById(R.id.btnCancelFollow);
        cancelFollowDivider = findViewById(R.id.dividerCancelFollow);
        setEliteButton = findViewById(R.id.btnSetElite);
        setEliteDivider = findViewById(R.id.dividerSetElite);
        cancelEliteButton = findViewById(R.id.btnCancelSetElite);
        cancelEliteDivider = findViewById(R.id.dividerCancelSetElite);
        deleteButton = findViewById(R.id.btnDelete);
        deleteDivider = findViewById(R.id.dividerDelete);
        reportButton = findViewById(R.id.btnReport);
        reportDivider = findViewById(R.id.dividerReport);
        cancelButton = findViewById(R.id.btnCancel);
    }

    private void setupListeners() {
        updateButtonVisibility();
        reportButton.setOnClickListener(this::onReportClick);
        cancelButton.setOnClickListener(this::onCancelClick);
    }

    private void onReportClick(View view) {
        reportAfterLogin();
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * Each button is hidden together with its divider so no stray separator remains. When
     * moderation is allowed, the topic operation type trims that group: 1 leaves only
     * cancel-elite, 2 leaves only cancel-down, and any other value leaves set-down and set-elite.
     * The author check then runs independently. On the current user's own post, cancel-follow and
     * report are hidden. On anyone else's post, delete is hidden, and cancel-follow is also hidden
     * unless the author is followed.
     */
    private void updateButtonVisibility() {
        if (operationType == NO_ADMIN_POST) {
            hideSetDown();
            hideCancelSetDown();
            hideSetElite();
            hideCancelElite();
        } else {
            int postType = postItem.getTopicPostOperationType();
            if (postType == 1) {
                hideSetElite();
                hideSetDown();
                hideCancelSetDown();
            } else if (postType == 2) {
                hideSetElite();
                hideCancelElite();
                hideSetDown();
            } else {
                hideCancelSetDown();
                hideCancelElite();
            }
        }

        if (UserSession.INSTANCE.isCurrentUser(postItem.getUser().getId())) {
            hideCancelFollow();
            hideReport();
        } else {
            hideDelete();
            if (!postItem.getUser().isFollowed()) {
                hideCancelFollow();
            }
        }
    }

    /**
     * These setters only attach handlers; whether a button is shown was already decided in the
     * constructor, so a listener on a hidden button is never reached. This class does not dismiss
     * on these clicks, so a handler that should close the sheet must call dismiss itself.
     */
    void setOnSetEliteClick(View.OnClickListener listener) {
        setEliteButton.setOnClickListener(listener);
    }

    void setOnCancelEliteClick(View.OnClickListener listener) {
        cancelEliteButton.setOnClickListener(listener);
    }

    void setOnSetDownClick(View.OnClickListener listener) {
        setDownButton.setOnClickListener(listener);
    }

    void setOnCancelSetDownClick(View.OnClickListener listener) {
        cancelSetDownButton.setOnClickListener(listener);
    }

    void setOnDeleteClick(View.OnClickListener listener) {
        deleteButton.setOnClickListener(listener);
    }

    void setOnCancelFollowClick(View.OnClickListener listener) {
        cancelFollowButton.setOnClickListener(listener);
    }

    private void hideSetDown() {
        setDownButton.setVisibility(View.GONE);
        setDownDivider.setVisibility(View.GONE);
    }

    private void hideCancelSetDown() {
        cancelSetDownButton.setVisibility(View.GONE);
        cancelSetDownDivider.setVisibility(View.GONE);
    }

    private void hideSetElite() {
        setEliteButton.setVisibility(View.GONE);
        setEliteDivider.setVisibility(View.GONE);
    }

    private void hideCancelElite() {
        cancelEliteButton.setVisibility(View.GONE);
        cancelEliteDivider.setVisibility(View.GONE);
    }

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
     * Dismisses first, then hands the activity to the login service. The anonymous callback still
     * holds activity and postItem for the later query and navigation.
     */
    private void reportAfterLogin() {
        dismiss();
        ServiceFactory.create(LoginService.class).login(activity, new Callback2<Bundle>() {
            @Override
            public void callback(Bundle bundle) {
                onLoggedIn(bundle);
            }

            // Runs once the login service calls back, passing a new CompositeDisposable to
            // ArticleRepository for the report check.
            public void onLoggedIn(Bundle bundle) {
                // 先校验能否举报
                ArticleRepository.create(new CompositeDisposable())
                        .queryArticleTarget(postItem.getId(), postItem.getType(), this::onQueryResult);
            }

            // On success the post id and type are passed as strings to the report route. On
            // failure the returned error message is shown as a short toast and no navigation
            // happens.
            private void onQueryResult(Result2 result) {
                if (result.success) {
                    Router2.from(activity)
                            .putString("pid", String.valueOf(postItem.getId()))
                            .putString("type", String.valueOf(postItem.getType()))
                            .go("dj://app/report/report");
                } else {
                    Toast.makeText(activity, result.error.message, Toast.LENGTH_SHORT).show();
                }
            }
        }, null, null);
    }
}
