package cc.zenbefen.dongjia.network;

import cc.zenbefen.dongjia.network.response.BaseResponse;
import cc.zenbefen.dongjia.network.response.TopicPostResponse;
import cc.zenbefen.dongjia.network.response.TopicResponse;

import java.util.HashMap;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Topic comments of the older edit screen: the same call as ApiTopic.Reply (keys tpid, content).
 */
public class TopicApi {

	public interface TopicCommentService {
		@FormUrlEncoded
		@POST (ApiTopic.Reply.API)
		void addComment(@FieldMap Map<String, String> params, Callback<BaseResponse> callback);
	}

	public static TopicCommentService topicCommentService = RetrofitUtils.cookieRestAdapter.create(TopicCommentService.class);

	/**
	 * A topic and the posts filed under it (older topic screen).
	 */
	public interface TopicService {
		String API_POSTS = "/v1/topic/postlist";

		@FormUrlEncoded
		@POST (ApiTopic.TopicDetails.API)
		void getTopic(@FieldMap Map<String, String> params, Callback<TopicResponse> callback);

		@FormUrlEncoded
		@POST (API_POSTS)
		void getTopicPosts(@FieldMap Map<String, String> params, Callback<TopicPostResponse> callback);
	}

	public static TopicService topicService = RetrofitUtils.cookieRestAdapter.create(TopicService.class);

	public static void getTopic(String tpid, Callback<TopicResponse> callback) {
		HashMap<String, String> params = NetUtils.getVersionedParams();
		params.put(ApiTopic.TopicDetails.IDS, tpid);
		topicService.getTopic(NetUtils.getSignedMap(params), callback);
	}

	/**
	 * The posts after lastPid (the last one shown), a page at a time.
	 */
	public static void getTopicPosts(String tpid, String lastPid, Callback<TopicPostResponse> callback) {
		HashMap<String, String> params = NetUtils.getVersionedParams();
		params.put(ApiTopic.ReplyList.PID, tpid);
		params.put(ApiTopic.ReplyList.MAX_ID, lastPid);
		topicService.getTopicPosts(NetUtils.getSignedMap(params), callback);
	}
}
