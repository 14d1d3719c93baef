package cc.zenbefen.dongjia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;

import java.util.Arrays;

/**
 * Cells of the share panel: first the share targets in the order WEIXIN, WEIXIN_CIRCLE, QQ, SINA,
 * QZONE, then the panel's own actions (delete, report or blacklist, by actionType).
 */
public class ShareAdapter extends BaseAdapter {

    private static final int[] SHARE_ICONS = {
            R.drawable.djshare_icon_share_wechat,
            R.drawable.djshare_icon_share_wechat_circle,
            R.drawable.djshare_icon_share_qq,
            R.drawable.djshare_icon_share_weibo,
            R.drawable.djshare_icon_share_qzone
    };

    /** Icon of the cells after the share targets, by actionType: 0 delete, 1 report, 2 blacklist. */
    private static final int[] ACTION_ICONS = {
            R.drawable.djshare_icon_delete,
            R.drawable.djshare_icon_report,
            R.drawable.djshare_icon_black
    };

    private final Context context;
    private final String[] titles;
    private final int actionType;

    /**
     * The five share targets only.
     */
    public ShareAdapter(Context context) {
        this(context, SHARE_ICONS.length);
    }

    /**
     * The first count share targets only.
     */
    public ShareAdapter(Context context, int count) {
        this(context, Arrays.copyOf(context.getResources().getStringArray(R.array.share_panel_only_share),
                Math.min(count, context.getResources().getStringArray(R.array.share_panel_only_share).length)), 0);
    }

    /**
     * One cell per title: the share targets, then the actions of actionType.
     */
    public ShareAdapter(Context context, String[] titles, int actionType) {
        this.context = context;
        this.titles = titles;
        this.actionType = actionType;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public String getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_share_grid, parent, false);
        ImageView icon = view.findViewById(R.id.iv_share_icon);
        TextView title = view.findViewById(R.id.tv_share_title);
        icon.setImageResource(position < SHARE_ICONS.length ? SHARE_ICONS[position]
                : ACTION_ICONS[Math.min(actionType, ACTION_ICONS.length - 1)]);
        title.setText(titles[position]);
        return view;
    }
}
