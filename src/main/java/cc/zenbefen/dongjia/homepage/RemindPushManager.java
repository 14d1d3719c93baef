package cc.zenbefen.dongjia.homepage;

import androidx.lifecycle.MutableLiveData;

import cn.privafen.proto.homepage.HomePage;

import java.util.ArrayList;
import java.util.List;

/**
 * The latest start reminders the home's socket pushed (HomePageRemindPush), for the pages that
 * show them.
 */
public class RemindPushManager {

    private static final RemindPushManager instance = new RemindPushManager();

    public final MutableLiveData<List<HomePage.Remind>> reminds = new MutableLiveData<>();

    public static RemindPushManager getInstance() {
        return instance;
    }

    public void update(List<HomePage.Remind> list) {
        reminds.setValue(list == null ? new ArrayList<>() : new ArrayList<>(list));
    }
}
