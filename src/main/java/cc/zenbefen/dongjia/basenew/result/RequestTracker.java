package cc.zenbefen.dongjia.basenew.result;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.internal.util.OpenHashSet;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Keeps the Retrofit calls started by one owner so they can all be cancelled together. cancelAll
 * cancels the tracked calls and marks the tracker cancelled for good, after which track cancels
 * each new call at once and returns false. clear cancels the tracked calls but keeps accepting new
 * ones. Each read of the cancelled flag outside the lock is a fast path that is checked again
 * inside it.
 */
public class RequestTracker {

    /**
     * Created lazily on the first track, and set back to null when it is detached by cancelAll or
     * clear.
     */
    private OpenHashSet<Call> calls;
    /**
     * Volatile so the checks outside the lock see a cancellation made on another thread.
     */
    private volatile boolean cancelled;

    public void cancelAll() {
        if (cancelled) {
            return;
        }

        OpenHashSet<Call> set;
        synchronized (this) {
            if (cancelled) {
                return;
            }
            cancelled = true;
            // The set is detached under the lock, and its calls are cancelled after the lock is
            // released, so cancel never runs while holding the monitor.
            set = calls;
            calls = null;
        }

        cancelCalls(set);
    }

    private void cancelCalls(OpenHashSet<Call> calls) {
        if (calls == null) {
            return;
        }

        List<Throwable> errors = null;
        // keys() returns the hash table itself, which contains null slots; the instanceof check
        // skips them.
        for (Object o : calls.keys()) {
            if (o instanceof Call) {
                try {
                    ((Call) o).cancel();
                } catch (Throwable ex) {
                    // Fatal errors are rethrown at once. Other failures are collected so that
                    // every remaining call is still cancelled.
                    Exceptions.throwIfFatal(ex);
                    if (errors == null) {
                        errors = new ArrayList<>();
                    }
                    errors.add(ex);
                }
            }
        }

        if (errors != null) {
            // A single failure is rethrown, wrapped in a RuntimeException if it is a checked
            // exception. Two or more are thrown together as a CompositeException.
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    public boolean track(Call call) {
        ObjectHelper.requireNonNull(call, "call is null");
        if (!cancelled) {
            synchronized (this) {
                if (!cancelled) {
                    OpenHashSet<Call> tmp = calls;
                    if (tmp == null) {
                        tmp = new OpenHashSet<Call>();
                        calls = tmp;
                    }

                    tmp.add(call);
                    return true;
                }
            }
        }
        // This is reached only after cancelAll, so the call is cancelled instead of being tracked.
        call.cancel();
        return false;
    }

    public void clear() {
        if (cancelled) {
            return;
        }
        OpenHashSet<Call> set;
        synchronized (this) {
            if (cancelled) {
                return;
            }
            set = calls;
            calls = null;
        }
        // Unlike cancelAll, the cancelled flag stays false, so calls tracked later are kept and
        // can be cancelled again.
        cancelCalls(set);
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
