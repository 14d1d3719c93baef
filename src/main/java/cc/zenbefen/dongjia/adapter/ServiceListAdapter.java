/*
 * Keeps all services, the selected isids and two flags. setData loads all of these, and refresh
 * applies the flags again whenever the category or stock state changes. refresh adds the 7-day
 * refund id to the selection while day7Forced holds, and drops the 24-hour id while not selling.
 * getView disables exactly those rows so a tap cannot undo the rule, and getSelectedServices
 * returns the selected services in list order.
 */
package cc.zenbefen.dongjia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cc.zenbefen.dongjia.data.network.bean.Services;

import java.util.ArrayList;
import java.util.List;

/**
 * After-sale services of the goods publishing screen, one checkable row each. When the category
 * forces 7-day returns that service stays checked; 24-hour shipping is offered for goods in stock
 * (selling) only.
 */
public class ServiceListAdapter extends BaseAdapter {

    private final Context context;
    private final List<Services> services = new ArrayList<>();
    private final List<Long> selectedIds = new ArrayList<>();
    /**
     * This holds when the category requires 7-day returns; isForced reads it together with the
     * 7-day isid.
     */
    private boolean day7Forced;
    /**
     * This holds when the goods are in stock; while it is false, the 24-hour shipping service is
     * neither offered nor selectable.
     */
    private boolean selling;

    public ServiceListAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null all leaves no rows, and a null selected starts with nothing selected except what
     * refresh then forces.
     */
    public void setData(List<Services> all, List<Services> selected, boolean day7Forced, boolean selling) {
        services.clear();
        if (all != null) {
            services.addAll(all);
        }
        selectedIds.clear();
        if (selected != null) {
            for (Services service : selected) {
                selectedIds.add(service.getIsid());
            }
        }
        refresh(day7Forced, selling);
    }

    public void refresh(boolean day7Forced, boolean selling) {
        this.day7Forced = day7Forced;
        this.selling = selling;
        for (Services service : services) {
            // The contains check keeps the forced id from being added twice when refresh runs
            // again. Lifting day7Forced later does not unselect the service; it only makes its row
            // editable again.
            if (isForced(service) && !selectedIds.contains(service.getIsid())) {
                selectedIds.add(service.getIsid());
            }
            // For example, with selling false, the SERVICE_24_HOURS id is taken out of the
            // selection and its row is drawn unchecked and disabled.
            if (!isOffered(service)) {
                selectedIds.remove(service.getIsid());
            }
        }
        notifyDataSetChanged();
    }

    public List<Services> getSelectedServices() {
        List<Services> selected = new ArrayList<>();
        for (Services service : services) {
            if (selectedIds.contains(service.getIsid())) {
                selected.add(service);
            }
        }
        return selected;
    }

    private boolean isForced(Services service) {
        return day7Forced && service.getIsid() == Services.SEVEN_DAYS_REFUND;
    }

    private boolean isOffered(Services service) {
        return selling || service.getIsid() != Services.SERVICE_24_HOURS;
    }

    @Override
    public int getCount() {
        return services.size();
    }

    @Override
    public Services getItem(int position) {
        return services.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckBox checkBox = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(context);
        final Services service = getItem(position);
        // The listener is detached before setChecked so that rebinding a recycled box does not
        // write the old service's state.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setText(service.getName());
        checkBox.setChecked(selectedIds.contains(service.getIsid()));
        // A disabled row still shows its state: forced rows checked, and rows not offered
        // unchecked.
        checkBox.setEnabled(!isForced(service) && isOffered(service));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                selectedIds.remove(service.getIsid());
                if (isChecked) {
                    selectedIds.add(service.getIsid());
                }
            }
        });
        return checkBox;
    }
}
