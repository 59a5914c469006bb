/*
 * Reads every route row through DatabaseHelper.select, with no filter and no ordering.
 */
package jp.co.quarenia.musenavi.dao;

import android.content.Context;

import java.util.List;

import jp.co.quarenia.musenavi.entity.RouteTable;

public class RouteDAO {
    public static List<RouteTable> selectAll(Context context) {
        return DatabaseHelper.select(context, RouteTable.class, null, null, null);
    }
}
