/*
 * Expandable list adapter for the receipts screen: SimpleExpandableListAdapter binds the mapped
 * text first, then each row is adjusted from the fragment's own data. Group rows show or hide the
 * amount and validity lines and switch between the normal and expired styles on caducado. Child
 * rows show or hide the policy fields by tipo_gasto and switch style on caducado2. Rows are read
 * by position from fragment.groupData and fragment.childData, so those must be the same lists
 * passed to the constructor; otherwise a row would be styled from the wrong entry.
 */
package com.telratec.topmotor.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.telratec.topmotor.R;

import java.util.HashMap;
import java.util.List;

final class ReceiptsListAdapter extends SimpleExpandableListAdapter {
	ReceiptsListAdapter(ReceiptsFragment receiptsFragment, Context context, List groupData,
            String[] groupFromColumns, int[] groupToIds, List childData,
            String[] childFromColumn, int[] childToIds){
		// The same layout serves expanded and collapsed groups, and the last child and all other
		// children, so only the data changes how a row looks.
		super(context, groupData, R.layout.group_row_recibos, R.layout.group_row_recibos, groupFromColumns, groupToIds, childData, R.layout.child_row_shadow_recibos, R.layout.child_row_shadow_recibos, childFromColumn, childToIds);
		fragment = receiptsFragment;
	}
	
