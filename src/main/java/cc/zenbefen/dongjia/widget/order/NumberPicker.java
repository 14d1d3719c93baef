/*
 * Quantity stepper with plus and minus buttons around an editable number, held under two caps:
 * limitCount, a purchase cap that null or 0 turns off, and limit, the stock cap. Button clicks,
 * typed text and the setters all go through setNumber. It stores the requested value, clamps a
 * copy, shows that copy in the field and passes it to the optional ValueChangeListener. Showing a
 * number fires the field's TextWatcher, which calls setNumber again with the shown value, so a
 * clamped request settles on a second pass.
 */
package cc.zenbefen.dongjia.widget.order;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.widget.FrameLayoutBase;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class NumberPicker extends FrameLayoutBase {

    public void setLimitCount(Integer limitCount) {
        this.limitCount = limitCount;
        // Lowering the cap clamps the current number at once; null or 0 removes the cap and leaves
        // the number as it is.
        if (limitCount != null && !limitCount.equals(0) && number > limitCount) {
            setNumber(limitCount);
        }
    }

    private Integer limitCount;
    View addButton;
    View reduceButton;
    EditText numberField;
    int number;
    int limit;
    NumberPicker.ValueChangeListener valueChangeListener;

    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttributes(AttributeSet attrs) {
        super.initAttributes(attrs);

        // Defaults for when there are no attributes: start at 1 with neither cap in effect.
        int init = 1;
        int limit = Integer.MAX_VALUE;
        int limitCount = Integer.MAX_VALUE;
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.DJNumberPicker);
            init = typedArray.getInt(2, 1);
            limit = typedArray.getInt(0, Integer.MAX_VALUE);
            limitCount = typedArray.getInt(1, Integer.MAX_VALUE);
            typedArray.recycle();
        }

        inflate(getContext(), R.layout.widgets_number_picker, this);


        addButton = findView(R.id.btn_add);
        reduceButton = findView(R.id.btn_reduce);
        numberField = (EditText) findView(R.id.tv_number);

        addButton.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                increase();
            }
        });
        reduceButton.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                reduce();
            }
        });

        numberField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int number = 0;
                try {
                    number = Integer.valueOf(s.toString());
                } catch (Exception e) {
                    // text that is not a number counts as 0
                }
                // Every edit goes back through setNumber, including the text that showNumber
                // itself writes.
                setNumber(number);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        numberField.setOnFocusChangeListener((v, hasFocus) -> onFocusChanged(v,hasFocus));

        // number is still 0 here, so neither cap setter clamps. setNumber(init) then shows the
        // start value, except when init is 0: that returns early because it equals the current
        // number.
        setLimitCount(limitCount);
        setLimit(limit);
        setNumber(init);
    }

    private void onFocusChanged(View view, boolean hasFocus){
        if(hasFocus){
            numberField.setSelection(numberField.getText().toString().length());
        }
    }

    public void reduce() {
        // Stops at 0, so the minus button does nothing from 0.
        if (number < 1) {
            return;
        }
        setNumber(number - 1);
    }

    public void increase() {
        setNumber(number + 1);
    }


    public int getNumber() {
        return this.number;
    }

    public void setLimit(int limit) {
        this.limit = limit;
        if (number > limit) {
            setNumber(limit);
        }
    }

    public void setNumber(final int number) {
        // This check ends the loop with the TextWatcher: once the shown value equals the stored
        // one, no further setText happens.
        if (this.number == number) {
            return;
        }
        // The raw request is stored before clamping, so getNumber can hold an over-cap value until
        // the watcher's second pass stores the clamped one.
        this.number = number;
        int finalNumber = number;

        // The purchase cap is checked before stock. With limitCount 10 and limit 3, a request of
        // 12 shows 10 with the purchase toast. The watcher then requests 10, which exceeds stock,
        // so the field settles on 3 with the stock toast.
        if (limitCount != null && !limitCount.equals(0) && finalNumber > limitCount) {
            ToastUtils.show(getContext(), "该商品限购" + limitCount + "件哦");
            finalNumber = limitCount;
        }else if (finalNumber > limit) {
            ToastUtils.show(getContext(), getContext().getString(R.string.toast_text_limit_stock));
            finalNumber = limit;
        } else if (finalNumber < 0) {
            finalNumber = 0;
        }
        showNumber(finalNumber);
        // Listeners receive the clamped value. For a clamped request they are called twice: first
        // by the watcher's inner call during showNumber, then here.
        notifyValueChange(finalNumber);
    }

    protected void showNumber(final int number){
        numberField.setText(String.valueOf(number));
        // setText moves the cursor, so it is put back after the last digit.
        numberField.setSelection(numberField.length());
    }

    protected void notifyValueChange(int number){
        if(valueChangeListener != null){
            valueChangeListener.onValueChange(number);
        }
    }

    public void setOnValueChangeListener(ValueChangeListener listener){
        this.valueChangeListener = listener;
    }

    public interface ValueChangeListener{
        void onValueChange(int value);
    }

    public void disable(){
        // Greys both buttons and removes their listeners; enable clears the tint and creates the
        // same listeners as initAttributes.
        numberField.setFocusable(false);
        ((ImageView)addButton).setColorFilter(Color.parseColor("#d1d1d1"));
        addButton.setOnClickListener(null);
        ((ImageView)reduceButton).setColorFilter(Color.parseColor("#d1d1d1"));
        reduceButton.setOnClickListener(null);
    }

    public void enable(){
        ((ImageView)addButton).clearColorFilter();
        ((ImageView)reduceButton).clearColorFilter();
        numberField.setFocusable(true);
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                increase();
            }
        });
        reduceButton.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                reduce();
            }
        });
    }
}
