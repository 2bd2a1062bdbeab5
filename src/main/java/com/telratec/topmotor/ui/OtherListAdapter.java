/*
 * Adapter for the other-expense expandable list. The base SimpleExpandableListAdapter binds the
 * mapped keys into the group_row_otros and child_row_shadow_otros layouts, and the one override
 * hides a group's total when its group map has none.
 */
package com.telratec.topmotor.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.telratec.topmotor.R;

import java.util.HashMap;
import java.util.List;

final class OtherListAdapter extends SimpleExpandableListAdapter {

    final OthersListFragment fragment;

    OtherListAdapter(OthersListFragment fragment, Context context, List groupData, String[] groupFrom,
            int[] groupTo, List childData,
            String[] childFrom, int[] childTo) {
        // One layout serves both expanded and collapsed groups, and one serves all children.
        super(context, groupData, R.layout.group_row_otros,
            R.layout.group_row_otros, groupFrom, groupTo, childData,
            R.layout.child_row_shadow_otros, R.layout.child_row_shadow_otros,
            childFrom, childTo);
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {

        /**
         * Estamos haciendo ovverride del getGroup
         */
        View v = super.getGroupView(groupPosition, isExpanded, convertView,
            parent);
        String total;
        // Obtenemos el HashMap que queremos utilizar como GroupItem

        // Obtenemos los widgets de nuestro custom Layout
        TextView tvTotal = (TextView) v.findViewById(R.id.totalOtros);

        // The total comes from the fragment's groups list, which must match the groupData passed
        // in. refreshList adds "totalOtros" only for non-empty totals, so a missing key arrives
        // here as null and hides the view.
        total = (String) ((HashMap) this.fragment.groups.get(groupPosition)).get("totalOtros");

        if ((total == null) || "".equals(total)) {

            tvTotal.setVisibility(View.INVISIBLE);
        } else {
            tvTotal.setVisibility(View.VISIBLE);
        }

        return v;
    }
}
