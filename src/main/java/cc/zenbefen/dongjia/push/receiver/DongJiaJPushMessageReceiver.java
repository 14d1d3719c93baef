package cc.zenbefen.dongjia.push.receiver;

import cn.jpush.android.service.JPushMessageReceiver;

/**
 * desc   : 极光推送的消息接收器，无自定义处理
 */
public class DongJiaJPushMessageReceiver extends JPushMessageReceiver {
}
