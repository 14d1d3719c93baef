/*
 * Shows a list of craftsman cards. bindData gets SheQuCraftsViewModel, reads the launch intent,
 * builds a MultiTypeAdapter that renders each SheQuUniteCraftsCardBean with CraftsmanCardAdapter,
 * and observes the crafts result. initViews then attaches that adapter and calls loadCrafts, so it
 * depends on bindData having run first. A successful result sets the status layout to 1 and shows
 * the cards, and a failure sets it to 2.
 */
package cc.zenbefen.dongjia.community.view.activity;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.viewmodel.SheQuCraftsViewModel;
import cc.zenbefen.dongjia.community.datamodel.SheQuUniteCraftsCardBean;
import cc.zenbefen.dongjia.community.widget.binder.CraftsmanCardAdapter;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.widgets.StatusLayout;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

@Route(path = "dj://app/app/shequ/unitecraftsman")
public class UniteCraftsManActivity extends BaseActivity {

    private StatusLayout statusLayout;
    private RecyclerView recyclerView;

    private SheQuCraftsViewModel viewModel;

    private LinearLayoutManager layoutManager;
    /**
     * Cards build up here: each successful result is appended with addAll, so a second load adds
     * to the list instead of replacing it.
     */
    private List<SheQuUniteCraftsCardBean> cardList = new ArrayList<>();

    private MultiTypeAdapter adapter;

    @Override
    protected void bindData(ViewModelProvider manager) {
        viewModel = manager.get(SheQuCraftsViewModel.class);
        viewModel.readIntent(getIntent());

        adapter = new MultiTypeAdapter();
        adapter.register(SheQuUniteCraftsCardBean.class, new CraftsmanCardAdapter(this));
        viewModel.craftsLiveData.observe(this, new NonNullObserver<Result2<List<SheQuUniteCraftsCardBean>>>() {
            @Override
            public void onValue(Result2<List<SheQuUniteCraftsCardBean>> listResult2) {
                if (listResult2.success) {
                    statusLayout.setStatus(1);

                    cardList.addAll(listResult2.data);
                    // The same list object is handed over again, and a full data-set refresh
                    // redraws every row.
                    adapter.setItems(cardList);
                    adapter.notifyDataSetChanged();

                } else {
                    statusLayout.setStatus(2);
                }
            }
        });
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.community_activity_hot_activity);
        statusLayout = findViewById(R.id.statusLayout);
        recyclerView = findViewById(R.id.recyclerView);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);
        viewModel.loadCrafts();
    }

    @Override
    protected void initViewEvents() {
        setToolbarTitle("联合匠人");
        // Status 3 is set when events are wired, before any load result changes it to 1 or 2.
        statusLayout.setStatus(3);

    }
}
