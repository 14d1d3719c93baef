/*
 * Binds the auto-reply settings fragment layout (im_fragment_auto_reply_setting) to 19 typed child
 * fields under a LinearLayout root. The children are a SwitchCompat, seven TextViews, a
 * LinearLayout, a ConstraintLayout Group, an ImageView and several views typed only as View.
 * inflate builds the tree and passes the root to bind. bind resolves each id in field order and
 * constructs the binding only when every one is found.
 */
package cc.zenbefen.dongjia.im.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.im.R;

public final class FragmentAutoReplySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Typed as plain View, so callers get only View methods such as visibility and background
   * without casting; the same holds for the other View fields here.
   */
  @NonNull
  public final View dividerQuestion;

  @NonNull
  public final View dividerReply;

  /**
   * A ConstraintLayout Group: a visibility change on it is applied to each view it references.
   */
  @NonNull
  public final Group groupEmpty;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final LinearLayout layoutQuestion;

  @NonNull
  public final View questionBackground;

  @NonNull
  public final View replyBackground;

  /**
   * space01 to space03 are three separate required lookups; dropping any one from the layout makes
   * bind throw.
   */
  @NonNull
  public final View space01;

  @NonNull
  public final View space02;

  @NonNull
  public final View space03;

  @NonNull
  public final View switchBackground;

  /**
   * findViewById's generic result is cast on assignment, so the layout must declare SwitchCompat
   * or a subclass here, or bind throws ClassCastException.
   */
  @NonNull
  public final SwitchCompat switchButton;

  @NonNull
  public final TextView tvAddQuestion;

  @NonNull
  public final TextView tvEditReply;

  @NonNull
  public final TextView tvEmptyQuestion;

  @NonNull
  public final TextView tvIntroduction;

  @NonNull
  public final TextView tvReplyContent;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvViewExample;

  /**
   * Private; the only caller is bind, which passes references already checked for null.
   */
  private FragmentAutoReplySettingBinding(@NonNull LinearLayout root,
      @NonNull View dividerQuestion, @NonNull View dividerReply, @NonNull Group groupEmpty,
      @NonNull ImageView ivBackground, @NonNull LinearLayout layoutQuestion,
      @NonNull View questionBackground, @NonNull View replyBackground, @NonNull View space01,
      @NonNull View space02, @NonNull View space03, @NonNull View switchBackground,
      @NonNull SwitchCompat switchButton, @NonNull TextView tvAddQuestion,
      @NonNull TextView tvEditReply, @NonNull TextView tvEmptyQuestion,
      @NonNull TextView tvIntroduction, @NonNull TextView tvReplyContent, @NonNull TextView tvStatus,
      @NonNull TextView tvViewExample) {
    this.root = root;
    this.dividerQuestion = dividerQuestion;
    this.dividerReply = dividerReply;
    this.groupEmpty = groupEmpty;
    this.ivBackground = ivBackground;
    this.layoutQuestion = layoutQuestion;
    this.questionBackground = questionBackground;
    this.replyBackground = replyBackground;
    this.space01 = space01;
    this.space02 = space02;
    this.space03 = space03;
    this.switchBackground = switchBackground;
    this.switchButton = switchButton;
    this.tvAddQuestion = tvAddQuestion;
    this.tvEditReply = tvEditReply;
    this.tvEmptyQuestion = tvEmptyQuestion;
    this.tvIntroduction = tvIntroduction;
    this.tvReplyContent = tvReplyContent;
    this.tvStatus = tvStatus;
    this.tvViewExample = tvViewExample;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentAutoReplySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAutoReplySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. With attachToRoot false, the returned view is the
    // fragment layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.im_fragment_auto_reply_setting, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAutoReplySettingBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id still holding the failing resource. For example, a layout
    // missing only tvStatus passes the first 17 checks and leaves id equal to R.id.tvStatus, so
    // the message names that id; tvViewExample is never searched.
    missingId: {
      id = R.id.dividerQuestion;
      View dividerQuestion = rootView.findViewById(id);
      if (dividerQuestion == null) {
        break missingId;
      }

      id = R.id.dividerReply;
      View dividerReply = rootView.findViewById(id);
      if (dividerReply == null) {
        break missingId;
      }

      id = R.id.groupEmpty;
      // Group is itself a View subclass, so findViewById returns it like any other child.
      Group groupEmpty = rootView.findViewById(id);
      if (groupEmpty == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = rootView.findViewById(id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.layoutQuestion;
      LinearLayout layoutQuestion = rootView.findViewById(id);
      if (layoutQuestion == null) {
        break missingId;
      }

      id = R.id.questionBackground;
      View questionBackground = rootView.findViewById(id);
      if (questionBackground == null) {
        break missingId;
      }

      id = R.id.replyBackground;
      View replyBackground = rootView.findViewById(id);
      if (replyBackground == null) {
        break missingId;
      }

      id = R.id.space01;
      View space01 = rootView.findViewById(id);
      if (space01 == null) {
        break missingId;
      }

      id = R.id.space02;
      View space02 = rootView.findViewById(id);
      if (space02 == null) {
        break missingId;
      }

      id = R.id.space03;
      View space03 = rootView.findViewById(id);
      if (space03 == null) {
        break missingId;
      }

      id = R.id.switchBackground;
      View switchBackground = rootView.findViewById(id);
      if (switchBackground == null) {
        break missingId;
      }

      id = R.id.switchButton;
      SwitchCompat switchButton = rootView.findViewById(id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.tvAddQuestion;
      TextView tvAddQuestion = rootView.findViewById(id);
      if (tvAddQuestion == null) {
        break missingId;
      }

      id = R.id.tvEditReply;
      TextView tvEditReply = rootView.findViewById(id);
      if (tvEditReply == null) {
        break missingId;
      }

      id = R.id.tvEmptyQuestion;
      TextView tvEmptyQuestion = rootView.findViewById(id);
      if (tvEmptyQuestion == null) {
        break missingId;
      }

      id = R.id.tvIntroduction;
      TextView tvIntroduction = rootView.findViewById(id);
      if (tvIntroduction == null) {
        break missingId;
      }

      id = R.id.tvReplyContent;
      TextView tvReplyContent = rootView.findViewById(id);
      if (tvReplyContent == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvViewExample;
      TextView tvViewExample = rootView.findViewById(id);
      if (tvViewExample == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child is found, so a wrong root type
      // shows up after the id checks, not before them.
      return new FragmentAutoReplySettingBinding((LinearLayout) rootView, dividerQuestion,
          dividerReply, groupEmpty, ivBackground, layoutQuestion, questionBackground,
          replyBackground, space01, space02, space03, switchBackground, switchButton, tvAddQuestion,
          tvEditReply, tvEmptyQuestion, tvIntroduction, tvReplyContent, tvStatus, tvViewExample);
    }
    // Reached only through a break; getResourceName turns the stored int id into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though nothing was dereferenced, so code handling a
    // missing view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
