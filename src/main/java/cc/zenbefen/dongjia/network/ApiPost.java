/*
 * Groups the post endpoints: home and feed refresh, post details, id-range paging, nearby and
 * followed lists, likes, collects, reports, deletion, album and collect listings, and publishing
 * to /v1/post/add and /v1/dating/add. Most are form-encoded POSTs, and their body fields are the
 * entries of the caller's map, keyed by each interface's constants. The two publish calls send
 * multipart bodies instead. Proxies are created once at class load from
 * RetrofitUtils.cookieRestAdapter, and every call reports through its Callback.
 */
package cc.zenbefen.dongjia.network;

import cc.zenbefen.dongjia.network.response.AlbumsResponse;
import cc.zenbefen.dongjia.network.response.BaseResponse;
import cc.zenbefen.dongjia.network.response.FeedIdsResponse;
import cc.zenbefen.dongjia.network.response.HomeRefreshResponse;
import cc.zenbefen.dongjia.network.response.LikeListResponse;
import cc.zenbefen.dongjia.network.response.PostIdsResponse;
import cc.zenbefen.dongjia.network.response.PostListResponse;
import cc.zenbefen.dongjia.network.response.PublishResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.PartMap;
import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedString;

public class ApiPost {


	/**
	 * The same constant name can map to different keys in different interfaces: DeletePost.PID
	 * sends "pid" but CollectPost.PID sends "tid". Build each map with the constants of the
	 * interface it is passed to.
	 */
	public interface RefreshHomePage {
		public final static String API = "/v1/data/main";
		public final static String BANNER_MD5 = "banner";
		public final static String FEEDS_MD5 = "feeds";

		/**
		 * With encodeValues = false, Retrofit writes each map value into the body unchanged, so a
		 * value containing '&' or '=' would split the field. Callers must percent-encode such
		 * values first, and the same holds for every map marked this way in this class.
		 */
		@POST (API)
		@FormUrlEncoded
		void refreshHome(@FieldMap (encodeValues = false) Map<String, String> value,
							 Callback<HomeRefreshResponse> response);
	}

	/**
	 * Proxies are created during ApiPost's static initialization in declaration order. If
	 * cookieRestAdapter is still null then, create throws and ApiPost fails to load, so
	 * RetrofitUtils must be ready before any field here is read.
	 */
	public static RefreshHomePage refreshHomePageTask = RetrofitUtils.cookieRestAdapter.create(RefreshHomePage.class);

	public interface GetPostList {
		public final static String API = "/v1/post/detail";
		/**
		 * Only this one field carries the requested ids, so whatever string the caller builds for
		 * "pids" is sent verbatim.
		 */
		public final static String POST_IDS = "pids";

		@POST (API)
		@FormUrlEncoded
		void getPostList(@FieldMap (encodeValues = false) Map<String, String> value, Callback<PostListResponse> response);
	}

	public static GetPostList getPostListTask = RetrofitUtils.cookieRestAdapter.create(GetPostList.class);

	/**
	 * Sends pid and pn and parses the reply as a PostIdsResponse rather than a PostListResponse.
	 */
	public interface RefreshTrendingPostIds {
		public final static String API = "/v1/static/recommend";
		public final static String PID = "pid";
		public final static String PAGE_COUNT = "pn";

		@POST (API)
		@FormUrlEncoded
		void refreshPostIds(@FieldMap (encodeValues = false) Map<String, String> value,
									Callback<PostIdsResponse> response);
	}

	public static RefreshTrendingPostIds refreshTrendingPostListTask = RetrofitUtils.cookieRestAdapter.create(RefreshTrendingPostIds.class);

	public interface GetHotPostList {
		public final static String API = "/static/recommend";
		public final static String PID = "pid";
		public final static String PAGE_NUMBER = "pn";

		@POST (API)
		@FormUrlEncoded
		void getPostList(@FieldMap (encodeValues = false) Map<String, String> value, Callback<PostListResponse> response);
	}

	/**
	 * Takes the keys "pid" (the constant named LAST_NORMAL_FEED_ID) and "page". Nothing here adds
	 * defaults, so a key the caller leaves out is not sent.
	 */
	public interface LoadMoreFeeds {
		public final static String API = "/v1/data/feeds";
		public final static String LAST_NORMAL_FEED_ID = "pid";
		public final static String PAGE = "page";

		@POST (API)
		@FormUrlEncoded
		void loadMoreFeeds(@FieldMap (encodeValues = false) Map<String, String> value,
								   Callback<FeedIdsResponse> response);
	}

	public static LoadMoreFeeds loadMoreFeedsTask = RetrofitUtils.cookieRestAdapter.create(LoadMoreFeeds.class);


	/**
	 * A FieldMap emits one field per entry and skips entries whose value is null, while a null key
	 * throws IllegalArgumentException. The caller chooses which of ps, minid and maxid to send by
	 * what it puts in the map.
	 */
	public interface RefreshPostIds {
		public final static String API = "/v1/post/list";
		public final static String POST_COUNT = "ps";
		public final static String POST_MIN_ID = "minid";
		public final static String POST_MAX_ID = "maxid";

