/*
 * Base Retrofit callback: success does nothing, and any failure shows a short toast with the
 * network-error string. Subclasses override success, and may also override failure.
 */
package cc.zenbefen.dongjia.network;

import android.content.Context;
import android.widget.Toast;

import cc.zenbefen.dongjia.R;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ExCallback<T> implements Callback<T> {

    private Context mContext;

    public ExCallback(Context context){
        mContext = context;
    }


    @Override
    public void success(T data, Response response) {

    }

    @Override
    public void failure(RetrofitError error) {

        Toast.makeText(mContext, mContext.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
    }
}
