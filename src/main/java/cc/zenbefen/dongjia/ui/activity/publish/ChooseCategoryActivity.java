/*
 * Lets the user pick a sub category from a two-level list. Top-level categories load into the left
 * list on start. Picking one slides the right list open and fills it with that category's
 * children, which are fetched once and cached on the Category object. The next button saves the
 * chosen sub category's icid and name to PreferenceHelper, where ModifyProductActivity's onResume
 * reads the id back. It then either opens GalleryActivity or just closes, depending on the
 * IS_MODIFY_KEY extra.
 */
package cc.zenbefen.dongjia.ui.activity.publish;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.PreferenceHelper;
import cc.zenbefen.dongjia.adapter.CategoryAdapter;
import cc.zenbefen.dongjia.adapter.SubCategoryAdapter;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.model.Category;
import cc.zenbefen.dongjia.network.CategoryApi;
import cc.zenbefen.dongjia.network.response.CategoryResponse;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.widget.EmptyLayout;
import cc.zenbefen.dongjia.widget.common.TitleLayout;

import com.umeng.socialize.facebook.controller.utils.ToastUtil;

import garbebex.ui.GalleryActivity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 选择种类
 */
public class ChooseCategoryActivity extends BaseActivity {


    /**
     * SUB_CATEGORY_ID_KEY is also read by ModifyProductActivity, so renaming it changes what that
     * screen sees; IS_MODIFY_KEY and PUBLISH_MODE_KEY are intent extra keys, not preference keys.
     */
    public static final String SUB_CATEGORY_ID_KEY = "choose_sub_category_id";
    public static final String IS_MODIFY_KEY = "is_modify";
    public static final String CATEGORY_NAME_KEY = "category_name";
    public static final String PUBLISH_MODE_KEY = "mIsPublishMode";
    private static final String CATEGORY_ID_KEY = "category_id";

    TitleLayout titleLayout;
    ListView leftListView;
    ListView rightListView;
    View bottomLayout;
    Button nextButton;
    EmptyLayout emptyLayout;

    CategoryAdapter leftAdapter;
    SubCategoryAdapter rightAdapter;
    /**
     * onCreate replaces the initial true before any use, and a missing extra yields false.
     */
    private boolean publishMode = true;
    /**
     * This is the last category tapped in the left list; loadSubCategories compares replies
     * against it to decide whether to show them.
     */
    private Category selectedCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        publishMode = getIntent().getBooleanExtra(PUBLISH_MODE_KEY, false);

        setContentView(R.layout.layout_choose_cateogry);

        titleLayout = (TitleLayout) $(R.id.titleLayout);
        leftListView = (ListView) $(R.id.lv_left);
        rightListView = (ListView) $(R.id.lv_right);
        bottomLayout = $(R.id.layout_bottom);
        nextButton = (Button) $(R.id.btn_next_step);
        emptyLayout = (EmptyLayout) $(R.id.empty_layout);

        titleLayout.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setTitle(getString(R.string.choose_category_title));

        // When the extra is absent or false, the button shows the OK string instead of the
        // layout's label.
        if (!publishMode) {
            nextButton.setText(getString(R.string.btn_ok));
        }

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Preferences are written before the position check below, so they are stored
                // whenever the adapter returns a category; with nothing picked, the toast appears
                // and the screen stays open.
                Category category = rightAdapter.getSelectedCategory();
                if (category != null) {
                    PreferenceHelper.getInstance(ChooseCategoryActivity.this).putString(SUB_CATEGORY_ID_KEY, String.valueOf(category.icid));
                    PreferenceHelper.getInstance(ChooseCategoryActivity.this).putString(CATEGORY_NAME_KEY, String.valueOf(category.name));
                }

