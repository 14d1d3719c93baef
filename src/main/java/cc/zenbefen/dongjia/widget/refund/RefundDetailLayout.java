/*
 * Refund detail panel that can show a collapsed header or the full detail content, swapped by
 * collapse and expand. setRefundDetail fills the refund id, amount, reason and explanation, builds
 * a picture grid from a JSON list of image URLs, and points the chat button at whichever side of
 * the refund the current user is not. reset clears the texts and hides the chat button, and
 * initAttributes calls it once after wiring the views.
 */
package cc.zenbefen.dongjia.widget.refund;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityLauncher;
import cc.zenbefen.dongjia.adapter.ImageGridAdapter;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.base.util.LogUtils;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.model.RefundApply;
import cc.zenbefen.dongjia.ui.activity.ItemImageViewrAcitivty;
import cc.zenbefen.dongjia.widget.FrameLayoutBase;
import cc.zenbefen.dongjia.refund.widget.ScrollGridView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class RefundDetailLayout extends FrameLayoutBase {

    /**
     * Only one of these two is visible at a time; collapse and expand each flip both.
     */
    View collapseLayout;
    View detailLayout;

    TextView refundIdText;
    TextView usernameText;
    TextView amountText;

    TextView reasonText;
    TextView explainText;
    ImageView expandIcon;
    ScrollGridView pictureGrid;
    View chatButton;
    View picturesLayout;
    View refundTimeLayout;
    TextView refundTimeText;
    TextView usernameLabel;

    public RefundDetailLayout(Context context) {
        super(context);
    }

    public RefundDetailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttributes(AttributeSet attrs) {
        super.initAttributes(attrs);
        inflate(getContext(), R.layout.widgets_refund_detail_layout, this);

        collapseLayout = findView(R.id.layout_collapse);
        // Tapping the collapsed header opens the detail content.
        collapseLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expand();
            }
        });

        detailLayout = findView(R.id.layout_detail_content);
        refundIdText = (TextView) findView(R.id.tv_refund_rid);
        usernameText = (TextView) findView(R.id.tv_refund_username);
        amountText = (TextView) findView(R.id.tv_refund_amount);
        reasonText = (TextView) findView(R.id.tv_refund_reason);
        explainText = (TextView) findView(R.id.tv_refund_explain);
        expandIcon = (ImageView) findView(R.id.iv_expand);
        pictureGrid = (ScrollGridView) findView(R.id.grid_refund_detail_image);
        picturesLayout = findView(R.id.layout_pictures);
        usernameLabel = (TextView) findView(R.id.tv_label_username);
        chatButton = findView(R.id.btn_chat);

        // The explanation starts single-line; the icon lifts that limit and then hides itself,
        // with no way back to one line.
        expandIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expandIcon.setVisibility(GONE);
                explainText.setSingleLine(false);
            }
        });
        refundTimeLayout = findView(R.id.layout_refund_time);
        refundTimeText = (TextView) findView(R.id.tv_refund_time);

        // The refund time row stays hidden until a non-empty time is set.
        setRefundTime("");

        reset();

    }

    public void setRefundTime(String time) {
        if (StringUtils.isEmpty(time)) {
            refundTimeLayout.setVisibility(GONE);
        } else {
            refundTimeText.setText(time);
            refundTimeLayout.setVisibility(VISIBLE);
        }
    }

    public void collapse() {
        collapseLayout.setVisibility(VISIBLE);
        detailLayout.setVisibility(GONE);
    }

    public void expand() {
        collapseLayout.setVisibility(GONE);
        detailLayout.setVisibility(VISIBLE);
    }

    /**
     * A null apply leaves every view as it was.
     */
    public void setRefundDetail(final RefundApply apply) {
        if (apply != null) {
            refundIdText.setText(apply.rid + "");
            amountText.setText(formatString(R.string.text_price2, apply.amount + ""));
            reasonText.setText(apply.reason + "");
            explainText.setText(apply.explain + "");

            // pictures holds a JSON array of image URLs. If parsing throws, the error is logged,
            // imageUrls stays null and the empty-list check hides the picture section.
            if (!StringUtils.isEmpty(apply.pictures)) {
                List<String> imageUrls = null;
                try {
                    imageUrls = new Gson().fromJson(apply.pictures, ArrayList.class);
                } catch (Exception e) {
                    LogUtils.error(e);
                }

                if (!StringUtils.isEmptyList(imageUrls)) {
                    ImageGridAdapter refundImageAdapter = new ImageGridAdapter(getContext());
                    refundImageAdapter.setImages(imageUrls);
                    pictureGrid.setAdapter(refundImageAdapter);
                    picturesLayout.setVisibility(VISIBLE);
                    // The URLs are copied into an array sized from the adapter count, which the
                    // click handler below captures.
                    final String[] images = new String[refundImageAdapter.getCount()];
                    refundImageAdapter.getImages().toArray(images);
                    pictureGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(getContext(), ItemImageViewrAcitivty.class);
                            // The viewer gets the full URL list and the tapped index, so it can
                            // open on that picture.
                            intent.putExtra("images", images);
                            intent.putExtra("position", position);
                            getContext().startActivity(intent);
                        }
                    });

                } else {
                    picturesLayout.setVisibility(GONE);
                }
            } else {
                picturesLayout.setVisibility(GONE);
            }

            chatButton.setVisibility(VISIBLE);
            // the current user is the craftsman, so show the buyer
            if (UserManager.getInstance().isCurrentUser(apply.cid)) {
                usernameLabel.setText(R.string.text_label_buyer);
                usernameText.setText(apply.username);
                chatButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityLauncher.openOrderChat((Activity) getContext(), apply.oid, apply.uid);
                    }
                });
            } else {
                usernameLabel.setText(R.string.men_name);
                usernameText.setText(apply.cname + "");
                chatButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityLauncher.openOrderChat((Activity) getContext(), apply.oid, apply.cid);
                    }
                });
            }


        }
    }

    /**
     * Restores the expanded state with empty texts and no chat button; the amount still goes
     * through its price format, here with an empty value. The picture section and the refund time
     * row are not touched.
     */
    public void reset() {
        collapseLayout.setVisibility(GONE);
        detailLayout.setVisibility(VISIBLE);
        chatButton.setVisibility(GONE);
        pictureGrid.setAdapter(null);

        refundIdText.setText("");
        usernameText.setText("");
        amountText.setText(formatString(R.string.text_price2, ""));

        reasonText.setText("");
        explainText.setText("");

    }
}
