/*
 * Lets the user link one goods item to an article image and returns the choice to the host
 * activity. The combine button opens a goods picker for a result, and the picker's JSON reply is
 * parsed into the goods fields. Those fields are the one state behind two methods.
 * updateCombineView switches the button between its linked and unlinked looks by whether addr is
 * empty. submitResult packs the fields into the activity result. Both the complete button and the
 * back action call submitResult, which sets RESULT_OK and finishes the activity when one is
 * attached.
 */
package cc.zenbefen.dongjia.community.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ImageViewCompat;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.GoodsModel;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.router.ActivityResultCallback2;
import cc.zenbefen.dongjia.lib.router.Router2;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 文章关联商品
 */

public class ArticleCombineFragment extends BaseFragment {

    /**
     * Used as the argument key, the saved-state key and the result extra name.
     */
    private static final String KEY_IMAGE_PATH = "imagePath";
    private static final String KEY_ENABLE_COMBINE_GOODS = "enableCombineGoods";

    private TextView completeButton;
    private ImageView articleImage;
    private View combineLayout;
    private TextView combineText;
    private AppCompatImageView combineIcon;

    private String imagePath;

    /**
     * The linked goods; empty strings and -1 mean none, and clearGoods restores exactly these
     * values.
     */
    private String addr = "";
    private int addrType = -1;
    private String goodsName = "";
    private String goodsCover = "";
    private String goodsPrice = "";
    private String goodsDesc = "";
    private int goodsType = -1;
    private long goodsId = -1;
    /**
     * When false, the combine button only shows the limit toast and does not open the picker.
     */
    private boolean enableCombineGoods;

    public ArticleCombineFragment() {
    }

