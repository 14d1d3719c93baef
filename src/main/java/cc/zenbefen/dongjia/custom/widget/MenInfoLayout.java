/*
 * Shows a round 40dp avatar with a name beside it in a horizontal row. bind loads the picture,
 * sets the name, and makes a tap on the whole row route to that user's home page. setData and
 * bindAsContact are other names for bind.
 */
package cc.zenbefen.dongjia.custom.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.DensityUtils;

/**
 * 头像和名字一行（匠人或用户）；点它打开这个人的主页。
 */
public class MenInfoLayout extends LinearLayout {

    private final ImageView avatarView;
    private final TextView nameView;

    public MenInfoLayout(Context context) {
        this(context, null);
    }

    public MenInfoLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The avatar is fixed at 40dp square and the name sits 10dp to its right, centred
        // vertically by the layout's gravity.
        int size = DensityUtils.dp2px(40);
        avatarView = new ImageView(context);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(avatarView, new LayoutParams(size, size));
        nameView = new TextView(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = DensityUtils.dp2px(10);
        addView(nameView, params);
    }

    public void bind(Activity activity, String avatar, String name, long userId) {
        // The avatar address goes through ImageUrlHelper before loading and is cropped to a
        // circle.
        ImageLoader.with(avatarView.getContext()).load(ImageUrlHelper.resolveUrl(avatar)).circleCrop().into(avatarView);
        nameView.setText(name);
        // Each bind replaces the listener, so the row opens the most recently bound user with the
        // most recently given activity.
        setOnClickListener(v -> Router.get().toUserHome(userId).start(activity));
    }

    /**
     * Same as bind.
     */
    public void setData(Activity activity, String avatar, String name, long userId) {
        bind(activity, avatar, name, userId);
    }

    /**
     * Same as bind, so a contact shows exactly like any other person.
     */
    public void bindAsContact(Activity activity, String avatar, String name, long userId) {
        bind(activity, avatar, name, userId);
    }
}
