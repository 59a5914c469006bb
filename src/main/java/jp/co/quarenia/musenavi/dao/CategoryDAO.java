/*
 * Reads every category row through DatabaseHelper.select, with no filter and no ORDER BY, so rows
 * come back in the table's natural order.
 */
package jp.co.quarenia.musenavi.dao;

import android.content.Context;

import java.util.List;

import jp.co.quarenia.musenavi.entity.CategoryTable;

public class CategoryDAO {
    public static List<CategoryTable> selectAll(Context context) {
        return DatabaseHelper.select(context, CategoryTable.class, null, null, null);
    }
}
