package imagepicker.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;

import imagepicker.bean.CameraItem;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The camera cell of the gallery grid; a tap asks the listener to open the camera.
 */
public class CameraItemViewBinder extends ItemViewBinder<CameraItem, CameraItemViewBinder.ViewHolder> {

  public interface OnCameraClickListener {
    void openCamera();
  }

  private OnCameraClickListener listener;

  public void setOnCameraClickListener(OnCameraClickListener listener) {
    this.listener = listener;
  }

  @NonNull
  @Override
  protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return new ViewHolder(inflater.inflate(R.layout.picker_item_camera, parent, false));
  }

  @Override
  protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CameraItem item) {
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) listener.openCamera();
      }
    });
  }

  static class ViewHolder extends RecyclerView.ViewHolder {
    ViewHolder(View itemView) {
      super(itemView);
    }
  }
}
