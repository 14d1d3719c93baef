/*
 * Holds what is shared: a title, text, a link, and an image given either as a path or as the int
 * localImg.
 */
package cc.zenbefen.dongjia.model;

import java.io.Serializable;

public class ShareContent implements Serializable {
	public String title;
	public String content;
	public String imagePath;
	public int localImg;
	public String url;
	
    public ShareContent(String title, String content, String imagePath, String url) {
        this.title = title;
        this.content = content;
        this.imagePath = imagePath;
        this.url = url;
    }
    
    
    /**
     * Leaves imagePath null, while the other constructor leaves localImg 0.
     */
    public ShareContent(String title, String content, int localImg, String url) {
    	this.title = title;
    	this.content = content;
    	this.url = url;
    	this.localImg = localImg;
    }
}
