/*
 * Shows a maker's profile page: a header row with avatar, name, counts, live badge and the first
 * showcased work, then one row per further work and a closing status row. Intent extras supply the
 * profile user id and an optional customization id. The view model loads the profile; on success
 * the activity fills the adapter and, if a customization id was given, requests its materials,
 * which are copied into the shared static materials holder and shown in a freshly created
 * BuyerDialog. Follow, chat and custom-order actions compare the signed-in user with the profile
 * owner, and follow and custom actions first pass a login check.
 */
package cc.zenbefen.dongjia.custom.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.account.follow.LoginGuard;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.custom.R;
import cc.zenbefen.dongjia.custom.util.NumberFormatter;
import cc.zenbefen.dongjia.custom.util.PriceFormatter;
import cc.zenbefen.dongjia.custom.viewmodel.MenPageViewModel;
import cc.zenbefen.dongjia.custom.datamodel.CustomDetailResult;
import cc.zenbefen.dongjia.custom.datamodel.ProfileData;
import cc.zenbefen.dongjia.custom.datamodel.SubmitCustomParam;
import cc.zenbefen.dongjia.custom.view.Buyer.BuyerDialog;
import cc.zenbefen.dongjia.custom.widget.ListStatusViewHolder;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.ResultCallback;
import cc.zenbefen.dongjia.portal.PortalManager;
import cc.zenbefen.dongjia.user.FollowHelper;
import cc.zenbefen.dongjia.user.datamodel.FollowFocusModel;
import cc.zenbefen.dongjia.user.datamodel.UnFollowFocusModel;
import cc.zenbefen.dongjia.widgets.StatusLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The hooks depend on each other: initArguments must set userId before initViews calls
 * updateFollowState, and bindData must set viewModel before initViews calls loadData, which
 * dereferences it.
 */
@Route(path = "dj://app/custom/menpage")
public class MenPageActivity extends BaseActivity {

    /**
     * uid, customizationId, tag and liveId are read in initArguments; attrs is the key under which
     * onActivityResult writes form results back into this activity's own intent.
     */
    public static final String INTENT_KEY_UID = "uid";
    public static final String INTENT_KEY_CUSTOM_ID = "customizationId";
    public static final String INTENT_KEY_MATERIALS = "materials";
    public static final String INTENT_KEY_TAG = "tag";
    public static final String INTENT_KEY_ORDERS = "orders";
    public static final String INTENT_KEY_ATTRS = "attrs";
    public static final String INTENT_KEY_LID = "liveId";

    /**
     * Public static shared state: replaced with an empty instance in initArguments, filled list by
     * list in saveMaterials, and set to null in onDestroy, so any reader sees null once this page
     * is destroyed.
     */
    public static SubmitCustomParam.Materials materials;

    private View backButton;
    private TextView followButton;
    private TextView followFakeButton;
    private View shopLayout;
    private View chatLayout;
    private View customButton;
    private RecyclerView recyclerView;
    private MenPageAdapter adapter;
    private StatusLayout statusLayout;
    private boolean loading;
    private long userId;
    /**
     * -1 means no customization id was passed; onProfileLoaded requests materials only when it
     * differs from -1.
     */
    private long customizationId;
    private long tag;
    private long liveId;

    /**
     * Points at the most recent BuyerDialog; showDialog replaces it on each call, and
     * onActivityResult refreshes whichever one it holds.
     */
    private BuyerDialog dialog;

    private MenPageViewModel viewModel;

    private ImageView avatarView;
    private TextView nameView;

    private View titleBar;
    private View noMoreLayout;

    /**
     * Matched in onActivityResult: media and order results refresh the dialog, a form result may
     * close this page.
     */
    public static final int REQUEST_CODE_MEDIA = 1000;
    public static final int REQUEST_CODE_ORDER = 1001;
    public static final int REQUEST_CODE_FORM = 1002;

