/*
 * Lists the choices for one goods attribute in a RecyclerView. The rows are the attribute's fixed
 * options, then any extra values the user typed, then, for type 2 attributes with no typed value
 * yet, an input row that opens a text dialog. setAttribute loads the options and current values
 * and builds the rows. A tap on a row either replaces the single selection or toggles a checkbox,
 * depending on whether more than one value may be picked. A long press on a typed value offers
 * edit or delete, and getSelectedValues returns the selection in row order.
 */
package cc.zenbefen.dongjia.publish.view.adapter;

import android.content.Context;
import android.content.DialogInterface;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.publish.model.data.Attribute;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.ui.fragment.InputValueDialogFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class AttributeChooseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Marks the input row: getItemViewType turns any row whose text equals this into the input
     * view type.
     */
    private static final String CUSTOM_INPUT_LABEL = "手动输入";

    /**
     * The ordinals of these constants are the view type numbers passed from getItemViewType to
     * onCreateViewHolder.
     */
    private enum ViewType {
        TYPE_NORMAL,
        TYPE_INPUT
    }

    /**
     * Taken from the parent in onCreateViewHolder; the dialogs and the menu read it, so they rely
     * on at least one holder having been created.
     */
    private Context context;

    /**
     * Fixed options of the attribute, copied in setAttribute.
     */
    private List<String> enumOptions = new ArrayList<>();
    /**
     * Values currently chosen, both fixed and typed; checkboxes are derived from it by value, not
     * by position.
     */
    private List<String> selectedValues = new ArrayList<>();

    /**
     * Only the value 2 is tested, in rebuildItems and removeCustomValue, to decide whether the
     * input row is shown.
     */
    private int type; //规格类型, 2: 可以手动输入
    /**
     * Read only in setAttribute, where it decides between single and multiple choice.
     */
    private int maxCount; // 规格最多可选择的个数
    private String attributeName;

    /**
     * Rows in display order: fixed options, then typed values, then the input label when present;
     * every position-based lookup indexes into this list.
     */
    private List<String> items = new ArrayList<>();
    /**
     * Selected values not found among the options, kept in step with the typed rows by
     * rebuildItems, addCustomValue and removeCustomValue.
     */
    private List<String> customValues = new ArrayList<>();

    /**
     * Row last picked in single choice mode, used to ignore a repeated tap on it; -1 means none,
     * which setAttribute restores even when values are preselected.
     */
    private int selectedPosition = -1;

    /**
     * True when maxCount is 1 or less; set in setAttribute.
     */
    private boolean singleChoice = false;

    public AttributeChooseAdapter(String name) {
        attributeName = name;
    }

    /**
     * Inflates the input or normal row layout for the view type from getItemViewType; any other
     * value throws.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();

        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == ViewType.TYPE_NORMAL.ordinal()) {
            ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_goods_attribute_choose_normal, parent, false);
            viewHolder = new NormalViewHolder(layout);
        } else if (viewType == ViewType.TYPE_INPUT.ordinal()) {
            ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_goods_attribute_choose_input, parent, false);
            viewHolder = new InputViewHolder(layout);
        } else {
            throw new RuntimeException("unsupported type");
        }

        return viewHolder;
    }

    /**
     * Both holder kinds receive the row text; the input holder does nothing with it.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String item = items.get(position);

        if (holder instanceof NormalViewHolder) {
            ((NormalViewHolder) holder).bindItem(position, item);
        } else if (holder instanceof InputViewHolder) {
            ((InputViewHolder) holder).bindItem(position, item);
        }
    }

    @Override
    public int getItemViewType(int position) {
        String item = items.get(position);

        if (CUSTOM_INPUT_LABEL.equals(item)) {
            return ViewType.TYPE_INPUT.ordinal();
        } else {
            return ViewType.TYPE_NORMAL.ordinal();
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Splits the selected values into typed ones and assembles the rows. Example: options [A, B]
     * and selected [B, X] give customValues [X] and rows [A, B, X], with no input row even for
     * type 2; selected [B] with type 2 gives [A, B, input label]. A null selected value never
     * matches an option, so it is kept as a typed value.
     */
    private void rebuildItems() {
        customValues.clear();
        for (String s : selectedValues) {
            boolean fromEnum = false;
            for (String option : enumOptions) {
                if (s != null && s.equals(option)) {
                    fromEnum = true;
                    break;
                }
            }
            if (!fromEnum) {
                customValues.add(s);
            }
        }

        items.clear();
        items.addAll(enumOptions);
        items.addAll(customValues);
        if (type == 2 && customValues.isEmpty()) {
            items.add(CUSTOM_INPUT_LABEL);
        }
    }

    /**
     * Compares by value, so a row is checked whenever its text is in selectedValues, whatever its
     * position.
     */
    private boolean isSelectedAt(int position) {
        return selectedValues.contains(items.get(position));
    }

    private boolean isCustomValueAt(int position) {
        return customValues.contains(items.get(position));
    }

    /**
     * The input label, when it is the last row, is replaced by the new value; otherwise the value
     * is appended.
     */
    private void addCustomValue(String value) {
        // The value always goes after every other row, so an edited value moves to the end of the
        // list.
        customValues.add(value);

        // 用新值替换末尾的手动输入项
        if (!items.isEmpty() && CUSTOM_INPUT_LABEL.equals(items.get(items.size() - 1))) {
            items.remove(items.size() - 1);
        }
        items.add(value);

        // The new value is also selected: in single choice mode it replaces the selection and its
        // row becomes selectedPosition; otherwise it joins the existing selection.
        if (singleChoice) {
            selectedValues.clear();
            selectedValues.add(value);
            selectedPosition = items.size() - 1;
        } else {
            selectedValues.add(value);
        }

        notifyDataSetChanged();
    }

    /**
     * Drops a typed value from customValues, the rows and the selection. When the last typed value
     * of a type 2 attribute is removed, the input row is appended again, just as rebuildItems
     * would build it. Example in an edit: removing X from [A, B, X] gives [A, B, input label], and
     * the following addCustomValue replaces that label with the new text.
     */
    private void removeCustomValue(String value) {
        customValues.remove(value);
        if (!items.isEmpty()) {
            items.remove(value);
            if (type == 2 && customValues.isEmpty()) {
                items.add(CUSTOM_INPUT_LABEL);
            }
        }

        selectedValues.remove(value);

        notifyDataSetChanged();
    }

    /**
     * A null attribute is ignored and the current rows stay. Otherwise options, selection and
     * choice mode are replaced and every row is rebuilt; the lists are copied with addAll, so
     * later changes to the attribute's lists do not reach the adapter.
     */
    public void setAttribute(Attribute attribute) {
        if (attribute != null) {
            this.type = attribute.getType();
            this.maxCount = attribute.getMany();
            // maxCount of 0 or 1 gives single choice; only larger values allow several picks.
            this.singleChoice = maxCount > 1 ? false : true;
            this.selectedPosition = -1;

            enumOptions.clear();
            enumOptions.addAll(attribute.getEnums());

            selectedValues.clear();
            selectedValues.addAll(attribute.getValues());

            rebuildItems();
            notifyDataSetChanged();
        }
    }

    public List<String> getSelectedValues() {
        return collectSelectedValues();
    }

    /**
     * Walks the rows and emits each selected value in row order, so options come before typed
     * values. Selected values with no matching row are left out, and a value listed twice in
     * selectedValues appears twice.
     */
    private List<String> collectSelectedValues() {
        List<String> selects = new ArrayList<>();
        for (String item : items) {
            for (String value : selectedValues) {
                if (item.equals(value)) {
                    selects.add(value);
                }
            }
        }
        return selects;
    }

    /**
     * Opens an empty dialog for a new value; the input row uses this.
     */
    private void showInputDialog() {
        showInputDialog(null);
    }

    /**
     * The dialog is shown only when the context is a BaseActivity, whose fragment manager it
     * needs; otherwise nothing happens. A non-null value pre-fills the dialog and marks it as an
     * edit of that typed value.
     */
    private void showInputDialog(String value) {
        if (context instanceof BaseActivity) {
            final InputValueDialogFragment dialogFragment = new InputValueDialogFragment();
            dialogFragment.setLayoutRes(R.layout.fragment_dialog_input_value);
            dialogFragment.setValue(value);
            dialogFragment.setHint(context.getString(R.string.text_input_attr_item_hint, attributeName));

            FragmentManager fragmentManager = ((BaseActivity)context).getSupportFragmentManager();
            if (!(dialogFragment instanceof DialogFragment)) {
                dialogFragment.show(fragmentManager, "inputAttributeDialog");
            } else {
                VdsAgent.showDialogFragment((DialogFragment) dialogFragment, fragmentManager, "inputAttributeDialog");
            }

            // Captured for the callback so that an edit can remove the value it replaces.
            final String oldValue = value;
            dialogFragment.setCallback(new InputValueDialogFragment.InputValueCallback() {
                @Override
                public void onInput(String value) {
                    // Invalid input shows a toast and leaves the dialog open; the dialog is
                    // dismissed only after a value is stored.
                    if (StringUtils.isEmpty(value)) {
                        ToastUtils.show(context, R.string.text_input_cannot_empty);
                    } else {
                        value = value.trim();

                        // Length is checked after trimming and 2 to 10 characters pass, so "  ab "
                        // is stored as "ab" while a lone character is rejected.
                        if (value.length() < 2) {
                            ToastUtils.show(context,R.string.text_input_at_least_2);
                        } else if (value.length() > 10) {
                            ToastUtils.show(context, R.string.text_input_limit_10);
                        } else {
                            // On an edit the old value is removed first, then the new one is
                            // appended by addCustomValue, which also selects it.
                            if (oldValue != null) {
                                removeCustomValue(oldValue);
                            }
                            addCustomValue(value);
                            dialogFragment.dismiss();
                        }
                    }
                }
            });
        }
    }

    /**
     * Long-press menu for a typed value: entry 0 edits it in the input dialog, entry 1 deletes it
     * at once.
     */
    private void showItemMenu(final String value) {
        CharSequence[] itemMenus = new CharSequence[] {
                context.getString(R.string.menu_edit),
                context.getString(R.string.menu_delete)
        };

        new AlertDialog.Builder(context)
                .setItems(itemMenus, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        switch (which) {
                            case 0:
                                showInputDialog(value);
                                break;
                            case 1:
                                removeCustomValue(value);
                                break;
                            default:
                                break;
                        }
                    }
                }).show();
    }

    /**
     * Row for a fixed option or a typed value: a tap selects it, and a long press opens the edit
     * menu, but only on typed values.
     */
    public class NormalViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {

        @Bind(R.id.tv_name)
        TextView tvName;

        @Bind(R.id.cb_check)
        CheckBox cbCheck;

        public NormalViewHolder(ViewGroup v) {
            super(v);
            ButterKnife.bind(this, v);
            v.setOnClickListener(this);
            v.setOnLongClickListener(this);
        }

        /**
         * The checkbox state is recomputed from selectedValues on every bind, so recycled holders
         * show the right value.
         */
        public void bindItem(int position, String item) {
            tvName.setText(item);
            cbCheck.setChecked(isSelectedAt(position));
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // The layout position indexes into items as currently drawn.
            if (singleChoice) {
                selectSingleItem(getLayoutPosition());
            } else {
                toggleItem(getLayoutPosition(), cbCheck);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning false leaves long presses on fixed options unhandled.
            if (isCustomValueAt(getLayoutPosition())) {
                showItemMenu(items.get(getLayoutPosition()));
                return true;
            }
            return false;
        }

        /**
         * Replaces the whole selection with this row and refreshes every row, so the old row's
         * checkbox clears. A repeat tap on selectedPosition does nothing; after setAttribute the
         * position is -1, so the first tap always applies.
         */
        private void selectSingleItem(int position) {
            if (selectedPosition != position) {
                selectedValues.clear();
                selectedValues.add(items.get(position));
                notifyDataSetChanged();

                selectedPosition = position;
            }
        }

        /**
         * Flips the tapped checkbox and adds or removes the value in selectedValues without
         * notifying the adapter, so only this row changes.
         */
        private void toggleItem(int position, CheckBox cbCheck) {
            boolean check = !cbCheck.isChecked();
            String item = items.get(position);

            if (check) {
                selectedValues.add(item);
            } else {
                selectedValues.remove(item);
            }

            cbCheck.setChecked(check);
        }
    }

    /**
     * Row showing the input label; a tap opens the empty input dialog, and a valid value then
     * takes this row's place.
     */
    public class InputViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.tv_input)
        TextView tvInput;

        public InputViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            v.setOnClickListener(this);
        }

        public void bindItem(int position, String item) {

        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            showInputDialog();
        }
    }
}
