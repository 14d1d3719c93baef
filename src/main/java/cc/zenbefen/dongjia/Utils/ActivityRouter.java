/*
 * Builds and launches a page start through chained calls. A static from or with factory wraps an
 * IntentBuilder for an activity, a fragment or a plain context. Each later call changes that one
 * builder and returns the same router, and start or startForResult hands the finished request to
 * the builder. The many aliases (with, put, extra, go, forResult and others) all end in to,
 * addFlags, setFlags, putExtra, putExtras, start or startForResult, so behaviour changes belong in
 * those methods.
 */
package cc.zenbefen.dongjia.Utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 打开页面的链式调用：from/with 指定来源，to/target 指定目标页面，putXxx 添加参数，start 打开。
 * <p>
 * Launching goes through {@link IntentBuilder}: from a fragment the fragment starts the page,
 * from anything else the context does. Extra values are stored by their runtime type.
 */
public class ActivityRouter {

    /**
     * The single builder that every chained call mutates; the router keeps no other state.
     */
    private final IntentBuilder builder;

    private ActivityRouter(IntentBuilder builder) {
        this.builder = builder;
    }

    public static ActivityRouter from(Activity activity) {
        return new ActivityRouter(IntentBuilder.from(activity));
    }

    public static ActivityRouter from(Fragment fragment) {
        return new ActivityRouter(IntentBuilder.from(fragment));
    }

    /**
     * An Activity passed as a Context is treated as an Activity.
     */
    public static ActivityRouter from(Context context) {
        // An Activity that arrives typed as a Context is sent through from(Activity), so it gets
        // the activity-based builder and not the plain-context one.
        if (context instanceof Activity) {
            return from((Activity) context);
        }
        return new ActivityRouter(IntentBuilder.from(context));
    }

    public static ActivityRouter with(Activity activity) {
        return from(activity);
    }

    public static ActivityRouter with(Fragment fragment) {
        return from(fragment);
    }

    public static ActivityRouter with(Context context) {
        return from(context);
    }

    /**
     * The page the router starts from (a fragment's activity for from(fragment)).
     */
    public Context getContext() {
        return builder.getContext();
    }

    public ActivityRouter to(Class<?> target) {
        builder.setTargetClass(target);
        return this;
    }

    public ActivityRouter target(Class<?> target) {
        return to(target);
    }

    public ActivityRouter addFlags(int flags) {
        builder.addFlags(flags);
        return this;
    }

    public ActivityRouter flags(int flags) {
        return addFlags(flags);
    }

    /**
     * Replaces all flags set so far.
     */
    public ActivityRouter setFlags(int flags) {
        builder.setFlags(flags);
        return this;
    }

