package cc.zenbefen.dongjia.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** What a screen shows at phone size, for tests that read it and tap it as a user does. */
public final class Screen {

    private Screen() {
    }

    /** A phone's screen, in px: the window is laid out at this size before the tests read or tap it. */
    public static final int PHONE_WIDTH = 1080;
    public static final int PHONE_HEIGHT = 2220;

    /** Lays the view's window out as a phone shows it, PHONE_WIDTH x PHONE_HEIGHT px. */
    public static void phoneSize(View view) {
        View root = view.getRootView();
        forceLayout(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(PHONE_WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(PHONE_HEIGHT, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, PHONE_WIDTH, PHONE_HEIGHT);
    }

    private static void forceLayout(View view) {
        view.forceLayout();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                forceLayout(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Whether the view and each of its parents are visible and take room (more than 0 px each way). */
    public static boolean hasRoom(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getVisibility() != View.VISIBLE || v.getWidth() == 0 || v.getHeight() == 0) {
                return false;
            }
        }
        return true;
    }

    /** Whether a user sees the whole view at phone size: it takes room and no list it sits in cuts any of it off at the list's edge. */
    public static boolean inSight(View view) {
        phoneSize(view);
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.getParent() instanceof RecyclerView) {
                RecyclerView list = (RecyclerView) v.getParent();
                Rect shown = new Rect(0, 0, view.getWidth(), view.getHeight());
                list.offsetDescendantRectToMyCoords(view, shown);
                if (shown.top < 0 || shown.left < 0 || shown.bottom > list.getHeight() || shown.right > list.getWidth()) {
                    return false;
                }
            }
        }
        return hasRoom(view);
    }

