package cc.zenbefen.dongjia.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.app.ZenbeFenApplication;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.model.Craftman;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Drafts of the craftsman application, one for a person and one for a company, kept across
 * starts: step 1 (who and where), step 2 (the work) and step 3 (the brief).
 */
public class CraftmanManager {

    private static final String PREF_KEY_PERSONAL = "craftman_draft_personal";
    private static final String PREF_KEY_COMPANY = "craftman_draft_company";
    /** The first step of the application; it reads the "classify" extra (6 a person). */
    private static final String APPLY_STEP1 = "cc.zenbefen.dongjia.ui.activity.applycraft.ApplyCraftsStep1Activity";

    private static CraftmanManager instance;

    /** One application in progress. */
    static class Draft {
        Craftman craftman;
        boolean step2Saved;
        String brief;
    }

    private Draft personal;
    private Draft company;

    public static CraftmanManager getInstance() {
        if (instance == null) {
            instance = new CraftmanManager();
            loadCache();
        }
        return instance;
    }

    /**
     * Reads both drafts from the preferences again.
     */
    public static void loadCache() {
        CraftmanManager manager = getInstance();
        Gson gson = new Gson();
        manager.personal = gson.fromJson(ZenbeFenApplication.mPrefrence.getString(PREF_KEY_PERSONAL, null), Draft.class);
        manager.company = gson.fromJson(ZenbeFenApplication.mPrefrence.getString(PREF_KEY_COMPANY, null), Draft.class);
    }

    private Draft draft(boolean isCompany, boolean create) {
        Draft draft = isCompany ? company : personal;
        if (draft == null && create) {
            draft = new Draft();
            draft.craftman = new Craftman();
            if (isCompany) {
                company = draft;
            } else {
                personal = draft;
            }
        }
        return draft;
    }

    private void save(boolean isCompany) {
        ZenbeFenApplication.mPrefrence.edit()
                .putString(isCompany ? PREF_KEY_COMPANY : PREF_KEY_PERSONAL, new Gson().toJson(isCompany ? company : personal))
                .apply();
    }

    public Craftman getCraftman(boolean isCompany) {
        Draft draft = draft(isCompany, false);
        return draft == null ? null : draft.craftman;
    }

    public Craftman getStep2Draft(boolean isCompany) {
        Draft draft = draft(isCompany, false);
        return draft == null || !draft.step2Saved ? null : draft.craftman;
    }

    public String getStep3Draft(boolean isCompany) {
        return getBrief(isCompany);
    }

    /**
     * Step 1: idOrCode is the company's code or the person's id card number, name the legal person
     * or the person's real name; regionCode the most precise region chosen.
     */
    public void saveStep1Draft(String idOrCode, String mobile, String wechat, String name, String business,
                               String regionCode, String addr, String idcardFront, String idcardBack,
                               List<String> bizlicense, List<String> qualifications, boolean isCompany) {
        Craftman craftman = draft(isCompany, true).craftman;
        craftman.nature = isCompany ? "2" : "1";
        if (isCompany) {
            craftman.businesscode = idOrCode;
            craftman.legalmen = name;
        } else {
            craftman.idcard = idOrCode;
            craftman.realname = name;
        }
        craftman.mobile = mobile;
        craftman.wechat = wechat;
        craftman.business = business;
        craftman.district = regionCode;
        craftman.addr = addr;
        List<String> idcards = new ArrayList<>();
        idcards.add(idcardFront);
        idcards.add(idcardBack);
        craftman.idcards = idcards;
        craftman.bizlicense = bizlicense;
        craftman.qualifications = qualifications;
        save(isCompany);
    }

    /**
     * Step 2: team size, working since, skill category ids, participation, title, work pictures,
     * studio pictures and certificates.
     */
    public void saveWorkInfo(String scale, String worktm, List<String> catids, String participation, String title,
                             List<String> pictures, List<String> workphotos, List<String> certificate,
                             boolean isCompany) {
        Draft draft = draft(isCompany, true);
        Craftman craftman = draft.craftman;
        craftman.scale = scale;
        craftman.worktm = worktm;
        craftman.catids = catids;
        craftman.participation = participation;
        craftman.title = title;
        craftman.pictures = pictures;
        craftman.workphotos = workphotos;
        craftman.certificate = certificate;
        draft.step2Saved = true;
        save(isCompany);
    }

    public void saveBrief(String brief, boolean isCompany) {
        draft(isCompany, true).brief = brief;
        save(isCompany);
    }

    public String getBrief(boolean isCompany) {
        Draft draft = draft(isCompany, false);
        return draft == null ? null : draft.brief;
    }

    /**
     * Keeps the application the server has as the draft of its kind (nature "1" a person).
     */
    public void cacheCraftman(Craftman craftman) {
        boolean isCompany = !"1".equals(craftman.getNature());
        Draft draft = new Draft();
        draft.craftman = craftman;
        draft.step2Saved = true;
        draft.brief = craftman.getBrief();
        if (isCompany) {
            company = draft;
        } else {
            personal = draft;
        }
        save(isCompany);
    }

    /**
     * Starts the application with its first step, as a person.
     */
    public void apply(Context context) {
        context.startActivity(new Intent().setClassName(context, APPLY_STEP1));
    }

    /**
     * Explains the steps of the application.
     */
    public void showTips(Activity activity) {
        new MaterialDialog.Builder(activity)
                .title(R.string.dialog_title)
                .content(activity.getString(R.string.text_apply_conform))
                .positiveText(R.string.dialog_ok)
                .show();
    }

    /**
     * The address to show a saved picture from: a local file or web address as it is, a key of
     * the image server as its full address.
     */
    public static String resolvePath(String path) {
        if (TextUtils.isEmpty(path) || path.startsWith("http") || new File(path).isAbsolute()) {
            return path;
        }
        return ImageUrlHelper.resolveUrl(path);
    }

    /**
     * A picture can still be shown: a web address, or a local file that exists.
     */
    public static boolean isPathValid(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return path.startsWith("http") || new File(path).exists();
    }
}
