/*
 * Binds the tt_sb__template layout, a RelativeLayout root, to eight required children: two
 * LinearLayouts, four TextViews, an ImageView and a plain View. inflate creates the tree and hands
 * the root to bind. bind looks up each id in order and either builds the object or throws naming
 * the first missing id.
 */
package cc.zenbefen.dongjia.im.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.im.R;

public final class TemplateSbBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  /**
   * The field names drop the id prefixes: action comes from sb__action and head from sb_head, so
   * the ids mix single and double underscores.
   */
  @NonNull
  public final TextView action;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView head;

  @NonNull
  public final LinearLayout inner;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView reply;

  @NonNull
  public final TextView text;

  /**
   * Looked up last, so a layout lacking only this view still passes the seven earlier checks
   * before bind throws.
   */
  @NonNull
  public final LinearLayout topUser;

  private TemplateSbBinding(@NonNull RelativeLayout root, @NonNull TextView action,
      @NonNull View divider, @NonNull ImageView head, @NonNull LinearLayout inner,
      @NonNull TextView name, @NonNull TextView reply, @NonNull TextView text,
      @NonNull LinearLayout topUser) {
    this.root = root;
    this.action = action;
    this.divider = divider;
    this.head = head;
    this.inner = inner;
    this.name = name;
    this.reply = reply;
    this.text = text;
    this.topUser = topUser;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static TemplateSbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateSbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the RelativeLayout itself is returned for bind. A true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.tt_sb__template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateSbBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // The block ends either at the return below or at a break that keeps the failing id. For
    // example, if sb__divider is absent, action is found first, id becomes R.id.sb__divider, the
    // break skips the remaining lookups, and the message names that resource.
    missingId: {
      id = R.id.sb__action;
      TextView action = rootView.findViewById(id);
      if (action == null) {
        break missingId;
      }

      id = R.id.sb__divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.sb_head;
      ImageView head = rootView.findViewById(id);
      if (head == null) {
        break missingId;
      }

      id = R.id.sb__inner;
      LinearLayout inner = rootView.findViewById(id);
      if (inner == null) {
        break missingId;
      }

      id = R.id.sb_name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.sb_reply;
      TextView reply = rootView.findViewById(id);
      if (reply == null) {
        break missingId;
      }

      id = R.id.sb__text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.sb_top_user;
      LinearLayout topUser = rootView.findViewById(id);
      if (topUser == null) {
        break missingId;
      }

      return new TemplateSbBinding((RelativeLayout) rootView, action, divider, head, inner, name,
          reply, text, topUser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
