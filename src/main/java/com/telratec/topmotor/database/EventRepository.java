package com.telratec.topmotor.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.telratec.topmotor.data.DatabaseHelper;
import com.telratec.topmotor.data.EventColumns;
import com.telratec.topmotor.data.model.Event;
import com.telratec.topmotor.model.EventItem;
import com.telratec.topmotor.model.ListItem;
import com.telratec.topmotor.utilities.AppUtils;

import java.math.BigDecimal;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every query reads the db field, so openDatabase must run first. Methods wrapped in try/catch
 * turn any failure, including a null db, into a generic toast and return what they had built so
 * far. The inserts, getEvent, the three distance lookups and updateEvent have no catch, so their
 * exceptions reach the caller.
 */
public final class EventRepository {
	
	// Database fields
	public SQLiteDatabase db;
	private DatabaseHelper dbHelper;
	/**
	 * Assigned on each getDueAlerts call from the Context passed to that call; no other method
	 * reads it.
	 */
	private SharedPreferences prefs;
	/** Shows the error toasts of the report methods. */
	private Context context;
	/**
	 * Same order as the positions getEvent reads from select *: id at 0, date at 1, amount at 2,
	 * up to notes at 9, with the vehicle id at 6.
	 */
	private String[] columns = { EventColumns.idColumn, EventColumns.dateColumn,
	EventColumns.amountColumn, EventColumns.distanceColumn, EventColumns.expenseTypeColumn,
	EventColumns.expenseTypeIdColumn, EventColumns.vehicleIdColumn, EventColumns.weekdayColumn,
	EventColumns.titleColumn, EventColumns.notesColumn };

	/**
	 * Only looks up the helper and keeps the context for toasts; no database is opened until
	 * openDatabase.
	 */
	public EventRepository(Context context) {
		this.dbHelper = DatabaseHelper.getInstance(context);
		this.context = context;
	}

	public void openDatabase() {
		// SQLiteOpenHelper.getWritableDatabase can create or upgrade the database on first use, so
		// the first call may take longer and throws if the file cannot be opened for writing.
		this.db = this.dbHelper.getWritableDatabase();
	}

	/**
	 * Lets go of the database that openDatabase handed out; the shared connection stays open for
	 * the other stores. openDatabase must run again before any further use.
	 */
	public void close() {
		this.db = null;
	}

	/**
	 * Writes a refuel row with date, amount, distance, type code, detail id, vehicle id and
	 * weekday; title and notes are not set and take the table's default. Returns the new row id,
	 * or -1 when SQLiteDatabase.insert reports a failure, narrowed to int.
	 */
	public int insertRefuel(String date, String importe, String distance, String tipo, int tipoId,
			String vehiculoId, int diaSemana) {

		ContentValues values = new ContentValues();
		values.put(EventColumns.dateColumn, date);
		values.put(EventColumns.amountColumn, importe);
		values.put(EventColumns.distanceColumn, distance);
		values.put(EventColumns.expenseTypeColumn, tipo);
		values.put(EventColumns.expenseTypeIdColumn, tipoId);
		values.put(EventColumns.vehicleIdColumn, vehiculoId);
		values.put(EventColumns.weekdayColumn, diaSemana);

        // The null column hack is not needed because the values always hold several columns, so
        // the insert never sends an empty row.
        long insertId = db.insert(EventColumns.tableName, null, values);
		// intValue keeps only the low 32 bits, so a row id above Integer.MAX_VALUE comes back
		// changed, while the -1 failure value passes through as -1.
		return Long.valueOf(insertId).intValue();
	}

	/**
	 * Used for receipt events (insurance "S", tax "I"): no distance and no weekday.
	 */
	public int insertReceiptEvent(String titulo, String observaciones, String importe, String date,
			String tipo, String vehiculoId, int tipoId) {

		// Amount and date arrive as strings and are put as given. The returned id follows the same
		// -1 and narrowing rules as insertRefuel.
		ContentValues values = new ContentValues();
		values.put(EventColumns.titleColumn, titulo);
		values.put(EventColumns.notesColumn, observaciones);
		values.put(EventColumns.amountColumn, importe);
		values.put(EventColumns.dateColumn, date);
		values.put(EventColumns.expenseTypeColumn, tipo);
		values.put(EventColumns.vehicleIdColumn, vehiculoId);
		values.put(EventColumns.expenseTypeIdColumn, tipoId);

        long insertId = db.insert(EventColumns.tableName, null, values);
		return Long.valueOf(insertId).intValue();
	}

	/**
	 * Used for other expenses ("O"): distance but no expense type id and no weekday.
	 */
	public int insertOtherExpenseEvent(String titulo, String observaciones, String importe, String distance,
			String date, String tipo, String vehiculoId) {

		// This insert never sets the expense type id, so the row links to no detail table.
		// updateEvent therefore finds O rows by their own _id.
		ContentValues values = new ContentValues();
		values.put(EventColumns.titleColumn, titulo);
		values.put(EventColumns.notesColumn, observaciones);
		values.put(EventColumns.amountColumn, importe);
		values.put(EventColumns.distanceColumn, distance);
		values.put(EventColumns.dateColumn, date);
		values.put(EventColumns.expenseTypeColumn, tipo);
		values.put(EventColumns.vehicleIdColumn, vehiculoId);
        long insertId = db.insert(EventColumns.tableName, null, values);
		return Long.valueOf(insertId).intValue();
	}

	/**
	 * Used for maintenance events ("M"): distance and an expense type id but no weekday.
	 */
	public int insertMaintenanceEvent(String titulo, String observaciones, String importe, String date,
			String tipo, String vehiculoId, String distance, int tipoId) {

		// Puts the same columns as a receipt plus distance. The tipoId stored here is what
		// getDueAlerts joins through tipo_gasto_id to read the maintenance interval and due date.
		ContentValues values = new ContentValues();
		values.put(EventColumns.titleColumn, titulo);
		values.put(EventColumns.notesColumn, observaciones);
		values.put(EventColumns.amountColumn, importe);
		values.put(EventColumns.dateColumn, date);
		values.put(EventColumns.expenseTypeColumn, tipo);
		values.put(EventColumns.vehicleIdColumn, vehiculoId);
		values.put(EventColumns.distanceColumn, distance);
		values.put(EventColumns.expenseTypeIdColumn, tipoId);
        long insertId = db.insert(EventColumns.tableName, null, values);
		return Long.valueOf(insertId).intValue();
	}

