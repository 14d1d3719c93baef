/*
 * Routes a course link to the right screen. It shows a waiting dialog and asks the view model to
 * load the course named in the intent. When the result arrives, it opens the video, audio or text
 * course screen for the loaded type and closes itself. A failed load shows the error message
 * instead.
 */
package cc.zenbefen.dongjia.community.view.activity;

import android.content.Intent;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.community.viewmodel.CourseDetailViewModel;
import cc.zenbefen.dongjia.community.datamodel.CoursesModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.widgets.LoadingDialog;

@Route(path = "dj://app/shequ/courses")
public class CoursesActivity extends BaseActivity {

    private CourseDetailViewModel viewModel;
    private LoadingDialog loadingDialog;

    @Override
    protected void initViews() {
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(CourseDetailViewModel.class);
        viewModel.readIntent(getIntent());
        // The observer is registered before loadCourse is called below, so the outcome of that
        // load is handled here.
        viewModel.getCourseLiveData().observe(this, new NonNullObserver<Result2<CoursesModel>>() {
            @Override
            public void onValue(Result2<CoursesModel> modelResult) {
                loadingDialog.dismiss();

                if (modelResult.success) {
                    CoursesModel coursesModel = modelResult.data;

                    final Intent intent = new Intent();
                    // The target screen gets the id from the view model rather than from the
                    // loaded model.
                    intent.putExtra("coursesId", viewModel.getCoursesId());

                   // Type 1 picks the video screen and 2 the audio screen; any other value,
                   // including 0, falls through to the text screen.
                   if (coursesModel.getType() == 1) {
                        intent.setClass(CoursesActivity.this, VideoCoursesActivity.class);
                    } else if (coursesModel.getType() == 2) {
                        intent.setClass(CoursesActivity.this, AudioCoursesActivity.class);
                    } else {
                        intent.setClass(CoursesActivity.this, TextCoursesActivity.class);
                    }
                    startActivity(intent);
                } else {
                    Toast.makeText(CoursesActivity.this, modelResult.error.message, Toast.LENGTH_SHORT).show();
                }
                // Runs on success and failure alike, so this screen closes after the first result
                // either way.
                finish();
            }
        });
        viewModel.loadCourse(viewModel.getCoursesId());
    }

    @Override
    protected void initViewEvents() {
        loadingDialog.setMessage("请稍等...");
        loadingDialog.show();
    }
}
