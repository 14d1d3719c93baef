/*
 * Shows a list of goods attributes as rows of three kinds and collects the values the user enters.
 * Each attribute's type and many count pick the row kind. Chooser rows pass taps to the listener,
 * and a notify with an "attr_value" payload refreshes only their value text. Input rows write
 * every edit straight back into the attribute's values list. validate then walks all attributes,
 * stops at the first invalid one, and fills the list returned by getCheckedAttributes.
 */
package cc.zenbefen.dongjia.publish.view.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.publish.listener.AttributeListener;
import cc.zenbefen.dongjia.publish.model.data.Attribute;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AttributeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter's own list; setAttributes replaces its contents, but the Attribute objects are
     * shared with the caller and edited in place by input rows.
     */
    private List<Attribute> attributes = new ArrayList<>();
    /**
     * Attributes whose check returned 0 in the last validate call; the list is rebuilt on each
     * call.
     */
    private List<Attribute> checkedAttributes = new ArrayList<>();
    private AttributeListener listener;

    /**
     * Set from the parent in onCreateViewHolder and used by validate's toasts and the holders'
     * string and color lookups, so it is null until a first row has been created.
     */
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        context = parent.getContext();

        // View types are ItemType ordinals from getItemViewType; any other number ends in the
        // exception below.
        if (viewType == ItemType.TYPE_CHOOSE.ordinal()) {
            ViewGroup layoutChoose = (ViewGroup) LayoutInflater.from(context)
                    .inflate(R.layout.item_goods_attribute_choose, parent, false);
            viewHolder = new ChooseViewHolder(layoutChoose);
        }else if (viewType == ItemType.TYPE_INPUT_SINGLE.ordinal()) {
            ViewGroup layoutInputSingle = (ViewGroup) LayoutInflater.from(context)
                    .inflate(R.layout.item_goods_attribute_input_single, parent, false);
            viewHolder = new InputSingleViewHolder(layoutInputSingle);
        }else if (viewType == ItemType.TYPE_INPUT_DOUBLE.ordinal()) {
            ViewGroup layoutInputDouble = (ViewGroup) LayoutInflater.from(context)
                    .inflate(R.layout.item_goods_attribute_input_double, parent, false);
            viewHolder = new InputDoubleViewHolder(layoutInputDouble);
        } else {
            throw new RuntimeException("unsupported type");
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Attribute attribute = getAttribute(position);
        if (holder instanceof ChooseViewHolder) {
            ((ChooseViewHolder) holder).bind(position, attribute);
        } else if (holder instanceof InputSingleViewHolder) {
            ((InputSingleViewHolder) holder).bind(position, attribute);
        } else if (holder instanceof InputDoubleViewHolder) {
            ((InputDoubleViewHolder) holder).bind(position, attribute);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Empty payloads mean a full rebind. Otherwise only the first payload is read, and it must
        // be a String. "attr_value" updates a chooser row's value text and color; any other
        // payload, or an input row, gets no rebinding at all.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else if ("attr_value".equals((String) payloads.get(0))) {
            if (holder instanceof ChooseViewHolder) {
                ((ChooseViewHolder) holder).bindValue(position, getAttribute(position));
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        Attribute attribute = getAttribute(position);
        int attributeType = attribute.getType();
        // Types 1 and 2 are chooser rows, and type 3 is an input row with one field when many is 1
        // and two when it is above 1. Type 3 with many of 0 or less falls out of the switch, as
        // does any other type, and both reach the exception. Example: type 3 with many 2 gives
        // ordinal 2.
        switch (attributeType) {
            case 1:
            case 2:
                return ItemType.TYPE_CHOOSE.ordinal();
            case 3:
                if (attribute.getMany() == 1) {
                    return ItemType.TYPE_INPUT_SINGLE.ordinal();
                } else if (attribute.getMany() > 1) {
                    return ItemType.TYPE_INPUT_DOUBLE.ordinal();
                }
        }
        throw new RuntimeException("unsupported type");
    }

    @Override
    public int getItemCount() {
        return attributes == null ? 0 : attributes.size();
    }

    public Attribute getAttribute(int position) {
        return attributes == null ? null : attributes.get(position);
    }

    public void setListener(AttributeListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the given items into the adapter's list and redraws every row; a null argument is
     * ignored, so the current rows stay and nothing is notified.
     */
    public void setAttributes(List<Attribute> attributes) {
        if (attributes != null) {
            this.attributes.clear();
            this.attributes.addAll(attributes);
            notifyDataSetChanged();
        }
    }

    /**
     * Checks attributes in list order and returns false at the first failure after its toast, so
     * later attributes are neither checked nor added. Result 0 marks an attribute as checked, and
     * other codes without a toast pass but are left out. Example: results 0, 1, 3 add the first,
     * pass the second, toast for the third and return false.
     */
    public boolean validate() {
        checkedAttributes.clear();
        for (Attribute attr : attributes) {
            int validationResult = attr.checkValuesValid();
            boolean isOk = checkValidationResult(validationResult, attr.getAttributeName());
            if (!isOk) {
                return false;
            }
            if (validationResult == 0) {
                checkedAttributes.add(attr);
            }
        }
        return true;
    }

    /**
     * Codes 2 to 5 each show their own message formatted with the attribute name and return false;
     * every other code returns true silently.
     */
    private boolean checkValidationResult(int result, String attributeName) {
        boolean isOk = true;
        switch (result) {
            case 2:
                ToastUtils.show(context, context.getString(R.string.toast_not_input, attributeName));
                isOk = false;
                break;
            case 3:
                ToastUtils.show(context, context.getString(R.string.toast_range_error, attributeName));
                isOk = false;
                break;
            case 4:
                ToastUtils.show(context, context.getString(R.string.toast_range_limit, attributeName));
                isOk = false;
                break;
            case 5:
                ToastUtils.show(context, context.getString(R.string.toast_type_error, attributeName));
                isOk = false;
                break;
        }
        return isOk;
    }

    /**
     * Returns the live list rather than a copy, so its contents change on the next validate call.
     */
    public List<Attribute> getCheckedAttributes() {
        return checkedAttributes;
    }

    /**
     * Row for type 1 and 2 attributes that shows the joined chosen values; the whole row is
     * clickable and reports its position and attribute to the listener.
     */
    public class ChooseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.tv_name) TextView tvName;
        @Bind(R.id.tv_option) TextView tvOption;
        @Bind(R.id.tv_value) TextView tvValue;
        @Bind(R.id.view_line) View vLine;
        @Bind(R.id.view_margin) View vMargin;

        public ChooseViewHolder(ViewGroup itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        public void bind(int position, Attribute attribute) {
            tvName.setText(attribute.getAttributeName());
            // The optional mark is hidden when required is 1 and shown for any other value.
            tvOption.setVisibility(attribute.getRequired() == 1 ? View.GONE : View.VISIBLE);
            tvValue.setText(joinValues(attribute.getValues()));
            tvValue.setTextColor(getValueColor(attribute.getValues()));

            // type 3 is an input attribute
            if (position > 0) {
                // A divider shows above this row only when the row before is not an input row; the
                // first row never gets one.
                Attribute preAttribute = attributes.get(position - 1);
                if (preAttribute != null && preAttribute.getType() != 3) {
                    vLine.setVisibility(View.VISIBLE);
                } else {
                    vLine.setVisibility(View.GONE);
                }
            } else {
                vLine.setVisibility(View.GONE);
            }

            // The bottom margin is hidden only when the next row is another non-input row, and it
            // shows before an input row and on the last row. Example: types 1, 2, 3 give row 0 no
            // line and no margin, and row 1 a line and a margin.
            if (position < attributes.size() - 1) {
                Attribute nextAttribute = attributes.get(position + 1);
                if (nextAttribute != null && nextAttribute.getType() != 3) {
                    vMargin.setVisibility(View.GONE);
                } else {
                    vMargin.setVisibility(View.VISIBLE);
                }
            } else {
                vMargin.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Refreshes only the value text and color for the "attr_value" payload and leaves the rest
         * of the row as it is.
         */
        public void bindValue(int position, Attribute attribute) {
            tvValue.setText(joinValues(attribute.getValues()));
            tvValue.setTextColor(getValueColor(attribute.getValues()));
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (listener != null) {
                // The row's current laid-out position is used to fetch its attribute from the
                // adapter's list; with no listener set, taps do nothing.
                int position = getLayoutPosition();
                listener.onAttributeClick(position, getAttribute(position));
            }
        }

        /**
         * Joins values with a comma and a space, so [red, blue] gives "red, blue"; a null or empty
         * list yields the click-to-choose hint instead.
         */
        private String joinValues(List<String> values) {
            String result;
            if (values == null || values.size() == 0) {
                result = context.getString(R.string.hint_click_to_choose);
            } else {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < values.size(); i++) {
                    builder.append(values.get(i));
                    if (i < values.size() - 1) {
                        builder.append(", ");
                    }
                }
                result = builder.toString();
            }
            return result;
        }

        /**
         * Grey for the hint when nothing is chosen and black once any value exists, using the same
         * empty test as joinValues.
         */
        private int getValueColor(List<String> values) {
            if (values == null || values.size() == 0) {
                return context.getResources().getColor(R.color.secondary_grey);
            } else {
                return context.getResources().getColor(R.color.main_black);
            }
        }
    }

    /**
     * Row for type 3 attributes with many equal to 1; its single edit field is mirrored into slot
     * 0 of the attribute's values.
     */
    public class InputSingleViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_name) TextView tvName;
        @Bind(R.id.tv_option) TextView tvOption;
        @Bind(R.id.et_value) EditText etValue;
        @Bind(R.id.tv_unit) TextView tvUnit;

        /**
         * The attribute currently bound; the watcher from the constructor writes to whatever this
         * holds, so it follows the holder as the holder is reused.
         */
        private Attribute attribute;
        /**
         * Copied from isNumber in bind; when true, the watcher calls keepCursor on each change and
         * bind sets a signed decimal keyboard.
         */
        private boolean numeric;

        public InputSingleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            etValue.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (numeric) {
                        StringUtils.keepCursor(etValue, s);
                    }
                    String value = etValue.getText().toString().trim();
                    // set keeps the list's size, so it works on the fixed-size list made in bind.
                    attribute.getValues().set(0, value);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        public void bind(int position, Attribute attribute) {
            // attribute and numeric must be updated before setText below, because setText fires
            // the watcher, which writes into this attribute using this numeric value.
            this.attribute = attribute;

            List<String> values = attribute.getValues();
            // A null or empty list is replaced by a one-slot list holding null, so the watcher's
            // set(0) has a slot; the list is stored on the attribute so edits reach it.
            if (values == null || values.isEmpty()) {
                values = Arrays.asList(new String[1]);
                attribute.setValues(values);
            }

            numeric = attribute.isNumber();

            tvName.setText(attribute.getAttributeName());
            tvOption.setVisibility(attribute.getRequired() == 1 ? View.GONE : View.VISIBLE);
            // Fires the watcher, which stores the trimmed field text back into slot 0, so a loaded
            // value with outer spaces is saved trimmed.
            etValue.setText(getValue(attribute.getValues()));
            etValue.setHint(context.getString(R.string.text_input_attr_single_value_hint, attribute.getAttributeName()));
            etValue.setInputType(numeric ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL : InputType.TYPE_CLASS_TEXT);

            tvUnit.setText(attribute.getUnit());
        }

        private String getValue(List<String> values) {
            String value;
            if (values == null || values.size() == 0) {
                value = "";
            } else {
                value = values.get(0);
            }
            return value;
        }
    }

    /**
     * Row for type 3 attributes with many above 1; its minimum and maximum fields are mirrored
     * into slots 0 and 1 of the attribute's values.
     */
    public class InputDoubleViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_name) TextView tvName;
        @Bind(R.id.tv_option) TextView tvOption;
        @Bind(R.id.et_min_value) EditText etMinValue;
        @Bind(R.id.et_max_value) EditText etMaxValue;
        @Bind(R.id.tv_unit) TextView tvUnit;

        private Attribute attribute;
        private boolean numeric;

        public InputDoubleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Each watcher owns one slot: this minimum watcher writes slot 0 and the maximum
            // watcher below writes slot 1, both using the attribute bound when the text changes.
            etMinValue.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (numeric) {
                        StringUtils.keepCursor(etMinValue, s);
                    }
                    String value = etMinValue.getText().toString().trim();
                    attribute.getValues().set(0, value);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            etMaxValue.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (numeric) {
                        StringUtils.keepCursor(etMaxValue, s);
                    }
                    String value = etMaxValue.getText().toString().trim();
                    attribute.getValues().set(1, value);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        public void bind(int position, Attribute attribute) {
            // attribute and numeric are set before the setText calls below, because each setText
            // fires its watcher, which writes into this attribute.
            this.attribute = attribute;

            List<String> values = attribute.getValues();
            if (values == null || values.size() < 2) {
                // Two slots, keeping any saved first value, so both watchers' set(0) and set(1) succeed.
                String first = values == null || values.isEmpty() ? null : values.get(0);
                // Example: ["10"] becomes ["10", null], and a null or empty list becomes [null,
                // null].
                values = Arrays.asList(new String[]{first, null});
                attribute.setValues(values);
            }
            numeric = attribute.isNumber();

            tvName.setText(attribute.getAttributeName());
            tvOption.setVisibility(attribute.getRequired() == 1 ? View.GONE : View.VISIBLE);
            etMinValue.setText(getMinValue(attribute.getValues()));
            etMaxValue.setText(getMaxValue(attribute.getValues()));
            etMinValue.setHint(context.getString(R.string.text_input_attr_double_min_value_hint, attribute.getAttributeName()));
            etMaxValue.setHint(context.getString(R.string.text_input_attr_double_max_value_hint, attribute.getAttributeName()));
            etMinValue.setInputType(numeric ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL :
                    InputType.TYPE_CLASS_TEXT);
            etMaxValue.setInputType(numeric ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL :
                    InputType.TYPE_CLASS_TEXT);

            tvUnit.setText(attribute.getUnit());
        }

        /**
         * After bind the list always has at least two slots, so these return slots 0 and 1; the
         * empty string is used only for a null or shorter list.
         */
        private String getMinValue(List<String> values) {
            String minValue;
            if (values == null || values.size() < 2) {
                minValue = "";
            } else {
                minValue = values.get(0);
            }
            return minValue;
        }

        private String getMaxValue(List<String> values) {
            String maxValue;
            if (values == null || values.size() < 2) {
                maxValue = "";
            } else {
                maxValue = values.get(1);
            }
            return maxValue;
        }
    }

    /**
     * Its ordinals 0, 1 and 2 are the view type numbers that getItemViewType returns and
     * onCreateViewHolder matches.
     */
    private enum ItemType {
        TYPE_CHOOSE, TYPE_INPUT_SINGLE, TYPE_INPUT_DOUBLE;
    }
}
