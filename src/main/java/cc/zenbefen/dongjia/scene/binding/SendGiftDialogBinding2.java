/*
 * Binds the scene_include_btn_dialog_send_gift layout: a FrameLayout root with a subtitle TextView
 * and a title TextView. inflate inflates the tree, and bind requires tvSubTitle and then tvTitle
 * before casting the root and building the binding.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class SendGiftDialogBinding2 implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  private SendGiftDialogBinding2(@NonNull FrameLayout root, @NonNull TextView subTitle,
      @NonNull TextView title) {
    this.root = root;
    this.subTitle = subTitle;
    this.title = title;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public static SendGiftDialogBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SendGiftDialogBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent contributes only layout params. attachToParent then
    // decides whether addView runs, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.scene_include_btn_dialog_send_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendGiftDialogBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // With tvSubTitle present and tvTitle missing, id is left at tvTitle and the exception names
    // it. With both missing, only tvSubTitle is reported, because the search stops at the first
    // gap.
    missingId: {
      id = R.id.tvSubTitle;
      TextView subTitle = rootView.findViewById(id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new SendGiftDialogBinding2((FrameLayout) rootView, subTitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
