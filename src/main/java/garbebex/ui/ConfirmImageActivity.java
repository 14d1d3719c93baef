/*
 * Shows the current user's avatar full-screen and lets the user pick a replacement. onCreate sets
 * up the title bar, adds a PhotoView to the root layout and starts loading the avatar bitmap into
 * it. The title bar's right button opens the gallery for a result, and a successful pick is passed
 * back as RESULT_OK before the screen closes.
 */
package garbebex.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.lib.imageeditor.photoview.PhotoView;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.Glide;

public class ConfirmImageActivity extends BaseActivity {
    @Bind(R.id.title_layout) View mTitleLayout;
    @Bind(R.id.root_layout) LinearLayout layout;

    private PhotoView avatarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_image);
        bindViews();

        setupTitleBar();

        // The image view is created in code and added to the root layout, so layout must already
        // be set at this point; MATCH_PARENT in both directions makes it fill the root.
        avatarView = new PhotoView(this);
        avatarView.setBackgroundColor(0xFF000000);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layout.addView(avatarView, params);

        loadAvatar();
    }

    private void setupTitleBar() {
        new TitleBarHolder(mTitleLayout).setTitle(getString(R.string.title_avatar))
                .setRightButton(getString(R.string.text_modify), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openGallery();
                    }
                }).setRightTextColor(getResources().getColor(R.color.main_white)).setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadAvatar() {
        // Builds the URL from the user's avt field and loads it as a bitmap, showing ic_default
        // while loading and glide_loading if the load fails.
        Glide.with(this).asBitmap().load(ImageUrlUtils.getImageUrl(UserManager.getInstance().getUser().avt))
                .placeholder(R.drawable.ic_default).dontAnimate()
                .centerCrop().error(R.drawable.glide_loading).into(new ImageViewTarget<Bitmap>(avatarView) {
            @Override
            protected void setResource(Bitmap resource) {
                avatarView.setImageBitmap(resource);
                // Once the real bitmap arrives, the scale type changes from the CENTER_INSIDE set
                // in onCreate to FIT_CENTER, so the avatar is scaled up to fill the view as well
                // as down.
                avatarView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        });
    }

    private void openGallery() {
        // choose mode 5, request code 1
        ActivityRouter.from(this).to(GalleryActivity.class).putExtra("choose_mode", 5).startForResult(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the gallery request started in openGallery (code 1) with RESULT_OK closes this
        // screen, and a cancelled pick leaves it open. The caller receives RESULT_OK with no data
        // intent.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
