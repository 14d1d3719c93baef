/*
 * Supplies the view for EmptyResult list items by inflating the divider layout; binding does
 * nothing, since an EmptyResult carries no data to show.
 */
package cc.zenbefen.dongjia.setting.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.setting.R;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

/**
 * 分隔线代理
 */
public class DividerDelegate extends ViewHolderProvider<EmptyResult,DividerDelegate.DividerHolder> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_item_divider,parent,false);
        return new DividerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DividerHolder holder, @NonNull EmptyResult item) {
    }

     class DividerHolder extends RecyclerView.ViewHolder
    {
        public DividerHolder(View view)
        {
            super(view);
        }
    }
}
