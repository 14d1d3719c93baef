package cc.zenbefen.dongjia.goods.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;

import cc.zenbefen.dongjia.goods.binding.EvaluationDiallogBinding;
import cc.zenbefen.dongjia.goods.datamodel.Evaluate;

/**
 * Shows the whole text of one evaluation, which the list cuts short. Closed by its close button.
 */
public class EvaluationDialog {

    public static void show(Activity activity, Evaluate data) {
        if (activity == null || activity.isFinishing() || data == null) {
            return;
        }
        final Dialog dialog = new Dialog(activity);
        EvaluationDiallogBinding binding = EvaluationDiallogBinding.inflate(LayoutInflater.from(activity));
        binding.tvContent.setText(data.getContent());
        binding.btnClose.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(binding.getRoot());
        dialog.show();
    }
}
