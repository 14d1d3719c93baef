/*
 * Builds a side menu from a string array. Each entry becomes a 48dp TextView tagged with its
 * index, and its clicks reach the registered item listener through notifyItemClick. Pressing an
 * entry shows it in bold until the finger lifts or the gesture is cancelled. Fixed share and about
 * rows either start the share flow, reporting the chosen position together with the activity from
 * setActivity, or open the about screen. The view consumes any touch its children leave unhandled,
 * and selectItem lets code trigger an entry as if it had been tapped.
 */
package cc.zenbefen.dongjia.hanfu.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.zenbefen.dongjia.hanfu.AnalyticsTracker;
import cc.zenbefen.dongjia.hanfu.R;
import cc.zenbefen.dongjia.hanfu.activity.AboutActivity;
import cc.zenbefen.dongjia.hanfu.listener.OnItemClickListener;
import cc.zenbefen.dongjia.hanfu.util.DimenUtil;
import cc.zenbefen.dongjia.hanfu.util.ShareHelper;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class NavigationView extends LinearLayout {

    /**
     * Index values matching the tags and listener positions of the first four built entries.
     */
    public static final int ITEM_INDEX_0 = 0;
    public static final int ITEM_INDEX_1 = 1;
    public static final int ITEM_INDEX_2 = 2;
    public static final int ITEM_INDEX_3 = 3;

    private LinearLayout menuContainer;
    private OnItemClickListener itemClickListener;

    /**
     * Handed to the share tracker; it remains null until setActivity is called.
     */
    private Activity activity;

    public NavigationView(Context context) {
        super(context);

        initViews(context);
    }

    public NavigationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    public NavigationView(Context context,
                          @Nullable AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private void initViews(final Context context) {
        inflate(context, R.layout.navigation_view, this);

        menuContainer = findViewById(R.id.menu_container);

        String[] dataList = context.getResources().getStringArray(R.array.menu_items);
        for (int i = 0; i < dataList.length; i++) {
            // Copied into a final local so each anonymous listener captures its own index.
            final int index = i;
            final TextView item = new TextView(context);
            item.setGravity(Gravity.CENTER_VERTICAL);
            // The tag is the boxed index; selectItem finds entries by this value.
            item.setTag(index);
            item.setText(dataList[index]);
            item.setTextColor(getResources().getColor(R.color.app_text_color));
            item.setTextSize(15);
            item.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // Analytics agent hook that runs before the menu click is forwarded.
                    VdsAgent.onClick(this, v);
                    notifyItemClick(v, index);
                }
            });
            item.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            item.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_OUTSIDE:
                            item.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            break;
                    }
                    // Returning false leaves the event unconsumed, so the click listener still
                    // fires after the font changes.
                    return false;
                }
            });

            // -1 is MATCH_PARENT width.
            menuContainer.addView(item, -1, DimenUtil.dp2px(context, 48));
        }

        View shareLayout = findViewById(R.id.layout_share);
        View aboutLayout = findViewById(R.id.layout_about);

        shareLayout.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The position ShareHelper hands back is forwarded to the tracker together with
                // the stored activity.
                ShareHelper.share(context, new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        AnalyticsTracker.trackShare(activity, position);
                    }
                });
            }
        });

        aboutLayout.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                AboutActivity.start(context);
            }
        });
    }

    /**
     * consume all touch events so they don't reach the views underneath
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * Skips the call when no listener is set or no view was found, which is how selectItem ignores
     * positions with no entry.
     */
    private void notifyItemClick(View view, int index) {
        if (itemClickListener != null && view != null) {
            itemClickListener.onItemClick(view, index);
        }
    }

    /**
     * 设置点击监听器
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 选择某一项
     */
    public void selectItem(int pos) {
        // findViewWithTag compares tags with equals, so the boxed pos matches an entry's Integer
        // tag; a position with no matching entry yields null.
        notifyItemClick(menuContainer.findViewWithTag(pos), pos);
    }
}