	@Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		RelativeLayout rowLayout;
		HashMap child;
	      TextView fieldView = null;
	      TextView observationsView = null;
	      TextView firstLine = null;
	      String expired="";
	      String tipo="";
	      // The base class first inflates or reuses the view and binds the child keys; the lookups
	      // below act on that view.
	      convertView = super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
	      rowLayout = (RelativeLayout) convertView.findViewById(R.id.layoutSubItemRecibos);
		  observationsView = (TextView) convertView.findViewById(R.id.TextviewObservaciones);
		  firstLine = (TextView) convertView.findViewById(R.id.textView1);
		  // childData holds one list of maps per group, so this picks the map at childPosition
		  // within group groupPosition.
		  child = (HashMap) ((List) fragment.childData.get(groupPosition)).get(childPosition);	      
			expired = (String) child.get("caducado2");
			// tipo_gasto is read with tipo.equals below, so every child map needs this key.
			tipo = (String) child.get("tipo_gasto");
			// Type "I" hides all twelve policy label and value views and "S" shows them again; any
			// other type leaves their visibility as the view already has it.
			if(tipo.equals("I")){
				fieldView = (TextView) convertView.findViewById(R.id.TextViewNumPoliza);
				fieldView.setVisibility(View.GONE);
				fieldView = (TextView) convertView.findViewById(R.id.tVNumPoliza);
				fieldView.setVisibility(View.GONE);
				fieldView = (TextView) convertView.findViewById(R.id.TextViewTfonoInfo);
				fieldView.setVisibility(View.GONE);
				fieldView = (TextView) convertView.findViewById(R.id.tVTfonoInfo);
				fieldView.setVisibility(View.GONE);
				fieldView = (TextView) convertView.findViewById(R.id.TextViewTfonoAsistencia);
				fieldView.setVisibility(View.GONE);
				fieldView = (TextView) convertView.findViewById(R.id.tVTfonoAsistencia);
				fieldView.setVisibility(View.GONE);
				fieldView = (TextView) convertView.findViewById(R.id.TextViewCobertura);
				fieldView.setVisibility(View.GONE);
				fieldView = (TextView) convertView.findViewById(R.id.tVCobertura);
				fieldView.setVisibility(View.GONE);
				fieldView = (TextView) convertView.findViewById(R.id.TextViewFranquicia);	
				fieldView.setVisibility(View.GONE);
				fieldView = (TextView) convertView.findViewById(R.id.tVFranquicia);
				fieldView.setVisibility(View.GONE);
				fieldView = (TextView) convertView.findViewById(R.id.TextViewBonificacion);	
				fieldView.setVisibility(View.GONE);
				fieldView = (TextView) convertView.findViewById(R.id.tVBonificacion);
				fieldView.setVisibility(View.GONE);
			}else{
				if("S".equals(tipo)){
					fieldView = (TextView) convertView.findViewById(R.id.TextViewNumPoliza);
					fieldView.setVisibility(View.VISIBLE);
					fieldView = (TextView) convertView.findViewById(R.id.tVNumPoliza);
					fieldView.setVisibility(View.VISIBLE);
					fieldView = (TextView) convertView.findViewById(R.id.TextViewTfonoInfo);
					fieldView.setVisibility(View.VISIBLE);
					fieldView = (TextView) convertView.findViewById(R.id.tVTfonoInfo);
					fieldView.setVisibility(View.VISIBLE);
					fieldView = (TextView) convertView.findViewById(R.id.TextViewTfonoAsistencia);
					fieldView.setVisibility(View.VISIBLE);
					fieldView = (TextView) convertView.findViewById(R.id.tVTfonoAsistencia);
					fieldView.setVisibility(View.VISIBLE);
					fieldView = (TextView) convertView.findViewById(R.id.TextViewCobertura);
					fieldView.setVisibility(View.VISIBLE);
					fieldView = (TextView) convertView.findViewById(R.id.tVCobertura);
					fieldView.setVisibility(View.VISIBLE);
					fieldView = (TextView) convertView.findViewById(R.id.TextViewFranquicia);	
					fieldView.setVisibility(View.VISIBLE);
					fieldView = (TextView) convertView.findViewById(R.id.tVFranquicia);
					fieldView.setVisibility(View.VISIBLE);
					fieldView = (TextView) convertView.findViewById(R.id.TextViewBonificacion);	
					fieldView.setVisibility(View.VISIBLE);
					fieldView = (TextView) convertView.findViewById(R.id.tVBonificacion);	
					fieldView.setVisibility(View.VISIBLE);
				}
			}
			// "Y" in "caducado2" gives the expired gray look; other rows clear it from a recycled
			// view.
			if (expired != null && "Y".equals(expired)) {				
		      rowLayout.setBackgroundColor (Color.parseColor("#CDCDCD"));
		      observationsView.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.subitem_pieza_shadow_caducado));
		      firstLine.setBackgroundColor(Color.parseColor("#CDCDCD"));
		    }else{

		      rowLayout.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.bordes_subitem_otros));

		      observationsView.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.linea_separacion_formulario));
		      firstLine.setBackgroundColor(Color.TRANSPARENT);
		    }
	      return convertView;
    }

	@Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		HashMap group;
		String expired;
		String validez;
	      String importeValue;
	      TextView totalView = null;
	      TextView nameView = null;
	      TextView validityView = null;
	      // The base class binds the view first; the visibility and style changes below then
	      // override that bound view.
	      convertView = super.getGroupView(groupPosition, isExpanded, convertView,parent);
	      totalView = (TextView) convertView.findViewById(R.id.totalRecibos);
	      nameView = (TextView) convertView.findViewById(R.id.nombreRecibos);
	      validityView = (TextView) convertView.findViewById(R.id.textViewValidezRecibos);
		  final RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.RelativeLayout1);
		  group = (HashMap)fragment.groupData.get(groupPosition);
		  importeValue = (String)(group.get("importe"));
		    // INVISIBLE, unlike GONE, keeps the space the amount view takes in the layout.
		    if (importeValue != null && !"".equals(importeValue)) {
		      totalView.setVisibility(View.VISIBLE);
		    }else{
		      totalView.setVisibility(View.INVISIBLE);
		    }
		    validez = (String) group.get("validez");
		    // validez is rendered as HTML with Html.fromHtml. Without it the line is removed
		    // (GONE) and the name gets 12 px of top padding; with it the name's padding is zeroed.
		    if (validez != null && !"".equals(validez)) {
		    	validityView.setVisibility(View.VISIBLE);
		    	validityView.setText(Html.fromHtml((String)group.get("validez")));
		    	nameView.setPadding(0, 0, 0, 0);
		    }else{
		    	validityView.setVisibility(View.GONE);
		    	nameView.setPadding(0, 12, 0, 0);
		    }
		    
		    expired = (String) group.get("caducado");
		    // Expired groups get gray italic text and the expired background, then return early.
		    // The lines after this reset color, typeface and background, so a recycled view that
		    // was expired does not keep that look.
		    if (expired != null && "Y".equals(expired)) {
		      nameView.setTextColor(Color.GRAY);
		      nameView.setTypeface(null, android.graphics.Typeface.ITALIC);
		      validityView.setTextColor(Color.GRAY);
		      layout.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.groupitem_shadow_caducado));
		      return convertView;
		    }
		    nameView.setTextColor(Color.parseColor("#333333"));
		      nameView.setTypeface(null, android.graphics.Typeface.NORMAL);
		      validityView.setTextColor(fragment.getResources().getColor(R.color.ColorletraGroupItemSub));
		      layout.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.groupitem_shadow));
		      return convertView;
    }
	
    /**
     * Source of groupData, childData and resources for every row; kept for the adapter's lifetime.
     */
    final ReceiptsFragment fragment;
}
