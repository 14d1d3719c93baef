package cc.zenbefen.dongjia.im;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.appcompat.widget.SwitchCompat;

import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.IMService;
import cc.zenbefen.dongjia.setting.view.activity.IMSettingActivity;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;

/**
 * Job: a signed-in user opens message settings (from Settings, "消息设置") and switches the
 * in-app private-message notification off; the IM service (service.IMService) keeps it off, and
 * the page shows it off when opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class ImNotificationSwitchJobsTest {

    @Before
    public void setUp() throws Exception {
        StandInServer server = StandIn.pointAppAtServer();
        StandIn.reset();
        // A fresh install keeps no switch: the notification is on.
        MMKV.mmkvWithID("im_settings").clearAll();
        StandIn.signIn(server, StandIn.newPhone());
    }

    private IMSettingActivity openMessageSettings() {
        Activity settings = StandIn.route("dj://app/user/setting", null).get();
        return Screen.tapAndOpen(settings, "消息设置");
    }

    @Test
    public void theChatNotificationSwitchedOffStaysOff() throws Exception {
        IMSettingActivity page = openMessageSettings();
        SwitchCompat chat = (SwitchCompat) Screen.findText(page.getWindow().getDecorView(), "聊天消息提醒");
        assertTrue(chat.isChecked());

        Screen.tap(chat);

        assertFalse(ServiceFactory.create(IMService.class).isInnerNotificationOn());
        page.finish();
        SwitchCompat again = (SwitchCompat) Screen.findText(openMessageSettings().getWindow().getDecorView(), "聊天消息提醒");
        assertFalse(again.isChecked());
    }
}
