package cc.zenbefen.dongjia.network;

import cc.zenbefen.dongjia.network.response.StringResponse;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Comment sending of the older edit screen: the same call as ApiReply.SendReply2 (keys rid,
 * content, pid, type; type 2 with rid answers a comment, type 1 comments the post), read as a
 * StringResponse.
 */
public class CommentApi {

	public interface CommentService {
		@FormUrlEncoded
		@POST (ApiReply.SendReply2.API)
		void sendComment(@FieldMap Map<String, String> params, Callback<StringResponse> callback);
	}

	public static CommentService commentService = RetrofitUtils.cookieRestAdapter.create(CommentService.class);
}
