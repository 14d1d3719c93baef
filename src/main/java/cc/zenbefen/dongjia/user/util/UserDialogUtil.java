/*
 * Builds and shows the bottom share menu for a user's page from a UserProfileViewModel.
 * ShareParams come from the profile, and a ShareManager subclass handles the taps. On another
 * user's page, two extra entries are added. The blacklist entry runs behind a login check and
 * toggles the state through BlackListManager.
 */
package cc.zenbefen.dongjia.user.util;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import cc.zenbefen.dongjia.account.follow.LoginGuard;
import cc.zenbefen.dongjia.djshare.ShareManager;
import cc.zenbefen.dongjia.djshare.model.ApiResult;
import cc.zenbefen.dongjia.djshare.view.dialog.BottomMenuDialog;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.share.ShareParams;
import cc.zenbefen.dongjia.user.BlackListManager;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.center.UserProfileViewModel;
import cc.zenbefen.dongjia.user.datamodel.UserProfile2;

/**
 * Share menu of a seller's homepage: the share channels, and on another user's page the
 * blacklist and report entries (the same menu as the buyer homepage).
 */
public class UserDialogUtil {

    public static void show(UserProfileViewModel viewModel, FragmentManager fragmentManager, Activity activity) {
        UserProfile2 profile = viewModel.getProfile();
        // Without a loaded profile there is nothing to share, so no menu is shown.
        if (profile == null) return;

        ShareParams shareParams = new ShareParams.ShareParamsBuilder()
                .setTitle(profile.getUsername() + "的匠市分享")
                .setDescription("打动我的匠心作品，你是否也在寻找呢？")
                .setThumbResource(R.drawable.user_share_app_icon)
                .setUrl(WebUrls.getUserUrl(viewModel.getUserId()))
                .build();

        // super handles the share channels first; the extra entries are then told apart by their
        // data key.
        ShareManager shareManager = new ShareManager(activity, shareParams) {
            @Override
            public void onItemClick(Dialog dialog, ApiResult apiResult) {
                super.onItemClick(dialog, apiResult);
                if ("b".equals(apiResult.data)) {
                    // The toggle runs only after the login guard lets it through.
                    LoginGuard.create(activity).requireLogin(() -> toggleBlacklist(viewModel, fragmentManager, activity));
                } else if ("report".equals(apiResult.data)) {
                    // Report opens a chat with the fixed id given here.
                    Router.getInstance().toChat(Long.valueOf("105310")).start(activity);
                }
            }
        };

        BottomMenuDialog bottomMenuDialog = BottomMenuDialog.create(activity);
        bottomMenuDialog.setItems(ShareManager.defaultItems());
        // The viewer's own page gets only the share channels.
        if (!viewModel.isCurrentUser()) {
            // The icon and label follow isFollowed() at the moment the menu is built.
            bottomMenuDialog.addItem(new ApiResult("b", viewModel.isFollowed() ? R.drawable.djshare_icon_unblack : R.drawable.djshare_icon_black,
                    viewModel.isFollowed() ? "移出黑名单" : "加入黑名单"));
            bottomMenuDialog.addItem(new ApiResult("report", R.drawable.djshare_icon_report, "举报"));
        }
        bottomMenuDialog
                .setMenuListener(shareManager)
                .show();
    }

    private static void toggleBlacklist(UserProfileViewModel viewModel, FragmentManager fragmentManager, Activity activity) {
        // Checked again because this runs later, after login.
        if (viewModel.isCurrentUser()) return;
        // Captured before the request, so both the new value and the toast come from the state at
        // tap time.
        boolean isFollowed = viewModel.isFollowed();
        BlackListManager.create(fragmentManager).show(viewModel.getUserId(), !isFollowed, (Result2 result) -> {
            if (result.success) {
                // Only success flips the local state; a failure shows the server's message and
                // leaves the state as it was.
                viewModel.setFollowed(!isFollowed);
                Toast.makeText(activity, isFollowed ? "已移出黑名单！" : "加入黑名单成功！", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, result.error.message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
