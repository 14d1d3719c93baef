/*
 * Binds the order_postal_detail_item layout, which has an image, two containers named left and
 * right, a title and subtitle, and top and bottom line views. inflate creates the layout and
 * forwards its root to bind. bind resolves all seven children by ID in a fixed order and throws on
 * the first one missing. If all are found, it casts the root to ConstraintLayout and stores every
 * reference in a final field.
 */
package cc.zenbefen.dongjia.ordermanager.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.ordermanager.R;

public final class PostalDetailItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView image;

    /**
     * Typed as ConstraintLayout, like the root, so the view with ID layout_left must actually be
     * one or the assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final ConstraintLayout left;

    @NonNull
    public final LinearLayout right;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    @NonNull
    public final View lineBottom;

    @NonNull
    public final View lineTop;

    private PostalDetailItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
            @NonNull ConstraintLayout left, @NonNull LinearLayout right,
            @NonNull TextView subtitle, @NonNull TextView title, @NonNull View lineBottom,
            @NonNull View lineTop) {
      this.rootView = rootView;
      this.image = image;
      this.left = left;
      this.right = right;
      this.subtitle = subtitle;
      this.title = title;
      this.lineBottom = lineBottom;
      this.lineTop = lineTop;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static PostalDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static PostalDetailItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflating with false gives the view parent's layout params without attaching it; addView
      // below attaches it and needs a non-null parent when attachToParent is true.
      View root = inflater.inflate(R.layout.order_postal_detail_item, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static PostalDetailItemBinding bind(@NonNull View rootView) {
      int id;
      // findViewById searches the whole tree under rootView, so views nested inside left or right
      // are still found. A break leaves id on the failed lookup; e.g. if everything through
      // tv_title resolves but v_line_bottom does not, the message names v_line_bottom and
      // v_line_top is never checked.
      missingId: {
        id = R.id.iv_image;
        ImageView image = rootView.findViewById(id);
        if (image == null) {
          break missingId;
        }

        id = R.id.layout_left;
        ConstraintLayout left = rootView.findViewById(id);
        if (left == null) {
          break missingId;
        }

        id = R.id.layout_right;
        LinearLayout right = rootView.findViewById(id);
        if (right == null) {
          break missingId;
        }

        id = R.id.tv_subtitle;
        TextView subtitle = rootView.findViewById(id);
        if (subtitle == null) {
          break missingId;
        }

        id = R.id.tv_title;
        TextView title = rootView.findViewById(id);
        if (title == null) {
          break missingId;
        }

        id = R.id.v_line_bottom;
        View lineBottom = rootView.findViewById(id);
        if (lineBottom == null) {
          break missingId;
        }

        id = R.id.v_line_top;
        View lineTop = rootView.findViewById(id);
        if (lineTop == null) {
          break missingId;
        }

        // The arguments follow the constructor's parameter order, which differs from none of the
        // lookup order, so a change to one must be mirrored in the other.
        return new PostalDetailItemBinding((ConstraintLayout) rootView, image, left, right,
            subtitle, title, lineBottom, lineTop);
      }
      // getResourceName expands the ID into its package:type/entry form so the message shows which
      // view is absent.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
