/*
 * Turns settings-related requests into SettingService calls: version checks, the startup
 * configuration, the home jump list, nickname-modify status, display effects and user display
 * settings. Each method builds a request body and passes the Observable, the expected result class
 * and the caller's callback to the inherited subscribe3. The CompositeDisposable given to
 * newInstance goes to BaseApi, the same way CollectApi does it.
 */
package cc.zenbefen.dongjia.setting.api;

import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.setting.datamodel.AppVersionCheckBean;
import cc.zenbefen.dongjia.setting.datamodel.AppVersionCheckBeanV4;
import cc.zenbefen.dongjia.setting.datamodel.DisplayConfig;
import cc.zenbefen.dongjia.setting.datamodel.JumpConfig;
import cc.zenbefen.dongjia.setting.datamodel.NicknameModifyLimit;
import cc.zenbefen.dongjia.setting.datamodel.PrivilegeConfig;
import cc.zenbefen.dongjia.setting.datamodel.SettingConfig;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingRepository extends BaseApi {
	/**
	 * Created by create2 after the BaseApi constructor finishes, because field initializers run
	 * after super().
	 */
	private SettingService service = create2(SettingService.class);

	/**
	 * Protected, so code outside the package and subclasses use newInstance instead.
	 */
	protected SettingRepository(CompositeDisposable compositeDisposable) {
		super(compositeDisposable);
	}

	public static SettingRepository newInstance(CompositeDisposable compositeDisposable) {
		return new SettingRepository(compositeDisposable);
	}

	public void fetchNameModifyStatus(ResultCallback<NicknameModifyLimit> callback){
		HashMap<String, Object> paramMap = new HashMap<>();
		subscribe3(service.modifyNameStatus(paramMap), NicknameModifyLimit.class, callback);
	}

	public void fetchVersionV4(String deviceId, final ResultCallback<AppVersionCheckBeanV4> callback) {
		Map<String, String> param = new HashMap<>();
		// A null deviceId leaves the key out entirely. The body is then {} instead of holding a
		// null value, while "abc" gives {deviceUuid=abc}.
		if (deviceId != null) {
			param.put("deviceUuid", deviceId);
		}
		subscribe3(service.checkAppVersion(param), AppVersionCheckBeanV4.class, callback);
	}

	public void fetchVersion(ResultCallback<AppVersionCheckBean> callback){
		HashMap<String, String> param = new HashMap<>();
		// Sends an empty body to the bff update endpoint and expects an AppVersionCheckBean,
		// unlike fetchVersionV4.
		subscribe3(service.getUpdateInfo(param), AppVersionCheckBean.class, callback);
	}

	public void fetchEffectSetting(ResultCallback<DisplayConfig> callback) {
		// The body is the shared EmptyResult.EMPTY object rather than a map.
		subscribe3(service.postDynamicEffectSetting(EmptyResult.EMPTY), DisplayConfig.class, callback);
	}

	/**
	 *  更新配置启动文件
	 */
	public void fetchConfiguration(final ResultCallback<SettingConfig> resultCallback){
		// A raw, empty HashMap is the whole request body.
		subscribe3(service.getConfiguration(new HashMap()), SettingConfig.class, resultCallback);
	}

	public void fetchHomeJumpList(int configQueryKey, ResultCallback<JumpConfig> resultCallback) {
		Map map = new HashMap();
		// The int is boxed to an Integer. For example, key 1 sends {configQueryKey=1}.
		map.put("configQueryKey", configQueryKey);
        subscribe3(service.getHomeJumpList(map), JumpConfig.class, resultCallback);
    }

	/**
	 * 获取展示设置
	 */
	public void fetchUserSetting(final ResultCallback<PrivilegeConfig> callback) {
		subscribe3(service.getUserSetting(new HashMap(0)), PrivilegeConfig.class, callback);
	}

	/**
	 * 更新展示设置
	 * @param field 字段
	 * @param value 状态
	 */
	public void updateUserSetting(String field, Object value, ResultCallback<EmptyResult> callback) {
		Map map = new HashMap();
		// The map holds exactly one entry. For example, ("x", true) sends {x=true}.
		map.put(field, value);
		subscribe3(service.updateUserSetting(map), EmptyResult.class, callback);
	}

	/**
	 * 将多个字段设置为统一value
	 * @param fields 字段
	 * @param value 状态
	 */
	public void updateUserSettings(List<String> fields, Object value, ResultCallback<EmptyResult> callback) {
		Map map = new HashMap();
		// Repeated field names collapse into one key, and an empty list sends {}. For example,
		// ["a", "b", "a"] with false sends {a=false, b=false}.
		for (String field : fields) {
			map.put(field, value);
		}
		subscribe3(service.updateUserSetting(map), EmptyResult.class, callback);
	}
}
