/*
 * Bottom sheet with a single price field: callers prefill a hint or a value given in fen, read the
 * entry back converted from yuan to fen, and react to OK through one listener. Pressing OK only
 * notifies the listener, so closing is up to the caller. An optional keyboard scroller can be
 * bound after construction; dismissing detaches it and hides the keyboard.
 */
package cc.zenbefen.dongjia.scene.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import cc.zenbefen.dongjia.basenew.BaseBottomSheetDialog;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.KeyboardUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.utils.KeyboardScroller;

import java.math.BigDecimal;

/**
 * 修改价格对话框
 *
 */
public class PriceEditDialog extends BaseBottomSheetDialog {

    private PriceConfirmListener listener;

    public EditText priceInput;
    private View okButton;
    private View container;

    public PriceEditDialog(Context context) {
        this(context, false);
    }

    public PriceEditDialog(Context context, boolean isLandscape) {
        this(context, isLandscape, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Window features must be requested before setContentView adds content, so the window setup
     * comes first. The mode is a soft-input mode, which the shorter constructors default to
     * adjust-resize.
     */
    public PriceEditDialog(Context context, boolean isLandscape, int mode) {
        super(context, R.style.Scene_PriceEditDialog);

        Window window = getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setSoftInputMode(mode);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            if (isLandscape) {
                // 全屏
                window.getAttributes().flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            }
        }

        setContentView(R.layout.scene_layout_dialog_proxy_offer_edit_price);
        priceInput = findViewById(R.id.edtInput);
        okButton = findViewById(R.id.btnOk);
        // Focus goes to the price field as soon as the dialog is built.
        priceInput.requestFocus();

        okButton.setOnClickListener(this::onOkClick);

        container = findViewById(R.id.container);

    }

    private void onOkClick(View view) {
        if(listener != null)
            listener.onClick(this);
    }

    private KeyboardScroller helper;

    /**
     * Must be called after construction, since it needs the container and the field; dismiss
     * detaches it.
     */
    public PriceEditDialog bindHelper() {
        helper = KeyboardScroller.create(container, priceInput);
        return this;
    }

    @Override
    public void dismiss() {
        if(helper != null)
            helper.detach();

        // Hides the keyboard while the window is still attached, before the base dismiss runs.
        KeyboardUtils.hideKeyboardInDialog(this);
        super.dismiss();
    }

    public  PriceEditDialog setHintPrice(long price) {
        return setHintText(MoneyUtils.fenToYuanTrimmed(price));
    }

    public PriceEditDialog setHintText(String hint) {
        priceInput.setHint("最低出价￥"  + hint);
        return this;
    }

    public PriceEditDialog setPrice(long price) {
        return setPriceText(MoneyUtils.fenToYuanTrimmed(price));
    }

    public PriceEditDialog setPriceText(String str) {
        priceInput.setText(str);
        // Moves the caret to the end of the new text, so after 88.5 it sits after the 5.
        priceInput.setSelection(priceInput.getText().toString().length());
        return this;
    }

    /**
     * Only a zero-length entry counts as empty, so spaces make it non-empty.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(priceInput.getText().toString());
    }

    public long getPriceFen() {
        // 【编辑出价金额】元->分
        String input = priceInput.getText().toString();
        if(EmptyUtils.isEmpty3(input)) {
            return 0;
        }
        // Exact decimal math avoids float rounding, so 12.5 becomes 1250. longValue drops any
        // fraction of a fen, so 12.345 gives 1234. Text that BigDecimal cannot parse, such as a
        // lone dot, throws NumberFormatException.
        BigDecimal priceBig = new BigDecimal(input);
        BigDecimal bigDecimal = priceBig.multiply(new BigDecimal(100));
        return bigDecimal.longValue();
    }

    /**
     * 确认监听
     */
    public interface PriceConfirmListener {
        void onClick(PriceEditDialog dialog);
    }

    public PriceEditDialog setListener(PriceConfirmListener listener) {
        this.listener = listener;
        return this;
    }
}
