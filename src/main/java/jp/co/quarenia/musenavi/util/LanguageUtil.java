/*
 * Wraps a language ID such as ja or en in a Locale with no country or variant.
 */
package jp.co.quarenia.musenavi.util;

import java.util.Locale;

/**
 * 言語IDとロケールの変換
 */
public class LanguageUtil {
    /** 言語ID（ja, en など）からロケールを得る */
    public static Locale fromString(String languageId) {
        return new Locale(languageId);
    }
}
