/*
 * Shows one auction record, passed in as arguments, as a dialog with a vertical form of text rows
 * and divider lines, and can save that form as a JPEG image. newInstance packs the record;
 * onCreateView inflates the layout and caps the scroll area's height; onViewCreated reads the
 * record back and appends rows through createTextView and the divider helpers, which rely on
 * textPadding and dividerHeight set just before. onStart sizes the dialog window. The save button
 * asks for storage permission, draws formParentLayout into a bitmap, writes it to the directory
 * FileUtils.getDcimDir returns, registers it with the media store and dismisses the dialog on
 * success.
 */
package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.basenew.FileUtils;
import cc.zenbefen.dongjia.data.network.bean.order.ItemAttributeListItem;
import cc.zenbefen.dongjia.data.network.bean.order.ObjectRecord;
import cc.zenbefen.dongjia.djshare.poster.FileNames;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.permission.PermissionResultListener;
import cc.zenbefen.dongjia.lib.permission.PermissionRequest;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.MediaUtils;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.base.util.DateUtils2;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.List;

public class ElectronicBillDialogFragment extends DialogFragment {

    public static final String TAG = "ElectronicBillDialogFra";
    /**
     * Argument key under which newInstance stores the record and onViewCreated reads it back.
     */
    private static final String KEY_OBJECT = "key_object";

    /**
     * Height is capped in onCreateView and corners are clipped through its outline.
     */
    private ScrollView scrollView;
    /**
     * The view drawn into the saved image; its laid-out width and height become the bitmap size.
     */
    private LinearLayout formParentLayout;
    /**
     * Rows and dividers are appended here in display order by onViewCreated.
     */
    private LinearLayout formLayout;
    private ImageView coverView;
    private TextView saveToAlbumView;

    private ObjectRecord record;
    /**
     * Pixel sizes set in onViewCreated before any row is built; createTextView and both divider
     * helpers read them at call time.
     */
    private int textPadding;
    private int dividerHeight;


