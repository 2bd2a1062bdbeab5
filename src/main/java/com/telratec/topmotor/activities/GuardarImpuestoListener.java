/*
 * Save handler for the tax edit screen. It reads seven text fields. When both the from and until
 * dates are filled, it parses them with the form's df and refuses to save, showing a toast, if
 * until is earlier than from. A save needs a concept and a payment date. It updates receipt and
 * date range through taxDao and the linked event, typed "I", through eventDao. It then sets result
 * 10, refreshes the widget if one is registered and finishes. The two save branches repeat the
 * same steps.
 */
package com.telratec.topmotor.activities;

import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.telratec.topmotor.R;

import java.text.ParseException;
import java.util.Date;

final class GuardarImpuestoListener implements View.OnClickListener {
    
	private final String idVehiculo;
	final FormularioEditarImpuestos formularioImpuestos;

	GuardarImpuestoListener(FormularioEditarImpuestos formularioImpuestos, String idVehiculo) {
		this.formularioImpuestos = formularioImpuestos;
		this.idVehiculo = idVehiculo;
	}

	@Override
	public final void onClick(View v) {
		String receipt = formularioImpuestos.EditText_num_recibo_impuestos.getText().toString();
		String name = formularioImpuestos.EditText_concepto_impuestos.getText().toString();
		String notes = formularioImpuestos.EditText_observaciones_impuestos.getText().toString();
		String total = formularioImpuestos.EditText_importe_impuestos.getText().toString();
		String date = formularioImpuestos.EditText_fechapago_impuestos.getText().toString();
		String from = formularioImpuestos.EditText_fechadesde_impuestos.getText().toString();
		String until = formularioImpuestos.EditText_fechahasta_impuestos.getText().toString();
		
		try {
			// The order is checked only when both dates are present. If one or neither is filled,
			// the save goes ahead without comparing them.
			if (!from.equals("") && !until.equals("")) {
				Date fromDate = null;
				fromDate = formularioImpuestos.df.parse(from);
				Date untilDate = formularioImpuestos.df.parse(until);
			    
			    // compareTo is negative only when untilDate comes before fromDate. For example, an
			    // until one day before from gives a negative value and the error toast. Equal
			    // dates give 0 and are accepted.
			    int compare = untilDate.compareTo(fromDate);
			    
			    if (compare < 0) {
			    	Toast.makeText(
			    			formularioImpuestos.getApplicationContext(),
			    			formularioImpuestos.getResources()
			    				.getString(R.string.mensaje_error_fecha_hasta), 
			    			Toast.LENGTH_SHORT).show();
			    } else {
			    	// Concept and payment date are required. Receipt, amount and notes may be
			    	// empty.
			    	if (name.length() != 0 && date.length() != 0) {
			    		// Guardamos el impuesto
			    		formularioImpuestos.taxDao.updatePartial(idVehiculo, receipt, from, until);
			    		
			    		// Guardamos el evento asociado
			    		formularioImpuestos.eventDao.updateEvent(idVehiculo, "I", name, notes, total, date, null);
			            // setResult sets the code the caller gets in onActivityResult when this
			            // activity finishes. The database calls above use the constructor's
			            // idVehiculo, while the widget lookup below uses the form's vehicleId.
			            formularioImpuestos.setResult(10);
			            
			            // Para refrescar el widget
			    		String estructuraWidget = formularioImpuestos.preferences.getString( "id_vehic_" + formularioImpuestos.vehicleId, null);
			    		
			    		// A widget is registered when preferences hold "id_vehic_" plus the
			    		// vehicle id. The stored value is parsed as the widget id, so it must be
			    		// an integer string or parseInt throws.
			    		if (estructuraWidget != null) {
			    			// The widget line is the two settingsDao strings joined with no
			    			// separator.
			    			String nombreVehiculo = formularioImpuestos.settingsDao.getMonthlyTotal(formularioImpuestos.vehicleId);
				    		String matriculaVehiculo = formularioImpuestos.settingsDao.getCurrencySymbol(String.valueOf(formularioImpuestos.vehicleId));
				        	
				    		RemoteViews remoteViews = new RemoteViews( formularioImpuestos.getPackageName(), R.layout.widget_demo );
				        	remoteViews.setTextViewText(R.id.textView2, nombreVehiculo + matriculaVehiculo );
				    		
				    		FormularioEditarImpuestos.updateWidget( formularioImpuestos.getApplicationContext(), remoteViews, Integer.parseInt(estructuraWidget));
			    		}
			            
			            // finish is reached only after a save, so validation toasts leave the
			            // screen open for correction.
			            formularioImpuestos.finish();
			    	} else {
			    		Toast.makeText(
		    				formularioImpuestos.getApplicationContext(),
		    				formularioImpuestos.getResources()
		    					.getString(R.string.mensaje_campos_obligatorios), 
		    				Toast.LENGTH_SHORT).show();
			    	}
			    }
			} else {
				// Same save path as above, reached when at least one range date is empty.
				// updatePartial then gets the empty string for that date.
				if (name.length() != 0 && date.length() != 0) {
					
					// Guardamos el impuesto
		    		formularioImpuestos.taxDao.updatePartial(idVehiculo, receipt, from, until);
		    		
		    		// Guardamos el evento asociado
		    		formularioImpuestos.eventDao.updateEvent(idVehiculo, "I", name, notes, total, date, null);
		            formularioImpuestos.setResult(10);
		            
		            // Para refrescar el widget
		    		String estructuraWidget = formularioImpuestos.preferences.getString( "id_vehic_" + formularioImpuestos.vehicleId, null);
		    		if (estructuraWidget != null) {
		    			String nombreVehiculo = formularioImpuestos.settingsDao.getMonthlyTotal(formularioImpuestos.vehicleId);
			    		String matriculaVehiculo = formularioImpuestos.settingsDao.getCurrencySymbol(String.valueOf(formularioImpuestos.vehicleId));
			        	
			    		RemoteViews remoteViews = new RemoteViews( formularioImpuestos.getPackageName(), R.layout.widget_demo );
			        	remoteViews.setTextViewText(R.id.textView2, nombreVehiculo + matriculaVehiculo );
			    		// The widget is refreshed only after both DAO updates have run, so it
			    		// reflects the new data.
			    		FormularioEditarImpuestos.updateWidget( formularioImpuestos.getApplicationContext(), remoteViews, Integer.parseInt(estructuraWidget));
		    		}
		            
		            formularioImpuestos.finish();
		    	} else {
		    		Toast.makeText(
	    				formularioImpuestos.getApplicationContext(),
	    				formularioImpuestos.getResources()
	    					.getString(R.string.mensaje_campos_obligatorios), 
	    				Toast.LENGTH_SHORT).show();
		    	}
			}
		} catch (ParseException e) {
			// A date string that df cannot parse stops the click here. Nothing is saved and the
			// screen stays open.
			e.printStackTrace();
		}
		
	}
}
