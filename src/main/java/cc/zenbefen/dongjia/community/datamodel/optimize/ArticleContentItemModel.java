/*
 * Holds one block of an article body parsed from JSON, such as an image, video, goods card, text
 * paragraph or divider. It also turns a JSON array string into a filtered list of such blocks.
 * parseContentList deserializes the array with a default Gson. It then keeps only blocks whose
 * type is one of the five known strings, and drops text blocks that contain nothing but
 * whitespace. The isX predicates compare the type and textType strings, and the text-style
 * predicates return true only for blocks whose type is "txt".
 */
package cc.zenbefen.dongjia.community.datamodel.optimize;

import android.text.TextUtils;

import cc.zenbefen.dongjia.community.datamodel.Selection;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ArticleContentItemModel {
    @SerializedName("goods")
    private ArticleContentGoods mGoods;

    @Expose
    @SerializedName("addr")
    private String addr = "";

    /**
     * Stays -1 when the JSON has no "addrType" key, because Gson builds the object through the
     * implicit no-arg constructor, which runs these initializers.
     */
    @Expose
    @SerializedName("addrType")
    private int addrType = -1;

    @Expose
    @SerializedName("content")
    private String content = "";

    @Expose
    @SerializedName("hls")
    private String hls = "";

    /**
     * 视频链接
     */
    @Expose
    @SerializedName("mp4")
    private String mp4 = "";

    @Expose
    @SerializedName("src")
    private String src = "";

    /**
     * 内容类型  img, video, goods, txt, divider
     */
    @Expose
    @SerializedName("type")
    private String type = "";

    /**
     * 文本内容类型  text, h1, h2, quote
     */
    @Expose
    @SerializedName("textType")
    private String textType = "";

    /**
     * 内容加粗的区间
     */
    @Expose
    @SerializedName("boldSelection")
    private List<Selection> boldSelection = new ArrayList<>();

    /**
     * height and width default to 0 when their keys are absent, and nothing in this class checks
     * them.
     */
    @Expose
    @SerializedName("height")
    private int height;
    @Expose
    @SerializedName("width")
    private int width;

    public ArticleContentGoods getGoods() {
        return mGoods;
    }

    public void setGoods(ArticleContentGoods goods) {
        mGoods = goods;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public int getAddrType() {
        return addrType;
    }

    public void setAddrType(int addrType) {
        this.addrType = addrType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHls() {
        return hls;
    }

    public void setHls(String hls) {
        this.hls = hls;
    }

    public String getMp4() {
        return mp4;
    }

    public void setMp4(String mp4) {
        this.mp4 = mp4;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTextType() {
        return textType;
    }

    public void setTextType(String textType) {
        this.textType = textType;
    }

    public List<Selection> getBoldSelection() {
        return boldSelection;
    }

    public void setBoldSelection(List<Selection> boldSelection) {
        this.boldSelection = boldSelection;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Each type check calls equals on type, so type must not be null. The empty-string default
     * matches none of the five kinds.
     */
    public boolean isImage() {
        return type.equals("img");
    }

    public boolean isVideo() {
        return type.equals("video");
    }

    public boolean isGoods() {
        return type.equals("goods");
    }

    public boolean isText() {
        return type.equals("txt");
    }

    public boolean isDivider() {
        return type.equals("divider");
    }

    /**
     * The text-style checks require isText() first, so a block whose type is not "txt" but whose
     * textType is "h1" is not an H1.
     */
    public boolean isH1Text() {
        return isText() && textType.equals("h1");
    }

    public boolean isH2Text() {
        return isText() && textType.equals("h2");
    }

    public boolean isQuoteText() {
        return isText() && textType.equals("quote");
    }

    public boolean isNormalText() {
        return isText() && textType.equals("text");
    }

    /**
     * Tests only the addr string and never looks at mGoods. TextUtils.isEmpty treats both null and
     * "" as empty, so a block with goods data but no addr returns false.
     */
    public boolean hasGoods() {
        return !TextUtils.isEmpty(addr);
    }

    /**
     * Returns a new list that is never null. For null or empty input Gson returns null, the loop
     * throws, and the catch yields an empty list. An exception on any element likewise stops the
     * loop and returns the blocks kept so far, in source order.
     */
    public static List<ArticleContentItemModel> parseContentList(String content) {
        List<ArticleContentItemModel> models = new ArrayList<>();
        // The anonymous TypeToken subclass keeps the generic element type, which Gson needs in
        // order to build ArticleContentItemModel objects instead of untyped maps.
        Type type = new TypeToken<List<ArticleContentItemModel>>() {
        }.getType();
        try {
            List<ArticleContentItemModel> _models = new Gson().fromJson(content, type);
            for (ArticleContentItemModel model : _models) {
                if (model.isImage() || model.isText() || model.isVideo() || model.isDivider() || model.isGoods()) {
                    // The regex strips line breaks and whitespace runs, so content "  \r\n\t"
                    // reduces to "" and the block is skipped, while " a " reduces to "a" and the
                    // block is kept. Only the test uses the stripped text; the stored content is
                    // unchanged.
                    if (model.isText()) {
                        // 跳过只含空白字符的文本
                        if (TextUtils.isEmpty(model.getContent().replaceAll("\r\n|\r|\n|\\s*", ""))) {
                            continue;
                        }
                        models.add(model);
                    } else {
                        models.add(model);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return models;
    }
}