    @Override
    protected void initViews() {
        setContentView(R.layout.custom_activity_men_page);

        backButton = findViewById(R.id.btnToolbarBack);
        noMoreLayout = findViewById(R.id.layoutNoMore);
        followButton = findViewById(R.id.btn_follow);
        followFakeButton = findViewById(R.id.btn_follow_fake);
        titleBar = findViewById(R.id.title_bar);
        avatarView = findViewById(R.id.iv_avatar);
        nameView = findViewById(R.id.tv_name);

        updateFollowState();

        shopLayout = findViewById(R.id.layout_shop);
        chatLayout = findViewById(R.id.layout_chat);
        customButton = findViewById(R.id.tv_custom);

        statusLayout = findViewById(R.id.statusLayout);
        // Status 3 is set until the first profile response arrives; onProfileLoaded then switches
        // it to 1 or 2.
        statusLayout.setStatus(3);
        statusLayout.setErrorClickListener(this::onRetryClick);

        recyclerView = findViewById(R.id.rlContent);
        // Every scroll recomputes an estimated offset and re-derives the title bar alpha from it.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                updateTitleAlpha(getScollYDistance(recyclerView));
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MenPageAdapter();
        recyclerView.setAdapter(adapter);

        loadData();
    }

    private void onRetryClick(View v) {
        loadData();
    }

