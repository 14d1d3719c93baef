/*
 * Adapts a list of ForeshowNotice to the widget package's MarqueeAdapter base: getCount reports
 * how many notices there are, and getView builds a TextView holding the title of the notice at
 * that position.
 */
package cc.zenbefen.dongjia.live.homepage.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.zenbefen.dongjia.live.homepage.model.ForeshowNotice;

import java.util.List;

/**
 * Shows the trailer notices one line at a time in the live home's MarqueeLayout.
 */
public class MarqueeAdapter extends cc.zenbefen.dongjia.live.homepage.widget.MarqueeAdapter {
    /**
     * Kept by reference; a null list counts as zero notices.
     */
    private List<ForeshowNotice> notices;
    private Context context;

    public MarqueeAdapter(List<ForeshowNotice> notices, Context context) {
        this.notices = notices;
        this.context = context;
    }

    @Override
    public int getCount() {
        return notices == null ? 0 : notices.size();
    }

    @Override
    public View getView(ViewGroup parent, int position) {
        // A new TextView is made on every call, with no view reuse.
        TextView textView = new TextView(context);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // A title too long for one line is cut off rather than wrapped.
        textView.setSingleLine();
        textView.setText(notices.get(position).getTitle());
        return textView;
    }
}
