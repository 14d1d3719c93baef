/*
 * Shows a comment detail dialog over an otherwise empty screen, reached through a route that
 * requires login. The parent id, reply id and type come from the launching intent and are passed
 * to the dialog. Closing the dialog finishes the activity.
 */
package cc.zenbefen.dongjia.community.view.activity;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.account.LoginRequiredInterceptor;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.community.widget.CommentDetailDialog;
import cc.zenbefen.dongjia.lib.router.annotation.Interceptors;
import cc.zenbefen.dongjia.lib.router.annotation.Route;

@Interceptors(interceptors = LoginRequiredInterceptor.class)
@Route(path = "dj://app/shequ/comment/detail")
public class CommentDetailActivity extends BaseActivity {

    private long parentId, replyId;
    private int commentType;

    @Override
    protected void initViews() {
    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        parentId = getIntent().getLongExtra("pid", 0);
        replyId = getIntent().getLongExtra("rid", 0);
        commentType = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void initViewEvents() {
        // The dialog is built from the fields filled in bindData, so those must already be read;
        // otherwise it receives the zero defaults.
        CommentDetailDialog detailDialog = CommentDetailDialog.newInstance(parentId, replyId, commentType, false);
        // Finishing on dismiss ties the activity's lifetime to the dialog, so the user never lands
        // on the blank screen behind it.
        detailDialog.setDismissListener(this::finish);
        detailDialog.showDialog(getSupportFragmentManager());
    }
}
