/*
 * Lists a caller-supplied List of Folder objects, using each position as its id. getView reuses
 * the recycled row when there is one, loads the cover through Glide and sets the name and count
 * text.
 */
package garbebex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;

import com.bumptech.glide.Glide;

import garbebex.model.Folder;

import java.util.List;

/**
 * The buckets in the pickers' folder dialog: cover and name.
 */
public class FolderAdapter extends BaseAdapter {

    private final Context context;
    private final List<Folder> folders;

    public FolderAdapter(Context context, List<Folder> folders) {
        this.context = context;
        // The list is kept by reference, so changes made by the caller show up after
        // notifyDataSetChanged.
        this.folders = folders;
    }

    public Folder getFolder(int position) {
        return folders.get(position);
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Folder getItem(int position) {
        return getFolder(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old contents, so every field is set again below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.picker_item_folder, parent, false);
        }
        Folder folder = getFolder(position);
        ImageView cover = convertView.findViewById(R.id.iv_folder_cover);
        TextView name = convertView.findViewById(R.id.tv_folder_name);
        TextView count = convertView.findViewById(R.id.tv_folder_count);
        if (folder.getCoverPath() != null) {
            Glide.with(context).load(folder.getCoverPath()).centerCrop().into(cover);
        } else {
            // Loading null replaces the cover a recycled row may still show from another folder.
            Glide.with(context).load((String) null).into(cover);
        }
        name.setText(folder.getName());
        // The count is always blanked, whatever the row showed before.
        count.setText("");
        return convertView;
    }
}
