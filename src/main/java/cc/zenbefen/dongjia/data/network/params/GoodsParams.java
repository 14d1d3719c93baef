/*
 * Carries the goods form as a plain bean: each private field has one getter and one setter that
 * read or write it directly, with no checks or conversion, so what a screen sets is exactly what
 * gets submitted.
 */
package cc.zenbefen.dongjia.data.network.params;

import cc.zenbefen.dongjia.data.network.bean.Services;
import cc.zenbefen.dongjia.publish.model.data.Attribute;

import java.util.List;

/**
 * The form of the older goods publishing screen as it is submitted: id is 0 for new goods, price
 * in yuan as typed, pics are uploaded image keys with the cover first.
 */
public class GoodsParams {

    /**
     * Stays 0 until setId is called, because a long field starts at zero, so new goods need no
     * setId call at all.
     */
    private long id;
    private long categoryId;
    private String title;
    /**
     * Kept as a String rather than a number, so the typed text (for example "12.50") is passed on
     * unchanged and is never parsed here.
     */
    private String price;
    /**
     * Starts at 0, like type, until its setter is called.
     */
    private int stock;
    private int type;
    private String desc;
    private String cover;
    /**
     * Null until setPics is called; the setter keeps the caller's own list, not a copy, so later
     * changes to that list show up here.
     */
    private List<String> pics;
    private List<Attribute> attributes;
    private List<Services> services;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    public List<Attribute> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<Attribute> attributes) {
        this.attributes = attributes;
    }

    public List<Services> getServices() {
        return services;
    }

    public void setServices(List<Services> services) {
        this.services = services;
    }
}
