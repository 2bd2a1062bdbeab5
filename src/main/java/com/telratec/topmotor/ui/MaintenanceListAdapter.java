/*
 * Renders the maintenance expandable list. The base SimpleExpandableListAdapter binds the mapped
 * keys into the group and child row layouts, and the two overrides then style each row from the
 * fragment's groupItems and childItems. A child row gets a type label from its type code and grey
 * styling when expired. Its observation and parts blocks are hidden when empty, and it shows an
 * HTML parts summary from the fragment's maintenance store. A group row toggles its total, picks
 * spacing from its group size entry and greys out when expired. The expired and visibility toggles
 * set the same views in both branches, so a recycled view keeps nothing from its previous row.
 */
package com.telratec.topmotor.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.telratec.topmotor.R;

import java.util.HashMap;
import java.util.List;

final class MaintenanceListAdapter extends SimpleExpandableListAdapter {

    final MaintenanceListFragment fragment;

    MaintenanceListAdapter(MaintenanceListFragment fragment, Context context,
            List groupData, String[] groupFrom,
            int[] groupTo, List childData,
            String[] childFrom, int[] childTo) {
        // The same layout is passed for expanded and collapsed groups and for last and other
        // children, so a row's position never changes its layout.
        super(context, groupData, R.layout.group_row_mantenimientos,
            R.layout.group_row_mantenimientos, groupFrom, groupTo, childData,
            R.layout.child_row_shadow_mantenimientos,
            R.layout.child_row_shadow_mantenimientos, childFrom, childTo);
        this.fragment = fragment;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.widget.SimpleExpandableListAdapter#getChildView(int, int, boolean,
     * android.view.View, android.view.ViewGroup)
     */
    @SuppressWarnings("unchecked")
    @Override
    public final View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        /**
         * Estamos haciendo override del getChild
         */
        View v = super.getChildView(groupPosition, childPosition, isLastChild,
            convertView, parent);
        // Row data is read from the fragment's childItems, not from the adapter's stored child
        // data, so that list must hold the same maps at the same positions as the childData given
        // to the constructor.
        String observaciones;
        String idMantenimiento;
        // Obtenemos el HashMap que queremos utilizar como ChildItem
        HashMap map = (HashMap) ((List) this.fragment.childItems.get(groupPosition))
            .get(childPosition);

        // Obtenemos el caducado
        String caducado2 = (String) map.get("caducado2");

        // Obtenemos el identificador del maintenance
        idMantenimiento = (String) map.get("id");

        // Obtenemos las observaciones
        observaciones = (String) map.get("observaciones");
        String tipo = (String) map.get("tipo");

        // Obtenemos el layout de nuestra fila
        RelativeLayout rowLayout = (RelativeLayout) v
            .findViewById(R.id.layoutSubItemMantenimientos);

        // Obtenemos tambien el Texview de observaciones
        TextView observacion = (TextView) v.findViewById(R.id.TextviewObservaciones);

        // tVObservaciones and TextviewObservaciones are shown or hidden together, and so are
        // TVPiezas and TextViewPiezas.
        TextView tObservaciones = (TextView) v.findViewById(R.id.tVObservaciones);

        // Obtenemos tambien los TextView de Piezas
        TextView piezas = (TextView) v.findViewById(R.id.TVPiezas);
        TextView piezasM = (TextView) v.findViewById(R.id.TextViewPiezas);

        TextView primeraLinea = (TextView) v.findViewById(R.id.textView1);

        TextView tipoM = (TextView) v.findViewById(R.id.TVTipo);

        // Each of the codes R, RV, RO, IT, M and O selects one label string; any other code sets
        // no label here.
        if (tipo.equals("R")) {
            tipoM.setText(R.string.spinner_reparacion);

        } else if (tipo.equals("RV")) {
            tipoM.setText(R.string.spinner_revision);

        } else if (tipo.equals("RO")) {
            tipoM.setText(R.string.spinner_revision_oficial);

        } else if (tipo.equals("IT")) {
            tipoM.setText(R.string.spinner_inspeccion);

        } else if (tipo.equals("M")) {
            tipoM.setText(R.string.spinner_mejoras);

        } else if (tipo.equals("O")) {
            tipoM.setText(R.string.spinner_otros);
        }

        // Si el caducado es igual
        if ((caducado2 != null) && "Y".equals(caducado2)) {
            // Expired rows, where caducado2 is exactly "Y", get a flat grey row and first line and
            // the expired shadow behind observations and parts; null or any other value takes the
            // reset branch.
            rowLayout.setBackgroundColor(Color.parseColor("#CDCDCD"));
            observacion.setBackgroundDrawable(this.fragment.getResources().getDrawable(
                R.drawable.subitem_pieza_shadow_caducado));

            primeraLinea.setBackgroundColor(Color.parseColor("#CDCDCD"));

            piezasM.setBackgroundDrawable(this.fragment.getResources().getDrawable(R.drawable.subitem_pieza_shadow_caducado));

        } else {

            // Non-expired rows reset the row, first line, observations and parts backgrounds, so
            // a recycled expired row doesn't keep its grey look there.
            rowLayout.setBackgroundDrawable(this.fragment.getResources().getDrawable(
                R.drawable.bordes_subitem_otros));

            primeraLinea.setBackgroundColor(Color.TRANSPARENT);

            observacion.setBackgroundDrawable(this.fragment.getResources().getDrawable(
                R.drawable.linea_separacion_formulario));
            piezasM.setBackgroundDrawable(this.fragment.getResources().getDrawable(
                R.drawable.linea_separacion_formulario));
        }

