/*
 * Reads every position row through DatabaseHelper.select, with no filter and no ordering.
 */
package jp.co.quarenia.musenavi.dao;

import android.content.Context;

import java.util.List;

import jp.co.quarenia.musenavi.entity.PositionTable;

public class PositionDAO {
    public static List<PositionTable> selectAll(Context context) {
        return DatabaseHelper.select(context, PositionTable.class, null, null, null);
    }
}
