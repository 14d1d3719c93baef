package cc.zenbefen.dongjia.widgets;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * Blocking progress dialog. It can't be cancelled by back or an outside touch, so the caller must
 * dismiss it.
 */
public class LoadingDialog extends Dialog {

    private TextView loadingText;

    public LoadingDialog(Context context) {
        super(context, R.style.Widgets_Dialog_Loading);
        setContentView(R.layout.widgets_loading_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        loadingText=findViewById(R.id.tvLoading);
    }

    /**
     *  设置提示文字
     * @param msg 提示文字
     */
    public void setMessage(String msg){
        // A non-empty message is set and shows the text view. An empty or null one hides the
        // text view.
        if(!TextUtils.isEmpty(msg)){
            loadingText.setText(msg);
            loadingText.setVisibility(View.VISIBLE);
        }else{
            loadingText.setVisibility(View.GONE);
        }
    }
}
