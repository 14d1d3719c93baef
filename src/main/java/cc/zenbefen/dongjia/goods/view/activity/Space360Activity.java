/*
 * Shows the images of a space in a Fake3DView, loading them through Space360ViewModel from the
 * "space" intent extra. bindData registers dataObserver on viewModel.result, and initViews
 * dereferences viewModel to start the load, so bindData must run before initViews. A hint overlay
 * stays visible until the user taps its button, which saves a flag in MMKV. A result either shows
 * its message as a toast or turns the returned files into file URIs for the viewer.
 */
package cc.zenbefen.dongjia.goods.view.activity;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.viewmodel2.Space360ViewModel;
import cc.zenbefen.dongjia.goods.widget.Fake3DView;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.rose.EventTracker;

import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Route(path = "dj://app/goods/space/360")
public class Space360Activity extends BaseActivity {

    private ImageView ivBack;

    private ConstraintLayout titleLayout;
    private Fake3DView photoView;
    private TextView detailButton;
    private View hintLayout;
    private View knowButton;

    private Space360ViewModel viewModel;

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(Space360ViewModel.class);
        viewModel.result.observe(this, dataObserver);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.goods_space_360_activity);
        // The same store instance is captured by the hint button's lambda, so hideHint writes to
        // the store that is read below.
        MMKV tintMap = MMKV.mmkvWithID("space360hint");
        ivBack = findViewById(R.id.iv_back);

        titleLayout = findViewById(R.id.cl_title);
        photoView = findViewById(R.id.photoView);
        detailButton = findViewById(R.id.tv_view_detail);
        hintLayout = findViewById(R.id.ll_hint);
        knowButton = findViewById(R.id.tv_i_know);

        ivBack.setOnClickListener(this::onBackClicked);
        knowButton.setOnClickListener(v -> this.hideHint(tintMap, v));
        detailButton.setOnClickListener(this::onDetailClicked);

        // decodeBool returns false for a missing key, so the hint shows until hideHint has stored
        // true.
        if (!tintMap.decodeBool("space360hint")) {
            hintLayout.setVisibility(View.VISIBLE);
        } else {
            hintLayout.setVisibility(View.GONE);
        }

        // getStringExtra returns null when the extra is absent; the value is passed to loadSpace
        // unchanged.
        String space = getIntent().getStringExtra("space");
        // The dialog stays up until handleResult dismisses it, whether the load succeeds or fails.
        LoadingDialog.show3(this);
        viewModel.loadSpace(space, this);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void hideHint(MMKV mmkv, View view) {
        hintLayout.setVisibility(View.GONE);
        mmkv.encode("space360hint", true);
    }

    /**
     * Logs the click event, then closes the screen the same way as the back button.
     */
    private void onDetailClicked(View view) {
        EventTracker.create().setPageName("click")
                .addProperty("position", "btn_detail")
                .send();
        finish();
    }

    private final Observer<Space360ViewModel.SpaceResult> dataObserver = new Observer<Space360ViewModel.SpaceResult>() {
        @Override
        public void onChanged(Space360ViewModel.SpaceResult spaceResult) {
            this.handleResult(spaceResult);
        }

        public void handleResult(Space360ViewModel.SpaceResult spaceResult) {
            LoadingDialog.dismiss();
            // A non-empty message takes the error path; the viewer keeps whatever images it
            // already had.
            if (!TextUtils.isEmpty(spaceResult.getMessage())) {
                ToastUtils.showToast(Space360Activity.this, spaceResult.getMessage());
            } else {
                List<File> files = spaceResult.getFiles();
                List<Uri> uris = new ArrayList<>();
                for (File file : files) {
                    uris.add(Uri.fromFile(file));
                }
                photoView.setImages(uris);
            }
        }
    };

    @Override
    protected void initViewEvents() {
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The page id is set on every resume, before the view event is sent, so the event is
        // recorded under this page.
        EventTracker.setPageId("3D_sf");

        EventTracker.create().setPageName("view")
                .send();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