    /** The texts of the text views under the root that a phone shows: visible and taking room. */
    public static List<String> texts(View root) {
        phoneSize(root);
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0 || view.getHeight() == 0) {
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
     * The texts the screen shows at phone size, and the rows a user reaches by scrolling each list
     * that takes room on it.
     */
    public static List<String> texts(Activity activity) {
        View root = activity.getWindow().getDecorView();
        List<String> out = texts(root);
        addRows(root, out);
        return out;
    }

    private static void addRows(View view, List<String> out) {
        if (view instanceof RecyclerView && hasRoom(view)) {
            RecyclerView list = (RecyclerView) view;
            int first = list.getChildCount() == 0 ? RecyclerView.NO_POSITION : list.getChildAdapterPosition(list.getChildAt(0));
            for (int i = 0; i < rowsToScroll(list); i++) {
                RecyclerView.ViewHolder holder = readRow(list, i);
                if (holder != null) {
                    collect(holder.itemView, out);
                }
            }
            if (first != RecyclerView.NO_POSITION) {
                scrollTo(list, first); // the reader scrolls back to where the list was
            }
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                addRows(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** How many rows of the list a reader scrolls through: all of them, but no more than 100 (a banner may loop without end). */
    private static int rowsToScroll(RecyclerView list) {
        return list.getAdapter() == null ? 0 : Math.min(list.getAdapter().getItemCount(), 100);
    }

    /**
     * Fails when the row of a vertical list or grid that scrolls is as tall as the list (a user sees
     * that one row and no other) or taller than the window, as a tap fails on a 0-px control. Pager
     * pages (ViewPager2's list pages with a PagerSnapHelper), horizontal lists and lists that page
     * row by row are excepted.
     */
    private static void checkRow(RecyclerView list, View row) {
        RecyclerView.LayoutManager manager = list.getLayoutManager();
        boolean vertical = manager instanceof LinearLayoutManager && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.VERTICAL
                || manager instanceof StaggeredGridLayoutManager && ((StaggeredGridLayoutManager) manager).getOrientation() == RecyclerView.VERTICAL;
        if (!vertical || list.getOnFlingListener() instanceof PagerSnapHelper
                || !list.canScrollVertically(1) && !list.canScrollVertically(-1)) {
            return;
        }
        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) row.getLayoutParams();
        int rowHeight = manager.getDecoratedMeasuredHeight(row) + margins.topMargin + margins.bottomMargin;
        int listHeight = list.getHeight() - list.getPaddingTop() - list.getPaddingBottom();
        if (rowHeight == listHeight || rowHeight > PHONE_HEIGHT) {
            throw new AssertionError("a row of " + describe(list) + " (" + list.getChildViewHolder(row).getClass().getName()
                    + ") is " + rowHeight + " px tall, its list " + listHeight + " px, the window " + PHONE_HEIGHT + " px");
        }
    }

    /** Scrolls the list to the row as a reader does and checks the row's height (checkRow); the row's holder, or null. */
    private static RecyclerView.ViewHolder readRow(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = scrollTo(list, position);
        if (holder != null) {
            checkRow(list, holder.itemView);
        }
        return holder;
    }

    /** Scrolls the list to the row, as a user would, keeping the list's size; the row's holder, or null. */
    public static RecyclerView.ViewHolder scrollTo(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position);
    }

    /** A finger drawn slowly up the list and lifted at rest, so the list stops where it was let go. */
    public static void dragUp(RecyclerView list) {
        layOut(list);
        int[] at = new int[2];
        list.getLocationInWindow(at);
        int x = at[0] + list.getWidth() / 2;
        int from = at[1] + list.getHeight() * 9 / 10;
        int to = at[1] + list.getHeight() / 10;
        long down = SystemClock.uptimeMillis();
        View root = list.getRootView();
        for (int step = 0; step <= 12; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 12 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            int y = from + (to - from) * Math.min(step, 10) / 10;
            MotionEvent touch = MotionEvent.obtain(down, down + step * 500L, action, x, y, 0);
            root.dispatchTouchEvent(touch);
            touch.recycle();
        }
        ShadowLooper.idleMainLooper();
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
                    .append(", ").append(list.getChildCount()).append(" rows, ").append(list.getWidth()).append("x").append(list.getHeight()).append(" px").append(list.isShown() ? "" : ", hidden").append("]");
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
        return find(view, text, false);
    }

    /** The first visible text view under the view that shows the text (and, if asked, takes room), or null. */
    private static TextView find(View view, String text, boolean needsRoom) {
        if (view.getVisibility() != View.VISIBLE || needsRoom && (view.getWidth() == 0 || view.getHeight() == 0)) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text, needsRoom);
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

    /**
     * Taps the view, or the nearest parent that takes taps, as a user does: the window is laid out
     * at phone size (a list scrolled to the row that holds the view) and the tap fails when the
     * control is hidden, measures 0 px or shows no word and no picture. A disabled control takes the
     * tap and does nothing.
     */
    public static void tap(View view) {
        while (!view.hasOnClickListeners() && !view.isClickable()) {
            view = (View) view.getParent();
        }
        View control = onPhone(view);
        if (!hasRoom(control) || !shows(control)) {
            throw new AssertionError("a user can't tap " + describe(control) + ": "
                    + (hasRoom(control) ? "it shows no word and no picture" : "it is hidden or 0 px (" + control.getWidth() + "x" + control.getHeight() + ")"));
        }
        if (control.isEnabled()) {
            control.performClick();
        }
    }

    /** The keyboard's action key pressed on the field: the keyboard sends the action the field asks it to show. */
    public static void pressActionKey(EditText field) {
        EditorInfo keyboard = new EditorInfo();
        field.onCreateInputConnection(keyboard);
        if ((keyboard.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            throw new AssertionError("the keyboard shows a new line, not an action key, on " + describe(field));
        }
        field.onEditorAction(keyboard.imeOptions & EditorInfo.IME_MASK_ACTION);
    }

    /**
     * Holds the page in the orientation its manifest entry requests, as a phone does from the start
     * (Robolectric leaves the requested orientation unspecified whatever the manifest says).
     */
    public static void holdAsTheManifestAsks(Activity page) {
        try {
            page.setRequestedOrientation(page.getPackageManager().getActivityInfo(page.getComponentName(), 0).screenOrientation);
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The phone's back key, as the page's window receives it. */
    public static void pressBack(Activity page) {
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Whether a user reads the view's words: its window is drawn at phone size (the test runs with
     * native graphics) with the words left out, and the colour drawn most under them (nothing drawn
     * is the black behind the window) and the words' colour differ by WCAG's 4.5 to 1.
     */
    public static boolean readable(TextView word) {
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) {
            throw new AssertionError("reading pixels needs @GraphicsMode(GraphicsMode.Mode.NATIVE)");
        }
        if (!word.isAttachedToWindow()) {
            // A window just shown (a dialog's) is attached by the phone's next frame: let it pass.
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        }
        TextView shown = (TextView) onPhone(word);
        boolean hint = shown.getText().length() == 0;
        ColorStateList colors = hint ? shown.getHintTextColors() : shown.getTextColors();
        int color = hint ? shown.getCurrentHintTextColor() : shown.getCurrentTextColor();
        View root = shown.getRootView();
        Bitmap frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        if (hint) {
            shown.setHintTextColor(Color.TRANSPARENT);
            root.draw(new Canvas(frame));
            shown.setHintTextColor(colors);
        } else {
            shown.setTextColor(Color.TRANSPARENT);
            root.draw(new Canvas(frame));
            shown.setTextColor(colors);
        }
        Rect box = new Rect(shown.getCompoundPaddingLeft(), shown.getExtendedPaddingTop(),
                shown.getWidth() - shown.getCompoundPaddingRight(), shown.getHeight() - shown.getExtendedPaddingBottom());
        // The words' box in the view's content, which its own scroll shifts as the parents' do.
        box.offset(shown.getScrollX(), shown.getScrollY());
        ((ViewGroup) root).offsetDescendantRectToMyCoords(shown, box);
        Map<Integer, Integer> drawn = new HashMap<>();
        int ground = Color.BLACK;
        for (int x = Math.max(box.left, 0); x < Math.min(box.right, frame.getWidth()); x++) {
            for (int y = Math.max(box.top, 0); y < Math.min(box.bottom, frame.getHeight()); y++) {
                int pixel = ColorUtils.compositeColors(frame.getPixel(x, y), Color.BLACK);
                drawn.merge(pixel, 1, Integer::sum);
                if (drawn.get(pixel) > drawn.getOrDefault(ground, 0)) {
                    ground = pixel;
                }
            }
        }
        return ColorUtils.calculateContrast(ColorUtils.compositeColors(color, ground), ground) >= 4.5;
    }

    /**
     * A finger at x, y px inside the view, as a phone delivers it: the window is laid out at phone
     * size and the touch goes through it to whatever lies on top there (a view over this one takes it).
     */
    public static void tap(View view, int x, int y) {
        phoneSize(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent touch = MotionEvent.obtain(now, now, action, at[0] + x, at[1] + y, 0);
            view.getRootView().dispatchTouchEvent(touch);
            touch.recycle();
        }
        ShadowLooper.idleMainLooper();
    }

    /** Lays the view's window out at phone size, scrolling each list that holds the view to its row; the view as laid out. */
    private static View onPhone(View view) {
        phoneSize(view);
        List<RecyclerView> lists = new ArrayList<>();
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.getParent() instanceof RecyclerView) {
                lists.add(0, (RecyclerView) v.getParent());
            }
        }
        if (lists.isEmpty()) {
            return view;
        }
        RecyclerView inner = lists.get(lists.size() - 1);
        View row = view;
        while (row.getParent() != inner) {
            row = (View) row.getParent();
        }
        int position = inner.getChildAdapterPosition(row);
        for (RecyclerView list : lists) {
            View child = list == inner ? row : list.findContainingItemView(inner);
            if (child != null && hasRoom(list)) {
                readRow(list, list.getChildAdapterPosition(child));
            }
        }
        RecyclerView.ViewHolder holder = inner.findViewHolderForAdapterPosition(position);
        if (holder == null || holder.itemView == row) {
            return view;
        }
        View same = view == row ? holder.itemView : holder.itemView.findViewById(view.getId());
        return same == null ? view : same;
    }

    /** Whether the view shows a word or a picture: a text (or the hint an empty field shows), a compound or image drawable, a background, or a child that shows one. */
    private static boolean shows(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence word = text.getText() != null && text.getText().length() > 0 ? text.getText() : text.getHint();
            if (word != null && word.toString().trim().length() > 0) {
                return true;
            }
            for (Drawable d : text.getCompoundDrawables()) {
                if (d != null) {
                    return true;
                }
            }
            return false;
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            return true;
        }
        Drawable background = view.getBackground();
        if (background != null && !(background instanceof ColorDrawable && ((ColorDrawable) background).getAlpha() == 0)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String describe(View view) {
        String name;
        try {
            name = view.getId() == View.NO_ID ? "no id" : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            name = "id " + view.getId();
        }
        return view.getClass().getSimpleName() + " " + name;
    }

    /** Lays the view's window out at phone size; each list binds the rows it has room for. */
    public static void layOut(View view) {
        phoneSize(view);
    }

    /** The row of the list that shows the text, scrolling the list row by row at phone size, or null. */
    public static View rowWith(RecyclerView list, String text) {
        phoneSize(list);
        for (int i = 0; hasRoom(list) && i < rowsToScroll(list); i++) {
            RecyclerView.ViewHolder holder = readRow(list, i);
            if (holder != null && find(holder.itemView, text, true) != null) {
                return holder.itemView;
            }
        }
        return null;
    }

    /** Scrolls each list under the view that takes room row by row until a row shows the text. */
    private static View findInLists(View view, String text) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; hasRoom(list) && i < rowsToScroll(list); i++) {
                RecyclerView.ViewHolder holder = readRow(list, i);
                View found = holder == null ? null : find(holder.itemView, text, true);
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

    /** Whether a row of one of the lists under the view shows the text at phone size, scrolling each list row by row. */
    public static boolean showsRow(View view, String text) {
        phoneSize(view);
        return findInLists(view, text) != null;
    }

    /** Waits until a row of one of the screen's lists shows the text at phone size, scrolling each list row by row. */
    public static void awaitRow(Activity activity, String text) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        try {
            StandIn.await(() -> showsRow(root, text));
        } catch (AssertionError e) {
            throw new AssertionError("no row [" + text + "] on " + activity.getClass().getSimpleName() + ": "
                    + texts(activity) + ", lists " + lists(root));
        }
    }

    /** Taps what shows the text at phone size (scrolling the lists to find it): the text view or the nearest parent that takes taps. */
    public static void tapRow(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        phoneSize(root);
        View row = find(root, text, true);
        if (row == null) {
            row = findInLists(root, text);
        }
        if (row == null) {
            throw new AssertionError("no row " + text + " on " + activity.getClass().getSimpleName() + ": " + texts(activity));
        }
        tap(row);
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
