/*
 * Base for ContentProviders that exist only to run startup code. Android creates providers while
 * the application starts, and onCreate passes the context to the subclass's init and logs how long
 * it took. All data methods are final and return null or 0, so the provider serves no content.
 */
package cc.zenbefen.dongjia.community.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class InitProvider extends ContentProvider {

    private String tag = this.getClass().getSimpleName();

    @Override
    public final boolean onCreate() {
        long time = System.currentTimeMillis();
        Context context = getContext();
        if(context != null){
            init(context);
            Log.e(tag, "init in" + (System.currentTimeMillis() - time) + "ms");
        }else{
            Log.e(tag, "init fail because context is null");
        }
        // false is returned on both paths, whether or not init ran.
        return false;
    }

    /**
     * Package-private, so only subclasses in this package can implement it. It runs once per
     * provider instance, from onCreate.
     */
    abstract void init(Context context);

    @Nullable
    @Override
    public final Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String s, @Nullable String[] strings, @Nullable String s1) {
        return null;
    }

    @Nullable
    @Override
    public final String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public final Uri insert(@NonNull Uri uri, @Nullable ContentValues contentValues) {
        return null;
    }

    @Override
    public final int delete(@NonNull Uri uri, @Nullable String s, @Nullable String[] strings) {
        return 0;
    }

    @Override
    public final int update(@NonNull Uri uri, @Nullable ContentValues contentValues, @Nullable String s, @Nullable String[] strings) {
        return 0;
    }
}
