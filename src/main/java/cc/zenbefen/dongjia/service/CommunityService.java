package cc.zenbefen.dongjia.service;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import cc.zenbefen.dongjia.portal.ImplementedBy;

/**
 * showReplyDetail takes type 0 for article reviews and 1 for post replies; no other values are
 * defined here.
 */
@ImplementedBy(
        className = "cc.zenbefen.dongjia.community.util.CommunityServiceImpl"
)
public interface CommunityService {

    /**
     * Keys for the Bundle results passed to the callbacks below.
     */
    String KEY_ERROR_MSG = "errorMsg";
    String KEY_CODE = "code";
    String KEY_PUBLISH_INFO_CONTENT = "publishInfoContent";
    String KEY_PUBLISH_INFO_CAN_PUBLISH_ARTICLE = "publishInfoCanPublishArticle";

    /**
     * 显示回复详情
     *
     * @param activity context
     * @param type 0-文章点评、1-动态回复
     * @param ignorePause 是否遮罩去回复item的点赞按钮
     */
    void showReplyDetail(FragmentActivity activity, long postId, long replyId, int type, boolean ignorePause);

    /**
     * 检查回复是否可用的
     *
     * @param postId          需要预览的postId
     * @param successCallback 成功回调
     * @param errorCallback   失败回调
     */
    void checkReplyIsValid(long postId, Callback2<Boolean> successCallback, Callback2<Bundle> errorCallback);

    /**
     * 删除文章/动态后，发布弹框不能展示“一键发布上次同城的内容”
     */
    void publishCheck(Callback2<Bundle> successCallback, Callback2<Bundle> errorCallback);

    /**
     * 获取当前需要弹框的类型
     */
    void getPublishDialogInfo(Callback2<Bundle> successCallback, Callback2<Bundle> errorCallback);

    /**
     * 发布当前步骤的内容
     *
     * @param trackValue 当前步骤的名字
     */
    void publishDynamic(String trackValue);
}
