/*
 * Response extending BaseResponse whose res field carries one UserOauth.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.UserOauth;

public class UserOauthResponse extends BaseResponse {
	public UserOauth res;
}
