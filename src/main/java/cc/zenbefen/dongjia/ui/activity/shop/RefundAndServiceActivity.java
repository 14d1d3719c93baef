/*
 * Hosts the refund and after-sales order lists as two tabs, both backed by RefundListFragment, on
 * top of BaseTabActivity. onCreate sets the title, back and search actions, restores the tab and
 * search text passed in the intent, and shows ForceProtocolFragmentDialog with no callback.
 * Searches open OrderSearchInputActivity with mode 2, and fragment results either set a list
 * filter or jump to the second tab.
 */
package cc.zenbefen.dongjia.ui.activity.shop;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.ui.activity.search.OrderSearchInputActivity;
import cc.zenbefen.dongjia.ui.activity.tab.BaseTabActivity;
import cc.zenbefen.dongjia.ui.usercenter.ForceProtocolFragmentDialog;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class RefundAndServiceActivity extends BaseTabActivity {
    public static final String HANDLED_STATE = "handled";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchOrderArray = getResources().getStringArray(R.array.search_array_order);
        titleBar.setTitle(getString(R.string.refund_and_service_title));
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        titleBar.setRightIcon(R.drawable.icon_search, this::openSearch);

        // The tab index defaults to 0 when "RESULT_INDEX" is absent; a missing "RESULT_CONTENT"
        // gives null.
        setCurrentIndex(getIntent().getIntExtra("RESULT_INDEX", 0));
        setSearchContent(getIntent().getStringExtra("RESULT_CONTENT"));


        ForceProtocolFragmentDialog.show(getSupportFragmentManager(), (ForceProtocolFragmentDialog.Callback) null);
    }

    void openSearch(View v) {
        OrderSearchInputActivity.start(this, 2, 0, "");
    }

    @Override
    public String[] getTabTitles() {
        return new String[]{
                getString(R.string.refund_and_service_tab1),
                getString(R.string.refund_and_service_tab2)
        };
    }

    public void clearTabState() {

    }

    @Override
    public Class<? extends Fragment>[] getTabFragments() {
        return new Class[]{RefundListFragment.class, RefundListFragment.class};
    }

    /**
     * When log is true the search opens with empty text, otherwise with the current input, on the
     * current tab.
     */
    @Override
    public void onSearch(boolean log) {
        OrderSearchInputActivity.start(this, 2, getCurrentIndex(), log ? "" : searchInput.getText().toString());
    }

    /**
     * Request code 1 maps action "0" or "1" to the same filter number on the sending fragment and
     * ignores other actions; request code 51 checks the second tab, index 1.
     */
    @Override
    public void onFragmentResult(Fragment fragment, String action, int requestCode, Object... params) {
        super.onFragmentResult(fragment, action, requestCode, params);
        if (requestCode == 1) {
            RefundListFragment refundFragment = (RefundListFragment) fragment;
            if (action.equals("0")) {
                refundFragment.setFilter(0);
            } else if (action.equals("1")) {
                refundFragment.setFilter(1);
            }
        } else if(requestCode == 51){
            tabView.setCheckTab(1);
        }
    }


}
