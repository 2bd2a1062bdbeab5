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

/**
 * Adds styling on top of plain key-to-view binding. It reads the expired flags and expense type
 * from the fragment's data.
 */
final class ReceiptsListAdapter extends SimpleExpandableListAdapter {
	ReceiptsListAdapter(ReceiptsFragment receiptsFragment, Context context, List groupData,
            String[] groupFromColumns, int[] groupToIds, List childData,
            String[] childFromColumn, int[] childToIds){
		// The same layout is used for expanded and collapsed groups, and for last and other
		// children.
		super(context, groupData, R.layout.group_row_recibos, R.layout.group_row_recibos, groupFromColumns, groupToIds, childData, R.layout.child_row_shadow_recibos, R.layout.child_row_shadow_recibos, childFromColumn, childToIds);
		fragment = receiptsFragment;
	}
	
	@Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		RelativeLayout l1;
		HashMap map;
	      TextView tv1 = null;
	      TextView tv2 = null;
	      TextView tv3 = null;
	      String status="";
	      String tipo="";
	      // The super call binds the mapped text and may hand back a reused convertView, so the
	      // states set below can carry over from an earlier row.
	      convertView = super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
	      l1 = (RelativeLayout) convertView.findViewById(R.id.layoutSubItemRecibos);
		  tv2 = (TextView) convertView.findViewById(R.id.TextviewObservaciones);
		  tv3 = (TextView) convertView.findViewById(R.id.textView1);
		  // Reads the fragment's child data directly, which must line up by position with the
		  // child data given to the constructor.
		  map = (HashMap) ((List) fragment.childData.get(groupPosition)).get(childPosition);	      
			status = (String) map.get("caducado2");
			tipo = (String) map.get("tipo_gasto");
			// "tipo_gasto" must be non-null here. "I" hides the six label/value pairs and "S"
			// shows them. Any other type leaves whatever visibility the row already had.
			if(tipo.equals("I")){
				tv1 = (TextView) convertView.findViewById(R.id.TextViewNumPoliza);
				tv1.setVisibility(View.GONE);
				tv1 = (TextView) convertView.findViewById(R.id.tVNumPoliza);
				tv1.setVisibility(View.GONE);
				tv1 = (TextView) convertView.findViewById(R.id.TextViewTfonoInfo);
				tv1.setVisibility(View.GONE);
				tv1 = (TextView) convertView.findViewById(R.id.tVTfonoInfo);
				tv1.setVisibility(View.GONE);
				tv1 = (TextView) convertView.findViewById(R.id.TextViewTfonoAsistencia);
				tv1.setVisibility(View.GONE);
				tv1 = (TextView) convertView.findViewById(R.id.tVTfonoAsistencia);
				tv1.setVisibility(View.GONE);
				tv1 = (TextView) convertView.findViewById(R.id.TextViewCobertura);
				tv1.setVisibility(View.GONE);
				tv1 = (TextView) convertView.findViewById(R.id.tVCobertura);
				tv1.setVisibility(View.GONE);
				tv1 = (TextView) convertView.findViewById(R.id.TextViewFranquicia);	
				tv1.setVisibility(View.GONE);
				tv1 = (TextView) convertView.findViewById(R.id.tVFranquicia);
				tv1.setVisibility(View.GONE);
				tv1 = (TextView) convertView.findViewById(R.id.TextViewBonificacion);	
				tv1.setVisibility(View.GONE);
				tv1 = (TextView) convertView.findViewById(R.id.tVBonificacion);
				tv1.setVisibility(View.GONE);
			}else{
				if("S".equals(tipo)){
					tv1 = (TextView) convertView.findViewById(R.id.TextViewNumPoliza);
					tv1.setVisibility(View.VISIBLE);
					tv1 = (TextView) convertView.findViewById(R.id.tVNumPoliza);
					tv1.setVisibility(View.VISIBLE);
					tv1 = (TextView) convertView.findViewById(R.id.TextViewTfonoInfo);
					tv1.setVisibility(View.VISIBLE);
					tv1 = (TextView) convertView.findViewById(R.id.tVTfonoInfo);
					tv1.setVisibility(View.VISIBLE);
					tv1 = (TextView) convertView.findViewById(R.id.TextViewTfonoAsistencia);
					tv1.setVisibility(View.VISIBLE);
					tv1 = (TextView) convertView.findViewById(R.id.tVTfonoAsistencia);
					tv1.setVisibility(View.VISIBLE);
					tv1 = (TextView) convertView.findViewById(R.id.TextViewCobertura);
					tv1.setVisibility(View.VISIBLE);
					tv1 = (TextView) convertView.findViewById(R.id.tVCobertura);
					tv1.setVisibility(View.VISIBLE);
					tv1 = (TextView) convertView.findViewById(R.id.TextViewFranquicia);	
					tv1.setVisibility(View.VISIBLE);
					tv1 = (TextView) convertView.findViewById(R.id.tVFranquicia);
					tv1.setVisibility(View.VISIBLE);
					tv1 = (TextView) convertView.findViewById(R.id.TextViewBonificacion);	
					tv1.setVisibility(View.VISIBLE);
					tv1 = (TextView) convertView.findViewById(R.id.tVBonificacion);	
					tv1.setVisibility(View.VISIBLE);
				}
			}
			// "Y" in "caducado2" gives the expired gray look; other rows clear it from a recycled
			// view.
			if (status != null && "Y".equals(status)) {				
		      l1.setBackgroundColor (Color.parseColor("#CDCDCD"));
		      tv2.setBackgroundDrawable(fragment.d().getDrawable(R.drawable.subitem_pieza_shadow_caducado));
		      tv3.setBackgroundColor(Color.parseColor("#CDCDCD"));
		    }else{

		      l1.setBackgroundDrawable(fragment.d().getDrawable(R.drawable.bordes_subitem_otros));

		      tv2.setBackgroundDrawable(fragment.d().getDrawable(R.drawable.linea_separacion_formulario));
		      tv3.setBackgroundColor(Color.TRANSPARENT);
		    }
	      return convertView;
    }

	@Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		HashMap group;
		String status;
		String validez;
	      String importeValue;
	      TextView tv1 = null;
	      TextView tv2 = null;
	      TextView tv3 = null;
	      convertView = super.getGroupView(groupPosition, isExpanded, convertView,parent);
	      tv1 = (TextView) convertView.findViewById(R.id.totalRecibos);
	      tv2 = (TextView) convertView.findViewById(R.id.nombreRecibos);
	      tv3 = (TextView) convertView.findViewById(R.id.textViewValidezRecibos);
		  final RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.RelativeLayout1);
		  group = (HashMap)fragment.groupData.get(groupPosition);
		  importeValue = (String)(group.get("importe"));
		    // INVISIBLE rather than GONE, so the amount keeps its space and the row layout does
		    // not shift.
		    if (importeValue != null && !"".equals(importeValue)) {
		      tv1.setVisibility(View.VISIBLE);
		    }else{
		      tv1.setVisibility(View.INVISIBLE);
		    }
		    validez = (String) group.get("validez");
		    // "validez" is rendered as HTML. When it is missing, the line is removed and the name
		    // gets a top padding of 12 pixels instead.
		    if (validez != null && !"".equals(validez)) {
		    	tv3.setVisibility(View.VISIBLE);
		    	tv3.setText(Html.fromHtml((String)group.get("validez")));
		    	tv2.setPadding(0, 0, 0, 0);
		    }else{
		    	tv3.setVisibility(View.GONE);
		    	tv2.setPadding(0, 12, 0, 0);
		    }
		    
		    // Expired groups return early in gray italic. The normal path resets color, typeface
		    // and background, so a reused view loses the expired look.
		    status = (String) group.get("caducado");
		    if (status != null && "Y".equals(status)) {
		      tv2.setTextColor((int)(Color.GRAY));
		      tv2.setTypeface(null, (int)android.graphics.Typeface.ITALIC);
		      tv3.setTextColor((int)(Color.GRAY));
		      layout.setBackgroundDrawable(fragment.d().getDrawable(R.drawable.groupitem_shadow_caducado));
		      return convertView;
		    }
		    tv2.setTextColor(Color.parseColor("#333333"));
		      tv2.setTypeface(null, (int)android.graphics.Typeface.NORMAL);
		      tv3.setTextColor(fragment.d().getColor(R.color.ColorletraGroupItemSub));
		      layout.setBackgroundDrawable(fragment.d().getDrawable(R.drawable.groupitem_shadow));
		      return convertView;
    }
	
    final ReceiptsFragment fragment;
}
