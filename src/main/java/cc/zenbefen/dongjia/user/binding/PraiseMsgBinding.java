/*
 * Binds the R.layout.user_activity_prasie_msg layout: a RelativeLayout root containing a ListView,
 * a SwipeRefreshLayout and a StatusLayout. Both inflate overloads end in bind, which checks the
 * ids in the order msg_list, refreshLayout, statusLayout. The binding is built only when all three
 * are found.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.widgets.StatusLayout;

public final class PraiseMsgBinding implements ViewBinding {
  private final RelativeLayout root;

  /**
   * Looked up by the snake_case id msg_list, unlike the camelCase name of this field.
   */
  public final ListView msgList;

  public final SwipeRefreshLayout refreshLayout;

  public final StatusLayout statusLayout;

  @Override
  public View getRoot() {
    return getRootLayout();
  }

  private PraiseMsgBinding(RelativeLayout root, ListView msgList,
      SwipeRefreshLayout refreshLayout, StatusLayout statusLayout) {
    this.root = root;
    this.msgList = msgList;
    this.refreshLayout = refreshLayout;
    this.statusLayout = statusLayout;
  }

  public RelativeLayout getRootLayout() {
    return root;
  }

  public static PraiseMsgBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PraiseMsgBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns the inflated RelativeLayout root instead of parent;
    // addView below performs the optional attach.
    final View root = inflater.inflate(R.layout.user_activity_prasie_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PraiseMsgBinding bind(View view) {
    int id;
    missingId:
    {
      id = R.id.msg_list;
      ListView msgList = view.findViewById(id);
      if (msgList == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = view.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      StatusLayout statusLayout = view.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      // The cast requires view to be a RelativeLayout; a root of any other type throws
      // ClassCastException after the lookups pass.
      return new PraiseMsgBinding((RelativeLayout) view, msgList, refreshLayout, statusLayout);
    }
    String missingId = view.getResources().getResourceName(id);
    // Only the first missing id is reported, because the break leaves the block before later ids
    // are tried.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
