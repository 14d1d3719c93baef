/*
 * Exposes the playback-control layout as six typed fields: a play-control image, a sale-bags
 * image, a SeekBar, and text views for the current time, the total time and the sale-bags count,
 * under a ConstraintLayout root. Both inflate paths feed scene_fragment_playback_control into
 * bind. bind looks the children up in a fixed order and builds an instance only when every lookup
 * succeeds. Callers can therefore read any field without a null check.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class FragmentPlaybackControlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivControl;

  @NonNull
  public final ImageView ivSaleBags;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvSaleBagsCount;

  @NonNull
  public final TextView tvTotalTime;

  /**
   * Private and reached only from bind, which passes views it has already null-checked. The
   * arguments are positional, and three parameters share the TextView type, so swapping any two
   * would still compile.
   */
  private FragmentPlaybackControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivControl, @NonNull ImageView ivSaleBags, @NonNull SeekBar seekBar,
      @NonNull TextView tvCurrentTime, @NonNull TextView tvSaleBagsCount,
      @NonNull TextView tvTotalTime) {
    this.rootView = rootView;
    this.ivControl = ivControl;
    this.ivSaleBags = ivSaleBags;
    this.seekBar = seekBar;
    this.tvCurrentTime = tvCurrentTime;
    this.tvSaleBagsCount = tvSaleBagsCount;
    this.tvTotalTime = tvTotalTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaybackControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate. No parent is given, so no layout params come from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaybackControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the root manually when asked. A true attachToParent
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.scene_fragment_playback_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaybackControlBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      // The lookups run ivControl, iv_sale_bags, seekBar, tvCurrentTime, tv_sale_bags_count,
      // tvTotalTime. Only the first absent id is reported; for example, if tvCurrentTime and
      // tvTotalTime are both missing, the error names tvCurrentTime.
      id = R.id.ivControl;
      ImageView ivControl = rootView.findViewById(id);
      if (ivControl == null) {
        break missingId;
      }

      id = R.id.iv_sale_bags;
      ImageView ivSaleBags = rootView.findViewById(id);
      if (ivSaleBags == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tvCurrentTime;
      TextView tvCurrentTime = rootView.findViewById(id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_sale_bags_count;
      TextView tvSaleBagsCount = rootView.findViewById(id);
      if (tvSaleBagsCount == null) {
        break missingId;
      }

      id = R.id.tvTotalTime;
      TextView tvTotalTime = rootView.findViewById(id);
      if (tvTotalTime == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FragmentPlaybackControlBinding((ConstraintLayout) rootView, ivControl, ivSaleBags,
          seekBar, tvCurrentTime, tvSaleBagsCount, tvTotalTime);
    }
    // id is assigned before each lookup, so at this point it names the view whose lookup just
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
