/*
 * Backs a course-column screen. It reads the column id from the launching Intent, fetches the
 * column detail and copies its fields into plain getters, then parses the JSON description into
 * displayable detail items. The column's course list is fetched page by page and accumulated
 * locally. Both fetches go through a CoursesApi built on the inherited disposables, and both
 * publish their raw result to LiveData only after local state is updated. This ordering lets
 * observers read the getters directly.
 */
package cc.zenbefen.dongjia.community.viewmodel;

import android.content.Intent;
import android.text.TextUtils;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.community.api.CoursesApi;
import cc.zenbefen.dongjia.community.datamodel.ColumnDetailModel;
import cc.zenbefen.dongjia.community.datamodel.CoursesColumnCoursesItemModel;
import cc.zenbefen.dongjia.community.datamodel.CoursesDetailItemModel;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程专栏ViewModel
 */
public class CourseColumnViewModel extends DisposableViewModel {


    /**
     * Defaults to 0 when the Intent has no "columnId" extra. The load methods take their own id
     * argument and do not read this field.
     */
    private long columnId;

    private CallbackLiveData<Result2<ColumnDetailModel>> columnLiveData = new CallbackLiveData<>();

    private CallbackLiveData<Result2<List<CoursesColumnCoursesItemModel>>> coursesLiveData = new CallbackLiveData<>();

    /**
     * Rebuilt on every successful column load; it backs getDetailItemCount and getDetailItem.
     */
    private List<CoursesDetailItemModel> detailItems = new ArrayList<>();

    /**
     * Only ever appended to, so it holds every page loaded so far in arrival order. Reloading a
     * page adds its courses a second time.
     */
    private List<CoursesColumnCoursesItemModel> columnCourses = new ArrayList<>();

    private String title;
    private String cover;
    private String brief;
    private String lecturer;
    private String cocreator;
    private String shareUrl;
    private int courseCount;
    private boolean free;
    private boolean collect;
    private boolean purchased;

    private CoursesApi columnRepository;

    public CourseColumnViewModel() {
        super();
        columnRepository = CoursesApi.create(disposables);
    }

    public void readIntent(Intent intent) {
        columnId = intent.getLongExtra("columnId", 0);
    }

    public long getColumnId() {
        return columnId;
    }

    /**
     * Copies the column fields, then replaces the contents of detailItems with the parsed
     * detail items.
     */
    private void fillColumn(ColumnDetailModel columnDetailModel) {
        this.title = columnDetailModel.getTitle();
        this.cover = columnDetailModel.getCover();
        this.brief = columnDetailModel.getBrief();
        this.lecturer = columnDetailModel.getLecturer();
        this.cocreator = columnDetailModel.getCocreator();
        this.shareUrl = columnDetailModel.getShareUrl();
        this.courseCount = columnDetailModel.getCourseCount();
        this.free = columnDetailModel.isFree();
        this.collect = columnDetailModel.isCollect();
        this.purchased = columnDetailModel.isPurchased();

        // Gson returns null for a null or empty desc, which the null check below handles.
        // Malformed JSON throws, and the exception escapes before onColumnLoaded publishes
        // anything.
        List<CoursesDetailItemModel> temp = new Gson().fromJson(columnDetailModel.getDesc(), new TypeToken<List<CoursesDetailItemModel>>() {
        }.getType());

        // Cleared even when desc yields nothing, so a reload never leaves the previous column's
        // items behind.
        detailItems.clear();
        if (temp != null) {
            // 跳过内容为空的文本项
            for (CoursesDetailItemModel model : temp) {
                // For example, [text "", image, text "hi"] keeps 2 items: the image and "hi". A
                // text item is kept only if its content is non-empty, while any non-text item is
                // kept as is.
                if (model.isText()) {
                    if (!TextUtils.isEmpty(model.getContent())) {
                        detailItems.add(model);
                    }
                } else {
                    detailItems.add(model);
                }
            }
        }


    }

    private void appendColumnCourses(List<CoursesColumnCoursesItemModel> data) {
        // A null page is ignored rather than clearing the list.
        if (data != null)
            columnCourses.addAll(data);
    }


    public void loadColumn(long columnId) {
        // The result is routed through onColumnLoaded so the cached fields are filled before
        // observers are notified.
        columnRepository.getColumnDetail(columnId, v -> CourseColumnViewModel.this.onColumnLoaded(v));
    }

    private void onColumnLoaded(Result2 result) {
        // Fields are copied only on success, but failures are still published so the UI can show
        // the error.
        if (result.success) {
            fillColumn((ColumnDetailModel) result.data);
        }
        columnLiveData.setValue(result);
    }

    /**
     * Goes straight to the caller's callback, leaving the cached fields, detailItems and
     * columnLiveData untouched.
     */
    public void requestColumn(long columnId, ResultCallback<ColumnDetailModel> callback) {
        columnRepository.getColumnDetail(columnId, callback);
    }

    public void loadCourses(long columnId, int page) {
        // The page number is passed through unchanged. The caller must request pages in order,
        // because every successful page is appended.
        columnRepository.getColumnCourseList(columnId, page, v -> CourseColumnViewModel.this.onCoursesLoaded(v));
    }

    private void onCoursesLoaded(Result2 result) {
        if (result.success) {
            appendColumnCourses((List<CoursesColumnCoursesItemModel>) result.data);
        }
        coursesLiveData.setValue(result);
    }

    public void subscribeColumn(long columnId, ResultCallback<EmptyResult> cb) {
        columnRepository.joinColumn(columnId, cb);
    }

    public void favoriteColumn(long columnId, ResultCallback<EmptyResult> cb) {
        columnRepository.favoriteCourse(columnId, cb);
    }


    public void shareColumn(long columnId, ResultCallback<EmptyResult> cb) {
        columnRepository.unfavoriteCourse(columnId, cb);
    }


    public CallbackLiveData<Result2<ColumnDetailModel>> getColumnLiveData() {
        return columnLiveData;
    }

    public CallbackLiveData<Result2<List<CoursesColumnCoursesItemModel>>> getCoursesLiveData() {
        return coursesLiveData;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getBrief() {
        return brief;
    }

    public String getLecturer() {
        return lecturer;
    }

    public String getCocreator() {
        return cocreator;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public boolean isFree() {
        return free;
    }

    public boolean isCollect() {
        return collect;
    }

    public boolean isPurchased() {
        return purchased;
    }

    /**
     * A local override that lasts until the next successful loadColumn overwrites it from the
     * server data.
     */
    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    public int getDetailItemCount() {
        return detailItems.size();
    }

    /**
     * index must be in [0, getDetailItemCount()), otherwise ArrayList throws
     * IndexOutOfBoundsException.
     */
    public CoursesDetailItemModel getDetailItem(int index) {
        return detailItems.get(index);
    }

    public int getColumnCourseCount() {
        return columnCourses.size();
    }

    public CoursesColumnCoursesItemModel getColumnCourse(int index) {
        return columnCourses.get(index);
    }
}
