/*
 * Lists the attributes of a goods category and keeps one editable value per attribute in a
 * parallel list at the same index. setAttributes builds that value list with an empty entry per
 * attribute. updateValues copies in existing selections matched by relation id. getValues hands
 * back the same list that the rows write into. Each row's type comes from the attribute's option
 * type and count: choice rows show the joined values and report taps through the listener, while
 * single and range input rows push typed text straight into their bound value.
 */
package cc.zenbefen.dongjia.goods.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.datamodel.AttributeValueBean;
import cc.zenbefen.dongjia.goods.datamodel.CategoryAttributeBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AttributeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Payload a caller passes with a change notification so that only the value text and color of
     * a choice row are redrawn; see the three-argument onBindViewHolder.
     */
    public static final String PAYLOAD_ATTR_VALUE = "attr_value";

    private Context context;
    private List<CategoryAttributeBean> attributes = new ArrayList<>();
    /**
     * Same size and order as attributes: setAttributes replaces both lists together and creates
     * one entry per attribute, so position i in both lists describes the same row.
     */
    private List<AttributeValueBean> values = new ArrayList<>();

    private OnAttributeClickListener listener;

    /**
     * Linear search returning the first entry whose relation id equals relationId, or null when
     * the list is null or has no match; updateValues uses it to pair incoming values with the
     * adapter's own entries.
     */
    public static AttributeValueBean findValueByRelationId(long relationId, List<AttributeValueBean> values) {
        if (values != null) {
            for (AttributeValueBean value : values) {
                if (relationId == value.getRelationId()) {
                    return value;
                }
            }
        }
        return null;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // View types are the ordinals of AttributeViewType as returned by getItemViewType; any
        // other type gets a plain default row.
        if (viewType == AttributeViewType.TYPE_CHOOSE.ordinal()) {
            ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.goods_item_goods_attribute_choose, parent, false);
            return new ChooseViewHolder(root);
        } else if (viewType == AttributeViewType.TYPE_INPUT_SINGLE.ordinal()) {
            ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.goods_item_goods_attribute_input_single, parent, false);
            return new SingleInputViewHolder(root);
        } else if (viewType == AttributeViewType.TYPE_INPUT_DOUBLE.ordinal()) {
            ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.goods_item_goods_attribute_input_double, parent, false);
            return new RangeViewHolder(root);
        } else {
            View fallbackView = LayoutInflater.from(context).inflate(R.layout.goods_item_goods_attribute_default, parent, false);
            return new DefaultViewHolder(fallbackView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Relies on values having an entry at every attribute position, which setAttributes sets
        // up.
        CategoryAttributeBean attribute = attributes.get(position);
        AttributeValueBean value = values.get(position);
        // DefaultViewHolder rows match no branch and are left unbound.
        if (holder instanceof ChooseViewHolder) {
            ChooseViewHolder chooseViewHolder = ((ChooseViewHolder) holder);
            chooseViewHolder.bind(position, attribute, value);
        } else if (holder instanceof SingleInputViewHolder) {
            SingleInputViewHolder singleInputViewHolder = ((SingleInputViewHolder) holder);
            singleInputViewHolder.bind(position, attribute, value);
        } else if (holder instanceof RangeViewHolder) {
            RangeViewHolder rangeViewHolder = ((RangeViewHolder) holder);
            rangeViewHolder.bind(position, attribute, value);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload this is a full bind. With payloads only the first is checked, and it is
        // cast to String, so callers must pass String payloads. Only a choice row reacts to
        // PAYLOAD_ATTR_VALUE; other rows and payloads are ignored.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (PAYLOAD_ATTR_VALUE.equals((String) payloads.get(0)) && holder instanceof ChooseViewHolder) {
                CategoryAttributeBean attribute = attributes.get(position);
                AttributeValueBean value = values.get(position);
                ChooseViewHolder chooseViewHolder = ((ChooseViewHolder) holder);
                chooseViewHolder.refreshValue(position, attribute, value);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        CategoryAttributeBean attribute = attributes.get(position);
        // Option types 1 and 2 give a choice row. Type 3 gives an input row whose shape depends on
        // getMany: 1 gives one field, more than 1 gives a min/max pair, e.g. type 3 with many 2
        // returns TYPE_INPUT_DOUBLE.ordinal(), which is 2.
        int type = attribute.getOptionType();
        if (type == 1 || type == 2) {
            return AttributeViewType.TYPE_CHOOSE.ordinal();
        } else if (type == 3) {
            if (attribute.getMany() == 1) {
                // 输入单个
                return AttributeViewType.TYPE_INPUT_SINGLE.ordinal();
            } else if (attribute.getMany() > 1) {
                // 输入区间
                return AttributeViewType.TYPE_INPUT_DOUBLE.ordinal();
            }
        }

        // Any other combination, such as type 3 with many 0 or an unknown option type, falls to
        // the default view type.
        return DefaultViewHolder.VIEW_TYPE_DEFAULT;
    }

    @Override
    public int getItemCount() {
        return attributes.size();
    }

    public void setListener(OnAttributeClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces both lists and builds a fresh value per attribute with that attribute's relation id
     * and an empty list, discarding earlier input; a null argument empties both. No notification
     * is sent, so callers must trigger a refresh afterwards.
     */
    public void setAttributes(List<CategoryAttributeBean> attributes) {
        this.attributes = attributes;
        if (attributes == null) {
            this.attributes = new ArrayList<>();
            this.values = new ArrayList<>();
        } else {
            this.values = new ArrayList<>(this.attributes.size());
            for (CategoryAttributeBean attribute : attributes) {
                AttributeValueBean value = new AttributeValueBean();
                value.setRelationId(attribute.getRelationId());
                value.setValues(new ArrayList<>());
                this.values.add(value);
            }
        }
    }

    /**
     * Matches by relation id, so the order of the incoming list does not matter. Own entries with
     * no match keep their current values, incoming entries with unknown ids are ignored, and no
     * notification is sent.
     */
    public void updateValues(List<AttributeValueBean> values) {
        if (values != null) {
            for (AttributeValueBean value : this.values) {
                AttributeValueBean targetValue = findValueByRelationId(value.getRelationId(), values);
                if (targetValue != null) {
                    value.setValues(targetValue.getValues());
                }
            }
        }
    }

    /**
     * Returns the live list the rows write into, so callers read the user's current input from
     * here.
     */
    public List<AttributeValueBean> getValues() {
        return values;
    }

    public List<CategoryAttributeBean> getAttributes() {
        return attributes;
    }

    public interface OnAttributeClickListener {
        void onAttributeClick(int index, CategoryAttributeBean attribute, AttributeValueBean value);
    }

    /**
     * Called from text watchers on every change to keep numeric input to at most two decimals and
     * to stop a leading zero before other digits; each setText here runs the watchers again with
     * the corrected text.
     */
    public static void limitDecimalInput(EditText editText, CharSequence s) {
        // Cuts digits past the second decimal: for "3.14159" the dot is at 1 and 7 - 1 - 1 = 5 >
        // 2, so the text becomes the first 1 + 2 + 1 = 4 characters, "3.14", with the cursor at
        // the end.
        if (s.toString().contains(".")) {
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0,
                        s.toString().indexOf(".") + 2 + 1);
                editText.setText(s);
                editText.setSelection(s.length());
            }
        }
        if (s.toString().trim().equals(".")) {
            s = "" + s;
            editText.setText(s);
            editText.setSelection(2);
        }

        // A leading zero may be followed only by a dot: "05" is cut back to "0", while "0.5" is
        // kept.
        if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                editText.setText(s.subSequence(0, 1));
                editText.setSelection(1);
            }
        }
    }

    public static class DefaultViewHolder extends RecyclerView.ViewHolder {
        /**
         * Lies outside the AttributeViewType ordinals 0 to 2, so the fallback type cannot collide
         * with them.
         */
        public static final int VIEW_TYPE_DEFAULT = 100;

        public DefaultViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Row for option types 1 and 2: shows the attribute name, a marker for attributes that are not
     * required, and the chosen values joined with commas. A tap hands the row's attribute and its
     * live value entry to the listener.
     */
    public class ChooseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView nameView;
        private TextView optionView;
        private TextView valueView;
        private View lineView;
        private View marginView;

        public ChooseViewHolder(ViewGroup itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            optionView = itemView.findViewById(R.id.tv_option);
            valueView = itemView.findViewById(R.id.tv_value);
            lineView = itemView.findViewById(R.id.view_line);
            marginView = itemView.findViewById(R.id.view_margin);
            itemView.setOnClickListener(this);
        }

        public void bind(int index, CategoryAttributeBean attribute, AttributeValueBean value) {
            nameView.setText(attribute.getAttributeName());
            optionView.setVisibility(attribute.isRequired() ? View.GONE : View.VISIBLE);
            valueView.setText(joinValues(value.getValues()));
            valueView.setTextColor(valueColor(value.getValues()));
            // The divider above shows unless this is the first row or the row above is an input
            // row (option type 3); the spacer below shows for the last row or when the row below
            // is an input row. For example with types [1, 3, 2], rows 0 and 2 both get no divider
            // and a spacer.
            if (index > 0) {
                CategoryAttributeBean preAttribute = attributes.get(index - 1);
                if (preAttribute.getOptionType() != 3) {
                    lineView.setVisibility(View.VISIBLE);
                } else {
                    lineView.setVisibility(View.GONE);
                }
            } else {
                lineView.setVisibility(View.GONE);
            }
            if (index < attributes.size() - 1) {
                CategoryAttributeBean nextAttribute = attributes.get(index + 1);
                if (nextAttribute.getOptionType() != 3) {
                    marginView.setVisibility(View.GONE);
                } else {
                    marginView.setVisibility(View.VISIBLE);
                }
            } else {
                marginView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Payload path: redraws only the value text and color and leaves the name, marker, divider
         * and spacer as they are; index and attribute are unused.
         */
        public void refreshValue(int index, CategoryAttributeBean attribute, AttributeValueBean value) {
            valueView.setText(joinValues(value.getValues()));
            valueView.setTextColor(valueColor(value.getValues()));
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Uses the current layout position, so the listener gets the entries at the row's
                // present place in the shared lists.
                int curPosition = getLayoutPosition();
                listener.onAttributeClick(curPosition, attributes.get(curPosition), values.get(curPosition));
            }
        }

        /**
         * Joins with ", ": ["Red", "Blue"] gives "Red, Blue"; null or an empty list gives an empty
         * string.
         */
        private String joinValues(List<String> values) {
            if (values == null || values.size() == 0) {
                return "";
            } else {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < values.size(); i++) {
                    String value = values.get(i);
                    sb.append(value);
                    if (i < values.size() - 1) {
                        sb.append(", ");
                    }
                }
                return sb.toString();
            }
        }

        /**
         * Grey for an empty selection and black once something is chosen, matching the empty text
         * from joinValues.
         */
        private int valueColor(List<String> values) {
            if (values == null || values.size() == 0) {
                return Color.parseColor("#999999");
            } else {
                return Color.parseColor("#000000");
            }
        }

    }

    /**
     * Row for option type 3 with one value: on every text change the field writes its trimmed text
     * into slot 0 of the bound value, so the adapter's values list follows what is typed.
     */
    public class SingleInputViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView optionView;
        private EditText inputView;
        private TextView unitView;

        /**
         * Entry from the adapter's values list for the row currently bound; the watcher writes
         * into it, so it has to be set before any text change fires.
         */
        private AttributeValueBean attributeValue;
        private boolean isNumber;

        public SingleInputViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            optionView = itemView.findViewById(R.id.tv_option);
            inputView = itemView.findViewById(R.id.et_value);
            unitView = itemView.findViewById(R.id.tv_unit);
            nameView = itemView.findViewById(R.id.tv_name);
            optionView = itemView.findViewById(R.id.tv_option);
            inputView = itemView.findViewById(R.id.et_value);
            unitView = itemView.findViewById(R.id.tv_unit);
            // The watcher stays attached across rebinds and reads attributeValue and isNumber at
            // call time, so it follows whichever row is bound.
            inputView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // For numeric attributes the text is corrected first, then re-read from the
                    // field, so the stored value is the corrected, trimmed text.
                    if (isNumber) {
                        limitDecimalInput(inputView, s);
                    }
                    String value = inputView.getText().toString().trim();
                    attributeValue.getValues().set(0, value);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        public void bind(int position, CategoryAttributeBean attribute, AttributeValueBean value) {
            attributeValue = value;
            List<String> values = value.getValues();
            // Gives the value a one-slot list when it has none, because the watcher sets index 0;
            // Arrays.asList makes a fixed-size list, which allows set but not add.
            if (values == null || values.isEmpty()) {
                value.setValues(Arrays.asList(new String[1]));
            }
            // isNumber is assigned before setText below, because setText fires the watcher, which
            // reads it and writes into attributeValue.
            isNumber = attribute.isNumber();
            nameView.setText(attribute.getAttributeName());
            optionView.setVisibility(attribute.isRequired() ? View.GONE : View.VISIBLE);
            inputView.setText(firstValue(value.getValues()));
            inputView.setHint(String.format("", attribute.getAttributeName()));
            // Numeric attributes get a keyboard for signed decimals; others get plain text.
            inputView.setInputType(isNumber ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED : InputType.TYPE_CLASS_TEXT);
            unitView.setText(attribute.getUnit());
        }

        private String firstValue(List<String> values) {
            if (values == null || values.size() == 0) {
                return "";
            } else {
                return values.get(0);
            }
        }
    }

    /**
     * Row for option type 3 with more than one value: two fields write their trimmed text into
     * slots 0 and 1 of the bound value, the minimum and the maximum of a range.
     */
    public class RangeViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView optionView;
        private EditText minInput;
        private EditText maxInput;
        private TextView unitView;

        private AttributeValueBean attributeValue;
        private boolean isNumber;

        public RangeViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            optionView = itemView.findViewById(R.id.tv_option);
            minInput = itemView.findViewById(R.id.et_min_value);
            maxInput = itemView.findViewById(R.id.et_max_value);
            unitView = itemView.findViewById(R.id.tv_unit);
            minInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (isNumber) {
                        limitDecimalInput(minInput, s);
                    }
                    String value = minInput.getText().toString().trim();
                    attributeValue.getValues().set(0, value);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            maxInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (isNumber) {
                        limitDecimalInput(maxInput, s);
                    }
                    String value = maxInput.getText().toString().trim();
                    // Writes only when the value has a second slot, which bind sets up before any
                    // text is set.
                    if (attributeValue.getValues().size() >= 2) {
                        attributeValue.getValues().set(1, value);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        public void bind(int position, CategoryAttributeBean attribute, AttributeValueBean value) {
            attributeValue = value;
            List<String> values = value.getValues();
            // Normalises to two slots when fewer exist, keeping an existing first entry: ["5"]
            // becomes ["5", null] and null becomes [null, null]; lists of two or more are left as
            // they are.
            if (values == null || values.size() < 2) {
                String first = values == null || values.isEmpty() ? null : values.get(0);
                value.setValues(Arrays.asList(first, null));
            }
            isNumber = attribute.isNumber();
            nameView.setText(attribute.getAttributeName());
            optionView.setVisibility(attribute.isRequired() ? View.GONE : View.VISIBLE);
            // setText on both fields fires their watchers, which is why attributeValue, the two
            // slots and isNumber were set first.
            minInput.setText(firstValue(value.getValues()));
            maxInput.setText(secondValue(value.getValues()));
            minInput.setHint(String.format("", attribute.getAttributeName()));
            maxInput.setHint(String.format("", attribute.getAttributeName()));
            minInput.setInputType(isNumber ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED : InputType.TYPE_CLASS_TEXT);
            maxInput.setInputType(isNumber ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED : InputType.TYPE_CLASS_TEXT);
            unitView.setText(attribute.getUnit());
        }

        /**
         * Returns "" unless the list has both slots; after bind has normalised the value it
         * returns slot 0.
         */
        private String firstValue(List<String> values) {
            if (values == null || values.size() < 2) {
                return "";
            } else {
                return values.get(0);
            }
        }

        private String secondValue(List<String> values) {
            if (values == null || values.size() < 2) {
                return "";
            } else {
                return values.get(1);
            }
        }
    }

    /**
     * The ordinals 0, 1 and 2 serve as view type ids in getItemViewType and onCreateViewHolder.
     */
    private enum AttributeViewType {
        TYPE_CHOOSE,
        TYPE_INPUT_SINGLE,
        TYPE_INPUT_DOUBLE,
    }

}
