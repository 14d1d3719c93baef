/*
 * Builds one product page fragment per NamedItem, passing each item's id and name together with
 * the one category id given at construction. FragmentStatePagerAdapter keeps fragment state
 * between pages. Callers can check isDifferent before setItems to skip rebuilding when the data is
 * equal.
 */
package cc.zenbefen.dongjia.homepage.widget;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cc.zenbefen.dongjia.homepage.datamodel.NamedItem;
import cc.zenbefen.dongjia.homepage.view.fragment.CategroyProductFragment;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;

import com.google.gson.Gson;

import java.util.List;

public class CategoryPagerAdapter extends FragmentStatePagerAdapter {
    private List<NamedItem> items;

    private long categoryId;
    public CategoryPagerAdapter(FragmentManager fm, List items,long categoryId) {
        super(fm);
        this.items = items;
        this.categoryId = categoryId;

    }

    public NamedItem getPageData(int position) {
        // Returns null when EmptyUtils.isEmpty3 reports the list empty; otherwise the position
        // must be in range.
        if(EmptyUtils.isEmpty3(items)) {
            return null;
        }
        return items.get(position);
    }

    public void setItems(List<NamedItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public boolean isDifferent(List<NamedItem> cmps) {
        // Compares the Gson JSON text, so order and every serialized field count, and two null
        // lists give the same text and are not different.
        String t1 = new Gson().toJson(cmps);
        String t2 = new Gson().toJson(this.items);
        return !t1.equals(t2);
    }

    @Override
    public Fragment getItem(int position) {
        CategroyProductFragment categroyProductFragment = CategroyProductFragment.newInstance(items.get(position).getId(), items.get(position).getName(), categoryId);

        return categroyProductFragment;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getName();
    }
}
