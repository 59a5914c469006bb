/*
 * Reads every category-to-exhibit link row through the reflection-based DatabaseHelper.select,
 * with no filter and no ordering.
 */
package jp.co.quarenia.musenavi.dao;

import android.content.Context;

import java.util.List;

import jp.co.quarenia.musenavi.entity.CategoryExhibitTable;

public class CategoryExhibitDAO {
    public static List<CategoryExhibitTable> selectAll(Context context) {
        return DatabaseHelper.select(context, CategoryExhibitTable.class, null, null, null);
    }
}
