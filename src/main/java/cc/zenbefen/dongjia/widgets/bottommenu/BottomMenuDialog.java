/*
 * Bottom sheet that lists string options in a vertical RecyclerView with 1-pixel grey dividers,
 * plus a cancel button. The constructor inflates the layout and wires everything, so the chained
 * setters only swap listeners and the cancel bar's text and visibility. A row click goes from the
 * adapter, through this dialog, to its ItemClickListener with the position. The dialog does not
 * close itself on a selection. The cancel button closes the dialog by default until
 * showCancelButton replaces that handler with the caller's CancelListener.
 */
package cc.zenbefen.dongjia.widgets.bottommenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.widgets.R;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

public class BottomMenuDialog extends BottomSheetDialog {

    private RecyclerView recyclerView;
    private TextView cancelButton;
    private BottomMenuAdapter<String> adapter;
    private View bottomLayout;
    private ItemClickListener itemClickListener;

    public BottomMenuDialog(Context context, int theme, List<String> items) {
        super(context, theme);
        setContentView(R.layout.widgets_dialog_bottom_menu_list);

        bottomLayout = findViewById(R.id.layoutBottom);

        cancelButton = findViewById(R.id.btnCancel);
        // The default cancel action only closes the sheet.
        cancelButton.setOnClickListener(this::onCancelClick);

        recyclerView = findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BottomMenuAdapter<>(items);
        recyclerView.setAdapter(adapter);

        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#e5e5e5"));
        // getItemOffsets below leaves 1 pixel under each row, and onDraw fills that gap with the
        // grey paint.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
                // Only the rows attached now, the visible ones, get a divider.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    int left = child.getLeft();
                    int right = child.getRight();
                    // The line starts at the row's bottom edge, so a row ending at y=120 gets a
                    // rect from 120 to 121.
                    int top = child.getBottom();
                    int bottom = top + 1;
                    c.drawRect(left, top, right, bottom, paint);
                }
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = 1;
            }
        });

        adapter.setOnItemClickListener(new BottomMenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BottomMenuAdapter adapter, int position) {
                // A selection made before setItemClickListener is called is ignored.
                if (itemClickListener != null) {
                    itemClickListener.onItemClickListener(BottomMenuDialog.this, position);
                }
            }
        });
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    public interface CancelListener {
        void onCancel(BottomMenuDialog dialog);
    }

    public interface ItemClickListener {
        void onItemClickListener(BottomSheetDialog dialog, int position);
    }

    public BottomMenuDialog showCancelButton(String text, CancelListener listener) {
        // Calling this makes the bottom bar with the button visible.
        bottomLayout.setVisibility(View.VISIBLE);
        cancelButton.setText(text);
        // This replaces the default dismiss, so the sheet stays open unless the listener closes
        // it.
        cancelButton.setOnClickListener(v -> handleCancel(listener, v));
        return this;
    }

    private void handleCancel(CancelListener listener, View v) {
        // A null listener throws only when the button is clicked.
        listener.onCancel(BottomMenuDialog.this);
    }

    public BottomMenuDialog setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }
}
