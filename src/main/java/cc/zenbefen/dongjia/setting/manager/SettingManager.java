/*
 * A single shared holder for the app's SettingConfig. The constructor reads the last saved config
 * as JSON from MMKV, and refresh() starts a fresh server load that replaces it and writes it back.
 * Until a load succeeds, the getters serve the cached config. Each getter falls back to a built-in
 * constant when the config, its sub-object or the field is missing or empty. refresh() also fills
 * jumpConfigJson from the global jump service. configChanged publishes the screen-capture flag
 * after each successful load.
 */
package cc.zenbefen.dongjia.setting.manager;

import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.SettingService;
import cc.zenbefen.dongjia.setting.api.SettingRepository;
import cc.zenbefen.dongjia.setting.datamodel.AppConfig;
import cc.zenbefen.dongjia.setting.datamodel.SettingConfig;
import cc.zenbefen.dongjia.setting.datamodel.UrlPrefixConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class SettingManager {
	/**
	 * Volatile, so a thread that sees a non-null instance in the unsynchronized check also sees
	 * its fields fully set.
	 */
	private static volatile SettingManager instance = null;

	private final SettingRepository repository;
	/**
	 * Filled with setValue, which LiveData only allows on the main thread. The configuration
	 * callback must therefore arrive there.
	 */
	private MutableLiveData<Boolean> configChanged;
	/**
	 * Stays null when nothing is stored (Gson returns null for empty input) or when parsing fails.
	 * Every getter guards against that null.
	 */
	private SettingConfig config;

	/**
	 * The same key is used to read in the constructor and to write in saveConfiguration.
	 */
	private static final String CONFIG_KEY = "setting_configuration";
	private static final String NICKNAME_CHANGE_TIP = "昵称修改时间需间隔至少30天,请慎重修改";
	private static final String SERVICE_PHONE_AREA = "(000) 555-0100";
	private static final String HOTLINE = "400-555-0100";
	private static final String BRAND_SLOGAN = "爱文化上示例商城";
	private static final String DEFAULT_TITLE = "匠人上新";
	private static final String ORDER_VIEW_URL = "https://admin.shop.example/cloud/p-order/view/";
	private static final String REFUND_VIEW_URL = "https://admin.shop.example/cloud/p-order/refundview/";
	private static final String ITEM_VIEW_URL = "https://admin.shop.example/cloud/p-item/item/view/";
	private static final String DEFAULT_AUCTION_WX_MP_APP_ID = "<AUCTION_WX_MP_APP_ID>";
	private static final String DEFAULT_WECHAT_APP_ID = "<WECHAT_APP_ID>";
	private static final String DEFAULT_TL_WX_MP_APP_ID = "<TL_WX_MP_APP_ID>";

	/**
	 * Stays empty until loadJumpConfig parses a non-empty list.
	 */
	private String jumpConfigJson = "";

	private SettingManager() {
		// The repository gets its own CompositeDisposable, not tied to any screen's lifecycle.
		repository = SettingRepository.newInstance(new CompositeDisposable());
		configChanged = new MutableLiveData<>();
		String json = MMKV.defaultMMKV().getString(CONFIG_KEY, "");
		// A parse failure is swallowed and leaves config null, so the getters return their
		// defaults.
		try {
			config = new Gson().fromJson(json, SettingConfig.class);
		} catch (Exception e) {
		}
	}

	public static SettingManager getInstance() {
		// Double-checked locking: the second check inside the lock stops two threads that both saw
		// null from each creating an instance.
		if (SettingManager.instance == null) {
			synchronized (SettingManager.class) {
				if (SettingManager.instance == null) {
					SettingManager.instance = new SettingManager();
				}
			}
		}
		return SettingManager.instance;
	}


	/**
	 * Starts two independent asynchronous loads. They can finish in either order, and the failure
	 * of one does not affect the other.
	 */
	public void refresh() {
		loadConfiguration();
		loadJumpConfig();
	}

	private void loadConfiguration() {
		repository.fetchConfiguration(new ResultCallback<SettingConfig>() {
			@Override
			public void callback(Result2<SettingConfig> result) {
				// On failure the previous config, cached or null, is kept.
				if (result.success) {
					config = result.data;
					// Observers are notified before the config is persisted.
					configChanged.setValue(config.isDisableScreenCapture());
					// Saving it lets the next process start with this config through the
					// constructor.
					saveConfiguration(config);
				}
			}
		});
	}

	private void loadJumpConfig() {
		ServiceFactory.create(SettingService.class).requestGlobalJumpInfo(1, new Callback2() {
			@Override
			public void callback(Object o) {
				parseJumpConfig((Bundle) o);
			}

			public void parseJumpConfig(Bundle jumpBundle) {
				try {
					// Expects the "jumpConfig" entry to be a JSON array of objects, and keeps only
					// the first one, re-serialized. For example, [{"a":1},{"b":2}] stores
					// {"a":1.0}, because Gson reads untyped numbers as Double.
					String json = jumpBundle.getString("jumpConfig", "");
					Type type = new TypeToken<List<Map<String, Object>>>() {
					}.getType();
					List<Map<String, Object>> list = new Gson().fromJson(json, type);
					// A null or empty list, or any exception, leaves the previous jumpConfigJson
					// in place.
					if (list != null && list.size() > 0) {
						Map<String, Object> configMap = list.get(0);
						jumpConfigJson = new Gson().toJson(configMap);
					}
				} catch (Exception e) {
				}
			}
		});
	}


	/**
	 * 监听配置变化
	 *
	 * @return 返回页面是否禁止截屏
	 */
	public LiveData<Boolean> getConfigChanged() {
		return configChanged;
	}

	private void saveConfiguration(SettingConfig data) {
		// Guards against null, so nothing is written for missing data and the stored JSON is left
		// unchanged.
		if (data == null)
			return;
		Gson gson = new Gson();
		String json = gson.toJson(data);
		MMKV.defaultMMKV().putString(CONFIG_KEY, json);
	}

	private AppConfig getBrandInfo() {
		if (config != null && config.getExt() != null) {
			return config.getExt();
		}
		return null;
	}

	private UrlPrefixConfig getUrlConfig() {
		if (config != null && config.getImUrl() != null)
			return config.getImUrl();
		return null;
	}

	public String getHomeTitle() {
		AppConfig appConfig = getBrandInfo();
		// Uses the server title only when ext exists and the title is non-empty by EmptyUtils.
		// Otherwise DEFAULT_TITLE is returned.
		if (appConfig != null && EmptyUtils.isNotEmpty(appConfig.getFeedCraftsmanNewsTitle())) {
			return appConfig.getFeedCraftsmanNewsTitle();
		}
		return DEFAULT_TITLE;
	}

	public String getBrandSlogan() {
		AppConfig appConfig = getBrandInfo();
		if (appConfig != null && EmptyUtils.isNotEmpty(appConfig.getDefaultBrief())) {
			return appConfig.getDefaultBrief();
		}
		return BRAND_SLOGAN;
	}

	public String getServicePhone() {
		// When the session has craftsman enabled, SERVICE_PHONE_AREA always wins, whatever the
		// config holds.
		if (UserSession.INSTANCE.isCraftsmanEnabled()) {
			return SERVICE_PHONE_AREA;
		}
		if (config != null && EmptyUtils.isNotEmpty(config.getPhone()))
			return config.getPhone();
		return HOTLINE;
	}

	public String getNicknameTip() {
		if (config != null && EmptyUtils.isNotEmpty(config.getUserNameModifyTimeLimitTip()))
			return config.getUserNameModifyTimeLimitTip();
		return NICKNAME_CHANGE_TIP;
	}

	/**
	 * 用于发现列表的配置参数传递
	 */
	public String getConfigJson(){
		// Re-serializes only the discover-tab part of the config. Without it, an empty string is
		// returned.
		if (config!=null&&config.getDiscoverTab()!=null){
			Gson gson = new Gson();
			return gson.toJson(config.getDiscoverTab());
		}
		return "";
	}

	public String getOrderViewUrl(){
		UrlPrefixConfig urlPrefixConfig = getUrlConfig();
		// The three URL getters follow one rule: use imUrl's prefix when it is present and
		// non-empty, otherwise use the matching constant.
		if (urlPrefixConfig!=null&& EmptyUtils.isNotEmpty(urlPrefixConfig.getOrderUrlPrefix())){
			return urlPrefixConfig.getOrderUrlPrefix();
		}
		return ORDER_VIEW_URL;
	}

	public String getRefundViewUrl(){
		UrlPrefixConfig urlPrefixConfig = getUrlConfig();
		if (urlPrefixConfig!=null&& EmptyUtils.isNotEmpty(urlPrefixConfig.getRefundUrlPrefix())){
			return urlPrefixConfig.getRefundUrlPrefix();
		}
		return REFUND_VIEW_URL;
	}

	public String getItemViewUrl(){
		UrlPrefixConfig urlPrefixConfig = getUrlConfig();
		if (urlPrefixConfig!=null&& EmptyUtils.isNotEmpty(urlPrefixConfig.getItemUrlPrefix())){
			return urlPrefixConfig.getItemUrlPrefix();
		}
		return ITEM_VIEW_URL;
	}

	public String getJumpConfig(){
		return jumpConfigJson;
	}

	public String getAuctionWxMpAppId() {
		AppConfig appConfig = getBrandInfo();
		// The three app-id getters all read from ext and fall back to their own constant the same
		// way.
		if (appConfig != null && EmptyUtils.isNotEmpty(appConfig.getAuctionWxMpAppId())) {
			return appConfig.getAuctionWxMpAppId();
		}
		return DEFAULT_AUCTION_WX_MP_APP_ID;
	}

	public String getWechatAppId() {
		AppConfig appConfig = getBrandInfo();
		if (appConfig != null && EmptyUtils.isNotEmpty(appConfig.getWechatAppId())) {
			return appConfig.getWechatAppId();
		}
		return DEFAULT_WECHAT_APP_ID;
	}

	public String getTlWxMpAppId() {
		AppConfig appConfig = getBrandInfo();
		if (appConfig != null && EmptyUtils.isNotEmpty(appConfig.getTlWxMpAppId())) {
			return appConfig.getTlWxMpAppId();
		}
		return DEFAULT_TL_WX_MP_APP_ID;
	}

	public boolean isBlackMode() {
		// Both boolean flags read false while no config is loaded.
		if (config != null){
			return config.isBlackMode();
		}
		return false;
	}

	public boolean isPipClose() {
		if (config != null){
			return config.isPipClose();
		}
		return false;
	}

}
