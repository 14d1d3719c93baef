package cc.zenbefen.dongjia.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

/** Helpers for tests that go from screen to screen: find a row by its text, tap it, open what it starts. */
public final class Screens {

    private Screens() {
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

    /** Scrolls each list under the view row by row until a row shows the text. */
    private static View findInLists(View view, String text) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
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

    /** The first text view under the view showing exactly this text, or null. */
    public static TextView findText(View view, String text) {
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

    /** Taps the row with the text and opens the screen it starts. */
    public static <T extends Activity> T tapAndOpen(Activity activity, String text) {
        tapRow(activity, text);
        return openNext(activity);
    }
}
