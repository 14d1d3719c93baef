/*
 * Renders the home page's floor list. getItemType maps each entry in items to a numeric view type,
 * and createItemViewHolder inflates a layout and holder for that number. bindItem then fills
 * CubeViewHolder floors from CubeItem data and TabViewHolder rows from the stored tab data. The
 * numeric codes are the contract between those two switches, so a new floor needs a matching case
 * in both. Clicks inside a floor either navigate through Router and record a HomeCubeItemLog, or
 * go to the OnFloorItemClickListener given by setFloorListener.
 */
package cc.zenbefen.dongjia.homepage.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.cube.holder.BannerViewHolder;
import cc.zenbefen.dongjia.cube.holder.ColumnListHolder;
import cc.zenbefen.dongjia.cube.holder.CrowdingHolder;
import cc.zenbefen.dongjia.cube.holder.CubeBannerHolder;
import cc.zenbefen.dongjia.cube.holder.CubeImageHolder;
import cc.zenbefen.dongjia.cube.holder.CubeScrollHolder;
import cc.zenbefen.dongjia.cube.holder.CubeTextViewHolder;
import cc.zenbefen.dongjia.cube.holder.CubeViewHolder;
import cc.zenbefen.dongjia.cube.holder.DividerHolder;
import cc.zenbefen.dongjia.cube.holder.EmptyViewHolder;
import cc.zenbefen.dongjia.cube.holder.ImageHolder;
import cc.zenbefen.dongjia.cube.holder.LiveHolder;
import cc.zenbefen.dongjia.cube.holder.NewerViewHolder;
import cc.zenbefen.dongjia.cube.holder.RecyclerHolder;
import cc.zenbefen.dongjia.cube.holder.SpaceViewHolder;
import cc.zenbefen.dongjia.cube.model.CubeItem;
import cc.zenbefen.dongjia.cube.model.FloorClickData;
import cc.zenbefen.dongjia.cube.util.HomeCubeItemLog;
import cc.zenbefen.dongjia.cube.util.OnCubeItemClickListener;
import cc.zenbefen.dongjia.cube.util.OnFloorItemClickListener;
import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.EmptyModel;
import cc.zenbefen.dongjia.homepage.datamodel.HomePageTabItemModel;
import cc.zenbefen.dongjia.homepage.widget.adapter.viewholder.TabViewHolder;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼层 adapter
 */
public class HomePageFloorAdapter extends LoadMoreAdapter<RecyclerView.ViewHolder> {

    /**
     * Mixed list of CubeItem and EmptyModel entries; any other object type gets view type 9999.
     * setItems replaces it by reference rather than copying it.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * One pool shared by every CubeViewHolder this adapter creates, handed to each one in
     * createItemViewHolder.
     */
    private RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();

    private OnFloorItemClickListener floorListener;
    private final FragmentActivity activity;
    private Fragment fragment;
    private LifecycleOwner lifecycleOwner;
    /**
     * Tab list, selected index and initial position used by the type-18 TabViewHolder, both when
     * it is created and on each bind.
     */
    private ArrayList<HomePageTabItemModel> tabItems;
    private int tabIndex;
    private int currentTab;
    private RecyclerView recyclerView;

