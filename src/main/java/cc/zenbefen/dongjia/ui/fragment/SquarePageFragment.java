/*
 * Fills a scrolling page with a banner carousel, a tag grid and a paged list of PGC items, all
 * from a single network call. sync() resets paging and sends MD5 digests of the banner, tag and
 * PGC ids from the previous successful response. On success it stores the new ids, rebuilds each
 * adapter and restarts banner auto-scrolling; on failure it shows an error view whose click calls
 * sync() again. loadMore() appends later pages to the current PGC adapter, sharing the mPageNumber
 * counter that sync() resets. The root view is inflated once and reused across onCreateView calls.
 */
package cc.zenbefen.dongjia.ui.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.adapter.BannerPagerAdapter;
import cc.zenbefen.dongjia.adapter.PgcAdapter;
import cc.zenbefen.dongjia.adapter.SquareAdapter;
import cc.zenbefen.dongjia.adapter.TagsAdapter;
import cc.zenbefen.dongjia.database.greendao.Banner;
import cc.zenbefen.dongjia.manager.AccountHelper;
import cc.zenbefen.dongjia.model.Pgc;
import cc.zenbefen.dongjia.model.SquareData;
import cc.zenbefen.dongjia.model.TagList;
import cc.zenbefen.dongjia.model.Topics;
import cc.zenbefen.dongjia.network.ApiSquare;
import cc.zenbefen.dongjia.network.ApiTag;
import cc.zenbefen.dongjia.network.NetUtils;
import cc.zenbefen.dongjia.network.response.PgcResponse;
import cc.zenbefen.dongjia.network.response.SquareResponse;
import cc.zenbefen.dongjia.network.response.SquareResponseV2;
import cc.zenbefen.dongjia.ui.UiUtils.ScreenUtils;
import cc.zenbefen.dongjia.ui.activity.MySpaceActivity;
import cc.zenbefen.dongjia.ui.activity.PostActivity;
import cc.zenbefen.dongjia.ui.activity.PostSetsActivity;
import cc.zenbefen.dongjia.ui.activity.RichPageActivity;
import cc.zenbefen.dongjia.ui.activity.TagDetailsActivity;
import cc.zenbefen.dongjia.ui.activity.TagListActivity;
import cc.zenbefen.dongjia.ui.activity.TopicActivity;
import cc.zenbefen.dongjia.ui.activity.UserSpaceActivty;
import cc.zenbefen.dongjia.ui.activity.WebActivity;
import cc.zenbefen.dongjia.widget.ExScrollView;

import com.astuetz.PagerSlidingTabStrip;
import com.google.gson.Gson;
import com.viewpagerindicator.CirclePageIndicator;

import garbebex.utils.Md5;


