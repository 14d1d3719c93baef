/*
 * Lists, sends and deletes replies through form-encoded POSTs, with results delivered
 * asynchronously via Callback. ListReply and ListReply2 both post to /v1/data/replylist. They
 * differ only in ListReply2's extra type key and in the response type the body is parsed into.
 * SendReply and SendReply2 post to different paths with overlapping keys. All proxies are built at
 * class load from RetrofitUtils.cookieRestAdapter.
 */
package cc.zenbefen.dongjia.network;

import cc.zenbefen.dongjia.network.response.BaseResponse;
import cc.zenbefen.dongjia.network.response.ReplyListResponse;
import cc.zenbefen.dongjia.network.response.ReplyResponse;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public class ApiReply {
	public interface ListReply {
		public final static String API 		= "/v1/data/replylist";
		public final static String PID 		= "pid";
		public final static String COUNT 	= "ps";
		public final static String MAX_ID 	= "maxid";
		/**
		 * The constant here is MINID, whereas ApiTopic.ReplyList calls the same "minid" key
		 * MIN_ID.
		 */
		public final static String MINID 	= "minid";
		@FormUrlEncoded
		@POST (API)
		void getReplaylist(@FieldMap Map<String, String> params, Callback<ReplyResponse> listener);

	}
	public static ListReply replyTaskTask = RetrofitUtils.cookieRestAdapter.create(ListReply.class);


	public interface SendReply {
		public final static String API 		= "/v1/reply/add";
		/**
		 * Named EXTID but sends "rid", the key that SendReply2 calls RID and that DeleteReply uses
		 * for the reply to delete.
		 */
		public final static String EXTID 	= "rid";
		public final static String PID 		= "pid";
		public final static String TYPE 	= "type";
		public final static String CONTENT 	= "content";

		@FormUrlEncoded
		@POST (API)
		void sendReply(@FieldMap Map<String, String> params, Callback<BaseResponse> callback);

	}
	public static SendReply sendReplyTask = RetrofitUtils.cookieRestAdapter.create(SendReply.class);

	public interface DeleteReply {
		public final static String API 		= "/v1/reply/delete";
		public final static String RID 		= "rid";

		@FormUrlEncoded
		@POST (API)
		void deleteReply(@FieldMap Map<String, String> params, Callback<BaseResponse> listener);

	}
	public static DeleteReply deleteReplyTask = RetrofitUtils.cookieRestAdapter.create(DeleteReply.class);


	/**
	 * Parses into ReplyListResponse instead of ReplyResponse. Pick between this and ListReply by
	 * the response type needed, since the requests differ only by the type field.
	 */
	public interface ListReply2{
		public final static String API 		= "/v1/data/replylist";
		public final static String PID 		= "pid";
		public final static String COUNT 	= "ps";
		public final static String MAX_ID 	= "maxid";
		public final static String MINID 	= "minid";
		public final static String TYPE		= "type";
		@FormUrlEncoded
		@POST (API)
		void getReplaylist(@FieldMap Map<String, String> params, Callback<ReplyListResponse> listener);

	}
	public static ListReply2 listReply2 = RetrofitUtils.cookieRestAdapter.create(ListReply2.class);

	public interface SendReply2 {
		public final static String API 		= "/v1/data/reply";
		public final static String RID 		= "rid";
		public final static String CONTENT 	= "content";
		public final static String PID		= "pid";
		public final static String TYPE		= "type";


		@FormUrlEncoded
		@POST (API)
		void sendReply(@FieldMap Map<String, String> params, Callback<BaseResponse> callback);

	}
	public static SendReply2 replyTask = RetrofitUtils.cookieRestAdapter.create(SendReply2.class);

}