    public HomePageFloorAdapter(FragmentActivity activity,Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public void setFloorListener(OnFloorItemClickListener floorListener){
        this.floorListener = floorListener;
    }

    /**
     * Only stores the values. Nothing here notifies the adapter, so a tab row already on screen
     * picks them up on its next bind.
     */
    public void setTabData(ArrayList<HomePageTabItemModel> data, int index) {
        this.tabItems = data;
        this.tabIndex = index;
    }

    /**
     * Only records the index as the initial position passed to TabViewHolder; no entry is removed
     * from items.
     */
    public void onItemRemoved(int index){
        currentTab = index;
    }

    /**
     * Swaps the backing list without calling notifyDataSetChanged, so the caller has to refresh
     * the adapter afterwards for the change to show.
     */
    public void setItems(List<Object> list) {
        items = list;
    }

    /**
     * Returns the backing list itself, so changes the caller makes to it affect what getItemType
     * and bindItem read.
     */
    public List<Object> notifyFooterChanged(){
        return items;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;
        // Each case must match a code returned by getItemType. For example, a CubeItem of type
        // floorPlus3 gets 9 there and is inflated here from cube_item_plus_3 into a
        // CubeImageHolder. Codes 8 to 10 share CubeImageHolder and differ only by layout.
        switch (viewType) {
            case 1: //text
                View itemText = inflater.inflate(R.layout.cube_item_text, parent, false);
                holder = new CubeTextViewHolder(itemText);
                break;
            case 2: //space
                View itemSpace = inflater.inflate(R.layout.cube_item_space, parent, false);
                holder = new SpaceViewHolder(itemSpace);
                break;
            case 3: //image
                View itemImage = inflater.inflate(R.layout.cube_item_image, parent, false);
                holder = new ImageHolder(itemImage);
                break;
            case 4: //divider
                View itemDivider = inflater.inflate(R.layout.cube_item_divider, parent, false);
                holder = new DividerHolder(itemDivider);
                break;
            case 5: //grid
                View itemGrid = inflater.inflate(R.layout.cube_item_grid, parent, false);
                holder = new RecyclerHolder(itemGrid);
                break;
            case 6: //scroll
                View itemScroll = inflater.inflate(R.layout.cube_item_scroll, parent, false);
                holder = new CubeScrollHolder(itemScroll);
                break;
            case 7: //banner
                View itemCubeBanner = inflater.inflate(R.layout.cube_item_pager, parent, false);
                holder = new CubeBannerHolder(itemCubeBanner);
                break;
            case 8: //plus2
                View itemPlus2 = inflater.inflate(R.layout.cube_item_plus_2, parent, false);
                holder = new CubeImageHolder(itemPlus2);
                break;
            case 9: //plus3
                View itemPlus3 = inflater.inflate(R.layout.cube_item_plus_3, parent, false);
                holder = new CubeImageHolder(itemPlus3);
                break;
            case 10: //plus4
                View itemPlus4 = inflater.inflate(R.layout.cube_item_plus_4, parent, false);
                holder = new CubeImageHolder(itemPlus4);
                break;
            case 11: //匠人
                View itemArtisanFloor = inflater.inflate(R.layout.cube_item_artisan_floor, parent, false);
                holder = new BannerViewHolder(itemArtisanFloor);
                break;
            case 13: // 直播
                View itemLive = inflater.inflate(R.layout.cube_item_live_floor, parent, false);
                holder = new LiveHolder(itemLive);
                break;
            case 17: //column
                View itemColumn = inflater.inflate(R.layout.cube_item_column, parent, false);
                holder = new ColumnListHolder(itemColumn);
                break;
            case 19: //crowdfunding
                View itemCrowding = inflater.inflate(R.layout.cube_item_crowding, parent, false);
                holder = new CrowdingHolder(itemCrowding);
                break;
            // EmptyModel rows become the tab header, which is bound right away with the current
            // tab state and then bound again in bindItem.
            case 18:
                View emptyHeaderView = inflater.inflate(R.layout.homepage_recommend_empty_item, parent, false);
                TabViewHolder viewHolder = new TabViewHolder(emptyHeaderView);
                viewHolder.setInitialPosition(currentTab);
                viewHolder.setExpandable(true);
                viewHolder.bind(tabItems, tabIndex);
                holder = viewHolder;
                break;
            case 24:
                View itemNewer = inflater.inflate(R.layout.cube_item_newer, parent, false);
                holder = new NewerViewHolder(itemNewer);
                break;
            // 9999 and any code without a case, such as 12, get the unknown placeholder layout, so
            // holder is always assigned.
            case 9999: //unknown
            default:
                View unknownView = inflater.inflate(R.layout.cube_item_unknown, parent, false);
                holder = new EmptyViewHolder(unknownView);
                break;

        }
        // Holders that are not CubeViewHolder instances skip the shared pool.
        if (holder instanceof CubeViewHolder) {
            ((CubeViewHolder) holder).setRecycledPool(viewPool);
        }
        return holder;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CubeViewHolder) {
            // Position indexes items directly; a CubeViewHolder whose entry is not a CubeItem is
            // left unbound.
            Object item = this.items.get(position);
            if (item instanceof CubeItem) {
                final CubeItem item2 = ((CubeItem) item);
                // Exceptions from bindData or from setting up the listeners are caught here, so
                // one failing floor does not stop the rest of the list from binding.
                try {
                    CubeViewHolder cubeViewHolder = (CubeViewHolder) holder;
                    cubeViewHolder.bindData(holder.itemView.getContext(), item2);
                    cubeViewHolder.bindListener(new OnCubeItemClickListener() {
                        @Override
                        public void onCubeItemClick(int type, String url, HomeCubeItemLog clickLog) {
                            // Navigation is skipped when no activity was supplied, but the click
                            // is still logged below.
                            if(null != activity) {
                                final Router clickGoLog = Router.build()
                                        .target(type, url);

                                // Jump types 31 and 19 are the only ones that get the canScroll
                                // flag added to the route.
                                if((type == 31) || (type == 19)){
                                    clickGoLog.withBoolean("canScroll",true);
                                }
                                clickGoLog.navigate(activity);
                            }

                            // The log combines the floor's own type, id and name with the clicked
                            // jump type and url. Its position is the adapter position captured
                            // when this holder was bound.
                            clickLog
                                    .putComponentType(item2.getType())
                                    .putBizId(item2.getId())
                                    .putBizString(item2.getName())
                                    .putJumpType(type)
                                    .putJumpAddr(url)
                                    .putComponentPosition(position)
                                    .saveLogClick();

                        }
                    });
                    // Reads floorListener at click time, so a listener set after binding still
                    // receives events; with none set, the event is dropped.
                    cubeViewHolder.onCubeEvent(new OnFloorItemClickListener() {
                        @Override
                        public void onCubeClickListener(int position, FloorClickData floorClickData) {
                            if(null != floorListener){
                                floorListener.onCubeClickListener(position,floorClickData);
                            }
                        }
                    });

                } catch (Exception e) {
                    // The failure is shown as a toast only when AppContext.isDebug() is true and
                    // is otherwise ignored.
                    if (AppContext.isDebug()) {
                        ToastUtils.showToast(holder.itemView.getContext(), "您遇到了异常，请处理:" + e.getMessage());
                    }
                }
            }
        }

        // Rebinding on every bind keeps the tab row in step with the latest setTabData and
        // onItemRemoved values.
        if (holder instanceof TabViewHolder) {
            ((TabViewHolder) holder).setInitialPosition(currentTab);
            ((TabViewHolder) holder).setExpandable(true);
            ((TabViewHolder) holder).bind(tabItems, tabIndex);
        }
    }