    /**
     * Stores the value under its runtime type: String, CharSequence, the boxed primitives,
     * Bundle, Parcelable, an ArrayList of Parcelables or Strings, or any other Serializable. A null
     * value is stored as a null String.
     */
    @SuppressWarnings("unchecked")
    public ActivityRouter putExtra(String name, Object value) {
        // Each value goes into a fresh one-entry Bundle, which is then handed to the builder's
        // putExtras.
        Bundle bundle = new Bundle();
        // The null test comes first, and a null passes the cast to String. So putExtra("id", null)
        // stores a String extra named id with a null value, whatever type the caller meant.
        if (value == null || value instanceof String) {
            bundle.putString(name, (String) value);
        } else if (value instanceof Integer) {
            bundle.putInt(name, (Integer) value);
        } else if (value instanceof Long) {
            bundle.putLong(name, (Long) value);
        } else if (value instanceof Boolean) {
            bundle.putBoolean(name, (Boolean) value);
        } else if (value instanceof Double) {
            bundle.putDouble(name, (Double) value);
        } else if (value instanceof Float) {
            bundle.putFloat(name, (Float) value);
        } else if (value instanceof Short) {
            bundle.putShort(name, (Short) value);
        } else if (value instanceof Byte) {
            bundle.putByte(name, (Byte) value);
        } else if (value instanceof Character) {
            bundle.putChar(name, (Character) value);
        } else if (value instanceof CharSequence) {
            // Only CharSequences that are not Strings reach this branch, for example a
            // SpannableString, because the first branch already takes Strings.
            bundle.putCharSequence(name, (CharSequence) value);
        } else if (value instanceof Bundle) {
            // Bundle is tested before Parcelable because a Bundle is itself Parcelable; with the
            // order swapped, nested bundles would be stored through putParcelable.
            bundle.putBundle(name, (Bundle) value);
        } else if (value instanceof Parcelable) {
            bundle.putParcelable(name, (Parcelable) value);
        } else if (value instanceof ArrayList && isListOf((ArrayList<?>) value, Parcelable.class)) {
            // The Parcelable list test runs before the String list test, so an empty ArrayList
            // matches here and is stored as a Parcelable list.
            bundle.putParcelableArrayList(name, (ArrayList<? extends Parcelable>) value);
        } else if (value instanceof ArrayList && isListOf((ArrayList<?>) value, String.class)) {
            bundle.putStringArrayList(name, (ArrayList<String>) value);
        } else if (value instanceof Serializable) {
            // ArrayLists with mixed or other element types land here as well, since ArrayList is
            // Serializable.
            bundle.putSerializable(name, (Serializable) value);
        } else {
            // Reached only by a value that is none of the listed types and not Serializable; the
            // exception is thrown before anything reaches the builder.
            throw new IllegalArgumentException("unsupported extra type: " + value.getClass());
        }
        builder.putExtras(bundle);
        return this;
    }

    /**
     * An empty list counts as a list of either type.
     */
    private static boolean isListOf(ArrayList<?> list, Class<?> type) {
        // A null element fails isInstance, so a list that holds null matches neither list type and
        // falls through to the Serializable branch.
        for (Object item : list) {
            if (!type.isInstance(item)) {
                return false;
            }
        }
        return true;
    }

    public ActivityRouter put(String name, Object value) {
        return putExtra(name, value);
    }

    public ActivityRouter with(String name, Object value) {
        return putExtra(name, value);
    }

    public ActivityRouter withExtra(String name, Object value) {
        return putExtra(name, value);
    }

    public ActivityRouter extra(String name, Object value) {
        return putExtra(name, value);
    }

    /**
     * The primitive overloads box their argument, so an int reaches the Integer branch and is
     * stored with Bundle.putInt, not as a Serializable.
     */
    public ActivityRouter putInt(String name, int value) {
        return putExtra(name, value);
    }

    public ActivityRouter putLong(String name, long value) {
        return putExtra(name, value);
    }

    /**
     * A null String takes the null branch and is stored as a null String extra.
     */
    public ActivityRouter putString(String name, String value) {
        return putExtra(name, value);
    }

    public ActivityRouter withString(String name, String value) {
        return putExtra(name, value);
    }

    public ActivityRouter putBoolean(String name, boolean value) {
        return putExtra(name, value);
    }

    public ActivityRouter withBoolean(String name, boolean value) {
        return putExtra(name, value);
    }

    public ActivityRouter putSerializable(String name, Serializable value) {
        return putExtra(name, value);
    }

    public ActivityRouter putExtras(Bundle extras) {
        // A null bundle is skipped here, whereas putExtra with a null value still stores an entry.
        if (extras != null) {
            builder.putExtras(extras);
        }
        return this;
    }

    public ActivityRouter withExtras(Bundle extras) {
        return putExtras(extras);
    }

    /**
     * Does nothing when no target page was set.
     */
    public void start() {
        builder.start();
    }

    public void go() {
        start();
    }

    public void startForResult(int requestCode) {
        // The launch happens only when the builder reports itself valid; otherwise nothing starts
        // and no error is raised.
        if (builder.isValid()) {
            builder.startActivityForResult2(requestCode);
        }
    }

    public void forResult(int requestCode) {
        startForResult(requestCode);
    }
}
