package cc.zenbefen.dongjia.imageloader.glide.progress;

import android.content.Context;

import com.bumptech.glide.l;
import com.bumptech.glide.m;
import com.squareup.okhttp.OkHttpClient;

import java.io.InputStream;

/**
 * Glide module that sends network image loads through an OkHttp client reporting download
 * progress. It sets no builder options.
 */
public class ProgressGlideModule implements com.bumptech.glide.f.a_2 {
    @Override
    public void applyOptions(Context context, m builder) {
        // nothing to do here
    }

    @Override
    public void registerComponents(Context context, l registry) {
        registerGlide(registry);
    }

    public static void registerGlide(Context context) {
        ProgressGlideModule.registerGlide(l.b(context));
    }

    /**
     * Each call builds a new OkHttpClient, so registering twice creates two separate clients.
     */
    public static void registerGlide(l registry) {

        // load Glide URLs through an OkHttp client whose network interceptor reports download progress
        OkHttpClient client = new OkHttpClient();
        client.networkInterceptors().add(new ProgressInterceptor(new ProgressListener()));

        // Loads of this model type as an InputStream go through the client above, and so through
        // its interceptor.
        registry.a(com.bumptech.glide.load.b.d_2.class, InputStream.class, new com.bumptech.glide.d.a.c_2.a_2(client));
    }

}
