/*
 * Wraps the course and column endpoints of CourseColumnApi for callback-based callers. Every
 * public method follows the same path. It puts the ids or paging values into a new map, calls one
 * service method, runs the stream through RxTransformers.ioToMain, and parses the payload with
 * mapToClass for single objects or mapToType for lists. It then reports the outcome to the
 * ResultCallback as a SuccessResult or an ErrorResult. The instance keeps no state between calls
 * apart from the service field and the CompositeDisposable given to create.
 */
package cc.zenbefen.dongjia.community.api;

import cc.zenbefen.dongjia.community.api2.CourseColumnApi;
import cc.zenbefen.dongjia.community.datamodel.CollectedCoursesItemModel;
import cc.zenbefen.dongjia.community.datamodel.ColumnDetailModel;
import cc.zenbefen.dongjia.community.datamodel.CoursesColumnCoursesItemModel;
import cc.zenbefen.dongjia.community.datamodel.CoursesColumnItemModel;
import cc.zenbefen.dongjia.community.datamodel.CoursesMediaUrlModel;
import cc.zenbefen.dongjia.community.datamodel.CoursesModel;

import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.RxTransformers;
import cc.zenbefen.dongjia.httpnew.response.DataObserver;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.ErrorInfo;
import cc.zenbefen.dongjia.httpnew.response.ErrorResult;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.httpnew.response.SuccessResult;

import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程相关
 *
 */

public class CoursesApi extends BaseApi {


    /**
     * Private, so create is the only way to get an instance.
     */
    private CoursesApi(CompositeDisposable compositeDisposable) {
        super(compositeDisposable);
    }

    public static CoursesApi create(CompositeDisposable compositeDisposable) {
        return new CoursesApi(compositeDisposable);
    }

    /**
     * Although it is declared below the constructor, this initializer runs as part of construction
     * right after the super call returns, so create2 sees a built BaseApi.
     */
    private CourseColumnApi service = create2(CourseColumnApi.class);

    /**
     * 加入专栏
     *
     * @param id
     * @param callback
     */
    public void joinColumn(long id, ResultCallback<EmptyResult> callback) {
        // The column id is sent under "id" to placeCourseColumnOrder. Success carries only an
        // EmptyResult.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        service.placeCourseColumnOrder(params).compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClass(EmptyResult.class))
                .subscribe(new DataObserver<EmptyResult>(compositeDisposable) {
                    @Override
                    public void onSuccess(EmptyResult data) {
                        // callback is not declared final; being effectively final is enough for
                        // the anonymous observer to capture it.
                        callback.callback(new SuccessResult<>(data));
                    }

                    @Override
                    public void onFailure(ErrorInfo error) {
                        callback.callback(new ErrorResult<EmptyResult>(error));
                    }
                });
    }

