/*
 * Builds DialogPlus dialogs anchored at the bottom: a plain text list and a share panel of
 * buttons. Both are only created, so callers must call show() on the result. The list dialog
 * passes item clicks straight to the caller's OnItemClickListener. The share panel is built in
 * code and reports clicks through DialogPlus's OnClickListener.
 */
package cc.zenbefen.dongjia.Utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.Arrays;

/**
 * 底部弹出的列表对话框与分享面板（DialogPlus）。返回的对话框由调用方 show()。
 */
public final class ListDialogUtils {

    /**
     * Share targets in panel order; a tapped button's tag is its index here.
     */
    private static final String[] SHARE_PLATFORMS = {"微信", "朋友圈", "QQ", "微博", "QQ空间"};

    private ListDialogUtils() {
    }

    /**
     * A list of the first count items, or all of them when count is 0 or larger than the list.
     */
    public static DialogPlus create(Context context, String[] items, int count, OnItemClickListener listener) {
        // Example: with five items, a count of 3 shows the first three, and a count of 0, a
        // negative count or any count of 5 or more shows all five. items must not be null, since
        // its length is read.
        String[] shown = count > 0 && count < items.length ? Arrays.copyOf(items, count) : items;
        return DialogPlus.newDialog(context)
                .setContentHolder(new ListHolder())
                .setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, shown))
                .setGravity(Gravity.BOTTOM)
                .setOnItemClickListener(listener)
                .create();
    }

    public static DialogPlus createListDialog(Context context, String[] items, int count, OnItemClickListener listener) {
        return create(context, items, count, listener);
    }

    public static DialogPlus showListDialog(Context context, String[] items, int count, OnItemClickListener listener) {
        // Despite its name, this returns the dialog without showing it.
        return create(context, items, count, listener);
    }

    /**
     * A share panel with the tips on top and one button per platform; the listener gets the
     * tapped button, whose tag is the platform index (0 WeChat, 1 Moments, 2 QQ, 3 Weibo, 4 Qzone).
     */
    public static DialogPlus createShareDialog(Context context, String tips, OnClickListener listener) {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        // 16 dp converted to pixels and truncated; at a density of 2.0 this is 32.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        // With null tips, the panel holds only the row of buttons.
        if (tips != null) {
            TextView tipsView = new TextView(context);
            tipsView.setText(tips);
            tipsView.setGravity(Gravity.CENTER);
            tipsView.setPadding(padding, padding, padding, padding);
            panel.addView(tipsView);
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < SHARE_PLATFORMS.length; i++) {
            TextView button = new TextView(context);
            button.setId(View.generateViewId());
            // The tag is the boxed index into SHARE_PLATFORMS, so reordering that array changes
            // what each index means to listeners.
            button.setTag(i);
            button.setText(SHARE_PLATFORMS[i]);
            button.setGravity(Gravity.CENTER);
            button.setPadding(0, padding, 0, padding);
            // A width of 0 with weight 1 splits the row into equal parts, one per platform,
            // whatever the label lengths.
            buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        panel.addView(buttons);
        return DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(panel))
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(listener)
                .create();
    }

    /**
     * Builds the same panel as createShareDialog and also returns it unshown.
     */
    public static DialogPlus showDialog(Context context, String tips, OnClickListener listener) {
        return createShareDialog(context, tips, listener);
    }
}
