/*
 * Footer row for a paged list that picks a loading, pull-up or no-more message from a LoadStatus.
 */
package cc.zenbefen.dongjia.widgets;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.widgets.viewmodel.LoadStatus;

public class LoadMoreViewHolder extends RecyclerView.ViewHolder {

    public TextView textView;

    public LoadMoreViewHolder(View itemView) {
        super(itemView);
        textView=itemView.findViewById(R.id.tvText);
    }

    public void bindStatus(LoadStatus status){
        if(status== LoadStatus.LOADING){
            textView.setText("加载中...");
        }else if(status== LoadStatus.WAIT_PULL){
            textView.setText("上拉加载哦～");
        }else{
            textView.setText("没有更多了哦～");
        }
    }
}
