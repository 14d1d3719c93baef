/*
 * Test screen for Tinker hot patching, with buttons that load a signed patch file, install and
 * load a native library, clean the patch, kill the app's processes and show patch details.
 * showPatchInfo collects the load state from the Tinker instance and from build constants, then
 * shows it in a monospace dialog. onResume and onPause report foreground or background to
 * HotfixUtils.
 */
package cc.zenbefen.dongjia.hotfix.test;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.hotfix.BaseBuildInfo;
import cc.zenbefen.dongjia.hotfix.BuildInfo;
import cc.zenbefen.dongjia.hotfix.util.HotfixUtils;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;

import com.tencent.tinker.lib.library.TinkerLoadLibrary;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

public class TestHotFixActivity extends BaseActivity {

    private static final String TAG = "Tinker.MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_hot_fix);

        // Logs the class loader and a string resource at error level, so logcat shows which
        // classes and resources are active after a patch.
        Log.e(TAG, "i am on onCreate classloader:" + TestHotFixActivity.class.getClassLoader().toString());
        Log.e(TAG, "i am on onCreate string:" + getResources().getString(R.string.test_resource));


        Button loadPatch = findViewById(R.id.loadPatch);
        loadPatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The patch path is fixed: patch_signed_7zip.apk at the root of external storage.
                TinkerInstaller.onReceiveUpgradePatch(getApplicationContext(),
                        Environment.getExternalStorageDirectory().getAbsolutePath() + "/patch_signed_7zip.apk");
            }
        });

        Button loadLibrary = findViewById(R.id.loadLibrary);
        loadLibrary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //test load 32 library
                TinkerLoadLibrary.installNavitveLibraryABI(getApplicationContext(), "armeabi");
                // The armeabi ABI is installed through Tinker before System.loadLibrary asks for
                // stlport_shared by its short name.
                System.loadLibrary("stlport_shared");
            }
        });

        Button cleanPatch = findViewById(R.id.cleanPatch);
        cleanPatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleans the patch through the Tinker instance bound to the application context,
                // not to this activity.
                Tinker.with(getApplicationContext()).cleanPatch();
            }
        });

        Button kill = findViewById(R.id.killSelf);
        kill.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Other processes are killed first because killProcess on this process's own pid
                // ends it, so nothing after that call runs.
                ShareTinkerInternals.killAllOtherProcess(getApplicationContext());
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });


        Button showInfo = findViewById(R.id.showInfo);
        showInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPatchInfo(TestHotFixActivity.this);
            }
        });

    }

    /**
     * Always returns true. The passed context builds the TextView and dialog, while Tinker and
     * manifest reads use the application context. When a patch is loaded, its TINKER_ID and
     * patchMessage come from the load result's package config, and ROM space is added; otherwise
     * TINKER_ID comes from the manifest.
     */
    public boolean showPatchInfo(Context context) {
        StringBuilder sb = new StringBuilder();
        Tinker tinker = Tinker.with(getApplicationContext());
        if (tinker.isTinkerLoaded()) {
            sb.append(String.format("[patch is loaded] \n"));
            sb.append(String.format("[buildConfig TINKER_ID] %s \n", BuildInfo.TINKER_ID));
            sb.append(String.format("[buildConfig MESSSAGE] %s \n", BuildInfo.MESSAGE));
            sb.append(String.format("[TINKER_ID] %s \n", tinker.getTinkerLoadResultIfPresent().getPackageConfigByName("TINKER_ID")));
            sb.append(String.format("[packageConfig patchMessage] %s \n", tinker.getTinkerLoadResultIfPresent().getPackageConfigByName("patchMessage")));
            // ROM space is printed as an integer followed by k.
            sb.append(String.format("[TINKER_ID Rom Space] %d k \n", tinker.getTinkerRomSpace()));
        } else {
            sb.append(String.format("[patch is not loaded] \n"));
            sb.append(String.format("[buildConfig TINKER_ID] %s \n", BuildInfo.TINKER_ID));
            sb.append(String.format("[buildConfig MESSSAGE] %s \n", BuildInfo.MESSAGE));
            sb.append(String.format("[TINKER_ID] %s \n", ShareTinkerInternals.getManifestTinkerID(getApplicationContext())));
        }
        // Appended in both branches, after the branch-specific lines.
        sb.append(String.format("[BaseBuildInfo Message] %s \n", BaseBuildInfo.message));

        TextView v = new TextView(context);
        v.setText(sb);
        v.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        v.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        v.setTextColor(0xFF000000);
        v.setTypeface(Typeface.MONOSPACE);
        // setPadding takes raw pixels, so this 16 is not scaled like the 10 dip text size above.
        final int padding = 16;
        v.setPadding(padding, padding, padding, padding);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setView(v);

        AlertDialog dialog = builder.create();
        dialog.show();
        return true;
    }

    @Override
    protected void onResume() {
        Log.e(TAG, "i am on onResume");
        super.onResume();
        // Marks the app as foreground after super.onResume; onPause marks it as background after
        // super.onPause.
        HotfixUtils.setBackground(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        HotfixUtils.setBackground(true);
    }

}
