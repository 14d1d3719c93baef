/*
 * Bottom sheet that shows a title, a list driven by any supplied RecyclerView adapter, and OK and
 * Cancel buttons. create and the chained setters configure it after construction. The constructor
 * has already found the views, so each setter takes effect at once. The two buttons differ in who
 * closes the dialog.
 */
package cc.zenbefen.dongjia.goods.view.dialog.attribute;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseBottomSheetDialog;
import cc.zenbefen.dongjia.goods.R;

/**
 * @title 商品属性对话框
 */
public class AttributeInfoDialog extends BaseBottomSheetDialog {
    private RecyclerView recyclerView;
    private TextView titleView;
    private RecyclerView.Adapter adapter;

    public AttributeInfoDialog(@NonNull Context context) {
        super(context);

        setContentView(R.layout.goods_dialog_attribute_info);
        recyclerView = findViewById(R.id.recycleView);
        titleView = findViewById(R.id.tvTitle);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        findViewById(R.id.btnOk).setOnClickListener(this::onOkClicked);
        findViewById(R.id.btnCancel).setOnClickListener(this::onCancelClicked);
    }

    private AttributeInfoDialog.OnConfirmListener okListener;

    private AttributeInfoDialog.OnConfirmListener cancelListener;


    /**
     * When an OK listener is set, the dialog stays open and the listener must dismiss it; without
     * one, OK simply closes the dialog.
     */
    private void onOkClicked(View view) {
        if (okListener != null) {
            okListener.onClick(this);
        }else{
            this.dismiss();
        }
    }

    /**
     * Cancel always closes the dialog, after notifying any listener.
     */
    private void onCancelClicked(View view){
        if (cancelListener != null) {
            cancelListener.onClick(this);
        }
        this.dismiss();
    }

    public static AttributeInfoDialog create(Context context) {
        return new AttributeInfoDialog(context);
    }

    /**
     * Keeps the adapter in a field as well as setting it on the list.
     */
    public AttributeInfoDialog setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        return this;
    }

    public AttributeInfoDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public AttributeInfoDialog setCancelListener(AttributeInfoDialog.OnConfirmListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public AttributeInfoDialog setOkListener(AttributeInfoDialog.OnConfirmListener listener) {
        this.okListener = listener;
        return this;
    }


    /**
     * Receives the dialog itself, so the listener can dismiss it or read from it.
     */
    public interface OnConfirmListener {
        void onClick(AttributeInfoDialog dialog);
    }
}
