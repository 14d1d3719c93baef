/*
 * Lists the options of one goods attribute as checkable rows and tracks which are selected,
 * allowing one or many choices depending on the attribute. setOptions loads the enumerated options
 * and the current selection; selected values that are not enumerated become custom options
 * appended after the enum rows. Attributes of option type 2 get an extra input row while no custom
 * option exists. Tapping the input row opens a dialog whose validated text becomes a new custom
 * option, long-pressing a custom row offers edit or delete, and getSelectedOptions reads the
 * result back in display order.
 */
package cc.zenbefen.dongjia.goods.view.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.datamodel.CategoryAttributeBean;
import cc.zenbefen.dongjia.goods.view.dialog.InputValueDialog;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class OptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Marker item placed in displayedItems to stand for the input row; getItemViewType compares
     * each item with it.
     */
    private static final String INPUT_PLACEHOLDER = "";

    /**
     * Taken from the parent in onCreateViewHolder and used for dialogs and toasts, so those need
     * at least one row to have been created.
     */
    private Context context;

    private List<String> enumOptions = new ArrayList<>();
    private List<String> selectedOptions = new ArrayList<>();
    /**
     * What the list shows, in order: enum options, then custom options, then the input marker when
     * present; row positions index into this list.
     */
    private List<String> displayedItems = new ArrayList<>();
    /**
     * Selected values absent from the enum list, plus options the user typed in.
     */
    private List<String> customOptions = new ArrayList<>();

    /**
     * Position last chosen in single-select mode, -1 before any choice; selectSingle ignores a tap
     * on this position.
     */
    private int lastSelectedIndex = -1;
    private boolean singleSelect = false;
    private String title;
    private int optionType;
    private int selectionMode;


    public OptionAdapter(String title) {
        this.title = title;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        if (viewType == OptionViewType.TYPE_NORMAL.ordinal()) {
            ViewGroup root = (ViewGroup) LayoutInflater.from(context)
                    .inflate(R.layout.goods_item_goods_attribute_choose_normal, parent, false);
            return new OptionViewHolder(root);
        } else if (viewType == OptionViewType.TYPE_INPUT.ordinal()) {
            ViewGroup root = (ViewGroup) LayoutInflater.from(context)
                    .inflate(R.layout.goods_item_goods_attribute_choose_input, parent, false);
            return new InputViewHolder(root);
        } else {
            throw new RuntimeException("unsupported type");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String item = displayedItems.get(position);
        if (holder instanceof OptionViewHolder) {
            OptionViewHolder optionViewHolder = (OptionViewHolder) holder;
            optionViewHolder.bind(position, item);
        } else if (holder instanceof InputViewHolder) {
            InputViewHolder inputViewHolder = ((InputViewHolder) holder);
            inputViewHolder.bind(position, item);
        }
    }

    @Override
    public int getItemViewType(int position) {
        String item = displayedItems.get(position);
        if (INPUT_PLACEHOLDER.equals(item)) {
            return OptionViewType.TYPE_INPUT.ordinal();
        } else {
            return OptionViewType.TYPE_NORMAL.ordinal();
        }
    }

    @Override
    public int getItemCount() {
        return displayedItems == null ? 0 : displayedItems.size();
    }

    /**
     * Example: enum [A, B] and selection [B, X] give custom [X] and rows [A, B, X]; enum [A, B]
     * with no selection under option type 2 gives rows [A, B, marker].
     */
    private void rebuildItems() {
        // 添加自定义数据
        for (String option : selectedOptions) {
            boolean isEnum = false;
            for (String enumOption : enumOptions) {
                if (option != null && option.equals(enumOption)) {
                    isEnum = true;
                    break;
                }
            }
            if (!isEnum) {
                customOptions.add(option);
            }
        }

        displayedItems.clear();

        // 通过枚举构建显示列表
        displayedItems.addAll(enumOptions);

        // 添加自定义选项
        displayedItems.addAll(customOptions);

        // 如果是输入框选项，并且没有添加任何自定义选项，则添加占位元素，用于显示输入框。
        if (optionType == 2) {
            if (customOptions.isEmpty()) {
                displayedItems.add(INPUT_PLACEHOLDER);
            }
        }
    }

    /**
     * Compares by text, so two rows with equal text share a checked state.
     */
    private boolean isSelected(int index) {
        return selectedOptions.contains(displayedItems.get(index));
    }

    private boolean isCustom(int index) {
        return customOptions.contains(displayedItems.get(index));
    }

    /**
     * A null attribute leaves all state unchanged. getMany of 0 or 1 means single select and
     * anything above means multi select, e.g. many 3 lets several rows be checked.
     */
    public void setOptions(CategoryAttributeBean attribute, List<String> values) {
        if (attribute == null) {
            return;
        }
        optionType = attribute.getOptionType();
        selectionMode = attribute.getMany();
        singleSelect = selectionMode <= 1;


        enumOptions.clear();
        if (EmptyUtils.isNotEmpty(attribute.getEnumList())) {
            enumOptions.addAll(attribute.getEnumList());
        }

        selectedOptions.clear();
        if (EmptyUtils.isNotEmpty(values)) {
            selectedOptions.addAll(values);
        }

        rebuildItems();
        notifyDataSetChanged();
    }

    public List<String> getSelectedOptions() {
        return collectSelectedOptions();
    }

    /**
     * Walks the displayed rows and picks matching selections, so the result follows display order
     * and leaves out selections not shown: rows [A, B, X] with selection [X, A] give [A, X].
     */
    private List<String> collectSelectedOptions() {
        List<String> options = new ArrayList<>();
        for (String item : displayedItems) {
            for (String selectedOption : selectedOptions) {
                if (item.equals(selectedOption)) {
                    options.add(selectedOption);
                }
            }
        }
        return options;
    }

    private void showInputDialog() {
        showInputDialog(null);
    }

    /**
     * Opens only when the context is an AppCompatActivity. prevValue is null when adding and holds
     * the current text when editing, and it is passed on to the submit handler.
     */
    private void showInputDialog(String prevValue) {
        if (!(context instanceof AppCompatActivity)) {
            return;
        }
        InputValueDialog inputValueDialog = new InputValueDialog(context);
        inputValueDialog.setText(prevValue);
        inputValueDialog.setHint(String.format("请输入添加的%1s，最多10字", title));
        inputValueDialog.show();
        inputValueDialog.setSubmitListener(content -> submitCustomOption(inputValueDialog, prevValue, content));
    }

    /**
     * On invalid input a toast explains why and the dialog stays open; only a valid submission
     * dismisses it. Length is checked after trimming, so "  a " counts as 1 character and is
     * refused.
     */
    private void submitCustomOption(InputValueDialog dialog, String prevValue, String content) {
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(context, "输入内容不能为空");
            return;
        }

        String text = content.trim();
        if (text.length() < 2) {
            ToastUtils.showToast(context, "请至少输入2个字");
            return;
        }
        if (text.length() > 100) {
            ToastUtils.showToast(context, "最多只能输入100个字");
            return;
        }

        // 编辑时先删除原值，再添加新值
        if (prevValue != null) {
            removeCustomOption(prevValue);
        }
        addCustomOption(text);

        dialog.dismiss();
    }

    /**
     * Replaces the last row with the new option, relying on that row being the input marker, as it
     * is when called from the input row or right after removeCustomOption. In single-select mode
     * the new option becomes the only selection and lastSelectedIndex points at its row; otherwise
     * it is added to the selection.
     */
    private void addCustomOption(String option) {
        customOptions.add(option);
        if (!displayedItems.isEmpty()) {
            // 移除输入框项
            displayedItems.remove(displayedItems.size() - 1);

            // 添加数据
            displayedItems.add(option);
        }

        if (singleSelect) {
            selectedOptions.clear();
            selectedOptions.add(option);
            lastSelectedIndex = displayedItems.size() - 1;
        } else {
            selectedOptions.add(option);
        }
        // 更新显示
        notifyDataSetChanged();
    }

    /**
     * Drops the row with this text and appends the marker, then removes the text from the
     * selection and the custom options before redrawing.
     */
    private void removeCustomOption(String option) {
        if (!displayedItems.isEmpty()) {
            // 删除数据
            displayedItems.remove(option);

            // 添加输入框项
            displayedItems.add(INPUT_PLACEHOLDER);
        }

        // 删除选中项
        selectedOptions.remove(option);

        customOptions.remove(option);
        notifyDataSetChanged();
    }

    /**
     * Menu item 0 edits the custom option through the input dialog; item 1 deletes it.
     */
    private void onOptionMenuClick(String text, DialogInterface dialog, int which) {
        if (which == 0) { // 编辑
            showInputDialog(text);
        } else if (which == 1) { //删除
            removeCustomOption(text);
        }
    }

    private void showOptionMenu(String text) {
        String[] items = new String[]{"编辑", "删除"};
        new AlertDialog.Builder(context)
                .setItems(items, (dialog, which) -> onOptionMenuClick(text, dialog, which))
                .show();
    }

    public class InputViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView inputView;

        public InputViewHolder(View itemView) {
            super(itemView);
            inputView = itemView.findViewById(R.id.tv_input);
            itemView.setOnClickListener(this);
        }

        /**
         * The input row shows no item data.
         */
        public void bind(int position, String item) {

        }

        @Override
        public void onClick(View v) {
            showInputDialog();
        }
    }

    public class OptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private TextView nameView;
        private CheckBox checkBox;

        public OptionViewHolder(ViewGroup itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            checkBox = itemView.findViewById(R.id.cb_check);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        /**
         * The checkbox reflects whether this row's text is in the selection.
         */
        public void bind(int position, String item) {
            nameView.setText(item);
            checkBox.setChecked(isSelected(position));
        }

        @Override
        public void onClick(View v) {
            // Single mode replaces the selection; multi mode toggles this row only.
            if (singleSelect) {
                selectSingle(getLayoutPosition());
            } else {
                toggleOption(getLayoutPosition(), checkBox);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Only custom options get the edit/delete menu; returning false leaves the long press
            // unconsumed.
            if (isCustom(getLayoutPosition())) {
                showOptionMenu(displayedItems.get(getLayoutPosition()));
            }
            return false;
        }

        /**
         * 单选
         */
        private void selectSingle(int position) {
            // Replaces the selection with this row's text and redraws every row so the previous
            // check is cleared.
            if (lastSelectedIndex == position) {
                return;
            }
            selectedOptions.clear();
            selectedOptions.add(displayedItems.get(position));
            notifyDataSetChanged();

            lastSelectedIndex = position;

        }

        /**
         * 多选
         */
        private void toggleOption(int position, CheckBox checkBox) {
            // Flips the checkbox directly and updates the selection without notifying the adapter,
            // as only this row's state changes.
            boolean checked = !checkBox.isChecked();
            String item = displayedItems.get(position);
            if (checked) {
                selectedOptions.add(item);
            } else {
                selectedOptions.remove(item);
            }
            checkBox.setChecked(checked);

        }
    }

    /**
     * Ordinals serve as view type ids: 0 for option rows and 1 for the input row;
     * onCreateViewHolder throws for any other type.
     */
    private enum OptionViewType {
        TYPE_NORMAL,
        TYPE_INPUT
    }
}