    /**
     * Stores the record in the arguments rather than a field, so the framework restores it with
     * the fragment.
     */
    public static ElectronicBillDialogFragment newInstance(ObjectRecord record) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_OBJECT, record);
        ElectronicBillDialogFragment fragment = new ElectronicBillDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window == null) {
                return;
            }
            // Transparent window background, so only the layout's own drawing shows around the
            // content.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params =  window.getAttributes();
            // Width is 80% of the screen, capped at 301dp: on a 1080px screen where dp2px(301)
            // gives 903, 864 is kept; only the width is changed in the attributes.
            int width = (int) (ScreenUtil.getScreenWidth() * 0.8f);
            width = Math.min(width, DensityUtils.dp2px(301));
            ScreenUtil.getScreenHeight();
            DensityUtils.dp2px(600);
            params.width = width;
            window.setAttributes(params);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The super result is discarded; the inflated root is returned instead.
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.scene_auction_object_record, container, false);
        formParentLayout = root.findViewById(R.id.ll_form_parent);
        formLayout = root.findViewById(R.id.ll_form);
        // Candidate heights for the scroll area, 65% of the screen or 533dp; the smaller wins at
        // the assignment below. A 2340px screen gives 1521, which is kept against 1599.
        int height = (int) (ScreenUtil.getScreenHeight() * 1f * 0.650f);
        int height2 = DensityUtils.dp2px(533);
        coverView = root.findViewById(R.id.iv_cover);
        saveToAlbumView = root.findViewById(R.id.tv_save_to_album);

        scrollView = root.findViewById(R.id.scrollView);
        ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
        layoutParams.height = Math.min(height, height2);
        scrollView.setLayoutParams(layoutParams);
        // The outline reads the scroll view's current size each time it is queried, so the 4dp
        // rounded corners follow later layout changes.
        scrollView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, scrollView.getWidth(), scrollView.getHeight(), DensityUtils.dp2px(4));
            }
        });
        // Without clipToOutline the outline would be computed but the content would not be cut to
        // the rounded shape.
        scrollView.setClipToOutline(true);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The record and pixel sizes are read before the null check; with a null record the form
        // stays empty and the save button gets no listener.
        record = getArguments().getParcelable(KEY_OBJECT);
        textPadding = DensityUtils.dp2px(8);
        dividerHeight = DensityUtils.dp2px(1);
        if (record == null) {
            return;
        }

        // The cover view is hidden when the record has no cover.
        coverView.setVisibility(TextUtils.isEmpty(record.getCover()) ? View.GONE : View.VISIBLE);
        ImageLoader.with(this)
                .load(ImageUrlUtils.getImageUrl(record.getCover()))
                .into(coverView);
        // The divider between cover and title is added only when the cover is shown.
        if (!TextUtils.isEmpty(record.getCover())) {
            formLayout.addView(createDivider());
        }
        TextView titleView = createTextView(record.getTitle());
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        // The title is limited to two lines, with an ellipsis at the end.
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        formLayout.addView(titleView);

        formLayout.addView(createDivider());

        TextView sellerNameView = createTextView("匠人：" + record.getSellerName());
        formLayout.addView(sellerNameView);

        formLayout.addView(createDivider());

        // The price goes through MoneyUtils.formatPrice and is followed by a currency label.
        TextView priceView = createTextView("成交价：" + MoneyUtils.formatPrice(record.getPrice()) + "元");
        formLayout.addView(priceView);

        formLayout.addView(createDivider());

        TextView userNameView = createTextView("中拍用户：" + record.getUserName());
        formLayout.addView(userNameView);

        formLayout.addView(createDivider());

        // getEndTime is passed to the Date constructor, so it is read as milliseconds since the
        // epoch.
        TextView endTimeView = createTextView("中拍时间：" + DateUtils2.formatDateTime(new Date(record.getEndTime())));
        formLayout.addView(endTimeView);

        formLayout.addView(createDivider());

        // The commission row and its divider appear only for a positive rate; zero or negative
        // omits both.
        if (record.getCommissionRate() > 0) {
            TextView commissionRateView = createTextView("佣金比例：" + record.getCommissionRate() + "%");
            formLayout.addView(commissionRateView);

            formLayout.addView(createDivider());
        }

        TextView itemIdView = createTextView("拍品ID：" + record.getItemId());
        formLayout.addView(itemIdView);
        formLayout.addView(createDivider());

        TextView userCount = createTextView("竞拍人数：" + record.getUserCount());
        formLayout.addView(userCount);

        // A divider twice the normal height separates the fixed fields from the attribute rows.
        formLayout.addView(createThickDivider());

        List<ItemAttributeListItem> attributeItems = record.getItemAttributeList();
        // A null attribute list is treated as empty, so no attribute rows are added.
        int size = attributeItems == null ? 0 : attributeItems.size();
        for (int i = 0; i < size; i++) {
            ItemAttributeListItem item = attributeItems.get(i);
            List<String> values = item.getValues();
            int attrSize = values == null ? 0 : values.size();
            // Each value is followed by one space, so ["a","b"] becomes "a b "; a null or empty
            // value list leaves just the name and colon.
            StringBuilder attrValues = new StringBuilder();
            if (attrSize > 0) {
                for (String value: values) {
                    attrValues.append(value).append(" ");
                }
            }
            TextView attrView = createTextView(item.getAttributeName() + "：" + attrValues.toString());
            formLayout.addView(attrView);
            formLayout.addView(createDivider());
        }

        String desc = record.getDescription();
        // A null description shows as the label alone; no divider follows this last row.
        TextView descView = createTextView("拍品描述：" + (desc == null ? "" : desc));
        formLayout.addView(descView);

        saveToAlbumView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // A new permission request is built on every click.
                PermissionRequest request = PermissionRequest.create20(getActivity());
                request.addPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

                request.setListener(new PermissionResultListener() {
                    @Override
                    public void onGranted(List<String> list) {
                        // Render the whole form into a bitmap and save it as a JPEG
                        Bitmap bitmap = Bitmap.createBitmap(formParentLayout.getWidth(), formParentLayout.getHeight(), Bitmap.Config.ARGB_8888);
                        // The bitmap is filled by drawing formParentLayout as it is currently laid
                        // out.
                        Canvas canvas = new Canvas(bitmap);
                        formParentLayout.draw(canvas);
                        try {
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            // The JPEG is compressed at quality 100 into memory first, then
                            // written to the file in one call.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                            File file = new File(FileUtils.getDcimDir(), FileNames.newFileName(".jpg"));
                            // try-with-resources closes the file stream even if the write throws;
                            // the exception then reaches the catch below.
                            try (FileOutputStream fos = new FileOutputStream(file)) {
                                fos.write(bos.toByteArray());
                                fos.flush();
                            }

                            bos.close();

                            // Registers the saved file with the system media store and requests a
                            // media scan of the same path.
                            MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), file.getAbsolutePath(), "", null);
                            MediaUtils.scanMedia(getActivity(), file.getAbsolutePath());
                            ToastUtils.show(getContext(), "保存成功");
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.show(getContext(), "保存失败");
                            return;
                        } finally {
                            // Recycling frees the pixel memory on both success and failure, so the
                            // bitmap must not be used after this block.
                            if (bitmap != null) {
                                bitmap.recycle();
                            }
                        }
                        // The dialog closes after a successful save; after a failure it stays open.
                        dismiss();
                    }

                    @Override
                    public void onDenied(List<String> list) {
                        // On denial a settings dialog explains why storage is needed; the bill
                        // dialog stays open.
                        PermissionRequest.showSettingsDialog(getActivity(), "保存图片需要使用您的存储权限");
                    }
                });
                // The listener is set before start, so the result reaches it.
                request.start();

            }
        });
    }

    /**
     * Every row shares the same padding, 16dp text size and dark text color; textPadding must
     * already be set.
     */
    private TextView createTextView(String text) {
        TextView tv = new TextView(getContext());
        tv.setPadding(textPadding, textPadding, textPadding, textPadding);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        tv.setTextColor(Color.parseColor("#222222"));

        tv.setText(text);
        return tv;
    }

    /**
     * A full-width line dividerHeight pixels tall, in the same color as the text.
     */
    private View createDivider() {
        View divider = new View(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight);
        divider.setLayoutParams(params);
        divider.setBackgroundColor(Color.parseColor("#222222"));
        return divider;
    }

    /**
     * Same as createDivider but twice as tall.
     */
    private View createThickDivider() {
        View divider = new View(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight * 2);
        divider.setLayoutParams(params);
        divider.setBackgroundColor(Color.parseColor("#222222"));
        return divider;
    }
}
