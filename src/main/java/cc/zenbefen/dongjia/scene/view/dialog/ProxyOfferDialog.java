/*
 * Bottom sheet for setting a proxy bid. It shows a price held in fen as whole yuan and enables the
 * decrease button only above a floor. The add, decrease, rule, price, OK and cancel buttons go to
 * caller-set listeners, while the close button cancels the dialog directly. The add, decrease and
 * price buttons change nothing themselves, so a listener must call setPrice to update the shown
 * value and the decrease state. Views are bound in the constructor, so setters such as
 * setProxyMode and setPriceRange work only after it. Showing the dialog and pressing OK each send
 * a tracking event.
 */
package cc.zenbefen.dongjia.scene.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cc.zenbefen.dongjia.basenew.BaseBottomSheetDialog;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.widgets.DebouncedClickListener;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class ProxyOfferDialog extends BaseBottomSheetDialog {

    private ProxyOfferListener addListener;
    private ProxyOfferListener decreaseListener;
    private ProxyOfferListener ruleListener;
    private ProxyOfferListener cancelListener;
    private ProxyOfferListener priceListener;
    private ProxyOfferListener okListener;

    private View addButton;
    private View decreaseButton;
    private View ruleButton;
    private TextView cancelButton;
    private TextView okButton;
    private TextView titleView;
    private View closeButton;

    private TextView priceView;
    private TextView ruleText;

    /**
     * Current price and minimum price, both in fen.
     */
    private long price;
    private long minPrice;

    /**
     * True shows the cancel button as a stop action and labels OK as confirming a change; false
     * hides cancel.
     */
    public ProxyOfferDialog setProxyMode(boolean mode) {
        if (mode) {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText("终止代理");
            okButton.setText("确定修改");
        } else {
            okButton.setText("代理确定");
            cancelButton.setVisibility(View.GONE);
        }
        return this;
    }

    public ProxyOfferDialog(Context context) {
        this(context, false);
    }

    @Override
    public void show() {
        super.show();
        // Sent after super.show, so the event is logged only once the sheet is up.
        EventTracker.create().trackClick("proxy_offer").send();
    }

    public ProxyOfferDialog(Context context, boolean isLandscape) {
        super(context);

        // Landscape asks for a title-less fullscreen window before any content is set, as
        // requestFeature requires.
        if (isLandscape) {
            Window window = getWindow();
            if (window != null) {
                window.requestFeature(Window.FEATURE_NO_TITLE);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                window.setAttributes(lp);
            }

            View view = LayoutInflater.from(context).inflate(R.layout.scene_layout_dialog_proxy_offer_landscape, null);

            setContentView(view);

            // Stretches the sheet to the full screen height; the null check covers a view that got
            // no layout params when it was added.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = ScreenUtil.getScreenHeight();
                view.setLayoutParams(layoutParams);
            }

            // Expanding with a peek height of 0 opens the sheet at full height instead of a
            // partial peek.
            if (view.getParent() != null) {
                BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.setPeekHeight(0);
            }
        } else {
            setContentView(R.layout.scene_layout_dialog_proxy_offer);
        }

        titleView = findViewById(R.id.tvTitle);
        closeButton = findViewById(R.id.btnClose);
        decreaseButton = findViewById(R.id.btnDecrease);
        addButton = findViewById(R.id.btnAdd);
        ruleButton = findViewById(R.id.btnRule);
        cancelButton = findViewById(R.id.btnCancel);
        okButton = findViewById(R.id.btnOk);

        priceView = findViewById(R.id.tvPrice);
        ruleText = findViewById(R.id.textRule);

        ruleText.setText("代理出价规则");
        titleView.setText("代理出价设置");

        addButton.setOnClickListener(this::onAddClick);
        decreaseButton.setOnClickListener(this::onDecreaseClick);
        DebouncedClickListener.attach(ruleButton).setClickListener(this::onRuleClick);
        priceView.setOnClickListener(this::onPriceClick);
        DebouncedClickListener.attach(okButton).setClickListener(this::onOkClick);
        closeButton.setOnClickListener(this::onCloseClick);
        cancelButton.setOnClickListener(this::onCancelClick);

        // Taps outside the sheet do not close it.
        setCanceledOnTouchOutside(false);
    }

    private void onAddClick(View view) {
        if (addListener != null)
            addListener.onClick(this);
    }

    private void onDecreaseClick(View view) {
        if (decreaseListener != null)
            decreaseListener.onClick(this);
    }

    private void onRuleClick(View view) {
        if (ruleListener != null)
            ruleListener.onClick(this);
    }

    private void onPriceClick(View view) {
        if (priceListener != null)
            priceListener.onClick(this);
    }

    /**
     * The tracking event is sent after the listener runs, and also when no listener is set.
     */
    private void onOkClick(View view) {
        if (okListener != null)
            okListener.onClick(this);
        EventTracker.create().trackClick("proxy_sure").send();
    }

    /**
     * Cancels the dialog directly; it does not call the cancel listener, which belongs to the
     * cancel button.
     */
    private void onCloseClick(View view) {
        cancel();
    }

    /**
     * Only notifies; the dialog stays open unless the listener closes it.
     */
    private void onCancelClick(View view) {
        if (cancelListener != null)
            cancelListener.onClick(this);
    }

    public ProxyOfferDialog setCancelListener(ProxyOfferListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public ProxyOfferDialog setRuleListener(ProxyOfferListener ruleListener) {
        this.ruleListener = ruleListener;
        return this;
    }

    public long getPrice() {
        return price;
    }

    public ProxyOfferDialog setPrice(long price) {
        this.price = price;

        // Concatenation turns the long into text for setText.
        priceView.setText(toYuan(this.price) + "");
        updateDecreaseState();
        return this;
    }

    /**
     * Disables decrease at or below the floor: with minPrice 5000, a price of 5000 disables it and
     * 5100 enables it.
     */
    private void updateDecreaseState() {
        if (price <= minPrice) {
            decreaseButton.setEnabled(false);
        } else {
            decreaseButton.setEnabled(true);
        }
    }

    /**
     * Sets the floor before the price, so the decrease state is computed against the new floor.
     */
    public ProxyOfferDialog setPriceRange(long price, long minPrice) {
        this.minPrice = minPrice;
        setPrice(price);
        return this;
    }

    /**
     * Integer division drops the fen remainder, so 12399 fen shows as 123.
     */
    public long toYuan(long fen) {
        return fen / 100;
    }

    public ProxyOfferDialog setAddListener(ProxyOfferListener addListener) {
        this.addListener = addListener;
        return this;
    }

    public ProxyOfferDialog setDecreaseListener(ProxyOfferListener decreaseListener) {
        this.decreaseListener = decreaseListener;
        return this;
    }

    public ProxyOfferDialog setPriceListener(ProxyOfferListener priceListener) {
        this.priceListener = priceListener;
        return this;
    }

    public ProxyOfferDialog setOkListener(ProxyOfferListener okListener) {
        this.okListener = okListener;
        return this;
    }

    public interface ProxyOfferListener {
        void onClick(ProxyOfferDialog dialog);
    }
}
