/*
 * Groups the Retrofit endpoints for course columns: counting, listing, recommending and collecting
 * columns, placing an order, and fetching column details, course details and media URLs. Each call
 * POSTs to a path under the Retrofit base URL and emits one ApiResponse through an Observable. The
 * parameter maps carry whatever fields each endpoint expects, since the interface fixes none of
 * them.
 */
package cc.zenbefen.dongjia.community.api2;

import cc.zenbefen.dongjia.httpnew.response.ApiResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface CourseColumnApi {

    String CONTENT_TYPE = "Content-type: application/json";

    /**
     * 获取用户课程数量
     */
    @Headers({CONTENT_TYPE})
    @POST("v4/user/courseColumn/count")
    Observable<ApiResponse> countUserCourseColumns();

    /**
     * 提交订单
     */
    @Headers({CONTENT_TYPE})
    @POST("v4/courseColumn/placeOrder")
    Observable<ApiResponse> placeCourseColumnOrder(@Body Map<String, Object> params);

    /**
     * 课程专栏详情
     */
    @Headers({CONTENT_TYPE})
    @POST("v4/courseColumn/detail")
    Observable<ApiResponse> courseColumnDetail(@Body Map<String, Object> params);

    /**
     * 我的课程列表
     */
    @Headers({CONTENT_TYPE})
    @POST("v4/user/courseColumn/list")
    Observable<ApiResponse> listUserCourseColumns(@Body Map<String, Object> params);

    /**
     * 推荐课程专栏列表
     */
    @Headers({CONTENT_TYPE})
    @POST("v4/courseColumn/recommend/list")
    Observable<ApiResponse> listRecommendedCourseColumns(@Body Map<String, Object> params);

    /**
     * 某课程专栏下的课程列表
     */
    @Headers({CONTENT_TYPE})
    @POST("v4/course/list")
    Observable<ApiResponse> listCourses(@Body Map<String, Object> params);

    /**
     * 课程详情
     */
    @Headers({CONTENT_TYPE})
    @POST("v4/course/detail")
    Observable<ApiResponse> courseDetail(@Body Map<String, Object> params);

    /**
     * 收藏课程专栏
     */
    @Headers({CONTENT_TYPE})
    @POST("v4/collect/courseColumn")
    Observable<ApiResponse> collectCourseColumn(@Body Map<String, Object> params);

    /**
     * 取消收藏课程专栏
     */
    @Headers({CONTENT_TYPE})
    @POST("v4/uncollect/courseColumn")
    Observable<ApiResponse> uncollectCourseColumn(@Body Map<String, Object> params);

    /**
     * 获取课程媒体地址
     */
    @Headers({CONTENT_TYPE})
    @POST("v4/course/mediaUrl")
    Observable<ApiResponse> courseMediaUrl(@Body Map<String, Object> params);

    /**
     * 收藏课程列表
     */
    @Headers({CONTENT_TYPE})
    @POST("v4/user/courseColumn/collect/list")
    Observable<ApiResponse> listCollectedCourseColumns(@Body Map<String, Object> params);
}
