/*
 * Hosts IMConversationListFragment in the generic container layout under the conversation list
 * route, with SnackbarDisabled applied to the screen. initViews sets the layout holding
 * R.id.container, and initViewEvents then adds the fragment into it.
 */
package cc.zenbefen.dongjia.im.view.activity;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.im.R;
import cc.zenbefen.dongjia.im.view.fragment.IMConversationListFragment;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.FragmentUtils;

import com.zenbefen.snakbar.SnackbarDisabled;

@Route(path = "dj://appim/conversation/list")
@SnackbarDisabled
public class IMConversationListActivity extends BaseActivity {
    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.im_activity_container);
    }

    @Override
    protected void initViewEvents() {
        // Relies on initViews having already set the content view; otherwise R.id.container would
        // not exist yet.
        FragmentUtils.addFragment(getSupportFragmentManager(),R.id.container,new IMConversationListFragment(),false,"IMConversationListFragment");
    }
}
