/*
 * Drives the receipts tab, where insurance and tax receipts are listed, under Robolectric. It
 * covers their add and edit forms, the chooser dialog that picks between the two, and the widget's
 * receipt button. Each receipt is a row in recibos plus an event in eventos whose tipo_gasto_id
 * holds the receipt's _id, with "S" or "I" as the type code; seedReceipts builds that pair through
 * the DAO calls the forms use. Tests open the tab from the launcher by its label and act on forms
 * and dialogs. Each form's result is delivered back with AppDriver.returnResult, then the
 * adapter's group maps and the joined tables are read. Date pickers here take zero-based months,
 * so month 0 is stored as 01.
 */
package com.telratec.topmotor.receipts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import com.telratec.topmotor.AppDriver;
import com.telratec.topmotor.R;
import com.telratec.topmotor.activities.AlertDialogActivity;
import com.telratec.topmotor.activities.FormularioEditarImpuestos;
import com.telratec.topmotor.activities.FormularioEditarSeguros;
import com.telratec.topmotor.activities.FormularioImpuestos;
import com.telratec.topmotor.activities.FormularioSeguros;
import com.telratec.topmotor.activities.ListadosActivity;
import com.telratec.topmotor.database.EventRepository;
import com.telratec.topmotor.database.ReceiptEventDao;
import com.telratec.topmotor.widget.MyWidgetProvider;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Insurance and taxes: the receipts tab, add, edit and delete, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptsTest {

    /**
     * Opened before each test. seedReceipts inserts events through it, and deleteReceiptAsksFirst
     * writes a notification row through its db handle.
     */
    private EventRepository events;

    @Before
    public void twoVehicles() {
        events = new EventRepository(AppDriver.context());
        events.openDatabase();
        // The two vehicles get ids 1 and 2 in this order. The seeds belong to vehicle 1, while the
        // widget test maps its widget to vehicle 2, whose name the tax form then shows.
        AppDriver.addVehicles("Coche", "Moto");
    }

    /** An insurance and an expired tax of vehicle 1, stored the way their forms store them. */
    private void seedReceipts() {
        ReceiptEventDao receipts = new ReceiptEventDao(AppDriver.context());
        receipts.open();
        // insertFull returns the new receipt's id, and the insurance event stores it as its
        // tipo_gasto_id. The join in editInsuranceAndTax pairs the rows through that id.
        int s = receipts.insertFull("R1", "P1", "Mapfre", "900", "901", "Todo", "100", "10", "2030-01-10", "2031-01-09");
        events.insertReceiptEvent("Seguro Mapfre", "obs", "300", "2030-01-05", "S", "1", s);
        // The tax gets only a number and validity dates that lie in the past, so its group is
        // flagged "caducado" = "Y" in the first test.
        int i = receipts.insertPartial("T1", "2020-01-01", "2020-12-31");
        events.insertReceiptEvent("Impuesto", "", "80", "2020-01-02", "I", "1", i);
    }

    static ListadosActivity receiptsTab() {
        Activity main = AppDriver.start();
        ArrayList<View> out = new ArrayList<>();
        // Finds the launcher entry by the text of listado3; out.get(0) throws if no view shows
        // that text.
        main.getWindow().getDecorView().findViewsWithText(out, main.getString(R.string.listado3), View.FIND_VIEWS_WITH_TEXT);
        out.get(0).performClick();
        // Runs the main looper's queued work so the activity started by the click is recorded
        // before next() reads it.
        AppDriver.idle(Duration.ZERO);
        ListadosActivity list = AppDriver.next(main);
        // Navigation index 2 shows that the entry opened the third tab.
        assertEquals(2, list.getActionBar().getSelectedNavigationIndex());
        return list;
    }

    static ExpandableListAdapter tab(Activity list) {
        // The receipts list has an id of its own, unlike the pages that share android.R.id.list.
        return ((ExpandableListView) list.findViewById(R.id.listaRecibos)).getExpandableListAdapter();
    }

    static Object group(Activity list, int g, String key) {
        // Groups are maps keyed "nombre", "importe", "validez" and "caducado". Child maps carry
        // the policy number under "num_poliza".
        return ((Map) tab(list).getGroup(g)).get(key);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String texts(Activity a, int... ids) {
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            // A comma follows every value, including the last, so expected strings end with ",".
            sb.append(text(a, id)).append(",");
        }
        return sb.toString();
    }

    static void pickDate(Activity form, int id, int y, int m, int d) {
        AppDriver.click(form, id);
        DatePickerDialog picker = (DatePickerDialog) AppDriver.dialog();
        // The month is zero-based as in DatePicker, so 0 is shown as 01 and 4 as 05.
        picker.updateDate(y, m, d);
        AppDriver.press(picker, DatePickerDialog.BUTTON_POSITIVE);
    }

    /** Taps the child row of a group: the edit / delete question. */
    static AlertDialog tapChild(Activity list, int g) {
        ExpandableListView lv = list.findViewById(R.id.listaRecibos);
        // Expanding first gives child 0 a position in the flat list; a child of a collapsed group
        // has none to click.
        lv.expandGroup(g);
        lv.performItemClick(null, lv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, 0)), 0);
        // Idling lets the dialog shown by the click handler appear before AppDriver.dialog() reads
        // the latest one.
        AppDriver.idle(Duration.ZERO);
        return AppDriver.dialog();
    }

    static String date(String day) {
        // Formats the date in the context's locale, so the expected validity text matches whatever
        // locale the test runs under.
        return android.text.format.DateFormat.getDateFormat(AppDriver.context()).format(java.sql.Date.valueOf(day));
    }

    @Test
    public void receiptsTabShowsInsuranceAndTax() {
        seedReceipts();
        ListadosActivity list = receiptsTab();
        assertEquals(2, tab(list).getGroupCount());
        assertEquals("Seguro Mapfre", group(list, 0, "nombre"));
        // 300 is shown with two decimals and the euro sign. A receipt whose end date is still
        // ahead has no "caducado" key.
        assertEquals("300.00€", group(list, 0, "importe"));
        assertEquals("Válido desde " + date("2030-01-10") + " hasta   " + date("2031-01-09"), group(list, 0, "validez"));
        assertEquals(null, group(list, 0, "caducado"));
        assertEquals("P1", ((Map) tab(list).getChild(0, 0)).get("num_poliza"));
        assertEquals("Impuesto", group(list, 1, "nombre"));
        assertEquals("Y", group(list, 1, "caducado"));
    }

    @Test
    public void addInsuranceFromTheListsNewItem() {
        ListadosActivity list = receiptsTab();
        // Menu item 1 is the lists screen's new-item action. On this tab it shows the chooser
        // dialog rather than starting a form directly.
        shadowOf(list).clickMenuItem(1);
        AlertDialog popup = AppDriver.dialog();
        popup.findViewById(R.id.radioButtonSeguro).performClick();
        FormularioSeguros form = AppDriver.next(list);
        AppDriver.type(form, R.id.EditTextTotal, "300");
        pickDate(form, R.id.EditTextFechaPago, 2030, 0, 5);
        pickDate(form, R.id.EditTextFechaDesde, 2030, 0, 10);
        // An end date set a year before the start date is what triggers mensaje_error_fecha_hasta
        // on Save.
        pickDate(form, R.id.EditTextFechaHasta, 2029, 0, 9);
        assertEquals("2030-01-05,2030-01-10,2029-01-09,", texts(form, R.id.EditTextFechaPago, R.id.EditTextFechaDesde, R.id.EditTextFechaHasta));
        AppDriver.type(form, R.id.EditTextCompany, "Mapfre");
        AppDriver.click(form, R.id.PulsacionGuardarSeguro);
        assertEquals(form.getString(R.string.mensaje_error_fecha_hasta), ShadowToast.getTextOfLatestToast());
        // borrarFecha empties both validity dates at once, as the empty concatenated text shows.
        AppDriver.click(form, R.id.textViewborrarFecha);
        assertEquals("", text(form, R.id.EditTextFechaDesde) + text(form, R.id.EditTextFechaHasta));
        AppDriver.type(form, R.id.EditTextCompany, "");
        AppDriver.click(form, R.id.PulsacionGuardarSeguro);
        // With the company empty, Save gives the required-fields message, keeps the form open and
        // writes no receipt.
        assertEquals(form.getString(R.string.mensaje_campos_obligatorios), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals("", AppDriver.rows("select * from recibos"));

        AppDriver.type(form, R.id.EditTextCompany, "Mapfre");
        // Only the end date is picked again, so the saved receipt keeps an empty start date, which
        // Save accepts.
        pickDate(form, R.id.EditTextFechaHasta, 2031, 0, 9);
        AppDriver.click(form, R.id.PulsacionGuardarSeguro);
        // Code 11 marks an added insurance. The event's title is "Seguro" followed by the company,
        // and its type "S" links it to receipt 1 of vehicle 1.
        assertEquals(11, shadowOf(form).getResultCode());
        assertEquals("1|Mapfre||2031-01-09|S|1|Seguro Mapfre|300|2030-01-05|1;", AppDriver.rows("select r._id, r.company, r.fecha_desde,"
                + " r.fecha_hasta, e.tipo_gasto, e.tipo_gasto_id, e.titulo, e.importe, e.fecha, e.vehiculo_id from recibos r, eventos e"));
        AppDriver.returnResult(form, list);
        assertEquals(1, tab(list).getGroupCount());
        assertEquals("Seguro Mapfre", group(list, 0, "nombre"));
    }

    @Test
    public void addTaxFromTheEmptyTab() {
        ListadosActivity list = receiptsTab();
        assertEquals(0, tab(list).getGroupCount());
        // The empty-tab text opens the same chooser as the menu item.
        AppDriver.click(list, R.id.textNoHayRecibo);
        AppDriver.dialog().findViewById(R.id.radioButtonImpuesto).performClick();
        FormularioImpuestos form = AppDriver.next(list);
        AppDriver.type(form, R.id.EditTextNombre, "IVTM");
        AppDriver.type(form, R.id.EditTextTotal, "80");
        pickDate(form, R.id.EditTextFechaPago, 2030, 4, 20);
        pickDate(form, R.id.EditTextFechaDesde, 2030, 5, 1);
        // A start date after the end date fails the same check as for insurance, and nothing is
        // stored.
        pickDate(form, R.id.EditTextFechaHasta, 2030, 4, 1);
        assertEquals("2030-05-20,2030-06-01,2030-05-01,", texts(form, R.id.EditTextFechaPago, R.id.EditTextFechaDesde, R.id.EditTextFechaHasta));
        AppDriver.click(form, R.id.PulsacionGuardarImpuesto);
        assertEquals(form.getString(R.string.mensaje_error_fecha_hasta), ShadowToast.getTextOfLatestToast());
        assertEquals("", AppDriver.rows("select * from recibos"));
        // Month index 4 with day 31 is stored as 05-31.
        pickDate(form, R.id.EditTextFechaHasta, 2031, 4, 31);
        AppDriver.click(form, R.id.PulsacionGuardarImpuesto);
        // Code 9 marks an added tax. Its event keeps the typed name as its title and has type "I".
        assertEquals(9, shadowOf(form).getResultCode());
        assertEquals("1|2030-06-01|2031-05-31|I|1|IVTM|2030-05-20;", AppDriver.rows("select r._id, r.fecha_desde, r.fecha_hasta,"
                + " e.tipo_gasto, e.tipo_gasto_id, e.titulo, e.fecha from recibos r, eventos e"));
        AppDriver.returnResult(form, list);
        assertEquals("IVTM", group(list, 0, "nombre"));
        // The lists screen shows the inserted-tax message on receiving the result, which is why it
        // is checked after returnResult.
        assertEquals(form.getString(R.string.mensaje_impuesto_insertado), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void widgetReceiptButtonOpensTheFormForItsVehicle() {
        AppDriver.start();
        // Robolectric's AppWidgetManager shadow creates the widget and returns its id.
        int widgetId = shadowOf(AppWidgetManager.getInstance(AppDriver.context())).createWidget(MyWidgetProvider.class, R.layout.widget_demo);
        // Both directions of the mapping are stored: the widget id maps to vehicle "2", and
        // "id_vehic_2" maps back to the widget id.
        PreferenceManager.getDefaultSharedPreferences(AppDriver.context()).edit()
                .putString(String.valueOf(widgetId), "2").putString("id_vehic_2", String.valueOf(widgetId)).commit();
        // The broadcast is limited to this package and carries the widget id, which reaches the
        // form as "id_widget".
        AppDriver.context().sendBroadcast(new Intent("boton_recibo").setPackage(AppDriver.context().getPackageName())
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
        AppDriver.idle(Duration.ZERO);
        // No activity of the test started the chooser, so it is taken from the application's
        // started activities.
        AlertDialogActivity chooser = AppDriver.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AppDriver.dialog().findViewById(R.id.radioButtonImpuesto).performClick();
        FormularioImpuestos form = AppDriver.next(chooser);
        assertEquals(widgetId, form.getIntent().getIntExtra("id_widget", 0));
        assertEquals("Moto", text(form, R.id.editTextNombreVehiculo));
        AppDriver.type(form, R.id.EditTextNombre, "IVTM");
        AppDriver.type(form, R.id.EditTextTotal, "80");
        // Save finishes without any validity dates, so a tax needs none, and the event goes to
        // vehicle 2.
        AppDriver.click(form, R.id.PulsacionGuardarImpuesto);
        assertTrue(form.isFinishing());
        assertEquals("2|I|IVTM;", AppDriver.rows("select vehiculo_id, tipo_gasto, titulo from eventos"));
    }

    @Test
    public void editInsuranceAndTax() {
        seedReceipts();
        ListadosActivity list = receiptsTab();
        AppDriver.press(tapChild(list, 0), AlertDialog.BUTTON_NEUTRAL);
        FormularioEditarSeguros insurance = AppDriver.next(list);
        // The edit form shows the receipt's fields together with its event's amount, payment date
        // and note.
        assertEquals("R1,P1,Mapfre,900,901,Todo,100,10,300,2030-01-05,2030-01-10,2031-01-09,obs,", texts(insurance,
                R.id.EditTextNumeroRecibo, R.id.EditTextNumeroPoliza, R.id.EditTextCompany, R.id.EditTextTfonoInfo,
                R.id.EditTextTfonoAsistencia, R.id.EditTextCobertura, R.id.EditTextFranquicia, R.id.EditTextBonificacion,
                R.id.EditTextTotal, R.id.EditTextFechaPago, R.id.EditTextFechaDesde, R.id.EditTextFechaHasta, R.id.EditTextObservaciones));
        // Cancelling the picker twice checks that each opening still offers the stored payment
        // month, index 0.
        for (int twice = 0; twice < 2; twice++) {
            AppDriver.click(insurance, R.id.EditTextFechaPago);
            DatePickerDialog picker = (DatePickerDialog) AppDriver.dialog();
            assertEquals(0, picker.getDatePicker().getMonth());
            AppDriver.press(picker, DatePickerDialog.BUTTON_NEGATIVE);
        }
        pickDate(insurance, R.id.EditTextFechaHasta, 2032, 1, 2);
        assertEquals("2032-02-02", text(insurance, R.id.EditTextFechaHasta));
        AppDriver.type(insurance, R.id.EditTextCompany, "Axa");
        AppDriver.type(insurance, R.id.EditTextTotal, "350");
        AppDriver.click(insurance, R.id.PulsacionGuardarSeguro);
        // Code 12 marks an edited insurance. Changing the company also renames the event to
        // "Seguro" followed by the new company.
        assertEquals(12, shadowOf(insurance).getResultCode());
        AppDriver.returnResult(insurance, list);
        assertEquals("Seguro Axa", group(list, 0, "nombre"));
        assertEquals("350.00€", group(list, 0, "importe"));
        assertEquals(insurance.getString(R.string.mensaje_seguro_editado), ShadowToast.getTextOfLatestToast());

        AppDriver.press(tapChild(list, 1), AlertDialog.BUTTON_NEUTRAL);
        FormularioEditarImpuestos tax = AppDriver.next(list);
        assertEquals("T1,Impuesto,80,2020-01-02,2020-01-01,2020-12-31,", texts(tax, R.id.EditTextNumeroRecibo,
                R.id.EditTextNombre, R.id.EditTextTotal, R.id.EditTextFechaPago, R.id.EditTextFechaDesde, R.id.EditTextFechaHasta));
        // Clearing the tax's validity dates leaves both columns empty and the group's "validez"
        // text empty.
        AppDriver.click(tax, R.id.textViewborrarFecha);
        pickDate(tax, R.id.EditTextFechaPago, 2021, 2, 3);
        AppDriver.type(tax, R.id.EditTextNombre, "IVTM 2021");
        AppDriver.click(tax, R.id.PulsacionGuardarImpuesto);
        // Code 10 marks an edited tax.
        assertEquals(10, shadowOf(tax).getResultCode());
        AppDriver.returnResult(tax, list);
        assertEquals("IVTM 2021", group(list, 1, "nombre"));
        assertEquals("", group(list, 1, "validez"));
        // Each row pairs a receipt with its event through tipo_gasto_id. The tax has no company,
        // which prints as "null", and two empty dates.
        assertEquals("1|Axa|2030-01-10|2032-02-02|Seguro Axa|350;2|null|||IVTM 2021|80;", AppDriver.rows("select r._id, r.company,"
                + " r.fecha_desde, r.fecha_hasta, e.titulo, e.importe from recibos r, eventos e where e.tipo_gasto_id = r._id"));
    }

    @Test
    public void deleteReceiptAsksFirst() {
        seedReceipts();
        // A notification for event 1, the insurance's event, which the confirmed delete must also
        // remove.
        events.db.execSQL("insert into notificaciones (id_evento, fecha) values (1, 5)");
        ListadosActivity list = receiptsTab();
        AppDriver.press(tapChild(list, 0), AlertDialog.BUTTON_POSITIVE);
        // Positive on the child dialog asks for confirmation; neutral there cancels, and both
        // receipts remain.
        AppDriver.press(AppDriver.dialog(), AlertDialog.BUTTON_NEUTRAL);
        assertEquals(2, tab(list).getGroupCount());
        AppDriver.press(tapChild(list, 0), AlertDialog.BUTTON_POSITIVE);
        // Confirming removes receipt 1, its event and that event's notification, leaving only the
        // tax.
        AppDriver.press(AppDriver.dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, tab(list).getGroupCount());
        assertEquals("Impuesto", group(list, 0, "nombre"));
        assertEquals("2;", AppDriver.rows("select _id from recibos"));
        assertEquals("2|I;", AppDriver.rows("select _id, tipo_gasto from eventos"));
        assertEquals("", AppDriver.rows("select * from notificaciones"));
    }
}
