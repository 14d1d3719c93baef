/*
 * Lists shipment tracking entries from a copied list, one inflated row each, with the detail as
 * title and the time as subtitle. Position 0 gets the current-state icon, the highlight colour and
 * a hidden top line. All others get the past icon, grey text and a visible line.
 */
package cc.zenbefen.dongjia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.ordermanager.datamodel.Logistics;

import java.util.ArrayList;
import java.util.List;

/**
 * The tracking entries of a shipment, newest first: the first is highlighted and has no line
 * above it, the later ones are grey.
 */
public class TraceAdapter extends BaseAdapter {

    private final Context context;
    private final List<Logistics.TrackItem> traces = new ArrayList<>();

    public TraceAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the entries, so later changes to the caller's list do not reach the adapter. A null
     * list throws from addAll.
     */
    public void setTraces(List<Logistics.TrackItem> traces) {
        this.traces.clear();
        this.traces.addAll(traces);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return traces.size();
    }

    @Override
    public Logistics.TrackItem getItem(int position) {
        return traces.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.order_postal_detail_item, parent, false);
        }
        View topLine = convertView.findViewById(R.id.v_line_top);
        ImageView icon = convertView.findViewById(R.id.iv_image);
        TextView title = convertView.findViewById(R.id.tv_title);
        TextView subtitle = convertView.findViewById(R.id.tv_subtitle);
        Logistics.TrackItem item = traces.get(position);
        // Both branches set every styled property because rows are recycled. Otherwise a row first
        // used at position 0 and later reused lower down would keep the hidden line and the
        // highlight.
        if (position == 0) {
            // INVISIBLE keeps the line's space in the layout and only hides its drawing.
            topLine.setVisibility(View.INVISIBLE);
            icon.setImageResource(R.drawable.order_icon_postal_trace_doing);
            title.setTextColor(Color.parseColor("#2692ba"));
            subtitle.setTextColor(Color.parseColor("#2692ba"));
        } else {
            topLine.setVisibility(View.VISIBLE);
            icon.setImageResource(R.drawable.order_icon_postal_trace_past);
            title.setTextColor(Color.parseColor("#999999"));
            subtitle.setTextColor(Color.parseColor("#999999"));
        }
        title.setText(item.getDetail());
        subtitle.setText(item.getTime());
        return convertView;
    }
}
