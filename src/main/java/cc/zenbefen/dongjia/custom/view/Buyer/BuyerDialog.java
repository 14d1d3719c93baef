/*
 * Builds a dialog on top of a host Activity that starts the order picker, the upload screen or the
 * custom form, using the host's request codes. Chosen material lives in the static
 * MenPageActivity.materials, not in the dialog. refresh reads that static field into the two row
 * labels. openForm copies the host intent's extras and the serialized materials into the form
 * intent, then closes the dialog.
 */
package cc.zenbefen.dongjia.custom.view.Buyer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.zenbefen.dongjia.custom.datamodel.SubmitCustomParam;
import cc.zenbefen.dongjia.custom.view.Buyer.upload.UploadMaterialActivity;
import cc.zenbefen.dongjia.custom.view.MenPageActivity;
import cc.zenbefen.dongjia.lib.util.DensityUtils;

import com.google.gson.Gson;

import java.util.List;

/**
 * 发起定制的第一步：选已购订单或上传自有原料（存在 MenPageActivity.materials），再去填定制表单。
 * The craftsman, tag and customization come from the host's intent; results come back to the
 * host's onActivityResult, which calls refresh.
 */
public class BuyerDialog extends Dialog {

    /**
     * The host: it starts the child screens, so their results reach the host rather than this
     * dialog.
     */
    private final Activity activity;
    /**
     * Row label rewritten by refresh with the number of ordered items chosen.
     */
    private final TextView ordersView;
    /**
     * Row label rewritten by refresh with the number of uploaded pictures and videos.
     */
    private final TextView mediaView;

    public BuyerDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = DensityUtils.dp2px(16);
        root.setPadding(padding, padding, padding, padding);
        TextView titleView = new TextView(activity);
        titleView.setText("选择定制原料");
        root.addView(titleView);
        ordersView = addRow(root);
        // Uses activity.startActivityForResult so the result is delivered to the host.
        ordersView.setOnClickListener(v -> activity.startActivityForResult(
                new Intent(activity, BuyerReadyOrderActivity.class), MenPageActivity.REQUEST_CODE_ORDER));
        mediaView = addRow(root);
        mediaView.setOnClickListener(v -> activity.startActivityForResult(
                new Intent(activity, UploadMaterialActivity.class), MenPageActivity.REQUEST_CODE_MEDIA));
        TextView nextView = addRow(root);
        nextView.setText("下一步");
        nextView.setGravity(Gravity.CENTER);
        nextView.setOnClickListener(v -> openForm());
        setContentView(root);
        // Runs once at build time so both rows show their counts before anything is picked.
        refresh();
    }

    private TextView addRow(LinearLayout root) {
        TextView row = new TextView(activity);
        row.setPadding(0, DensityUtils.dp2px(12), 0, DensityUtils.dp2px(12));
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    /**
     * Shows how much material is chosen so far.
     */
    public void refresh() {
        // Read on each call, so a refresh after the host updates the static field shows the new
        // totals.
        SubmitCustomParam.Materials materials = MenPageActivity.materials;
        int goods = 0;
        int media = 0;
        if (materials != null) {
            if (materials.getOrders() != null) {
                for (SubmitCustomParam.Materials.OrderItem order : materials.getOrders()) {
                    // Counts order item ids, not orders: two orders holding 2 and 1 ids give 已选3件.
                    goods += count(order.getOrderItemIds());
                }
            }
            // Pictures and videos are added together; 3 pictures and 1 video give 已传4个.
            media = count(materials.getPics()) + count(materials.getVideos());
        }
        ordersView.setText(String.format("已购作品（已选%d件）", goods));
        mediaView.setText(String.format("自有原料（已传%d个）", media));
    }

    /**
     * Treats a null list as empty, so a materials object with missing lists counts 0.
     */
    private static int count(List<?> list) {
        return list == null ? 0 : list.size();
    }

    private void openForm() {
        Intent source = activity.getIntent();
        Intent intent = new Intent(activity, BuyerCustomFormActivity.class);
        // Copies the craftsman uid and tag with 0 as default and the customization id with -1 as
        // default, so a plain request without an id passes -1.
        intent.putExtra(MenPageActivity.INTENT_KEY_UID, source.getLongExtra(MenPageActivity.INTENT_KEY_UID, 0));
        intent.putExtra(MenPageActivity.INTENT_KEY_TAG, source.getLongExtra(MenPageActivity.INTENT_KEY_TAG, 0));
        intent.putExtra(MenPageActivity.INTENT_KEY_CUSTOM_ID, source.getLongExtra(MenPageActivity.INTENT_KEY_CUSTOM_ID, -1));
        // Serializes the current static materials with Gson at tap time, so choices made after the
        // dialog opened are included.
        intent.putExtra(MenPageActivity.INTENT_KEY_MATERIALS, new Gson().toJson(MenPageActivity.materials));
        // Passes the attribute list on as the same Serializable extra, unchanged.
        intent.putExtra(MenPageActivity.INTENT_KEY_ATTRS, source.getSerializableExtra(MenPageActivity.INTENT_KEY_ATTRS));
        activity.startActivityForResult(intent, MenPageActivity.REQUEST_CODE_FORM);
        // Dismissed after the form starts, so the dialog is gone when the host comes back.
        dismiss();
    }
}
