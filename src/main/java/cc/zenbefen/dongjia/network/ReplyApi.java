package cc.zenbefen.dongjia.network;

import cc.zenbefen.dongjia.network.response.StringResponse;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Reply sending of the older post screen: the same call as ApiReply.SendReply2 (keys rid, content,
 * pid, type), read as a StringResponse whose res is the new reply's id.
 */
public class ReplyApi {

	public interface SendService {
		@FormUrlEncoded
		@POST (ApiReply.SendReply2.API)
		void send(@FieldMap Map<String, String> params, Callback<StringResponse> callback);
	}

	public static SendService sendService = RetrofitUtils.cookieRestAdapter.create(SendService.class);
}
