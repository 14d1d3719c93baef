/*
 * Builds and shows a dialog anchored to the bottom of the screen, with tappable text rows above a
 * cancel row. Callers construct it and call build() to inflate the layout and create the Dialog.
 * They then chain setTitle, setCancelable or addItem calls, and finally call show(), which
 * rebuilds the row views from the stored SheetItem list on every call. A row tap passes the row's
 * 1-based position to that row's listener and then dismisses. The cancel row dismisses and then
 * notifies the optional cancel listener.
 */
package cc.zenbefen.dongjia.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

public class ActionSheetDialog {
    private Context context;
    private Dialog dialog;
    private TextView cancelView;
    private TextView titleView;
    private LinearLayout contentLayout;
    /**
     * Filled lazily by the addItem overloads and null until the first item is added, which
     * addItemViews treats the same as an empty list.
     */
    private List<SheetItem> sheetItems;
    private ScrollView scrollView;
    private boolean titleShown = false;

    /**
     * The window manager's default display, read both for the sheet's minimum width and for the
     * half-height cap on long lists.
     */
    private Display display;
    private OnCancelListener cancelListener;

    public void setCancelListener(OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public ActionSheetDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Older screens: a sheet of the given rows; a tap hands the row's 0-based position to the
     * listener (with no parent view).
     */
    public static ActionSheetDialog create(Context context, String[] items,
                                           final android.widget.AdapterView.OnItemClickListener listener) {
        ActionSheetDialog sheet = new ActionSheetDialog(context).build();
        for (String item : items) {
            // Rows are numbered from 1 in addItemViews, so subtracting 1 gives the array index:
            // tapping the first row reports 0 as both position and id.
            sheet.addItem(item, which -> listener.onItemClick(null, null, which - 1, which - 1));
        }
        return sheet;
    }

    /**
     * Must run before setTitle, setCancelable, setCanceledOnTouchOutside or show, since those use
     * the views and the Dialog assigned here.
     */
    public ActionSheetDialog build() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_actionsheet, null);
        // Stretches the sheet to the full display width, for example 1080 px on a screen 1080 px
        // wide.
        view.setMinimumWidth(display.getWidth());

        scrollView = view.findViewById(R.id.sLayout_content);
        contentLayout = view.findViewById(R.id.lLayout_content);
        titleView = view.findViewById(R.id.txt_title);
        cancelView = view.findViewById(R.id.txt_cancel);
        cancelView.setOnClickListener(v -> onCancelClick(v));

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        // Anchors the window to the bottom-left corner, and the zero x and y offsets below keep it
        // flush against the screen's bottom edge.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        return this;
    }

    private void onCancelClick(View view) {
        VdsAgent.lambdaOnClick(view);
        // Dismisses first, so the cancel listener runs after the sheet has been told to close.
        dialog.dismiss();
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    public ActionSheetDialog setTitle(String title) {
        titleShown = true;
        titleView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(titleView, View.VISIBLE);
        // The title is parsed as HTML, so markup in the string is rendered rather than shown as
        // text.
        titleView.setText(Html.fromHtml(title));
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Items are only recorded here, and their views are created by show(), so an item added after
     * show appears on the next show.
     */
    public ActionSheetDialog addItem(String strItem,
                                     SheetItemColor color, OnItemClickListener listener) {
        if (sheetItems == null) {
            sheetItems = new ArrayList<SheetItem>();
        }
        sheetItems.add(new SheetItem(strItem, color,
                0, listener));
        return this;
    }


    public ActionSheetDialog addItem(String strItem,
                                     SheetItemColor color, int gravity, OnItemClickListener listener) {
        if (sheetItems == null) {
            sheetItems = new ArrayList<SheetItem>();
        }
        // The gravity argument is stored in the item's index field.
        sheetItems.add(new SheetItem(strItem, color,
                gravity, listener));
        return this;
    }

    public ActionSheetDialog addItem(String strItem, OnItemClickListener listener) {
        if (sheetItems == null) {
            sheetItems = new ArrayList<>();
        }
        // This overload defaults the row to Blue, while a null color passed to the other overloads
        // falls back to Dark when the row is drawn.
        sheetItems.add(new SheetItem(strItem, SheetItemColor.Blue, 0, listener));
        return this;
    }

    private void addItemViews() {
        if (sheetItems == null || sheetItems.size() <= 0) {
            return;
        }

        int size = sheetItems.size();
        // Many items: cap the list at half the screen height
        if (size >= 7) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollView
                    .getLayoutParams();
            params.height = display.getHeight()/2;
            scrollView.setLayoutParams(params);
        }

        // Positions run from 1 to size, so listeners receive 1-based positions, and each item is
        // read at i - 1.
        for (int i = 1; i <= size; i++) {
            final int index = i;
            SheetItem sheetItem = sheetItems.get(i - 1);
            String strItem = sheetItem.text;
            SheetItemColor color = sheetItem.color;
            final OnItemClickListener listener = sheetItem.listener;
            TextView textView = new TextView(context);
            textView.setText(strItem);
            textView.setTextSize(20);
            textView.setGravity(Gravity.CENTER);

            textView.setBackgroundResource(R.drawable.actionsheet_middle_selector);
            if (color == null) {
                textView.setTextColor(Color.parseColor(SheetItemColor.Dark.getName()));
            } else {
                textView.setTextColor(Color.parseColor(color.getName()));
            }

            float scale = this.context.getResources().getDisplayMetrics().density;
            // Converts 55 dp to pixels, rounding to nearest: at density 2.0, 55 * 2 + 0.5 = 110.5,
            // which truncates to 110.
            int height = (int)(55 * scale + 0.5f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, height);
            textView.setLayoutParams(params);
            textView.setOnClickListener(v -> onItemClick(listener, index, v));
            contentLayout.addView(textView);
        }
    }

    private void onItemClick(OnItemClickListener listener, int index, View v) {
        VdsAgent.lambdaOnClick(v);
        // The listener runs before the dismiss, so a listener that throws leaves the sheet open.
        listener.onItemClick(index);
        dialog.dismiss();
    }

    public void show() {
        try {
            // Requires an Activity context: any other context fails the cast, the exception is
            // swallowed below, and nothing is shown; a finishing Activity also shows nothing.
            if(((Activity)context).isFinishing())
                return;
            // Clearing first stops repeated show calls from stacking duplicate rows.
            contentLayout.removeAllViews();
            addItemViews();
            dialog.show();
            VdsAgent.showDialog(dialog);
        } catch (Exception e) {
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int which);
    }

    public interface OnCancelListener {
        void onCancel();
    }

    public class SheetItem {
        String text;
        OnItemClickListener listener;
        SheetItemColor color;
        int index;

        public SheetItem(String text, SheetItemColor color,
                         int index, OnItemClickListener listener) {
            this.text = text;
            this.color = color;
            this.index = index;
            this.listener = listener;
        }
    }

    public enum SheetItemColor {
        /**
         * Each name is a hex color string, parsed with Color.parseColor when a row is drawn.
         */
        Blue("#4A90E2"), Red("#F86A66"), Dark("#333333");
        private String name;
        SheetItemColor(String name) {
            this.name = name;
        }
        public String getName() {
            return name;
        }
        /**
         * Enum constants are shared, so changing a name alters that color for every sheet in the
         * process.
         */
        public void setName(String name) {
            this.name = name;
        }
    }
}
