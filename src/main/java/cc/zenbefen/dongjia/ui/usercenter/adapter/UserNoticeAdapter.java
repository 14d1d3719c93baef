/*
 * Supplies the marquee with one single-line TextView per notice. A fresh view is built on every
 * getView call, with a click that launches the notice's target.
 */
package cc.zenbefen.dongjia.ui.usercenter.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.zenbefen.dongjia.Utils.ActivityLauncher;
import cc.zenbefen.dongjia.data.network.bean.user.UserNoticeBean;
import cc.zenbefen.dongjia.live.homepage.widget.MarqueeAdapter;

import java.util.List;

/**
 * The craftsman notices of the space's marquee, one line each; a tap opens the notice's target.
 */
public class UserNoticeAdapter extends MarqueeAdapter {

    private final List<UserNoticeBean> notices;

    public UserNoticeAdapter(List<UserNoticeBean> notices) {
        // Keeps the caller's list itself rather than a copy, so items added to it later are seen
        // by getCount and getView.
        this.notices = notices;
    }

    @Override
    public int getCount() {
        // A null list is reported as zero notices; getView itself does no null check.
        return notices == null ? 0 : notices.size();
    }

    @Override
    public View getView(ViewGroup parent, int position) {
        // The bean is final so the click lambda below can capture the notice of this position.
        final UserNoticeBean notice = notices.get(position);
        TextView textView = new TextView(parent.getContext());
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setSingleLine();
        textView.setText(notice.getTitle());
        textView.setOnClickListener(v -> ActivityLauncher.launch(v.getContext(), notice.getAddrType(), notice.getAddr()));
        return textView;
    }
}
