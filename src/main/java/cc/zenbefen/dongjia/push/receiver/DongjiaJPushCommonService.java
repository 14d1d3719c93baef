package cc.zenbefen.dongjia.push.receiver;

import cn.jpush.android.service.JCommonService;

/**
 * The type Dongjia J push common service.
 */
public class DongjiaJPushCommonService extends JCommonService {
}
