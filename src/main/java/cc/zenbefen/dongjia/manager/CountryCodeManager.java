package cc.zenbefen.dongjia.manager;

import android.app.Activity;
import android.content.Intent;

import cc.zenbefen.dongjia.http.HttpCallback;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.login.api.LoginApi;
import cc.zenbefen.dongjia.login.datamodel.CountryCodeBean;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * The country (dial code) the older sign-in screens use. The older country list screen sets it;
 * until then the first country of the server's list is used.
 */
public class CountryCodeManager {

    public static final CountryCodeManager INSTANCE = new CountryCodeManager();

    /** The older country list screen; it sets the chosen country here before it closes. */
    private static final String CHOOSER = "cc.zenbefen.dongjia.ui.activity.ChooseCountryCodeActivity";

    private CountryCodeBean countryCode;

    private CountryCodeManager() {
    }

    public CountryCodeBean getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(CountryCodeBean countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * Answers with the chosen country; when none is chosen yet, loads the list and takes its first.
     */
    public void loadCountryCode(final HttpCallback<CountryCodeBean> callback) {
        if (countryCode != null) {
            callback.onSuccess(countryCode);
            return;
        }
        final CompositeDisposable disposables = new CompositeDisposable();
        LoginApi.create(disposables).fetchCountryCodes(new ResultCallback<List<CountryCodeBean>>() {
            @Override
            public void callback(Result2<List<CountryCodeBean>> result) {
                if (result.success && result.data != null && !result.data.isEmpty() && countryCode == null) {
                    countryCode = result.data.get(0);
                }
                disposables.dispose();
                if (countryCode != null) {
                    callback.onSuccess(countryCode);
                }
            }
        });
    }

    public static void selectCountry(Activity activity) {
        activity.startActivity(new Intent().setClassName(activity, CHOOSER));
    }
}
