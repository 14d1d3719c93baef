/*
 * Collects a date post made of a photo, a time, a target group given as gender and count, a
 * location and a text, then sends it as one multipart request. Every field except the text is
 * filled by a separate screen opened with its own request code; onActivityResult stores the
 * returned value and switches the matching icon to its "on" image. validateAndPublish checks that
 * each field is set, then postDate builds the signed parameters, compresses the photo and posts
 * through ApiPost, toasting the server's message.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.DateUtils;
import cc.zenbefen.dongjia.Utils.ImageUtils;
import cc.zenbefen.dongjia.network.ApiPost;
import cc.zenbefen.dongjia.network.ByteArrayTypedOutput;
import cc.zenbefen.dongjia.network.NetUtils;
import cc.zenbefen.dongjia.network.response.BaseResponse;

import com.bumptech.glide.Glide;

import garbebex.ui.GalleryActivity;

import java.io.File;
import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PublishDateActivity extends BaseActivity {

    /**
     * Distinct request codes that route each returning screen's result in onActivityResult.
     */
    private static final int requestPhoto = 1;

    private static final int requestDate = 2;

    private static final int requestTarget = 3;

    private static final int requestLocation = 4;

    private ImageView avatarImage;

    /**
     * Stays null until a photo is chosen; validateAndPublish refuses to send without it.
     */
    private String photoPath;

    private TextView targetText;

    private ImageView targetIcon;

    private TextView timeText;

    private ImageView timeIcon;

    private ImageView locationIcon;

    private TextView locationText;

    private View publishButton;

    private EditText contentEdit;

    private View targetLayout;

    private View locationLayout;

    private View timeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_date);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        avatarImage = findViewById(R.id.upload_avatar);
        avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("choose_mode", 6);
                turnToActivity(GalleryActivity.class, bundle, requestPhoto);
            }
        });

        initPublishButton();
        initContentView();
        initLocationViews();
        initTargetViews();
        initTimeViews();
    }

    private void initLocationViews() {
        locationLayout = findViewById(R.id.layout_location);
        locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                turnToActivity(LocationActivity.class, null, requestLocation);
            }
        });
        locationIcon = findViewById(R.id.icon_location);
        locationText = findViewById(R.id.textview_location_text);
    }

    private void initTargetViews() {
        targetLayout = findViewById(R.id.layout_target);
        targetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                turnToActivity(ChooseDateTargetActivity.class, null, requestTarget);
            }
        });
        targetIcon = findViewById(R.id.icon_person);
        targetText = findViewById(R.id.textview_target);
    }

    private void initTimeViews() {
        timeLayout = findViewById(R.id.layout_time);
        timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                turnToActivity(DateChooseActivity.class, null, requestDate);
            }
        });
        timeIcon = findViewById(R.id.icon_time);
        timeText = findViewById(R.id.textview_time);
    }

    private void initPublishButton() {
        publishButton = findViewById(R.id.btn_publish);
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateAndPublish();
            }
        });
    }

    private void initContentView() {
        contentEdit = findViewById(R.id.edittext_content);
    }

    private void validateAndPublish() {
        // Checks run in this order, and only the first unmet one is toasted; a zero gender or
        // count means no target was chosen.
        if (dateValue.equals("")) {
            showShortToast(getString(R.string.notice_time));
        } else if (gender == 0 || count == 0) {
            showShortToast(getString(R.string.notice_target));
        } else if (locationName.equals("")) {
            showShortToast(getString(R.string.notice_location));
        } else if (locationName.equals("")) {
            showShortToast(getString(R.string.notice_time));
        } else if (contentEdit.getText().toString().equals("")) {
            showShortToast(getString(R.string.notice_content));
        } else if (photoPath == null) {
            showShortToast(getString(R.string.notice_photo));
        } else
            postDate();
    }

    /**
     * Empty strings and zeros mark fields that are not chosen yet; onActivityResult overwrites
     * them.
     */
    private String locationName = "";

    /**
     * Set together with locationName by the location screen and sent as "location".
     */
    private String gpsLocation;

    /**
     * Returned by DateChooseActivity as text and sent unchanged as "dt".
     */
    private String dateValue = "";

    private int gender = 0;

    private int count = 0;

    private void postDate() {
        // The keys dl, dg, dc and dt carry location, gender, count and time. The map is signed as
        // a logged-in multipart map, and the photo is sent as a separate part.
        HashMap<String, String> params = NetUtils.getVersionedParams();
        params.put("desc", contentEdit.getText().toString());
        params.put("dl", locationName);
        params.put("dg", String.valueOf(gender));
        params.put("dc", String.valueOf(count));
        params.put("dt", dateValue);
        params.put("location", gpsLocation);
        ApiPost.sendDatePostTask.postDate(NetUtils.getMutilpartLoginedSignedMap(params),
                buildPhotoPart(), new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse requestResponse, Response response) {
                // Every decoded response is treated the same way: its msg is toasted whatever its
                // code, and the screen stays open.
                handleResponse(requestResponse, response);
            }

            public void handleResponse(BaseResponse requestResponse, Response response) {
                showShortToast(requestResponse.msg);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                showShortToast(R.string.network_error);
            }
        });
    }

    // 上传图片时转化为ByteArrayTypedOutput
    private ByteArrayTypedOutput buildPhotoPart() {
        // Passes 1280 and 1280 as the size limits, and the result is sent as image/jpeg named
        // "pic.jpg".
        byte[] bytes = ImageUtils.compressToBytes(photoPath, 1280, 1280);
        return new ByteArrayTypedOutput("image/jpeg", bytes, "pic.jpg");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each branch needs RESULT_OK and non-null data, so a cancelled pick keeps the earlier
        // value.
        if (resultCode == RESULT_OK
                && requestCode == requestPhoto && data != null) {
            photoPath = data.getStringExtra("photo_path");
            // skipMemoryCache makes Glide read the file again, so a new photo saved at a reused
            // path is shown.
            Glide.with(this).load(new File(photoPath)).skipMemoryCache(true).dontAnimate().placeholder(R.drawable.ic_default).into(avatarImage);
        } else if (resultCode == RESULT_OK
                && requestCode == requestDate && data != null) {
            dateValue = data.getStringExtra("date");
            timeIcon.setImageResource(R.drawable.icon_time_on);
            // "000" is appended to the text before formatting, which scales the value by 1000; for
            // example, "12" becomes "12000".
            timeText.setText(DateUtils.formatTimestamp(dateValue + "000"));
        } else if (resultCode == RESULT_OK
                && requestCode == requestLocation && data != null) {
            locationName = data.getStringExtra("location");
            gpsLocation = data.getStringExtra("gps");
            locationIcon.setImageResource(R.drawable.icon_location_on);
            locationText.setText(locationName);
        } else if (resultCode == RESULT_OK
                && requestCode == requestTarget && data != null) {
            // Missing extras default to 0, the same value validateAndPublish treats as not chosen.
            count = data.getIntExtra("count", 0);
            gender = data.getIntExtra("gender", 0);
            targetIcon.setImageResource(R.drawable.icon_person_on);
            targetText.setText(formatTarget(String.valueOf(count), gender));
        }
    }

    private String formatTarget(String count, int gender) {
        String countString = String.format(getString(R.string.count_people), count);
        // gender is a 1-based index into the gender array, so gender 1 picks element 0; the
        // formatted count_people text follows it.
        return getResources().getStringArray(R.array.gender)[gender - 1] + countString;
    }
}
