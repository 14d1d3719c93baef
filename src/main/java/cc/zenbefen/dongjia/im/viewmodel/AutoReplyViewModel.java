/*
 * Holds the auto-reply configuration and applies edits to it through OrderApi. loadConfig fetches
 * it. Every edit deep-copies the current config, changes the copy and posts it with postOrder, so
 * the held config changes only when the server answers. Each load or save outcome goes to
 * configLive as a ConfigResult carrying the caller's key (empty for a load), so observers can tell
 * which action finished. Edits and canAddReply dereference config, so a load that sets it must
 * come first.
 */
package cc.zenbefen.dongjia.im.viewmodel;

import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.im.datamodel.AutoReply;
import cc.zenbefen.dongjia.im.manager.OrderApi;

public class AutoReplyViewModel extends DisposableViewModel {
    public AutoReply config;
    public MutableLiveData<ConfigResult> configLive = new MutableLiveData<>();

    private final OrderApi repository = OrderApi.create(disposables);

    public void loadConfig() {
        repository.fetchOrder(result -> {
            onConfigLoaded(result);
        });
    }

    private void onConfigLoaded(Result2<AutoReply> result) {
        // A load counts as usable on success or on an error code of 0. A missing payload becomes
        // the default config, and defaults are filled in either way.
        if (result.success || result.error.code == 0) {
            this.config = result.data;
            if (config == null) {
                config = AutoReply.createDefault();
            }
            config.ensureDefaults();
        }
        // Published even on failure, so observers learn that the load ended.
        this.configLive.setValue(new ConfigResult(result, ""));
    }

    public boolean isEnabled() {
        return this.config != null && config.isStatus();
    }

    public void removeReply(String key, int position) {
        AutoReply newConfig = this.config.deepCopy();
        // position must be an index in the FAQ list, or the list call throws.
        newConfig.getFaq().remove(position);
        saveConfig(newConfig, key);
    }

    public void updateReply(String key, int position, String content, String replyContent) {
        AutoReply.FaqEntry reply = new AutoReply.FaqEntry();
        reply.setQuestion(content);
        reply.setAnswer(replyContent);
        AutoReply newConfig = this.config.deepCopy();
        newConfig.getFaq().set(position, reply);
        saveConfig(newConfig, key);
    }

    public void addReply(String key, String content, String replyContent) {
        AutoReply.FaqEntry reply = new AutoReply.FaqEntry();
        reply.setQuestion(content);
        reply.setAnswer(replyContent);
        AutoReply newConfig = this.config.deepCopy();
        newConfig.getFaq().add(reply);
        saveConfig(newConfig, key);
    }

    public void setEnabled(String key, boolean enabled) {
        AutoReply newConfig = this.config.deepCopy();
        newConfig.setStatus(enabled);
        saveConfig(newConfig, key);
    }

    public void setGreeting(String key, String content) {
        AutoReply newConfig = this.config.deepCopy();
        newConfig.setContent(content);
        saveConfig(newConfig, key);
    }

    public boolean canAddReply() {
        // addReply does not enforce this limit of five entries; only this check does.
        return config.getFaq().size() < 5;
    }

    private void saveConfig(AutoReply newConfig, String key) {
        repository.postOrder(newConfig, result -> onConfigSaved(key, result));
    }

    private void onConfigSaved(String key, Result2<AutoReply> result) {
        // Unlike a load, a save replaces config only on success; a failed save keeps the previous
        // config.
        if (result.success) {
            this.config = result.data;
            if (config == null) {
                config = AutoReply.createDefault();
            }
            config.ensureDefaults();
        }
        this.configLive.setValue(new ConfigResult(result, key));
    }

    public static class ConfigResult {

        public Result2<AutoReply> result;
        public String key;
        
        ConfigResult(Result2<AutoReply> result, String key) {
            this.result = result;
            this.key = key;
        }
    }
}
