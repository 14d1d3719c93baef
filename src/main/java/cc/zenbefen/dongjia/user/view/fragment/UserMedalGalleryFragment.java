/*
 * Shows a single medal from the MedalMineModel serialized into the arguments by newInstance: its
 * image, name and condition, then either the date it was obtained or its progress toward levelNum.
 * viewModel comes from the activity provider and is read in initViews for unobtained medals that
 * have levels, so initActivityViewModels must run before initViews.
 */
package cc.zenbefen.dongjia.user.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.MedalMineModel;
import cc.zenbefen.dongjia.user.viewmodel.MedalMineViewModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class UserMedalGalleryFragment extends BaseFragmentX {

    public static final String KEY_MEDAL_GALLERY = "key_medal_gallery";
    private View rootLayout;
    private View shadowView;
    private ImageView medalImage;
    private TextView nameView;
    private ProgressBar progressBar;
    private TextView progressIndicator;
    private TextView limitView;
    private TextView timeView;

    private MedalMineModel medal;

    private MedalMineViewModel viewModel;

    /**
     * Fragments built without this factory have no arguments, and initViews then has no model to
     * read.
     */
    public static UserMedalGalleryFragment newInstance(MedalMineModel medalMineModel){
        Bundle args = new Bundle();
        args.putSerializable(KEY_MEDAL_GALLERY, medalMineModel);
        UserMedalGalleryFragment medalGalleryFragment = new UserMedalGalleryFragment();
        medalGalleryFragment.setArguments(args);
        return medalGalleryFragment;
    }

    @Override
    protected void initFragmentViewModels(ViewModelProvider fragmentProvider) {
        super.initFragmentViewModels(fragmentProvider);
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_medal_gallery_item;
    }

    @Override
    protected void initViews(View v) {
        medal = (MedalMineModel) getArguments().getSerializable(KEY_MEDAL_GALLERY);

        medalImage = v.findViewById(R.id.iv_medal);
        rootLayout = v.findViewById(R.id.cl_root);
        shadowView = v.findViewById(R.id.view_medal_shadow);
        nameView = v.findViewById(R.id.tv_medal_name);
        progressBar = v.findViewById(R.id.progress_bar);
        progressIndicator = v.findViewById(R.id.tv_progress_indicator);
        limitView = v.findViewById(R.id.tv_limit);
        timeView = v.findViewById(R.id.tv_time);

        ImageLoader.with(this).load(medal.getImage()).into(medalImage);
        nameView.setText(medal.getName());
        // A maximum of 100 makes the progress a whole-number percentage; the bar and the indicator
        // start hidden.
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);
        progressIndicator.setVisibility(View.GONE);

        limitView.setText("达成条件：" + medal.getObtainCondition());
        // Only the value 1 counts as obtained; every other value takes the not-obtained branch.
        if (medal.getIsObtained() == 1) {
            //已获得
            SimpleDateFormat format = new SimpleDateFormat("于yyyy年MM月dd日获得", Locale.CHINA);
            Calendar calendar = Calendar.getInstance();
            // obtainTime is parsed as epoch milliseconds; a non-numeric string throws
            // NumberFormatException.
            calendar.setTimeInMillis(Long.parseLong(medal.getObtainTime()));
            timeView.setText(format.format(calendar.getTime()));
        } else {
            timeView.setText("暂未获得");

            int levelNum = medal.getLevelNum();
            // With levelNum at 0 or below, the bar and the indicator stay hidden, and the division
            // below is never reached.
            if (levelNum > 0) {
                progressBar.setVisibility(View.VISIBLE);

                // The text indicator is hidden when the view model reports isOwnedOnly and the
                // medal type is 0; otherwise it shows progress/level, such as "3/8".
                if (viewModel.isOwnedOnly() && medal.getType() == 0) {
                    progressIndicator.setVisibility(View.GONE);
                } else {
                    progressIndicator.setVisibility(View.VISIBLE);
                    progressIndicator.setText(medal.getProgressNum() + "/" + levelNum);
                }
                // Float division avoids integer truncation to 0. For example, 3 of 8 gives 37.5,
                // which the int cast makes 37.
                progressBar.setProgress((int) (medal.getProgressNum() * 1.0f / levelNum * 100));
            }
        }
    }

    @Override
    protected void initActivityViewModels(ViewModelProvider activityProvider) {
        viewModel = activityProvider.get(MedalMineViewModel.class);
    }
}
