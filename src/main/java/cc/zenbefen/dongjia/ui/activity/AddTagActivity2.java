/*
 * Lets the user pick tags from the server's hot tags or create new ones, then returns the picks to
 * the caller as JSON. Tags preselected by the caller arrive as JSON in the TAG_LIST extra and
 * appear as deletable chips. selectedTags and the chips in checkedTagGroup are kept in the same
 * order, so a chip position is also a list index. The hot tag group toggles membership in both.
 * The submit button creates a tag through the API and appends it, and the send button returns the
 * list with RESULT_OK.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.http.ParamBuilder;
import cc.zenbefen.dongjia.model.TagItem2;
import cc.zenbefen.dongjia.network.ApiClient;
import cc.zenbefen.dongjia.network.response.AddTagResponse;
import cc.zenbefen.dongjia.network.response.HotTagsResponse;
import cc.zenbefen.dongjia.widget.tagview.OnTagClickListener;
import cc.zenbefen.dongjia.widget.tagview.OnTagDeleteListener;
import cc.zenbefen.dongjia.widget.tagview.Tag;
import cc.zenbefen.dongjia.widget.tagview.TagGroupView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AddTagActivity2 extends BaseActivity {
    public static final String TAG_LIST = "tagList";
    /**
     * Holds the hot tags in the order they were added to tagGroup, so a click position in tagGroup
     * indexes this array; null until the hot tag request succeeds.
     */
    private TagItem2[] tagItems;
    private TagGroupView tagGroup;
    private TagGroupView checkedTagGroup;
    /**
     * Index i matches chip i in checkedTagGroup, and the delete and toggle handlers rely on that.
     */
    private ArrayList<TagItem2> selectedTags = new ArrayList<TagItem2>();

    private EditText newTagEdit;
    private View submitView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_tags);
        // The views must exist before loadSelectedTags adds chips to checkedTagGroup.
        initViews();
        loadSelectedTags();
        // Runs after the preselected tags are loaded, so showHotTags can mark them checked when
        // the response arrives.
        sync();
    }

    private void loadSelectedTags() {
        String taglist = getIntent().getStringExtra(TAG_LIST);
        if (taglist != null) {
            Gson gson = new Gson();
            // Replaces the empty default list with the caller's tags, then adds a deletable chip
            // for each in the same order.
            selectedTags = gson.fromJson(taglist, new TypeToken<ArrayList<TagItem2>>() {
            }.getType());
            for (TagItem2 t : selectedTags) {
                checkedTagGroup.addTag(createTagItem(t.getName(), true));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initViews() {
        initTagGroup();
        initCheckedTagGroup();
        initNewTagEdit();
        setupBackButton();
        setupSubmitButton();
        setupSendButton();
    }

    private void setupBackButton() {
        findViewById(R.id.imageview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult leaves the caller with RESULT_CANCELED and no tag
                // list.
                finish();
            }
        });
    }

    private void setupSendButton() {
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent result = new Intent();
                // An empty selection still returns RESULT_OK, but without the TAG_LIST extra.
                if (!StringUtils.isNullOrEmpty(selectedTags)) {
                    Gson gson = new Gson();
                    result.putExtra(TAG_LIST, gson.toJson(selectedTags));
                }
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }

    private void initCheckedTagGroup() {
        checkedTagGroup = (TagGroupView) $(R.id.tagview_checked);
        checkedTagGroup.setOnTagDeleteListener(new OnTagDeleteListener() {

            @Override
            public void onTagDeleted(Tag tag, int position) {
                // The chip position is used directly as the list index, which works because the
                // two stay aligned.
                selectedTags.remove(position);
            }
        });
    }

    private void setupSubmitButton() {
        submitView = $(R.id.add_tag_submit);
        submitView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Whitespace-only input is ignored, but the name that is sent is the untrimmed
                // text.
                if (!newTagEdit.getText().toString().trim().equals("")) {
                    submitNewTag();
                }
            }
        });
    }

    /**
     * The progress dialog is dismissed on both paths, and a failure shows nothing. A created tag
     * is appended to selectedTags and as a deletable chip together, which keeps their order
     * aligned.
     */
    private void submitNewTag() {
        showProgressDialog();
        HashMap<String, String> param = ParamBuilder.create()
                .addParam("name", newTagEdit.getText().toString()).build(true);
        ApiClient.addTagService.addTag(param, new Callback() {

            @Override
            public void success(Object response, Response response2) {
                handleAddTagResponse((AddTagResponse) response, response2);
            }

            @Override
            public void failure(RetrofitError error) {
                dismissProgressDialog();
            }

            public void handleAddTagResponse(AddTagResponse response, Response response1) {
                dismissProgressDialog();
                selectedTags.add(response.res);
                checkedTagGroup.addTag(createTagItem(response.res.getName(), true));
            }
        });
    }

    private void initNewTagEdit() {
        newTagEdit = (EditText) $(R.id.new_tag_edittext);
    }

    private void initTagGroup() {
        tagGroup = (TagGroupView) $(R.id.tagview);
        tagGroup.setOnTagClickListener(new OnTagClickListener() {

            @Override
            public void onTagClick(Tag tag, int position) {
                // The chip's checked look is toggled first, and the colour test below reads that
                // new state.
                tagGroup.toggleChecked(tag);
                tagGroup.drawTags();

                // A checked hot tag is added once to selectedTags and to the chosen chips, which
                // stay in the same order; an unchecked one leaves both. Earlier selections are kept.
                // a red tag is a checked one
                if (tag.layoutColor == getResources().getColor(R.color.app_red)) {
                    if (!isTagSelected(tagItems[position].getTid())) {
                        selectedTags.add(tagItems[position]);
                        checkedTagGroup.addTag(createTagItem(tagItems[position].getName(), true));
                    }
                } else {
                    for (int i = 0; i < selectedTags.size(); i++) {
                        // The loop index also addresses the matching chip, since both hold the
                        // chosen tags in the same order.
                        if (selectedTags.get(i).getTid() == tagItems[position].getTid()) {
                            selectedTags.remove(i);
                            checkedTagGroup.getTags().remove(i);
                            checkedTagGroup.drawTags();
                            break;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void sync() {
        // Failures are ignored, and an empty result leaves the hot tag area blank.
        HashMap<String, String> param = ParamBuilder.create().build(true);
        ApiClient.hotTagsService.getHotTags(param, new Callback() {

            @Override
            public void success(Object response, Response response2) {
                handleHotTags((HotTagsResponse) response, response2);
            }

            @Override
            public void failure(RetrofitError error) {
            }

            public void handleHotTags(HotTagsResponse response, Response response2) {
                if (!StringUtils.isEmpty(response.res)) {
                    showHotTags(response.res);
                }
            }
        });
    }

    private void showHotTags(TagItem2[] tags) {
        // The array is kept so click positions map back to TagItem2 objects; tags already chosen
        // by the caller start checked.
        tagItems = tags;
        for (TagItem2 tag : tags) {
            Tag tagItem = createTagItem(tag.getName(), false);
            tagGroup.addTag(tagItem);
            if (isTagSelected(tag.getTid())) {
                tagGroup.setChecked(tagItem);
            }
        }
    }

    /**
     * Scans linearly by tid. It prevents duplicates when a hot tag is clicked and decides which
     * hot tags start checked.
     */
    private boolean isTagSelected(int tid) {
        for (TagItem2 sTag : selectedTags) {
            if (sTag.getTid() == tid) return true;
        }
        return false;
    }

    /**
     * Every chip starts in the same grey. The boolean only sets isDeletable: true for chosen chips
     * and false for hot tags.
     */
    private Tag createTagItem(String name, boolean error) {
        Tag item = new Tag(name);
        item.radius = 5;
        item.isDeletable = error;
        item.style = 0;
        item.layoutColor = Color.parseColor("#4D4E4F");
        return item;
    }
}
