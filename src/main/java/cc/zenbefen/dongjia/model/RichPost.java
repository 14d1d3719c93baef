/*
 * Represents a rich post whose body is a JSON array of text, image and video blocks stored in
 * content and parsed on demand into RichPostItem objects. It can be built from a locally saved
 * RichPostDraft, which fills the author fields from the signed-in user, or copied from another
 * RichPost. Its JSON key "items" maps to the linked goods list, not to the content blocks, and
 * getFilterLinkedGoods keeps only goods with status 1.
 */
package cc.zenbefen.dongjia.model;

import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.database.greendao.RichPostDraft;
import cc.zenbefen.dongjia.manager.UserManager;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RichPost implements Serializable, Cloneable {

    /**
     * Shallow copy through Object.clone, so tag_list and linkedGoods are the same list objects in
     * both posts.
     */
    @Override
    public RichPost clone() {
        RichPost b = null;
        try {
            b = (RichPost) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            b = new RichPost();
        }
        return b;
    }


    String pid = "";
    String uid = "";
    String username = "";
    String avatar = "";
    String ctf = "";
    String title = "";
    String content = "";
    boolean haseVideo;
    String cover = "";
    List<TagItem2> tag_list = new ArrayList<TagItem2>();
    long createtm;
    long updatetm;
    long rnt;
    /**
     * Maps the JSON key "items" to the linked goods, whereas getItems() parses the content blocks.
     */
    @SerializedName("items")
    List<LinkedGoods> linkedGoods;

    public boolean isHaseVideo() {
        return haseVideo;
    }

    public void setHaseVideo(boolean haseVideo) {
        this.haseVideo = haseVideo;
    }


    /**
     * Needs UserManager to hold a signed-in user, because username, avatar and ctf are read from
     * it, and username gets that user's uid as text. Both timestamps are set from the current
     * time, rnt starts at 0, and linkedGoods stays null when the draft's linked JSON is empty.
     */
    public RichPost(RichPostDraft draft) {
        pid = draft.getPid();
        uid = draft.getUid();
        username = String.valueOf(UserManager.getInstance().getUser().uid);
        avatar = UserManager.getInstance().getUser().avt;
        ctf = UserManager.getInstance().getUser().ctf;
        title = draft.getTitle();
        content = draft.getContent();
        cover = draft.getCover();
        tag_list = new Gson().fromJson(draft.getTags(), new TypeToken<List<TagItem2>>() {
        }.getType());
        createtm = System.currentTimeMillis();
        updatetm = System.currentTimeMillis();
        rnt = 0;
        if(!StringUtils.isEmpty(draft.getLinked())) {
            linkedGoods = new Gson().fromJson(draft.getLinked(), new TypeToken<List<LinkedGoods>>() {}.getType());
        }

    }

    /**
     * Copies field values one by one. The tag and linked goods lists are shared rather than
     * duplicated, and null strings in o become "" through its getters.
     */
    public RichPost(RichPost o) {
        pid = o.getPid();
        uid = o.getUid();
        username = o.getUsername();
        avatar = o.getAvatar();
        ctf = o.getCtf();
        title = o.getTitle();
        content = o.getContent();
        cover = o.getCover();
        tag_list = o.getTagList();
        createtm = o.getCreatetm();
        updatetm = o.getUpdatetm();
        rnt = o.getRnt();
        haseVideo = o.isHaseVideo();
        linkedGoods = o.getLinkedGoods();
    }

    public RichPost() {
    }

    public String getPid() {
        return pid == null ? "" : pid;
    }

    public String getUid() {
        return uid == null ? "" : uid;
    }

    public String getUsername() {
        return username == null ? "" : username;
    }

    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }

    public String getCtf() {
        return ctf == null ? "" : ctf;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public long getRnt() {
        return rnt;
    }

    public void setRnt(long rnt) {
        this.rnt = rnt;
    }

    public List<TagItem2> getTagList() {
        return tag_list;
    }

    public long getCreatetm() {
        return createtm;
    }

    public long getUpdatetm() {
        return updatetm;
    }

    /**
     * Parses content afresh on each call, so changes made to the returned list never reach
     * content. Empty content yields a new empty list.
     */
    public List<RichPostItem> getItems() {
        return StringUtils.isEmpty(content) ? new ArrayList<RichPostItem>() : (List<RichPostItem>) new Gson().fromJson(content, new TypeToken<List<RichPostItem>>() {
        }.getType());
    }

    public String getCover() {
        return cover == null ? "" : cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public List<LinkedGoods> getLinkedGoods() {
        return linkedGoods;
    }

    public void setLinkedGoods(List<LinkedGoods> linkedGoods) {
        this.linkedGoods = linkedGoods;
    }

    /**
     * Returns the content of the first txt block: for blocks [img, txt "hi", txt "yo"] it gives
     * "hi", and it gives "" when no txt block exists.
     */
    public String getTxtContent() {
        for (RichPostItem item : getItems()) {
            if (cc.zenbefen.dongjia.base.util.StringUtils.isEqual(item.getType(), RichPostItem.TYPE_TXT)) {
                return item.getContent();
            }
        }
        return "";
    }

    /**
     * Returns a new list, never null, holding the goods with status 1 in their original order, so
     * statuses 1, 0, 1 give two entries.
     */
    public List<LinkedGoods> getFilterLinkedGoods() {
        List<LinkedGoods> filterList = new ArrayList<>();
        List<LinkedGoods> src = getLinkedGoods();
        if(!StringUtils.isEmpty(src)) {
            for(LinkedGoods lg : src) {
                if(lg.getStatus() == 1) {
                    filterList.add(lg);
                }
            }
        }
        return filterList;
    }
}
