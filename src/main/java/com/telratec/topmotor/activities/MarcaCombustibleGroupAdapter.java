/*
 * Expandable list adapter for fuel brands. It lets SimpleExpandableListAdapter bind the rows and
 * then colours each group's brand label. One layout serves both expanded and collapsed groups, and
 * one shadow layout serves both last and other children.
 */
package com.telratec.topmotor.activities;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.telratec.topmotor.R;

import java.util.HashMap;
import java.util.List;

final class MarcaCombustibleGroupAdapter extends SimpleExpandableListAdapter {
    MarcaCombustibleGroupAdapter(ListadoMarcaCombustible listado, Context context, List groupData, String groupFrom[],
            int groupTo[], List childData, String childFrom[], int childTo[]) {
        super(context, groupData, R.layout.group_row_marca_combustible, R.layout.group_row_marca_combustible, groupFrom, groupTo,
                childData, R.layout.child_row_shadow_marca_combustible,R.layout.child_row_shadow_marca_combustible, childFrom, childTo);
        this.listado = listado;
    }

    final ListadoMarcaCombustible listado;

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View v = super.getGroupView(groupPosition, isExpanded, convertView, parent);
        TextView tbText = (TextView) v.findViewById(R.id.marca);
        HashMap groupData = (HashMap) listado.groupData.get(groupPosition);
        // colorFondo is stored without the leading '#', which is added here, so "3366CC" becomes
        // "#3366CC". A missing or badly formed value makes parseColor throw.
        tbText.setBackgroundColor(Color.parseColor("#" + (String) groupData.get("colorFondo")));
        groupData.get("id");
        
        return v;
    }
}
