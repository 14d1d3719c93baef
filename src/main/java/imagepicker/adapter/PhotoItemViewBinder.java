package imagepicker.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;

import com.bumptech.glide.Glide;

import imagepicker.bean.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A photo cell of the gallery grid. In single select a tap picks the photo; in multi select a tap
 * adds or removes it, up to maxCount. After each change the listener gets the whole selection.
 */
public class PhotoItemViewBinder extends ItemViewBinder<PhotoInfo, PhotoItemViewBinder.ViewHolder> {

  public interface OnPhotoSelectListener {
    void onPhotosSelected(List<String> selectedPhotos);
  }

  private final boolean multiSelect;
  private final int maxCount;
  private List<String> selectedPaths = new ArrayList<>();
  private OnPhotoSelectListener listener;

  public PhotoItemViewBinder(boolean multiSelect, int maxCount) {
    this.multiSelect = multiSelect;
    this.maxCount = maxCount;
  }

  public void setSelectedPaths(List<String> selectedPaths) {
    this.selectedPaths = new ArrayList<>(selectedPaths);
  }

  public void setOnPhotoSelectListener(OnPhotoSelectListener listener) {
    this.listener = listener;
  }

  @NonNull
  @Override
  protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return new ViewHolder(inflater.inflate(R.layout.picker_item_photo, parent, false));
  }

  @Override
  protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final PhotoInfo item) {
    Glide.with(holder.photo.getContext()).load(item.path).into(holder.photo);
    holder.check.setVisibility(multiSelect ? View.VISIBLE : View.GONE);
    holder.check.setSelected(selectedPaths.contains(item.path));
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onPhotoClicked(v, holder, item);
      }
    });
  }

  private void onPhotoClicked(View v, ViewHolder holder, PhotoInfo item) {
    if (!multiSelect) {
      selectedPaths.clear();
      selectedPaths.add(item.path);
    } else if (selectedPaths.contains(item.path)) {
      selectedPaths.remove(item.path);
    } else if (selectedPaths.size() >= maxCount) {
      Toast.makeText(v.getContext(),
          v.getContext().getString(R.string.photo_count_limit_toast, String.valueOf(maxCount)),
          Toast.LENGTH_SHORT).show();
      return;
    } else {
      selectedPaths.add(item.path);
    }
    holder.check.setSelected(selectedPaths.contains(item.path));
    if (listener != null) listener.onPhotosSelected(new ArrayList<>(selectedPaths));
  }

  static class ViewHolder extends RecyclerView.ViewHolder {
    final ImageView photo;
    final ImageView check;

    ViewHolder(View itemView) {
      super(itemView);
      photo = itemView.findViewById(R.id.iv_photo);
      check = itemView.findViewById(R.id.iv_check);
    }
  }
}
