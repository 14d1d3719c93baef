/*
 * Turns the user_activity_fans_list layout into a holder of typed view references. Both inflate
 * overloads build the view tree and pass its root to bind. bind finds five child views by ID and
 * hands them, with the LinearLayout root, to the private constructor. Callers that already hold an
 * inflated tree can call bind directly. Every reference is final, so one instance stays tied to
 * the tree it was bound from.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityFansListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clCreateGroupMsg;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final View toolbar;

  private ActivityFansListBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clCreateGroupMsg, @NonNull ImageView ivCover,
      @NonNull RecyclerView list, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull View toolbar) {
    this.rootView = rootView;
    this.clCreateGroupMsg = clCreateGroupMsg;
    this.ivCover = ivCover;
    this.list = list;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFansListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFansListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build layout params for the new root.
    // Attaching is left to addView below, which keeps the returned view the layout root rather
    // than the parent.
    View root = inflater.inflate(R.layout.user_activity_fans_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFansListBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing ID is reported below.
    int id;
    missingId: {
      id = R.id.cl_create_group_msg;
      ConstraintLayout clCreateGroupMsg = rootView.findViewById(id);
      if (clCreateGroupMsg == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast works only when the layout's top-level view is a LinearLayout; any other root
      // class throws ClassCastException here.
      return new ActivityFansListBinding((LinearLayout) rootView, clCreateGroupMsg, ivCover, list,
          refreshLayout, toolbar);
    }
    // After a break, id still holds the ID that was being searched. For example, a tree that has
    // cl_create_group_msg but lacks iv_cover produces a message ending in the full resource name
    // of iv_cover.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
