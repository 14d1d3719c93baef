/*
 * Binds a tab item whose ConstraintLayout root holds an icon image and a label text. inflate
 * builds the layout and passes the root to bind. bind casts the root first, then finds ivTab and
 * tvTab and calls the private constructor. A missing child raises NullPointerException with its
 * resource name. The root is exposed twice, through getRoot and through the container field.
 */
package cc.zenbefen.dongjia.homepage.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.homepage.R;

/**
 * A view binding class for the views in item_homepage_tab_layout_item.xml.
 */
public final class ItemHomepageTabLayoutItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, because bind passes the one cast root for both parameters.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  private ItemHomepageTabLayoutItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView icon, @NonNull TextView label) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomepageTabLayoutItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomepageTabLayoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the flag check below so that bind gets the inflated root, which a
    // true flag would otherwise replace with parent.
    View root = inflater.inflate(R.layout.item_homepage_tab_layout_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomepageTabLayoutItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type fails with ClassCastException even when
      // both children exist, and before any missing-id report.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.ivTab;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tvTab;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      // This cast repeats the one above and cannot fail once that one has passed.
      return new ItemHomepageTabLayoutItemBinding((ConstraintLayout) rootView, container, icon,
          label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
