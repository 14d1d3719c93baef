/*
 * Displays a list of services, each row showing a remotely loaded icon, a name and a description.
 * setServices keeps the list by reference and does not notify, so callers must trigger a refresh
 * afterwards. A null or empty list gives zero rows.
 */
package cc.zenbefen.dongjia.goods.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.datamodel.Service;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;

import java.util.List;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ServiceViewHolder> {

    /**
     * Null until setServices is called; getItemCount returns 0 in that case, so bindService is not
     * reached.
     */
    private List<Service> services;

    @NonNull
    @Override
    public ServiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Stores the caller's list itself, so later edits to that list show up on the next bind.
     */
    public void setServices(List<Service> services) {
        this.services = services;
    }

    public ServiceViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ServiceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_recycle_item_service, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceViewHolder holder, int position) {
        bindService(holder, position);
    }

    public void bindService(ServiceViewHolder holder, int position) {
        final Service service = services.get(position);
        // The icon url goes through ImageUrlHelper.resolveUrl, and no error or fallback image is
        // set.
        ImageLoader.with(holder.iconImage).load(ImageUrlHelper.resolveUrl(service.getIcon()))
                .into(holder.iconImage);
        holder.nameText.setText(service.getName());
        holder.descText.setText(service.getDesc());
    }

    @Override
    public int getItemCount() {
        return EmptyUtils.isEmpty(services) ? 0 : services.size();
    }

    class ServiceViewHolder extends RecyclerView.ViewHolder {

        ImageView iconImage;

        TextView nameText;

        TextView descText;

        public ServiceViewHolder(@NonNull View itemView) {
            super(itemView);
            iconImage = itemView.findViewById(R.id.iv_icon);
            nameText = itemView.findViewById(R.id.tv_name);
            descText = itemView.findViewById(R.id.tv_desc);
        }
    }
}
