package cc.zenbefen.dongjia.model;

/**
 * What a web page asks to share (djshare JSON): title, text, picture and link.
 */
public class ShareJsonContent {
    public String title;
    public String content;
    public String image;
    public String url;
}
