/*
 * Holds a row's image view, found by id, which ImageItemAdapter loads banner covers into.
 */
package cc.zenbefen.dongjia.homepage.widget.adapter.binder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.homepage.R;

class ImageHolder extends RecyclerView.ViewHolder {

    ImageView imageView;

    ImageHolder(View itemView) {
        super(itemView);
        this.imageView = itemView.findViewById(R.id.image);
    }

}
