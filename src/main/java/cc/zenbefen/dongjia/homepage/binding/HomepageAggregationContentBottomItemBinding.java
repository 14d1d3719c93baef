/*
 * Wraps one inflated item layout and exposes its ten required child views as final fields, so
 * callers can fill in the avatar, tags, title and other parts without their own lookups. Callers
 * get an instance only through the static inflate or bind methods. inflate builds the view tree
 * from the layout resource and hands its root to bind. bind resolves each child by id and then
 * calls the private constructor. A missing child stops binding with a NullPointerException that
 * names that child's resource, so a built instance never holds a null field.
 */
package cc.zenbefen.dongjia.homepage.binding;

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

import cc.zenbefen.dongjia.homepage.R;

/**
 * A view binding class for the views in homepage_aggregation_content_bottom_item.xml.
 */
public final class HomepageAggregationContentBottomItemBinding implements ViewBinding {
  /**
   * bind casts the passed view to ConstraintLayout only after every child lookup succeeds, so a
   * missing child is reported before a wrong root type would surface as ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final View background;

  @NonNull
  public final TextView hot;

  @NonNull
  public final ImageView praise;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final TextView tagOne;

  @NonNull
  public final TextView tagThree;

  @NonNull
  public final TextView tagTwo;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView workroomName;

  private HomepageAggregationContentBottomItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatar, @NonNull View background, @NonNull TextView hot,
      @NonNull ImageView praise, @NonNull LinearLayout tagLayout, @NonNull TextView tagOne,
      @NonNull TextView tagThree, @NonNull TextView tagTwo, @NonNull TextView title,
      @NonNull TextView workroomName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.background = background;
    this.hot = hot;
    this.praise = praise;
    this.tagLayout = tagLayout;
    this.tagOne = tagOne;
    this.tagThree = tagThree;
    this.tagTwo = tagTwo;
    this.title = title;
    this.workroomName = workroomName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflater has no container to build LayoutParams for the root from its
   * layout_ attributes.
   */
  @NonNull
  public static HomepageAggregationContentBottomItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageAggregationContentBottomItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching LayoutParams for the root.
    // Attaching is done separately below so that bind receives the inflated root and not the
    // parent, which inflate would return if it attached.
    View root = inflater.inflate(R.layout.homepage_aggregation_content_bottom_item, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageAggregationContentBottomItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    // Labeled block: each failed lookup breaks out while id still holds the id just tried, so the
    // code after the block knows which view was missing. Lookups run in id order, from iv_avatar
    // to v_bg, not in field order. If both iv_praise and tv_hot are absent, the message names
    // iv_praise.
    missingId: {
      id = R.id.iv_avatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_praise;
      ImageView praise = rootView.findViewById(id);
      if (praise == null) {
        break missingId;
      }

      id = R.id.ll_tag;
      LinearLayout tagLayout = rootView.findViewById(id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.tv_hot;
      TextView hot = rootView.findViewById(id);
      if (hot == null) {
        break missingId;
      }

      id = R.id.tv_tag_1;
      TextView tagOne = rootView.findViewById(id);
      if (tagOne == null) {
        break missingId;
      }

      id = R.id.tv_tag_2;
      TextView tagTwo = rootView.findViewById(id);
      if (tagTwo == null) {
        break missingId;
      }

      id = R.id.tv_tag_3;
      TextView tagThree = rootView.findViewById(id);
      if (tagThree == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_workroom_name;
      TextView workroomName = rootView.findViewById(id);
      if (workroomName == null) {
        break missingId;
      }

      // The id is assigned inside the call so it is still set for the error message when v_bg is
      // missing.
      View background = rootView.findViewById(id = R.id.v_bg);
      if (background == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The constructor takes tagThree before tagTwo,
      // following its parameter list rather than lookup order.
      return new HomepageAggregationContentBottomItemBinding((ConstraintLayout) rootView, avatar,
          background, hot, praise, tagLayout, tagOne, tagThree, tagTwo, title, workroomName);
    }
    // getResourceName yields the full name in package:id/entry form, so the message identifies the
    // missing view by its layout id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
