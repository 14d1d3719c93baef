/*
 * Binds a goods_item_publish_image tree with a delete button, a cover image and a progress text
 * over a ConstraintLayout root. The inflate overloads create the tree and delegate to bind, which
 * resolves the three children and throws with the missing id's name if one is not found.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class GoodsItemPublishImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView progressText;

  private GoodsItemPublishImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deleteButton, @NonNull ImageView coverImage,
      @NonNull TextView progressText) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.coverImage = coverImage;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Returns the same object as getRoot, typed as the concrete ConstraintLayout.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static GoodsItemPublishImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @SuppressWarnings("ConstantConditions")
  @NonNull
  public static GoodsItemPublishImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached here. When attachToParent is true it is added to parent next, and
    // parent must then not be null.
    View root = inflater.inflate(R.layout.goods_item_publish_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressWarnings("ConstantConditions")
  @NonNull
  public static GoodsItemPublishImageBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to one shared error path instead of
    // repeating the throw three times.
    missingId: {
      id = R.id.btnDelete;
      ImageView deleteButton = rootView.findViewById(id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView progressText = rootView.findViewById(id);
      if (progressText == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast requires the layout root to be a
      // ConstraintLayout.
      return new GoodsItemPublishImageBinding((ConstraintLayout) rootView, deleteButton, coverImage,
          progressText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
