/*
 * A quantity stepper in which the add button, the reduce button and typed text all funnel into
 * setNumber. setNumber clamps the value, writes it to the field and tells the listener the clamped
 * value. The purchase cap is checked first and shows its own toast, the stock cap applies only if
 * the purchase cap is not exceeded, and negative values become 0. Writing the field fires the text
 * watcher, which calls setNumber again, and the equality check on the stored number ends that
 * round trip.
 */
package cc.zenbefen.dongjia.shopcart.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import cc.zenbefen.dongjia.shopcart.R;

/**
 * Quantity stepper of the prepay page: add and reduce buttons and an editable field. The value is
 * kept within a purchase cap (limitCount) and a stock cap (limit).
 */
public class NumberPicker extends FrameLayout {

    /**
     * Purchase cap; null or 0 means no cap.
     */
    private Integer limitCount;
    private View addButton;
    private View reduceButton;
    private EditText numberField;
    private int number;
    /**
     * Stock cap. Until setLimit is called, only the purchase cap and the floor of 0 apply.
     */
    private int limit = Integer.MAX_VALUE;
    private ValueChangeListener valueChangeListener;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates the layout into this FrameLayout, so the three views below are found in its own
        // subtree.
        inflate(context, R.layout.widgets_number_picker, this);
        addButton = findViewById(R.id.btn_add);
        reduceButton = findViewById(R.id.btn_reduce);
        numberField = findViewById(R.id.tv_number);
        // The same method is reused by enable to restore the handlers that disable removes.
        bindButtons();
        numberField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text that is not a number counts as 0.
                int value = 0;
                try {
                    // Empty text and digits beyond the int range also throw, so clearing the field
                    // or typing a huge number sets 0.
                    value = Integer.parseInt(s.toString());
                } catch (NumberFormatException e) {
                    // keeps 0
                }
                setNumber(value);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The stored number starts at the int default of 0, so setNumber(1) passes the equality
        // check and writes "1". No listener is set yet at this point.
        setNumber(1);
    }

    public void setLimitCount(Integer limitCount) {
        this.limitCount = limitCount;
        // This only lowers the current value. Raising the cap leaves the number as it is, and a
        // null or 0 cap changes nothing.
        if (limitCount != null && !limitCount.equals(0) && number > limitCount) {
            setNumber(limitCount);
        }
    }

    public void setLimit(int limit) {
        this.limit = limit;
        // Like setLimitCount, this only lowers the value and never raises it.
        if (number > limit) {
            setNumber(limit);
        }
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(final int number) {
        // Ends the loop through the text watcher.
        if (this.number == number) {
            return;
        }
        // This stores the unclamped request, and the field holds the clamped value. The watcher's
        // call with the clamped text then brings the stored number into line, and the listener
        // hears the clamped value a second time.
        this.number = number;
        int finalNumber = number;
        // Example with limitCount 5, limit 3 and a request of 8. The purchase toast shows and the
        // field becomes 5. The watcher then calls setNumber(5), which exceeds limit, so the stock
        // toast shows and the field becomes 3. The next watcher call with 3 returns at the
        // equality check.
        if (limitCount != null && !limitCount.equals(0) && finalNumber > limitCount) {
            Toast.makeText(getContext(), "该商品限购" + limitCount + "件哦", Toast.LENGTH_SHORT).show();
            finalNumber = limitCount;
        } else if (finalNumber > limit) {
            Toast.makeText(getContext(), getContext().getString(R.string.toast_text_limit_stock), Toast.LENGTH_SHORT).show();
            finalNumber = limit;
        } else if (finalNumber < 0) {
            finalNumber = 0;
        }
        numberField.setText(String.valueOf(finalNumber));
        // setText resets the cursor, so this moves it after the last digit to keep typing at the
        // end.
        numberField.setSelection(numberField.length());
        if (valueChangeListener != null) {
            valueChangeListener.onValueChange(finalNumber);
        }
    }

    public void setOnValueChangeListener(ValueChangeListener listener) {
        this.valueChangeListener = listener;
    }

    /**
     * The add and reduce views must be ImageViews in the layout, or the casts below throw.
     * setFocusable(false) also stops typing into the field.
     */
    public void disable() {
        numberField.setFocusable(false);
        ((ImageView) addButton).setColorFilter(Color.parseColor("#d1d1d1"));
        addButton.setOnClickListener(null);
        ((ImageView) reduceButton).setColorFilter(Color.parseColor("#d1d1d1"));
        reduceButton.setOnClickListener(null);
    }

    public void enable() {
        ((ImageView) addButton).clearColorFilter();
        ((ImageView) reduceButton).clearColorFilter();
        // Setting focusable in touch mode also makes the field focusable again, which undoes
        // disable.
        numberField.setFocusableInTouchMode(true);
        bindButtons();
    }

    private void bindButtons() {
        addButton.setOnClickListener(v -> setNumber(number + 1));
        reduceButton.setOnClickListener(v -> {
            // The reduce button stops at 0. Typed negative text is still accepted and then clamped
            // to 0 in setNumber.
            if (number >= 1) {
                setNumber(number - 1);
            }
        });
    }

    public interface ValueChangeListener {
        void onValueChange(int value);
    }
}