    @Override
    public int getDataCount() {
        return items.size();
    }

    @Override
    public int getItemType(int i) {
        Object item = items.get(i);
        if (item instanceof CubeItem) {
            String type = ((CubeItem) items.get(i)).getType();
            // A type that EmptyUtils.isEmpty3 accepts returns 9999 at once. Otherwise the string
            // is matched exactly: floorGrid returns 5, while a string not listed below falls
            // through to 9999.
            if (EmptyUtils.isEmpty3(type)) {
                return 9999;
            }

            if ("floorText".equals(type)) {
                return 1;
            } else if ("floorSpace".equals(type)) {
                return 2;
            } else if ("floorImage".equals(type)) {
                return 3;
            } else if ("floorDivider".equals(type)) {
                return 4;
            } else if ("floorGrid".equals(type)) {
                return 5;
            } else if ("floorScroll".equals(type)) {
                return 6;
            } else if ("floorPager".equals(type)) {
                return 7;
            } else if ("floorPlus2".equals(type)) {
                return 8;
            } else if ("floorPlus3".equals(type)) {
                return 9;
            } else if ("floorPlus4".equals(type)) {
                return 10;
            } else if ("floorArtisan".equals(type)) {
                return 11;
            } else if ("floorLive".equals(type)) {
                return 13;
            } else if ("floorColumnV4".equals(type)) {
                return 17;
            } else if ("floorCrowdfunding".equals(type)) {
                return 19;
            } else if ("newCustom".equals(type)) {
                return 24;
            }
        }

        // EmptyModel rows use 18, the tab header view.
        if (item instanceof EmptyModel) {
            return 18;
        }


        return 9999;
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // TabViewHolder is tested first, so a holder that is both types gets only the tab
        // handling. Tab rows drop their listeners while off screen, and cube holders get onDetach.
        if(holder instanceof TabViewHolder){
            ((TabViewHolder) holder).unregisterListeners();
        }else if (holder instanceof CubeViewHolder) {
            ((CubeViewHolder) holder).onDetach();
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        // Listeners are registered again each time a holder reattaches, pairing with the
        // unregister in onViewDetachedFromWindow.
        if(holder instanceof TabViewHolder){
            ((TabViewHolder) holder).registerListeners();
        }else if (holder instanceof CubeViewHolder) {
            ((CubeViewHolder) holder).onAttach();
        }
    }
}
