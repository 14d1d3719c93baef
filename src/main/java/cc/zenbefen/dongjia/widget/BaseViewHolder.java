package cc.zenbefen.dongjia.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of the older lists: keeps its view and looks the row's children up by id.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public View getItemView() {
        return itemView;
    }

    public View findView(int id) {
        return itemView.findViewById(id);
    }

    public View findViewById(int id) {
        return itemView.findViewById(id);
    }

    public View findChildView(int id) {
        return itemView.findViewById(id);
    }

    /**
     * The older list adapters bind a row through its holder; the row's view is the holder's and
     * the position bound last is kept for its click handlers.
     */
    protected int position;

    public void onBind(int position, View convertView, android.view.ViewGroup parent) {
        this.position = position;
    }
}
