/*
 * Reads and writes app settings in one private SharedPreferences file: language, an access token,
 * two flags, the set of played exhibit codes, and the selected group and route. Every setter uses
 * apply, so the new value is visible in memory at once and written to disk in the background.
 * ExhibitDAO and ObservationBaseFragment read the selections and the played codes to decide which
 * exhibits to show.
 */
package jp.co.quarenia.musenavi.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * SharedPreferences に保存する設定
 */
public class PreferenceUtil {
    /**
     * Keys in the shared file; renaming one orphans any value saved under the old key.
     */
    private static final String LANGUAGE_ID = "language_id";
    private static final String REGIST_USER_ACCESS_TOKEN = "regist_user_access_token";
    private static final String QUESTIONNAIRE_FLG = "questionnaire_flg";
    private static final String DOWNLOADED_FLG = "downloaded_flg";
    private static final String PLAYED_EXHIBIT_CODES = "played_exhibit_codes";
    private static final String SELECTED_GROUP = "selected_group";
    private static final String SELECTED_ROUTE = "selected_route";

    /**
     * Every accessor opens the same file name in private mode, so all callers see the same values.
     */
    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences("musenavi", Context.MODE_PRIVATE);
    }

    /** 言語ID（未設定なら null） */
    public static String getLanguageId(Context context) {
        return get(context).getString(LANGUAGE_ID, null);
    }

    public static void setLanguageId(Context context, String languageId) {
        get(context).edit().putString(LANGUAGE_ID, languageId).apply();
    }

    public static String getRegistUserAccessToken(Context context) {
        return get(context).getString(REGIST_USER_ACCESS_TOKEN, null);
    }

    public static void setRegistUserAccessToken(Context context, String token) {
        get(context).edit().putString(REGIST_USER_ACCESS_TOKEN, token).apply();
    }

    /**
     * False until the flag has been written.
     */
    public static boolean getQuestionnaireFlg(Context context) {
        return get(context).getBoolean(QUESTIONNAIRE_FLG, false);
    }

    public static void setQuestionnaireFlg(Context context, boolean flg) {
        get(context).edit().putBoolean(QUESTIONNAIRE_FLG, flg).apply();
    }

    /**
     * False until the flag has been written.
     */
    public static boolean getDownloadedFlg(Context context) {
        return get(context).getBoolean(DOWNLOADED_FLG, false);
    }

    public static void setDownloadedFlg(Context context, boolean flg) {
        get(context).edit().putBoolean(DOWNLOADED_FLG, flg).apply();
    }

    /** 再生済みの展示品コード */
    public static Set<String> getPlayedExhibitCodes(Context context) {
        // The set returned by getStringSet must not be modified, so it is copied into a new
        // LinkedHashSet that callers may change freely; with the key absent, the result is empty.
        return new LinkedHashSet<>(get(context).getStringSet(PLAYED_EXHIBIT_CODES, new LinkedHashSet<String>()));
    }

    /**
     * Read, copy, add, write back: putStringSet receives a new set instance, and adding a code
     * that is already present leaves the set unchanged.
     */
    public static void addPlayedExhibitCode(Context context, String code) {
        Set<String> codes = getPlayedExhibitCodes(context);
        codes.add(code);
        get(context).edit().putStringSet(PLAYED_EXHIBIT_CODES, codes).apply();
    }

    /**
     * Removing the key makes getPlayedExhibitCodes return an empty set, so every exhibit counts as
     * unplayed again.
     */
    public static void resetPlayedExhibitCodes(Context context) {
        get(context).edit().remove(PLAYED_EXHIBIT_CODES).apply();
    }

    /** 選択中のグループ（カテゴリコード、未選択なら null） */
    public static String getSelectedGroup(Context context) {
        // ExhibitDAO skips the group filter when StringUtil.isEmpty is true for this value.
        return get(context).getString(SELECTED_GROUP, null);
    }

    /**
     * Passing null stores null, which SharedPreferences treats the same as removing the key, so
     * the group becomes unselected.
     */
    public static void setSelectedGroup(Context context, String categoryCode) {
        get(context).edit().putString(SELECTED_GROUP, categoryCode).apply();
    }

    /** 選択中のルート（ルートコード、未選択なら null） */
    public static String getSelectedRoute(Context context) {
        // ExhibitDAO skips the route filter when StringUtil.isEmpty is true for this value.
        return get(context).getString(SELECTED_ROUTE, null);
    }

    public static void setSelectedRoute(Context context, String routeCode) {
        get(context).edit().putString(SELECTED_ROUTE, routeCode).apply();
    }
}