    public static ArticleCombineFragment newInstance(String imagePath, boolean enableCombineGoods) {
        ArticleCombineFragment articleCombineFragment = new ArticleCombineFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_IMAGE_PATH, imagePath);
        bundle.putBoolean(KEY_ENABLE_COMBINE_GOODS, enableCombineGoods);
        articleCombineFragment.setArguments(bundle);
        return articleCombineFragment;
    }

    /**
     * Values come only from savedInstanceState. When it is null, imagePath stays null and
     * enableCombineGoods keeps its default false. A saved state without the flag yields true.
     */
    @Override
    protected void initBundle(@Nullable Bundle savedInstanceState) {
        super.initBundle(savedInstanceState);
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString(KEY_IMAGE_PATH);
            enableCombineGoods = savedInstanceState.getBoolean(KEY_ENABLE_COMBINE_GOODS, true);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.community_fragment_article_combine;
    }

    @Override
    protected void initContentView(View view) {

        completeButton = view.findViewById(R.id.btnComplete);
        articleImage = view.findViewById(R.id.ivArticle);

        combineLayout = view.findViewById(R.id.layoutCombine);
        combineText = view.findViewById(R.id.tvCombine);
        combineIcon = view.findViewById(R.id.ivCombine);

        // Runs once the views are found; with the initial empty addr it draws the unlinked look.
        updateCombineView();
        setTitle("");
    }

    private void onCompleteClick(View view) {
        submitResult();
    }

    @Override
    protected void bindViewModels(ViewModelProvider viewModelProvider) {
    }

    @Override
    protected void setupViews() {

        completeButton.setOnClickListener(this::onCompleteClick);
        combineLayout.setOnClickListener(this::onCombineClick);
        ImageLoader.with(this).load(ImageUrlHelper.resolveUrl(imagePath))
                .into(articleImage);
    }

    private void onCombineClick(View view) {

        if (!enableCombineGoods) {
            Toast.makeText(getHostActivity(), "已达到99件关联作品上限", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<String> selectedGoods = new ArrayList<>();
        // Only goods with a non-empty addr and a positive addrType are sent back as preselected.
        // They are serialized with Gson the same way the picker's reply is read. For example,
        // after one pick, reopening the picker passes that item as a one-element list.
        if (!TextUtils.isEmpty(addr) && addrType > 0) {
            GoodsModel model = new GoodsModel(goodsId, goodsName, goodsPrice, goodsCover, goodsDesc, addr, addrType, goodsType);
            Gson gson = new Gson();
            selectedGoods.add(gson.toJson(model));
        }

        // Request code 100 here must match the check in onResult.
        Router2.from(getHostActivity())
                .putBoolean("enableMultipleChoice", false) // 是否选多个
                .putStringArrayList("selectedGoods", selectedGoods) // 已选集合
                .goForResult("dj://app/community/linked/item", 100, new ActivityResultCallback2() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent data) {
                        // Only code 100 with RESULT_OK changes state; cancels and other codes keep
                        // the current goods.
                        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
                            ArrayList<String> datas = data.getStringArrayListExtra("selectResult");
                            // A null list keeps the current goods and an empty list clears them.
                            // Otherwise only the first entry is used, since multiple choice was
                            // turned off.
                            if (datas != null) {
                                if (datas.size() > 0) {
                                    Gson gson = new Gson();
                                    GoodsModel model = gson.fromJson(datas.get(0), GoodsModel.class);
                                    fillGoods(model);
                                } else {
                                    clearGoods();
                                }
                            }
                            updateCombineView();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        // Runs right after the picker is launched, before any result, so it redraws from the
        // current goods; onResult redraws again when a choice returns.
        updateCombineView();
    }

    @Override
    protected void onBackAction() {
        submitResult();
    }

    /**
     * Goods extras are sent even when nothing is linked, as empty strings and -1. If the fragment
     * is detached, nothing is set or finished.
     */
    private void submitResult() {
        Intent i = new Intent();
        i.putExtra(KEY_IMAGE_PATH, imagePath);
        i.putExtra("addr", addr);
        i.putExtra("addrType", addrType);
        i.putExtra("goodsName", goodsName);
        i.putExtra("goodsType", goodsType);
        i.putExtra("goodsPrice", goodsPrice);
        i.putExtra("goodsCover", goodsCover);
        i.putExtra("goodsDesc", goodsDesc);
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK, i);
            getActivity().finish();
        }

    }

    /**
     * Copies every field, including goodsId, so reopening the picker preselects the same item.
     */
    private void fillGoods(GoodsModel model) {

        addr = model.getAddr();
        addrType = model.getAddrType();
        goodsCover = model.getGoodsCover();
        goodsName = model.getGoodsName();
        goodsPrice = model.getGoodsPrice();
        goodsDesc = model.getGoodsDesc();
        goodsId = model.getGoodsId();
        goodsType = model.getGoodsType();

    }

    /**
     * Resets to the field initializers, so updateCombineView shows the unlinked look and
     * onCombineClick sends no preselection.
     */
    private void clearGoods() {

        addr = "";
        addrType = -1;
        goodsName = "";
        goodsCover = "";
        goodsPrice = "";
        goodsDesc = "";
        goodsId = -1;
        goodsType = -1;

    }

    /**
     * addr alone decides the look; each branch sets the text, its colour, the background and the
     * icon tint to match.
     */
    private void updateCombineView() {
        if (!TextUtils.isEmpty(addr)) {
            combineText.setText("已关联商品");
            combineText.setTextColor(Color.parseColor("#333333"));
            combineLayout.setBackgroundResource(R.drawable.community_article_cover_btn_combined);
            ImageViewCompat.setImageTintMode(combineIcon, PorterDuff.Mode.SRC_IN);
            ImageViewCompat.setImageTintList(combineIcon, ColorStateList.valueOf(Color.parseColor("#333333")));
        } else {
            combineText.setText("点我关联商品");
            combineText.setTextColor(Color.parseColor("#FFFFFF"));
            ImageViewCompat.setImageTintMode(combineIcon, PorterDuff.Mode.SRC_IN);
            ImageViewCompat.setImageTintList(combineIcon, ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
            combineLayout.setBackgroundResource(R.drawable.community_article_cover_btn_combine);
        }
    }
}
