/*
 * Answers portal service requests by request code, and only code 40002 is handled. For that code
 * it reads the board parameters, fetches board info through OrderRepository and returns the data
 * to the callback as a JSON string. Any other code fails at once with IllegalArgumentException.
 */
package cc.zenbefen.dongjia.ordermanager.repository;

import cc.zenbefen.dongjia.portal.PortalService;
import cc.zenbefen.dongjia.portal.ServiceCallback;
import cc.zenbefen.dongjia.portal.ServiceResult;

import com.google.gson.Gson;

import java.io.IOException;

public class OrderModuleServiceImpl extends PortalService {

    @Override
    public void runAsync(int requestCode, ServiceCallback cb) {
        switch (requestCode){
            // 获取活动看板信息
            case 40002:
               // Each value comes from the portal parameters; getBoardInfo later drops zero ids
               // and an empty ooid from the request body.
               long boid = getParams().getLong("boid");
               long inviteUid = getParams().getLong("inviteUid");
               String ooid = getParams().getString("ooid");
               long uid = getParams().getLong("uid");
               OrderRepository.create(null).getBoardInfo(boid, inviteUid, ooid, uid,
                       result -> {
                           if(result.success){
                              // The data is serialized back to JSON with Gson, so the caller
                              // receives a string rather than an OrderDetailInfo.
                              cb.onResponse(requestCode,ServiceResult.ofSuccess(new Gson().toJson(result.data)));
                           }else {
                              cb.onResponse(requestCode,ServiceResult.ofFailure(new IOException(result.error.message)));
                           }
                       });
               break;
           default:
               cb.onResponse(requestCode, ServiceResult.ofFailure(new IllegalArgumentException("未实现服务:" + requestCode)));
               break;
        }
    }
}
