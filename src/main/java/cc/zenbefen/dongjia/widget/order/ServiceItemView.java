package cc.zenbefen.dongjia.widget.order;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import cc.zenbefen.dongjia.data.network.bean.Services;

/**
 * One service a work comes with (e.g. seven-day return), shown by its name in a product row.
 */
public class ServiceItemView extends TextView {

    public ServiceItemView(Context context) {
        super(context);
    }

    public ServiceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setService(Services service) {
        setText(service.getName());
    }
}
