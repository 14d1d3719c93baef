/*
 * Holds the status block of an auction scene list item. The constructor keeps the generated
 * binding and also looks up each status, price, sub-status, countdown and subscribe view by id, so
 * outside code can reach them directly.
 */
package cc.zenbefen.dongjia.scene.view.adapter.detail;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.binding.AuctionSceneStatusIncludeBinding;
import cc.zenbefen.dongjia.scene.widget.TimeCountDownView;

//拍卖场次状态信息ViewHolder
public class AuctionStatusHolder extends RecyclerView.ViewHolder {
    public TextView statusText;
    public TextView priceText;
    public View subStatusLayout;
    public TextView subStatusTitle;
    public TextView subStatusSubTitle;
    public TextView endSoonText;
    public TimeCountDownView countDown;
    public Button subscribeButton;
    public View rootView;

    /**
     * Public, so callers can reach views through the binding as well as through the looked-up
     * fields; itemView and rootView both refer to binding.getRoot().
     */
    public AuctionSceneStatusIncludeBinding binding;

    public AuctionStatusHolder(@NonNull AuctionSceneStatusIncludeBinding binding) {
        super(binding.getRoot());
        this.binding = binding;

        rootView = binding.getRoot();
        statusText = itemView.findViewById(R.id.tvStatusAuctionStatus);
        priceText = itemView.findViewById(R.id.tvStatusPrice);
        subStatusLayout = itemView.findViewById(R.id.layoutSubStatus);
        subStatusTitle = itemView.findViewById(R.id.tvSubStatusTitle);
        subStatusSubTitle = itemView.findViewById(R.id.tvSubStatusSubTitle);
        endSoonText = itemView.findViewById(R.id.tv_status_end_soon);
        countDown = itemView.findViewById(R.id.timeCountDown);
        subscribeButton = itemView.findViewById(R.id.btn_subscribe);
    }
}
