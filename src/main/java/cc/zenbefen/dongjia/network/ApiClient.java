/*
 * Declares four Retrofit 1 tag endpoints and makes one proxy for each on the cookie adapter when
 * the class loads. Callers of the proxies pass complete form maps. Only getTagDetails builds its
 * own: it starts from NetUtils' versioned parameters, adds the tag id under KEY_TAG_ID and passes
 * the map through NetUtils.getLoginedSignedMap before the request goes out. Responses come back in
 * the callback.
 */
package cc.zenbefen.dongjia.network;

import cc.zenbefen.dongjia.network.response.AddTagResponse;
import cc.zenbefen.dongjia.network.response.AssemblesMainResponse;
import cc.zenbefen.dongjia.network.response.HotTagsResponse;
import cc.zenbefen.dongjia.network.response.TagListResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Tags of the older screens: the tag list, hot tags, adding a tag and a tag's page.
 */
public class ApiClient {

    public interface TagService {
        String API = "/v1/tag/list";

        @FormUrlEncoded
        @POST(API)
        void getTags(@FieldMap Map<String, String> params, Callback<TagListResponse> callback);
    }

    public interface AddTagService {
        String API = "/v1/tag/add";
        /**
         * Form key under which the new tag's name goes into the addTag map.
         */
        String KEY_NAME = "name";

        @FormUrlEncoded
        @POST(API)
        void addTag(@FieldMap Map<String, String> params, Callback<AddTagResponse> callback);
    }

    public interface HotTagsService {
        String API = "/v1/tag/hot";

        @FormUrlEncoded
        @POST(API)
        void getHotTags(@FieldMap Map<String, String> params, Callback<HotTagsResponse> callback);
    }

    public interface TagDetailsService {
        String API = "/v1/tag/detail";
        String KEY_TAG_ID = "tid";

        @FormUrlEncoded
        @POST(API)
        void getTagDetails(@FieldMap Map<String, String> params, Callback<AssemblesMainResponse> callback);
    }

    /**
     * The static proxies are built during class initialisation, so RetrofitUtils.cookieRestAdapter
     * must already exist the first time ApiClient is used.
     */
    public static TagService service = RetrofitUtils.cookieRestAdapter.create(TagService.class);
    public static AddTagService addTagService = RetrofitUtils.cookieRestAdapter.create(AddTagService.class);
    public static HotTagsService hotTagsService = RetrofitUtils.cookieRestAdapter.create(HotTagsService.class);
    public static TagDetailsService tagDetailsService = RetrofitUtils.cookieRestAdapter.create(TagDetailsService.class);

    /**
     * The page of one tag: its head and the assembles under it.
     */
    public static void getTagDetails(String tagId, Callback<AssemblesMainResponse> callback) {
        HashMap<String, String> params = NetUtils.getVersionedParams();
        // tid goes into the map before getLoginedSignedMap is called, so the map that call returns
        // already includes the tag id.
        params.put(TagDetailsService.KEY_TAG_ID, tagId);
        tagDetailsService.getTagDetails(NetUtils.getLoginedSignedMap(params), callback);
    }
}
