/*
 * Binds an OrderItemList.OrderEvaluation into the shared EvaluationViewHolder and relays its
 * callbacks to a SpecialCardListener. Unlike the product card adapter, it handles the special
 * click and passes the bound evaluation itself, so the receiver gets the whole record rather than
 * a position. Cover lists are reshaped into single-entry maps keyed "cover" that hold resolved
 * URLs.
 */
package cc.zenbefen.dongjia.goods.view.detail;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.goods.binding.RecycleItemEvaluationNewBinding;
import cc.zenbefen.dongjia.goods.datamodel.Evaluate;
import cc.zenbefen.dongjia.goods.datamodel.OrderItemList;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SpecialCardAdapter extends
        ViewHolderProvider<OrderItemList.OrderEvaluation, EvaluationViewHolder> {
    private SpecialCardAdapter.SpecialCardListener listener;

    public SpecialCardAdapter(SpecialCardAdapter.SpecialCardListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new EvaluationViewHolder(
                RecycleItemEvaluationNewBinding
                        .inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(EvaluationViewHolder holder, OrderItemList.OrderEvaluation data) {
        // The anonymous listener captures this bind's data, so onSpecialClicked reports the record
        // the holder currently shows.
        holder.bind(data, new EvaluationViewHolder.EvaluationListener() {
            @Override
            public void onItemClicked(int position, Evaluate evaluate) {
                if (listener != null) {
                    listener.onItemClicked(position, evaluate);
                }
            }

            @Override
            public void onCoversClicked(List<String> covers, int position, int count) {
                // Each cover becomes its own map with capacity 1. For two covers the list holds
                // two maps in the order given, and the count argument is not forwarded.
                ArrayList<HashMap<String, String>> result = new ArrayList<>();
                for (String cover : covers) {
                    HashMap<String, String> map = new HashMap<>(1);
                    map.put("cover", ImageUrlHelper.resolveUrl(cover));
                    result.add(map);
                }
                listener.onCoversClicked(result, position);
            }

            @Override
            public void onSpecialClicked(int position) {
                // Passes the captured record; the position the holder supplies is not used.
                listener.onSpecialClicked(data);
            }

            @Override
            public void onIdClicked(long parseLong) {
                listener.onIdClicked(parseLong);
            }
        });

    }

    public interface SpecialCardListener {

        void onItemClicked(int position, Evaluate evaluate);

        void onIdClicked(long parseLong);

        void onSpecialClicked(OrderItemList.OrderEvaluation data);

        void onCoversClicked(ArrayList<HashMap<String, String>> covers, int position);
    }
}
