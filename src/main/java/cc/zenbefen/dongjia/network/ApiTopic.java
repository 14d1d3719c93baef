/*
 * Covers topic details, liking, the like list, and listing and posting replies, each as a
 * form-encoded POST answered asynchronously through a Callback. Topic ids go out under the key
 * tpid in every interface except TopicDetails, which uses tpids. Proxies are built at class load
 * from RetrofitUtils.cookieRestAdapter.
 */
package cc.zenbefen.dongjia.network;

import cc.zenbefen.dongjia.network.response.BaseResponse;
import cc.zenbefen.dongjia.network.response.LikeListResponse;
import cc.zenbefen.dongjia.network.response.ReplyResponse;
import cc.zenbefen.dongjia.network.response.TopicResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public class ApiTopic {
	public interface TopicDetails{
		public final static String API 		= "/v1/topic/detail";
		public final static String IDS 		= "tpids";

		@FormUrlEncoded
		@POST (API)
		void getTopicDetails(@FieldMap (encodeValues = false) HashMap<String, String> params, Callback<TopicResponse> listener);


	}
	public static TopicDetails getTopicDetailsTask = RetrofitUtils.cookieRestAdapter.create(TopicDetails.class);

	/**
	 * Praise is the only interface here whose map Retrofit URL-encodes, so callers pass raw
	 * values. The others use encodeValues = false and need values that are already encoded.
	 */
	public interface Praise {
		public final static String API = "/v1/topic/like";
		public final static String ID   = "tpid";
		public final static String ID_TYPE  = "type";

		@POST (API)
		@FormUrlEncoded
		void priase(@FieldMap Map<String, String> value, Callback<BaseResponse> callback);
	}

	public static Praise praiseTask = RetrofitUtils.cookieRestAdapter.create(Praise.class);

	public interface GetLikeList {
		public final static String API = "/v1/topic/likelist";
		public final static String PID = "tpid";

		@POST (API)
		@FormUrlEncoded
		void getLikeList(@FieldMap (encodeValues = false) HashMap<String, String> value,
								Callback<LikeListResponse> response);
	}

	public static GetLikeList getLikeListTask = RetrofitUtils.cookieRestAdapter.create(GetLikeList.class);

	public interface ReplyList {
		public final static String API 		= "/v1/topic/replylist";
		public final static String PID 		= "tpid";
		public final static String COUNT 	= "ps";
		public final static String MAX_ID 	= "maxid";
		public final static String MIN_ID 	= "minid";
		@FormUrlEncoded
		@POST (API)
		void getReplyList(@FieldMap (encodeValues = false) HashMap<String, String> params, Callback<ReplyResponse> listener);

	}
	public static ReplyList replyListTask = RetrofitUtils.cookieRestAdapter.create(ReplyList.class);

	/**
	 * Content is written into the body unencoded, so text containing '&' or '=' must be
	 * percent-encoded by the caller or the field will be split.
	 */
	public interface Reply {
		public final static String API 		= "/v1/topic/reply";
		public final static String PID 		= "tpid";
		public final static String CONTENT 	= "content";

		@FormUrlEncoded
		@POST (API)
		void reply(@FieldMap (encodeValues = false) HashMap<String, String> value, Callback<BaseResponse> callback);

	}
	public static Reply replyTask = RetrofitUtils.cookieRestAdapter.create(Reply.class);
}
