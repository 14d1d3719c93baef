package cc.zenbefen.dongjia.shequ;

import androidx.lifecycle.ViewModel;

/**
 * 社区首页 (旧版) 的页面状态, 随页面保留
 */
public class SheQuViewModel extends ViewModel {
}
