/*
 * Builds a Context whose resources resolve strings and layouts for a chosen Locale: wrap copies
 * the base context's current Configuration, sets the locale on that copy, and wraps the
 * configuration context made from it.
 */
package jp.co.quarenia.musenavi.activity;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * 指定した言語を適用した Context
 */
public class ContextWrapper extends android.content.ContextWrapper {

    public ContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context, Locale locale) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return new ContextWrapper(context.createConfigurationContext(configuration));
    }
}
