/*
 * Hosts AutoReplySettingFragment for the auto-reply settings route. Through the Interceptors
 * annotation, AutoReplySettingInterceptor is attached to that route. All of the work happens in
 * bindData and initViews; initViewEvents is left empty because the fragment handles its own
 * events.
 */
package cc.zenbefen.dongjia.im.view.activity;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.im.R;
import cc.zenbefen.dongjia.im.util.AutoReplySettingInterceptor;
import cc.zenbefen.dongjia.im.view.fragment.AutoReplySettingFragment;
import cc.zenbefen.dongjia.lib.router.annotation.Interceptors;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.FragmentUtils;

@Interceptors(interceptors = AutoReplySettingInterceptor.class)
@Route(path = "dj://app/im/setting/autoReply")
public class AutoReplySettingActivity extends BaseActivity {
    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        setFragmentBackPressEnable(false);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.im_activity_auto_reply_setting);
        // The fragment is added as soon as the layout with fragmentContainer has been set; the tag
        // matches the class name so the manager can look it up by tag.
        FragmentUtils.addFragment(getSupportFragmentManager(),R.id.fragmentContainer,new AutoReplySettingFragment(),false,"AutoReplySettingFragment");
    }

    @Override
    protected void initViewEvents() {
    }
}
