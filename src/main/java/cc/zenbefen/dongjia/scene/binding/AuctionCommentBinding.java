/*
 * Gives typed, non-null access to the views of the scene_fragemnt_auction_comment layout, whose
 * root is a FrameLayout. Callers either call an inflate overload, which builds the layout and
 * passes its root to bind, or call bind on a root they already hold. bind looks up each required
 * child by id and throws on the first one it cannot find, so every public field is set exactly
 * once and is never null.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class AuctionCommentBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView btnSend;

  public final EditText edtInput;

  public final FrameLayout layoutInput;

  public final RecyclerView recycleView;

  public final TextView tvInput;

  private AuctionCommentBinding(FrameLayout rootView, TextView btnSend,
      EditText edtInput, FrameLayout layoutInput,
      RecyclerView recycleView, TextView tvInput) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.edtInput = edtInput;
    this.layoutInput = layoutInput;
    this.recycleView = recycleView;
    this.tvInput = tvInput;
  }

  @Override
  public View getRoot() {
    return getRootView();
  }

  /**
   * Returns the same object as getRoot, but typed as FrameLayout so callers need no cast.
   */
  public FrameLayout getRootView() {
    return rootView;
  }

  public static AuctionCommentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always called with attach set to false, so it returns the layout's own root
   * rather than the parent, which is the view bind needs; a non-null parent still supplies the
   * root's layout params. When attachToParent is true the root is added afterwards, so parent must
   * then be non-null.
   */
  public static AuctionCommentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scene_fragemnt_auction_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AuctionCommentBinding bind(View rootView) {
    int id;
    // id always holds the last id tried. A break out of this block therefore leaves it naming the
    // first view not found, and lookups after that point do not run.
    missingId: {
      id = R.id.btnSend;
      TextView btnSend = (TextView) rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.edtInput;
      EditText edtInput = (EditText) rootView.findViewById(id);
      if (edtInput == null) {
        break missingId;
      }

      id = R.id.layoutInput;
      FrameLayout layoutInput = (FrameLayout) rootView.findViewById(id);
      if (layoutInput == null) {
        break missingId;
      }

      id = R.id.recycleView;
      RecyclerView recycleView = (RecyclerView) rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.tvInput;
      TextView tvInput = (TextView) rootView.findViewById(id);
      if (tvInput == null) {
        break missingId;
      }

      // This cast requires the root itself to be a FrameLayout; any other root class throws
      // ClassCastException here instead of reaching the missing-id path.
      return new AuctionCommentBinding((FrameLayout) rootView, btnSend, edtInput, layoutInput,
          recycleView, tvInput);
    }
    // Reached only through a break. getResourceName turns the int id into its package:type/entry
    // name, so a layout without edtInput reports that readable name rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
