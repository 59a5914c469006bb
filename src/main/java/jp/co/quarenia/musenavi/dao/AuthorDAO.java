/*
 * Looks up one author row by its code through DatabaseHelper.select, returning the first match or
 * null when no row has that code.
 */
package jp.co.quarenia.musenavi.dao;

import android.content.Context;

import java.util.List;

import jp.co.quarenia.musenavi.entity.AuthorTable;

public class AuthorDAO {
    /** コードで作家を取得する（なければ null） */
    public static AuthorTable select(Context context, String code) {
        List<AuthorTable> list = DatabaseHelper.select(context, AuthorTable.class, "code = ?", new String[]{code}, null);
        return list.isEmpty() ? null : list.get(0);
    }
}
