/*
 * Shows a two-item list dialog over the given activity and routes the tap: the first item opens
 * the profile editor, the second the settings page. The dialog is dismissed before routing.
 */
package cc.zenbefen.dongjia.Utils;

import android.app.Activity;
import android.view.View;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.lib.router.RouteUrls;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.model.User;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;

/**
 * The more-menu of the signed-in user's own space: edit the profile or open the settings.
 */
public class UserMoreMenu {

    private final Activity activity;

    private UserMoreMenu(Activity activity) {
        this.activity = activity;
    }

    public static UserMoreMenu with(Activity activity) {
        return new UserMoreMenu(activity);
    }

    public void show(final User user) {
        // The order of the items fixes positions 0 and 1 in the click handler, so reordering them
        // means changing both places.
        final String[] items = {activity.getString(R.string.menu_edit),
                activity.getString(R.string.title_system_setting)};
        // items.length is passed as the count, so the dialog lists exactly these two entries.
        ListDialogUtils.create(activity, items, items.length, new OnItemClickListener() {
            @Override
            public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                // Dismissed on every tap, before any route starts.
                dialog.dismiss();
                if (position == 0) {
                    Router.getInstance().url(RouteUrls.USER_EDIT_INFO).start(activity);
                } else if (position == 1) {
                    Router.getInstance().url(RouteUrls.USER_SETTING).start(activity);
                }
            }
        }).show();
    }
}
