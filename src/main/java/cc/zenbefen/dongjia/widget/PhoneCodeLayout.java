/*
 * Help view for verification codes that shows the service phone number in formatted text and dials
 * that number on tap. initAttributes inflates the layout into this view, fills the text and then
 * attaches the click listener. Both steps read the number from SettingService through
 * ServiceFactory.
 */
package cc.zenbefen.dongjia.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.lib.util.PhoneUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.SettingService;

public class PhoneCodeLayout extends FrameLayoutBase {

    public PhoneCodeLayout(Context context) {
        super(context);
    }

    public PhoneCodeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected void initAttributes(AttributeSet attrs) {
        // Inflation must come first because setupHelpText and the click setup both look up
        // text_call inside the inflated layout.
        inflate(getContext(), getLayoutResource(), this);
        setupHelpText();
        findViewById(R.id.text_call).setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                // The context is cast to Activity, so a tap throws unless the view was created
                // with an Activity context; the number is fetched again on each tap.
                PhoneUtils.dial((Activity) getContext(),
                    ServiceFactory.create(SettingService.class).getServicePhoneNumber());
            }
        });
    }

    private void setupHelpText() {
        String servicePhone = ServiceFactory.create(SettingService.class).getServicePhoneNumber();
        TextView textCall = findViewById(R.id.text_call);
        // The formatted string is parsed as HTML, so markup in the text_verfiy_code_help resource
        // is rendered as styling.
        textCall.setText(Html.fromHtml(getFormattedString(R.string.text_verfiy_code_help, servicePhone)));
    }

    protected int getLayoutResource() {
        return R.layout.view_phone_code_help;
    }
}
