/*
 * Holds typed references to every view of the goods_activity_detail_newer_only layout: a
 * ConstraintLayout root with a countdown row of hour, minute, second and millisecond texts with
 * their dividers, price and stock texts, and two images. Callers either inflate the layout through
 * an inflate overload or hand an already inflated root to bind. Both paths end in bind, which
 * looks up each child by id and throws as soon as one is absent. Every field is final and set once
 * by the private constructor, so a binding always describes one fixed view tree.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot without knowing this
 * class. Instances come only from bind, because the constructor is private.
 */
public final class ActivityDetailNewerOnlyBinding implements ViewBinding {
    /**
     * Root of the tree. It is kept private and exposed through getRootLayout with its concrete
     * ConstraintLayout type.
     */
    private final ConstraintLayout rootLayout;
    /**
     * Refers to the very same object as rootLayout, because bind casts the root itself instead of
     * searching for a child. Changes made through either field affect one view.
     */
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final LinearLayoutCompat counterTime;
    @NonNull
    public final ImageView arrowDown;
    @NonNull
    public final ImageView priceCurve;
    @NonNull
    public final ConstraintLayout countDownLayout;
    @NonNull
    public final TextView counter;
    @NonNull
    public final TextView coverPrice;
    @NonNull
    public final TextView hour;
    @NonNull
    public final TextView millSecond;
    @NonNull
    public final TextView millSecondDivider;
    @NonNull
    public final TextView minute;
    @NonNull
    public final TextView minuteDivider;
    @NonNull
    public final TextView newerOnly;
    @NonNull
    public final TextView priceNewer;
    @NonNull
    public final TextView priceNormal;
    @NonNull
    public final TextView second;
    @NonNull
    public final TextView secondDivider;
    @NonNull
    public final TextView stockAndType;

    /**
     * Receives views that bind has already resolved and checked for null. bind is the only caller,
     * so nothing here checks them again.
     */
    private ActivityDetailNewerOnlyBinding(ConstraintLayout rootLayout,
            @NonNull ConstraintLayout container, @NonNull LinearLayoutCompat counterTime,
            @NonNull ImageView arrowDown, @NonNull ImageView priceCurve,
            @NonNull ConstraintLayout countDownLayout, @NonNull TextView counter,
            @NonNull TextView coverPrice, @NonNull TextView hour, @NonNull TextView millSecond,
            @NonNull TextView millSecondDivider, @NonNull TextView minute,
            @NonNull TextView minuteDivider, @NonNull TextView newerOnly,
            @NonNull TextView priceNewer, @NonNull TextView priceNormal, @NonNull TextView second,
            @NonNull TextView secondDivider, @NonNull TextView stockAndType) {
        this.rootLayout = rootLayout;
        this.container = container;
        this.counterTime = counterTime;
        this.arrowDown = arrowDown;
        this.priceCurve = priceCurve;
        this.countDownLayout = countDownLayout;
        this.counter = counter;
        this.coverPrice = coverPrice;
        this.hour = hour;
        this.millSecond = millSecond;
        this.millSecondDivider = millSecondDivider;
        this.minute = minute;
        this.minuteDivider = minuteDivider;
        this.newerOnly = newerOnly;
        this.priceNewer = priceNewer;
        this.priceNormal = priceNormal;
        this.second = second;
        this.secondDivider = secondDivider;
        this.stockAndType = stockAndType;
    }

