/*
 * Draws the services row of a goods detail list as a section adapter. Up to three services fill
 * three fixed slots, each with an icon and a name. A tap anywhere on the row passes the full
 * service list to the listener. The SectionAdapter overrides at the end send each holder and item
 * to the typed helpers, and the item must be a ServiceModel.
 */
package cc.zenbefen.dongjia.goods.view.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.datamodel.Service;
import cc.zenbefen.dongjia.goods.model.ServiceModel;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;

import java.util.List;

public class ServiceDelegate extends SectionAdapter {

    private OnServicesClickListener listener;

    public ServiceDelegate(OnServicesClickListener listener) {
        this.listener = listener;
    }

    protected ServiceViewHolder createViewHolder(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.goods_item_detail_service, parent, false);

        return new ServiceViewHolder(itemView);
    }

    protected void bindService(ServiceViewHolder holder, ServiceModel model) {
        // Holders are reused, so all slots are hidden first; otherwise a slot filled at an earlier
        // bind would stay visible. A holder that showed three services and is now bound to one
        // shows only the first slot.
        holder.service1Layout.setVisibility(View.GONE);
        holder.service2Layout.setVisibility(View.GONE);
        holder.service3Layout.setVisibility(View.GONE);

        // Services after the third get no slot but still reach the listener: with five services,
        // slots one to three show the first three and a tap passes all five.
        for (int i = 0; i < model.getServices().size(); i++) {
            Service service = model.getServices().get(i);

            if (i == 0) {
                bindServiceView(holder.service1Layout, service);
            } else if (i == 1) {
                bindServiceView(holder.service2Layout, service);
            } else if (i == 2) {
                bindServiceView(holder.service3Layout, service);
            }
        }

        // The click is on the whole row, not on each service.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onServicesClick(model.getServices());
            }
        });
    }

    private void bindServiceView(View itemView, Service serviceBean) {
        itemView.setVisibility(View.VISIBLE);

        ImageView imIcon = itemView.findViewById(R.id.iv_icon);
        TextView tvService = itemView.findViewById(R.id.tv_service);

        // The icon loads into the slot's image view through ImageLoader, keyed to that view.
        ImageLoader.with((View) imIcon)
                .load(serviceBean.getIcon())
                .into(imIcon);

        tvService.setText(serviceBean.getName());
    }

    public interface OnServicesClickListener {
        void onServicesClick(List<Service> services);
    }

    static class ServiceViewHolder extends RecyclerView.ViewHolder {
        private final View service1Layout;
        private final View service2Layout;
        private final View service3Layout;

        public ServiceViewHolder(@NonNull View itemView) {
            super(itemView);

            service1Layout = itemView.findViewById(R.id.layout_service1);
            service2Layout = itemView.findViewById(R.id.layout_service2);
            service3Layout = itemView.findViewById(R.id.layout_service3);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // Any item that is not a ServiceModel fails here with a ClassCastException.
        bindService((ServiceViewHolder) holder, (ServiceModel) item);
    }
}
