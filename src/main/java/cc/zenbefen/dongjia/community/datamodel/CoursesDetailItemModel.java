/*
 * Maps one block of a course or column introduction. The type string decides which fields apply:
 * text blocks use content, textType and boldSelection, and image blocks use src, width and height.
 * The three is* checks compare type exactly and case-sensitively, so an empty or unknown type
 * makes all three false.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程 (专栏) 介绍中的一项, type 为 txt, img, divider
 */
public class CoursesDetailItemModel {

    @Expose
    @SerializedName("type")
    private String type = "";

    @Expose
    @SerializedName("content")
    private String content = "";

    @Expose
    @SerializedName("textType")
    private String textType = "";

    /**
     * Starts empty, so a text block without bold ranges needs no null check unless the JSON sends
     * an explicit null.
     */
    @Expose
    @SerializedName("boldSelection")
    private List<Selection> boldSelection = new ArrayList<>();

    @Expose
    @SerializedName("src")
    private String src = "";

    /**
     * width and height stay 0 when missing, so check them before computing an aspect ratio from
     * them.
     */
    @Expose
    @SerializedName("width")
    private int width;

    @Expose
    @SerializedName("height")
    private int height;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getTextType() {
        return textType;
    }

    public List<Selection> getBoldSelection() {
        return boldSelection;
    }

    public String getSrc() {
        return src;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Calling equals on the constant means a null type, from an explicit JSON null, returns false
     * instead of throwing.
     */
    public boolean isText() {
        return "txt".equals(type);
    }

    public boolean isImage() {
        return "img".equals(type);
    }

    public boolean isDivider() {
        return "divider".equals(type);
    }
}
