/*
 * Shows each service as a CheckBox and keeps the checked state as a list of isids, apart from the
 * service rows. Because of that, the state survives view recycling and a change of data.
 * setSelectedServices sets the checked ids, a tap adds or removes one, and getChosen (also
 * reachable as getSelectedServices) returns, in data order, the services whose isid is checked.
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
 * After-sale services of the older publishing screens: one checkable row a service; the checked
 * ones go with the goods.
 */
public class ServiceAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<Services> mData = new ArrayList<>();
    /**
     * These checked isids may include ids that are not in the current data; getChosen simply skips
     * those.
     */
    private final List<Long> mChosenIds = new ArrayList<>();

    public ServiceAdapter(Context context, List<Services> data) {
        mContext = context;
        // A null list leaves the adapter empty.
        if (data != null) {
            mData.addAll(data);
        }
    }

    public void setData(List<Services> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setServices(List<Services> services) {
        setData(services);
    }

    /**
     * Checks the services the goods already have (matched by isid).
     */
    public void setSelectedServices(List<Services> services) {
        mChosenIds.clear();
        if (services != null) {
            for (Services service : services) {
                mChosenIds.add(service.getIsid());
            }
        }
        notifyDataSetChanged();
    }

    public List<Services> getChosen() {
        List<Services> chosen = new ArrayList<>();
        for (Services service : mData) {
            // The result follows the order of mData, not the order in which the boxes were
            // checked.
            if (mChosenIds.contains(service.getIsid())) {
                chosen.add(service);
            }
        }
        return chosen;
    }

    public List<Services> getSelectedServices() {
        return getChosen();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Services getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckBox checkBox = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(mContext);
        final Services service = getItem(position);
        // The listener is detached before setChecked, so that rebinding a recycled box does not
        // fire the old listener and change the ids of the service the box showed before.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setText(service.getName());
        checkBox.setChecked(mChosenIds.contains(service.getIsid()));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Removing before adding means checking the same box again does not add its id a
                // second time.
                mChosenIds.remove(service.getIsid());
                if (isChecked) {
                    mChosenIds.add(service.getIsid());
                }
            }
        });
        return checkBox;
    }
}
