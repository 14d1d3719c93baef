/*
 * Holds typed references to the views of the setting_activity_about layout, so screen code reads
 * fields instead of calling findViewById. Either inflate method inflates the layout and passes its
 * root to bind. bind looks up nine child ids in a fixed order and builds the binding only when all
 * of them are found; otherwise it throws, naming the first missing id. The root must be a
 * RelativeLayout, because bind casts it.
 */
package cc.zenbefen.dongjia.setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.setting.R;

/**
 * Created only by bind, through the private constructor, so every field is non-null once an
 * instance exists.
 */
public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnRecommendShare;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivAboutQrcode;

  /**
   * Typed as a plain View, because bind only checks that the id exists, not which class the view
   * has.
   */
  @NonNull
  public final View toolbar;

  @NonNull
  public final TextView tvBizLicense;

  @NonNull
  public final TextView tvCopyright1;

  @NonNull
  public final TextView tvCopyright2;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvVersion;

  private ActivityAboutBinding(@NonNull RelativeLayout rootView, @NonNull Button btnRecommendShare,
      @NonNull ImageView ivLogo, @NonNull ImageView ivAboutQrcode, @NonNull View toolbar,
      @NonNull TextView tvBizLicense, @NonNull TextView tvCopyright1,
      @NonNull TextView tvCopyright2, @NonNull TextView tvPhone, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btnRecommendShare = btnRecommendShare;
    this.ivLogo = ivLogo;
    this.ivAboutQrcode = ivAboutQrcode;
    this.toolbar = toolbar;
    this.tvBizLicense = tvBizLicense;
    this.tvCopyright1 = tvCopyright1;
    this.tvCopyright2 = tvCopyright2;
    this.tvPhone = tvPhone;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same object as getRootLayout, widened to View to satisfy the ViewBinding
    // interface.
    return getRootLayout();
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML have no parent to build
    // LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false and added by hand, so the inflated root, not the parent,
    // is what gets bound. The parent is still passed so the root gets LayoutParams of the parent's
    // type.
    View root = inflater.inflate(R.layout.setting_activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_recommend_share;
      Button btnRecommendShare = rootView.findViewById(id);
      if (btnRecommendShare == null) {
        break missingId;
      }

      // The layout id is id_logo, while the field is ivLogo.
      id = R.id.id_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_about_qrcode;
      ImageView ivAboutQrcode = rootView.findViewById(id);
      if (ivAboutQrcode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_biz_license;
      TextView tvBizLicense = rootView.findViewById(id);
      if (tvBizLicense == null) {
        break missingId;
      }

      id = R.id.tv_copyright1;
      TextView tvCopyright1 = rootView.findViewById(id);
      if (tvCopyright1 == null) {
        break missingId;
      }

      id = R.id.tv_copyright2;
      TextView tvCopyright2 = rootView.findViewById(id);
      if (tvCopyright2 == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ActivityAboutBinding((RelativeLayout) rootView, btnRecommendShare, ivLogo,
          ivAboutQrcode, toolbar, tvBizLicense, tvCopyright1, tvCopyright2, tvPhone, tvVersion);
    }
    // Reached only through a break, so id still holds the lookup that failed. getResourceName
    // turns it into the full package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
