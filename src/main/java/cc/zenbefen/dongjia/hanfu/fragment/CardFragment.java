/*
 * Shows a vertical list of card groups read from a JSON asset whose path comes in the fragment
 * arguments. onCreate parses the list once, and onCreateView builds a RecyclerView with an inline
 * adapter that shows each item's title image. Subclasses change only the layout through
 * createLayoutManager and the tap action through onItemClick, and they are created through
 * withPath so the same argument key is used. If loading fails, a toast appears and the list stays
 * empty.
 */
package cc.zenbefen.dongjia.hanfu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.hanfu.R;
import cc.zenbefen.dongjia.hanfu.activity.CardSubActivity;
import cc.zenbefen.dongjia.hanfu.model.CardItem;
import cc.zenbefen.dongjia.hanfu.util.BitmapLoader;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 图鉴目录: assets 中 JSON 列出的各组图鉴, 每组一张标题图, 点击打开该组 (link 为该组的 JSON)
 */
public class CardFragment extends Fragment {

    private static final String ARG_JSON_FILE_PATH = "json_file_path";

    /**
     * Starts empty, so the adapter shows zero rows when loading fails; it is protected so
     * subclasses can read it.
     */
    protected List<CardItem> items = new ArrayList<>();

    public static CardFragment newInstance(String jsonFilePath) {
        return withPath(new CardFragment(), jsonFilePath);
    }

    /**
     * Generic so that each subclass's newInstance returns its own type with the path stored under
     * the same key.
     */
    static <T extends Fragment> T withPath(T fragment, String jsonFilePath) {
        Bundle args = new Bundle();
        args.putString(ARG_JSON_FILE_PATH, jsonFilePath);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments or no path, path is null, loadJson returns null, and the toast branch
        // runs.
        String path = getArguments() == null ? null : getArguments().getString(ARG_JSON_FILE_PATH);
        // The unchecked cast matches the TypeToken type; loadJson returns null for a missing or
        // malformed file instead of throwing.
        List<CardItem> loaded = (List<CardItem>) BitmapLoader.loadJson(requireContext(), path, new TypeToken<List<CardItem>>() {
        }.getType());
        if (loaded == null) {
            Toast.makeText(requireContext(), R.string.toast_invalid_data, Toast.LENGTH_SHORT).show();
        } else {
            // Set in onCreate, which runs before onCreateView, so the adapter sees the final list
            // from its first layout.
            items = loaded;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(createLayoutManager(recyclerView));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                // With adjustViewBounds, the full-width, wrap-content image keeps its aspect
                // ratio, so each row is as tall as its scaled image.
                image.setAdjustViewBounds(true);
                image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                CardItem item = items.get(position);
                BitmapLoader.loadImage((ImageView) holder.itemView, item.getTitleImage());
                // Routes the tap through onItemClick, so subclasses pick the target without
                // touching the adapter.
                holder.itemView.setOnClickListener(v -> onItemClick(item));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        return recyclerView;
    }

    /**
     * Default layout is a single vertical column; DictFragment overrides it with a grid.
     */
    RecyclerView.LayoutManager createLayoutManager(RecyclerView recyclerView) {
        return new LinearLayoutManager(recyclerView.getContext());
    }

    /**
     * The link is handed to CardSubActivity, which opens that group.
     */
    void onItemClick(CardItem item) {
        CardSubActivity.start(requireContext(), item.link);
    }
}
