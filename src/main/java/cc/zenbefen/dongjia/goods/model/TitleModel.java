/*
 * Single mutable title string with a getter and setter; it starts null.
 */
package cc.zenbefen.dongjia.goods.model;

public class TitleModel {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