                if (rightAdapter.getSelectedPosition() < 0) {
                    ToastUtil.showToast(ChooseCategoryActivity.this,
                            getString(R.string.empty_cateogry));
                    return;
                } else {
                    getIntent().getBooleanExtra(IS_MODIFY_KEY, false);
                    // Only outside modify mode does the flow continue into GalleryActivity; both
                    // branches close this screen afterwards.
                    if (!getIntent().getBooleanExtra(IS_MODIFY_KEY, false)) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("choose_mode", 8);
                        turnToActivity(GalleryActivity.class, bundle);
                    }
                    finish();
                }

            }
        });
        leftAdapter = new CategoryAdapter(this);
        rightAdapter = new SubCategoryAdapter(this);
        leftListView.setAdapter(leftAdapter);
        rightListView.setAdapter(rightAdapter);

        leftAdapter.setItemSelectListener(new CategoryAdapter.ItemSelectListener() {

            @Override
            public void onItemSelected(CategoryAdapter adapter, int position) {
                // The right list only becomes VISIBLE in expandLeftPanel, so the slide runs on the
                // first selection and later taps just swap the right list's data.
                if (rightListView.getVisibility() == View.GONE) {
                    expandLeftPanel();
                }

                Category category = adapter.getItem(position);
                selectedCategory = category;

                // Children are cached on the Category by loadSubCategories; a category whose
                // cached list is empty or absent is fetched again on each tap, otherwise the cache
                // is shown at once.
                if (StringUtils.isEmpty(category.categoryList)) {
                    loadSubCategories(category);
                } else {
                    rightAdapter.setData(category.categoryList);
                }
            }
        });

        loadCategories();

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 收缩左侧列表并显示右侧子品类列表
     */
    public void expandLeftPanel() {
        // This animates the left list from full screen width down to the dp_120 dimension over 300
        // ms, giving the right list the remainder each frame so the two widths always sum to the
        // screen width. With a 1080 px screen and dp_120 at 360 px, the last frame sets left 360
        // and right 720.
        final int width = getResources().getDisplayMetrics().widthPixels;
        ValueAnimator animator = ValueAnimator.ofInt(width, (int) getResources().getDimension(R.dimen.dp_120));
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                if (value != null) {
                    ViewGroup.LayoutParams params = leftListView.getLayoutParams();
                    params.width = value;
                    leftListView.setLayoutParams(params);

                    params = rightListView.getLayoutParams();
                    params.width = width - value;
                    rightListView.setLayoutParams(params);
                }
            }
        });
        animator.start();
        // Visibility changes right after start, not at the end, so the right list appears while it
        // is still growing from zero width.
        rightListView.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
    }


    /**
     * 加载所有的品类
     */
    void loadCategories() {
        // The top level is requested with an empty id, whereas loadSubCategories passes the
        // parent's icid.
        CategoryApi.getCategories("", new Callback<CategoryResponse>() {
            @Override
            public void success(CategoryResponse response, Response response2) {
                handleResponse(response, response2);
            }

            public void handleResponse(CategoryResponse response, Response response2) {
                // The adapter gets the result before the emptiness check, so an empty reply clears
                // the left list and reveals emptyLayout.
                leftAdapter.setData(response.res);
                if (StringUtils.isEmpty(response.res)) {
                    emptyLayout.show();
                } else {
                    emptyLayout.hide();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // On failure only a toast is shown; the list and emptyLayout keep their previous
                // state.
                showShortToast(getString(R.string.network_error));
            }
        });
    }

    /**
     * 加载子品类
     */
    void loadSubCategories(final Category category) {
        CategoryApi.getCategories(category.icid, new Callback<CategoryResponse>() {
            @Override
            public void success(CategoryResponse subCategoryResponse, Response response) {
                handleResponse(subCategoryResponse, response);
            }

            public void handleResponse(CategoryResponse subCategoryResponse, Response response) {

                // The result is cached on the category even if the user has moved on, so a later
                // tap on it reuses this list.
                category.categoryList = subCategoryResponse.res;
                // This reference comparison drops a slow reply for a category the user has already
                // left, so it cannot overwrite the children of the newer selection.
                if (category == selectedCategory) {
                    rightAdapter.setData(category.categoryList);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Nothing is cached on failure, so tapping the category again repeats the request.
                showShortToast(getString(R.string.network_error));
            }
        });
    }


}
