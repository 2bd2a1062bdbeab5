/*
 * Opens a dialog to edit the symbol of one unit: a volume unit, a measure unit or a currency. The
 * intent extra that is set (unidad_volumen_id, unidad_medida_id or moneda_id) decides which one.
 * Each of the three tables is queried by its id, and its row is read into a model object, or null
 * when nothing matches. The branch for a set extra puts that row's symbol into the popup's
 * EditText, records the kind in unitKind and sets the title. Saving is handed to
 * UnidadesEditClickListener with all three ids.
 */
package com.telratec.topmotor.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.telratec.topmotor.R;
import com.telratec.topmotor.database.VolumeUnitDao;
import com.telratec.topmotor.database.ConfigDao;
import com.telratec.topmotor.database.CurrencyDao;
import com.telratec.topmotor.database.MeasureUnitDao;
import com.telratec.topmotor.database.VehicleDao;
import com.telratec.topmotor.data.model.Currency;
import com.telratec.topmotor.data.model.MeasureUnit;
import com.telratec.topmotor.data.model.VolumeUnit;

import java.util.HashMap;

public class FormularioEditarUnidades extends Activity {
	com.telratec.topmotor.database.VolumeUnitDao volumeStore;
	com.telratec.topmotor.database.MeasureUnitDao measureStore;
	com.telratec.topmotor.database.CurrencyDao currencyStore;
	
	private com.telratec.topmotor.database.VehicleDao settingsStore;
	private com.telratec.topmotor.database.ConfigDao sessionStore;
	public static int defaultValue = 10;
	private HashMap settingsMap;
	EditText symbolEdit;
	
	/**
	 * Kind code of the unit being edited: "UV" for volume, "UM" for measure, "M" for currency. It
	 * stays null when no extra is set.
	 */
	String unitKind;
	
	/*
	 * Inicializa el layout necesario para visualizar los 
	 * items a ser editados en la vista. 
	 * @see android.app.Activity#onCreate(android.os.Bundle)*/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.texto_unidad_volumen);
		
		volumeStore = new VolumeUnitDao(this);
		measureStore = new MeasureUnitDao(this);
		currencyStore = new CurrencyDao(this);
		settingsStore = new VehicleDao(this);
		
		sessionStore = new ConfigDao(this);
		
		// Each store is opened before its database field is queried below.
		volumeStore.open();
		measureStore.open();
		currencyStore.open();
		settingsStore.open();
		sessionStore.open();
		
		settingsMap = settingsStore.getUnitSymbols();
		
		Bundle extras = this.getIntent().getExtras();
		
		String unidadVolumenId 	= extras.getString("unidad_volumen_id");
		String unidadMedidaId   = extras.getString("unidad_medida_id");
		String monedaId			= extras.getString("moneda_id");
		
		/* Consulta cada tabla por su id; un id ausente no devuelve filas */
		Cursor volumeCursor = volumeStore.database.rawQuery("select * from unidad_volumen where _id=?", new String[]{String.valueOf(unidadVolumenId)});
		// On an empty result moveToFirst finds no row and isAfterLast is true, so vu becomes null
		// instead of being read from an empty cursor. String.valueOf turns a missing extra into
		// the text "null" for the bound argument.
		volumeCursor.moveToFirst();
		VolumeUnit vu = !volumeCursor.isAfterLast() ? VolumeUnitDao.readVolumeUnit(volumeCursor) : null;
		volumeCursor.close();
		
		Cursor measureCursor = measureStore.database.rawQuery("select * from unidad_medida where _id=?", new String[]{String.valueOf(unidadMedidaId)});
		measureCursor.moveToFirst();
		MeasureUnit mu = !measureCursor.isAfterLast() ? MeasureUnitDao.readMeasureUnit(measureCursor) : null;
		measureCursor.close();
		
		Cursor currencyCursor = currencyStore.database.rawQuery("select * from moneda where _id=?", new String[]{String.valueOf(monedaId)});
		currencyCursor.moveToFirst();
		Currency mon = !currencyCursor.isAfterLast() ? CurrencyDao.fromCursor(currencyCursor) : null;
		currencyCursor.close();

		LayoutInflater factory = LayoutInflater.from(this);
        
	    final View textEntryView = factory.inflate(R.layout.texto_popup_unidad_volumen, null);

	    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.AlertDialogCustom);

	    alertDialog.setView(textEntryView);
	    
	    // A set extra needs a matching row, because vu is used here without a null check.
	    if(unidadVolumenId != null){
		    symbolEdit = (EditText) textEntryView.findViewById(R.id.editTextPopupSimbolo);
		    symbolEdit.setText(vu.symbol);
		    symbolEdit.setTextColor(Color.BLACK);
		    unitKind = "UV";
		    alertDialog.setTitle(R.string.titulo_unidad_volumen_editada);
		}
	    // The three checks are independent, so when several extras are set, each later branch
	    // overwrites the symbol text, unitKind and title, and the currency branch wins.
	    if(unidadMedidaId != null){
		    symbolEdit = (EditText) textEntryView.findViewById(R.id.editTextPopupSimbolo);
		    symbolEdit.setText(mu.symbol);
		    symbolEdit.setTextColor(Color.BLACK);
		    unitKind = "UM";
		    alertDialog.setTitle(R.string.titulo_unidad_medida_editada);
		}
	    if(monedaId != null){
		    symbolEdit = (EditText) textEntryView.findViewById(R.id.editTextPopupSimbolo);
		    symbolEdit.setText(mon.symbol);
		    symbolEdit.setTextColor(Color.BLACK);
		    unitKind = "M";
		    alertDialog.setTitle(R.string.titulo_moneda_editada);
		}
	    // The listener receives all three ids exactly as read from the extras, including any that
	    // are null.
	    alertDialog.setPositiveButton("Guardar", new UnidadesEditClickListener(this, unidadVolumenId, unidadMedidaId, monedaId));
	    
	    alertDialog.setNeutralButton("Cancelar", new UnidadesNoOpClickListener(this));
	    
	    alertDialog.show();
	}
}
