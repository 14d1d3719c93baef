/*
 * Bottom sheet that shows a titled list, filled by whatever RecyclerView adapter the caller
 * supplies, with OK and cancel buttons whose actions are set through chained setters. With a
 * listener, OK leaves closing the dialog to that listener, while cancel always dismisses after its
 * listener runs.
 */
package cc.zenbefen.dongjia.scene.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseBottomSheetDialog;
import cc.zenbefen.dongjia.scene.R;

public class AuctionInfoDialog extends BaseBottomSheetDialog {

    private ResultListener okListener;
    private ResultListener cancelListener;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private TextView titleView;

    public AuctionInfoDialog setCancelListener(ResultListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public AuctionInfoDialog setOkListener(ResultListener okListener) {
        this.okListener = okListener;
        return this;
    }

    /**
     * Inflates the layout first, because the view lookups and the vertical layout manager need its
     * views before any setter is called.
     */
    public AuctionInfoDialog(Context context) {
        super(context);

        setContentView(R.layout.scene_dialog_auction_info);
        this.recyclerView = findViewById(R.id.recycleView);
        this.titleView = findViewById(R.id.tvTitle);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        findViewById(R.id.btnOk).setOnClickListener(this::onOkClick);
        findViewById(R.id.btnCancel).setOnClickListener(this::onCancelClick);
    }

    /**
     * With a listener set, the dialog stays open until the listener dismisses it; without one, OK
     * just closes it.
     */
    private void onOkClick(View view) {
        if (okListener != null) {
            okListener.onResult(this);
        } else {
            dismiss();
        }
    }

    /**
     * The listener sees the dialog still showing, and dismiss follows regardless.
     */
    private void onCancelClick(View view) {
        if (cancelListener != null) {
            cancelListener.onResult(this);
        }

        dismiss();
    }

    public static AuctionInfoDialog create(Context context) {
        return new AuctionInfoDialog(context);
    }

    /**
     * Keeps the adapter in a field as well as handing it to the list.
     */
    public AuctionInfoDialog setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        return this;
    }

    public AuctionInfoDialog setTitle(String text) {
        this.titleView.setText(text);
        return this;
    }

    public interface ResultListener {
        void onResult(AuctionInfoDialog dialog);
    }
}
