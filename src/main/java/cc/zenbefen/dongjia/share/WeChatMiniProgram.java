/*
 * Opens a WeChat mini program by sending a WXLaunchMiniProgram request through an IWXAPI created
 * from the application context.
 */
package cc.zenbefen.dongjia.share;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cc.zenbefen.dongjia.lib.util.AppContext;

public class WeChatMiniProgram {
    /**
     * 打开微信小程序
     * @param originalId 小程序ID
     * @param path 跳转路径
     */
    public static void launchMiniProgram(String originalId,String path){

        String APP_ID = "YOUR_WECHAT_APP_ID";

        //打开小程序
        IWXAPI api = WXAPIFactory.createWXAPI(AppContext.getApplication(), APP_ID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // The request's userName field receives the mini program's original id.
        req.userName = originalId;

        //查看小程序后可跳转的页面路径
        req.path = path;

        //调试时打开体验版，否则打开正式版
        if (AppContext.isDebug()){
            req.miniprogramType = 2;
        }else {
            req.miniprogramType = 0;
        }

        api.sendReq(req);
    }

    /**
     * Alias that simply forwards to launchMiniProgram with the same arguments.
     */
    public static void openMiniProgram(String originalId,String path){
        launchMiniProgram(originalId,path);
    }

}
