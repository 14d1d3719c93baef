/*
 * Holds the chosen phone country code in one shared instance and falls back to a fixed default
 * when none has been set. Each time a code is set, the single registered callback is notified.
 * launch opens the country-code picker screen.
 */
package cc.zenbefen.dongjia.manager;

import android.app.Activity;

import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.lib.util.ResultCallback;
import cc.zenbefen.dongjia.model.CountryCode;
import cc.zenbefen.dongjia.ui.activity.ChooseCountryCodeActivity;

public class ChooseCountryCodeManager {
    public static ChooseCountryCodeManager INSTANCE = new ChooseCountryCodeManager();

    private ChooseCountryCodeManager() {

    }

    private CountryCode countryCode;

    public CountryCode getCountryCode() {
        // The default is created lazily and stored, so later calls return the same NullCountryCode
        // until setCountryCode replaces it. Setting null brings the default back on the next read.
        if (countryCode == null) {
            countryCode = new NullCountryCode();
        }

        return countryCode;
    }

    public void setCountryCode(CountryCode countryCode) {
        this.countryCode = countryCode;
        // The listener receives the value exactly as passed, null included. Only one listener is
        // kept; setListener replaces it and returns this for chaining.
        if (listener != null) {
            listener.onResult(countryCode);
        }
    }

    ResultCallback<CountryCode> listener;

    public ChooseCountryCodeManager setListener(ResultCallback<CountryCode> listener) {
        this.listener = listener;

        return this;
    }

    public static void launch(Activity activity) {
        ActivityRouter.from(activity)
                .to(ChooseCountryCodeActivity.class)
                .start();
    }

    /**
     * A fixed default whose getters return constants, including "+86" as the dialing code.
     */
    public static class NullCountryCode extends CountryCode {
        @Override
        public long getId() {
            return 1L;
        }

        @Override
        public String getLocal() {
            return "中国";
        }

        @Override
        public String getSimplify() {
            return "zh";
        }

        @Override
        public String getCountry() {
            return "中国";
        }

        @Override
        public String getCode() {
            return "+86";
        }
    }
}
