/*
 * Builds the exhibit query from the saved selections. Unfiltered, it returns every exhibit.
 * Filtered, it adds one subquery condition for the selected group and one for the selected route,
 * each only when that selection is non-empty, and joins them with AND.
 */
package jp.co.quarenia.musenavi.dao;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import jp.co.quarenia.android.baasatrakuza.util.StringUtil;
import jp.co.quarenia.musenavi.entity.ExhibitTable;
import jp.co.quarenia.musenavi.util.PreferenceUtil;

public class ExhibitDAO {
    /**
     * 展示品を取得する。filtered が true なら、選択中のグループ（カテゴリ）とルートの展示品のみ
     * （それぞれ選択されている場合のみ絞り込む）。
     */
    public static List<ExhibitTable> select(Context context, boolean filtered) {
        List<String> conditions = new ArrayList<>();
        List<String> args = new ArrayList<>();
        if (filtered) {
            String group = PreferenceUtil.getSelectedGroup(context);
            if (!StringUtil.isEmpty(group)) {
                // The subquery table names must match DatabaseHelper.tableName of the link
                // entities; args are appended in the same order as conditions, so each ? gets its
                // own value.
                conditions.add("code IN (SELECT exhibit_id FROM category_exhibit WHERE category_id = ?)");
                args.add(group);
            }
            String route = PreferenceUtil.getSelectedRoute(context);
            if (!StringUtil.isEmpty(route)) {
                conditions.add("code IN (SELECT exhibit_id FROM route_exhibit WHERE route_id = ?)");
                args.add(route);
            }
        }
        // With nothing selected, the selection is null and args is an empty array, so all exhibits
        // come back; with group G and route R, an exhibit must be linked to both.
        return DatabaseHelper.select(context, ExhibitTable.class,
                conditions.isEmpty() ? null : TextUtils.join(" AND ", conditions),
                args.toArray(new String[0]), null);
    }
}
