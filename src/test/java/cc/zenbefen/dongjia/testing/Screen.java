package cc.zenbefen.dongjia.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** What a screen shows, for tests that read it. */
public final class Screen {

    private Screen() {
    }

    /** The texts of the visible text views under the root, laid out at screen width. */
    public static List<String> texts(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * The texts the screen shows: its views', and the rows of each list it shows. The layouts are
     * plain placeholders whose bare views take all the height they are offered, which leaves a
     * list beside them no room; each list is laid out on its own at screen size to read its rows.
     */
    public static List<String> texts(Activity activity) {
        View root = activity.getWindow().getDecorView();
        List<String> out = texts(root);
        addRows(root, out);
        return out;
    }

    private static void addRows(View view, List<String> out) {
        if (view instanceof RecyclerView && view.isShown()) {
            out.addAll(texts(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                addRows(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Waits until the screen shows the text; on time-out says what it shows. */
    public static void awaitText(Activity activity, String text) throws InterruptedException {
        try {
            StandIn.await(() -> texts(activity).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no [" + text + "] on " + activity.getClass().getSimpleName() + ": "
                    + texts(activity) + ", toast " + ShadowToast.getTextOfLatestToast() + ", lists " + lists(activity.getWindow().getDecorView()));
        }
    }

    private static String lists(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            out.append("[").append(list.getAdapter() == null ? "no adapter" : list.getAdapter().getItemCount() + " items")
                    .append(", ").append(list.getChildCount()).append(" rows").append(list.isShown() ? "" : ", hidden").append("]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(lists(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The first visible view under the root that shows the text. */
    public static TextView findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first visible view under the root with the id. */
    public static View findById(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findById(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The view with the id that belongs to the screen itself, not to a row of one of its lists
     * (the plain row layouts may hold views with the screen's ids), or null.
     */
    public static View findOwn(View view, int id) {
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup && !(view instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findOwn(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view, or the nearest parent that takes taps. */
    public static void tap(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Measures and lays out the view tall enough that a list binds all its rows. */
    public static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 8000);
    }

    /** Lays out the view and each list under it, so the lists bind all their rows. */
    public static void layOutLists(View view) {
        layOut(view);
        layOutListsUnder(view);
    }

    private static void layOutListsUnder(View view) {
        if (view instanceof RecyclerView) {
            layOut(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                layOutListsUnder(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The row of the list that shows the text, scrolling the list row by row (the plain rows are a screen tall), or null. */
    public static View rowWith(RecyclerView list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            layOut(list);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && findText(holder.itemView, text) != null) {
                return holder.itemView;
            }
        }
        return null;
    }

    /** Scrolls each list under the view row by row until a row shows the text. */
    private static View findInLists(View view, String text) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                layOut(list);
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                View found = holder == null ? null : findText(holder.itemView, text);
                if (found != null) {
                    return found;
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findInLists(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether a row of one of the lists under the view shows the text, scrolling each list row by row. */
    public static boolean showsRow(View view, String text) {
        layOutLists(view);
        return findInLists(view, text) != null;
    }

    /** Waits until a row of one of the screen's lists shows the text, scrolling each list row by row. */
    public static void awaitRow(Activity activity, String text) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        try {
            StandIn.await(() -> {
                layOutLists(root);
                return findInLists(root, text) != null;
            });
        } catch (AssertionError e) {
            throw new AssertionError("no row [" + text + "] on " + activity.getClass().getSimpleName() + ": "
                    + texts(activity) + ", lists " + lists(root));
        }
    }

    /** Taps the row that shows the text: the text view or the nearest parent that takes clicks. */
    public static void tapRow(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        layOutLists(root);
        View row = findText(root, text);
        if (row == null) {
            row = findInLists(root, text);
        }
        if (row == null) {
            throw new AssertionError("no row " + text + " on " + activity.getClass().getSimpleName());
        }
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    /** Creates, starts and resumes the next activity the caller started. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T openNext(Activity caller) {
        Intent started = shadowOf(caller).getNextStartedActivity();
        if (started == null) {
            throw new AssertionError(caller.getClass().getSimpleName() + " started nothing");
        }
        try {
            Class<T> target = (Class<T>) Class.forName(started.getComponent().getClassName());
            return Robolectric.buildActivity(target, started).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Awaits the caller starting a screen of the type, then creates, starts and resumes it. */
    public static <T extends Activity> T openStarted(Activity caller, Class<T> type) throws InterruptedException {
        return Robolectric.buildActivity(type, startedIntent(caller, type)).setup().get();
    }

    /** Awaits the caller starting a screen of the type and takes its intent. */
    public static Intent startedIntent(Activity caller, Class<?> type) throws InterruptedException {
        try {
            StandIn.await(() -> {
                Intent next = shadowOf(caller).peekNextStartedActivity();
                return next != null && type.getName().equals(next.getComponent().getClassName());
            });
        } catch (AssertionError e) {
            Intent next = shadowOf(caller).peekNextStartedActivity();
            throw new AssertionError(caller.getClass().getSimpleName() + " started " + (next == null ? "nothing" : next.getComponent())
                    + ", toast " + ShadowToast.getTextOfLatestToast());
        }
        return shadowOf(caller).getNextStartedActivity();
    }

    /** Hands the finished screen's result back to the screen that started it. */
    public static void returnResult(Activity caller, Activity finished) throws InterruptedException {
        try {
            StandIn.await(finished::isFinishing);
        } catch (AssertionError e) {
            throw new AssertionError(finished.getClass().getSimpleName() + " stays: toast " + ShadowToast.getTextOfLatestToast()
                    + ", shows " + texts(finished));
        }
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Taps the row with the text and opens the screen it starts. */
    public static <T extends Activity> T tapAndOpen(Activity activity, String text) {
        tapRow(activity, text);
        return openNext(activity);
    }

    /** The activity's fragment of the type, at any depth and not being removed, or null. */
    public static <T extends Fragment> T findFragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            T found = findFragment(f, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static <T extends Fragment> T findFragment(Fragment f, Class<T> type) {
        if (type.isInstance(f) && !f.isRemoving()) {
            return type.cast(f);
        }
        if (!f.isAdded()) {
            return null;
        }
        for (Fragment child : f.getChildFragmentManager().getFragments()) {
            T found = findFragment(child, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
