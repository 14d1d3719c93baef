package imagepicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;

import com.bumptech.glide.Glide;

import imagepicker.bean.FolderInfo;

import java.util.List;

/**
 * The folder list of the picker's folder dialog: cover, name and photo count of each folder.
 */
public class FolderAdapter extends BaseAdapter {

  private final Context context;
  private final List<FolderInfo> folders;

  public FolderAdapter(Context context, List<FolderInfo> folders) {
    this.context = context;
    this.folders = folders;
  }

  @Override
  public int getCount() {
    return folders.size();
  }

  @Override
  public FolderInfo getItem(int position) {
    return folders.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.picker_item_folder, parent, false);
    }
    FolderInfo folder = getItem(position);
    ImageView cover = convertView.findViewById(R.id.iv_folder_cover);
    TextView name = convertView.findViewById(R.id.tv_folder_name);
    TextView count = convertView.findViewById(R.id.tv_folder_count);
    if (folder.coverInfo != null) {
      Glide.with(context).load(folder.coverInfo.path).into(cover);
    }
    name.setText(folder.name);
    count.setText(String.valueOf(folder.photoInfoList == null ? 0 : folder.photoInfoList.size()));
    return convertView;
  }
}