	/**
	 * Obtiene un evento en base al id pasado por parameto
	 */
	public Event getEvent(String id) {
		String sql;
		Event event = null;

		// Reads one event by _id and copies its columns by position, so the reads below depend on
		// the eventos column order. Returns null when no row matches.
		sql = "select * from eventos " + "where _id=?";

		// String.valueOf on a null id gives the text "null", which matches no _id, so a null id
		// yields a null Event instead of an exception.
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(id) });
		cursor.moveToFirst();
		// For an empty cursor moveToFirst fails and isAfterLast is true, so this test is the
		// no-match check that leaves event null.
		if (!cursor.isAfterLast()) {
			event = new Event();
			event.id = cursor.getInt(0);
			event.date = cursor.getString(1);
			// The amount is read through getFloat, so stored values with more digits than a float
			// holds come back rounded.
			event.amount = cursor.getFloat(2);
			event.distance = cursor.getInt(3);
			event.expenseType = cursor.getString(4);
			event.expenseTypeId = cursor.getInt(5);

			event.weekday = cursor.getInt(7);
			event.title = cursor.getString(8);
			event.notes = cursor.getString(9);
		}
		cursor.close();

		return event;
	}

	/**
	 * Obtiene los totales de cada grupo de gastos del mes actual (0), de los
	 * tres últimos meses (1), del año actual (2) o de todo el histórico (3)
	 */
	public HashMap<String, String> getPeriodTotals(int tipoTotal) {
		HashMap<String, String> map = new HashMap<String, String>();
		String sql;

		try {
			// Builds one select of four scalar subqueries, one per group, for the window tipoTotal
			// chooses. Each sum is rounded to whole units and falls back to 0 through IFNULL when
			// the window is empty. Events dated after today are left out in every window. Any
			// tipoTotal other than 0 to 3 appends nothing and leaves sb empty.
			StringBuilder sb = new StringBuilder();

			// Window 0: rows whose YYYY-MM equals the current local month, up to today.
			if (tipoTotal == 0) {
				sb.append("select ");
				sb.append("(SELECT IFNULL(round(sum(e.importe), 0),0) from eventos e, config c WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime') AND e.tipo_gasto='R' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as repostajes, ");
				sb.append("(SELECT IFNULL(round(sum(e.importe), 0),0) from eventos e,config c WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime') AND e.tipo_gasto='M' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mantenimientos, ");
				sb.append("(SELECT IFNULL(round(sum(e.importe), 0),0) from eventos e,config c WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime') AND e.tipo_gasto IN ('S','I') and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as recibos,");
				sb.append("(SELECT IFNULL(round(sum(e.importe), 0),0) from eventos e,config c WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime') AND e.tipo_gasto='O' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as otros");
			}
			// Window 1 compares the date text with a bare YYYY-MM two months back. A full
			// YYYY-MM-DD sorts after that prefix, so the window runs from the first day of that
			// month through today. In the fifth month, for example, it covers months three, four
			// and five.
			if (tipoTotal == 1) {
				sb.append("select ");
				sb.append("(SELECT IFNULL(round(sum(e.importe), 0),0) from eventos e, config c WHERE  e.fecha<=strftime('%Y-%m-%d','now', 'localtime') and e.fecha>= strftime('%Y-%m','now','localtime','start of month','-2 month') AND e.tipo_gasto='R' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as repostajes, ");
				sb.append("(SELECT IFNULL(round(sum(e.importe), 0),0) from eventos e, config c WHERE  e.fecha<=strftime('%Y-%m-%d','now', 'localtime') and e.fecha>= strftime('%Y-%m','now','localtime','start of month','-2 month') AND e.tipo_gasto='M' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mantenimientos, ");
				sb.append("(SELECT IFNULL(round(sum(e.importe), 0),0) from eventos e, config c WHERE  e.fecha<=strftime('%Y-%m-%d','now', 'localtime') and e.fecha>= strftime('%Y-%m','now','localtime','start of month','-2 month') AND e.tipo_gasto IN ('S','I') and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as recibos, ");
				sb.append("(SELECT IFNULL(round(sum(e.importe), 0),0) from eventos e, config c WHERE  e.fecha<=strftime('%Y-%m-%d','now', 'localtime') and e.fecha>= strftime('%Y-%m','now','localtime','start of month','-2 month') AND e.tipo_gasto='O' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as otros");
			}
			// Window 2: the current calendar year up to today.
			if (tipoTotal == 2) {
				sb.append("select ");
				sb.append("(SELECT IFNULL(round(sum(e.importe), 0),0) from eventos e, config c WHERE strftime('%Y',e.fecha) = strftime('%Y','now','localtime') and e.fecha<=strftime('%Y-%m-%d','now', 'localtime') AND e.tipo_gasto='R' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as repostajes, ");
				sb.append("(SELECT IFNULL(round(sum(e.importe), 0),0) from eventos e,config c WHERE strftime('%Y',e.fecha) = strftime('%Y','now','localtime') and e.fecha<=strftime('%Y-%m-%d','now', 'localtime') AND e.tipo_gasto='M' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mantenimientos, ");
				sb.append("(SELECT IFNULL(round(sum(e.importe), 0),0) from eventos e,config c WHERE strftime('%Y',e.fecha) = strftime('%Y','now','localtime') and e.fecha<=strftime('%Y-%m-%d','now', 'localtime') AND e.tipo_gasto IN ('S','I') and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as recibos,");
				sb.append("(SELECT IFNULL(round(sum(e.importe), 0),0) from eventos e,config c WHERE strftime('%Y',e.fecha) = strftime('%Y','now','localtime') and e.fecha<=strftime('%Y-%m-%d','now', 'localtime') AND e.tipo_gasto='O' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as otros");
			}
			// Window 3: every event up to today, with no lower bound.
			if (tipoTotal == 3) {
				sb.append("select ");
				sb.append("(SELECT IFNULL(round(sum(e.importe), 0),0) from eventos e, config c WHERE e.fecha<=strftime('%Y-%m-%d','now', 'localtime') AND e.tipo_gasto='R' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as repostajes, ");
				sb.append("(SELECT IFNULL(round(sum(e.importe), 0),0) from eventos e,config c WHERE  e.fecha<=strftime('%Y-%m-%d','now', 'localtime') AND e.tipo_gasto='M' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mantenimientos, ");
				sb.append("(SELECT IFNULL(round(sum(e.importe), 0),0) from eventos e,config c WHERE  e.fecha<=strftime('%Y-%m-%d','now', 'localtime') AND e.tipo_gasto IN ('S','I') and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as recibos,");
				sb.append("(SELECT IFNULL(round(sum(e.importe), 0),0) from eventos e,config c WHERE  e.fecha<=strftime('%Y-%m-%d','now', 'localtime') AND e.tipo_gasto='O' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as otros");
			}
			sql = sb.toString();
			// No arguments are bound; each condition is fixed text, and the vehicle comes from
			// config inside each subquery.
			Cursor cursor = db.rawQuery(sql, null);
			// A select of scalar subqueries always yields exactly one row, so the four keys are
			// filled whenever the query runs. round(x, 0) returns a real, so a total reads back as
			// text like 125.0, while an empty window gives the integer fallback 0.
			if (cursor.moveToFirst()) {
				map.put("total_repostajes", cursor.getString(0));
				map.put("total_mantenimientos", cursor.getString(1));
				map.put("total_recibos", cursor.getString(2));
				map.put("total_otros", cursor.getString(3));
			}
			cursor.close();
		} catch (Exception ex) {
			// Only the toast reports the failure, and the map comes back empty.
			ex.getLocalizedMessage();
			Toast.makeText(context, "Error encountered.", Toast.LENGTH_LONG).show(); 
		}
		return map;
	}	

	/**
	 * Builds due alerts grouped by vehicle: the map keys are vehicle ids as text, and each value
	 * is a ListItem with the vehicle name and its EventItem alerts. Date alerts run when the
	 * preference aviso_fecha is "Y", and distance alerts when aviso_distancia is "Y". Date alerts
	 * are added first, so in each vehicle's list they come before distance alerts. These queries
	 * cover every vehicle, not only the selected one. Any exception ends the scan, shows a toast
	 * and returns what was collected so far.
	 */
	public HashMap getDueAlerts(Context ctx) {
		String sql;
		HashMap map = new HashMap();

		try {
			// Preferences come from ctx, while error toasts use the context given to the
			// constructor.
			prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
			// Alertas por fecha
			if (prefs.getString("aviso_fecha", null).equals("Y")) {
				// Date alerts use three windows for maintenance rows (mantenimientos.fecha_hasta)
				// and the same three for 'S' and 'I' rows (recibos.fecha_hasta). The windows are:
				// due by tomorrow, overdue included; after tomorrow up to 15 days; after 15 days
				// up to one month. An event is left out of a window when a notification for it
				// recorded (in notificaciones.fecha) the days left within that window's end, as the
				// distance windows do with notificaciones.distancia. Column 4 is days left against today's UTC
				// date, read as a real such as 3.0 or -2.0. Rows with NULL or empty fecha_hasta
				// never match, and UNION drops duplicate rows.
				sql = "SELECT e._id,v._id,v.nombre,e.titulo,(julianday(m.fecha_hasta)-julianday(strftime('%Y-%m-%d','now'))),e.tipo_gasto "
						+ "from vehiculos v,eventos e, mantenimientos m "
						+ "where e.tipo_gasto_id=m._id  "
						+ "AND e.tipo_gasto='M' "
						+ "AND e.vehiculo_id=v._id "
						+ "AND e._id not in (select n.id_evento from notificaciones n,eventos e where n.id_evento=e._id and n.fecha<=1) "
						+ "AND m.fecha_hasta<=strftime('%Y-%m-%d','now', 'localtime','+1 day')   "
						+ "AND m.fecha_hasta is NOT NULL AND m.fecha_hasta != '' "
						+ "UNION "
						+ "SELECT e._id,v._id,v.nombre,e.titulo,(julianday(m.fecha_hasta)-julianday(strftime('%Y-%m-%d','now'))),e.tipo_gasto "
						+ "from vehiculos v,eventos e, mantenimientos m "
						+ "where e.tipo_gasto_id=m._id  "
						+ "AND e.tipo_gasto='M' "
						+ " AND e.vehiculo_id=v._id "
						+ "AND m.fecha_hasta<=strftime('%Y-%m-%d','now', 'localtime','+15 day') "
						+ "AND e._id not in (select n.id_evento from notificaciones n,eventos e where n.id_evento=e._id and n.fecha<=15) "
						+ "AND m.fecha_hasta>strftime('%Y-%m-%d','now', 'localtime','+1 day') AND "
						+ " m.fecha_hasta is NOT NULL AND m.fecha_hasta != '' "
						+ " UNION  "
						+ "SELECT e._id,v._id,v.nombre,e.titulo,(julianday(m.fecha_hasta)-julianday(strftime('%Y-%m-%d','now'))),e.tipo_gasto "
						+ "from vehiculos v,eventos e, mantenimientos m "
						+ "where e.tipo_gasto_id=m._id  "
						+ "AND e.tipo_gasto='M' "
						+ " AND e.vehiculo_id=v._id "
						+ "AND m.fecha_hasta<=strftime('%Y-%m-%d','now', 'localtime','+1 month') "
						+ "AND e._id not in (select n.id_evento from notificaciones n,eventos e where n.id_evento=e._id and n.fecha<=31) "
						+ "AND m.fecha_hasta>strftime('%Y-%m-%d','now', 'localtime','+15 day') AND "
						+ " m.fecha_hasta is NOT NULL AND m.fecha_hasta != ''"
						+ " UNION "
						+ "SELECT e._id,v._id,v.nombre,e.titulo,(julianday(r.fecha_hasta)-julianday(strftime('%Y-%m-%d','now'))),e.tipo_gasto "
						+ "from vehiculos v,eventos e, recibos r "
						+ "where e.tipo_gasto_id=r._id  "
						+ "AND e.tipo_gasto IN ('S','I') "
						+ "AND e.vehiculo_id=v._id  "
						+ "AND r.fecha_hasta<=strftime('%Y-%m-%d','now', 'localtime','+1 day') "
						+ "AND e._id not in (select n.id_evento from notificaciones n,eventos e where n.id_evento=e._id and n.fecha<=1) "
						+ "AND r.fecha_hasta is NOT NULL AND r.fecha_hasta != '' "
						+ "UNION "
						+ "SELECT e._id,v._id,v.nombre,e.titulo,(julianday(r.fecha_hasta)-julianday(strftime('%Y-%m-%d','now'))),e.tipo_gasto "
						+ "from vehiculos v,eventos e, recibos r "
						+ "where e.tipo_gasto_id=r._id  "
						+ "AND e.tipo_gasto IN ('S','I')  "
						+ "AND e.vehiculo_id=v._id "
						+ "AND r.fecha_hasta<=strftime('%Y-%m-%d','now', 'localtime','+15 day') "
						+ "AND e._id not in (select n.id_evento from notificaciones n,eventos e where n.id_evento=e._id and n.fecha<=15) "
						+ "AND  r.fecha_hasta>strftime('%Y-%m-%d','now', 'localtime','+1 day') AND "
						+ "r.fecha_hasta is NOT NULL AND r.fecha_hasta != '' "
						+ "UNION "
						+ "SELECT e._id,v._id,v.nombre,e.titulo,(julianday(r.fecha_hasta)-julianday(strftime('%Y-%m-%d','now'))),e.tipo_gasto "
						+ "from vehiculos v,eventos e, recibos r "
						+ "where e.tipo_gasto_id=r._id  "
						+ "AND e.tipo_gasto IN ('S','I')  "
						+ "AND e.vehiculo_id=v._id "
						+ "AND r.fecha_hasta<=strftime('%Y-%m-%d','now', 'localtime','+1 month') "
						+ "AND e._id not in (select n.id_evento from notificaciones n,eventos e where n.id_evento=e._id and n.fecha<=31) "
						+ "AND r.fecha_hasta>strftime('%Y-%m-%d','now', 'localtime','+15 day') AND "
						+ "r.fecha_hasta is NOT NULL AND r.fecha_hasta != '' ";

				// All six windows run as one statement, so one cursor yields every date alert,
				// with no fixed order across vehicles.
				Cursor cursor = db.rawQuery(sql, null);
				if (cursor.moveToFirst()) {
					do {
						String eventId = cursor.getString(0);
						String vehiculoId = cursor.getString(1);
						String vehiculo = cursor.getString(2);
						String descripcion = cursor.getString(3);
						String diasRestantes = cursor.getString(4);
						String tipoGasto = cursor.getString(5);

						// Reuses the vehicle's entry if an earlier row already created it, or
						// starts a new one. The put below stores it either way, so each vehicle
						// ends with a single ListItem that holds all its alerts.
						ListItem item = (ListItem) map.get(vehiculoId);
						if (item == null) {
							item = new ListItem();
							item.vehicleId = vehiculoId;
							item.vehicleName = vehiculo;
						}

						EventItem alerta = new EventItem(eventId, descripcion, "F",
								tipoGasto, diasRestantes);
						item.alerts.add(alerta);
						// Putting the same object again under the same key is harmless; it only
						// matters the first time, when the item is new.
						map.put(vehiculoId, item);
					} while (cursor.moveToNext());
				}
				cursor.close();
			}
			// Alertas por distancia
			if (prefs.getString("aviso_distancia", null).equals("Y")) {
				StringBuilder sb = new StringBuilder();

				// Finds each vehicle's highest recorded distance over all its events. Vehicles
				// with no distance at all are dropped by the outer filter. That maximum serves as
				// the vehicle's current reading in the windows below.
				sb.append("SELECT * from (SELECT v._id,v.nombre,max(e.distancia) as max_distancia from vehiculos v,eventos e where  e.vehiculo_id=v._id GROUP BY v._id) where max_distancia is not null ");

				sql = sb.toString();
				// Outer cursor over vehicles; for each one a second query runs while this cursor
				// stays open.
				Cursor cursor = db.rawQuery(sql, null);
				if (cursor.moveToFirst()) {
					do {
						String vehiculoId = cursor.getString(0);
						String vehiculo = cursor.getString(1);
						String distActual = cursor.getString(2);

						// Integer.parseInt needs the text of a whole number. A stored value such
						// as 1500.5 throws here and ends all alert collection through the catch.
						int distMaxima = Integer.parseInt(distActual);
						sb = new StringBuilder();
						// Three windows on the due reading, which is the event's distance plus the
						// maintenance interval distancia_hasta, measured against the current
						// maximum: due within 100 (overdue included), above 100 up to 500, and
						// above 500 up to 1000. Column 2 is the distance left. Example with a
						// maximum of 20000: an event at 15000 with an interval of 5050 is due at
						// 20050, within 20100, so it lands in the first window with 50 left. An
						// interval of 5400 gives 20400, the second window, with 400 left. An
						// interval of 4800 gives -200, overdue, in the first window.
						sb.append("SELECT e._id,e.titulo,(e.distancia+m.distancia_hasta-"+distMaxima+"),um.simbolo from vehiculos v,eventos e,unidad_medida um, mantenimientos m where e.tipo_gasto_id=m._id AND e.vehiculo_id=v._id AND v.unidad_medida_id=um._id  AND ("+(distMaxima+100)+") >=(e.distancia+m.distancia_hasta)  AND e.tipo_gasto='M'  AND v._id="+vehiculoId+" AND e._id not in (select n.id_evento from notificaciones n,eventos e where n.id_evento=e._id and n.distancia<=100) AND  m.distancia_hasta is NOT NULL AND m.distancia_hasta != ''");
						sb.append(" UNION ");
						sb.append("SELECT e._id,e.titulo,(e.distancia+m.distancia_hasta-"+distMaxima+"),um.simbolo from vehiculos v,eventos e,unidad_medida um, mantenimientos m where e.tipo_gasto_id=m._id AND e.vehiculo_id=v._id AND v.unidad_medida_id=um._id  AND ("+(distMaxima+500)+") >=(e.distancia+m.distancia_hasta)  AND e.tipo_gasto='M'  AND ("+(distMaxima+100)+") <(e.distancia+m.distancia_hasta) AND v._id="+vehiculoId+" AND e._id not in (select n.id_evento from notificaciones n,eventos e where n.id_evento=e._id and n.distancia<=500) AND m.distancia_hasta is NOT NULL AND m.distancia_hasta != ''");
						sb.append(" UNION ");
						sb.append("SELECT e._id,e.titulo,(e.distancia+m.distancia_hasta-"+distMaxima+"),um.simbolo from vehiculos v,eventos e,unidad_medida um, mantenimientos m where e.tipo_gasto_id=m._id AND e.vehiculo_id=v._id AND v.unidad_medida_id=um._id  AND ("+(distMaxima+1000)+") >=(e.distancia+m.distancia_hasta)  AND e.tipo_gasto='M' AND ("+(distMaxima+500)+") <(e.distancia+m.distancia_hasta) AND v._id="+vehiculoId+" AND e._id not in (select n.id_evento from notificaciones n,eventos e where n.id_evento=e._id and n.distancia<=1000) AND m.distancia_hasta is NOT NULL AND m.distancia_hasta != '' ");
						sql = sb.toString();
						// Runs once per vehicle, with the maximum and the vehicle id written into
						// the SQL text rather than bound.
						Cursor alertCursor = db.rawQuery(sql, null);

						if (alertCursor.moveToFirst()) {
							do {
								String eventId = alertCursor.getString(0);
								String descripcion = alertCursor.getString(1);
								String distanciaRestante = alertCursor.getString(2);
								String simbolo = alertCursor.getString(3);

								ListItem item = (ListItem) map.get(vehiculoId);
								if (item == null) {
									item = new ListItem();
									item.vehicleId = vehiculoId;
									item.vehicleName = vehiculo;
								}

								// The symbol comes from the vehicle's unidad_medida row, so every
								// alert of one vehicle sets the same value. A vehicle with only
								// date alerts keeps the ListItem's initial unitSymbol.
								item.unitSymbol = simbolo;

								// D marks a distance alert, and its type is always M because only
								// maintenance rows take part. The last argument is the
								// distance-left text.
								EventItem alerta = new EventItem(eventId, descripcion,
										"D", "M", distanciaRestante);
								item.alerts.add(alerta);
								map.put(vehiculoId, item);
							} while (alertCursor.moveToNext());
						}
						// Closed before the outer cursor advances, so at most two cursors are open
						// at once.
						alertCursor.close();

					} while (cursor.moveToNext());
				}
				cursor.close();
			}

		} catch (Exception ex) {
			ex.getLocalizedMessage();
			Toast.makeText(context, "Error encountered.", Toast.LENGTH_LONG).show(); 
		}

		return map;
	}	

	/**
	 * Lists the selected vehicle's refuels in one month, newest date first and higher _id first on
	 * ties, one map per refuel with the event, detail and brand fields. mes and anyo are compared
	 * as text with strftime('%m') and strftime('%Y'), so the month needs two digits: "03" matches,
	 * "3" does not. An empty month gives an empty list. On failure a toast shows and the list
	 * keeps any rows already added.
	 */
	public List getRefuelsByMonth(String mes, String anyo) {
		String sql = null;
		List list = new ArrayList<HashMap<String, String>>();
		try {
			// Brand names are cut to six characters. Column 10 is the two-digit day of the month,
			// and column 11 is the stored weekday number.
			sql = "SELECT e._id, e.fecha, e.distancia, e.importe, r.volumen,"
					+ " r.precio_unitario, substr(m.nombre,1,6), m.color_fondo, m.color_letra,"
					+ "r._id, strftime('%d', e.fecha), e.dia_semana "
					+ " FROM eventos e, repostajes r, marcas_gasolinas m,config c"
					+ " WHERE e.tipo_gasto='R' and e.tipo_gasto_id=r._id and r._marca_gasolina_id = m._id and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id and strftime('%m', fecha)=?"
					+ " and strftime('%Y', fecha)=?"
					+ " order by e.fecha desc, e._id desc";

			// String.valueOf turns a null month or year into the text "null", which matches no row
			// and leaves the list empty.
			Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(mes), String.valueOf(anyo) });
			if (cursor.moveToFirst()) {
				list = new ArrayList<HashMap<String, String>>();
				DateFormatSymbols symbols = null;
				String[] dias = null;

				symbols = new DateFormatSymbols();
				// getShortWeekdays has eight entries: index 0 is empty, and 1 to 7 follow
				// java.util.Calendar, from SUNDAY = 1 to SATURDAY = 7, in the default locale.
				dias = symbols.getShortWeekdays();
				do {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("idEvento", cursor.getString(0));
					map.put("date", cursor.getString(1));
					// The stored dia_semana is used directly as that index, so 2 gives Monday's
					// short name and 0 gives an empty name. A NULL value or one past 7 throws and
					// ends the loop through the catch. The fecha value becomes the upper-cased
					// name, a space and the day, for example "MON 07" in an English locale.
					String dia = dias[Integer.parseInt(cursor.getString(11))];
					map.put("fecha",
							new StringBuilder(String.valueOf(dia.toUpperCase())).append(" ").append(cursor
									.getString(10))
							.toString());
					map.put("distancia", cursor.getString(2));
					// The amount goes through getFloat and Float.toString, so it reads like 45.5
					// or 45.0 rather than with two fixed decimals.
					map.put("total", Float.valueOf(cursor.getFloat(3)).toString());
					map.put("cantidad", cursor.getString(4));
					map.put("preciounitario", cursor.getString(5));
					map.put("marca", cursor.getString(6));
					map.put("colorfondo", cursor.getString(7));
					map.put("colorletra", cursor.getString(8));
					map.put("idRepostaje", cursor.getString(9));
					list.add(map);
				} while (cursor.moveToNext());
			}
			// Reached only when no exception occurred; the catch shows the toast but does not
			// close the cursor.
			cursor.close();
		} catch (Exception ex) {
			Toast.makeText(context, "Error encountered.", Toast.LENGTH_LONG).show(); 
		}

		return list;
	}

	/**
	 * Highest distance the selected vehicle recorded on or before the given date, or null when
	 * there is none. MAX always returns one row, holding NULL when nothing matches, and the null
	 * check below turns that into a null result.
	 */
	public Integer getMaxDistanceUntil(String date) {
		String sql = null;
		Integer result = null;

		StringBuilder sb = new StringBuilder();
		
		sb.append("SELECT MAX(e.distancia) ");
		sb.append("FROM eventos e, config c ");
		sb.append("WHERE c.param='vehiculo_selected_id' ");
		sb.append("AND c.value=e.vehiculo_id ");
		// date(?) normalizes the argument to YYYY-MM-DD and yields NULL for text SQLite cannot
		// read as a date; then no row matches and null is returned. A stored date with a time part
		// sorts after the bare date of the same day, so such rows fall outside the bound.
		sb.append("AND e.fecha<=date(?) ");
		sb.append("AND e.distancia is not NULL");

		sql=sb.toString();
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(date) });
		cursor.moveToFirst();
		// An aggregate query always has one row, so getCount is 1 here. The real guard is the null
		// or empty check on the value, and parseInt then needs a whole-number text.
		if (cursor.getCount() > 0) {
			String val = cursor.getString(0);
			if (val != null && !"".equals(val)) {
				result = Integer.parseInt(val);
			}
		}
		cursor.close();

		return result;

	}

	/**
	 * Same lookup as getMaxDistanceUntil, but for the vehicle id passed in rather than the one
	 * config selects.
	 */
	public Integer getMaxDistanceForVehicle(String date, String vehiculoId) {
		String sql = null;
		Integer result = null;

		StringBuilder sb = new StringBuilder();
		
		sb.append("SELECT MAX(distancia) " );
		sb.append("FROM eventos ");
		sb.append("WHERE fecha<=date(?) ");
		sb.append("AND distancia is not NULL ");
		// Both values are bound as text; SQLite compares the vehicle id by the column's affinity,
		// and a null id becomes "null", which matches no row.
		sb.append("AND vehiculo_id=?");

		sql=sb.toString();
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(date), String.valueOf(vehiculoId) });
		cursor.moveToFirst();
		if (cursor.getCount() > 0) {
			String val = cursor.getString(0);
			if (val != null && !"".equals(val)) {
				result = Integer.parseInt(val);
			}
		}
		cursor.close();

		return result;

	}

	/**
	 * Lowest distance the selected vehicle recorded strictly after the given date, or null.
	 * Together with getMaxDistanceUntil it brackets a day, with the reading on or before it and
	 * the next one after it.
	 */
	public Integer getMinDistanceAfter(String date) {
		String sql = null;
		Integer result = null;

		StringBuilder sb = new StringBuilder();
		
		sb.append("SELECT MIN(e.distancia) ");
		sb.append("FROM eventos e, config c ");
		sb.append("WHERE c.param='vehiculo_selected_id' ");
		sb.append("AND c.value=e.vehiculo_id ");
		// Strictly greater, so events on the given date itself count only in getMaxDistanceUntil
		// and never in both lookups.
		sb.append("AND e.fecha>date(?) ");
		sb.append("AND e.distancia is not NULL");

		sql=sb.toString();
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(date) });
		cursor.moveToFirst();
		if (cursor.getCount() > 0) {
			String val = cursor.getString(0);
			if (val != null && !"".equals(val)) {
				result = Integer.parseInt(val);
			}
		}
		cursor.close();

		return result;

	}

	/**
	 * Gastos de los seis últimos meses: todos (0), repostajes (1),
	 * mantenimientos (2), recibos (3) u otros (4)
	 */
	public HashMap getLastSixMonthsExpenses(int tipoGasto) {
		HashMap map = new HashMap();
		String sql;

		try {
			// Selects six sums, one per calendar month from the current one back five, then the
			// six month numbers. Each sum is rounded to whole units and defaults to 0, and the
			// current month counts only events up to today. tipoGasto picks all events or one
			// group, and other values append nothing.
			StringBuilder sb = new StringBuilder();

			if (tipoGasto == 0) {
				sb.append("select ");
				// round with one argument returns a real, so a month with spending reads back as
				// text like 125.0, and an empty one as the integer 0.
				sb.append("(SELECT IFNULL(round(sum(e.importe)), 0) from eventos e, config c WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime') and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes, ");
				sb.append("(SELECT IFNULL(round(sum(e.importe)), 0) from eventos e,config c WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-1 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime')  and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes2, ");
				sb.append("(SELECT IFNULL(round(sum(e.importe)), 0) from eventos e,config c WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-2 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime')  and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes3, ");
				sb.append("(SELECT IFNULL(round(sum(e.importe)), 0) from eventos e,config c WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-3 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime')  and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes4, ");
				sb.append("(SELECT IFNULL(round(sum(e.importe)), 0) from eventos e,config c WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-4 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime')  and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes5, ");
				sb.append("(SELECT IFNULL(round(sum(e.importe)), 0) from eventos e,config c WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-5 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime')  and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes6, ");
				// Stepping to the start of the month before going back keeps each step in a
				// distinct month: from day 31, minus one month without it can land back in the
				// same month, which would repeat a label.
				sb.append("(strftime('%m','now','start of month')), ");
				sb.append("(strftime('%m','now','start of month','-1 month')), ");
				sb.append("(strftime('%m','now','start of month','-2 month')), ");
				sb.append("(strftime('%m','now','start of month','-3 month')), ");
				sb.append("(strftime('%m','now','start of month','-4 month')), ");
				sb.append("(strftime('%m','now','start of month','-5 month'))");
			}
			if (tipoGasto == 1) {
				sb.append("select ");
				sb.append("(SELECT IFNULL(round(sum(e.importe)), 0) from eventos e, config c WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime') AND e.tipo_gasto='R' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes, ");
				sb.append("(SELECT IFNULL(round(sum(e.importe)), 0) from eventos e,config c WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-1 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime')  AND e.tipo_gasto='R' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes2, ");
				sb.append("(SELECT IFNULL(round(sum(e.importe)), 0) from eventos e,config c WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-2 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime')  AND e.tipo_gasto='R' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes3, ");
				sb.append("(SELECT IFNULL(round(sum(e.importe)), 0) from eventos e,config c WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-3 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime')  AND e.tipo_gasto='R' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes4, ");
				sb.append("(SELECT IFNULL(round(sum(e.importe)), 0) from eventos e,config c WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-4 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime')  AND e.tipo_gasto='R' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes5, ");
				sb.append("(SELECT IFNULL(round(sum(e.importe)), 0) from eventos e,config c WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-5 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime')  AND e.tipo_gasto='R' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes6, ");
				sb.append("(strftime('%m','now','start of month')), ");
				sb.append("(strftime('%m','now','start of month','-1 month')), ");
				sb.append("(strftime('%m','now','start of month','-2 month')), ");
				sb.append("(strftime('%m','now','start of month','-3 month')), ");
				sb.append("(strftime('%m','now','start of month','-4 month')), ");
				sb.append("(strftime('%m','now','start of month','-5 month'))");
			}
			if (tipoGasto == 2) {
				sb.append("select ");
				sb.append("(SELECT IFNULL(round(sum(e.importe)), 0) from eventos e, config c WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime') AND e.tipo_gasto='M' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes, ");
				sb.append("(SELECT IFNULL(round(sum(e.importe)), 0) from eventos e,config c WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-1 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime')  AND e.tipo_gasto='M' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes2, ");
				sb.append("(SELECT IFNULL(round(sum(e.importe)), 0) from eventos e,config c WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-2 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime')  AND e.tipo_gasto='M' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes3, ");
				sb.append("(SELECT IFNULL(round(sum(e.importe)), 0) from eventos e,config c WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-3 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime')  AND e.tipo_gasto='M' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes4, ");
				sb.append("(SELECT IFNULL(round(sum(e.importe)), 0) from eventos e,config c WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-4 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime')  AND e.tipo_gasto='M' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes5, ");
				sb.append("(SELECT IFNULL(round(sum(e.importe)), 0) from eventos e,config c WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-5 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime')  AND e.tipo_gasto='M' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes6, ");
				sb.append("(strftime('%m','now','start of month')), ");
				sb.append("(strftime('%m','now','start of month','-1 month')), ");
				sb.append("(strftime('%m','now','start of month','-2 month')), ");
				sb.append("(strftime('%m','now','start of month','-3 month')), ");
				sb.append("(strftime('%m','now','start of month','-4 month')), ");
				sb.append("(strftime('%m','now','start of month','-5 month'))");
			}
			if (tipoGasto == 3) {
				sb.append("select ");
				sb.append("(SELECT IFNULL(round(sum(e.importe)), 0) from eventos e, config c WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime') AND e.tipo_gasto IN ('S','I') and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes, ");
				sb.append("(SELECT IFNULL(round(sum(e.importe)), 0) from eventos e,config c WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-1 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime')  AND e.tipo_gasto IN ('S','I') and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes2, ");
				sb.append("(SELECT IFNULL(round(sum(e.importe)), 0) from eventos e,config c WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-2 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime')  AND e.tipo_gasto IN ('S','I') and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes3, ");
				sb.append("(SELECT IFNULL(round(sum(e.importe)), 0) from eventos e,config c WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-3 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime')  AND e.tipo_gasto IN ('S','I') and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes4, ");
				sb.append("(SELECT IFNULL(round(sum(e.importe)), 0) from eventos e,config c WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-4 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime')  AND e.tipo_gasto IN ('S','I') and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes5, ");
				sb.append("(SELECT IFNULL(round(sum(e.importe)), 0) from eventos e,config c WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-5 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime')  AND e.tipo_gasto IN ('S','I') and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes6, ");
				sb.append("(strftime('%m','now','start of month')), ");
				sb.append("(strftime('%m','now','start of month','-1 month')), ");
				sb.append("(strftime('%m','now','start of month','-2 month')), ");
				sb.append("(strftime('%m','now','start of month','-3 month')), ");
				sb.append("(strftime('%m','now','start of month','-4 month')), ");
				sb.append("(strftime('%m','now','start of month','-5 month'))");
			}
			if (tipoGasto == 4) {
				sb.append("select ");
				sb.append("(SELECT IFNULL(round(sum(e.importe)), 0) from eventos e, config c WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime') AND e.tipo_gasto='O' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes, ");
				sb.append("(SELECT IFNULL(round(sum(e.importe)), 0) from eventos e,config c WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-1 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime')  AND e.tipo_gasto='O' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes2, ");
				sb.append("(SELECT IFNULL(round(sum(e.importe)), 0) from eventos e,config c WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-2 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime')  AND e.tipo_gasto='O' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes3, ");
				sb.append("(SELECT IFNULL(round(sum(e.importe)), 0) from eventos e,config c WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-3 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime')  AND e.tipo_gasto='O' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes4, ");
				sb.append("(SELECT IFNULL(round(sum(e.importe)), 0) from eventos e,config c WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-4 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime')  AND e.tipo_gasto='O' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes5, ");
				sb.append("(SELECT IFNULL(round(sum(e.importe)), 0) from eventos e,config c WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-5 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime')  AND e.tipo_gasto='O' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes6, ");
				sb.append("(strftime('%m','now','start of month')), ");
				sb.append("(strftime('%m','now','start of month','-1 month')), ");
				sb.append("(strftime('%m','now','start of month','-2 month')), ");
				sb.append("(strftime('%m','now','start of month','-3 month')), ");
				sb.append("(strftime('%m','now','start of month','-4 month')), ");
				sb.append("(strftime('%m','now','start of month','-5 month'))");
			}
			sql = sb.toString();
			// Month names come from the default locale, so labels follow the device language.
			Cursor cursor = db.rawQuery(sql, null);
			// getShortMonths has 13 entries, January at index 0 and index 12 empty. The '01' to
			// '12' from strftime therefore maps to numMes - 1; for example '03' gives index 2.
			String[] monthsArray = (new DateFormatSymbols()).getShortMonths();
			if (cursor.moveToFirst()) {
				// The sums go under mesActual and -1mes to -5mes, and the matching labels go under
				// nombreMes to nombreMes6 in the same order.
				map.put("mesActual", cursor.getString(0));
				map.put("-1mes", cursor.getString(1));
				map.put("-2mes", cursor.getString(2));
				map.put("-3mes", cursor.getString(3));
				map.put("-4mes", cursor.getString(4));
				map.put("-5mes", cursor.getString(5));

				// strftime('%m') gives text like '07', which parseInt reads as 7.
				int numMes = Integer.parseInt(cursor.getString(6));
				int numMes2 = Integer.parseInt(cursor.getString(7));
				int numMes3 = Integer.parseInt(cursor.getString(8));
				int numMes4 = Integer.parseInt(cursor.getString(9));
				int numMes5 = Integer.parseInt(cursor.getString(10));
				int numMes6 = Integer.parseInt(cursor.getString(11));
				// Index numMes - 1 stays in 0 to 11 because strftime only yields '01' to '12', so
				// the empty thirteenth entry is never used.
				String nombreMes = monthsArray[(numMes - 1)];
				String nombreMes2 = monthsArray[(numMes2 - 1)];
				String nombreMes3 = monthsArray[(numMes3 - 1)];
				String nombreMes4 = monthsArray[(numMes4 - 1)];
				String nombreMes5 = monthsArray[(numMes5 - 1)];
				String nombreMes6 = monthsArray[(numMes6 - 1)];
				map.put("nombreMes", nombreMes);
				map.put("nombreMes2", nombreMes2);
				map.put("nombreMes3", nombreMes3);
				map.put("nombreMes4", nombreMes4);
				map.put("nombreMes5", nombreMes5);
				map.put("nombreMes6", nombreMes6);
			}
			cursor.close();
		} catch (Exception ex) {
			ex.getLocalizedMessage();
			Toast.makeText(context, "Error encountered.", Toast.LENGTH_LONG).show(); 
		}
		return map;
	}

	/**
	 * Builds fuel-quantity series for charts, where each refuel's quantity is its amount divided
	 * by its unit price; 60 at 1.5 per unit gives 40. aspecto 0 gives six monthly totals, 1 gives
	 * twelve monthly totals with labels, and 2 gives the six brands with the largest totals. Other
	 * values leave the map empty. Sums are rounded to whole units and default to 0.
	 */
	public HashMap getRefuelChart(int aspecto) {
		HashMap map = new HashMap();
		String sql;

		try {
			StringBuilder sb = new StringBuilder();

			if (aspecto == 0) {
				sb.append("select ");
				// Only refuel rows joined to their repostajes row count. A zero unit price makes
				// SQLite's division give NULL, and sum skips it, so such a refuel adds nothing.
				sb.append("(SELECT IFNULL(round(sum(e.importe/r.precio_unitario)),0) from eventos e, config c, repostajes r WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime') AND e.tipo_gasto_id=r._id AND e.tipo_gasto='R' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes, ");
				sb.append("(SELECT IFNULL(round(sum(e.importe/r.precio_unitario)),0) from eventos e, config c, repostajes r  WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-1 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime') AND e.tipo_gasto_id=r._id AND e.tipo_gasto='R' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes2, ");
				sb.append("(SELECT IFNULL(round(sum(e.importe/r.precio_unitario)),0) from eventos e, config c, repostajes r  WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-2 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime') AND e.tipo_gasto_id=r._id AND e.tipo_gasto='R' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes3, ");
				sb.append("(SELECT IFNULL(round(sum(e.importe/r.precio_unitario)),0) from eventos e, config c, repostajes r  WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-3 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime') AND e.tipo_gasto_id=r._id AND e.tipo_gasto='R' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes4, ");
				sb.append("(SELECT IFNULL(round(sum(e.importe/r.precio_unitario)),0) from eventos e, config c, repostajes r  WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-4 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime') AND e.tipo_gasto_id=r._id AND e.tipo_gasto='R' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes5, ");
				sb.append("(SELECT IFNULL(round(sum(e.importe/r.precio_unitario)),0) from eventos e, config c, repostajes r  WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-5 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime') AND e.tipo_gasto_id=r._id AND e.tipo_gasto='R' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes6");
				sql = sb.toString();
				Cursor cursor = db.rawQuery(sql, null);
				if (cursor.moveToFirst()) {
					// Keys run from l_mensual_mes_actual to l_mensual_mes_1 through _5, going back
					// in time; this aspect returns no month labels.
					map.put("l_mensual_mes_actual", cursor.getString(0));
					map.put("l_mensual_mes_1", cursor.getString(1));
					map.put("l_mensual_mes_2", cursor.getString(2));
					map.put("l_mensual_mes_3", cursor.getString(3));
					map.put("l_mensual_mes_4", cursor.getString(4));
					map.put("l_mensual_mes_5", cursor.getString(5));
				}
				cursor.close();
			} else if (aspecto == 1) {
				// Twelve months back from the current one, followed by their twelve month numbers
				// in columns 12 to 23. Labels go from nombreMes for the current month to
				// nombreMes12 for eleven months back.
				sb.append("select ");
				sb.append("(SELECT IFNULL(round(sum(e.importe/r.precio_unitario)),0) from eventos e, config c, repostajes r  WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime') AND e.tipo_gasto_id=r._id AND e.tipo_gasto='R' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes, ");
				sb.append("(SELECT IFNULL(round(sum(e.importe/r.precio_unitario)),0) from eventos e, config c, repostajes r  WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-1 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime') AND e.tipo_gasto_id=r._id AND e.tipo_gasto='R' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes2, ");
				sb.append("(SELECT IFNULL(round(sum(e.importe/r.precio_unitario)),0) from eventos e, config c, repostajes r  WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-2 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime') AND e.tipo_gasto_id=r._id AND e.tipo_gasto='R' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes3, ");
				sb.append("(SELECT IFNULL(round(sum(e.importe/r.precio_unitario)),0) from eventos e, config c, repostajes r  WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-3 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime') AND e.tipo_gasto_id=r._id AND e.tipo_gasto='R' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes4, ");
				sb.append("(SELECT IFNULL(round(sum(e.importe/r.precio_unitario)),0) from eventos e, config c, repostajes r  WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-4 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime') AND e.tipo_gasto_id=r._id AND e.tipo_gasto='R' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes5, ");
				sb.append("(SELECT IFNULL(round(sum(e.importe/r.precio_unitario)),0) from eventos e, config c, repostajes r  WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-5 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime') AND e.tipo_gasto_id=r._id AND e.tipo_gasto='R' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes6, ");
				sb.append("(SELECT IFNULL(round(sum(e.importe/r.precio_unitario)),0) from eventos e, config c, repostajes r  WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-6 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime') AND e.tipo_gasto_id=r._id AND e.tipo_gasto='R' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as me7, ");
				sb.append("(SELECT IFNULL(round(sum(e.importe/r.precio_unitario)),0) from eventos e, config c, repostajes r  WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-7 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime') AND e.tipo_gasto_id=r._id AND e.tipo_gasto='R' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes8, ");
				sb.append("(SELECT IFNULL(round(sum(e.importe/r.precio_unitario)),0) from eventos e, config c, repostajes r  WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-8 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime') AND e.tipo_gasto_id=r._id AND e.tipo_gasto='R' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes9, ");
				sb.append("(SELECT IFNULL(round(sum(e.importe/r.precio_unitario)),0) from eventos e, config c, repostajes r  WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-9 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime') AND e.tipo_gasto_id=r._id AND e.tipo_gasto='R' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes10, ");
				sb.append("(SELECT IFNULL(round(sum(e.importe/r.precio_unitario)),0) from eventos e, config c, repostajes r  WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-10 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime') AND e.tipo_gasto_id=r._id AND e.tipo_gasto='R' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes11, ");
				sb.append("(SELECT IFNULL(round(sum(e.importe/r.precio_unitario)),0) from eventos e, config c, repostajes r  WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-11 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime') AND e.tipo_gasto_id=r._id AND e.tipo_gasto='R' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes12, ");
				sb.append("(strftime('%m','now','start of month')), ");
				sb.append("(strftime('%m','now','start of month','-1 month')), ");
				sb.append("(strftime('%m','now','start of month','-2 month')), ");
				sb.append("(strftime('%m','now','start of month','-3 month')), ");
				sb.append("(strftime('%m','now','start of month','-4 month')), ");
				sb.append("(strftime('%m','now','start of month','-5 month')), ");
				sb.append("(strftime('%m','now','start of month','-6 month')), ");
				sb.append("(strftime('%m','now','start of month','-7 month')), ");
				sb.append("(strftime('%m','now','start of month','-8 month')), ");
				sb.append("(strftime('%m','now','start of month','-9 month')), ");
				sb.append("(strftime('%m','now','start of month','-10 month')), ");
				sb.append("(strftime('%m','now','start of month','-11 month'))");
				sql = sb.toString();
				// The query is run and read within this branch, so each aspect has its own cursor
				// and key set.
				Cursor cursor = db.rawQuery(sql, null);
				String[] monthsArray = (new DateFormatSymbols())
						.getShortMonths();
				if (cursor.moveToFirst()) {
					map.put("l_mensual_mes_actual", cursor.getString(0));
					map.put("l_mensual_mes_1", cursor.getString(1));
					map.put("l_mensual_mes_2", cursor.getString(2));
					map.put("l_mensual_mes_3", cursor.getString(3));
					map.put("l_mensual_mes_4", cursor.getString(4));
					map.put("l_mensual_mes_5", cursor.getString(5));
					map.put("l_mensual_mes_6", cursor.getString(6));
					map.put("l_mensual_mes_7", cursor.getString(7));
					map.put("l_mensual_mes_8", cursor.getString(8));
					map.put("l_mensual_mes_9", cursor.getString(9));
					map.put("l_mensual_mes_10", cursor.getString(10));
					map.put("l_mensual_mes_11", cursor.getString(11));
					// Each column 12 to 23 yields '01' to '12', so parseInt followed by minus one
					// always picks a real month name.
					int numMes = Integer.parseInt(cursor.getString(12));
					int numMes2 = Integer.parseInt(cursor.getString(13));
					int numMes3 = Integer.parseInt(cursor.getString(14));
					int numMes4 = Integer.parseInt(cursor.getString(15));
					int numMes5 = Integer.parseInt(cursor.getString(16));
					int numMes6 = Integer.parseInt(cursor.getString(17));
					int numMes7 = Integer.parseInt(cursor.getString(18));
					int numMes8 = Integer.parseInt(cursor.getString(19));
					int numMes9 = Integer.parseInt(cursor.getString(20));
					int numMes10 = Integer.parseInt(cursor.getString(21));
					int numMes11 = Integer.parseInt(cursor.getString(22));
					int numMes12 = Integer.parseInt(cursor.getString(23));
					String nombreMes = monthsArray[(numMes - 1)];
					String nombreMes2 = monthsArray[(numMes2 - 1)];
					String nombreMes3 = monthsArray[(numMes3 - 1)];
					String nombreMes4 = monthsArray[(numMes4 - 1)];
					String nombreMes5 = monthsArray[(numMes5 - 1)];
					String nombreMes6 = monthsArray[(numMes6 - 1)];
					String nombreMes7 = monthsArray[(numMes7 - 1)];
					String nombreMes8 = monthsArray[(numMes8 - 1)];
					String nombreMes9 = monthsArray[(numMes9 - 1)];
					String nombreMes10 = monthsArray[(numMes10 - 1)];
					String nombreMes11 = monthsArray[(numMes11 - 1)];
					String nombreMes12 = monthsArray[(numMes12 - 1)];
					map.put("nombreMes", nombreMes);
					map.put("nombreMes2", nombreMes2);
					map.put("nombreMes3", nombreMes3);
					map.put("nombreMes4", nombreMes4);
					map.put("nombreMes5", nombreMes5);
					map.put("nombreMes6", nombreMes6);
					map.put("nombreMes7", nombreMes7);
					map.put("nombreMes8", nombreMes8);
					map.put("nombreMes9", nombreMes9);
					map.put("nombreMes10", nombreMes10);
					map.put("nombreMes11", nombreMes11);
					map.put("nombreMes12", nombreMes12);
				}
				cursor.close();
			} else if (aspecto == 2) {
				// Totals every refuel of the selected vehicle per brand with no date limit,
				// largest first, at most six brands, with names cut to four characters.
				sb.append("SELECT m._id, substr(m.nombre,1,4), m.color_fondo, round(SUM(e.importe/r.precio_unitario), 0) as combustible ");
				sb.append("FROM eventos e, repostajes r, marcas_gasolinas m,config c  where e.tipo_gasto='R' and e.tipo_gasto_id=r._id ");
				sb.append("and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id AND r._marca_gasolina_id=m._id GROUP BY m._id ORDER BY combustible desc LIMIT 6");
				sql = sb.toString();
				Cursor cursor = db.rawQuery(sql, null);
				// The switch maps positions in reverse: position 0, the largest total, fills the
				// _5 keys, and position 5, the sixth largest, fills the unsuffixed keys. With
				// fewer than six brands only the high suffixes exist, so two brands give _5 and
				// _4. The default branch is never reached, since LIMIT 6 stops at position 5.
				while (cursor.moveToNext()) {
					switch (cursor.getPosition()) {
					default:
						continue;
					case 5:
						map.put("nombre_mensual_mes", cursor.getString(1));
						map.put("color_mensual_mes", cursor.getString(2));
						map.put("l_mensual_mes", cursor.getString(3));
						break;
					case 4:
						map.put("nombre_mensual_mes_1", cursor.getString(1));
						map.put("color_mensual_mes_1", cursor.getString(2));
						map.put("l_mensual_mes_1", cursor.getString(3));
						break;
					case 3:
						map.put("nombre_mensual_mes_2", cursor.getString(1));
						map.put("color_mensual_mes_2", cursor.getString(2));
						map.put("l_mensual_mes_2", cursor.getString(3));
						break;
					case 2:
						map.put("nombre_mensual_mes_3", cursor.getString(1));
						map.put("color_mensual_mes_3", cursor.getString(2));
						map.put("l_mensual_mes_3", cursor.getString(3));
						break;
					case 1:
						map.put("nombre_mensual_mes_4", cursor.getString(1));
						map.put("color_mensual_mes_4", cursor.getString(2));
						map.put("l_mensual_mes_4", cursor.getString(3));
						break;
					case 0:
						map.put("nombre_mensual_mes_5", cursor.getString(1));
						map.put("color_mensual_mes_5", cursor.getString(2));
						map.put("l_mensual_mes_5", cursor.getString(3));
					}
				}
				cursor.close();
			}
		} catch (Exception ex) {
			ex.getLocalizedMessage();
			Toast.makeText(context, "Error encountered.", Toast.LENGTH_LONG).show(); 
		}
		return map;
	}	

	/**
	 * Rewrites the stored fields of event rows chosen by the type code passed in tipoGastoId. The
	 * meaning of id depends on the branch below. Nothing is returned, so a call that matches no
	 * row has no visible effect.
	 */
	public void updateEvent(String id, String tipoGastoId, String titulo, String observaciones,
			String importe, String fecha, String distancia) {
		// Title, notes, amount, date, the date's weekday and distance are written; type and vehicle
		// keep their stored values. A null argument writes NULL into its column.
		ContentValues values = new ContentValues();
		values.put(EventColumns.titleColumn, titulo);
		values.put(EventColumns.notesColumn, observaciones);
		values.put(EventColumns.amountColumn, importe);
		values.put(EventColumns.dateColumn, fecha);
		// The weekday is recomputed from the new date through AppUtils.getDayOfWeek, so the stored
		// weekday follows the date after every edit.
		values.put(EventColumns.weekdayColumn, AppUtils.getDayOfWeek(fecha));
		values.put(EventColumns.distanceColumn, distancia);

		// For O events id is the event's own _id, as those rows carry no expense type id.
		if ("O".equals(tipoGastoId)) {
            db.update(EventColumns.tableName, values, EventColumns.idColumn + " = ? and " + EventColumns.expenseTypeColumn + "= ?", new String[] { String.valueOf(id), String.valueOf(tipoGastoId) });
		} else {
			// For any other code id is compared with the expense type id column, so callers pass
			// the linked detail row's id, and every event of that code linked to that row is
			// updated.
			db.update(EventColumns.tableName, values, EventColumns.expenseTypeIdColumn + " = ? and " + EventColumns.expenseTypeColumn + "= ?", new String[] { String.valueOf(id), String.valueOf(tipoGastoId) });
		}
	}

	/**
	 * Lists the selected vehicle's O events, newest date first and higher _id first on ties. Each
	 * map holds the date as epoch milliseconds, the title, amount, distance, notes and _id.
	 */
	public List getOtherExpenses() {
		String sql;
		List list = new ArrayList<HashMap<String, String>>();

		try {
			StringBuilder sb = new StringBuilder();

			// strftime('%s') gives whole seconds since the Unix epoch for midnight UTC of the
			// stored date, and *1000 makes milliseconds, the unit Java date classes take. A date
			// SQLite cannot parse yields NULL.
			sb.append("SELECT strftime('%s', julianday(e.fecha))*1000,e.titulo,e.importe,e.distancia,e.observaciones, e._id ");
			sb.append("FROM eventos e, config c ");
			sb.append("WHERE c.param='vehiculo_selected_id' ");
			sb.append("AND c.value=e.vehiculo_id ");
			sb.append("AND e.tipo_gasto='O' ");
			sb.append("order by e.fecha desc , e._id desc");
			sql = sb.toString();
			// No bound arguments; the vehicle filter comes from config inside the query.
			Cursor cursor = db.rawQuery(sql, null);
			 if (cursor.moveToFirst()) {
				do {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("fecha", cursor.getString(0));
					map.put("titulo", cursor.getString(1));
					map.put("total", cursor.getString(2));
					map.put("distancia", cursor.getString(3));
					map.put("observaciones", cursor.getString(4));
					map.put("_id", cursor.getString(5));
					list.add(map);
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception ex) {
			Toast.makeText(context, "Error encountered.", Toast.LENGTH_LONG).show(); 
		}
		return list;
	}

	/**
	 * Lists every fuel brand, whether active or not and for all vehicles, sorted by full name with
	 * case ignored. Each map holds the name cut to six characters, the active flag, the background
	 * color and the number of refuels that reference the brand.
	 */
	public List getFuelBrands() {
		String sql;
		List list = new ArrayList<HashMap<String, String>>();

		try {
			StringBuilder sb = new StringBuilder();

			sb.append("SELECT _id,substr(mg.nombre,1,6),mg.active,mg.color_fondo, ");
			// A correlated count runs once per brand and gives 0 for a brand that no refuel uses.
			sb.append("(select count(*) from repostajes r where r._marca_gasolina_id=mg._id) ");
			sb.append("FROM marcas_gasolinas mg ");
			sb.append("ORDER BY nombre COLLATE NOCASE");
			
			sql = sb.toString();
			Cursor cursor = db.rawQuery(sql, null);
			if (cursor.moveToFirst()) {
				do {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("_id", cursor.getString(0));
					map.put("nombre",cursor.getString(1));
					map.put("active", cursor.getString(2));
					map.put("colorFondo", cursor.getString(3));
					map.put("numRepostajes", cursor.getString(4));
					list.add(map);
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception ex) {
			Toast.makeText(context, "Error encountered.", Toast.LENGTH_LONG).show(); 
		}
		return list;
	}

	/**
	 * One-row summary of the current month for the selected vehicle: group totals, group counts,
	 * the month total with a daily average, fuel quantity and distance driven. Every value lands
	 * in the map as text, formatted through AppUtils wherever the code passes it there. On failure
	 * a toast shows and the map holds what was set before the exception.
	 */
	public HashMap getCurrentMonthSummary() {
		HashMap map = new HashMap();
		String sql;

		try {
			StringBuilder sb = new StringBuilder();

			sb.append("select ");
			// Columns 0 to 3 are the group totals for this month up to today, unrounded, with 0
			// when a group is empty.
			sb.append("(SELECT IFNULL(sum(e.importe), 0) from eventos e, config c WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime') AND e.tipo_gasto='R' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as repostajes, ");
			sb.append("(SELECT IFNULL(sum(e.importe), 0) from eventos e,config c WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime') AND e.tipo_gasto='M' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mantenimientos, ");
			sb.append("(SELECT IFNULL(sum(e.importe), 0) from eventos e,config c WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime') and e.fecha<=strftime('%Y-%m-%d','now', 'localtime') AND e.tipo_gasto IN ('S','I') and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as recibos,");
			sb.append("(SELECT IFNULL(sum(e.importe), 0) from eventos e,config c WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime') AND e.tipo_gasto='O' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as otros, ");

			// Columns 4 to 7 count this month's events per group, including rows dated later in
			// the month; count of a column skips rows with a NULL amount.
			sb.append("(SELECT IFNULL(count(e.importe), 0) from eventos e,config c WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now', 'localtime') AND e.tipo_gasto='R' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as repostajes, ");
			sb.append("(SELECT IFNULL(count(e.importe), 0) from eventos e,config c WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now', 'localtime') AND e.tipo_gasto='M' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mantenimientos, ");
			sb.append("(SELECT IFNULL(count(e.importe), 0) from eventos e,config c WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now', 'localtime') AND e.tipo_gasto IN ('S','I') and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as recibos, ");
			sb.append("(SELECT IFNULL(count(e.importe), 0) from eventos e,config c WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now', 'localtime') AND e.tipo_gasto='O' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as otros, ");

			// Column 8 is the whole month's total, later-dated rows included, and it decides
			// between the average branch and the zero branch.
			sb.append("(SELECT IFNULL(sum(e.importe), 0) from eventos e,config c WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime') and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as 'total', ");
			// Column 9 is today's local day of the month, the divisor for the daily average.
			sb.append(" strftime('%d','now', 'localtime'), ");
			// Column 10 is the fuel quantity: amount over unit price, summed over this month's
			// refuels.
			sb.append("(SELECT IFNULL(sum(e.importe/r.precio_unitario), 0) from eventos e, repostajes r, config c WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime') AND e.tipo_gasto='R' and e.tipo_gasto_id=r._id and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id), ");
			// Columns 11 to 13 are the highest and lowest refuel distances this month and the
			// highest refuel distance of any earlier month; they feed the distance estimate below.
			sb.append("(SELECT max(e.distancia) from eventos e, repostajes r,config c WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime') AND c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id AND e.tipo_gasto='R') as max_km, ");
			sb.append("(SELECT min(e.distancia) from eventos e, repostajes r,config c WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime') AND c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id AND e.tipo_gasto='R') as min_km, ");
			sb.append("(SELECT max(e.distancia) from eventos e, repostajes r,config c WHERE strftime('%Y-%m',e.fecha) < strftime('%Y-%m','now','localtime') AND c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id AND e.tipo_gasto='R') as max_anterior, ");
			// Column 14 is a day count between two refuels. In each inner select the bare e.fecha
			// comes from the row that gives the lone min or max aggregate, as SQLite does. So
			// fecha_max is the date of this month's lowest-distance refuel, and fecha_min is that
			// of the highest-distance refuel before this month.
			sb.append("(SELECT julianday(fecha_max)-julianday(fecha_min) from ");
			sb.append("(SELECT e.fecha as fecha_max, min(e.distancia) from eventos e, repostajes r,config c WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime') AND c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id AND e.tipo_gasto='R'), ");
			sb.append("(SELECT e.fecha as fecha_min, max(e.distancia) from eventos e, repostajes r,config c WHERE strftime('%Y-%m',e.fecha) < strftime('%Y-%m','now','localtime') AND c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id AND e.tipo_gasto='R')");
			sb.append("), ");
			// Column 15 is the earliest day of this month with a refuel, as two-digit text; min
			// compares text, which orders correctly because the days are zero-padded.
			sb.append("(SELECT min(strftime('%d',e.fecha)) from eventos e,repostajes r, config c WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime') AND c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id AND e.tipo_gasto='R')");

			sql = sb.toString();
			Cursor cursor = db.rawQuery(sql, null);
			// The scalar-subquery select always returns one row, so this branch runs whenever the
			// query succeeds.
			if (cursor.moveToFirst()) {
				map.put("total_repostajes",
						AppUtils.parseAndFormat(cursor.getString(0)));
				map.put("total_mantenimientos",
						AppUtils.parseAndFormat(cursor.getString(1)));
				map.put("total_recibos",
						AppUtils.parseAndFormat(cursor.getString(2)));
				map.put("total_otros",
						AppUtils.parseAndFormat(cursor.getString(3)));

				map.put("num_repostajes", cursor.getString(4));
				map.put("num_mantenimientos", cursor.getString(5));
				map.put("num_recibos", cursor.getString(6));
				map.put("num_otros", cursor.getString(7));
				String totalGastos = cursor.getString(8);
				// A month with no events gives the IFNULL fallback "0", which takes the else
				// branch and fills total, average and quantity with zeros.
				if (totalGastos != null && !"0".equals(totalGastos)) {
					String dia = cursor.getString(9);
					BigDecimal total = new BigDecimal(totalGastos);
					// Daily average is the month total divided by today's day of month, to 2
					// decimals, rounding half-even. Example: 310.50 on day 15 gives 20.70.
					BigDecimal media = total.divide(new BigDecimal(dia), 2, BigDecimal.ROUND_HALF_EVEN);

					map.put("total",
							AppUtils.parseAndFormat(total.toPlainString()));
					map.put("media",
							AppUtils.parseAndFormat(media.toPlainString()));
					// The quantity is set to two decimals before formatting; its IFNULL fallback 0
					// parses without trouble.
					BigDecimal litros = new BigDecimal(cursor.getString(10));
					litros = litros.setScale(2, BigDecimal.ROUND_HALF_EVEN);
					map.put("litros",AppUtils.parseAndFormat(litros.toPlainString()));
				} else {
					String cadenaDecimal = AppUtils.formatTwoDecimals(0.0);
					map.put("total", cadenaDecimal);
					map.put("media", cadenaDecimal);
					map.put("litros", cadenaDecimal);
				}

				String maxKm = cursor.getString(11);
				String minKm = cursor.getString(12);
				String maxKmAnterior = cursor.getString(13);
				String diasEntreReposta = cursor.getString(14);
				String diaPrimerRepostaje = cursor.getString(15);

				// Estimates the distance driven this month from refuel readings. With no refuel
				// this month max_km is NULL and the result is "0".
				if (maxKm != null && !"".equals(maxKm)) {

					BigDecimal distanciaEntreRepostajes = new BigDecimal(0);
					// The carry-over part needs a refuel before this month and a non-zero day gap;
					// otherwise only this month's own span counts.
					if (maxKmAnterior != null && !"".equals(maxKmAnterior)
							&& diasEntreReposta != null
							&& !"".equals(diasEntreReposta)
							&& !diasEntreReposta.equals("0")) {
						// Prorates the gap between the last earlier refuel and this month's first
						// one by the days of this month it covers: (lowest this month minus
						// highest before) times the first refuel day, divided by the day gap,
						// rounded to whole units. Example: 10000 before and 10600 on day 5 of this
						// month, 20 days apart, give 600 * 5 / 20 = 150.
						distanciaEntreRepostajes = new BigDecimal(minKm)
								.subtract(new BigDecimal(maxKmAnterior))
								.multiply(new BigDecimal(diaPrimerRepostaje))
								.divide(new BigDecimal(diasEntreReposta), 0,
										BigDecimal.ROUND_HALF_EVEN);
					}
					BigDecimal distancia = new BigDecimal(0);
					// Continuing the example, a maximum of 11400 adds 11400 - 10600 = 800 to the
					// 150, giving 950. A month with a single reading, where max equals min as
					// text, keeps only the prorated part.
					if (!maxKm.equals(minKm)) {
						distancia = new BigDecimal(maxKm)
								.subtract(new BigDecimal(minKm))
								.add(distanciaEntreRepostajes);
					} else {
						distancia = distanciaEntreRepostajes;
					}
					// toPlainString avoids exponent notation, so a value such as 950 reads as
					// "950".
					map.put("total_distancia", distancia.toPlainString());
				} else {
					map.put("total_distancia", "0");
				}
			}
			cursor.close();
		} catch (Exception ex) {
			ex.getLocalizedMessage();
			Toast.makeText(context, "Error encountered.", Toast.LENGTH_LONG).show(); 
		}
		return map;
	}	

	/**
	 * Same layout as getCurrentMonthSummary but for the current year. Here every sum stops at
	 * today, the average runs over the days since the first active month began, and the num_ keys
	 * hold each group's year total divided by the count of months since the year's first event.
	 */
	public HashMap getCurrentYearSummary() {
		HashMap map = new HashMap();
		String sql;

		try {
			StringBuilder sb = new StringBuilder();

			sb.append("select ");
			// Columns 0 to 3 are the year's group totals up to today, unrounded, with 0 when a
			// group is empty.
			sb.append("(SELECT IFNULL(sum(e.importe), 0) from eventos e, config c WHERE strftime('%Y',e.fecha) = strftime('%Y','now','localtime') and e.fecha<=strftime('%Y-%m-%d','now', 'localtime') AND e.tipo_gasto='R' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as repostajes, ");
			sb.append("(SELECT IFNULL(sum(e.importe), 0) from eventos e,config c WHERE strftime('%Y',e.fecha) = strftime('%Y','now','localtime') and e.fecha<=strftime('%Y-%m-%d','now', 'localtime') AND e.tipo_gasto='M' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mantenimientos, ");
			sb.append("(SELECT IFNULL(sum(e.importe), 0) from eventos e,config c WHERE strftime('%Y',e.fecha) = strftime('%Y','now','localtime') and e.fecha<=strftime('%Y-%m-%d','now', 'localtime') AND e.tipo_gasto IN ('S','I') and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as recibos,");
			sb.append("(SELECT IFNULL(sum(e.importe), 0) from eventos e,config c WHERE strftime('%Y',e.fecha) = strftime('%Y','now','localtime') and e.fecha<=strftime('%Y-%m-%d','now', 'localtime') AND e.tipo_gasto='O' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as otros, ");

			sb.append("(SELECT IFNULL(count(e.importe), 0) from eventos e,config c WHERE strftime('%Y',e.fecha) = strftime('%Y','now', 'localtime') and e.fecha<=strftime('%Y-%m-%d','now', 'localtime') AND e.tipo_gasto='R' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as repostajes, ");
			sb.append("(SELECT IFNULL(count(e.importe), 0) from eventos e,config c WHERE strftime('%Y',e.fecha) = strftime('%Y','now', 'localtime') and e.fecha<=strftime('%Y-%m-%d','now', 'localtime') AND e.tipo_gasto='M' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mantenimientos, ");
			sb.append("(SELECT IFNULL(count(e.importe), 0) from eventos e,config c WHERE strftime('%Y',e.fecha) = strftime('%Y','now', 'localtime') and e.fecha<=strftime('%Y-%m-%d','now', 'localtime') AND e.tipo_gasto IN ('S','I') and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as recibos, ");
			sb.append("(SELECT IFNULL(count(e.importe), 0) from eventos e,config c WHERE strftime('%Y',e.fecha) = strftime('%Y','now', 'localtime') and e.fecha<=strftime('%Y-%m-%d','now', 'localtime') AND e.tipo_gasto='O' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as otros, ");

			sb.append("(SELECT IFNULL(sum(e.importe), 0) from eventos e,config c WHERE strftime('%Y',e.fecha) = strftime('%Y','now','localtime') and e.fecha<=strftime('%Y-%m-%d','now', 'localtime') and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as 'total', ");
			// Column 9 is today's day of the year, 001 to 366. Column 10 is the day of the year
			// just before the first day of the month holding this year's earliest event, taken
			// over every vehicle; with that event in month 3 of a non-leap year it is 59.
			sb.append(" strftime('%j','now', 'localtime'), ");
			sb.append(" (select (strftime('%j',date(min(e.fecha), 'start of month'))-1) from eventos e where strftime('%Y',e.fecha) = strftime('%Y','now', 'localtime') and e.fecha<=strftime('%Y-%m-%d','now', 'localtime')), ");
			sb.append("(SELECT IFNULL(sum(e.importe/r.precio_unitario), 0) from eventos e, repostajes r, config c ");
			sb.append("WHERE strftime('%Y',e.fecha) = strftime('%Y','now','localtime') and e.fecha<=strftime('%Y-%m-%d','now', 'localtime') ");
			sb.append(" AND e.tipo_gasto='R' and e.tipo_gasto_id=r._id and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id), ");
			// Column 12 counts the months from this year's earliest event month through the
			// current one, both included. SQLite turns text such as '05' into a number for the
			// arithmetic, so month 5 with a first event in month 2 gives 4.
			sb.append("(SELECT (strftime('%m','now', 'localtime')+1-(strftime('%m',min(e.fecha)))) from eventos e where strftime('%Y',e.fecha) = strftime('%Y','now', 'localtime') and e.fecha<=strftime('%Y-%m-%d','now', 'localtime')) as 'num_meses', ");
			sb.append("(SELECT max(e.distancia) from eventos e, repostajes r,config c WHERE strftime('%Y',e.fecha) = strftime('%Y','now','localtime') AND e.fecha<=strftime('%Y-%m-%d','now', 'localtime') AND c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id AND e.tipo_gasto='R') as max_km, ");
			sb.append("(SELECT min(e.distancia) from eventos e, repostajes r,config c WHERE strftime('%Y',e.fecha) = strftime('%Y','now','localtime') AND e.fecha<=strftime('%Y-%m-%d','now', 'localtime') AND c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id AND e.tipo_gasto='R') as min_km, ");
			sb.append("(SELECT max(e.distancia) from eventos e, repostajes r,config c WHERE strftime('%Y',e.fecha) < strftime('%Y','now','localtime') AND c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id AND e.tipo_gasto='R') as max_anterior, ");
			sb.append("(SELECT julianday(fecha_max)-julianday(fecha_min) from ");
			sb.append("(SELECT e.fecha as fecha_max, min(e.distancia) from eventos e, repostajes r,config c WHERE strftime('%Y',e.fecha) = strftime('%Y','now','localtime') AND e.fecha<=strftime('%Y-%m-%d','now', 'localtime') AND c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id AND e.tipo_gasto='R'), ");
			sb.append("(SELECT e.fecha as fecha_min, max(e.distancia) from eventos e, repostajes r,config c WHERE strftime('%Y',e.fecha) < strftime('%Y','now','localtime') AND c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id AND e.tipo_gasto='R')");
			sb.append("), ");
			// Column 17 is the earliest day of the year with a refuel, as three-digit text, and it
			// takes the place of the day of the month as the prorating factor.
			sb.append("(SELECT min(strftime('%j',e.fecha)) from eventos e,repostajes r, config c WHERE strftime('%Y',e.fecha) = strftime('%Y','now','localtime') AND e.fecha<=strftime('%Y-%m-%d','now', 'localtime') AND c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id AND e.tipo_gasto='R')");

			sql = sb.toString();
			Cursor cursor = db.rawQuery(sql, null);
			if (cursor.moveToFirst()) {
				map.put("total_repostajes",
						AppUtils.parseAndFormat(cursor.getString(0)));
				map.put("total_mantenimientos",
						AppUtils.parseAndFormat(cursor.getString(1)));
				map.put("total_recibos",
						AppUtils.parseAndFormat(cursor.getString(2)));
				map.put("total_otros",
						AppUtils.parseAndFormat(cursor.getString(3)));

				String totalGastos = cursor.getString(8);
				// No events this year up to today gives "0" and zero-filled keys. That branch also
				// keeps the divisions below from receiving the NULL month count an empty year
				// produces.
				if (totalGastos != null && !"0".equals(totalGastos)) {
					String cadena2 = cursor.getString(9);
					String cadena3 = cursor.getString(10);
					BigDecimal numeroGasto = new BigDecimal(totalGastos);
					BigDecimal diaAnio = new BigDecimal(cadena2);
					BigDecimal diasAntesPrimerMes = new BigDecimal(cadena3);
					// Divides the year's total by today's day of year minus column 10. That
					// divisor is the number of days from the first day of the first active month
					// through today. Example: day 100 with column 10 at 59 gives 41 days, and 820
					// / 41 = 20.00.
					BigDecimal mediaGastoDiario = numeroGasto.divide(
							diaAnio.subtract(diasAntesPrimerMes), 2, BigDecimal.ROUND_HALF_EVEN);

					map.put("total",
							AppUtils.parseAndFormat(numeroGasto.toPlainString()));
					map.put("media",AppUtils.parseAndFormat(mediaGastoDiario.toPlainString()));
					BigDecimal numeroLitros = new BigDecimal(cursor.getString(11));
					numeroLitros = numeroLitros.setScale(2, BigDecimal.ROUND_HALF_EVEN);
					map.put("litros",AppUtils.parseAndFormat(numeroLitros.toPlainString()));
					// Column 12 is at least 1 whenever the year has an event up to today, since
					// the earliest month cannot exceed the current one, so each division below has
					// a positive divisor.
					BigDecimal meses = new BigDecimal(cursor.getString(12));

					// Example: 1200 spent on refuels over 4 months gives 300.00 under
					// num_repostajes.
					map.put("num_repostajes",
							AppUtils.parseAndFormat((new BigDecimal(cursor.getString(0)))
									.divide(meses, 2, BigDecimal.ROUND_HALF_EVEN)
									.toPlainString()));
					map.put("num_mantenimientos",
							AppUtils.parseAndFormat((new BigDecimal(cursor.getString(1)))
									.divide(meses, 2, BigDecimal.ROUND_HALF_EVEN)
									.toPlainString()));
					map.put("num_recibos",
							AppUtils.parseAndFormat((new BigDecimal(cursor.getString(2)))
									.divide(meses, 2, BigDecimal.ROUND_HALF_EVEN)
									.toPlainString()));
					// Like the three keys above, the other-expenses total is divided by the same
					// month count to two decimals with half-even rounding.
					map.put("num_otros", AppUtils.parseAndFormat((new BigDecimal(
							cursor.getString(3))).divide(meses,
							2, BigDecimal.ROUND_HALF_EVEN).toPlainString()));
				} else {
					String cadenaDecimal = AppUtils.formatTwoDecimals(0.0);
					map.put("total", cadenaDecimal);
					map.put("media", cadenaDecimal);
					map.put("litros", cadenaDecimal);
					map.put("num_repostajes", cadenaDecimal);
					map.put("num_mantenimientos", cadenaDecimal);
					map.put("num_recibos", cadenaDecimal);
					map.put("num_otros", cadenaDecimal);
				}

				// Columns 13 to 17 feed the same distance estimate as the monthly summary, with
				// year bounds in place of month bounds.
				String maxKm = cursor.getString(13);
				String minKm = cursor.getString(14);
				String maxKmAnterior = cursor.getString(15);
				String diasEntreRepost = cursor.getString(16);
				String diaAnioPrimerRepostaje = cursor.getString(17);

				if (maxKm != null && !"".equals(maxKm)) {
					BigDecimal distanciaEntreRepostajes = new BigDecimal(0);
					if (maxKmAnterior != null && !"".equals(maxKmAnterior)
							&& diasEntreRepost != null
							&& !"".equals(diasEntreRepost)
							&& !diasEntreRepost.equals("0")) {
						// Same proration as the monthly summary. The factor is the first refuel's
						// day of the year, and the gap reaches back to the highest refuel of any
						// earlier year.
						distanciaEntreRepostajes = new BigDecimal(minKm)
								.subtract(new BigDecimal(maxKmAnterior))
								.multiply(new BigDecimal(diaAnioPrimerRepostaje))
								.divide(new BigDecimal(diasEntreRepost), 0,
										BigDecimal.ROUND_HALF_EVEN);
					}
					BigDecimal distancia = new BigDecimal(0);
					// Readings compared as text, so only identical strings count as a single
					// reading and leave just the prorated part.
					if (!maxKm.equals(minKm)) {
						distancia = new BigDecimal(maxKm)
								.subtract(new BigDecimal(minKm))
								.add(distanciaEntreRepostajes);
					} else {
						distancia = distanciaEntreRepostajes;
					}
					map.put("total_distancia", distancia.toPlainString());
				} else {
					map.put("total_distancia", "0");
				}

			}
			cursor.close();
		} catch (Exception ex) {
			Toast.makeText(context, "Error encountered.", Toast.LENGTH_LONG).show(); 
		}
		return map;
	}	

	/**
	 * Average unit price of the selected vehicle's refuels for each of the last twelve months,
	 * current first, rounded to three decimals, with 0 for months without refuels, plus the twelve
	 * month labels. Each refuel counts once whatever its size. Prices go under mesActual and -1mes
	 * to -11mes, and labels under nombreMes to nombreMes12 in the same order.
	 */
	public HashMap getMonthlyPriceAverages() {
		HashMap map = new HashMap();
		String sql;

		try {
			StringBuilder sb = new StringBuilder();

			sb.append("select ");
			// round(avg, 3) keeps three decimals, so a price such as 1.4567 averages and reads
			// back as 1.457.
			sb.append("(SELECT IFNULL(round(avg(r.precio_unitario),3),0) from eventos e,config c,repostajes r WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime') AND e.tipo_gasto='R'and e.tipo_gasto_id=r._id and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes,  ");
			sb.append("(SELECT IFNULL(round(avg(r.precio_unitario),3),0) from eventos e,config c,repostajes r WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-1 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime')  AND e.tipo_gasto='R' and e.tipo_gasto_id=r._id and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes2, ");
			sb.append("(SELECT IFNULL(round(avg(r.precio_unitario),3),0) from eventos e,config c,repostajes r WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-2 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime')  AND e.tipo_gasto='R' and e.tipo_gasto_id=r._id and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes3, ");
			sb.append("(SELECT IFNULL(round(avg(r.precio_unitario),3),0) from eventos e,config c,repostajes r WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-3 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime')  AND e.tipo_gasto='R' and e.tipo_gasto_id=r._id and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes4, ");
			sb.append("(SELECT IFNULL(round(avg(r.precio_unitario),3),0) from eventos e,config c,repostajes r WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-4 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime')  AND e.tipo_gasto='R' and e.tipo_gasto_id=r._id and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes5, ");
			sb.append("(SELECT IFNULL(round(avg(r.precio_unitario),3),0) from eventos e,config c,repostajes r WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-5 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime')  AND e.tipo_gasto='R' and e.tipo_gasto_id=r._id and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes6, ");
			sb.append("(SELECT IFNULL(round(avg(r.precio_unitario),3),0) from eventos e,config c,repostajes r WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-6 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime')  AND e.tipo_gasto='R' and e.tipo_gasto_id=r._id and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes7, ");
			sb.append("(SELECT IFNULL(round(avg(r.precio_unitario),3),0) from eventos e,config c,repostajes r WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-7 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime')  AND e.tipo_gasto='R' and e.tipo_gasto_id=r._id  and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes8, ");
			sb.append("(SELECT IFNULL(round(avg(r.precio_unitario),3),0) from eventos e,config c,repostajes r WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-8 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime')  AND e.tipo_gasto='R' and e.tipo_gasto_id=r._id  and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes9, ");
			sb.append("(SELECT IFNULL(round(avg(r.precio_unitario),3),0) from eventos e,config c,repostajes r WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-9 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime')  AND e.tipo_gasto='R' and e.tipo_gasto_id=r._id  and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes10, ");
			sb.append("(SELECT IFNULL(round(avg(r.precio_unitario),3),0) from eventos e,config c,repostajes r WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-10 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime')  AND e.tipo_gasto='R' and e.tipo_gasto_id=r._id and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes11, ");
			sb.append("(SELECT IFNULL(round(avg(r.precio_unitario),3),0) from eventos e,config c,repostajes r WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-11 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime')  AND e.tipo_gasto='R' and e.tipo_gasto_id=r._id and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes12, ");
			sb.append("(strftime('%m','now','start of month')), ");
			sb.append("(strftime('%m','now','start of month','-1 month')), ");
			sb.append("(strftime('%m','now','start of month','-2 month')), ");
			sb.append("(strftime('%m','now','start of month','-3 month')), ");
			sb.append("(strftime('%m','now','start of month','-4 month')), ");
			sb.append("(strftime('%m','now','start of month','-5 month')), ");
			sb.append("(strftime('%m','now','start of month','-6 month')), ");
			sb.append("(strftime('%m','now','start of month','-7 month')), ");
			sb.append("(strftime('%m','now','start of month','-8 month')), ");
			sb.append("(strftime('%m','now','start of month','-9 month')), ");
			sb.append("(strftime('%m','now','start of month','-10 month')), ");
			sb.append("(strftime('%m','now','start of month','-11 month'))");

			sql = sb.toString();
			Cursor cursor = db.rawQuery(sql, null);
			String[] monthsArray = (new DateFormatSymbols()).getShortMonths();
			// The scalar-subquery select always has one row, so all twenty-four keys are set
			// whenever the query runs.
			if (cursor.moveToFirst()) {
				map.put("mesActual", cursor.getString(0));
				map.put("-1mes", cursor.getString(1));
				map.put("-2mes", cursor.getString(2));
				map.put("-3mes", cursor.getString(3));
				map.put("-4mes", cursor.getString(4));
				map.put("-5mes", cursor.getString(5));
				map.put("-6mes", cursor.getString(6));
				map.put("-7mes", cursor.getString(7));
				map.put("-8mes", cursor.getString(8));
				map.put("-9mes", cursor.getString(9));
				map.put("-10mes", cursor.getString(10));
				map.put("-11mes", cursor.getString(11));

				int numMes = Integer.parseInt(cursor.getString(12));
				int numMes2 = Integer.parseInt(cursor.getString(13));
				int numMes3 = Integer.parseInt(cursor.getString(14));
				int numMes4 = Integer.parseInt(cursor.getString(15));
				int numMes5 = Integer.parseInt(cursor.getString(16));
				int numMes6 = Integer.parseInt(cursor.getString(17));
				int numMes7 = Integer.parseInt(cursor.getString(18));
				int numMes8 = Integer.parseInt(cursor.getString(19));
				int numMes9 = Integer.parseInt(cursor.getString(20));
				int numMes10 = Integer.parseInt(cursor.getString(21));
				int numMes11 = Integer.parseInt(cursor.getString(22));
				int numMes12 = Integer.parseInt(cursor.getString(23));
				String nombreMes = monthsArray[(numMes - 1)];
				String nombreMes2 = monthsArray[(numMes2 - 1)];
				String nombreMes3 = monthsArray[(numMes3 - 1)];
				String nombreMes4 = monthsArray[(numMes4 - 1)];
				String nombreMes5 = monthsArray[(numMes5 - 1)];
				String nombreMes6 = monthsArray[(numMes6 - 1)];
				String nombreMes7 = monthsArray[(numMes7 - 1)];
				String nombreMes8 = monthsArray[(numMes8 - 1)];
				String nombreMes9 = monthsArray[(numMes9 - 1)];
				String nombreMes10 = monthsArray[(numMes10 - 1)];
				String nombreMes11 = monthsArray[(numMes11 - 1)];
				String nombreMes12 = monthsArray[(numMes12 - 1)];
				map.put("nombreMes", nombreMes);
				map.put("nombreMes2", nombreMes2);
				map.put("nombreMes3", nombreMes3);
				map.put("nombreMes4", nombreMes4);
				map.put("nombreMes5", nombreMes5);
				map.put("nombreMes6", nombreMes6);
				map.put("nombreMes7", nombreMes7);
				map.put("nombreMes8", nombreMes8);
				map.put("nombreMes9", nombreMes9);
				map.put("nombreMes10", nombreMes10);
				map.put("nombreMes11", nombreMes11);
				map.put("nombreMes12", nombreMes12);
			}
			cursor.close();
		} catch (Exception ex) {
			ex.getLocalizedMessage();
			Toast.makeText(context, "Error encountered.", Toast.LENGTH_LONG).show(); 
		}
		return map;
	}	

	/**
	 * Distancia máxima registrada en cada uno de los doce últimos meses
	 */
	public HashMap getMonthlyMaxDistances() {
		HashMap map = new HashMap();
		String sql;

		try {
			StringBuilder sb = new StringBuilder();

			sb.append("select ");
			// Each subquery takes the highest distance of any event type in that month, or 0 when
			// the month has none. The keys and label order match getMonthlyPriceAverages.
			sb.append("(SELECT IFNULL(max(e.distancia),0) from eventos e, config c  WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime')  and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes,  ");
			sb.append("(SELECT IFNULL(max(e.distancia),0) from eventos e, config c  WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-1 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime')  and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes2, ");
			sb.append("(SELECT IFNULL(max(e.distancia),0) from eventos e, config c  WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-2 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime')  and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes3, ");
			sb.append("(SELECT IFNULL(max(e.distancia),0) from eventos e, config c  WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-3 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime')  and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes4, ");
			sb.append("(SELECT IFNULL(max(e.distancia),0) from eventos e, config c  WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-4 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime')  and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes5, ");
			sb.append("(SELECT IFNULL(max(e.distancia),0) from eventos e, config c  WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-5 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime')  and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes6, ");
			sb.append("(SELECT IFNULL(max(e.distancia),0) from eventos e, config c  WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-6 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime')  and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes7, ");
			sb.append("(SELECT IFNULL(max(e.distancia),0) from eventos e, config c  WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-7 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime')  and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes8, ");
			sb.append("(SELECT IFNULL(max(e.distancia),0) from eventos e, config c  WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-8 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime')  and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes9, ");
			sb.append("(SELECT IFNULL(max(e.distancia),0) from eventos e, config c  WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-9 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime')  and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes10, ");
			sb.append("(SELECT IFNULL(max(e.distancia),0) from eventos e, config c  WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-10 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime')  and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes11, ");
			sb.append("(SELECT IFNULL(max(e.distancia),0) from eventos e, config c  WHERE strftime('%Y-%m',e.fecha) = strftime('%Y-%m','now','localtime','start of month','-11 month')  and e.fecha<=strftime('%Y-%m-%d','now', 'localtime')  and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id) as mes12, ");
			sb.append("(strftime('%m','now','start of month')), ");
			sb.append("(strftime('%m','now','start of month','-1 month')), ");
			sb.append("(strftime('%m','now','start of month','-2 month')), ");
			sb.append("(strftime('%m','now','start of month','-3 month')), ");
			sb.append("(strftime('%m','now','start of month','-4 month')), ");
			sb.append("(strftime('%m','now','start of month','-5 month')), ");
			sb.append("(strftime('%m','now','start of month','-6 month')), ");
			sb.append("(strftime('%m','now','start of month','-7 month')), ");
			sb.append("(strftime('%m','now','start of month','-8 month')), ");
			sb.append("(strftime('%m','now','start of month','-9 month')), ");
			sb.append("(strftime('%m','now','start of month','-10 month')), ");
			sb.append("(strftime('%m','now','start of month','-11 month'))");

			sql = sb.toString();
			Cursor cursor = db.rawQuery(sql, null);
			String[] monthsArray = (new DateFormatSymbols()).getShortMonths();
			if (cursor.moveToFirst()) {
				// A month without events shows 0, not the last known reading, so a chart of these
				// values drops to zero for such months.
				map.put("mesActual", cursor.getString(0));
				map.put("-1mes", cursor.getString(1));
				map.put("-2mes", cursor.getString(2));
				map.put("-3mes", cursor.getString(3));
				map.put("-4mes", cursor.getString(4));
				map.put("-5mes", cursor.getString(5));
				map.put("-6mes", cursor.getString(6));
				map.put("-7mes", cursor.getString(7));
				map.put("-8mes", cursor.getString(8));
				map.put("-9mes", cursor.getString(9));
				map.put("-10mes", cursor.getString(10));
				map.put("-11mes", cursor.getString(11));

				int numMes = Integer.parseInt(cursor.getString(12));
				int numMes2 = Integer.parseInt(cursor.getString(13));
				int numMes3 = Integer.parseInt(cursor.getString(14));
				int numMes4 = Integer.parseInt(cursor.getString(15));
				int numMes5 = Integer.parseInt(cursor.getString(16));
				int numMes6 = Integer.parseInt(cursor.getString(17));
				int numMes7 = Integer.parseInt(cursor.getString(18));
				int numMes8 = Integer.parseInt(cursor.getString(19));
				int numMes9 = Integer.parseInt(cursor.getString(20));
				int numMes10 = Integer.parseInt(cursor.getString(21));
				int numMes11 = Integer.parseInt(cursor.getString(22));
				int numMes12 = Integer.parseInt(cursor.getString(23));
				String nombreMes = monthsArray[(numMes - 1)];
				String nombreMes2 = monthsArray[(numMes2 - 1)];
				String nombreMes3 = monthsArray[(numMes3 - 1)];
				String nombreMes4 = monthsArray[(numMes4 - 1)];
				String nombreMes5 = monthsArray[(numMes5 - 1)];
				String nombreMes6 = monthsArray[(numMes6 - 1)];
				String nombreMes7 = monthsArray[(numMes7 - 1)];
				String nombreMes8 = monthsArray[(numMes8 - 1)];
				String nombreMes9 = monthsArray[(numMes9 - 1)];
				String nombreMes10 = monthsArray[(numMes10 - 1)];
				String nombreMes11 = monthsArray[(numMes11 - 1)];
				String nombreMes12 = monthsArray[(numMes12 - 1)];
				map.put("nombreMes", nombreMes);
				map.put("nombreMes2", nombreMes2);
				map.put("nombreMes3", nombreMes3);
				map.put("nombreMes4", nombreMes4);
				map.put("nombreMes5", nombreMes5);
				map.put("nombreMes6", nombreMes6);
				map.put("nombreMes7", nombreMes7);
				map.put("nombreMes8", nombreMes8);
				map.put("nombreMes9", nombreMes9);
				map.put("nombreMes10", nombreMes10);
				map.put("nombreMes11", nombreMes11);
				map.put("nombreMes12", nombreMes12);
			}
			cursor.close();
		} catch (Exception ex) {
			ex.getLocalizedMessage();
			Toast.makeText(context, "Error encountered.", Toast.LENGTH_LONG).show(); 
		}
		return map;
	}

	/**
	 * Lists the selected vehicle's refuel spending per calendar month that has refuels, newest
	 * first. Each map holds the year, the month label, the two-digit month number and the total
	 * formatted by AppUtils.formatTwoDecimals with the currency symbol appended with no space.
	 */
	public List getFuelCostByMonth() {
		String sql;
		List list = new ArrayList<HashMap<String, String>>();
		try {

			// vehiculos and moneda are joined only to get the currency symbol. Every row belongs
			// to the selected vehicle, so each group carries the same symbol.
			sql = "SELECT  strftime('%Y', e.fecha) as Year, strftime('%m', e.fecha) as Month, SUM(e.importe) AS GastoGas, m.simbolo "
					+ "FROM eventos e,config c, vehiculos v, moneda m "
					+ "WHERE e.vehiculo_id=v._id "
					+ "AND v.moneda_id=m._id "
					+ "AND e.tipo_gasto='R' and c.param='vehiculo_selected_id' and  c.value=e.vehiculo_id  "
					+ "GROUP BY Year, Month order by Year desc, Month desc;";
			Cursor cursor = db.rawQuery(sql, null);
			// Months with no refuels never appear, so consecutive list entries can skip months.
			if (cursor.moveToFirst()) {
				list = new ArrayList<HashMap<String, String>>();
				DateFormatSymbols symbols = null;
				String[] meses = null;
				symbols = new DateFormatSymbols();
				meses = symbols.getShortMonths();
				do {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("anio", cursor.getString(0));
					// Month text '01' to '12' maps to short month names at index 0 to 11.
					map.put("mes", meses[(Integer.parseInt(cursor.getString(1)) - 1)]);
					map.put("numMes", cursor.getString(1));
					// Double.parseDouble reads the SUM text, so a total such as 125.4 is
					// reformatted through formatTwoDecimals before the symbol is appended.
					map.put(
							"total",
							new StringBuilder(String.valueOf(AppUtils.formatTwoDecimals(Double.parseDouble(cursor
									.getString(2)))))
									.append(cursor.getString(3)).toString());
					list.add(map);
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception ex) {
			Toast.makeText(context, "Error encountered.", Toast.LENGTH_LONG).show(); 
		}
		return list;
	}	
}
