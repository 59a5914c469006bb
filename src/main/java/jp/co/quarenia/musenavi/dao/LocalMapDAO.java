/*
 * Returns every local map ordered by the sort_num column, ascending as SQL ORDER BY does by
 * default.
 */
package jp.co.quarenia.musenavi.dao;

import android.content.Context;

import java.util.List;

import jp.co.quarenia.musenavi.entity.LocalMapTable;

public class LocalMapDAO {
    /** ソート番号順の全マップ */
    public static List<LocalMapTable> selectAllOrderBySortNum(Context context) {
        return DatabaseHelper.select(context, LocalMapTable.class, null, null, "sort_num");
    }
}
