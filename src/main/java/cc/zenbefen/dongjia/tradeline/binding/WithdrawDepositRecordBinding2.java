/*
 * Binds the withdraw-deposit record layout: a LinearLayout root holding two LinearLayoutCompat
 * views, a RecyclerView, a SwipeRefreshLayout and three amount TextViews. Both inflate overloads
 * hand the inflated root to bind. bind resolves the seven ids in field order and returns a binding
 * only when all exist; otherwise it throws a NullPointerException carrying the resource name of
 * the first missing id.
 */
package cc.zenbefen.dongjia.tradeline.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.tradeline.R;

public final class WithdrawDepositRecordBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * layoutBottom and layoutYongjinAmount are typed LinearLayoutCompat, which is not a subtype of
   * LinearLayout. A plain LinearLayout with either id therefore throws ClassCastException in bind
   * rather than breaking out.
   */
  @NonNull
  public final LinearLayoutCompat layoutBottom;

  @NonNull
  public final LinearLayoutCompat layoutYongjinAmount;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView fastAmount;

  @NonNull
  public final TextView historyAmount;

  @NonNull
  public final TextView yongjinAmount;

  /**
   * Takes the seven views in bind's lookup order and stores them unchecked. Non-null fields depend
   * on bind calling this constructor only after every lookup has passed.
   */
  private WithdrawDepositRecordBinding2(@NonNull LinearLayout rootView,
      @NonNull LinearLayoutCompat layoutBottom, @NonNull LinearLayoutCompat layoutYongjinAmount,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull TextView fastAmount, @NonNull TextView historyAmount,
      @NonNull TextView yongjinAmount) {
    this.rootView = rootView;
    this.layoutBottom = layoutBottom;
    this.layoutYongjinAmount = layoutYongjinAmount;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.fastAmount = fastAmount;
    this.historyAmount = historyAmount;
    this.yongjinAmount = yongjinAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WithdrawDepositRecordBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WithdrawDepositRecordBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root rather than parent, which bind
    // needs for its LinearLayout cast. attachToParent true then requires a non-null parent.
    View root = inflater.inflate(R.layout.trade_line_activity_withdraw_deposit_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WithdrawDepositRecordBinding2 bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id.
    int id;
    missingId: {
      // Each lookup sets id before searching, so a failed check leaves id naming the view that was
      // not found.
      id = R.id.layoutBottom;
      LinearLayoutCompat layoutBottom = rootView.findViewById(id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layoutYongjinAmount;
      LinearLayoutCompat layoutYongjinAmount = rootView.findViewById(id);
      if (layoutYongjinAmount == null) {
        break missingId;
      }

      // recyclerView and refreshLayout are separate lookups. Only their presence under rootView is
      // checked, not how they are nested.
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

      id = R.id.tvFastAmount;
      TextView fastAmount = rootView.findViewById(id);
      if (fastAmount == null) {
        break missingId;
      }

      id = R.id.tvHistoryAmount;
      TextView historyAmount = rootView.findViewById(id);
      if (historyAmount == null) {
        break missingId;
      }

      id = R.id.tvYongjinAmount;
      TextView yongjinAmount = rootView.findViewById(id);
      if (yongjinAmount == null) {
        break missingId;
      }

      // The LinearLayout cast is the final check; a root of another type passes every lookup and
      // then throws ClassCastException here.
      return new WithdrawDepositRecordBinding2((LinearLayout) rootView, layoutBottom,
          layoutYongjinAmount, recyclerView, refreshLayout, fastAmount, historyAmount,
          yongjinAmount);
    }
    // Builds the message from the resource name of the first id that failed. For example, a layout
    // without tvFastAmount reports that id even if tvYongjinAmount is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
