/*
 * Builds request bodies for the user APIs by filling model objects and serializing them with a
 * Gson that writes only @Expose-annotated fields. buildQuery and buildDetail only wrap factory
 * calls and return model objects rather than JSON.
 */
package cc.zenbefen.dongjia.user.util;

import cc.zenbefen.dongjia.user.datamodel.ImageInfo;
import cc.zenbefen.dongjia.user.datamodel.ItemBrief2;
import cc.zenbefen.dongjia.user.datamodel.ItemDraft;
import cc.zenbefen.dongjia.user.datamodel.ReportRequest;
import cc.zenbefen.dongjia.user.datamodel.ShippingAddress;
import cc.zenbefen.dongjia.user.datamodel.SingleValueRequest;
import cc.zenbefen.dongjia.user.datamodel.VideoInfo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class RequestSerializer {

    public static String serializeName(String name) {
        SingleValueRequest requestBody = new SingleValueRequest(name);
        return buildGson().toJson(requestBody);
    }

    public static ImageInfo buildQuery(String url, int width, int height) {
        return ImageInfo.create(url, width, height);
    }

    public static VideoInfo buildDetail(String videoUrl, String coverUrl, long size, int width, int height, int duration) {
        return VideoInfo.create(videoUrl, coverUrl, size, width, height, duration);
    }

    public static String toJsonFromUser(ItemBrief2 item) {
        ItemDraft draft = new ItemDraft();
        draft.setCoverUrl(item.getCover());
        draft.setTitle(item.getTitle());
        draft.setUnitPrice(item.getUnitPrice());
        // The item is referenced by a fixed address type of 11, with its item id as the address.
        draft.setAddrType(11);
        draft.setAddr(String.valueOf(item.getItemId()));
        return buildGson().toJson(draft);
    }

    public static String toJsonRequest(int addrType, String addr, String desc, String coverUrl) {
        ReportRequest request = new ReportRequest();
        request.setAddrType(addrType);
        request.setAddr(addr);
        request.setTitle(desc);
        request.setCoverUrl(coverUrl);
        return buildGson().toJson(request);
    }

    /**
     * Fields are reused under other names: detail goes to addr, provinceId to addrType, phone to
     * title and name to desc. Keep this mapping if the model changes.
     */
    public static String toJsonPayload(String name, String phone, String detail, int provinceId) {
        ShippingAddress payload = new ShippingAddress();
        payload.setAddr(detail);
        payload.setAddrType(provinceId);
        payload.setTitle(phone);
        payload.setDesc(name);
        return buildGson().toJson(payload);
    }

    public static Gson buildGson() {
        return new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create();
    }
}