		@POST (API)
		@FormUrlEncoded
		void refreshPostIds(@FieldMap (encodeValues = false) Map<String, String> value,
									Callback<PostIdsResponse> response);
	}

	public static RefreshPostIds refreshPostListTask = RetrofitUtils.cookieRestAdapter.create(RefreshPostIds.class);

	/**
	 * Declared with HashMap rather than Map, so callers must pass that concrete type; the id goes
	 * under "pid".
	 */
	public interface DeletePost {
		public final static String API = "/v1/post/delete";
		public final static String PID = "pid";

		@POST (API)
		@FormUrlEncoded
		void delete(@FieldMap (encodeValues = false) HashMap<String, String> feedId,
						   Callback<BaseResponse> response);
	}

	public static DeletePost deletePostTask = RetrofitUtils.cookieRestAdapter.create(DeletePost.class);

	public interface CollectPost {
		public final static String API = "/v1/post/collect";
		/**
		 * Named PID but sends "tid"; ReportPost uses the same tid/type pair, so one map can serve
		 * both.
		 */
		public final static String PID = "tid";
		public final static String TYPE = "type";

		@POST (API)
		@FormUrlEncoded
		void collect(@FieldMap (encodeValues = false) HashMap<String, String> feedId,
							Callback<BaseResponse> response);
	}

	public static CollectPost cllectPostTask = RetrofitUtils.cookieRestAdapter.create(CollectPost.class);

	public interface ReportPost {
		public final static String API = "/v1/post/report";
		public final static String PID = "tid";
		public final static String TYPE = "type";

		@POST (API)
		@FormUrlEncoded
		void report(@FieldMap (encodeValues = false) HashMap<String, String> feedId,
						   Callback<BaseResponse> response);
	}

	public static ReportPost reportPostTask = RetrofitUtils.cookieRestAdapter.create(ReportPost.class);

	public interface UnCollectPost {
		/**
		 * Lives under /v1/data, not /v1/post, and sends its id as "id" rather than the "tid"
		 * CollectPost uses. A map built for collecting therefore cannot be reused to undo it.
		 */
		public final static String API = "/v1/data/uncollect";
		public final static String PID = "id";
		public final static String TYPE = "type";

		@POST (API)
		@FormUrlEncoded
		void unCollect(@FieldMap (encodeValues = false) HashMap<String, String> feedId,
							  Callback<BaseResponse> response);
	}

	public static UnCollectPost unCllectPostTask = RetrofitUtils.cookieRestAdapter.create(UnCollectPost.class);

	/**
	 * There is no encodeValues = false here, so Retrofit URL-encodes the values and callers pass
	 * them raw. Praise below works the same way with the same tid/type keys.
	 */
	public interface UnPraise {
		public final static String API = "/v1/post/unlike";
		public final static String ID   = "tid";
		public final static String ID_TYPE  = "type";

		@POST (API)
		@FormUrlEncoded
		void unPriase(@FieldMap Map<String, String> value, Callback<BaseResponse> callback);
	}

	public static UnPraise unPriaseTask = RetrofitUtils.cookieRestAdapter.create(UnPraise.class);
	/**
	 * Parses into AlbumsResponse, the same type as GetAlumb. Like every field, ps and pn are
	 * strings, so numbers must be converted before insertion.
	 */
	public interface GetCollect {
		public final static String API = "/v1/post/collects";
		public final static String UID   = "uid";
		public final static String TYPE  = "type";
		public final static String PS   = "ps";
		public final static String PN  = "pn";

		@POST (API)
		@FormUrlEncoded
		void getCollect(@FieldMap (encodeValues = false) Map<String, String> value, Callback<AlbumsResponse> callback);
	}

	public static GetCollect getCollectTask = RetrofitUtils.cookieRestAdapter.create(GetCollect.class);
	public interface Praise {
		public final static String API = "/v1/post/like";
		public final static String ID   = "tid";
		public final static String ID_TYPE  = "type";

		@POST (API)
		@FormUrlEncoded
		void priase(@FieldMap Map<String, String> value, Callback<BaseResponse> callback);
	}

	public static Praise priaseTask = RetrofitUtils.cookieRestAdapter.create(Praise.class);

	public interface SendPost {
		public final static String API = "/v1/post/add";
		public final static String POST_IDS = "pic";
		public final static String TAGS   = "tags";
		public final static String DESC   = "desc";
		public final static String ADDRESS  = "address";
		public final static String LOCATION = "location";

		@POST (API)
		void senPost(@Body MultipartTypedOutput body, Callback<PublishResponse> callback);
	}

	public static SendPost sendPostTask = RetrofitUtils.cookieRestAdapter.create(SendPost.class);

	public interface SendDatePost {
		public final static String API = "/v1/dating/add";
		public final static String POST_PIC = "pic";
		public final static String POST_GENDER   = "dg";
		public final static String POST_LOCATION   = "dl";
		public final static String POST_TIME  = "dt";
		public final static String POST_PUBLISH_LOCATION = "location";
		public final static String POST_COUNT = "count";
		public final static String POST_DESC = "desc";

