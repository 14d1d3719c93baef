/*
 * Binds the chat screen layout (im_activity_chat) to typed fields. The LinearLayout root holds
 * input buttons, an EditText, three RecyclerViews, a SwipeRefreshLayout, a StatusLayout and two
 * included layouts, each wrapped in its own binding. inflate creates the view tree and hands its
 * root to bind. bind looks up each child by id in a fixed order and builds the object in one
 * constructor call. Once built, every field is final and has passed a null check, so callers need
 * no further lookups.
 */
package cc.zenbefen.dongjia.im.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.im.R;
import cc.zenbefen.dongjia.widgets.StatusLayout;

public final class ActivityChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button btnRecord;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final ImageButton ibMenu;

  @NonNull
  public final ImageButton ibSwitch;

  @NonNull
  public final FrameLayout layoutAction;

  @NonNull
  public final ConstraintLayout layoutComment;

  @NonNull
  public final LinearLayout layoutQuickMenu;

  /**
   * Nested binding for the included network-error toolbar; its children are reached through this
   * object, not as fields of this class.
   */
  @NonNull
  public final ToolbarNetworkErrorBinding networkError;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvAction;

  @NonNull
  public final RecyclerView rvQuickMenu;

  @NonNull
  public final Space space;

  @NonNull
  public final StatusLayout statusLayout;

  /**
   * Nested binding for the included message toolbar, produced by ToolbarMessageBinding.bind while
   * this class binds.
   */
  @NonNull
  public final ToolbarMessageBinding toolbar;

  @NonNull
  public final TextView tvMenuDesc;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityChatBinding(@NonNull LinearLayout root, @NonNull Button btnRecord,
      @NonNull Button btnSend, @NonNull EditText etMessage, @NonNull ImageButton ibMenu,
      @NonNull ImageButton ibSwitch, @NonNull FrameLayout layoutAction,
      @NonNull ConstraintLayout layoutComment, @NonNull LinearLayout layoutQuickMenu,
      @NonNull ToolbarNetworkErrorBinding networkError, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView rvAction,
      @NonNull RecyclerView rvQuickMenu, @NonNull Space space, @NonNull StatusLayout statusLayout,
      @NonNull ToolbarMessageBinding toolbar, @NonNull TextView tvMenuDesc) {
    this.root = root;
    this.btnRecord = btnRecord;
    this.btnSend = btnSend;
    this.etMessage = etMessage;
    this.ibMenu = ibMenu;
    this.ibSwitch = ibSwitch;
    this.layoutAction = layoutAction;
    this.layoutComment = layoutComment;
    this.layoutQuickMenu = layoutQuickMenu;
    this.networkError = networkError;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.rvAction = rvAction;
    this.rvQuickMenu = rvQuickMenu;
    this.space = space;
    this.statusLayout = statusLayout;
    this.toolbar = toolbar;
    this.tvMenuDesc = tvMenuDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null here. With attachToRoot false it only provides layout params, and the
    // return value stays the inflated LinearLayout instead of the parent.
    View root = inflater.inflate(R.layout.im_activity_chat, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves ids with findViewById on rootView in field order. The first id that resolves to null
   * ends the search, and the views after it are never looked up.
   */
  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Each break jumps past the return to the error code below, with id holding the lookup that
    // failed. For example, if btnRecord and btnSend are found but etMessage is not, id equals
    // R.id.etMessage when the block exits, and the exception names that resource.
    missingId: {
      id = R.id.btnRecord;
      Button btnRecord = rootView.findViewById(id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.btnSend;
      Button btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.etMessage;
      EditText etMessage = rootView.findViewById(id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.ibMenu;
      ImageButton ibMenu = rootView.findViewById(id);
      if (ibMenu == null) {
        break missingId;
      }

      id = R.id.ibSwitch;
      ImageButton ibSwitch = rootView.findViewById(id);
      if (ibSwitch == null) {
        break missingId;
      }

      id = R.id.layoutAction;
      FrameLayout layoutAction = rootView.findViewById(id);
      if (layoutAction == null) {
        break missingId;
      }

      id = R.id.layoutComment;
      ConstraintLayout layoutComment = rootView.findViewById(id);
      if (layoutComment == null) {
        break missingId;
      }

      id = R.id.layoutQuickMenu;
      LinearLayout layoutQuickMenu = rootView.findViewById(id);
      if (layoutQuickMenu == null) {
        break missingId;
      }

      id = R.id.networkError;
      // Found as a plain View because the included layout is handed to
      // ToolbarNetworkErrorBinding.bind. Any exception from that call passes straight out of
      // this method, not through the missingId path below.
      View networkError = rootView.findViewById(id);
      if (networkError == null) {
        break missingId;
      }
      // This nested binding is built before recyclerView is looked up, so a broken network-error
      // layout stops binding even when all later views are present.
      ToolbarNetworkErrorBinding networkErrorBinding = ToolbarNetworkErrorBinding.bind(networkError);

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvAction;
      RecyclerView rvAction = rootView.findViewById(id);
      if (rvAction == null) {
        break missingId;
      }

      id = R.id.rvQuickMenu;
      RecyclerView rvQuickMenu = rootView.findViewById(id);
      if (rvQuickMenu == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      StatusLayout statusLayout = rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Same pattern as networkError: a failure inside ToolbarMessageBinding.bind escapes before
      // tvMenuDesc is ever checked.
      ToolbarMessageBinding toolbarBinding = ToolbarMessageBinding.bind(toolbar);

      id = R.id.tvMenuDesc;
      TextView tvMenuDesc = rootView.findViewById(id);
      if (tvMenuDesc == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root type throws
      // ClassCastException here, after every lookup has already succeeded.
      return new ActivityChatBinding((LinearLayout) rootView, btnRecord, btnSend, etMessage,
          ibMenu, ibSwitch, layoutAction, layoutComment, layoutQuickMenu, networkErrorBinding,
          recyclerView, refreshLayout, rvAction, rvQuickMenu, space, statusLayout, toolbarBinding,
          tvMenuDesc);
    }
    // getResourceName turns the stored integer id into its resource name, so the message
    // identifies the view by name rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
