/*
 * Pager adapter that pads its data so a ViewPager can loop. When looping, setItems copies the list
 * and adds the last item at the front and the first item at the end. toRealPosition maps padded
 * pages back to data indexes, and notifyDataSetChanged forces every page to be rebuilt.
 */
package cc.zenbefen.dongjia.homepage.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 循环使用数据
 *
 * @param <T> 数据结构/泛型对象
 */
public class LoopPagerAdapter<T> extends PagerAdapter {

    private List<T> items;

    private int realCount;

    public boolean isLooping() {
        return looping;
    }

    private boolean looping;

    private boolean updating;

    public void setItems(List<T> items, boolean looping) {
        // realCount is taken before padding, so it stays the caller's item count.
        this.realCount = items == null ? 0 : items.size();
        if (items != null) {
            this.items = new ArrayList<>(items);
        } else {
            this.items = new ArrayList<>();
        }

        this.looping = looping;
        // 以下逻辑处理为首尾节点处理
        if (looping && this.items.size() > 0) {
            // firstItem holds the last element and lastItem the first, so [A,B,C] becomes
            // [C,A,B,C,A] with count 5.
            T firstItem = this.items.get(this.items.size() - 1);
            T lastItem = this.items.get(0);

            this.items.add(lastItem);
            this.items.add(0, firstItem);
        }

        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // 重写此方法达到更新视图
        if (updating) {
            // updating is true only while notifyDataSetChanged runs, so every page is reported
            // gone and recreated.
            return POSITION_NONE;
        }

        return super.getItemPosition(object);
    }

    @Override
    public void notifyDataSetChanged() {
        updating = true;
        super.notifyDataSetChanged();
        updating = false;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view.equals(o);
    }

    public int getRealCount() {
        return realCount;
    }

    /**
     * 通过位置信息处理成真实存在的位置信息
     *
     * @param position 位置信息
     * @return 处理过的位置信息
     */
    public int toRealPosition(int position) {

        if (looping) { // 循环处理
            if (position == 0) {
                // With count 5, padded page 0 maps to 3 and then 2 (C), page 4 maps to 1 and then
                // 0 (A), and page 2 gives 1 (B).
                position = getCount() - 2;
            } else if (position == getCount() - 1) {
                position = 1;
            }
            position--;
        }
        return position;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
    }
}
