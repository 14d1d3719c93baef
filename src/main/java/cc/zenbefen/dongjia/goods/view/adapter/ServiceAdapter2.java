/*
 * Backs a ListView of service rows, each with a name and a switch. Service id 1 also gets a help
 * icon that routes to the page from WebUrls.getPromoUrl. Checked and clickable flags live in two
 * SparseArrays keyed by list position rather than in the views, so getView redraws recycled rows
 * from them and switch toggles are written back into them. setServices rebuilds both maps from the
 * caller's selection, applyHelpState reapplies the rules for service id 1 alone, and getCheckedIds
 * reads the result.
 */
package cc.zenbefen.dongjia.goods.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.datamodel.Service;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class ServiceAdapter2 extends BaseAdapter {

    /**
     * The adapter keeps its own copy of the services, so later changes to the caller's list don't
     * shift positions under the state maps.
     */
    private List<Service> services = new ArrayList<>();
    private final Context context;
    /**
     * Keys are positions in services, and a position with no entry reads as false in both
     * isChecked and isClickable.
     */
    private SparseArray<Boolean> checkedStates = new SparseArray<>();
    private SparseArray<Boolean> clickableStates = new SparseArray<>();

    public ServiceAdapter2(Context context) {
        this.context = context;
    }

    /**
     * The service with id 1 is forced on and locked while both flags are set.
     */
    public void setServices(List<Service> services, List<Service> selectedServices, boolean isEnable, boolean isOpen) {
        // A null list leaves the current services and states untouched and skips the refresh.
        if (services == null) {
            return;
        }
        this.services.clear();
        this.services.addAll(services);
        // Both maps are cleared because their keys are positions in the old list and would point
        // at different services after the swap.
        checkedStates.clear();
        clickableStates.clear();
        for (int i = 0; i < this.services.size(); i++) {
            long id = this.services.get(i).getId();
            if (id == 1) {
                if (isEnable && isOpen) {
                    setChecked(i, true);
                    setClickable(i, false);
                } else {
                    // Without the lock, service 1 follows the caller's selection like every other
                    // service.
                    setChecked(i, containsService(selectedServices, id));
                    setClickable(i, true);
                }
            } else {
                setChecked(i, containsService(selectedServices, id));
                setClickable(i, true);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Recomputes only the row for service id 1 and refreshes once it is found, while other rows
     * keep their switch states. When the lock is lifted, the row is left unchecked rather than
     * restored from any earlier selection.
     */
    public void applyHelpState(boolean isEnable, boolean isOpen) {
        for (int i = 0; i < this.services.size(); i++) {
            long id = this.services.get(i).getId();
            if (id == 1) {
                if (isEnable && isOpen) {
                    setChecked(i, true);
                    setClickable(i, false);
                } else {
                    setChecked(i, false);
                    setClickable(i, true);
                }
                notifyDataSetChanged();
                break;
            }
        }
    }

    private boolean containsService(List<Service> services, Long id) {
        if (services == null || services.isEmpty()) {
            return false;
        }
        for (Service service : services) {
            // id is boxed, so equals compares values: for example, id 3 matches a selected service
            // whose getId is 3.
            if (id != null && id.equals(service.getId())) {
                return true;
            }
        }
        return false;
    }

    private void setChecked(int index, boolean isChecked) {
        checkedStates.put(index, isChecked);
    }

    private boolean isChecked(int index) {
        return checkedStates.indexOfKey(index) >= 0 ? checkedStates.get(index) : false;
    }

    private void setClickable(int index, boolean isClickable) {
        clickableStates.put(index, isClickable);
    }

    private boolean isClickable(int index) {
        return clickableStates.indexOfKey(index) >= 0 ? clickableStates.get(index) : false;
    }

    public List<Long> getCheckedIds() {
        List<Long> ids = new ArrayList<>();
        int size = checkedStates.size();
        for (int i = 0; i < size; i++) {
            // SparseArray keeps its keys sorted, so the ids come out in list order.
            int index = checkedStates.keyAt(i);
            if (checkedStates.get(index)) {
                ids.add(getService(index).getId());
            }
        }
        return ids;
    }

    @Override
    public int getCount() {
        if (EmptyUtils.isEmpty3(services)) {
            return 0;
        }
        return services.size();
    }

    @Override
    public Object getItem(int i) {
        return getService(i);
    }

    public Service getService(int i) {
        return services.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ServiceViewHolder holder;
        // Rows are inflated only when the ListView has no view to recycle, and the holder stored
        // in the tag lets recycled views skip findViewById.
        if (convertView == null) {
            holder = new ServiceViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.goods_item_product_service, parent, false);
            holder.iconService = convertView.findViewById(R.id.icon_service);
            holder.iconHelp = convertView.findViewById(R.id.icon_help);
            holder.textService = convertView.findViewById(R.id.text_service);
            holder.switchView = convertView.findViewById(R.id.switchView2);
            convertView.setTag(holder);
        } else {
            holder = (ServiceViewHolder) convertView.getTag();
        }
        Service service = getService(position);
        boolean isChecked = isChecked(position);
        boolean isClickable = isClickable(position);
        // The old listener is detached before setChecked. Otherwise restoring a recycled switch
        // would fire it and write this row's state into the previous row's position.
        holder.switchView.setOnCheckedChangeListener(null);
        holder.switchView.setChecked(isChecked);
        holder.switchView.setClickable(isClickable);
        // Locked rows are dimmed to 30 percent opacity and get grey text, so they read as
        // disabled.
        holder.switchView.setAlpha(isClickable ? 1.0f : 0.30f);
        holder.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // position is captured per bind, so a toggle updates the state of the row this
                // view currently shows.
                setChecked(position, isChecked);
            }
        });
        holder.textService.setText(service.getName());
        holder.textService.setTextColor(isClickable ? Color.parseColor("#222222") : Color.parseColor("#999999"));
        if (service.getId() == 1) {
            holder.iconHelp.setVisibility(View.VISIBLE);
            holder.iconHelp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.getInstance()
                            .build(7, WebUrls.getPromoUrl())
                            .navigate((Activity) v.getContext());
                }
            });
        } else {
            holder.iconHelp.setVisibility(View.GONE);
            holder.iconHelp.setOnClickListener(null);
        }
        return convertView;
    }

    static class ServiceViewHolder {
        ImageView iconService;
        ImageView iconHelp;
        TextView textService;
        SwitchCompat switchView;
    }
}
