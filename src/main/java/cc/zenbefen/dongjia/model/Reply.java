/*
 * Public-field reply record with ids, a type, the author's and target's names and avatars, text, a
 * string creation time and an isLoacal flag.
 */
package cc.zenbefen.dongjia.model;

public class Reply {
    public String uid;
    public String pid;
    public String extid;
    public String type;

    public String rid;
    public String tusername;
    public String tavatar;
    public String username;
    public String avatar;
    public String content;
    public String createtm;
    public boolean isLoacal;
}
