/*
 * Receives share parameters and returns the ones to use; implementations are registered through
 * SocialSdkInitializer.addInterceptors.
 */
package cc.zenbefen.dongjia.share;

public interface ShareInterceptor {
    ShareParams intercept(ShareParams params);
}
