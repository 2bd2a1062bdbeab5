/*
 * Opens a popup, filled in with the clicked currency's symbol, so the user can change it. The
 * EditText is stored in the list's currencyInput field, where GuardarMonedaEditadaListener reads
 * the new text when save is pressed. That field must be set before the save button can work. The
 * positive button is labelled cancel and the neutral button save.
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
import com.telratec.topmotor.data.model.Currency;

final class EditarMonedaDialogListener implements OnClickListener {
    EditarMonedaDialogListener(MonedaItemClickListener parent, int position, AdapterView view) {
        this.parent = parent;
        this.position = position;
        this.view = view;
    }

    final MonedaItemClickListener parent;
    private final int position;
    private final AdapterView view;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Currency currency = (Currency) parent.listado.currencies.get(position);
        // Popup to edit the currency symbol

        LayoutInflater layoutInflater = LayoutInflater.from(this.view.getContext()); // Extract the layout from the activy

        View popupView = layoutInflater.inflate(R.layout.texto_popup_unidad_volumen, null); // Inflate the layout from the view

        AlertDialog.Builder builder = new AlertDialog.Builder(this.view.getContext(), R.style.AlertDialogCustom);

        builder.setView(popupView);
        // Each edit overwrites currencyInput, so only the text of the most recently opened popup
        // reaches the save listener.
        parent.listado.currencyInput = (EditText) popupView.findViewById(R.id.editTextPopupSimbolo);

		parent.listado.currencyInput.setText(currency.symbol);
		// The text colour is set to black here rather than left to the dialog theme.
		parent.listado.currencyInput.setTextColor(Color.BLACK);

        builder.setTitle(R.string.titulo_moneda_editada);

        builder.setPositiveButton(R.string.boton_cancelar,
                new CancelarEditarMonedaListener(this)).setNeutralButton(
                R.string.boton_guardar, new GuardarMonedaEditadaListener( // Saves the edited symbol
                        this, currency, view));
        builder.show();
    }
}
