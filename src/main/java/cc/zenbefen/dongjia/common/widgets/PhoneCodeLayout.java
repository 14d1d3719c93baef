/*
 * Help panel for phone verification codes that shows the stored service number and dials it on
 * tap. setupViews inflates the layout into this frame, fills the text view from an HTML-formatted
 * string resource, then wires the click.
 */
package cc.zenbefen.dongjia.common.widgets;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cc.zenbefen.dongjia.common.R;
import cc.zenbefen.dongjia.core.preferences.AppPreference;
import cc.zenbefen.dongjia.lib.config.shell.AppUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PhoneCodeLayout extends FrameLayout {
    public PhoneCodeLayout(Context context) {
        super(context);
        setupViews(null);
    }

    public PhoneCodeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(attrs);
    }

    protected void setupViews(AttributeSet attrs) {
        inflate(getContext(), getLayoutResource(), this);
        updateHelpText();

        // The number is read again on each tap, while the shown text keeps the value read at
        // setup; the context must be an Activity or the cast fails.
        findViewById(R.id.text).setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                AppUtils.callPhone((Activity) getContext(), AppPreference.getInstance().getSystemServicePhone());
            }
        });
    }

    private void updateHelpText() {
        String phone = AppPreference.getInstance().getSystemServicePhone();
        TextView textView = findViewById(R.id.text);
        textView.setText(Html.fromHtml(getContext().getString(R.string.text_verify_code_help, phone)));
    }

    /**
     * Subclasses may swap the layout, which must still contain a TextView with id text.
     */
    protected int getLayoutResource() {
        return R.layout.view_phone_code_help;
    }
}
