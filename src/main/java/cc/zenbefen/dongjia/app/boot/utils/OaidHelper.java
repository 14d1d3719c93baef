/*
 * Fetches the OAID advertising identifier once per process through the MSA SDK and publishes it
 * for tracking. The lazily built singleton starts the SDK in its constructor and registers itself
 * as the listener. The SDK later reports the identifier through OnSupport, which stores it and
 * copies it into TrackerState.platform. Until that callback runs, getOaid returns null.
 */
package cc.zenbefen.dongjia.app.boot.utils;

import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.DebugLog;
import cc.zenbefen.dongjia.rose.TrackerState;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * oaid 广告跟踪
 */
public class OaidHelper implements IIdentifierListener {


    /**
     * Double-checked locking on the volatile field means concurrent first callers start the SDK
     * only once.
     */
    public static OaidHelper getInstance(){
        if (instance == null) {
            synchronized (OaidHelper.class) {
                if (instance == null) {
                    instance = new OaidHelper();
                }
            }
        }

        return instance;
    }

    private static volatile OaidHelper instance;

    private OaidHelper() {

        try {
            long sTime1= System.currentTimeMillis();
            // Passing this as the listener ties the result to OnSupport. The returned code is used
            // only for debug logging.
            int errorCode = MdidSdkHelper.InitSdk(AppContext.getApplication(), true, this);
            long sTime2= System.currentTimeMillis();

            if (AppContext.isDebug()){
                DebugLog.debug("oaid","时间:"+(sTime2-sTime1));
                DebugLog.debug("oaid","errorCode:"+errorCode+" msg:"+describeErrorCode(errorCode));
            }

        } catch (Exception e) {
            DebugLog.debug("oaid","异常");
        }
    }

    /**
     * Volatile because the SDK callback may write it on a different thread from the readers of
     * getOaid.
     */
    private volatile String oaid;

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // The isSupport flag is not consulted. Only a null supplier stops the update.
        if (_supplier == null) {
            return;
        }
        oaid = _supplier.getOAID();
        TrackerState.platform = oaid;

        if (AppContext.isDebug()){
            DebugLog.debug("oaid","获取oaid:"+oaid);
        }
    }


    public String getOaid() {
        return oaid;
    }

    /**
     * Codes not listed here, including any success value, give an empty message.
     */
    private String describeErrorCode(int errorCode) {
        String msg="";
        if (errorCode == 1008612) {
            msg="不支持设备";
        } else if (errorCode == 1008613) {
            msg="加载配置文件出错";
        } else if (errorCode == 1008611) {
            msg="不支持设备厂商";
        } else if (errorCode == 1008614) {
            msg="回调延时";
        }else if (errorCode == 1008615) {
            msg="反射调用出错";
        }
        return msg;
    }
}
