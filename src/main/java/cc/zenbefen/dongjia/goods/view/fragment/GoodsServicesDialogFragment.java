/*
 * Shows a bottom dialog listing the services handed to newInstance. The list travels in the
 * arguments bundle. onCreateView inflates the shared layout, sets the title, adds item spacing,
 * wires the confirm button to dismiss, attaches a fresh adapter and fills it from those arguments.
 * The last three overrides set bottom gravity, a height of half the screen and a dim amount of
 * 0.8.
 */
package cc.zenbefen.dongjia.goods.view.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.datamodel.Service;
import cc.zenbefen.dongjia.goods.view.adapter.ServiceAdapter;
import cc.zenbefen.dongjia.lib.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务的弹窗
 */
public class GoodsServicesDialogFragment extends BaseGoodsDialogFragment {

    private static final String KEY_SERVICES = "services";

    private ServiceAdapter adapter;

    /**
     * The list goes into the arguments rather than a field so refreshServices can read it back.
     * The parameter is an ArrayList because putSerializable needs a Serializable type, which the
     * List interface is not.
     */
    public static GoodsServicesDialogFragment newInstance(ArrayList<Service> services) {
        GoodsServicesDialogFragment fragment = new GoodsServicesDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_SERVICES, services);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.goods_dialog_fragment_attrs, container, false);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText("服务说明");
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Only the first item gets a top inset, while every item gets a bottom inset. With
                // two items, the gap between them is therefore one 20dp bottom inset, not 40dp.
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    // 顶部20
                    outRect.top = DensityUtils.dp2px(20F);
                }
                // 底部20
                outRect.bottom = DensityUtils.dp2px(20F);
            }
        });
        view.findViewById(R.id.tv_ok).setOnClickListener(this::onConfirmClick);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter field is assigned here, before refreshServices runs, because refreshServices
        // dereferences it.
        recyclerView.setAdapter(adapter = new ServiceAdapter());
        refreshServices();
        return view;
    }

    private void onConfirmClick(View view) {
        // A tap while the fragment is detached or not visible is ignored instead of calling
        // dismiss.
        if (isAdded() && isVisible()) {
            dismiss();
        }
    }

    @SuppressWarnings("unchecked")
    private void refreshServices() {
        // This relies on the fragment having been built by newInstance, which always sets the
        // arguments. The unchecked cast matches the ArrayList<Service> stored there.
        adapter.setServices((List<Service>) getArguments().getSerializable(KEY_SERVICES));
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int resolveHeight(int screenHeight) {
        // A 1920 px screen gives 960. The cast truncates the fraction, so a 1921 px screen also
        // gives 960.
        return (int)(screenHeight * 0.5);
    }

    @Override
    protected float getDimAmount() {
        return 0.8F;
    }
}
