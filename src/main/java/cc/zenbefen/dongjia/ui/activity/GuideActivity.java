/*
 * Full-screen guide overlay. It reads the highlight id, rectangle, float array, corner style and
 * button flag from the extras and passes them to GuideView. It returns RESULT_OK and fades out
 * when tapped. With the button flag, only the tv_action button closes it; otherwise the whole
 * GuideView does.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.libmodule.ui.DJBaseActivity;
import cc.zenbefen.dongjia.widget.GuideView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class GuideActivity extends DJBaseActivity {
    public static final String INTENT_KEY_ID = "id";
    public static final String INTENT_KEY_RECT = "rect";
    public static final String INTENT_KEY_FLOATS = "floats";
    public static final String INTENT_KEY_ROUND = "round";
    public static final String INTENT_KEY_HAS_BUTTON = "has_button";
    private int guideId;
    private Rect guideRect;
    private float[] guideFloats;
    private boolean roundCorners;
    private boolean hasButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        readIntentExtras();
        setupGuide();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // 0 is the default and means no guide; setupGuide then wires nothing.
        guideId = intent.getIntExtra(INTENT_KEY_ID, 0);

        guideRect = intent.getParcelableExtra(INTENT_KEY_RECT);

        guideFloats = intent.getFloatArrayExtra(INTENT_KEY_FLOATS);

        roundCorners = intent.getBooleanExtra(INTENT_KEY_ROUND, false);
        hasButton = intent.getBooleanExtra(INTENT_KEY_HAS_BUTTON, false);
    }

    private void setupGuide() {
        // All three extras must be present; otherwise the highlight is not set and no click closes
        // the screen.
        if (guideId != 0 && guideRect != null && guideFloats != null) {
            GuideView guideView = findViewById(R.id.guideView);
            guideView.setHighlight(guideId, guideRect, guideFloats, roundCorners);
            if (hasButton) {
                View btn = findViewById(R.id.tv_action);
                btn.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(btn, View.VISIBLE);
                btn.setOnClickListener(clickListener);
            } else {
                guideView.setOnClickListener(clickListener);
            }
        }
    }

    /**
     * A field initializer runs at construction, before onCreate, so setupGuide always finds this
     * listener set.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            setResult(RESULT_OK);
            finish();
            // Called after finish, replacing the exit transition with a fade-out.
            overridePendingTransition(R.anim.no_anim, R.anim.fade_out);
        }
    };
}
