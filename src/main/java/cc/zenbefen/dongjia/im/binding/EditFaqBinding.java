/*
 * Gives typed field access to the views of the im_fragment_edit_faq layout. inflate builds the
 * view tree and hands its root to bind, and bind can also be called on a tree built elsewhere.
 * bind looks up each child by id in a fixed order and wraps the toolbar child in a
 * ToolbarIncludeWithSaveBinding. It constructs the instance only if every lookup succeeds;
 * otherwise it throws, naming the first missing id.
 */
package cc.zenbefen.dongjia.im.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.im.R;

public final class EditFaqBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View answerBackground;

  @NonNull
  public final EditText etAnswer;

  @NonNull
  public final EditText etQuestion;

  @NonNull
  public final View questionBackground;

  @NonNull
  public final View space;

  /**
   * A nested binding rather than a view: bind passes the view found under R.id.toolbar to
   * ToolbarIncludeWithSaveBinding.bind and stores the result.
   */
  @NonNull
  public final ToolbarIncludeWithSaveBinding toolbar;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final TextView tvAnswerCount;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvQuestionCount;

  private EditFaqBinding(@NonNull ConstraintLayout rootView, @NonNull View answerBackground,
      @NonNull EditText etAnswer, @NonNull EditText etQuestion, @NonNull View questionBackground,
      @NonNull View space, @NonNull ToolbarIncludeWithSaveBinding toolbar,
      @NonNull TextView tvAnswer, @NonNull TextView tvAnswerCount, @NonNull TextView tvQuestion,
      @NonNull TextView tvQuestionCount) {
    this.rootView = rootView;
    this.answerBackground = answerBackground;
    this.etAnswer = etAnswer;
    this.etQuestion = etQuestion;
    this.questionBackground = questionBackground;
    this.space = space;
    this.toolbar = toolbar;
    this.tvAnswer = tvAnswer;
    this.tvAnswerCount = tvAnswerCount;
    this.tvQuestion = tvQuestion;
    this.tvQuestionCount = tvQuestionCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attachToRoot false lets the parent shape the root's
    // layout params without adding the root to it. The explicit addView below attaches only on
    // request, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.im_fragment_edit_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditFaqBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.answerBackground;
      View answerBackground = rootView.findViewById(id);
      if (answerBackground == null) {
        break missingId;
      }

      id = R.id.etAnswer;
      EditText etAnswer = rootView.findViewById(id);
      if (etAnswer == null) {
        break missingId;
      }

      id = R.id.etQuestion;
      EditText etQuestion = rootView.findViewById(id);
      if (etQuestion == null) {
        break missingId;
      }

      id = R.id.questionBackground;
      View questionBackground = rootView.findViewById(id);
      if (questionBackground == null) {
        break missingId;
      }

      id = R.id.space;
      View space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so anything thrown by the nested bind surfaces even if
      // a later view is also absent.
      ToolbarIncludeWithSaveBinding binding_toolbar = ToolbarIncludeWithSaveBinding.bind(toolbar);

      id = R.id.tvAnswer;
      TextView tvAnswer = rootView.findViewById(id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = R.id.tvAnswerCount;
      TextView tvAnswerCount = rootView.findViewById(id);
      if (tvAnswerCount == null) {
        break missingId;
      }

      id = R.id.tvQuestion;
      TextView tvQuestion = rootView.findViewById(id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tvQuestionCount;
      TextView tvQuestionCount = rootView.findViewById(id);
      if (tvQuestionCount == null) {
        break missingId;
      }

      return new EditFaqBinding((ConstraintLayout) rootView, answerBackground, etAnswer, etQuestion,
          questionBackground, space, binding_toolbar, tvAnswer, tvAnswerCount, tvQuestion,
          tvQuestionCount);
    }
    // Reached only through a break, so id still holds the lookup that failed. getResourceName
    // turns it into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
