/*
 * Binds one im_item_reply_question row under a ConstraintLayout root: delete and edit icons plus
 * answer and question text. inflate builds the row, attaches it only on request and passes its
 * root to bind. bind looks up the four IDs in order and throws naming the first one that is
 * missing.
 */
package cc.zenbefen.dongjia.im.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.im.R;

public final class ReplyQuestionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is found by R.id.ivDelete. The class only holds the reference and attaches no click
   * listener.
   */
  @NonNull
  public final ImageView delete;

  @NonNull
  public final ImageView edit;

  @NonNull
  public final TextView answer;

  @NonNull
  public final TextView question;

  private ReplyQuestionItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView delete,
      @NonNull ImageView edit, @NonNull TextView answer, @NonNull TextView question) {
    this.rootView = rootView;
    this.delete = delete;
    this.edit = edit;
    this.answer = answer;
    this.question = question;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplyQuestionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReplyQuestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; addView below attaches the row when requested and
    // needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.im_item_reply_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReplyQuestionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivDelete;
      ImageView delete = (ImageView) rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      ImageView edit = (ImageView) rootView.findViewById(id);
      if (edit == null) {
        break missingId;
      }

      // The icons are checked before the text views, so a layout missing both an icon and a text
      // view reports the icon.
      id = R.id.tvAnswer;
      TextView answer = (TextView) rootView.findViewById(id);
      if (answer == null) {
        break missingId;
      }

      id = R.id.tvQuestion;
      TextView question = (TextView) rootView.findViewById(id);
      if (question == null) {
        break missingId;
      }

      return new ReplyQuestionItemBinding((ConstraintLayout) rootView, delete, edit, answer,
          question);
    }
    // For example, if ivDelete and ivEdit are found but tvAnswer is absent, tvAnswer's name is
    // reported and tvQuestion is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
