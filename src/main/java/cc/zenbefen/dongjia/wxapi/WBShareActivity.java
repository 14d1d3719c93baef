package cc.zenbefen.dongjia.wxapi;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * Description:微博分享结果
 */
public class WBShareActivity extends WBShareCallBackActivity {
}
