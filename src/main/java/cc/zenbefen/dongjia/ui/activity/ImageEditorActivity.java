/*
 * Lets the user drop text tags onto an area and drag them around inside it. Lifting a finger on
 * the bottom view inflates a tag at the lift point inside that view's parent, clamped so the tag
 * stays within the bottom view's width and height. Each tag, and the top view, gets a
 * TagTouchListener that moves it with the finger under the same bounds. Both steps read
 * bottomButton, so it must be set before any tag is added or dragged.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.graphics.PointF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;

/**
 * 图片编辑页.
 */
public class ImageEditorActivity extends BaseActivity {

    /**
     * Used only for its width and height, which bound where tags may be placed or dragged.
     */
    private View bottomButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_editor);
        initTouchListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initTouchListeners() {
        bottomButton = findViewById(R.id.btn_bottom);
        // Consumes every event by returning true; only ACTION_UP places a tag, at the lift
        // coordinates relative to this view, in the view's parent.
        findViewById(R.id.btn_bottom).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //如果按下
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    float relativeX = event.getX();
                    float relativeY = event.getY();

                }
                //如果抬起
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    addTagView("测试", (ViewGroup) (v.getParent()), new PointF(event.getX(), event.getY()));
                }
                return true;
            }
        });

        findViewById(R.id.btn_top).setOnTouchListener(new TagTouchListener());
    }


    private void addTagView(String text, ViewGroup container, PointF location) {
        View tagView = getLayoutInflater().inflate(R.layout.layout_tag, null);
        TextView tagTextView = tagView.findViewById(R.id.tag_text);
        tagTextView.setText(text);
        container.addView(tagView);
        // A measure spec of 0 means UNSPECIFIED with size 0, so the measured size is the tag's own
        // wrap size, and it is known before layout for the clamping below.
        tagView.measure(0, 0);

        float x = location.x;
        float y = location.y;

        // All four edges are clamped. For example, a button 300 wide and a tag 80
        // wide give maxX 220, so a lift at x 250 places the tag at 220.
        float maxX = bottomButton.getWidth()-tagView.getMeasuredWidth();
        float maxY = bottomButton.getHeight()-tagView.getMeasuredHeight();

        if (x>maxX){
            x = maxX;
        }
        if (x<0){
            x = 0;
        }
        if (y>maxY){
            y = maxY;
        }
        if (y<0){
            y = 0;
        }

        tagView.setX((int) x);
        tagView.setY((int) y);

        tagView.setOnTouchListener(new TagTouchListener());
    }

    /**
     * Each listener keeps its own drag state, so each tag and the top view track their drags
     * apart; event coordinates are in the touched view's own frame.
     */
    class TagTouchListener implements View.OnTouchListener {
        PointF downPoint = new PointF();
        PointF viewPoint = new PointF();

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downPoint.x = event.getX();
                    downPoint.y = event.getY();
                    viewPoint = new PointF(v.getX(), v.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The coordinates move with the view, and viewPoint is reset after each step,
                    // so each move shifts the view by the finger's offset from the first grab
                    // point. For example, grabbed at x 10 with the finger now at x 14 in view
                    // coordinates, the view moves 4 to the right and the grab point stays under
                    // the finger.
                    PointF moveDistance = new PointF(event.getX() - downPoint.x, event.getY() - downPoint.y);
                    v.setX((int) (viewPoint.x + moveDistance.x));
                    v.setY((int) (viewPoint.y + moveDistance.y));

                    // Only one bound per axis is applied: the left or top check runs first, and
                    // the right or bottom check runs only when it does not hit.
                    if (v.getX() < 0) {
                        v.setX(0);
                    } else if (v.getX() + v.getWidth() > bottomButton.getWidth()) {
                        v.setX(bottomButton.getWidth() - v.getWidth());
                    }

                    if (v.getY() < 0) {
                        v.setY(0);
                    } else if (v.getY() + v.getHeight() > bottomButton.getHeight()) {
                        v.setY(bottomButton.getHeight() - v.getHeight());
                    }

                    viewPoint = new PointF(v.getX(), v.getY());
                    break;
                case MotionEvent.ACTION_UP:
                    break;
            }

            return true;
        }
    }
}
