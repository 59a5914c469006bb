/*
 * Reads every spot row through DatabaseHelper.select, unfiltered and unordered.
 */
package jp.co.quarenia.musenavi.dao;

import android.content.Context;

import java.util.List;

import jp.co.quarenia.musenavi.entity.SpotTable;

public class SpotDAO {
    public static List<SpotTable> selectAll(Context context) {
        return DatabaseHelper.select(context, SpotTable.class, null, null, null);
    }
}
