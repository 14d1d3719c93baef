/*
 * Carries one page of a video feed response: an optional notice text, the posts on the page, and
 * cursors for paging forward and back. Gson fills the fields by key. notice and postList start as
 * "" and an empty list, so they are non-null when their keys are absent.
 */
package cc.zenbefen.dongjia.community.datamodel.optimize;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ChoiceVideoFeedModel {

    @Expose
    @SerializedName("notice")
    private String notice = "";

    @Expose
    @SerializedName("postList")
    private List<PostItemModel> postList = new ArrayList<>();

    /**
     * Both cursors default to 0 when their key is missing. The class gives 0 no meaning of its
     * own.
     */
    @Expose
    @SerializedName("nextPageCursor")
    private int nextPageCursor;

    @Expose
    @SerializedName("prePageCursor")
    private int prePageCursor;

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public List<PostItemModel> getPostList() {
        return postList;
    }

    public void setPostList(List<PostItemModel> postList) {
        this.postList = postList;
    }

    public int getNextPageCursor() {
        return nextPageCursor;
    }

    public void setNextPageCursor(int nextPageCursor) {
        this.nextPageCursor = nextPageCursor;
    }

    public int getPrePageCursor() {
        return prePageCursor;
    }

    public void setPrePageCursor(int prePageCursor) {
        this.prePageCursor = prePageCursor;
    }
}
