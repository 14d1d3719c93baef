/*
 * Shows an auction deal record as a dialog-styled form and lets the user save that form as a JPEG
 * image. newInstance stores the ObjectRecord in the arguments; onCreateView inflates the frame and
 * caps the scroll area's height. onViewCreated reads the record back and builds each form row in
 * code, separating rows with thin dividers and the fixed fields from the attribute list with a
 * thick one. onStart sizes the dialog window. Saving asks for storage write permission, then draws
 * formParent into a bitmap, writes it under the DCIM directory and registers it with MediaStore
 * before dismissing.
 */
package cc.zenbefen.dongjia.ordermanager.view.fragment;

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

import androidx.fragment.app.DialogFragment;

import cc.zenbefen.dongjia.base.util.DateUtils2;
import cc.zenbefen.dongjia.basenew.FileUtils;
import cc.zenbefen.dongjia.djshare.poster.FileNames;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.permission.PermissionRequest;
import cc.zenbefen.dongjia.lib.permission.PermissionResultListener;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.MediaUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.ordermanager.datamodel.ItemAttributeListItem;
import cc.zenbefen.dongjia.ordermanager.datamodel.ObjectRecord;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.List;

/**
 * 拍品成交电子单弹框，可保存到相册
 *
 * @see cc.zenbefen.dongjia.ordermanager.datamodel.ObjectRecord
 */
public class ElectronicBillDialogFragment extends DialogFragment {
    public static final String TAG = "ElectronicBillDialogFra";
    /**
     * Argument key under which newInstance stores the record and onViewCreated reads it back.
     */
    private static final String KEY_OBJECT = "key_object";

    // 保存到相册
    private TextView saveToAlbumView;

    // 内容
    private ObjectRecord record;

    /**
     * formLayout receives the generated rows; formParent is the view that gets drawn into the
     * saved image.
     */
    private LinearLayout formParent, formLayout;
    // 封面图
    private ImageView coverImage;

    private ScrollView scrollView;

    /**
     * Pixel sizes computed in onViewCreated from 8dp and 1dp; createTextView and the divider
     * builders read them, so they must be set before any row is built.
     */
    private int padding;
    private int dividerHeight;