		@Multipart
		@POST (API)
		void postDate(@PartMap Map<String, TypedString> map, @Part ("pic") ByteArrayTypedOutput output, Callback<BaseResponse> callback);
	}

	public static SendDatePost sendDatePostTask = RetrofitUtils.cookieRestAdapter.create(SendDatePost.class);

	/**
	 * Declares both id bounds (maxid, minid) and paging keys (pn, ps); only the keys the caller
	 * puts in the map are sent.
	 */
	public interface GetAlumb {
		public final static String API = "/v1/post/albums";
		public final static String ALBUMS_UID   = "uid";
		public final static String ALBUMS_MAX_ID = "maxid";
		public final static String ALBUMS_MIN_ID = "minid";
		public final static String ALBUMS_PAGE = "pn";
		public final static String ALBUMS_COUNT = "ps";

		@POST (API)
		@FormUrlEncoded
		void getAlumbList(@FieldMap (encodeValues = false) Map<String, String> value, Callback<AlbumsResponse> callback);
	}

	public static GetAlumb getAlumbTask = RetrofitUtils.cookieRestAdapter.create(GetAlumb.class);

	/**
	 * Shares the dis, location and num keys with NearByDatePostList, but posts to /v1/post/near
	 * and parses a PostListResponse instead of a PostIdsResponse.
	 */
	public interface RefreshNearByPostList {
		public final static String API = "/v1/post/near";
		public final static String POST_DISTANCE   = "dis";
		public final static String POST_LOCATION  = "location";
		public final static String POST_UNM = "num";

		@FormUrlEncoded
		@POST (API)
		void refreshNearByPostIds(@FieldMap (encodeValues = false) Map<String, String> value,
										 Callback<PostListResponse> response);
	}

	public static RefreshNearByPostList refreshNearByPostListTask = RetrofitUtils.cookieRestAdapter.create(RefreshNearByPostList.class);

	public interface NearByDatePostList {
		public final static String API = "/v1/dating/around";
		public final static String POST_DISTANCE   = "dis";
		public final static String POST_LOCATION  = "location";
		public final static String POST_UNM = "num";

		/**
		 * Declared with HashMap, so a map built for RefreshNearByPostList can be reused here only
		 * if it is a HashMap.
		 */
		@FormUrlEncoded
		@POST (API)
		void getNearbyDate(@FieldMap (encodeValues = false) HashMap<String, String> value,
								  Callback<PostIdsResponse> response);
	}

	public static NearByDatePostList refreshNearByDateListTask = RetrofitUtils.cookieRestAdapter.create(NearByDatePostList.class);

	/**
	 * Uses the same ps, minid and maxid keys as RefreshPostIds, on a different path.
	 */
	public interface RefreshFollowsPostList {
		public final static String API = "/v1/post/followlist";
		public final static String POST_MIN_ID = "minid";
		public final static String POST_MAX_ID = "maxid";
		public final static String POST_COUNT = "ps";

		@POST (API)
		@FormUrlEncoded
		void refreshPostIds(@FieldMap (encodeValues = false) Map<String, String> value,
									Callback<PostIdsResponse> response);
	}

	public static RefreshFollowsPostList refreshFollowsPostListTask = RetrofitUtils.cookieRestAdapter.create(RefreshFollowsPostList.class);

	/**
	 * Its key set matches GetHostDateListIds exactly, so one HashMap can drive either list.
	 */
	public interface GetJoinedDateListIds {
		public final static String API = "/v1/dating/joinlist";
		public final static String POST_MIN_ID = "minid";
		public final static String POST_MAX_ID = "maxid";
		public final static String UID = "uid";
		public final static String POST_COUNT = "ps";

		@POST (API)
		@FormUrlEncoded
		void getJoinedPostIds(@FieldMap (encodeValues = false) HashMap<String, String> value,
									 Callback<PostIdsResponse> response);
	}

	public static GetJoinedDateListIds getJoinedTask = RetrofitUtils.cookieRestAdapter.create(GetJoinedDateListIds.class);

	public interface GetHostDateListIds {
		public final static String API = "/v1/dating/hostlist";
		public final static String POST_MIN_ID = "minid";
		public final static String POST_MAX_ID = "maxid";
		public final static String POST_COUNT = "ps";
		public final static String UID = "uid";

		@POST (API)
		@FormUrlEncoded
		void getHostPostIds(@FieldMap (encodeValues = false) HashMap<String, String> value,
								   Callback<PostIdsResponse> response);
	}

	public static GetHostDateListIds getHostDateTask = RetrofitUtils.cookieRestAdapter.create(GetHostDateListIds.class);


	/**
	 * Sends the id under "pid" and parses a LikeListResponse; ApiTopic.GetLikeList uses the same
	 * response type with the key "tpid".
	 */
	public interface GetLikeList {
		public final static String API = "/v1/post/likelist";
		public final static String PID = "pid";

		@POST (API)
		@FormUrlEncoded
		void getLikeList(@FieldMap (encodeValues = false) HashMap<String, String> value,
								Callback<LikeListResponse> response);
	}

	public static GetLikeList likeListTask = RetrofitUtils.cookieRestAdapter.create(GetLikeList.class);
}
