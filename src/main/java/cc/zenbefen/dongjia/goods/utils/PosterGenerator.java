/*
 * Turns a crowdfunding JSON string into a poster image file. create wraps the JSON. generate shows
 * a progress toast and asks PosterUtils to prepare the images listed by buildPosterData. On
 * success, renderPoster fills an inflated layout with text and the returned image files and saves
 * it as a JPEG. The saved path is kept in posterPath and only then handed to the listener.
 */
package cc.zenbefen.dongjia.goods.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import cc.zenbefen.dongjia.djshare.ShareListener;
import cc.zenbefen.dongjia.djshare.model.ShareInfo;
import cc.zenbefen.dongjia.djshare.model.ShareItem;
import cc.zenbefen.dongjia.djshare.model.ShareParams;
import cc.zenbefen.dongjia.djshare.poster.PosterUtils;
import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.lib.util.json.JsonObjectWrapper;

import java.util.ArrayList;
import java.util.List;

public class PosterGenerator {

    /**
     * Names that tag the two requested images. renderPoster matches the returned items against
     * them to pick the target view.
     */
    private final String coverKey = "cover";
    private final String avatarKey = "avatar";

    private Activity activity;
    private JsonObjectWrapper dataSource;

    /**
     * Set only by renderPoster, so it stays null until a generate call succeeds.
     */
    private String posterPath;

    public static PosterGenerator create(Activity activity, String data) {
        PosterGenerator generator = new PosterGenerator();
        generator.dataSource = new JsonObjectWrapper(data);
        generator.activity = activity;
        return generator;
    }

    public void generate(ShareListener listener) {
        // create always assigns dataSource, so this branch matters only for an instance made with
        // the plain constructor.
        if (dataSource == null) {
            listener.onFailure("数据为空");
            return;
        }
        // The progress toast is cancelled only on success. On failure it keeps its long duration
        // while the error toast is also shown.
        Toast toast = Toast.makeText(activity, "海报生成中", Toast.LENGTH_LONG);
        toast.show();
        PosterUtils.generatePosterAndShare(activity, buildPosterData(), new PosterUtils.PosterCallback() {
            @Override
            public void onSuccess(ShareInfo shareInfo) {
                toast.cancel();
                // renderPoster must run before the listener, because it is what sets posterPath.
                renderPoster(shareInfo);
                listener.onSuccess(posterPath);
            }

            @Override
            public void onFailure(String err) {
                ToastUtils.showToast(activity, err);
                listener.onFailure(err);
            }
        });
    }

    // 构建请求图片的信息 
    private ShareInfo buildPosterData() {
        ShareInfo shareInfo = new ShareInfo();
        List<ShareItem> images = new ArrayList<>();

        // Missing keys fall back to "" and id 0 instead of failing.
        String cover = dataSource.getStringOrDefault("pic", "");
        String avatar = dataSource.getStringOrDefault("avatar", "");
        long goodsId = dataSource.getLongOrDefault("id", 0L);

        // Cover first and avatar second, each tagged with its key for lookup in renderPoster.
        images.add(ShareItem.create(coverKey, ImageUrlHelper.resolveUrl(cover)));
        images.add(ShareItem.create(avatarKey, ImageUrlHelper.resolveUrl(avatar)));
        shareInfo.setImages(images);

        // These params go to PosterUtils along with the images. renderPoster later reads getUrl
        // from the params of the ShareInfo it gets back.
        ShareParams params = new ShareParams();
        params.setTitle("crowdDetail");
        params.putExtra("iid", goodsId);
        params.setType(11);
        shareInfo.setParams(params);
        return shareInfo;
    }

    // 生成
    private void renderPoster(ShareInfo shareInfo) {
        // Inflated with no parent and never attached; the view is only passed to saveViewAsJpeg at
        // the end.
        View view = LayoutInflater.from(activity).inflate(R.layout.goods_poster_crowdfunding_detail, null, false);
        ImageView ivCover = view.findViewById(R.id.iv_cover);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(dataSource.getStringOrDefault("title", ""));
        ImageView ivQrCode = view.findViewById(R.id.iv_qrcode);
        TextView tvUsername = view.findViewById(R.id.tv_username);
        tvUsername.setText(dataSource.getStringOrDefault("username", ""));
        ImageView ivAvatar = view.findViewById(R.id.iv_avatar);
        TextView tvPrice = view.findViewById(R.id.tv_price);
        // Unlike the other keys, price is read with getLong and has no default. The value is
        // converted by fenToYuanTrimmed and suffixed with 起.
        tvPrice.setText(MoneyUtils.fenToYuanTrimmed(dataSource.getLong("price")) + "起");
        TextView tvPaidNum = view.findViewById(R.id.tv_paidNum);
        // paidNumber defaults to 0. Example: 25 shows as "25人支持".
        int paidNum = dataSource.getIntOrDefault("paidNumber", 0);
        tvPaidNum.setText(paidNum + "人支持");
        TextView tvQrFrom = view.findViewById(R.id.tv_qrFrom);
        tvQrFrom.setText("来自东家众筹");
        TextView tvQrDesc = view.findViewById(R.id.tv_qrDesc);
        tvQrDesc.setText("长按识别二维码参与众筹");
        // Items whose name matches neither key are skipped. Each label is read as a local image
        // file path.
        for (ShareItem item : shareInfo.getImages()) {
            if (item.getName().equals(coverKey)) {//商品主图
                ivCover.setImageBitmap(BitmapFactory.decodeFile(item.getLabel()));
            } else if (item.getName().equals(avatarKey)) {
                //用户头像
                Bitmap bitmap = BitmapFactory.decodeFile(item.getLabel());
                RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory
                        .create(activity.getResources(), bitmap);
                // setCircular(true) crops the avatar to a circle centred in the bitmap.
                roundedBitmapDrawable.setCircular(true);
                ivAvatar.setImageDrawable(roundedBitmapDrawable);
            }
        }
        // The same params URL serves as the QR image path here and as the save target of the JPEG
        // below.
        ivQrCode.setImageBitmap(BitmapFactory.decodeFile(shareInfo.getParams().getUrl()));
        // posterPath takes whatever saveViewAsJpeg returns, and generate then passes it to the
        // listener's onSuccess.
        posterPath = PosterUtils.saveViewAsJpeg(view, shareInfo.getParams().getUrl());
    }
}
