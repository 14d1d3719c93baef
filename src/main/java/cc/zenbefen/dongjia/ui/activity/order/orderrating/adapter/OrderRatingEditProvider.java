/*
 * Drives the editable rating rows, one per RatingItem, each with the product cover and title, a
 * good/medium/bad choice, a text box and an image grid. Edits go straight into the bound
 * RatingItem, and typed text is also kept in ratingTexts under the item id. On each bind, bindItem
 * adds a callback to OrderRatingEditActivity.pendingImages that later returns the item with cached
 * text and filtered images. Image taps start either a preview with request code 258 or a picker
 * with code 257 from activity.
 */
package cc.zenbefen.dongjia.ui.activity.order.orderrating.adapter;

import android.app.Activity;
import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils2;
import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.imageloader.ImageRequestBuilder;
import cc.zenbefen.dongjia.imageloader.ImageViewEx;
import cc.zenbefen.dongjia.ui.activity.order.orderrating.OrderRatingEditActivity;
import cc.zenbefen.dongjia.ui.activity.order.orderrating.RatingContract;
import cc.zenbefen.dongjia.ui.activity.order.orderrating.adapter.item.RatingItem;
import cc.zenbefen.dongjia.refund.widget.ScrollGridView;
import imagepicker.ImagePicker;
import imagepicker.ImagePreviewBuilder;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderRatingEditProvider extends SectionAdapter {

    /**
     * Used to format the character count and as the host that starts the image preview and picker.
     */
    public Activity activity;

    /**
     * Told on each image-grid tap, before the preview or picker starts; may be null.
     */
    private RatingContract.ItemListener listener;

    /**
     * Cap on images per rating: once an item has this many, every tap previews instead of picking,
     * and it is also the picker's selection limit.
     */
    private int maxImages = 4;

    public OrderRatingEditProvider(Activity activity, RatingContract.ItemListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * 缓存用户输入的评论信息，否则在列表中复用时候，点评信息会发生重用
     */
    private Map<Long, String> ratingTexts = new HashMap<>();

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
        // Delegates to createHolder, which inflates R.layout.activity_rating without attaching it
        // to root.
        return createHolder(inflater, root);
    }

    @NonNull
    protected ViewHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
        return new ViewHolder(inflater.inflate(R.layout.activity_rating, root, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindItem((ViewHolder) holder, (RatingItem) item);
    }

    protected void bindItem(@NonNull final ViewHolder holder, @NonNull final RatingItem item) {
        // Both helpers are rebuilt on every bind because their listeners capture this item;
        // setting listeners on the same views replaces those from the previous bind.
        holder.ratingGroup = new RatingRadioGroup(holder.radioRating);
        holder.imageHolder = new ImageGridHolder(holder.gridViewImages, item);

        // getItem runs at collection time. Content is read from ratingTexts only for an id
        // with typed text. Images go through the grid adapter's filter.
        OrderRatingEditActivity.pendingImages.add(new OrderRatingEditActivity.ItemSource() {
            @Override
            public RatingItem getItem() {
                if (ratingTexts.containsKey(item.getId())) {
                    item.setContent(ratingTexts.get(item.getId()));
                }
                item.setImages(holder.imageHolder.imageAdapter.filterImages(item.getImages()));
                return item;
            }
        });
        holder.title.setText(item.getTitle());

        holder.pic.setImageWithConfig(
                new ImageRequestBuilder
                        .ImageConfigBuilder()
                        .url(ImageUrlUtils2.toUrl(item.getCover()))
                        .placeholder(R.drawable.ic_default)
                        .centerCrop()
                .build()
        );

        // select only changes the display and shows good for a level outside 1 to 3; the item's
        // level changes only when the user taps an option.
        holder.ratingGroup.select(item.getLevel());
        holder.ratingGroup.setListener(new RadioChangeListener() {
            @Override
            public void onSelected(int rating) {
                item.setLevel(rating);
                // With no guide contents this returns after setLevel, so only the hint is not
                // changed.
                if (OrderRatingEditActivity.guideContents == null || OrderRatingEditActivity.guideContents.size() < 1) {
                    return;
                }

                // guideContents indexes 0, 1 and 2 hold the hints for good, medium and bad.
                if (RatingRadioGroup.LEVEL_GOOD == rating) {
                    holder.editInput.setHint(OrderRatingEditActivity.guideContents.get(0));
                } else if (RatingRadioGroup.LEVEL_MEDIUM == rating) {
                    holder.editInput.setHint(OrderRatingEditActivity.guideContents.get(1));
                } else if (RatingRadioGroup.LEVEL_BAD == rating) {
                    holder.editInput.setHint(OrderRatingEditActivity.guideContents.get(2));
                }
                item.setLevel(rating);
            }
        });

        // Cached text takes precedence over the item's own content when an entry exists for this
        // id.
        if (ratingTexts.containsKey(item.getId())) {
            item.setContent(ratingTexts.get(item.getId()));
        }
        // The old watcher still points at the previously bound item; removing it before setText
        // stops this item's text from being written into that item and its ratingTexts entry.
        if (holder.textWatcher != null) {
            holder.editInput.removeTextChangedListener(holder.textWatcher);
        }
        holder.editInput.setText(item.getContent());
        // Attached only after setText, so filling the box here does not touch ratingTexts; later
        // typing does.
        holder.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence getString, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence getString, int start, int before, int count) {
                item.setContent(getString.toString());
                ratingTexts.put(item.getId(), getString.toString());
                // The count uses trimmed text, e.g. "  good " gives 4, while content and
                // ratingTexts keep the untrimmed string.
                int length = getString.toString().trim().length();
                holder.tvLimit.setText(activity.getString(R.string.rating_txt_limit, String.valueOf(length)));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        holder.editInput.addTextChangedListener(holder.textWatcher);
    }

    /**
     * Holds one row's bound views plus the per-bind helpers; textWatcher is kept so the next bind
     * can detach it.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_pic)
        ImageViewEx pic;
        @Bind(R.id.layout_rating)
        View radioRating;
        @Bind(R.id.edit_input)
        EditText editInput;
        @Bind(R.id.tv_title)
        TextView title;
        @Bind(R.id.tv_limit)
        TextView tvLimit;
        @Bind(R.id.gridview_images)
        GridView gridViewImages;

        RatingRadioGroup ratingGroup;

        ImageGridHolder imageHolder;

        TextWatcher textWatcher;

        ViewHolder(View view) {
            super(view);
            // Fills the @Bind fields through the matching ViewBinder.
            ButterKnife.bind(this, view);
        }
    }

    interface RadioChangeListener {
        void onSelected(int rating);
    }

    /**
     * Treats three option layouts inside the rating view as a single choice, tracking the chosen
     * level and reporting taps through listener. The values 1, 2 and 3 are what select takes and
     * what listener receives.
     */
    static class RatingRadioGroup {

        public static final int LEVEL_GOOD = 1;
        public static final int LEVEL_MEDIUM = 2;
        public static final int LEVEL_BAD = 3;

        private final ViewGroup layoutGood;
        private final ViewGroup layoutMedium;
        private final ViewGroup layoutBad;

        private RadioChangeListener listener;

        /**
         * The parent must contain radio_0, radio_1 and radio_2, mapped to good, medium and bad in
         * that order.
         */
        RatingRadioGroup(View parent) {
            layoutGood = parent.findViewById(R.id.radio_0);
            layoutMedium = parent.findViewById(R.id.radio_1);
            layoutBad = parent.findViewById(R.id.radio_2);
            bindClicks();
        }

        private void bindClicks() {
            layoutGood.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Each option's click runs the same sequence: clear all, record the level,
                    // draw it selected, then notify; listener is null until setListener is called.
                    resetAll();
                    selectedLevel = LEVEL_GOOD;
                    select(selectedLevel);
                    if (listener != null) {
                        listener.onSelected(selectedLevel);
                    }
                }
            });

            layoutMedium.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    resetAll();
                    selectedLevel = LEVEL_MEDIUM;
                    select(selectedLevel);
                    if (listener != null) {
                        listener.onSelected(selectedLevel);
                    }
                }
            });

            layoutBad.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    resetAll();
                    selectedLevel = LEVEL_BAD;
                    select(selectedLevel);
                    if (listener != null) {
                        listener.onSelected(selectedLevel);
                    }
                }
            });

        }

        private void resetAll() {
            resetItem(layoutBad);
            resetItem(layoutMedium);
            resetItem(layoutGood);
        }

        /**
         * Each option layout must contain check_img and check_text; this draws the unselected
         * state with a grey label.
         */
        private void resetItem(View root) {
            ImageView check = root.findViewById(R.id.check_img);
            TextView tv = root.findViewById(R.id.check_text);
            check.setImageResource(R.drawable.btn_choose_normal);
            tv.setTextColor(Color.parseColor("#9B9B9B"));
        }

        /**
         * Draws the selected state with the app's red label color.
         */
        private void selectItem(View root) {
            ImageView check = root.findViewById(R.id.check_img);
            TextView tv = root.findViewById(R.id.check_text);
            check.setImageResource(R.drawable.btn_choose_selected);
            tv.setTextColor(root.getResources().getColor(R.color.app_red));
        }

        /**
         * Level currently drawn; 0 until the first select, then 1, 2 or 3.
         */
        private int selectedLevel;

        public void select(int level) {
            // Clearing all three first leaves exactly one option drawn as selected.
            resetAll();
            switch (level) {
                case LEVEL_GOOD:
                    resetItem(layoutGood);
                    selectItem(layoutGood);
                    selectedLevel = LEVEL_GOOD;
                    break;
                case LEVEL_MEDIUM:
                    resetItem(layoutMedium);
                    selectItem(layoutMedium);
                    selectedLevel = LEVEL_MEDIUM;
                    break;
                case LEVEL_BAD:
                    resetItem(layoutBad);
                    selectItem(layoutBad);
                    selectedLevel = LEVEL_BAD;
                    break;
                // Any other level, such as 0 for an item not yet rated, is shown and recorded as
                // good.
                default:
                    resetItem(layoutGood);
                    selectItem(layoutGood);
                    selectedLevel = LEVEL_GOOD;
                    break;

            }
        }

        public void setListener(RadioChangeListener listener) {
            this.listener = listener;
        }
    }

    /**
     * Connects the row's image grid to one item. The constructor gives the grid an
     * ImageGridAdapter holding the add icon and the item's images, and bindPicker decides what a
     * tap does. imageAdapter is also read by the pendingImages callback to filter the item's
     * images.
     */
    private final class ImageGridHolder extends RecyclerView.ViewHolder {

        private ScrollGridView imageGrid;

        private ImageGridHolder(View root, final RatingItem item) {
            super(root);
            imageGrid = root.findViewById(R.id.gridview_images);
            imageAdapter = new ImageGridAdapter(root.getContext());
            imageAdapter.setAddIcon(R.drawable.icon_add_pic);
            imageGrid.setAdapter(imageAdapter);
            imageAdapter.setImages(item.getImages());
            bindPicker(item);
        }

        private void bindPicker(final RatingItem item) {
            imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @Instrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    VdsAgent.onItemClick(this, parent, view, position, id);
                    // Ensures a non-null list so the copy below works and the item holds an empty
                    // list from then on.
                    if (item.getImages() == null) {
                        item.setImages(new ArrayList<String>());
                    }

                    // A separate list, so the preview and picker do not work on the item's own
                    // list.
                    List<String> images = new ArrayList<>(item.getImages());
                    // Previews when the cap is reached or any cell but the last is tapped, so only
                    // the last cell with fewer than maxImages images opens the picker. E.g. with 2
                    // images, tapping position getCount()-1 picks and tapping 0 previews; with 4
                    // images, every tap previews.
                    if (images.size() >= maxImages || position != imageGrid.getCount()-1) {
                        if (listener != null) {
                            // Before a preview, the item's content is refreshed from ratingTexts
                            // so the listener sees the latest typed text.
                            if (ratingTexts.containsKey(item.getId())) {
                                item.setContent(ratingTexts.get(item.getId()));
                            }
                            listener.onImageClick(item);
                        }
                        // request code 258: preview selected images
                        ImagePreviewBuilder.create()
                                .max(0)
                                .position(position)
                                .from(0)
                                .paths(images)
                                .build()
                                .start(activity, 258);

                    } else
                        {
                        if (listener != null) {
                            listener.onImageClick(item);
                        }
                        // request code 257: pick more images
                        ImagePicker.create()
                                .limit(maxImages)
                                .multiSelect(true)
                                .selectedPaths(images)
                                .showCamera(true)
                                .build()
                                .start(activity, 257);
                    }

                }
            });
        }

        /**
         * Set in the constructor and read by the pendingImages callback in bindItem.
         */
        private ImageGridAdapter imageAdapter;
    }


}
