/*
 * Shows card items loaded from a JSON asset as a rotating CylinderView, with a title image, a
 * description and a "current / count" indicator. onCreate loads the data first and builds the
 * views only if that succeeds; otherwise it shows a toast and finishes. Titles and descriptions
 * are copied into two parallel lists that feed the cylinder. The full items stay in items for the
 * index-based lookups of image, detail text and link. Moving to a new item slides and fades the
 * indicator digits and cross-fades the image and text. Tapping an item logs an event and opens its
 * link.
 */
package cc.zenbefen.dongjia.hanfu.activity;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cc.zenbefen.dongjia.hanfu.HanfuHelper;
import cc.zenbefen.dongjia.hanfu.R;
import cc.zenbefen.dongjia.hanfu.cylinder.CylinderView;
import cc.zenbefen.dongjia.hanfu.listener.OnAnimationEndListener;
import cc.zenbefen.dongjia.hanfu.listener.OnItemChangedListener;
import cc.zenbefen.dongjia.hanfu.listener.OnItemClickListener;
import cc.zenbefen.dongjia.hanfu.model.CardItem;
import cc.zenbefen.dongjia.hanfu.util.ActivityHelper;
import cc.zenbefen.dongjia.hanfu.util.AnimUtil;
import cc.zenbefen.dongjia.hanfu.util.BitmapLoader;
import cc.zenbefen.dongjia.hanfu.util.DimenUtil;
import cc.zenbefen.dongjia.hanfu.widget.TitleBar;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class CardSubActivity extends AppCompatActivity {
    private static final String EXTRA_JSON_FILE_PATH = "json_file_path";

    /**
     * Stays null when the JSON could not be parsed; initViews is then never called, so the
     * listeners below can assume it is set.
     */
    private List<CardItem> items;

    /**
     * Filled in the same order as items, so a cylinder position is also an index into items, and
     * into descs.
     */
    private List<String> titles = new ArrayList<>();
    private List<String> descs = new ArrayList<>();

    private ImageView titleImage;
    private TextView descText;
    private TextView indexLast;
    private TextView indexCurrent;
    private TextView indexCount;

    public static void start(Context context, String jsonFileName) {
        final Intent intent = new Intent(context, CardSubActivity.class);
        intent.putExtra(EXTRA_JSON_FILE_PATH, jsonFileName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_sub);

        if (loadData()) {
            initViews();
        }
    }

    @SuppressWarnings("unchecked")
    private boolean loadData() {
        String jsonFilePath = getIntent().getStringExtra(EXTRA_JSON_FILE_PATH);
        // A null result is treated below as invalid data; the TypeToken tells the loader to build
        // a List of CardItem.
        this.items = (List<CardItem>) BitmapLoader.loadJson(this, jsonFilePath, new TypeToken<List<CardItem>>() {
        }.getType());
        boolean res = true;
        if (items == null) {
            Toast.makeText(this, R.string.toast_invalid_data, Toast.LENGTH_SHORT).show();
            finish();
            res = false;

        } else {
            for (CardItem item : items) {
                titles.add(item.getTitle());
                descs.add(item.getDesc());
            }
        }

        return res;
    }

    private void initViews() {
        ActivityHelper.init(this);

        initTitleBar();
        titleImage = findViewById(R.id.iv_title);
        descText = findViewById(R.id.tv_desc);
        indexLast = findViewById(R.id.tv_indicator_index_last);
        indexCurrent = findViewById(R.id.tv_indicator_index_cur);
        indexCount = findViewById(R.id.tv_indicator_count);

        CylinderView cylinderView = findViewById(R.id.cylinder_view);
        // The parallel title and description lists go to the cylinder, together with two sizes
        // converted from 70dp and 160dp to pixels.
        cylinderView.setData(titles, descs, DimenUtil.dpToPx(this, 70f), DimenUtil.dpToPx(this, 160f));
        cylinderView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int pos) {
                // The position is sent 1-based; for example, tapping index 2 sends 3.
                String data = "{\"pos:\": " + (pos + 1) + "}";
                HanfuHelper.trackEvent(CardSubActivity.this, 3, 8, data);
                WebActivity.start(CardSubActivity.this, items.get(pos).link);
            }
        });
        cylinderView.setOnItemChangedListener(new OnItemChangedListener() {
            @Override
            public void onItemChanged(int last, final int cur, float offset) {
                // Calls where last equals cur change nothing here; only a real change of item
                // updates the digits and restarts the animations.
                if (last != cur) {
                    indexLast.setText(String.valueOf(last + 1));
                    indexCurrent.setText(String.valueOf(cur + 1));

                    // True when cur is exactly one step after last, counting wraparound. Adding
                    // size keeps the left side non-negative. With 5 items: last 4 and cur 0 give
                    // 5%5... (5+0-4)%5 = 1, so true; last 1 and cur 2 give 6%5 = 1, so true; last
                    // 2 and cur 1 give 4%5 = 4, so false.
                    final boolean isLoop = (items.size() + cur - last) % items.size() == 1;
                    AnimUtil.fade(indexLast, false);
                    AnimUtil.fade(indexCurrent, true);
                    AnimUtil.slide(indexLast, false, isLoop);
                    AnimUtil.slide(indexCurrent, true, isLoop);


                    // The new image is loaded only after the fade-out ends, so the old image is
                    // gone before the swap; cur is final so the callback uses the index of this
                    // change.
                    AnimUtil.fade(titleImage, false, new OnAnimationEndListener() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            BitmapLoader.loadImage(titleImage, items.get(cur).getTitleImage());
                            AnimUtil.fade(titleImage, true);
                        }
                    });
                    // The detail text follows the same order: fade out, swap the text, then fade
                    // in.
                    AnimUtil.fade(descText, false, new OnAnimationEndListener() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            descText.setText(items.get(cur).detail);
                            AnimUtil.fade(descText, true);
                        }
                    });
                }
            }
        });
        cylinderView.scrollToCenter();

        // 初始化显示值
        BitmapLoader.loadImage(titleImage, items.get(0).getTitleImage());
        // No change callback has run yet, so the first item is shown directly and indexLast stays
        // empty. At least one item is required, because get(0) is used here.
        descText.setText(items.get(0).detail);
        indexCurrent.setText("1");
        // For example, 8 items show "/8" next to the current index.
        indexCount.setText(String.format("/%s", items.size()));
    }

    private void initTitleBar() {
        TitleBar.with(findViewById(R.id.title_bar))
                .setLeftButton(R.mipmap.ic_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only finishes; this screen does not call HanfuHelper.onClose.
                        finish();
                    }
                })
                .build();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 不跟踪退出页面
        if (!isFinishing()) {
            HanfuHelper.trackPage(this, 3);
        }
    }
}
