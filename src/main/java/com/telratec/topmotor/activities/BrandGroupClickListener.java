/*
 * Handles a tap on a brand group in an expandable list by showing a dialog whose buttons lead to
 * deleting or editing that group.
 */
package com.telratec.topmotor.activities;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ExpandableListView;

import com.telratec.topmotor.R;

final class BrandGroupClickListener
  implements ExpandableListView.OnGroupClickListener
{
  final ListadoMarcaCombustible listado;

  BrandGroupClickListener(ListadoMarcaCombustible listado)
  {
    this.listado = listado;
  }

  public final boolean onGroupClick(ExpandableListView listView, View view, int groupPosition, long id)
  {
    // Both button listeners receive the tapped group position and list view, so they act on the
    // clicked group.
    new AlertDialog.Builder(listView.getContext(), R.style.AlertDialogCustom).setTitle(R.string.titulo_mensaje_click_marca).setMessage(R.string.mensaje_click).setPositiveButton(R.string.boton_borrar, new BorrarMarcaCombustibleListener(this, listView, groupPosition)).setNeutralButton(R.string.boton_editar, new EditarMarcaCombustibleListener(this, groupPosition, listView)).show();
    // Returning false lets the list still expand or collapse the group.
    return false;
  }
}
