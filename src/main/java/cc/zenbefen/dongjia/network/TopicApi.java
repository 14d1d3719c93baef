package cc.zenbefen.dongjia.network;

import cc.zenbefen.dongjia.network.response.BaseResponse;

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
}
