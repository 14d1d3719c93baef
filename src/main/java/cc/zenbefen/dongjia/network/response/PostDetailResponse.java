/*
 * Holds one PostDetailData under res, a RichPost subclass that adds replys and hot_reply lists of
 * PostReply. Both lists start as empty ArrayLists on a new instance, so they are not null before
 * assignment.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.PostReply;
import cc.zenbefen.dongjia.model.RichPost;

import java.util.ArrayList;
import java.util.List;

/**
 * Explanation ：获取一条 trend的详情
 */

public class PostDetailResponse extends BaseResponse {
    public PostDetailData res;

    public static class PostDetailData extends RichPost {
        public List<PostReply> replys = new ArrayList<>();
        public List<PostReply> hot_reply = new ArrayList<>();
    }
}
