/*
 * Shows the items of one dictionary category in a three-column grid, with a title image as its
 * header. The launch intent carries two asset paths, one for the JSON item list and one for the
 * header image. onCreate parses the list first. If that fails, it shows a toast and finishes
 * without building any views. Otherwise it records the image path and builds the title bar and the
 * grid; the grid's adapter gets a header view that shows the image.
 */
package cc.zenbefen.dongjia.hanfu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cc.zenbefen.dongjia.hanfu.HanfuHelper;
import cc.zenbefen.dongjia.hanfu.R;
import cc.zenbefen.dongjia.hanfu.adapter.DictAdapter;
import cc.zenbefen.dongjia.hanfu.model.CardItem;
import cc.zenbefen.dongjia.hanfu.util.ActivityHelper;
import cc.zenbefen.dongjia.hanfu.util.BitmapLoader;
import cc.zenbefen.dongjia.hanfu.widget.TitleBar;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class DictSubActivity extends AppCompatActivity {
    private static final String EXTRA_TITLE_IMAGE_PATH = "title_image_path";
    private static final String EXTRA_JSON_FILE_PATH = "json_file_path";

    private RecyclerView recyclerView;
    private DictAdapter adapter;
    /**
     * Null when the JSON could not be parsed, in which case no views are built.
     */
    private List<CardItem> items;
    private String titleImagePath;

    /**
     * The image path and the JSON path are separate extras, and loadData reads both.
     */
    public static void start(Context context, String titleImagePath, String jsonFilePath) {
        final Intent intent = new Intent(context, DictSubActivity.class);
        intent.putExtra(EXTRA_TITLE_IMAGE_PATH, titleImagePath);
        intent.putExtra(EXTRA_JSON_FILE_PATH, jsonFilePath);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dict_sub);

        if (loadData()) {
            initViews();
        }
    }

    @SuppressWarnings("unchecked")
    private boolean loadData() {
        final String jsonFilePath = getIntent().getStringExtra(EXTRA_JSON_FILE_PATH);
        this.items = (List<CardItem>) BitmapLoader.loadJson(this, jsonFilePath, new TypeToken<List<CardItem>>() {
        }.getType());

        boolean res = true;
        if (items == null) {
            Toast.makeText(this, R.string.toast_invalid_data, Toast.LENGTH_SHORT).show();
            finish();
            res = false;
        } else {
            // The image path is read only when the data is valid, since only then is the header
            // that uses it built.
            titleImagePath = getIntent().getStringExtra(EXTRA_TITLE_IMAGE_PATH);
        }

        return res;
    }

    private void initViews() {
        ActivityHelper.init(this);

        initTitleBar();
        initRecyclerView();
    }

    private void initTitleBar() {
        TitleBar.with(findViewById(R.id.title_bar))
                .setLeftButton(R.mipmap.ic_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .build();
    }

    private void initRecyclerView() {
        // The header is attached to the adapter before the adapter is given to the RecyclerView.
        adapter = new DictAdapter(this, items);
        adapter.setHeaderView(createHeader());

        recyclerView = findViewById(R.id.recycler_view);
        // Three cells per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
    }

    private View createHeader() {
        final View root = View.inflate(this, R.layout.header_dict_sub, null);
        final ImageView title = root.findViewById(R.id.iv_title);
        // loadBitmap returns the Bitmap directly, so the image is loaded on this thread while the
        // header is built.
        title.setImageBitmap(BitmapLoader.loadBitmap(this, titleImagePath));
        return root;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 不跟踪退出页面
        if (!isFinishing()) {
            HanfuHelper.trackPage(this, 5);
        }
    }
}
