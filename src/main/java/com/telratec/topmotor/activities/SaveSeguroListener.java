/*
 * Validates the insurance form and, when it is valid, stores the policy and a receipt event for
 * the selected vehicle, then refreshes that vehicle's home-screen widget and closes the form. The
 * dates are checked against each other only when both are filled in. The insurance row is inserted
 * first because its id links the receipt event. The widget id comes from the launch extras when
 * they are present, otherwise from the preferences entry keyed by the vehicle id; when neither
 * gives one, no widget is updated.
 */
package com.telratec.topmotor.activities;

import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.telratec.topmotor.R;

import java.text.ParseException;
import java.util.Date;

final class SaveSeguroListener implements View.OnClickListener {

    final FormularioSeguros form;

    SaveSeguroListener(FormularioSeguros formularioSeguro) {
    	this.form = formularioSeguro; 
    }

    public final void onClick(View view) {
        final String recibo = this.form.reciboEdit.getText().toString();
        final String poliza = this.form.polizaEdit.getText().toString();
        final String company = this.form.companyEdit.getText().toString();
        // The event name joins a localized label and the company with a space, e.g. company "X"
        // gives the label followed by " X".
        final String name = this.form.getResources().getString(R.string.boton_popup_seguros) + " " + company;
        final String telefono_info = this.form.telefonoInfoEdit.getText().toString();
        final String telefono_asistencia = this.form.telefonoAsistenciaEdit.getText().toString();
        final String cobertura = this.form.coberturaEdit.getText().toString();
        final String franquicia = this.form.franquiciaEdit.getText().toString();
        final String observaciones = this.form.observacionesEdit.getText().toString();
        final String total = this.form.totalEdit.getText().toString();
        final String bonificacion = this.form.bonificacionEdit.getText().toString();
        final String date = this.form.fechaPagoEdit.getText().toString();
        final String fecha_desde = this.form.fechaDesdeEdit.getText().toString();
        final String fecha_hasta = this.form.fechaHastaEdit.getText().toString();
        int seguroId;
        try {
        	// Both dates must be non-empty to be parsed and compared; if either is empty, the else
        	// branch saves without any date check.
        	if(!fecha_desde.equals("") && !fecha_hasta.equals("")) { 
        		Date fechaDesde = this.form.dateFormat.parse(fecha_desde);
        		Date fechaHasta = this.form.dateFormat.parse(fecha_hasta);
        		// compareTo is negative only when the to-date comes before the from-date; equal
        		// dates give 0 and pass.
        		int dif = fechaHasta.compareTo(fechaDesde);
        		if(dif < 0)
        			Toast.makeText(this.form.getApplicationContext(), this.form.getResources().getString(R.string.mensaje_error_fecha_hasta), Toast.LENGTH_SHORT).show();
        		else {    
        			// Company and payment date are required; without them nothing is stored and
        			// the form stays open.
        			if(company.length() == 0 || date.length() == 0)
        				Toast.makeText(this.form.getApplicationContext(), this.form.getResources().getString(R.string.mensaje_campos_obligatorios), Toast.LENGTH_SHORT).show();
        			else {
        				// insertFull returns the new insurance id, which the receipt event below
        				// stores to tie itself to this policy.
        				seguroId = this.form.tallerStore.insertFull(recibo, poliza, company, telefono_info, telefono_asistencia, cobertura, franquicia, bonificacion, fecha_desde, fecha_hasta);
        				this.form.serviceStore.insertReceiptEvent(name, observaciones, total, date, "S", this.form.selectedVehicleId, seguroId);
        				// The result is set before finish so that the calling activity receives
        				// it.
        				this.form.setResult(11);
        				// With extras present the widget id is read from the id_widget key;
        				// Bundle.getInt gives 0 if that key is absent.
        				if (this.form.extras != null) {
        					int id_widget = this.form.extras.getInt("id_widget");
        					String monthlyTotal = this.form.vehiculoStore.getMonthlyTotal(this.form.selectedVehicleId);
        					String currencySymbol = this.form.vehiculoStore.getCurrencySymbol(String.valueOf(this.form.selectedVehicleId));
        					RemoteViews views;
        					views = new RemoteViews(this.form.getPackageName(), R.layout.widget_demo);
        					// Widget text is the monthly total followed directly by the currency
        					// symbol, with no separator; a null total shows as "null".
        					views.setTextViewText(R.id.textView2, new StringBuilder(String.valueOf(monthlyTotal)).append(currencySymbol).toString());
        					FormularioSeguros.updateWidget(this.form.getApplicationContext(), views, id_widget);
        				} else { 
        					// Otherwise the widget id is looked up under "id_vehic_" plus the
        					// vehicle id, e.g. vehicle 7 reads key "id_vehic_7"; it is stored as a
        					// string and parsed below.
        					String widgetId = this.form.preferences.getString((new StringBuilder("id_vehic_")).append(this.form.selectedVehicleId).toString(), null);
        					if(widgetId != null) {
        						String monthlyTotal = this.form.vehiculoStore.getMonthlyTotal(this.form.selectedVehicleId);
        						String currencySymbol = this.form.vehiculoStore.getCurrencySymbol(String.valueOf(this.form.selectedVehicleId));
        						RemoteViews views;
        						views = new RemoteViews(this.form.getPackageName(), R.layout.widget_demo);
        						views.setTextViewText(R.id.textView2, new StringBuilder(String.valueOf(monthlyTotal)).append(currencySymbol).toString());
        						FormularioSeguros.updateWidget(this.form.getApplicationContext(), views, Integer.parseInt(widgetId));
        					}
        				}
        				// finish runs only after a successful save, so a validation toast leaves
        				// the form open for correction.
        				this.form.finish();
	        		}
        		}
        	} else {
            	// With no complete date range to check, the same required-field rule and save
            	// steps apply as in the dated branch.
            	if(company.length() == 0 || date.length() == 0)
    				Toast.makeText(this.form.getApplicationContext(), this.form.getResources().getString(R.string.mensaje_campos_obligatorios), Toast.LENGTH_SHORT).show();
            	else {
            		seguroId = this.form.tallerStore.insertFull(recibo, poliza, company, telefono_info, telefono_asistencia, cobertura, franquicia, bonificacion, fecha_desde, fecha_hasta);
    				this.form.serviceStore.insertReceiptEvent(name, observaciones, total, date, "S", this.form.selectedVehicleId, seguroId);
    				this.form.setResult(11);
    				// This widget refresh repeats the dated branch step for step, so a change to
    				// one must be made in both.
    				if (this.form.extras != null) {
    					int id_widget = this.form.extras.getInt("id_widget");
    					String monthlyTotal = this.form.vehiculoStore.getMonthlyTotal(this.form.selectedVehicleId);
    					String currencySymbol = this.form.vehiculoStore.getCurrencySymbol(String.valueOf(this.form.selectedVehicleId));
    					RemoteViews views;
    					views = new RemoteViews(this.form.getPackageName(), R.layout.widget_demo);
    					views.setTextViewText(R.id.textView2, new StringBuilder(String.valueOf(monthlyTotal)).append(currencySymbol).toString());
    					FormularioSeguros.updateWidget(this.form.getApplicationContext(), views, id_widget);
    				} else { 
    					String widgetId = this.form.preferences.getString((new StringBuilder("id_vehic_")).append(this.form.selectedVehicleId).toString(), null);
    					if(widgetId != null) {
    						String monthlyTotal = this.form.vehiculoStore.getMonthlyTotal(this.form.selectedVehicleId);
    						String currencySymbol = this.form.vehiculoStore.getCurrencySymbol(String.valueOf(this.form.selectedVehicleId));
    						RemoteViews views;
    						views = new RemoteViews(this.form.getPackageName(), R.layout.widget_demo);
    						views.setTextViewText(R.id.textView2, new StringBuilder(String.valueOf(monthlyTotal)).append(currencySymbol).toString());
    						FormularioSeguros.updateWidget(this.form.getApplicationContext(), views, Integer.parseInt(widgetId));
    					}
    				}
    				this.form.finish();
            	}
        	}
        } catch (ParseException e1) {
            // An unparseable date lands here after the fields are read but before anything is
            // stored, so nothing is saved and the form stays open with no message shown.
            e1.printStackTrace();
        }
    }
}