    /**
     * Estimates the vertical scroll offset in pixels by assuming each row above the first visible
     * one is as tall as that row. Example: first visible position 2, height 400, top -100 gives
     * 2*400 - (-100) = 900; position 0 with top -30 gives 30. Needs a LinearLayoutManager with at
     * least one laid-out child.
     */
    public int getScollYDistance(RecyclerView rv) {
        LinearLayoutManager llm = (LinearLayoutManager) rv.getLayoutManager();
        int position = llm.findFirstVisibleItemPosition();
        View firstVisiableChildView = llm.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

    // Fades the title bar in over the first 50dp of scrolling
    private void updateTitleAlpha(int scrollY) {
        // Example: if dp(50) yields 150 px, an offset of 75 px gives alpha 0.5 and 150 px gives 1.
        titleBar.setAlpha(scrollY / (float) DensityUtils.dp(50.0f));
    }

    private void updateFollowState() {
        // On one's own profile both follow buttons are hidden, since there is nothing to follow.
        if (UserSession.INSTANCE.isCurrentUser(userId)) {
            followButton.setVisibility(View.GONE);
            followFakeButton.setVisibility(View.GONE);
        } else if (FollowHelper.isFollowed(userId)) {
            followButton.setText("已关注");
            followButton.setBackgroundResource(R.drawable.custom_btn_follow_round_gray);
            followFakeButton.setText("已关注");
            // The fake button is dimmed when followed and reset to full alpha otherwise, so
            // repeated toggles restore it.
            followFakeButton.setAlpha(0.8f);
        } else {
            followButton.setText("关注");
            followButton.setBackgroundResource(R.drawable.custom_btn_follow_round_red);
            followFakeButton.setText("关注");
            followFakeButton.setAlpha(1f);
        }
    }

    @Override
    protected void initArguments(@Nullable Intent intent) {
        // A fresh holder per launch, so lists from an earlier instance of this page do not carry
        // over.
        materials = new SubmitCustomParam.Materials();

        // Missing extras fall back to uid 0, customizationId -1, tag 0 and liveId -1.
        userId = intent.getLongExtra(INTENT_KEY_UID, 0);
        customizationId = intent.getLongExtra(INTENT_KEY_CUSTOM_ID, -1);
        tag = intent.getLongExtra(INTENT_KEY_TAG, 0);
        liveId = intent.getLongExtra(INTENT_KEY_LID, -1);
    }

    @Override
    protected void bindData(ViewModelProvider provider) {
        viewModel = provider.get(MenPageViewModel.class);

        // Each emission of the two LiveData streams is routed to its handler while this activity
        // is the lifecycle owner.
        viewModel.profileData.observe(this, this::onProfileLoaded);
        viewModel.materialsData.observe(this, this::onMaterialsLoaded);
    }

    private void onProfileLoaded(Result2<ProfileData> response) {
        loading = false;

        if (response.success) {
            // The materials request is chained to a successful profile load and skipped when no
            // customization id was passed.
            if (customizationId != -1) {
                viewModel.loadMaterials(customizationId);
            }

            showProfile(response.data);
            // setProfile appends the works to the adapter's items without clearing them first.
            adapter.setProfile(response.data);

            // With no works, the separate no-more layout is shown and no status entry is added, so
            // the list holds only the header row; otherwise a NO_MORE entry after the works
            // becomes the footer row.
            if (CollectionUtils.isEmpty(response.data.getWorks())) {
                noMoreLayout.setVisibility(View.VISIBLE);
            } else {
                adapter.addLoadStatus(ListStatusViewHolder.ListLoadStatus.NO_MORE);
            }
        } else {
            // A failed load only shows the server message; the adapter keeps whatever it already
            // had.
            Toast.makeText(this, response.error.message, Toast.LENGTH_SHORT).show();
        }

        // The status depends on whether the adapter has ever received a profile, not on this
        // response: a failed retry after an earlier success still picks 1.
        if (adapter.profile == null) {
            statusLayout.setStatus(2);
        } else {
            statusLayout.setStatus(1);
        }
    }

    private void onMaterialsLoaded(Result2<CustomDetailResult> response) {
        // Both a successful response and a non-null materials object are required; otherwise no
        // dialog appears.
        if (response.success && response.data.getMaterials() != null) {
            // The dialog is created first, and refresh is called only after saveMaterials, so the
            // refresh runs once the lists have been copied.
            showDialog();
            saveMaterials(response.data);
            dialog.refresh();
        }
    }

    private void saveMaterials(CustomDetailResult data) {
        // Each list overwrites the holder only when non-empty; a null or empty list leaves the
        // holder's current value for that kind in place.
        if (CollectionUtils.isNotEmpty(data.getMaterials().getOrders())) {
            materials.setOrders(data.getMaterials().getOrders());
        }

        if (CollectionUtils.isNotEmpty(data.getMaterials().getVideos())) {
            materials.setVideos(data.getMaterials().getVideos());
        }

        if (CollectionUtils.isNotEmpty(data.getMaterials().getPics())) {
            materials.setPics(data.getMaterials().getPics());
        }
    }

    private void showProfile(ProfileData data) {
        // The avatar URL goes through ImageUrlHelper, with a placeholder shown until the bitmap
        // loads.
        ImageLoader.with(this).asBitmap().placeholder(R.drawable.custom_ic_default).load(ImageUrlHelper.resolveUrl(data.getAvatar())).into(avatarView);
        nameView.setText(data.getName());
    }

    private void loadData() {
        // The initial load and the retry button issue this same request for the profile owner.
        viewModel.loadProfile(userId, 1);
    }

    @Override
    protected void initViewEvents() {
        backButton.setOnClickListener(this::onBackClick);
        followButton.setOnClickListener(this::onFollowClick);
        shopLayout.setOnClickListener(this::onShopClick);
        chatLayout.setOnClickListener(this::onChatClick);
        customButton.setOnClickListener(this::onCustomClick);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onFollowClick(View v) {
        // The follow work runs only inside proceed, after the login guard lets the user through.
        LoginGuard.create(this).requireLogin(new LoginGuard.LoginCallback() {
            @Override
            public void proceed() {
                // The second argument is the target state, the negation of the current one, so a
                // tap follows when not followed and unfollows otherwise; the first callback takes
                // the follow result, the second the unfollow result.
                FollowHelper.with(getSupportFragmentManager()).follow(userId,
                        !FollowHelper.isFollowed(userId),
                        new ResultCallback<Result2<FollowFocusModel>>() {
                            @Override
                            public void onResult(Result2<FollowFocusModel> response) {
                                // On success the button is redrawn from FollowHelper's state
                                // instead of flipping the text locally.
                                if (response.success) {
                                    updateFollowState();
                                } else {
                                    Toast.makeText(MenPageActivity.this, response.error.message, Toast.LENGTH_SHORT).show();
                                }
                            }
                        },
                        new ResultCallback<Result2<UnFollowFocusModel>>() {
                            @Override
                            public void onResult(Result2<UnFollowFocusModel> response) {
                                if (response.success) {
                                    updateFollowState();
                                } else {
                                    Toast.makeText(MenPageActivity.this, response.error.message, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                );
            }
        });
    }

    private void onShopClick(View v) {
        Router.getInstance().openUserPage(userId).open(this);
    }

    private void onChatClick(View v) {
        // Messaging oneself is refused with a toast instead of opening the chat.
        if (UserSession.INSTANCE.isCurrentUser(userId)) {
            Toast.makeText(this, "不能给自己发送私信哦", Toast.LENGTH_LONG).show();
        } else {
            Router.getInstance().openChat(userId).open(this);
        }
    }

    private void onCustomClick(View v) {
        LoginGuard.create(this).requireLogin(new LoginGuard.LoginCallback() {
            @Override
            public void proceed() {
                // Ordering from oneself is refused; otherwise a new dialog opens and portal event
                // 20000 is posted with an empty bundle.
                if (UserSession.INSTANCE.isCurrentUser(userId)) {
                    Toast.makeText(MenPageActivity.this, "不能向自己发起定制哦", Toast.LENGTH_SHORT).show();
                } else {
                    showDialog();
                    PortalManager.getInstance().post(20000, new Bundle());
                }
            }
        });
    }

    private void showDialog() {
        // A new dialog is built on every call; the earlier reference is overwritten without being
        // dismissed here.
        dialog = new BuyerDialog(this);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared holder so readers elsewhere get null after this page is gone.
        materials = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Media and order results only refresh the dialog, and do nothing if no dialog has been
        // created yet.
        if (requestCode == REQUEST_CODE_MEDIA && resultCode == RESULT_OK) {
            if (dialog != null) {
                dialog.refresh();
            }
        }

        if (requestCode == REQUEST_CODE_ORDER && resultCode == RESULT_OK) {
            if (dialog != null) {
                dialog.refresh();
            }
        }

        // A form result with no data reports success to the caller and closes this page; with
        // data, the returned attrs are stored in this activity's intent and the page stays open.
        if (requestCode == REQUEST_CODE_FORM && resultCode == RESULT_OK) {
            if (data == null) {
                setResult(RESULT_OK);
                finish();
            } else {
                getIntent().putExtra(INTENT_KEY_ATTRS, data.getSerializableExtra(INTENT_KEY_ATTRS));
            }
        }
    }

    /**
     * items holds WorkItem entries followed by status entries from addLoadStatus. Row 0 is the
     * header and also renders items[0] as the first work, so works [A, B, C] plus NO_MORE give
     * four rows: header with A, B, C, footer.
     */
    class MenPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        List<Object> items = new ArrayList<>();
        private ProfileData profile;

        private static final int TYPE_TOP = 0;
        private static final int TYPE_NORMAL = 1;
        private static final int TYPE_FOOTER = 2;

        /**
         * Stores the profile for header binding and count checks, and appends its works to items.
         */
        public void setProfile(ProfileData profile) {
            this.profile = profile;
            items.addAll(profile.getWorks());
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_TOP) {
                View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_men_item_top, parent, false);
                return new TopViewHolder(root);
            } else if (viewType == TYPE_FOOTER) {
                View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_item_footer_load, parent, false);
                return new ListStatusViewHolder(root);
            } else {
                View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_men_item_normal, parent, false);
                return new WorkViewHolder(root);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is always the header, whatever items[0] holds; later rows are typed by
            // their entry in items.
            if (position == 0) {
                return TYPE_TOP;
            } else if (items.get(position) instanceof ListStatusViewHolder.ListLoadStatus) {
                return TYPE_FOOTER;
            } else {
                return TYPE_NORMAL;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof TopViewHolder) {
                TopViewHolder topViewHolder = (TopViewHolder) holder;
                // Names are cut at 10 characters and the cert badge at 12, via ellipsize.
                topViewHolder.usernameText.setText(ellipsize(profile.getName(), 10));
                topViewHolder.certBadgeText.setText(ellipsize(profile.getCertBadge(), 12));
                topViewHolder.cityText.setText(profile.getCity());
                topViewHolder.worksCountText.setText(String.valueOf(profile.getWorksCount()));
                topViewHolder.worksCountText.setOnClickListener(this::onWorksClick);
                topViewHolder.fansCountText.setText(String.valueOf(profile.getFansCount()));
                topViewHolder.fansCountText.setOnClickListener(this::onFansClick);

                // The certificate block and its divider appear together, only when the profile has
                // photos.
                if (CollectionUtils.isNotEmpty(profile.getPhotos())) {
                    topViewHolder.certificatesCountText.setText(String.valueOf(profile.getPhotos().size()));
                    topViewHolder.certLayout.setOnClickListener(this::onCertificatesClick);
                    topViewHolder.certLayout.setVisibility(View.VISIBLE);
                    topViewHolder.dividerView.setVisibility(View.VISIBLE);
                } else {
                    topViewHolder.certLayout.setVisibility(View.GONE);
                    topViewHolder.dividerView.setVisibility(View.GONE);
                }

                topViewHolder.descText.setText(profile.getDesc());

                // Status 3 or no live info hides the badge; status 1 shows the pre-live icon and
                // any other status the living icon.
                if (profile.getLive() != null && profile.getLive().getStatus() != 3) {
                    topViewHolder.liveBadge.setVisibility(View.VISIBLE);
                    ImageLoader.with((View) topViewHolder.liveBadge).asDrawable().load(profile.getLive().getStatus() == 1 ? R.drawable.custom_icon_prelive : R.drawable.custom_icon_living).into(topViewHolder.liveBadge);
                    topViewHolder.liveBadge.setOnClickListener(this::onLiveClick);
                } else {
                    // INVISIBLE keeps the badge's space in the layout, unlike GONE.
                    topViewHolder.liveBadge.setVisibility(View.INVISIBLE);
                }

                ImageLoader.with(topViewHolder.backgroundImage.getContext()).centerCrop().load(ImageUrlHelper.resolveUrl(profile.getBackground())).placeholder(R.drawable.custom_ic_default).into(topViewHolder.backgroundImage);

                // When items is non-empty, the header also shows items[0] as the first work,
                // numbered position + 1, which is 1 here.
                if (items.size() > 0) {
                    topViewHolder.indexWorkLayout.setVisibility(View.VISIBLE);

                    // The cast holds because a status entry is appended only when works exist, so
                    // items[0] is always a WorkItem whenever items is non-empty.
                    ProfileData.WorkItem item = (ProfileData.WorkItem) items.get(position);
                    topViewHolder.labelText.setText(String.format("定制代表作%s", NumberFormatter.toChinese(position + 1, true)));
                    topViewHolder.titleText.setText(ellipsize(item.getTitle(), 12));
                    topViewHolder.meaningText.setText(String.format("定制理念：%s", item.getMeaning()));
                    topViewHolder.priceText.setText(String.format("市场价：%s元", PriceFormatter.format(Long.valueOf(item.getPrice()))));

                    // collectPics is built once for the emptiness check and again for the adapter.
                    if (CollectionUtils.isNotEmpty(collectPics(item))) {
                        topViewHolder.picsRecycler.setVisibility(View.VISIBLE);
                        topViewHolder.picsRecycler.setAdapter(new DesignImageAdapter(MenPageActivity.this, collectPics(item)));
                    } else {
                        topViewHolder.picsRecycler.setVisibility(View.GONE);
                    }
                } else {
                    topViewHolder.indexWorkLayout.setVisibility(View.GONE);
                }
            } else if (holder instanceof WorkViewHolder) {
                WorkViewHolder workViewHolder = (WorkViewHolder) holder;

                // position indexes items directly, so row 1 shows the second work and is labelled
                // with number 2.
                ProfileData.WorkItem item = (ProfileData.WorkItem) items.get(position);
                workViewHolder.labelText.setText(String.format("定制代表作%s", NumberFormatter.toChinese(position + 1, true)));
                // Unlike the header's 12-character limit, the title here is shown in full.
                workViewHolder.titleText.setText(item.getTitle());
                workViewHolder.meaningText.setText(String.format("定制理念：%s", item.getMeaning()));
                workViewHolder.priceText.setText(String.format("市场价：%s元", PriceFormatter.format(Long.valueOf(item.getPrice()))));

                if (CollectionUtils.isNotEmpty(collectPics(item))) {
                    workViewHolder.picsRecycler.setVisibility(View.VISIBLE);
                    workViewHolder.picsRecycler.setAdapter(new DesignImageAdapter(MenPageActivity.this, collectPics(item)));
                } else {
                    workViewHolder.picsRecycler.setVisibility(View.GONE);
                }
            } else if (holder instanceof ListStatusViewHolder) {
                ((ListStatusViewHolder) holder).updateStatus(ListStatusViewHolder.ListLoadStatus.NO_MORE);
            }
        }

        private void onWorksClick(View v) {
            Router.getInstance().openUserPage(profile.getUserId()).open(MenPageActivity.this);
        }

        private void onFansClick(View v) {
            // Passes the owner's user id and fan count to the fans manager route.
            Router2.from(MenPageActivity.this).putLong("INTENT_KEY_UID", profile.getUserId()).putInt("NUM", profile.getFansCount()).go("dj://app/user/fansmanager");
        }

        private void onCertificatesClick(View v) {
            // Opens the image browser on the first certificate photo, with all photos as an array.
            Router.getInstance().openImageBrowser(0, profile.getPhotos().toArray(new String[profile.getPhotos().size()])).open(MenPageActivity.this);
        }

        private void onLiveClick(View v) {
            // Uses the live id and URL from the profile's live info; the badge with this listener
            // is shown only when that info is non-null.
            Router.getInstance().openLive(profile.getLive().getLiveId(), profile.getLive().getLiveUrl()).open(MenPageActivity.this);
        }

        private String ellipsize(String s, int n) {
            // Example: with n = 10, a 13-character string becomes its first 10 characters plus
            // "..."; strings of length 10 or less are returned unchanged.
            return s.length() > n ? (s.substring(0, n) + "...") : s;
        }

        private List<Object> collectPics(ProfileData.WorkItem item) {
            // Videos come first, then images, in one list; a null item gives an empty list, which
            // hides the pictures row.
            List<Object> collections = new ArrayList<>();
            if (item == null) {
                return collections;
            }

            if (CollectionUtils.isNotEmpty(item.getVideos())) {
                collections.addAll(item.getVideos());
            }
            if (CollectionUtils.isNotEmpty(item.getImages())) {
                collections.addAll(item.getImages());
            }
            return collections;
        }

        @Override
        public int getItemCount() {
            // No profile gives 0 rows; a profile with no items still gives 1 row for the header;
            // otherwise one row per entry, with items[0] sharing the header row.
            return profile == null ? 0 : items.size() == 0 ? 1 : items.size();
        }

        public void addLoadStatus(ListStatusViewHolder.ListLoadStatus status) {
            // The appended entry becomes the last row and is typed as the footer by
            // getItemViewType.
            items.add(status);
            notifyDataSetChanged();
        }

        /**
         * Holds the header views plus work fields under the same ids as WorkViewHolder, so the
         * header can render the first work in the same way.
         */
        class TopViewHolder extends RecyclerView.ViewHolder {

            ImageView backgroundImage;
            ImageView liveBadge;
            TextView usernameText;
            TextView certBadgeText;
            TextView cityText;
            TextView worksCountText;
            TextView fansCountText;
            TextView certificatesCountText;
            View certLayout;
            View dividerView;
            TextView descText;
            View indexWorkLayout;
            TextView labelText;
            TextView titleText;
            TextView meaningText;
            TextView priceText;
            RecyclerView picsRecycler;

            public TopViewHolder(View root) {
                super(root);

                backgroundImage = root.findViewById(R.id.iv_bg);
                liveBadge = root.findViewById(R.id.iv_live);
                usernameText = root.findViewById(R.id.username);
                certBadgeText = root.findViewById(R.id.ctf);
                cityText = root.findViewById(R.id.tv_city);
                worksCountText = root.findViewById(R.id.tv_works);
                fansCountText = root.findViewById(R.id.tv_fans);
                certificatesCountText = root.findViewById(R.id.tv_certificates);
                certLayout = root.findViewById(R.id.layout_cert);
                dividerView = root.findViewById(R.id.view_diver);
                descText = root.findViewById(R.id.tv_desc);
                indexWorkLayout = root.findViewById(R.id.layout_index_work);
                labelText = root.findViewById(R.id.tv_label);
                titleText = root.findViewById(R.id.tv_title);
                meaningText = root.findViewById(R.id.tv_meaning);
                priceText = root.findViewById(R.id.tv_price);
                picsRecycler = root.findViewById(R.id.rv_pics);
                // Pictures scroll horizontally within the header's first-work block.
                picsRecycler.setLayoutManager(new LinearLayoutManager(root.getContext(), LinearLayoutManager.HORIZONTAL, false));
            }
        }

        /**
         * One row per work after the first, with its pictures in a horizontal list.
         */
        class WorkViewHolder extends RecyclerView.ViewHolder {

            TextView labelText;
            TextView titleText;
            TextView meaningText;
            TextView priceText;
            RecyclerView picsRecycler;

            public WorkViewHolder(View root) {
                super(root);

                labelText = root.findViewById(R.id.tv_label);
                titleText = root.findViewById(R.id.tv_title);
                meaningText = root.findViewById(R.id.tv_meaning);
                priceText = root.findViewById(R.id.tv_price);
                picsRecycler = root.findViewById(R.id.rv_pics);
                picsRecycler.setLayoutManager(new LinearLayoutManager(root.getContext(), LinearLayoutManager.HORIZONTAL, false));
            }
        }
    }
}
