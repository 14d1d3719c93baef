package cc.zenbefen.dongjia.ui.activity.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;

/**
 * One page of the service guide: the page's title (0 apply as craftsman, 1 message, 2 phone,
 * 3 WeChat support) over the craftsman of the goods the guide was opened from. The content view
 * is built once and kept, so the pager can attach it again.
 */
public class ServicePageView {

    private final Context context;
    private final String avatar;
    private final String username;
    private int pageIndex;
    private View contentView;

    public ServicePageView(Context context, String avatar, String uid, String username, String goods) {
        this.context = context;
        this.avatar = avatar;
        this.username = username;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public View getContentView() {
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.view_service_page, null);
            String[] titles = context.getResources().getStringArray(R.array.service_dongjia_pages);
            ((TextView) contentView.findViewById(R.id.tv_service_title)).setText(titles[pageIndex]);
            ((TextView) contentView.findViewById(R.id.tv_username)).setText(username);
            Glide.with(context)
                    .load(ImageUrlUtils.avatarUrl(avatar))
                    .placeholder(R.drawable.ic_default)
                    .into((ImageView) contentView.findViewById(R.id.iv_avatar));
        }
        return contentView;
    }
}
