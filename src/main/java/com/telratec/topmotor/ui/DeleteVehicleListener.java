/*
 * Deletes a vehicle once its deletion is confirmed. It first removes the vehicle's rows in
 * repostajes, recibos, pieza_mantenimiento and mantenimientos, finding them through eventos, then
 * the vehicle's events, the vehicle row, its widget preference links and its photo. Finally it
 * logs the deletion, starts MainActivity and finishes the current activity. The database, the
 * vehicle map and the tracker all come from VehicleDetailFragment through the confirm and item
 * listeners.
 */
package com.telratec.topmotor.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.telratec.topmotor.R;
import com.telratec.topmotor.activities.MainActivity;
import com.telratec.topmotor.data.EventColumns;
import com.telratec.topmotor.data.VehicleColumns;
import com.telratec.topmotor.database.VehicleDao;
import com.telratec.topmotor.utilities.PhotoPaths;

import java.io.File;

final class DeleteVehicleListener implements
		android.content.DialogInterface.OnClickListener {

	final DeleteConfirmListener confirmListener;

	DeleteVehicleListener(
			DeleteConfirmListener confirmListener) {
		this.confirmListener = confirmListener;
	}

	public final void onClick(DialogInterface dialog, int which) {

		VehicleDao vehicleDb = confirmListener.itemListener.fragment.vehicleDb;

		// The id comes from the map loaded in VehicleDetailFragment.onCreateView and is bound as a
		// parameter in every delete below.
		String vehicleId = (String) this.confirmListener.itemListener.fragment.vehicleData
				.get("id");

		// borra los repostajes, recibos y mantenimientos asociados al vehiculo
		vehicleDb.database.execSQL(
				"DELETE FROM repostajes WHERE _id in (SELECT r._id FROM vehiculos v, eventos e, repostajes r WHERE v._id=e.vehiculo_id AND e.tipo_gasto_id=r._id AND e.tipo_gasto='R' AND v._id=?)",
				new Object[] { vehicleId });

		vehicleDb.database.execSQL(
				"DELETE FROM recibos WHERE _id in (SELECT r._id FROM vehiculos v, eventos e, recibos r WHERE v._id=e.vehiculo_id AND e.tipo_gasto_id=r._id AND e.tipo_gasto IN ('S','I') AND v._id=?)",
				new Object[] { vehicleId });

		// The parts are deleted before the mantenimientos rows because this subquery finds them by
		// joining mantenimientos; deleting mantenimientos first would leave the parts behind.
		vehicleDb.database.execSQL(
				"DELETE FROM pieza_mantenimiento WHERE mantenimiento_id in (SELECT m._id FROM vehiculos v, eventos e, mantenimientos m WHERE v._id=e.vehiculo_id AND e.tipo_gasto_id=m._id AND e.tipo_gasto='M' AND v._id=?)",
				new Object[] { vehicleId });

		vehicleDb.database.execSQL(
				"DELETE FROM mantenimientos WHERE _id in (SELECT m._id FROM vehiculos v, eventos e, mantenimientos m WHERE v._id=e.vehiculo_id AND e.tipo_gasto_id=m._id AND e.tipo_gasto='M' AND v._id=?)",
				new Object[] { vehicleId });

		// The events are deleted only after the child tables, since each subquery above reaches
		// its rows by joining eventos on tipo_gasto_id; removing the events earlier would make
		// those subqueries match nothing.
		vehicleDb.database.delete(EventColumns.tableName,
				EventColumns.vehicleIdColumn + " = ?",
				new String[] { vehicleId });

		vehicleDb.database.delete(VehicleColumns.tableName,
				VehicleColumns.idColumn + " = ?",
				new String[] { vehicleId });

		// The widget links ("<widgetId>" and "id_vehic_" plus the vehicle id) go with the vehicle,
		// so the widget provider no longer reads a vehicle that is gone.
		SharedPreferences widgetPrefs = PreferenceManager.getDefaultSharedPreferences(confirmListener.itemListener.fragment.getActivity());
		String widgetId = widgetPrefs.getString("id_vehic_" + vehicleId, null);
		if (widgetId != null) {
			widgetPrefs.edit().remove(widgetId).remove("id_vehic_" + vehicleId).commit();
		}

		// After this close, vehicleDb can no longer be used; none of the remaining steps touches
		// the database.
		vehicleDb.database.close();


		// The photo name is photoDirectory plus the id plus ".jpg", the same path
		// VehicleDetailFragment loads the image from.
		File file = new File(PhotoPaths.photoDirectory
				+ (String) confirmListener.itemListener.fragment.vehicleData
				.get("id") + ".jpg");

		if (file.exists()) {
			 file.delete();
		}

		confirmListener.itemListener.fragment.tracker.send(com.google.analytics.tracking.android.MapBuilder.createEvent("Vehiculo", "borrar vehiculo", null, null)
				.build());


		Intent intent = new Intent(confirmListener.itemListener.fragment.getActivity(), MainActivity.class);

		confirmListener.itemListener.fragment.startActivityForResult(intent,confirmListener.itemListener.fragment.requestCode);

		Toast.makeText(confirmListener.itemListener.fragment.getActivity(),
				R.string.mensaje_vehiculo_borrado, Toast.LENGTH_SHORT)
				.show();

        confirmListener.itemListener.fragment.getActivity().finish();


	}
}
