package cc.zenbefen.dongjia.network;

/**
 * The tag services under the names the tag picker uses; the same services as ApiClient's.
 */
public class ApiServices {

    public static ApiClient.AddTagService addTagApi = ApiClient.addTagService;
    public static ApiClient.HotTagsService hotTagApi = ApiClient.hotTagsService;
}
