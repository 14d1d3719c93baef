/*
 * Holds one reply on a post together with the nested replies made to it, kept in a list that is
 * searched and pruned by rid. String getters turn null into an empty string, and getReplys
 * recreates a missing list, so readers never see null there. find and deletePostReplyTo both go
 * through getReplys, so they still work after setReplys(null).
 */
package cc.zenbefen.dongjia.model;

import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.data.network.bean.post.PostReplyTo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PostReply implements Serializable, Cloneable{
	public String rid;
	public String uid;
	public String username;
	public String avatar;
	public String content;
	public long createtm;
	public long likecnt;
	public boolean liked;
	public long rnt;	

	/**
	 * Starts as an empty list, but setReplys can still store null here, so read it through
	 * getReplys.
	 */
	public List<PostReplyTo> replys = new ArrayList<PostReplyTo>();

    public PostReply() {

    }

    /**
     * rnt arrives as an int and is widened to the long field, and replys keeps its empty initial
     * list.
     */
    public PostReply(String rid, String uid, String username, String avatar, String content, long createtm, long likecnt, boolean liked, int rnt) {
        this.rid = rid;
        this.uid = uid;
        this.username = username;
        this.avatar = avatar;
        this.content = content;
        this.createtm = createtm;
        this.likecnt = likecnt;
        this.liked = liked;
        this.rnt = rnt;
    }

    /**
     * Field-by-field copy from Object.clone, so the copy shares the same replys list object as the
     * original, and adding to or removing from one shows in the other.
     */
    @Override
    public PostReply clone() {
        PostReply b = null;
        try {
            b = (PostReply) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            b = new PostReply();
        }
        return b;
    }

    public String getRid() {
		return rid == null ? "" : rid;
	}
	public void setRid(String rid) {
		this.rid = rid;
	}
	public String getUid() {
		return uid == null ? "" : uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getUsername() {
		return username == null ? "" : username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getAvatar() {
		return avatar == null ? "" : avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getContent() {
		return content == null ? "" : content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public long getCreatetm() {
		return createtm;
	}
	public void setCreatetm(long createtm) {
		this.createtm = createtm;
	}
	public long getLikecnt() {
		return likecnt;
	}
	public void setLikecnt(long likecnt) {
		this.likecnt = likecnt;
	}
	public boolean isLiked() {
		return liked;
	}
	public void setLiked(boolean liked) {
		this.liked = liked;
	}
	public long getRnt() {
		return rnt;
	}
	public void setRnt(long rnt) {
		this.rnt = rnt;
	}
	public List<PostReplyTo> getReplys() {
		if (replys == null) {
			replys = new ArrayList<PostReplyTo>();
		}
		return replys;
	}
	public void setReplys(List<PostReplyTo> replys) {
		this.replys = replys;
	}
	
	/**
	 * Linear scan that returns the first nested reply whose rid matches, or null when none matches
	 * or the list is empty.
	 */
	public PostReplyTo find(String rid) {
		Iterator<PostReplyTo> it = getReplys().iterator();
		PostReplyTo item = null;
		while(it.hasNext()) {
			item = it.next();
			if (StringUtils.isEqual(item.getRid(), rid)) {
				return item;
			}
		}
		return null;
	}
	/**
	 * Removes only the first match that find returns, so a second entry with the same rid stays in
	 * the list.
	 */
	public void deletePostReplyTo(String rid) {
		PostReplyTo item = find(rid);
		if (item != null) {
			getReplys().remove(item);
		}
	}
}