    /**
     * Returns the root as a plain View to satisfy ViewBinding. It delegates to getRootLayout, so
     * both methods always return the same object.
     */
    @Override
    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * Convenience overload with no parent: the root gets no parent-derived layout params and is
     * not attached anywhere.
     */
    @NonNull
    public static ActivityDetailNewerOnlyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDetailNewerOnlyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout params from it, but attachToRoot
        // is always false. Attaching happens below, so bind receives the inflated root rather than
        // the parent.
        View root = inflater.inflate(R.layout.goods_activity_detail_newer_only, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDetailNewerOnlyBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it names exactly the view that
        // was not found.
        int id;
        // Each failed lookup breaks out of this labelled block to the throw below; only full
        // success reaches the return inside it. Lookups run in a fixed order, so when two ids are
        // missing the error reports the first. For example, if tv_hour and tv_minute are both
        // absent, the message names tv_hour.
        missingId: {
            // The root must itself be a ConstraintLayout. Any other root type fails here with a
            // ClassCastException before any id is checked.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.cl_counter_time;
            // findViewById searches the root and all its descendants, so these views may sit at
            // any depth as long as their ids are present.
            LinearLayoutCompat counterTime = rootView.findViewById(id);
            if (counterTime == null) {
                break missingId;
            }

            id = R.id.iv_arrow_down;
            ImageView arrowDown = rootView.findViewById(id);
            if (arrowDown == null) {
                break missingId;
            }

            id = R.id.iv_price_curve;
            ImageView priceCurve = rootView.findViewById(id);
            if (priceCurve == null) {
                break missingId;
            }

            id = R.id.layoutCountDown;
            ConstraintLayout countDownLayout = rootView.findViewById(id);
            if (countDownLayout == null) {
                break missingId;
            }

            id = R.id.tv_counter;
            TextView counter = rootView.findViewById(id);
            if (counter == null) {
                break missingId;
            }

            id = R.id.tv_cover_price;
            TextView coverPrice = rootView.findViewById(id);
            if (coverPrice == null) {
                break missingId;
            }

            id = R.id.tv_hour;
            TextView hour = rootView.findViewById(id);
            if (hour == null) {
                break missingId;
            }

            id = R.id.tv_mill_second;
            TextView millSecond = rootView.findViewById(id);
            if (millSecond == null) {
                break missingId;
            }

            id = R.id.tv_mill_second_divider;
            TextView millSecondDivider = rootView.findViewById(id);
            if (millSecondDivider == null) {
                break missingId;
            }

            id = R.id.tv_minute;
            TextView minute = rootView.findViewById(id);
            if (minute == null) {
                break missingId;
            }

            id = R.id.tv_minute_divider;
            TextView minuteDivider = rootView.findViewById(id);
            if (minuteDivider == null) {
                break missingId;
            }

            id = R.id.tv_newer_only;
            TextView newerOnly = rootView.findViewById(id);
            if (newerOnly == null) {
                break missingId;
            }

            id = R.id.tv_price_newer;
            TextView priceNewer = rootView.findViewById(id);
            if (priceNewer == null) {
                break missingId;
            }

            id = R.id.tv_price_normal;
            TextView priceNormal = rootView.findViewById(id);
            if (priceNormal == null) {
                break missingId;
            }

            id = R.id.tv_second;
            TextView second = rootView.findViewById(id);
            if (second == null) {
                break missingId;
            }

            id = R.id.tv_second_divider;
            TextView secondDivider = rootView.findViewById(id);
            if (secondDivider == null) {
                break missingId;
            }

            id = R.id.tv_stock_and_type;
            TextView stockAndType = rootView.findViewById(id);
            if (stockAndType == null) {
                break missingId;
            }

            // The root is cast again for the rootLayout parameter, so rootLayout and container end
            // up as the same instance.
            return new ActivityDetailNewerOnlyBinding((ConstraintLayout) rootView, container,
                    counterTime, arrowDown, priceCurve, countDownLayout, counter, coverPrice, hour,
                    millSecond, millSecondDivider, minute, minuteDivider, newerOnly, priceNewer,
                    priceNormal, second, secondDivider, stockAndType);
        }
        // Converts the numeric id to its full resource name, such as package:id/tv_hour, so the
        // message names the failing view readably.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked NullPointerException, so a layout that lacks a required view fails at bind
        // time and no partly filled binding is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
