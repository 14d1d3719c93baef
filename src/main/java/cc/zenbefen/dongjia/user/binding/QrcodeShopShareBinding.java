/*
 * Holds the views of the R.layout.user_activity_qrcode_shop_share layout, rooted at a
 * LinearLayout, with eleven required children such as btnSave, ivQrcode and pbLoading. inflate
 * builds the layout and passes its root to bind. bind resolves the children by id in a fixed order
 * and either constructs the binding or throws naming the first missing id. The private constructor
 * only stores references, so no instance exists with a null field.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class QrcodeShopShareBinding implements ViewBinding {
  private final LinearLayout root;

  /**
   * Typed as FrameLayout rather than a button class, so the view with id btn_close must be a
   * FrameLayout or subclass for bind to succeed.
   */
  public final FrameLayout btnClose;

  public final Button btnSave;

  public final ImageView ivAvatar;

  public final ImageView ivCraftsmen;

  public final ImageView ivPic;

  public final ImageView ivQrcode;

  public final ImageView ivSlogan;

  public final ProgressBar pbLoading;

  /**
   * A RelativeLayout found among the root's descendants; it is a separate view from the
   * LinearLayout root.
   */
  public final RelativeLayout rlContent;

  public final TextView tvDesc;

  public final TextView tvHint;

  @Override
  public View getRoot() {
    return getRootLayout();
  }

  private QrcodeShopShareBinding(LinearLayout root, FrameLayout btnClose, Button btnSave,
      ImageView ivAvatar, ImageView ivCraftsmen, ImageView ivPic, ImageView ivQrcode,
      ImageView ivSlogan, ProgressBar pbLoading, RelativeLayout rlContent, TextView tvDesc,
      TextView tvHint) {
    this.root = root;
    this.btnClose = btnClose;
    this.btnSave = btnSave;
    this.ivAvatar = ivAvatar;
    this.ivCraftsmen = ivCraftsmen;
    this.ivPic = ivPic;
    this.ivQrcode = ivQrcode;
    this.ivSlogan = ivSlogan;
    this.pbLoading = pbLoading;
    this.rlContent = rlContent;
    this.tvDesc = tvDesc;
    this.tvHint = tvHint;
  }

  public LinearLayout getRootLayout() {
    return root;
  }

  public static QrcodeShopShareBinding inflate(LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  public static QrcodeShopShareBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root rather than parent, which
    // is what bind must receive.
    final View root = inflater.inflate(R.layout.user_activity_qrcode_shop_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static QrcodeShopShareBinding bind(View view) {
    int id;
    // id is overwritten before each lookup so that, after a break, it still holds the id that
    // returned null.
    missingId:
    {
      id = R.id.btn_close;
      FrameLayout btnClose = view.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = view.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = view.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_craftsmen;
      ImageView ivCraftsmen = view.findViewById(id);
      if (ivCraftsmen == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      ImageView ivPic = view.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.iv_qrcode;
      ImageView ivQrcode = view.findViewById(id);
      if (ivQrcode == null) {
        break missingId;
      }

      id = R.id.iv_slogan;
      ImageView ivSlogan = view.findViewById(id);
      if (ivSlogan == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = view.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout rlContent = view.findViewById(id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = view.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = view.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      // Every lookup has succeeded here; the cast requires the view to be a LinearLayout.
      return new QrcodeShopShareBinding((LinearLayout) view, btnClose, btnSave, ivAvatar, ivCraftsmen, ivPic, ivQrcode, ivSlogan, pbLoading, rlContent, tvDesc, tvHint);
    }
    // Example: if btn_close through iv_qrcode are found but iv_slogan is not, the message names
    // iv_slogan and nothing after it is searched.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