        // Si esta en blanco no dibujar el cuadro de las observaciones ni las piezas
        if ((observaciones == null) || "".equals(observaciones)) {
            // Null and empty observations are treated alike and hide both observation views.
            observacion.setVisibility(View.GONE);
            tObservaciones.setVisibility(View.GONE);
        } else {
            observacion.setVisibility(View.VISIBLE);
            tObservaciones.setVisibility(View.VISIBLE);
        }

        // The parts summary is requested per row from the maintenance store with the fragment's
        // "moneda" unit, so each bind calls the store.
        String partsSummary = this.fragment.maintenanceDb.getPartsSummary(idMantenimiento,
            (String) this.fragment.units.get("moneda"));

        if ((partsSummary == null) || "".equals(partsSummary)) {
            // With no parts summary, both parts views are hidden.
            piezasM.setVisibility(View.GONE);
            piezas.setVisibility(View.GONE);
        } else {
            piezasM.setVisibility(View.VISIBLE);
            piezas.setVisibility(View.VISIBLE);
        }

        // The summary is requested again here and rendered from HTML markup into the parts text.
        piezas.setText(Html.fromHtml(this.fragment.maintenanceDb.getPartsSummary(
            idMantenimiento, (String) this.fragment.units.get("moneda"))));

        return v;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.widget.SimpleExpandableListAdapter#getGroupView(int, boolean,
     * android.view.View, android.view.ViewGroup)
     */
    @SuppressWarnings("unchecked")
    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {

        /**
         * Estamos haciendo override del getGroup
         */
        View v = super.getGroupView(groupPosition, isExpanded, convertView,
            parent);
        // Group data is read by position from the fragment's groupItems, which must match the
        // groupData given to the constructor.
        String total;
        String caducado;
        String groupItemSize;
        // Obtenemos el HashMap que queremos utilizar como GroupItem

        // Obtenemos los widgets de nuestro custom Layout
        TextView tvTotal = (TextView) v.findViewById(R.id.totalMantenimiento);
        TextView textViewNombre = (TextView) v
            .findViewById(R.id.nombreMantenimiento);
        TextView tvFecha = (TextView) v.findViewById(R.id.textViewFecha);
        TextView tvFechaHasta = (TextView) v
            .findViewById(R.id.TextViewFechaHasta);

        RelativeLayout groupLayout = (RelativeLayout) v
            .findViewById(R.id.RelativeLayout1);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvTotal
            .getLayoutParams();

        HashMap group = (HashMap) this.fragment.groupItems
            .get(groupPosition);
        total = (String) group.get("total");

        if ((total == null) || "".equals(total)) {

            // INVISIBLE rather than GONE keeps the space the total takes in the row layout.
            tvTotal.setVisibility(View.INVISIBLE);
        } else {
            tvTotal.setVisibility(View.VISIBLE);
        }

        groupItemSize = (String) group.get("tam_group_item");

        // A missing size entry counts as "1". Single-size groups get 14 px top padding on the name
        // and a 15 px top margin on the total, while larger groups get 1 px and 5 px; the total's
        // right margin is 10 px in both cases.
        if ((groupItemSize == null) || "1".equals(groupItemSize)) {

            textViewNombre.setPadding(0, 14, 0, 0);
            params.setMargins(0, 15, 10, 0);
            // Setting the params back is what makes the changed margins take effect on the view.
            tvTotal.setLayoutParams(params);

        } else {

            textViewNombre.setPadding(0, 1, 0, 0);
            params.setMargins(0, 5, 10, 0);
            tvTotal.setLayoutParams(params);
        }

        // The validity text is parsed as HTML before it is shown.
        tvFechaHasta.setText(Html.fromHtml((String) group
            .get("texto_validez")));

        caducado = (String) group.get("caducado");

        // Expired groups, where caducado is exactly "Y", turn the name and both dates grey,
        // italicise the name and use the expired shadow; the else branch restores all five.
        if ((caducado != null) && "Y".equals(caducado)) {
            textViewNombre.setTextColor(Color.GRAY);
            textViewNombre.setTypeface(null, Typeface.ITALIC);
            tvFecha.setTextColor(Color.GRAY);
            tvFechaHasta.setTextColor(Color.GRAY);
            groupLayout.setBackgroundDrawable(this.fragment.getResources().getDrawable(R.drawable.groupitem_shadow_caducado));

        } else {

            textViewNombre.setTextColor(Color.parseColor("#333333"));

            groupLayout.setBackgroundDrawable(this.fragment.getResources().getDrawable(R.drawable.groupitem_shadow));
            tvFecha.setTextColor(this.fragment.getResources().getColor(R.color.ColorletraGroupItemSub));
            tvFechaHasta.setTextColor(this.fragment.getResources().getColor(R.color.ColorletraGroupItemSub));

            textViewNombre.setTypeface(null, Typeface.NORMAL);
        }

        return v;
    }
}
