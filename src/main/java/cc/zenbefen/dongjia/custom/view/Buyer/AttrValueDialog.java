/*
 * Builds the whole dialog in the constructor from one attribute and the caller's values map, and
 * changes that map in place, so the caller sees the new value once the dialog closes. The current
 * value for the attribute id seeds the text field or the ticked boxes. The text and multi-choice
 * forms add a confirm row through addConfirm, whose Runnable writes the map and then dismisses.
 * The single-choice form has no confirm row; tapping an option writes it and closes the dialog.
 */
package cc.zenbefen.dongjia.custom.view.Buyer;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.zenbefen.dongjia.custom.datamodel.CustomAttrbutes;
import cc.zenbefen.dongjia.custom.util.TextFilter;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;
import cc.zenbefen.dongjia.lib.util.DensityUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 选择或填写一项定制属性的值，确定后写进 values（按属性 id）。
 * A single-choice attribute takes the tapped option at once; a multi-choice one joins the ticked
 * options with "、"; an attribute without options gets a text field.
 */
class AttrValueDialog extends Dialog {

    /**
     * Used both to split the stored value and to join the ticked options, so a stored multi-choice
     * value reads back into the same ticks.
     */
    private static final String SEPARATOR = "、";

    AttrValueDialog(Context context, CustomAttrbutes attr, HashMap<Long, String> values) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = DensityUtils.dp2px(16);
        root.setPadding(padding, padding, padding, padding);
        TextView titleView = new TextView(context);
        titleView.setText(attr.getName());
        root.addView(titleView);
        // A missing key becomes "", so the text field starts empty and no box is ticked.
        String current = values.containsKey(attr.getId()) ? values.get(attr.getId()) : "";
        List<String> options = attr.getOptions();
        // A null or empty options list gives the text form, whatever the attribute type.
        if (CollectionUtils.isEmpty(options)) {
            EditText input = new EditText(context);
            input.setText(current);
            root.addView(input);
            // Emoji and other surrogate characters are dropped and the ends trimmed before
            // storing, so "  红木 " is stored as "红木".
            addConfirm(root, () -> values.put(attr.getId(), TextFilter.filter(input.getText().toString())));
        } else if (attr.getType() == BuyerCustomFormActivity.CustomAttrAdapter.TYPE_SINGLE) {
            for (String option : options) {
                TextView optionView = new TextView(context);
                optionView.setText(option);
                optionView.setPadding(0, padding / 2, 0, padding / 2);
                // Each listener captures its own option string, so the tapped row's text is what
                // gets stored.
                optionView.setOnClickListener(v -> {
                    values.put(attr.getId(), option);
                    dismiss();
                });
                root.addView(optionView);
            }
        } else {
            // A stored "红、蓝" splits to ["红", "蓝"], which ticks those two boxes; "" splits to [""],
            // which ticks none.
            List<String> chosen = Arrays.asList(current.split(SEPARATOR));
            List<CheckBox> boxes = new ArrayList<>();
            for (String option : options) {
                CheckBox box = new CheckBox(context);
                box.setText(option);
                box.setChecked(chosen.contains(option));
                boxes.add(box);
                root.addView(box);
            }
            // Ticked options are joined in their display order, not the order they were ticked; if
            // nothing is ticked, "" is stored, which replaces any earlier value.
            addConfirm(root, () -> {
                List<String> picked = new ArrayList<>();
                for (CheckBox box : boxes) {
                    if (box.isChecked()) {
                        picked.add(box.getText().toString());
                    }
                }
                values.put(attr.getId(), String.join(SEPARATOR, picked));
            });
        }
        setContentView(root);
    }

    /**
     * Runs apply before dismiss, so the map is already updated when the dialog closes.
     */
    private void addConfirm(LinearLayout root, Runnable apply) {
        TextView confirmView = new TextView(getContext());
        confirmView.setText("确定");
        confirmView.setPadding(0, DensityUtils.dp2px(12), 0, 0);
        confirmView.setOnClickListener(v -> {
            apply.run();
            dismiss();
        });
        root.addView(confirmView);
    }
}
