/*
 * Renders a String list item as the logout row and forwards any tap on it to the LogoutListener
 * given at construction. The item's text is never displayed or read here; only the row's click is
 * used.
 */
package cc.zenbefen.dongjia.setting.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.setting.R;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

/**
 * 退出登录输入
 */
public class LogoutDelegate extends ViewHolderProvider<String, LogoutDelegate.LogoutHolder> {

    private LogoutListener listener;

    public LogoutDelegate(LogoutListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_item_logout,parent,false);
        return new LogoutHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LogoutHolder holder, @NonNull String item) {
        // The listener is set at bind time; a null listener passed to the constructor would only
        // throw when the row is tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLogout();
            }
        });
    }

    public interface LogoutListener
    {
        void onLogout();
    }

     class LogoutHolder extends RecyclerView.ViewHolder
    {
        public LogoutHolder(View view)
        {
            super(view);
        }
    }
}