    /**
     * The record travels through the arguments Bundle as a Serializable, so a recreated fragment
     * reads it back the same way instead of relying on a field.
     */
    public static ElectronicBillDialogFragment newInstance(ObjectRecord record) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_OBJECT, record);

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
            // A fully transparent window background leaves only the inflated layout visible around
            // the rounded form.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));

            WindowManager.LayoutParams lp = window.getAttributes();
            int i = (int) (ScreenUtil.getScreenWidth() * 0.80f);
            int i1 = DensityUtils.dp2px(301);
            int b = ScreenUtil.getScreenHeight();
            int i2 = DensityUtils.dp2px(600);
            // The width is the smaller of 80% of the screen width and 301dp; for a 1080px screen
            // at density 3, 864px beats 903px, so the dialog is 864px wide. The window height is
            // not changed here.
            lp.width = Math.min(i, i1);
            window.setAttributes(lp);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.order_auction_object_record, container, false);

        formParent = rootView.findViewById(R.id.ll_form_parent);
        formLayout = rootView.findViewById(R.id.ll_form);

        int b = ScreenUtil.getScreenHeight();
        int i = (int) (1.f * b * 0.65f);
        // 18 + 463 + 16 + 36 adds up to 533dp.
        int i1 = DensityUtils.dp2px(18 + 463 + 16 + 36);

        coverImage = rootView.findViewById(R.id.iv_cover);
        saveToAlbumView = rootView.findViewById(R.id.tv_save_to_album);
        scrollView = rootView.findViewById(R.id.scrollView);
        ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
        // The scroll area gets the smaller of 65% of the screen height and 533dp; on a 2340px
        // screen at density 3 that is 1521px against 1599px, so 1521px is used and longer forms
        // scroll.
        layoutParams.height = Math.min(i, i1);
        scrollView.setLayoutParams(layoutParams);

        scrollView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is recomputed from the scroll view's current size, so the 4dp
                // rounded corners follow any relayout.
                outline.setRoundRect(0, 0, scrollView.getWidth(), scrollView.getHeight(), DensityUtils.dp2px(4));
            }
        });

        // Clipping to that outline makes the scrolled content respect the rounded corners as well.
        scrollView.setClipToOutline(true);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments() is assumed non-null, which holds when the fragment is built through
        // newInstance.
        record = (ObjectRecord) getArguments().getSerializable(KEY_OBJECT);

        padding = DensityUtils.dp2px(8);
        dividerHeight = DensityUtils.dp2px(1);

        // With no record, the form stays empty and the save button gets no click listener.
        if (record == null) {
            return;
        }

        coverImage.setVisibility(TextUtils.isEmpty(record.getCover()) ? View.GONE : View.VISIBLE);
        ImageLoader.with(this)
                .load(record.getCover())
                .into(coverImage);

        // The divider under the cover is added only when a cover is shown, so a form without a
        // cover starts directly with the title.
        if (!TextUtils.isEmpty(record.getCover())) {
            formLayout.addView(createDivider());
        }

        TextView tvTitle = createTextView(record.getTitle());
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setMaxLines(2);
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        formLayout.addView(tvTitle);
        formLayout.addView(createDivider());

        TextView tvBuyer = createTextView("匠人：" + record.getCraftsmanName());
        formLayout.addView(tvBuyer);
        formLayout.addView(createDivider());

        TextView tvPrice = createTextView("成交价：" + MoneyUtils.formatPrice(record.getPrice()) + "元");
        formLayout.addView(tvPrice);
        formLayout.addView(createDivider());

        TextView tvUser = createTextView("中拍用户：" + record.getWinnerName());
        formLayout.addView(tvUser);
        formLayout.addView(createDivider());

        // Date(long) treats the deal time as milliseconds since the epoch.
        TextView tvDate = createTextView("中拍时间：" + DateUtils2.formatDateTime(new Date(record.getDealTime())));
        formLayout.addView(tvDate);
        formLayout.addView(createDivider());

        // The commission row and its divider appear only for a positive rate; a zero or negative
        // rate is left out.
        if (record.getCommissionRate() > 0) {
            TextView tvProportion = createTextView("佣金比例：" + record.getCommissionRate() + "%");
            formLayout.addView(tvProportion);
            formLayout.addView(createDivider());
        }

        TextView tvId = createTextView("拍品ID：" + record.getItemId());
        formLayout.addView(tvId);
        formLayout.addView(createDivider());

        TextView tvCount = createTextView("竞拍人数：" + record.getBidderCount());
        formLayout.addView(tvCount);

        // The bidder-count row has no thin divider of its own; this double-height divider
        // separates the fixed fields from the attributes.
        formLayout.addView(createThickDivider());

        List<ItemAttributeListItem> attributes = record.getAttributes();
        // A null attribute list is treated as empty, so no attribute rows are added.
        int attrCount = attributes == null ? 0 : attributes.size();
        for (int i = 0; i < attrCount; i++) {
            ItemAttributeListItem attribute = attributes.get(i);

            List<String> values = attribute.getValues();
            int valueCount = values == null ? 0 : values.size();
            StringBuilder builder = new StringBuilder();
            if (valueCount > 0) {
                for (String value : values) {
                    // Each value is followed by a space, so the values red and large give the text
                    // red large with a trailing space; a null or empty value list leaves only the
                    // name followed by the colon.
                    builder.append(value).append(" ");
                }
            }

            TextView tvAttribute = createTextView(attribute.getName() + "：" + builder.toString());
            formLayout.addView(tvAttribute);
            formLayout.addView(createDivider());
        }

        String description = record.getDescription();
        // A null description shows the label alone; as the last row it has no divider after it.
        TextView tvDescription = createTextView("拍品描述：" + (description == null ? "" : description));
        formLayout.addView(tvDescription);

        saveToAlbumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permission is requested again on every tap; the save itself runs only in
                // onGranted.
                PermissionRequest request = PermissionRequest.create20(getActivity());
                request.addPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                request.setListener(new PermissionResultListener() {
                    @Override
                    public void onGranted(List<String> granted) {
                        // createBitmap needs both dimensions positive, so formParent must already
                        // be laid out; the image captures it at its laid-out size.
                        Bitmap bitmap = Bitmap.createBitmap(formParent.getWidth(), formParent.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas c = new Canvas(bitmap);
                        formParent.draw(c);
                        try {
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

                            // FileNames.newFileName supplies a name ending in .jpg, placed in the
                            // directory FileUtils.getDcimDir() returns.
                            File file = new File(FileUtils.getDcimDir(), FileNames.newFileName(".jpg"));
                            try (FileOutputStream fos = new FileOutputStream(file)) {
                                fos.write(stream.toByteArray());
                                fos.flush();
                            }
                            stream.close();

                            // insertImage registers the written file with MediaStore as an image,
                            // with an empty title and no description.
                            MediaStore.Images.Media.insertImage(
                                    getActivity().getContentResolver(),
                                    file.getAbsolutePath(), "" , null
                            );

                            MediaUtils.scanMedia(getActivity(), file.getAbsolutePath());
                            ToastUtils.showToast(getContext(), "保存成功");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            ToastUtils.showToast(getContext(), "保存失败");
                            return;
                        } finally {
                            // The finally block frees the bitmap on both the success and failure
                            // paths, after compress has finished with it.
                            if (bitmap != null) {
                                bitmap.recycle();
                            }
                        }

                        // Only a successful save reaches this dismiss.
                        dismiss();
                    }

                    @Override
                    public void onDenied(List<String> denied) {
                        // On denial the dialog stays open and a prompt points the user to the
                        // settings screen.
                        PermissionRequest.showSettingsDialog(getActivity(), "保存图片需要使用您的存储权限");
                    }
                });
                request.start();
            }
        });
    }

    private TextView createTextView(String content) {
        TextView tv = new TextView(getContext());
        // Every row shares the same 8dp padding, 16dp text size and text colour, so rows line up
        // evenly.
        tv.setPadding(padding, padding, padding, padding);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        tv.setTextColor(Color.parseColor("#222222"));
        tv.setText(content);
        return tv;
    }

    private View createDivider() {
        View view = new View(getContext());
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight));
        view.setBackgroundColor(Color.parseColor("#222222"));
        return view;
    }

    private View createThickDivider() {
        View view = new View(getContext());
        // Twice the thin divider's height; if dp2px(1) gives 3px, this divider is 6px tall.
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2 * dividerHeight));
        view.setBackgroundColor(Color.parseColor("#222222"));
        return view;
    }
}
