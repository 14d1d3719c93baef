/*
 * Builds an in-app notification bar on a snackbar library, showing an avatar and a title.
 * Instances come from create() and are set up with chained setters. bindView reads the stored
 * title and URL, so the setters must run before it does. It loads the avatar into the template as
 * a circle, with a fallback image on error, and fills in the name. Tapping anywhere on the bar
 * dismisses it.
 */
package cc.zenbefen.dongjia.im.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.im.R;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;

import com.zenbefen.snakbar.Snackbar;
import com.zenbefen.snakbar.layouts.SnackbarLayout;

public class IMSnackbar extends Snackbar {
    private String title = "";
    private String avatarUrl = "";
    private ImageView headView;
    private TextView nameView;

    /**
     * Private, so instances can only be made through create().
     */
    private IMSnackbar(Context context) {
        super(context);
    }

    /**
     * Returns a fresh bar each time, ready for the chained setters.
     */
    public static IMSnackbar create(Context context) {
        return new IMSnackbar(context);
    }

    public IMSnackbar setTitle(String title) {
        this.title = title;
        return this;
    }

    public IMSnackbar setAvatarUrl(String url) {
        this.avatarUrl = url;
        return this;
    }

    @Override
    public int getLayout() {
        return R.layout.tt_sb__template;
    }

    @Override
    public void bindView(Context context, SnackbarLayout snackbarLayout) {
        headView = snackbarLayout.findViewById(R.id.sb_head);
        // A null URL skips loading and leaves whatever image the template shows.
        if (avatarUrl != null) {
            ImageLoader.with(headView)
                    .load(ImageUrlHelper.resolveUrl(avatarUrl))
                    .error(R.drawable.im_notifi_head)
                    .circleCrop()
                    .into(headView);
        }

        nameView = snackbarLayout.findViewById(R.id.sb_name);
        // A null or empty title leaves the template's own name text in place.
        if (!TextUtils.isEmpty(title)) {
            nameView.setText(title);
        }

        // The whole bar acts as the close target.
        snackbarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IMSnackbar.this.dismiss();
            }
        });
    }
}
