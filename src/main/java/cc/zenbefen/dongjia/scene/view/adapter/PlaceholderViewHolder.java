/*
 * Empty row holder that only wraps a view, with no fields or binding.
 */
package cc.zenbefen.dongjia.scene.view.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PlaceholderViewHolder extends RecyclerView.ViewHolder {
    public PlaceholderViewHolder(View itemView) {
        super(itemView);
    }
}
