package cc.zenbefen.dongjia.network;

import cc.zenbefen.dongjia.network.response.MsgCountResponse;
import cc.zenbefen.dongjia.network.response.SystemMsgIdsResponse;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Endpoints of the older message page: the unread counts and the ids of the system messages,
 * whose posts are then fetched through ApiPost. Each static task is a proxy created when this
 * class loads.
 */
public class ApiMsg {

	public interface GetMsgCount {
		public final static String API = "/v1/notify/count";
		public final static String TYPE = "tp";

		@POST (API)
		@FormUrlEncoded
		void getMsgCount(@FieldMap (encodeValues = false) Map<String, String> value, Callback<MsgCountResponse> response);
	}

	public static GetMsgCount getMsgCountTask = RetrofitUtils.cookieRestAdapter.create(GetMsgCount.class);

	public interface GetSystemMsgList {
		public final static String API = "/v1/msg/system";
		public final static String PAGE_SIZE = "ps";

		@POST (API)
		@FormUrlEncoded
		void getSystemMsgIds(@FieldMap (encodeValues = false) Map<String, String> value, Callback<SystemMsgIdsResponse> response);
	}

	public static GetSystemMsgList getSystemMsgListTask = RetrofitUtils.cookieRestAdapter.create(GetSystemMsgList.class);

	public interface LoadMoreSystemMsg {
		public final static String API = "/v1/msg/system/more";
		public final static String MAX_ID = "maxid";
		public final static String PAGE_SIZE = "ps";

		@POST (API)
		@FormUrlEncoded
		void loadMoreSystemMsgIds(@FieldMap (encodeValues = false) Map<String, String> value, Callback<SystemMsgIdsResponse> response);
	}

	public static LoadMoreSystemMsg loadMoreSystemMsg = RetrofitUtils.cookieRestAdapter.create(LoadMoreSystemMsg.class);
}
