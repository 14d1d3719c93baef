/*
 * Binds one Evaluate review into the shared EvaluationViewHolder and translates its callbacks for
 * the ProductCardListener. Item and id clicks pass straight through. Cover clicks are reshaped
 * into a list of single-entry maps, each keyed "cover" and holding a resolved URL, which is the
 * form onCoversClicked takes. Special clicks are ignored here.
 */
package cc.zenbefen.dongjia.goods.view.detail;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.goods.binding.RecycleItemEvaluationNewBinding;
import cc.zenbefen.dongjia.goods.datamodel.Evaluate;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductCardAdapter extends ViewHolderProvider<Evaluate, EvaluationViewHolder> {

    private ProductCardListener listener;

    public interface ProductCardListener {

        void onItemClicked(int position, Evaluate evaluate);

        void onIdClicked(long parseLong);

        void onCoversClicked(ArrayList<HashMap<String, String>> covers, int position);
    }

    public ProductCardAdapter(ProductCardListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new EvaluationViewHolder(
                RecycleItemEvaluationNewBinding
                        .inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(EvaluationViewHolder holder, Evaluate data) {
        // A new listener object is created on every bind and handed to the holder together with
        // the data.
        holder.bind(data, new EvaluationViewHolder.EvaluationListener() {
            @Override
            public void onItemClicked(int position, Evaluate evaluate) {
                if (listener != null) {
                    listener.onItemClicked(position, evaluate);
                }
            }

            @Override
            public void onSpecialClicked(int position) {

            }

            @Override
            public void onIdClicked(long parseLong) {
                if (listener != null) {
                    listener.onIdClicked(parseLong);
                }
            }

            @Override
            public void onCoversClicked(List<String> covers, int position, int count) {
                // An empty cover list produces no callback. For covers ["a", "b"] the listener
                // receives two maps, each holding ImageUrlHelper.resolveUrl of one cover under
                // "cover", plus the tapped position. The count argument is dropped.
                if (EmptyUtils.isNotEmpty(covers)) {
                    if (listener != null) {
                        ArrayList<HashMap<String, String>> result = new ArrayList<>();
                        for (String cover : covers) {
                            HashMap<String, String> map = new HashMap<>(1);
                            map.put("cover", ImageUrlHelper.resolveUrl(cover));
                            result.add(map);
                        }
                        listener.onCoversClicked(result, position);
                    }
                }
            }
        });

    }
}