    /**
     * 专栏详情
     *
     * @param id
     * @param callback
     */
    public void getColumnDetail(long id, final ResultCallback<ColumnDetailModel> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // The response is parsed into a single ColumnDetailModel.
        service.courseColumnDetail(params).compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClass(ColumnDetailModel.class))
                .subscribe(new DataObserver<ColumnDetailModel>(compositeDisposable) {
                    @Override
                    public void onSuccess(ColumnDetailModel data) {
                        callback.callback(new SuccessResult<>(data));
                    }

                    @Override
                    public void onFailure(ErrorInfo error) {
                        callback.callback(new ErrorResult<ColumnDetailModel>(error));
                    }
                });
    }

    /**
     * 我买 and 未购买
     *
     * @param page
     * @param limit
     * @param callback
     */
    public void getColumnList(int page, int limit, final ResultCallback<List<CoursesColumnItemModel>> callback) {
        // page and limit are forwarded without checks, so zero or negative values reach the
        // service as they are.
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", limit);
        // This method reads from listUserCourseColumns. The list type is kept by the TypeToken
        // subclass.
        service.listUserCourseColumns(params).compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToType(
                        new TypeToken<List<CoursesColumnItemModel>>() {
                        }))
                .subscribe(new DataObserver<List<CoursesColumnItemModel>>(compositeDisposable) {
                    @Override
                    public void onSuccess(List<CoursesColumnItemModel> data) {
                        callback.callback(new SuccessResult<>(data));
                    }

                    @Override
                    public void onFailure(ErrorInfo error) {
                        callback.callback(new ErrorResult<List<CoursesColumnItemModel>>(error));
                    }
                });
    }

    /**
     * 专栏 推荐 列表
     *
     * @param page
     * @param limit
     * @param callback
     */
    public void getOwnColumnList(int page, int limit, final ResultCallback<List<CoursesColumnItemModel>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", limit);
        // Same parameters and item type as getColumnList, but the data comes from
        // listRecommendedCourseColumns.
        service.listRecommendedCourseColumns(params).compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToType(
                        new TypeToken<List<CoursesColumnItemModel>>() {
                        }))
                .subscribe(new DataObserver<List<CoursesColumnItemModel>>(compositeDisposable) {
                    @Override
                    public void onSuccess(List<CoursesColumnItemModel> data) {
                        callback.callback(new SuccessResult<>(data));
                    }

                    @Override
                    public void onFailure(ErrorInfo error) {
                        callback.callback(new ErrorResult<List<CoursesColumnItemModel>>(error));
                    }
                });
    }

    /**
     * 专栏课程列表
     *
     * @param ccid
     * @param page
     * @param callback
     */
    public void getColumnCourseList(long ccid, int page, final ResultCallback<List<CoursesColumnCoursesItemModel>> callback) {
        // Only page and ccid are sent; this list takes no limit key.
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("ccid", ccid);
        service.listCourses(params).compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToType(
                        new TypeToken<List<CoursesColumnCoursesItemModel>>() {
                        }))
                .subscribe(new DataObserver<List<CoursesColumnCoursesItemModel>>(compositeDisposable) {
                    @Override
                    public void onSuccess(List<CoursesColumnCoursesItemModel> data) {
                        callback.callback(new SuccessResult<>(data));
                    }

                    @Override
                    public void onFailure(ErrorInfo error) {
                        callback.callback(new ErrorResult<List<CoursesColumnCoursesItemModel>>(error));
                    }
                });
    }

    /**
     * 课程详情
     *
     * @param id
     * @param callback
     */
    public void getCourseDetail(long id, final ResultCallback<CoursesModel> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // The course id goes under "id", and the payload becomes one CoursesModel.
        service.courseDetail(params).compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClass(CoursesModel.class))
                .subscribe(new DataObserver<CoursesModel>(compositeDisposable) {
                    @Override
                    public void onSuccess(CoursesModel data) {
                        callback.callback(new SuccessResult<>(data));
                    }

                    @Override
                    public void onFailure(ErrorInfo error) {
                        callback.callback(new ErrorResult<CoursesModel>(error));
                    }
                });
    }

    /**
     * 收藏course_column
     *
     * @param id
     * @param callback
     */
    public void favoriteCourse(long id, ResultCallback<EmptyResult> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // collectCourseColumn receives the id under "id".
        service.collectCourseColumn(params)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClass(EmptyResult.class))
                .subscribe(new DataObserver<EmptyResult>(compositeDisposable) {
                    @Override
                    public void onSuccess(EmptyResult data) {
                        callback.callback(new SuccessResult<>(data));
                    }

                    @Override
                    public void onFailure(ErrorInfo error) {
                        callback.callback(new ErrorResult<EmptyResult>(error));
                    }
                });
    }

    /**
     * 取消收藏课程
     *
     * @param id
     * @param callback
     */
    public void unfavoriteCourse(long id, ResultCallback<EmptyResult> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // Uses the same "id" key as favoriteCourse, so the same value favorites and unfavorites an
        // entry.
        service.uncollectCourseColumn(params)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClass(EmptyResult.class))
                .subscribe(new DataObserver<EmptyResult>(compositeDisposable) {
                    @Override
                    public void onSuccess(EmptyResult data) {
                        callback.callback(new SuccessResult<>(data));
                    }

                    @Override
                    public void onFailure(ErrorInfo error) {
                        callback.callback(new ErrorResult<EmptyResult>(error));
                    }
                });
    }

    /**
     * 获取课程url
     *
     * @param cid
     * @param callback
     */
    public void getCourseMediaUrl(long cid, final ResultCallback<CoursesMediaUrlModel> callback) {
        Map<String, Object> params = new HashMap<>();
        // The course id is sent under "cid", not "id".
        params.put("cid", cid);
        service.courseMediaUrl(params).compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClass(CoursesMediaUrlModel.class))
                .subscribe(new DataObserver<CoursesMediaUrlModel>(compositeDisposable) {
                    @Override
                    public void onSuccess(CoursesMediaUrlModel data) {
                        callback.callback(new SuccessResult<>(data));
                    }

                    @Override
                    public void onFailure(ErrorInfo error) {
                        callback.callback(new ErrorResult<CoursesMediaUrlModel>(error));
                    }
                });
    }

    /**
     * 获取收藏的课程/专栏列表
     *
     * @param page
     * @param limit
     * @param callback
     */
    public void getCollectedCourses(int page, int limit, final ResultCallback<List<CollectedCoursesItemModel>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", limit);
        // The page and limit are sent to listCollectedCourseColumns, and the result is parsed as a
        // list of CollectedCoursesItemModel.
        service.listCollectedCourseColumns(params).compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToType(
                        new TypeToken<List<CollectedCoursesItemModel>>() {
                        }))
                .subscribe(new DataObserver<List<CollectedCoursesItemModel>>(compositeDisposable) {
                    @Override
                    public void onSuccess(List<CollectedCoursesItemModel> data) {
                        callback.callback(new SuccessResult<>(data));
                    }

                    @Override
                    public void onFailure(ErrorInfo error) {
                        callback.callback(new ErrorResult<List<CollectedCoursesItemModel>>(error));
                    }
                });
    }

    /**
     * 我买计数
     *
     * @param callback
     */
    public void getCollectedCount(ResultCallback<Integer> callback) {
        // No parameters are sent. The count from countUserCourseColumns is parsed as a boxed
        // Integer.
        service.countUserCourseColumns().compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClass(Integer.class))
                .subscribe(new DataObserver<Integer>(compositeDisposable) {
                    @Override
                    public void onSuccess(Integer data) {
                        callback.callback(new SuccessResult<>(data));
                    }

                    @Override
                    public void onFailure(ErrorInfo error) {
                        callback.callback(new ErrorResult<Integer>(error));
                    }
                });
    }
}
