/*
 * Hosts the environment settings screen. On first creation it shows CustomFragment when the stored
 * build type is "custom", and ConfigFragment otherwise.
 */
package cc.zenbefen.dongjia.lib.config;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

public class ConfigCenterActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_config_center);
        // On recreation the fragment manager restores the previous fragment, so adding one again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            init();
        }
    }

    private void init() {
        if (ConfigPrefs.getInstance(this).getBuildType().equals("custom")) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, new CustomFragment(), "CustomFragment");
            // commitAllowingStateLoss lets the swap go through even if the activity state was
            // already saved.
            transaction.commitAllowingStateLoss();
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, new ConfigFragment(), "ConfigFragment");
            transaction.commitAllowingStateLoss();
        }
    }
}
