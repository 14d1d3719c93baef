/*
 * Typed view holder for the paycenter_dialog_pay layout: a LinearLayout root holding 25 children
 * found by id, including ConstraintLayouts, three Guidelines, a FrameLayout with a ProgressBar, a
 * RecyclerView, and assorted text, image and plain views. inflate builds the tree from the layout
 * and passes it to bind. bind resolves each child in constructor order and either returns a fully
 * filled instance or throws naming the first missing id. The root is exposed twice, through
 * getRoot() and through llRoot, which hold the same object. Fields are final, so a binding stays
 * tied to one view tree.
 */
package cc.zenbefen.dongjia.paycenter.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.paycenter.R;

public final class DialogPayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clPay;

  /**
   * Guidelines are bound like any other child; findViewById can return them because Guideline is a
   * View subclass, even though it draws nothing.
   */
  @NonNull
  public final Guideline guidelineChannel;

  @NonNull
  public final Guideline guidelinePay;

  @NonNull
  public final Guideline guidelinePrice;

  @NonNull
  public final ImageView ivPayIcon;

  @NonNull
  public final LinearLayout llPayParent;

  /**
   * Not found by id: bind assigns the root view itself here, so llRoot and getRoot() return the
   * same LinearLayout.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final LinearLayout llPrice;

  @NonNull
  public final ConstraintLayout llRootChannel;

  @NonNull
  public final ConstraintLayout llRootConfirm;

  @NonNull
  public final ProgressBar progressStatus;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout statusLayout;

  /**
   * tvArrow, tvClose and tvOpenPayListArrow are ImageViews, and tvLine, tvLine1 and vLineTop are
   * plain Views; code using them must go by these declared types, not by the tv prefix.
   */
  @NonNull
  public final ImageView tvArrow;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final ImageView tvClose;

  @NonNull
  public final TextView tvConfirmTitle;

  @NonNull
  public final View tvLine;

  @NonNull
  public final View tvLine1;

  @NonNull
  public final ImageView tvOpenPayListArrow;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvPayChannel;

  @NonNull
  public final TextView tvPayChannelName;

  @NonNull
  public final TextView tvPrompt;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vLineTop;

  /**
   * Private: instances come only from bind, which has checked every child for null before calling
   * this.
   */
  private DialogPayBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clPay,
      @NonNull Guideline guidelineChannel, @NonNull Guideline guidelinePay,
      @NonNull Guideline guidelinePrice, @NonNull ImageView ivPayIcon,
      @NonNull LinearLayout llPayParent, @NonNull LinearLayout llRoot,
      @NonNull LinearLayout llPrice, @NonNull ConstraintLayout llRootChannel,
      @NonNull ConstraintLayout llRootConfirm, @NonNull ProgressBar progressStatus,
      @NonNull RecyclerView recyclerView, @NonNull FrameLayout statusLayout,
      @NonNull ImageView tvArrow, @NonNull TextView tvBalance, @NonNull ImageView tvClose,
      @NonNull TextView tvConfirmTitle, @NonNull View tvLine, @NonNull View tvLine1,
      @NonNull ImageView tvOpenPayListArrow, @NonNull TextView tvPay,
      @NonNull TextView tvPayChannel, @NonNull TextView tvPayChannelName,
      @NonNull TextView tvPrompt, @NonNull TextView tvTitle, @NonNull View vLineTop) {
    this.rootView = rootView;
    this.clPay = clPay;
    this.guidelineChannel = guidelineChannel;
    this.guidelinePay = guidelinePay;
    this.guidelinePrice = guidelinePrice;
    this.ivPayIcon = ivPayIcon;
    this.llPayParent = llPayParent;
    this.llRoot = llRoot;
    this.llPrice = llPrice;
    this.llRootChannel = llRootChannel;
    this.llRootConfirm = llRootConfirm;
    this.progressStatus = progressStatus;
    this.recyclerView = recyclerView;
    this.statusLayout = statusLayout;
    this.tvArrow = tvArrow;
    this.tvBalance = tvBalance;
    this.tvClose = tvClose;
    this.tvConfirmTitle = tvConfirmTitle;
    this.tvLine = tvLine;
    this.tvLine1 = tvLine1;
    this.tvOpenPayListArrow = tvOpenPayListArrow;
    this.tvPay = tvPay;
    this.tvPayChannel = tvPayChannel;
    this.tvPayChannelName = tvPayChannelName;
    this.tvPrompt = tvPrompt;
    this.tvTitle = tvTitle;
    this.vLineTop = vLineTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate with no parent and no attachment.
   */
  @NonNull
  public static DialogPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true the root is added afterwards, so parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.paycenter_dialog_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Labelled block: id is reassigned before each lookup, so when a lookup returns null the break
    // leaves id holding that view's id, which the code after the block turns into the error
    // message.
    missingId: {
      id = R.id.cl_pay;
      ConstraintLayout clPay = rootView.findViewById(id);
      if (clPay == null) {
        break missingId;
      }

      // Field names do not always mirror ids: gl_channel binds to guidelineChannel and tv_line_1
      // to tvLine1, so match fields to the layout through these R.id constants.
      id = R.id.gl_channel;
      Guideline guidelineChannel = rootView.findViewById(id);
      if (guidelineChannel == null) {
        break missingId;
      }

      id = R.id.gl_pay;
      Guideline guidelinePay = rootView.findViewById(id);
      if (guidelinePay == null) {
        break missingId;
      }

      id = R.id.gl_price;
      Guideline guidelinePrice = rootView.findViewById(id);
      if (guidelinePrice == null) {
        break missingId;
      }

      id = R.id.iv_pay_icon;
      ImageView ivPayIcon = rootView.findViewById(id);
      if (ivPayIcon == null) {
        break missingId;
      }

      id = R.id.ll_pay_parent;
      LinearLayout llPayParent = rootView.findViewById(id);
      if (llPayParent == null) {
        break missingId;
      }

      // The root needs no lookup and cannot be missing; it sits between llPayParent and llPrice
      // only to keep constructor order, and the cast requires the layout's top element to be a
      // LinearLayout.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.ll_price;
      LinearLayout llPrice = rootView.findViewById(id);
      if (llPrice == null) {
        break missingId;
      }

      id = R.id.ll_root_channel;
      ConstraintLayout llRootChannel = rootView.findViewById(id);
      if (llRootChannel == null) {
        break missingId;
      }

      id = R.id.ll_root_confirm;
      ConstraintLayout llRootConfirm = rootView.findViewById(id);
      if (llRootConfirm == null) {
        break missingId;
      }

      // These ids share names with ids in paycenter_dialog_fragment, but findViewById searches
      // only the tree under this rootView.
      id = R.id.progressStatus;
      ProgressBar progressStatus = rootView.findViewById(id);
      if (progressStatus == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      FrameLayout statusLayout = rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.tv_arrow;
      ImageView tvArrow = rootView.findViewById(id);
      if (tvArrow == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      TextView tvBalance = rootView.findViewById(id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_close;
      ImageView tvClose = rootView.findViewById(id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_confirm_title;
      TextView tvConfirmTitle = rootView.findViewById(id);
      if (tvConfirmTitle == null) {
        break missingId;
      }

      // Lookups follow constructor order, so when several views are absent the error names the
      // first, e.g. with both tv_line and v_line_top missing it reports tv_line.
      id = R.id.tv_line;
      View tvLine = rootView.findViewById(id);
      if (tvLine == null) {
        break missingId;
      }

      id = R.id.tv_line_1;
      View tvLine1 = rootView.findViewById(id);
      if (tvLine1 == null) {
        break missingId;
      }

      id = R.id.tv_open_pay_list_arrow;
      ImageView tvOpenPayListArrow = rootView.findViewById(id);
      if (tvOpenPayListArrow == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      TextView tvPay = rootView.findViewById(id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tv_pay_channel;
      TextView tvPayChannel = rootView.findViewById(id);
      if (tvPayChannel == null) {
        break missingId;
      }

      id = R.id.tv_pay_channel_name;
      TextView tvPayChannelName = rootView.findViewById(id);
      if (tvPayChannelName == null) {
        break missingId;
      }

      id = R.id.tv_prompt;
      TextView tvPrompt = rootView.findViewById(id);
      if (tvPrompt == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_line_top;
      View vLineTop = rootView.findViewById(id);
      if (vLineTop == null) {
        break missingId;
      }

      // Reached only after all 25 lookups succeed; the same root object is passed as both rootView
      // and llRoot.
      return new DialogPayBinding((LinearLayout) rootView, clPay, guidelineChannel, guidelinePay,
          guidelinePrice, ivPayIcon, llPayParent, llRoot, llPrice, llRootChannel, llRootConfirm,
          progressStatus, recyclerView, statusLayout, tvArrow, tvBalance, tvClose, tvConfirmTitle,
          tvLine, tvLine1, tvOpenPayListArrow, tvPay, tvPayChannel, tvPayChannelName, tvPrompt,
          tvTitle, vLineTop);
    }
    // Turns the failing numeric id into its resource name for the message; if getResourceName
    // cannot resolve the id it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
