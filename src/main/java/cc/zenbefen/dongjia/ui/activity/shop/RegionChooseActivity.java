/*
 * Shows a region picker and hands the chosen region back through the LocationPicker singleton.
 * onCreate preselects the region passed in the intent and installs a save action on the layout.
 * That action stores the picked region on LocationPicker, notifies its callback if one is set, and
 * closes the screen. Tapping the root layout closes without saving, and onPause turns off the
 * transition animation.
 */
package cc.zenbefen.dongjia.ui.activity.shop;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.data.network.bean.Region;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.widget.RegionChooseLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class RegionChooseActivity extends BaseActivity {

    public static final String EXTRA_SELECT_REGION = "SELECT_REGION";

    @Bind(R.id.layout_region_choose)
    RegionChooseLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region_choose);
        bindViews();

        Region select = null;

        // Without the extra, null is passed, so the picker starts with nothing selected.
        if (getIntent().hasExtra(EXTRA_SELECT_REGION))
            select = (Region) getIntent().getSerializableExtra(EXTRA_SELECT_REGION);

        layout.setSelectRegion(select);

        layout.setSaveDelegate(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The region is stored before the callback runs, so a callback that reads
                // LocationPicker sees the new value.
                LocationPicker.getInstance().region = layout.getSelectRegion();
                if (LocationPicker.getInstance().callback != null)
                    LocationPicker.getInstance().callback.onRegionSelected(LocationPicker.getInstance().region);

                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing 0 for both animations makes the closing transition instant instead of animated.
        overridePendingTransition(0, 0);
    }

    @OnClick({R.id.root_layout})
    public void goBack() {
        finish();
    }
}
