/*
 * Shows the current user's avatar full screen in a zoomable view and lets the user replace it. The
 * title bar's right text opens a single-select, cropping picker with camera. When the picker
 * returns OK, the first chosen path is sent back to the caller under "path" and the screen closes.
 */
package imagepicker.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.lib.imageeditor.photoview.PhotoView;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;

import imagepicker.ImagePicker;

public class ConfirmImageActivity extends BaseActivity {

  @Bind(R.id.title_layout)
  View mTitleLayout;
  @Bind(R.id.root_layout)
  LinearLayout layout;
  private PhotoView avatarView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_confirm_image);
    // Views must be bound before initTitleBar and addView, because both use mTitleLayout and
    // layout.
    bindViews();
    initTitleBar();
    // The photo view is built in code and added to fill the root layout below the title.
    avatarView = new PhotoView(this);
    avatarView.setBackgroundColor(Color.BLACK);
    avatarView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    layout.addView(avatarView, params);
    loadAvatar();
  }

  private void initTitleBar() {
    new TitleBarHolder(mTitleLayout).setTitle(getString(R.string.title_avatar))
        .setRightText(getString(R.string.text_modify), new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            openImagePicker();
          }
        }).setRightTextColor(getResources().getColor(com.brivazo.tt.R.color.main_white))
        .setOnBackClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            finish();
          }
        });
  }

  private void loadAvatar() {
    // The user's avatar value is turned into a full URL and loaded as a bitmap; the placeholder
    // shows while it loads and a separate drawable shows on error.
    Glide.with(this).asBitmap().load(ImageUrlUtils.getFullUrl(UserManager.getInstance().getUser().avt)).placeholder(R.drawable.ic_default).dontAnimate().centerCrop()
        .error(R.drawable.glide_loading).into(new ImageViewTarget<Bitmap>(avatarView) {

      @Override
      protected void setResource(Bitmap resource) {
        avatarView.setImageBitmap(resource);
        // The view starts at CENTER_INSIDE and switches to FIT_CENTER only once the real bitmap
        // arrives.
        avatarView.setScaleType(ImageView.ScaleType.FIT_CENTER);
      }
    });
  }

  private void openImagePicker() {
    // Request code 1 is the value onActivityResult checks for.
    ImagePicker.create().multiSelect(false).crop(true).showCamera(true).build().start(ConfirmImageActivity.this, 1);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled pick, or any other request, leaves this screen open and unchanged.
    if (requestCode == 1 && resultCode == RESULT_OK) {
      String path = ImagePicker.getFirstPath(data);
      setResult(RESULT_OK, new Intent().putExtra("path", path));
      finish();
    }
  }
}
