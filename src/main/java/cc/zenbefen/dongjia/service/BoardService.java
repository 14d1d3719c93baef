package cc.zenbefen.dongjia.service;

import android.app.Activity;

import cc.zenbefen.dongjia.portal.ImplementedBy;

/**
 * Both overloads take type last, after inviteUserId, unlike their doc order and unlike
 * shareAuctionH5. Check positional int and long arguments.
 */
@ImplementedBy(
        className = "cc.zenbefen.dongjia.board.BoardServiceImpl"
)
public interface BoardService {

    /**
     * 分享公板
     *
     * @param title           分享Title
     * @param desc            分享desc
     * @param cover           分享cover
     * @param imageUrl        分享图片
     * @param type            分享类型
     * @param boardId         公板id
     * @param inviteUserId    邀请人id
     */
    void shareBoard(Activity activity, String title, String desc, String cover, String imageUrl,
                    long boardId, long inviteUserId, int type);

    /**
     * 分享公板
     *
     * @param title           分享Title
     * @param desc            分享desc
     * @param cover           分享cover
     * @param imageUrl        分享图片
     * @param type            分享类型
     * @param boardId         公板id
     * @param inviteUserId    邀请人id
     * @param successCallback
     */
    void shareBoard(Activity activity, String title, String desc, String cover, String imageUrl,
                    long boardId, long inviteUserId, int type,
                    Callback2<String> successCallback);
}
