package cc.zenbefen.dongjia.tradeline.datamodel;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The evaluation of one bought item while it is being written: the item, the star status, the text,
 * the pictures and whether it is also posted to the community (the anonymous flag, the one the sync
 * button flips).
 */
public class PublishDraft {

    private ItemInfo goods;
    private String title;
    private List<String> tags;
    private String content = "";
    private int status;
    private boolean anonymous;
    private List<PicInfo> pictures = new ArrayList<>();

    /**
     * hint is shown while the text is empty; labels holds one label per star.
     */
    public static PublishDraft create(ItemInfo goods, String hint, List<String> labels, boolean syncCommunity) {
        PublishDraft draft = new PublishDraft();
        draft.goods = goods;
        draft.title = hint;
        draft.tags = labels == null ? new ArrayList<>() : labels;
        draft.anonymous = syncCommunity;
        return draft;
    }

    /**
     * The community post made from a draft (content, pictures as a JSON text, the item), in the
     * keys of community.datamodel.DynamicPublishModel.
     */
    public static Map<String, Object> toRequestMap(PublishDraft draft) {
        List<Map<String, Object>> pics = new ArrayList<>();
        for (PicInfo pic : draft.pictures) {
            Map<String, Object> p = new HashMap<>();
            p.put("mediaUrl", pic.getRemoteUrl());
            p.put("width", pic.getWidth());
            p.put("height", pic.getHeight());
            pics.add(p);
        }
        Map<String, Object> item = new HashMap<>();
        item.put("itemId", draft.goods.getItemId());
        item.put("addr", draft.goods.getAddr());
        List<Map<String, Object>> items = new ArrayList<>();
        items.add(item);

        Map<String, Object> map = new HashMap<>();
        map.put("content", draft.content);
        map.put("pic", new Gson().toJson(pics));
        map.put("items", items);
        return map;
    }

    public ItemInfo getGoods() {
        return goods;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public List<PicInfo> getPictures() {
        return pictures;
    }

    public void setPictures(List<PicInfo> pictures) {
        this.pictures = pictures;
    }

    /**
     * An item of the order as handed to the evaluation page in the "itemList" extra
     * (ordermanager.datamodel.OrderSkuItem). addr is filled in for some sale types only.
     */
    public static class ItemInfo {
        @SerializedName("cover")
        private String cover;
        @SerializedName("itemId")
        private long itemId;
        @SerializedName("skuId")
        private long skuId;
        @SerializedName("saleType")
        private int saleType;
        private String addr;

        public String getCover() {
            return cover;
        }

        public long getItemId() {
            return itemId;
        }

        public long getSkuId() {
            return skuId;
        }

        public int getSaleType() {
            return saleType;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }
    }

    /**
     * A picked picture: shown from its local path, sent by its uploaded URL once set.
     */
    public static class PicInfo {
        private final int width;
        private final int height;
        private final String localPath;
        private String mediaUrl;

        public PicInfo(int width, int height, String localPath) {
            this.width = width;
            this.height = height;
            this.localPath = localPath;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public String getLocalPath() {
            return localPath;
        }

        public String getRemoteUrl() {
            return mediaUrl;
        }

        public void setMediaUrl(String mediaUrl) {
            this.mediaUrl = mediaUrl;
        }
    }
}
