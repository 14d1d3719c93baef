/*
 * Lets the user choose tags from the server's hot tags, or create new ones, and returns the chosen
 * list as JSON. checkedTags and the chips in checkedTagView are kept in step by index: every add
 * appends to both, and every removal uses the same position in both. Tags passed in through
 * EXTRA_TAG_LIST are shown first, and hot tags that arrive later are marked if they are already in
 * that list. The OK button sends the list back with RESULT_OK.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.http.ParamBuilder;
import cc.zenbefen.dongjia.model.TagItem2;
import cc.zenbefen.dongjia.network.response.AddTagResponse;
import cc.zenbefen.dongjia.network.response.HotTagsResponse;
import cc.zenbefen.dongjia.network.ApiServices;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;
import cc.zenbefen.dongjia.widget.tagview.TagGroupView;
import cc.zenbefen.dongjia.widget.tagview.Tag;
import cc.zenbefen.dongjia.widget.tagview.OnTagClickListener;
import cc.zenbefen.dongjia.widget.tagview.OnTagDeleteListener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AddTagActivity extends BaseActivity {
    /**
     * The same key is used for the JSON list coming in and the JSON list going back.
     */
    public static final String EXTRA_TAG_LIST = "tagList";

    private TagGroupView tagView;
    private TagGroupView checkedTagView;

    /**
     * Null until loadData succeeds; a tap position in tagView indexes this array directly.
     */
    private TagItem2[] hotTags;
    /**
     * Its index order must match the chips in checkedTagView, because deletions remove by position
     * from both.
     */
    private ArrayList<TagItem2> checkedTags = new ArrayList<>();
    private EditText newTagEditText;
    private View addTagSubmitView;

    @Bind(R.id.title_layout)
    View mTitleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_tags);

        // The order matters: bindViews fills mTitleLayout, which initTitleBar needs. initTitleBar
        // creates checkedTagView, which loadSelectedTags then fills.
        bindViews();
        initTitleBar();
        loadSelectedTags();

        loadData();

    }

    private void loadSelectedTags() {
        String tagList = getIntent().getStringExtra(EXTRA_TAG_LIST);
        if(tagList != null) {
            // Replaces the empty starting list with the passed-in one, then adds a deletable chip
            // for each entry in the same order.
            checkedTags = new Gson().fromJson(tagList, new TypeToken<ArrayList<TagItem2>>() {
            }.getType());
            for(TagItem2 item : checkedTags) {
                checkedTagView.addTag(createTagChip(item.getName(), true));
            }
        }
    }

    private void initTitleBar() {
        new TitleBarHolder(mTitleLayout)
                .setTitle(getString(R.string.title_post_topic))
                .setBackListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        finish();
                    }
                })
                .setRightButton(getString(R.string.btn_ok), new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        Intent intent = new Intent();

                        // The extra is left out when there are no checked tags, so the caller gets
                        // no tag list rather than an empty one.
                        if(!StringUtils.isEmpty(checkedTags)) {
                            String tagJsonStr = new Gson().toJson(checkedTags);
                            intent.putExtra(EXTRA_TAG_LIST, tagJsonStr);
                        }

                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
        initTagView();
        initCheckedTagView();
        initNewTagEditText();
        initSubmitButton();
    }

    private void initCheckedTagView() {
        checkedTagView = (TagGroupView) findView(R.id.tagview_checked);
        checkedTagView.setOnTagDeleteListener(new OnTagDeleteListener() {
            @Override
            public void onTagDeleted(Tag tag, int position) {
                // The same position is removed from the list, which relies on chip order matching
                // checkedTags.
                checkedTags.remove(position);
            }
        });
    }

    private void initSubmitButton() {
        addTagSubmitView = findView(R.id.add_tag_submit);
        addTagSubmitView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Input that is only whitespace is ignored, but the untrimmed text is what gets
                // sent.
                if (!newTagEditText.getText().toString().trim().equals("")) {
                    submitNewTag();
                }
            }
        });
    }

    private void submitNewTag() {
        showLoading();
        HashMap<String, String> params = ParamBuilder.create()
                .addParam("name", newTagEditText.getText().toString()).build(true);
        ApiServices.addTagApi.addTag(params, new Callback<AddTagResponse>() {
            @Override
            public void success(AddTagResponse data, Response response) {
                hideLoading();
                // The server's returned tag is appended to the list and the chips together. There
                // is no duplicate check, unlike tapping a hot tag.
                checkedTags.add(data.res);
                checkedTagView.addTag(createTagChip(data.res.getName(), true));
            }

            @Override
            public void failure(RetrofitError error) {
                hideLoading();
            }
        });
    }

    private void initNewTagEditText() {
        newTagEditText = (EditText) findView(R.id.new_tag_edittext);
    }

    private void initTagView() {
        tagView = (TagGroupView) findView(R.id.tagview);
        tagView.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onTagClick(Tag tag, int position) {
                // The tag's checked state flips first, so the colour test below sees the new
                // state.
                tagView.toggleChecked(tag);
                tagView.drawTags();

                // After toggling, a tag whose chip is app_red is added once to both the list and
                // the chips; an unchecked one leaves both, at the same index.
                if(tag.layoutColor == getResources().getColor(R.color.app_red)) {
                    // Guards against adding a hot tag twice, for example when it was already
                    // passed in through the intent.
                    if (!isTagChecked(hotTags[position].getTid())) {
                        checkedTags.add(hotTags[position]);
                        checkedTagView.addTag(createTagChip(hotTags[position].getName(), true));
                    }
                } else {
                    // The first entry with a matching tid is removed from checkedTags and from the
                    // chip list at the same index i, and the chips are redrawn.
                    for (int i = 0; i < checkedTags.size(); i++) {
                        if (checkedTags.get(i).getTid() == hotTags[position].getTid()) {
                            checkedTags.remove(i);
                            checkedTagView.getTags().remove(i);
                            checkedTagView.drawTags();
                            break;
                        }
                    }
                }
            }
        });
    }

    public void loadData() {
        // If the request fails, nothing is shown and no error is reported, so the hot tag area
        // stays empty.
        ApiServices.hotTagApi.getHotTags(ParamBuilder.create().build(true), new Callback<HotTagsResponse>() {
            @Override
            public void success(HotTagsResponse data, Response response) {
                if (!StringUtils.isEmpty(data.res)) {
                    showHotTags(data.res);
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    private void showHotTags(TagItem2[] data) {
        // Chips are added in array order, so a chip's position equals its index in hotTags.
        hotTags = data;
        for (TagItem2 item : data) {
            Tag tag = createTagChip(item.getName(), false);
            tagView.addTag(tag);
            // Hot tags that are already chosen start out checked.
            if (isTagChecked(item.getTid())) {
                tagView.setChecked(tag);
            }
        }
    }

    /**
     * Compares by tid, not by name, so two tags with the same name but different tids count as
     * different.
     */
    private boolean isTagChecked(int tid) {
        for (TagItem2 item : checkedTags) {
            if (item.getTid() == tid) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every chip starts in the same grey with radius 5 and no border. Only chips in the checked
     * list get a delete control.
     */
    private Tag createTagChip(String tag, boolean showDelete) {
        Tag tagChip = new Tag(tag);
        tagChip.radius = 5f;
        tagChip.isDeletable = showDelete;
        tagChip.layoutBorderSize = 0;
        tagChip.layoutColor = Color.parseColor("#4D4E4F");
        return tagChip;
    }


}
