/*
 * Retrofit declarations for the settings endpoints. Each method POSTs with a JSON content type and
 * returns an Observable<ApiResponse> that SettingRepository converts into a typed result. Most
 * take a map body, but postDynamicEffectSetting takes an EmptyResult. The two version-check calls
 * also carry CONNECT_TIMEOUT, READ_TIMEOUT and WRITE_TIMEOUT headers of 3000.
 */
package cc.zenbefen.dongjia.setting.api;

import cc.zenbefen.dongjia.httpnew.response.ApiResponse;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface SettingService {

	/**
	 * 拍卖设置 - 动态效果
	 */
	@Headers({
			"Content-type: application/json",
	})
	@POST("v4/auction/offer/dynamic/effect/setting")
	Observable<ApiResponse> postDynamicEffectSetting(@Body EmptyResult emptyResult);

	/**
	 * 昵称修改状态
	 */
	@Headers("Content-type: application/json")
	@POST("v4/user/name/modify/status")
	Observable<ApiResponse> modifyNameStatus(@Body Map<String, Object> map);

	/**
	 *  客户端更新
	 */
	@Headers({
			"Content-type: application/json",
			"CONNECT_TIMEOUT:3000",
			"READ_TIMEOUT:3000",
			"WRITE_TIMEOUT:3000",
	})
	@POST("v4/app/checkVersion")
	Observable<ApiResponse> checkAppVersion(@Body Map<String, String> map);

	/**
	 * Uses the same three timeout headers as checkAppVersion, but with a bff path and no
	 * deviceUuid expected in the body.
	 */
	@Headers({
			"Content-type: application/json",
			"CONNECT_TIMEOUT:3000",
			"READ_TIMEOUT:3000",
			"WRITE_TIMEOUT:3000",
	})
	@POST("bff/settings/getUpdateInfo")
	Observable<ApiResponse> getUpdateInfo(@Body Map<String, String> map);

	/**
	 * 获取配置文件
	 */
	@Headers("Content-type: application/json")
	@POST("v4/settings/configuration")
	Observable<ApiResponse> getConfiguration(@Body Map map);

	/**
	 * SettingRepository.fetchHomeJumpList puts configQueryKey in this body.
	 */
	@Headers("Content-type: application/json")
	@POST("v4/home/jump/getHomeJumpList")
	Observable<ApiResponse> getHomeJumpList(@Body Map map);

	/**
	 * 展示相关设置
	 */
	@Headers("Content-type: application/json")
	@POST("v4/user/setting")
	Observable<ApiResponse> getUserSetting(@Body Map map);

	/**
	 * 展示相关设置更新
	 */
	@Headers("Content-type: application/json")
	@POST("v4/user/setting/update")
	Observable<ApiResponse> updateUserSetting(@Body Map map);

}
