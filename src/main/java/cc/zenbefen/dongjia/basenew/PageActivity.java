package cc.zenbefen.dongjia.basenew;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.List;

import cc.zenbefen.dongjia.basenew.binding.BaseStatusLayoutBinding;

/**
 * Machinery shared by the screen bases. onCreate runs the base's set-up steps. When
 * statusLayoutEnable is true the content sits in a BaseStatusLayout driven by setLayoutStatus.
 * The toolbar, when the layout holds one (btnToolbarBack / tvToolbarTitle), is wired on
 * setContentView. Back is first offered to the shown page fragments, then to onBackPressedCompat;
 * a page shown over another page of its container takes it alone, and is hidden when it declines.
 */
public abstract class PageActivity extends AppCompatActivity {

    @Nullable
    protected BaseStatusLayout statusLayout;

    /**
     * While true, back is first offered to the visible BaseFragments.
     */
    private boolean fragmentBackPressEnable = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        runSteps(getIntent());
    }

    /**
     * Runs the set-up steps of the screen.
     */
    abstract void runSteps(Intent intent);

    /**
     * Whether setContentView wraps the content in a status layout.
     */
    public boolean statusLayoutEnable() {
        return true;
    }

    @Override
    public void setContentView(int layoutResID) {
        if (!statusLayoutEnable()) {
            super.setContentView(layoutResID);
            bindToolbar();
            return;
        }
        BaseStatusLayout layout = createStatusLayout();
        getLayoutInflater().inflate(layoutResID, layout, true);
        super.setContentView(layout);
        bindToolbar();
    }

    @Override
    public void setContentView(View view) {
        if (!statusLayoutEnable()) {
            super.setContentView(view);
            bindToolbar();
            return;
        }
        BaseStatusLayout layout = createStatusLayout();
        layout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        super.setContentView(layout);
        bindToolbar();
    }

    private BaseStatusLayout createStatusLayout() {
        statusLayout = BaseStatusLayoutBinding.inflate(getLayoutInflater()).getRootView();
        statusLayout.setErrorClickListener(v -> onErrorViewClick());
        return statusLayout;
    }

    private void bindToolbar() {
        View backButton = findViewById(R.id.btnToolbarBack);
        if (backButton != null) {
            backButton.setOnClickListener(v -> onBackPressed());
        }
    }

    /**
     * 1 shows the content, 2 the error view, 3 the loading view. Without a status layout nothing
     * changes.
     */
    public void setLayoutStatus(int status) {
        if (statusLayout != null) {
            statusLayout.setStatus(status);
        }
    }

    /**
     * Called when the error view is tapped.
     */
    protected void onErrorViewClick() {
    }

    public void setToolbarTitle(String title) {
        TextView titleView = findViewById(R.id.tvToolbarTitle);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setFragmentBackPressEnable(boolean enable) {
        this.fragmentBackPressEnable = enable;
    }

    @Override
    public void onBackPressed() {
        if (fragmentBackPressEnable) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (int i = fragments.size() - 1; i >= 0; i--) {
                if (fragments.get(i) instanceof PageFragment && ((PageFragment) fragments.get(i)).isOverPage()) {
                    PageFragment top = (PageFragment) fragments.get(i);
                    if (!top.dispatchBackPressed()) {
                        top.hidePage();
                    }
                    return;
                }
            }
            for (Fragment fragment : fragments) {
                if (fragment instanceof PageFragment && fragment.isVisible()
                        && ((PageFragment) fragment).dispatchBackPressed()) {
                    return;
                }
            }
        }
        onBackPressedCompat();
    }

    /**
     * Default back handling: pops the fragment back stack or finishes.
     */
    protected void onBackPressedCompat() {
        super.onBackPressed();
    }
}
