/*
 * Declares two member-area POST calls that send a caller-built JSON body and emit a typed model
 * rather than a generic response wrapper.
 */
package cc.zenbefen.dongjia.user.api2;

import cc.zenbefen.dongjia.user.datamodel.MemberScoreInfo;
import cc.zenbefen.dongjia.user.datamodel.UserHomeInfo;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Both bodies are typed Object, so any value the converter can serialize is sent.
 */
public interface MemberService {

    /**
     * 会员积分信息
     * @param entry
     */
    @Headers("Content-type: application/json")
    @POST("v4/user/member/scoreInfo")
    Observable<MemberScoreInfo> getMemberScoreInfo(@Body Object entry);

    /**
     * 会员中心
     * @param entry
     */
    @Headers("Content-type: application/json")
    @POST("v4/user/member/center")
    Observable<UserHomeInfo> getMemberCenter(@Body Object entry);
}
