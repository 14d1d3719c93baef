/*
 * Drives a single-course screen. It holds the column and course ids from the Intent and loads the
 * course detail into LiveData. It fetches the media URL once and caches it, and it keeps a growing
 * comment list with a "has more" flag. Network calls go through two API objects bound to the
 * inherited disposables. parseCourse is separate from loading: after the course result arrives,
 * the caller passes the model in, and that is what sets purchased, preview and column and yields
 * the detail items.
 */
package cc.zenbefen.dongjia.community.viewmodel;

import android.content.Intent;
import android.text.TextUtils;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.community.api.CommentApi;
import cc.zenbefen.dongjia.community.api.CoursesApi;
import cc.zenbefen.dongjia.community.datamodel.CommentItemModel;
import cc.zenbefen.dongjia.community.datamodel.CoursesDetailItemModel;
import cc.zenbefen.dongjia.community.datamodel.CoursesMediaUrlModel;
import cc.zenbefen.dongjia.community.datamodel.CoursesModel;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.httpnew.response.SuccessResult;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情
 */
public class CourseDetailViewModel extends DisposableViewModel {

    /**
     * Used both as the requested page size and as the threshold that decides hasMore.
     */
    private final static int PAGE_SIZE = 20;

    private long columnId;
    private long coursesId;

    /**
     * Set only by parseCourse, and only when the course carries a column. Until then it is null.
     */
    private CoursesModel.Column column;

    private CallbackLiveData<Result2<CoursesModel>> courseLiveData = new CallbackLiveData<>();

    /**
     * Untyped because it carries two shapes. After a page loads, data is just that page; after
     * addComment, data is the whole list. Observers should read getComments() rather than the
     * result's data.
     */
    private CallbackLiveData<Result2> commentsStateLiveData = new CallbackLiveData<>();

    private List<CommentItemModel> comments = new ArrayList<>();

    private boolean hasMore = false;

    /**
     * Cached after the first successful fetch, and reused by every later loadMediaUrl call.
     */
    private CoursesMediaUrlModel mediaUrl;

    /**
     * Meaningful only after the media URL has loaded; until then it stays false.
     */
    private boolean landscape = false;

    private boolean preview = false;

    private boolean purchased = false;

    private CoursesApi columnRepository;
    private CommentApi coursesRepository;

    public CourseDetailViewModel() {
        super();
        columnRepository = CoursesApi.create(disposables);
        coursesRepository = CommentApi.create(disposables);
    }

    public void readIntent(Intent intent) {
        columnId = intent.getLongExtra("columnId", 0);
        coursesId = intent.getLongExtra("coursesId", 0);
    }

    public long getColumnId() {
        return columnId;
    }

    public long getCoursesId() {
        return coursesId;
    }

    public CallbackLiveData<Result2<CoursesModel>> getCourseLiveData() {
        return courseLiveData;
    }

    private void onCourseLoaded(Result2 result) {
        // The result is published as is. Purchase and preview state are set only when the caller
        // passes the model to parseCourse.
        courseLiveData.setValue(result);
    }

    public void loadCourse(long coursesId) {
        columnRepository.getCourseDetail(coursesId, v -> CourseDetailViewModel.this.onCourseLoaded(v));
    }

    public void loadMediaUrl(long coursesId, ResultCallback<CoursesMediaUrlModel> cb) {
        // A cached URL answers the callback synchronously with a SuccessResult and makes no
        // request. Because failures are never cached, the next call retries.
        if (mediaUrl == null) {
            columnRepository.getCourseMediaUrl(coursesId, v -> CourseDetailViewModel.this.onMediaUrlLoaded(cb, v));
        } else {
            cb.callback(new SuccessResult<>(mediaUrl));
        }
    }

    private void onMediaUrlLoaded(ResultCallback<CoursesMediaUrlModel> cb, Result2 v) {
        if (v.success) {
            mediaUrl = (CoursesMediaUrlModel) v.data;
            // For example, width 1920 and height 1080 gives landscape. A square video, where width
            // equals height, counts as portrait.
            landscape = mediaUrl.getWidth() > mediaUrl.getHeight();
        }
        cb.callback(v);
    }

    public void subscribeColumn(long columnId, ResultCallback<EmptyResult> cb) {
        columnRepository.joinColumn(columnId, cb);
    }

    public void subscribeCourse(long coursesId, ResultCallback<EmptyResult> cb) {
        coursesRepository.deleteComment(coursesId, cb);
    }

    public void favoriteCourse(long coursesId, ResultCallback<EmptyResult> cb) {
        coursesRepository.likeComment(coursesId, cb);
    }


    public void shareCourse(long coursesId, ResultCallback<EmptyResult> cb) {
        coursesRepository.unlikeComment(coursesId, cb);
    }

    public List<CommentItemModel> getComments() {
        return comments;
    }

    public void loadComments(long coursesId, long commentId) {
        // The list length is capped at PAGE_SIZE.
        coursesRepository.getCommentList(coursesId, commentId, 11, PAGE_SIZE, v -> CourseDetailViewModel.this.onCommentsLoaded(v));
    }

    private void onCommentsLoaded(Result2 result) {
        if (result.success) {
            List cs = (List<CommentItemModel>) result.data;
            // A full page implies there may be more. For example, 20 items sets hasMore to true,
            // 19 sets it to false, and an empty page sets it to false.
            hasMore = cs.size() >= PAGE_SIZE;
            // Appended without clearing, so repeating a request duplicates its comments.
            comments.addAll(cs);
        }
        commentsStateLiveData.setValue(result);
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void addComment(CommentItemModel comment) {
        // A new comment goes to the head, ahead of the loaded pages. The whole shared list is then
        // published as a success.
        comments.add(0, comment);
        commentsStateLiveData.setValue(new SuccessResult<>(comments));
    }

    public CallbackLiveData<Result2> getCommentsStateLiveData() {
        return commentsStateLiveData;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public boolean isPreview() {
        return preview;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public CoursesModel.Column getColumn() {
        return column;
    }

    /**
     * Builds a fresh list on each call instead of storing it, and applies the same filter as the
     * column screen: text items need non-empty content. A null desc returns an empty list. A null
     * column VO keeps the previously stored column.
     */
    public List<CoursesDetailItemModel> parseCourse(CoursesModel courses) {
        this.purchased = courses.isPurchased();
        // Only a value of exactly 1 turns preview on; any other value turns it off.
        this.preview = courses.getPreview() == 1;
        if (courses.getCourseColumnVO() != null) {
            this.column = courses.getCourseColumnVO();
        }
        List<CoursesDetailItemModel> items = new ArrayList<>();
        List<CoursesDetailItemModel> temp = new Gson().fromJson(courses.getDesc(), new TypeToken<List<CoursesDetailItemModel>>() {
        }.getType());
        if (temp != null) {
            // 跳过内容为空的文本项
            for (CoursesDetailItemModel model : temp) {
                if (model.isText()) {
                    if (!TextUtils.isEmpty(model.getContent())) {
                        items.add(model);
                    }
                } else {
                    items.add(model);
                }
            }
        }
        return items;
    }
}
