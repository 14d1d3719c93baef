/*
 * Shows a list of menu type ints as one-line text labels and reports the tapped type to a
 * listener. The label depends on the menu type and on the current user's type, which is read once
 * when the adapter is built.
 */
package cc.zenbefen.dongjia.im.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.im.R;
import cc.zenbefen.dongjia.im.datamodel.ChatUser;

import java.util.ArrayList;
import java.util.List;

public class QuickMenuAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty so getItemCount returns 0 until a list is supplied.
     */
    private List<Integer> menuTypes = new ArrayList<>();
    private OnMenuItemClickListener listener;

    /**
     * Read once when the adapter is constructed, and a later change of the current user is not
     * picked up by this instance.
     */
    private int userType = ChatUser.ofCurrentUser().getType();

    public void setOnMenuItemClickListener(@NonNull OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the given list itself, so changes the caller makes to it later are what getItemCount
     * and binding read.
     */
    public void setMenuTypes(List<Integer> types) {
        this.menuTypes = types;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createMenuViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindMenuItem((MenuViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return menuTypes.size();
    }

    public MenuViewHolder createMenuViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_item_quick_menu, parent, false);
        final MenuViewHolder holder = new MenuViewHolder(view);
        // One lambda per holder, so the tapped type is looked up from the holder's current
        // position, not the position it was first bound at.
        holder.itemView.setOnClickListener(v -> onMenuItemClicked(holder, v));
        return holder;
    }

    private void onMenuItemClicked(MenuViewHolder holder, View v) {
        // Taps are ignored when no listener is set or when the holder has no adapter position.
        if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            listener.onItemClick(this, menuTypes.get(holder.getAdapterPosition()), holder.itemView);
        }
    }

    public void bindMenuItem(MenuViewHolder holder, int position) {
        int type = menuTypes.get(position);
        // The initial label is what type 1 shows, and also type 7 when userType is not 2.
        String label = "\u9000\u6b3e\u54a8\u8be2";
        switch (type) {
            case 6:
                // For example, type 6 with userType 2 gets its own label, while with userType 1 it
                // falls through and shows type 0's label.
                if (userType == 2) {
                    label = "\u8d2d\u4e70\u8ba2\u5355";
                    break;
                }
                // other user types fall through to the order label of type 0
            case 0:
                label = "\u8ba2\u5355\u54a8\u8be2";
                break;
            case 1:
                break;
            case 2:
                label = "\u4ed6\u7684\u8ba2\u5355";
                break;
            case 3:
                label = "\u4ed6\u7684\u9000\u6b3e";
                break;
            case 4:
                label = "\u5e97\u94fa\u8ba2\u5355";
                break;
            case 5:
                label = "\u5e97\u94fa\u9000\u6b3e";
                break;
            case 7:
                if (userType == 2) {
                    label = "\u8d2d\u4e70\u9000\u6b3e";
                }
                break;
            // Menu types outside 0 to 7 show empty text but still take up a row and still report
            // taps.
            default:
                label = "";
                break;
        }
        holder.label.setText(label);
    }

    public class MenuViewHolder extends RecyclerView.ViewHolder {

        private TextView label;

        public MenuViewHolder(View itemView) {
            super(itemView);
            // The cast requires the root view of im_item_quick_menu to be a TextView, otherwise
            // creating a holder throws ClassCastException.
            label = (TextView) itemView;
        }
    }

    public interface OnMenuItemClickListener {
        void onItemClick(RecyclerView.Adapter adapter, int type, View v);
    }
}
