/*
 * Opens a popup, filled in with the clicked part's name, so the user can rename it. The EditText
 * is stored in the list's nameInput field, where GuardarPiezaEditadaListener reads the new name on
 * save. So this assignment has to happen before that button is pressed. The positive button is
 * labelled cancel and the neutral button save.
 */
package com.telratec.topmotor.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.telratec.topmotor.R;
import com.telratec.topmotor.data.model.Part;

final class EditarPiezaDialogListener implements OnClickListener {
    EditarPiezaDialogListener(PiezaItemClickListener parent, int position, AdapterView view) {
        this.parent = parent;
        this.position = position;
        this.view = view;
    }

    final PiezaItemClickListener parent;
    private final int position;
    private final AdapterView view;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Part pieza = (Part) parent.listado.parts.get(position);
        // Popup to edit the pieza name

        LayoutInflater layoutInflater = LayoutInflater.from(this.view.getContext()); // Extract the layout from the activy

        View popupView = layoutInflater.inflate(R.layout.texto_popup_insertar_pieza, null); // Inflate the layout from the view

        AlertDialog.Builder builder = new AlertDialog.Builder(this.view.getContext(), R.style.AlertDialogCustom);

        builder.setView(popupView);
        // Each edit overwrites nameInput, so only the most recently opened popup's text reaches
        // the save listener.
        parent.listado.nameInput = (EditText) popupView.findViewById(R.id.editTextPopupNombre);

		parent.listado.nameInput.setText(pieza.name);
		// The text colour is set to black here rather than left to the dialog theme.
		parent.listado.nameInput.setTextColor(Color.BLACK);

        builder.setTitle(R.string.titulo_pieza_editada);

        builder.setPositiveButton(R.string.boton_cancelar,
                new CancelarEditarPiezaListener(this)).setNeutralButton(
                R.string.boton_guardar, new GuardarPiezaEditadaListener( // Saves the edited name
                        this, pieza, view));
        builder.show();
    }
}