import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SquarePageFragment extends BaseFragment {
    /**
     * Banner type codes matched in updateBanner(); TYPE_H5 and TYPE_WEB are handled the same way,
     * both opening WebActivity with the address as "URL".
     */
    private static final int TYPE_POST = 1;
    private static final int TYPE_USER = 2;
    private static final int TYPE_PGC = 3;
    private static final int TYPE_RECOMMEND = 4;
    private static final int TYPE_H5 = 5;
    private static final int TYPE_WEB = 6;
    private ImageView mTopicImageView;
    private ViewPager mBannerViewPager;
    private String mTopicId;
    private PagerSlidingTabStrip mTab;
    private SquareAdapter mAdapter;
    private ListView mListView;
    private View mErrorRefeshView;
    private PgcAdapter mPgcAdapter;
    private int mPageNumber;
    private GridView mTagGridView;
    private TagsAdapter mTagsAdataer;
    private BannerPagerAdapter mTopicAdapter;
    /**
     * Self-reposting auto-scroll task; sync() removes it before each request, so a refresh does
     * not leave two scroll loops running on the banner pager.
     */
    private Runnable mRunnable;
    /**
     * Ids from the last successful sync(); while still null, getMd5String() sends an empty string
     * for that section.
     */
    private int[] mBannerIds;
    private int[] mTagIds;
    private int[] mPgcIds;

    /**
     * Banner height is the screen width divided by this, e.g. a 1080 px wide screen gives (int)
     * (1080 / 2.1333f) = 506 px.
     */
    private static final float RATIO = 2.1333f;

    public SquarePageFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and synced only on the first call; later calls detach the cached
        // view from its old parent, because a view that still has a parent cannot be added to a
        // new container.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_square, null);
            mPageNumber = 1;
            initView();
            sync();
        } else {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null)
                parent.removeView(mView);
        }

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {

        initErrorRefresh();
        initBanner();
        initTagGridView();
        mTopicImageView = mView.findViewById(R.id.imageview_topics);
        mTopicImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTopicId != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("tpid", mTopicId);
                    turnToActivity(TopicActivity.class, bundle);
                }
            }
        });
        mTopicImageView.setVisibility(View.INVISIBLE);

        mListView = mView.findViewById(R.id.listview);
        // Keeps the list from taking focus inside the enclosing scroll view, which is also passed
        // to initLoadMoreView().
        mListView.setFocusable(false);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map straight onto mPgcAdapter items; that adapter is created in
                // updatePGC(), so the list has rows only after a successful sync().
                String pgcId = mPgcAdapter.getItem(position).pid;
                Bundle bundle = new Bundle();
                bundle.putString("pgc_id", pgcId);
                turnToActivity(RichPageActivity.class, bundle);
            }
        });
        // mRefreshlayout is an inherited field; it is assigned here before initRefresh() runs, and
        // sync() later calls refreshComplete() on it.
        mRefreshlayout = mView.findViewById(R.id.store_house_ptr_frame);
        initRefresh();
        initLoadMoreView(mListView, (ExScrollView) mView.findViewById(R.id.scrollview));
    }

    private void initErrorRefresh() {
        mErrorRefeshView = mView.findViewById(R.id.error_refresh);
        mErrorRefeshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden before retrying; sync() shows it again if the new request fails or
                // returns no data.
                mErrorRefeshView.setVisibility(View.GONE);

                sync();
            }
        });
    }

    private void initTagGridView() {
        mTagGridView = mView.findViewById(R.id.gridview_kinds);
        mTagGridView.setFocusable(false);
        mTagGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last grid cell is a fixed entry that opens the full tag list; every other
                // cell is cast to TagsEntity. With 8 cells, positions 0–6 open TagDetailsActivity
                // and position 7 opens TagListActivity.
                if (position != mTagGridView.getAdapter().getCount() - 1) {
                    SquareData.TagsEntity tag = (SquareData.TagsEntity) mTagGridView.getAdapter().getItem(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("tag_id", tag.getTid());
                    turnToActivity(TagDetailsActivity.class, bundle);
                } else {
                    turnToActivity(TagListActivity.class, null);
                }
            }
        });

    }


    private void initBanner() {
        mBannerViewPager = mView.findViewById(R.id.viewpager_banner);
        ViewGroup.LayoutParams viewPagerParams = mBannerViewPager.getLayoutParams();
        viewPagerParams.width = ScreenUtils.getScrennWidth(getActivity());
        viewPagerParams.height = (int) (viewPagerParams.width / RATIO);
        mBannerViewPager.setLayoutParams(viewPagerParams);

        try {

            // Reflection swaps ViewPager's private mScroller for FixedSpeedScroller; any of the
            // caught exceptions is ignored, leaving the pager with its default scroller.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            BannerPagerAdapter.FixedSpeedScroller scroller = new BannerPagerAdapter.FixedSpeedScroller(getActivity());
            mScroller.set(mBannerViewPager, scroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }

    @Override
    public void loadMore() {
        // The loading flag is cleared only when a non-empty page arrives, so an empty page or a
        // failure leaves it set and only the footer text changes.
        mLoadMoreTextView.setText(R.string.loading_data);
        setIsLoadingMore(true);
        final HashMap<String, String> params = NetUtils.getVersionedParams();
        // Pre-increment, so the first loadMore() after sync() asks for page 2, since sync() sets
        // the counter to 1.
        params.put("page", String.valueOf(++mPageNumber));
        ApiSquare.loadMorePgcTask.loadMore(NetUtils.getLoginedSignedMap(params), new Callback<PgcResponse>() {
            @Override
            public void success(PgcResponse pgcResponse, Response response) {
                if (pgcResponse.res != null && pgcResponse.res.size() > 0) {

                    loadMorePgc(pgcResponse.res);
                    setIsLoadingMore(false);
                } else {
                    mLoadMoreTextView.setText(R.string.no_more_data);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                mLoadMoreTextView.setText(getString(R.string.network_error));
            }
        });


    }

    private void loadMorePgc(List<Pgc> res) {
        // Appends to the existing adapter; a later sync() replaces that adapter and drops the
        // appended pages.
        if (res.size() > 0) {
            mPgcAdapter.loadMore(res);
        }

    }


    private void getTagDetailList(int[] tags) {
        // With an empty id array no request is sent.
        if (tags.length != 0) {
            final HashMap<String, String> params = NetUtils.getVersionedParams();
            params.put("ids", NetUtils.getIdArray(tags));
            ApiTag.getTagsDetailTask.getTagDetailList(NetUtils.getLoginedSignedMap(params), new Callback<SquareResponse>() {
                @Override
                public void success(SquareResponse tagPostResponse, Response response) {
                    if (tagPostResponse != null && tagPostResponse.res != null) {

                        loadMoreTag(tagPostResponse.res.tags);
                    }
                }

                @Override
                public void failure(RetrofitError error) {

                }
            });
        }
    }

    @Override
    public void sync() {
        // Paging state is reset before the request, so loadMore() continues from page 2 of the new
        // data.
        setIsLoadingMore(false);
        mPageNumber = 1;
        mBannerViewPager.removeCallbacks(mRunnable);
        final HashMap<String, String> params = NetUtils.getVersionedParams();
        // The digests are built from the ids of the previous response, not the one being
        // requested.
        params.put("banner", getMd5String(mBannerIds));
        params.put("tags", getMd5String(mTagIds));
        params.put("pgc", getMd5String(mPgcIds));
        ApiSquare.listSquareV2Task.getSquareList(NetUtils.getLoginedSignedMap(params), new Callback<SquareResponseV2>() {
            @Override
            public void success(SquareResponseV2 squareResponse, Response response) {
                // Called before the null check, so the pull-to-refresh indicator stops whether or
                // not the response carries data.
                mRefreshlayout.refreshComplete();
                if (squareResponse.res != null) {
                    //将md5id存起来
                    initMd5Ids(squareResponse.res);
                    updateBanner(squareResponse.res.getBanners());
                    updateTags(squareResponse.res.getTags());
                    updatePGC(squareResponse.res.getPgcs());
                    // The loading overlay is hidden only after a response with data; on failure it
                    // stays behind the error view.
                    mView.findViewById(R.id.layout_loading).setVisibility(View.GONE);

                } else {
                    mErrorRefeshView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                mErrorRefeshView.setVisibility(View.VISIBLE);
                showLongToast(getString(R.string.network_error));
            }
        });

    }

    /**
     * Copies each list's ids into a parallel int array, parsing each string with Integer.valueOf,
     * so a non-numeric id throws NumberFormatException. Banners with bids "7" and "3" give
     * mBannerIds = {7, 3}.
     */
    private void initMd5Ids(SquareData res) {
        mBannerIds = new int[res.getBanners().size()];
        for (int i = 0; i < res.getBanners().size(); i++) {
            mBannerIds[i] = Integer.valueOf(res.getBanners().get(i).getBid());
        }

        mTagIds = new int[res.getTags().size()];
        for (int i = 0; i < res.getTags().size(); i++) {
            mTagIds[i] = Integer.valueOf(res.getTags().get(i).getTid());
        }

        mPgcIds = new int[res.getPgcs().size()];
        for (int i = 0; i < res.getPgcs().size(); i++) {
            mPgcIds[i] = Integer.valueOf(res.getPgcs().get(i).pid);
        }


    }

    private void updatePGC(List<Pgc> pgcs) {
        // A new adapter replaces the old one on each sync, resetting the list to the first page.
        mPgcAdapter = new PgcAdapter(getActivity(), pgcs);
        mListView.setAdapter(mPgcAdapter);
    }

    private void updateTags(List<SquareData.TagsEntity> tags) {
        mTagsAdataer = new TagsAdapter(getActivity(), tags);
        mTagGridView.setAdapter(mTagsAdataer);
    }

    private void updateBanner(final List<Banner> banners) {
        // With an empty list the previous adapter and indicator stay in place, but the auto-scroll
        // that sync() removed is not restarted.
        if (banners.size() != 0) {
            mTopicAdapter = new BannerPagerAdapter(mView.getContext(), banners);
            mTopicAdapter.setOnItemClick(new BannerPagerAdapter.OnItemClick() {
                @Override
                public void onItemClick(int position) {
                    Banner banner = banners.get(position);
                    Bundle bundle = new Bundle();
                    String addr = banner.getAddr();
                    // The type string is parsed as an int; a code outside 1–6 matches no case and
                    // the click does nothing.
                    switch (Integer.valueOf(banner.getType())) {

                        case TYPE_POST:
                            bundle.putString("pid", addr);
                            turnToActivity(PostActivity.class, bundle);
                            break;
                        case TYPE_USER:
                            // A banner pointing at the logged-in user's own uid opens
                            // MySpaceActivity without a bundle instead of the other-user screen.
                            if (addr.equals(AccountHelper.getInstance().getUser().uid)) {
                                turnToActivity(MySpaceActivity.class, null);
                            } else {
                                bundle.putString("uid", addr);
                                turnToActivity(UserSpaceActivty.class, bundle);
                            }
                            break;
                        case TYPE_PGC:
                            bundle.putString("pgc_id", addr);
                            turnToActivity(RichPageActivity.class, bundle);
                            break;
                        case TYPE_RECOMMEND:
                            bundle.putString("tpid", addr);
                            turnToActivity(PostSetsActivity.class, bundle);
                            break;
                        case TYPE_H5:
                            bundle.putString("URL", addr);
                            turnToActivity(WebActivity.class, bundle);
                            break;
                        case TYPE_WEB:
                            bundle.putString("URL", addr);
                            turnToActivity(WebActivity.class, bundle);
                            break;
                    }
                }
            });
            mBannerViewPager.setAdapter(mTopicAdapter);
            CirclePageIndicator titleIndicator = mView.findViewById(R.id.indicator);
            titleIndicator.setViewPager(mBannerViewPager);
            begainAutoScroll();
        }
    }

    /**
     * 将数组传回一个md5字符串（数组会先被排序）
     */
    private String getMd5String(int[] ids) {
        if (ids != null && ids.length != 0) {
            StringBuilder stringBuilder = new StringBuilder();
            // Sorts the caller's array in place, so the stored id fields stay sorted afterwards.
            // Example: {7, 3} becomes {3, 7}, builds "3,7,", and the trailing comma is removed to
            // hash "3,7".
            Arrays.sort(ids);
            for (int i : ids) {
                stringBuilder.append(i).append(",");
            }
            String result = stringBuilder.toString().substring(0, stringBuilder.length() - 1);
            return Md5.encode(result);
        } else {
            return "";
        }

    }


    private void loadMoreTag(TagList[] tags) {

    }


    private void upadteUI(SquareResponse.SquareObject res) {

        // Switches the list to a SquareAdapter over res.tags and replaces the PGC click handler
        // with one that does nothing.
        mAdapter = new SquareAdapter(getActivity(), Arrays.asList(res.tags));
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });


        mView.findViewById(R.id.layout_loading).setVisibility(View.GONE);

    }

    private void getTopics(final SquareResponse.SquareObject res) {
        List<String> arrays = new ArrayList<>();
        for (Topics topic : res.topics) {
            // Takes the first entry of each topic's pics JSON string array; an empty array throws
            // ArrayIndexOutOfBoundsException.
            arrays.add(new Gson().fromJson(topic.pics, String[].class)[0]);
        }
        // Reuses mTopicAdapter, so it must already exist; clicks open a topic only while mTopicId
        // is non-null.
        mTopicAdapter.setOnItemClick(new BannerPagerAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                if (mTopicId != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("tpid", res.topics[position].tpid);
                    turnToActivity(TopicActivity.class, bundle);
                }
            }
        });
        mBannerViewPager.setAdapter(mTopicAdapter);
        CirclePageIndicator titleIndicator = mView.findViewById(R.id.indicator);
        titleIndicator.setViewPager(mBannerViewPager);
        begainAutoScroll();
    }

    /**
     * Every 5000 ms the pager moves forward one page and wraps from the last page to 0; with 3
     * banners the order is 0→1→2→0. Each call replaces mRunnable, and the task keeps reposting
     * itself until sync() removes it.
     */
    private void begainAutoScroll() {
        mRunnable = new Runnable() {
            @Override
            public void run() {
                int currentPosition = mBannerViewPager.getCurrentItem();

                if (currentPosition == mTopicAdapter.getCount() - 1) {
                    currentPosition = 0;
                } else {
                    currentPosition = currentPosition + 1;
                }
                mBannerViewPager.setCurrentItem(currentPosition, true);
                mBannerViewPager.postDelayed(this, 5000);
            }
        };
        mBannerViewPager.postDelayed(mRunnable, 5000);
    }

    public void doUpDate() {

    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
