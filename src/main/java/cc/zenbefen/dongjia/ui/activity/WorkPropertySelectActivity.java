/*
 * Lets the user pick one of three work properties and returns the pick to the caller. initViews
 * wraps rows 1 to 3 in holders and titles them design, make and design-make. Row 4 is hidden. The
 * row whose title equals the incoming EXTRA_PROPERTY starts out checked. Tapping a row clears all
 * checks, checks that row, returns its title as EXTRA_PROPERTY with RESULT_OK and closes the
 * screen.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.widget.holders.PropertyItemHolder;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;

public class WorkPropertySelectActivity extends BaseActivity {
    /**
     * The same key carries the current value in and the chosen value back out.
     */
    public static final String EXTRA_PROPERTY = "property";

    @Bind(R.id.sl_item1)
    View mItem1;
    @Bind(R.id.sl_item2)
    View mItem2;
    @Bind(R.id.sl_item3)
    View mItem3;
    @Bind(R.id.sl_item4)
    View mItem4;
    @Bind(R.id.title_layout)
    View mTitleLayout;

    private PropertyItemHolder designItem;
    private PropertyItemHolder makeItem;
    private PropertyItemHolder designMakeItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_property);
        bindViews();
        initViews();
    }

    private void initViews() {
        initTitleBar();
        designItem = new PropertyItemHolder(mItem1);
        makeItem = new PropertyItemHolder(mItem2);
        designMakeItem = new PropertyItemHolder(mItem3);

        // Only the first row shows its space_view.
        mItem1.findViewById(R.id.space_view).setVisibility(View.VISIBLE);

        designItem.setTitle(R.string.text_property_design);
        makeItem.setTitle(R.string.text_property_make);
        designMakeItem.setTitle(R.string.text_property_design_make);

        mItem4.setVisibility(View.GONE);

        // Rows are matched by their shown title text. For example, an incoming value equal to the
        // make title checks makeItem. An empty or null value, or one matching no row, leaves every
        // row unchecked.
        String property = getIntent().getStringExtra(EXTRA_PROPERTY);
        if (!StringUtils.isEmpty(property)) {
            if (property.equals(designItem.getTitle())) {
                designItem.setChecked(true);
            } else if (property.equals(makeItem.getTitle())) {
                makeItem.setChecked(true);
            } else if (property.equals(designMakeItem.getTitle())) {
                designMakeItem.setChecked(true);
            }
        }
    }

    private void initTitleBar() {
        // There is no back button; the right-hand cancel icon finishes without setting a result,
        // so the caller gets RESULT_CANCELED.
        new TitleBarHolder(mTitleLayout).hideBack()
                .setTitle(getString(R.string.text_work_property))
                .setRightButton(R.drawable.icon_cancel_black, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @OnClick({R.id.sl_item1, R.id.sl_item2, R.id.sl_item3})
    void select(View view) {
        // Stays empty only if a view other than the three rows is passed in.
        String property = "";
        // Clearing every row first means exactly one row ends up checked.
        resetSelection();

        int id = view.getId();
        if (id == R.id.sl_item1) {
            property = designItem.getTitle();
            designItem.setChecked(true);
        } else if (id == R.id.sl_item2) {
            property = makeItem.getTitle();
            makeItem.setChecked(true);
        } else if (id == R.id.sl_item3) {
            property = designMakeItem.getTitle();
            designMakeItem.setChecked(true);
        }

        // The returned value is the row's title text, the same form that the incoming extra is
        // matched against.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_PROPERTY, property);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void resetSelection() {
        designItem.setChecked(false);
        makeItem.setChecked(false);
        designMakeItem.setChecked(false);
    }
}
