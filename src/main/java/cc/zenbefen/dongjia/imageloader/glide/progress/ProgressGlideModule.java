/*
 * Sends Glide's URL image loads through an OkHttp client whose network interceptor passes download
 * progress to ProgressListenerRegistry.dispatch. Glide calls registerComponents during setup,
 * which hands its Glide instance to the static registerGlide. The Context overload fetches the
 * Glide singleton first and then does the same. applyOptions leaves the builder unchanged.
 */
package cc.zenbefen.dongjia.imageloader.glide.progress;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.squareup.okhttp.OkHttpClient;

import java.io.InputStream;

public class ProgressGlideModule implements com.bumptech.glide.module.GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // nothing to do here
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        registerGlide(glide);
    }

    public static void registerGlide(Context context) {
        ProgressGlideModule.registerGlide(Glide.get(context));
    }

    public static void registerGlide(Glide registry) {

        // load Glide URLs through an OkHttp client whose network interceptor reports download progress
        OkHttpClient client = new OkHttpClient();
        client.networkInterceptors().add(new ProgressInterceptor(ProgressListenerRegistry::dispatch));

        // replace removes the loaders already registered for GlideUrl to InputStream, so later URL
        // loads use this client. Each call builds a fresh client.
        registry.getRegistry().replace(com.bumptech.glide.load.model.GlideUrl.class, InputStream.class, new com.bumptech.glide.integration.okhttp.OkHttpUrlLoader.Factory(client));
    }

}
