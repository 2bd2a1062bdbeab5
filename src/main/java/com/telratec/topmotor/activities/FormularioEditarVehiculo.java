/*
 * Shows an edit form for one stored vehicle, chosen by the intent extra "variable_id_vehiculo".
 * onCreate opens four DAOs, fills the fuel, distance, volume and currency spinners with the
 * vehicle's current choices preselected, and sets the purchase date fields either from the stored
 * "yyyy-MM-dd" string or from today. The photo dialogs hand control to listener objects built with
 * this activity, and picture results come back through onActivityResult. That method scales the
 * image to 512x384, writes it over a temporary JPEG in the photo directory and shows it. The save
 * listener is given the unit spinners, the fuel code list and the vehicle id, while the text
 * fields stay reachable as package-private fields.
 */
package com.telratec.topmotor.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.telratec.topmotor.R;
import com.telratec.topmotor.database.VolumeUnitDao;
import com.telratec.topmotor.database.CurrencyDao;
import com.telratec.topmotor.database.MeasureUnitDao;
import com.telratec.topmotor.database.VehicleDao;
import com.telratec.topmotor.data.model.Currency;
import com.telratec.topmotor.data.model.MeasureUnit;
import com.telratec.topmotor.data.model.Vehicle;
import com.telratec.topmotor.data.model.VolumeUnit;
import com.telratec.topmotor.utilities.PhotoPaths;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FormularioEditarVehiculo extends Activity {
	
	public static int defaultRequestCode = 10;
	DateFormat dateFormat = DateFormat.getDateInstance();
    /**
     * Instance calendar that refreshPurchaseDate formats; chooseDateCompra builds its own local
     * calendar and does not read this one.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Fixed year-month-day pattern, the same layout onCreate splits on "-" when it loads a stored
     * purchase date.
     */
    SimpleDateFormat dateFormato = new SimpleDateFormat("yyyy-MM-dd");
    
    EditText vehicleNameEdit;
    EditText plateEdit;
    TextView dateView;
    Spinner fuelSpinner;
    
	private TextView saveButton;
	private TextView cancelButton;
	/**
	 * Set once in onCreate, either from the stored date or from today, and read by
	 * chooseDateCompra to place the picker.
	 */
	private int purchaseYear;
    private int purchaseMonth;
    private int purchaseDay;
    private MeasureUnitDao distanceDao;
	private VolumeUnitDao volumeDao;
	private CurrencyDao currencyDao;
    /**
     * Raw lists kept in the order the DAOs return them; onCreate builds each spinner adapter by
     * walking the same list, so a spinner position indexes the matching unit or currency object
     * here.
     */
    List distances;
    List volumes;
    List currencies;
    VehicleDao vehicleDao;
    /**
     * The photo is staged under one fixed temporary name: the camera branch reads from this path,
     * and both result branches write the scaled copy back over the same file.
     */
    private final String tempPhotoName = "vehic_tmp.jpg";
    final String tempPhotoPath = PhotoPaths.photoDirectory + tempPhotoName;
    
    /**
     * Static and package-private, taking the activity as an argument so it can be called from
     * outside the instance; it writes the instance calendar into dateView as yyyy-MM-dd.
     */
    static void refreshPurchaseDate(FormularioEditarVehiculo vehiculo) {
        vehiculo.dateView.setText(vehiculo.dateFormato.format(vehiculo.calendar.getTime()));
    }
    
    /**
     * The dialog sets only a positive button, and that button continues through a
     * VehiculoCameraIntentListener bound to this activity; closing the dialog any other way runs
     * nothing here.
     */
    public final void showPhotoInstructions() {
        View text = LayoutInflater.from(this).inflate(R.layout.texto_hacer_foto_vehiculo, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        builder.setTitle(R.string.titulo_popup_atencion);
        builder.setView(text);
        builder.setPositiveButton(R.string.boton_aceptar, new VehiculoCameraIntentListener(this));
        builder.show();
    }
    
    /**
     * The dialog is built with create() before the listeners are attached so that each listener
     * receives the dialog instance; param goes only to the reset-to-default listener.
     */
    public final void showPhotoSourceDialog(String param) {
        View popup = LayoutInflater.from(this).inflate(R.layout.popup_tomar_obtener_foto_vehiculo, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        builder.setTitle(R.string.titulo_popup_seleccionar_imagen);
        builder.setView(popup);
        AlertDialog dialog = builder.create();
        TextView takeFoto = (TextView) popup.findViewById(R.id.textViewHacerFoto);
        TextView getFoto = (TextView) popup.findViewById(R.id.TextViewObtenerFoto);
        TextView defaultFoto = (TextView) popup.findViewById(R.id.TextViewFotoPorDefecto);
        takeFoto.setOnClickListener(new VehiculoTakePhotoListener(this, dialog));
        getFoto.setOnClickListener(new VehiculoGalleryPickListener(this, dialog));
        defaultFoto.setOnClickListener(new VehiculoResetPhotoListener(this, param, dialog));
        dialog.show();
    }
    /**
     * Has the public void (View) shape that an android:onClick layout attribute requires; it opens
     * the picker at the stored purchase date fields, not at whatever text dateView shows.
     */
    public void chooseDateCompra(View v) {
        Calendar calendar = Calendar.getInstance();
        // purchaseMonth holds a 1-based month, as parsed from "yyyy-MM-dd" or set as MONTH + 1 in
        // onCreate. Calendar and DatePickerDialog count months from 0, so May is stored as 5 and
        // passed as 4.
        // Calendar is lenient by default, so out-of-range values roll over. Month index 3 with day
        // 31 becomes month 4, day 1. Reading the fields back gives the picker a valid date.
        calendar.set(purchaseYear, purchaseMonth - 1, purchaseDay);
        int dia = calendar.get(Calendar.DAY_OF_MONTH);
        int mes = calendar.get(Calendar.MONTH);
        int ano = calendar.get(Calendar.YEAR);
        new DatePickerDialog(this, DateListener, ano, mes, dia).show();
    }
    
    /**
     * Created in a field initializer, so it already exists when chooseDateCompra first runs and is
     * reused by every picker that method opens.
     */
    DatePickerDialog.OnDateSetListener DateListener = new VehiculoStartDateListener(this);
    
    /**
     * onActivityResult tells camera and gallery results apart only by these codes, so whatever
     * starts those activities must use the same values for the result to be handled.
     */
    static int galleryRequestCode = 2;
    static int cameraRequestCode = 1;
    
    /**
     * Once a Bitmap exists, both sources are handled the same way: scaled, saved as JPEG at
     * quality 90 over the temporary file, then shown in imgView. The camera branch decides only by
     * whether the temporary file decodes, whatever resultCode is.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ImageView imgView;
        if (requestCode == cameraRequestCode) {
            Bitmap bitmap = BitmapFactory.decodeFile(tempPhotoPath);
            imgView = (ImageView) findViewById(R.id.imgView);
            if (bitmap != null) {
                // The target size is fixed whatever the source's shape: a 4000x3000 photo keeps
                // its 4:3 proportions, while a 3000x4000 portrait one is squeezed into landscape.
                bitmap = Bitmap.createScaledBitmap(bitmap, 512, 384, false);
                try {
                    File directory = new File(PhotoPaths.photoDirectory);
                    if (!directory.exists()) {
                        // mkdirs also creates missing parent folders; its result is not read, and
                        // if the folder cannot be made the FileOutputStream below throws and the
                        // catch logs it.
                        directory.mkdirs();
                    }
                    File fichero = new File(directory, tempPhotoName);
                    FileOutputStream out = new FileOutputStream(fichero);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.flush();
                    out.close();
                } catch (Exception ex) {
                    // A failed write is only logged; the scaled bitmap is still shown below, even
                    // though it was not stored in the temporary file.
                    ex.printStackTrace();
                }
                imgView.setImageBitmap(bitmap);
            }
        } else if (requestCode == galleryRequestCode && data != null) {
            Uri uri = data.getData();
            try {
                // A Uri that cannot be opened throws here and falls to the outer IOException
                // catch, so the image view keeps its current picture.
                InputStream inputStream = getContentResolver().openInputStream(uri);
                InputStream bufferedInputStream = new BufferedInputStream(inputStream);
                Bitmap bitmap = BitmapFactory.decodeStream(bufferedInputStream);
                // The stream is closed before the null check, so an unreadable file does not leave
                // it open when the method returns early.
                bufferedInputStream.close();
                if (bitmap == null) {
                    // El fichero elegido no es una imagen legible
                    return;
                }
                bitmap = Bitmap.createScaledBitmap(bitmap, 512, 384, false);
                try {
                    File directory = new File(PhotoPaths.photoDirectory);
                    if (!directory.exists()) {
                        directory.mkdirs();
                    }
                    File fichero = new File(directory, tempPhotoName);
                    FileOutputStream out = new FileOutputStream(fichero);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.flush();
                    out.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                imgView = (ImageView) findViewById(R.id.imgView);
                imgView.setImageBitmap(bitmap);
            } catch (IOException ex) {
                // Si no se puede abrir o leer la imagen seleccionada, se ignora
            }
        }
    }
    
    /**
     * Everything depends on the extra "variable_id_vehiculo": getExtras() must not be null, and a
     * vehicle must exist for that id, since its fuelType, unit ids, name and plate are read
     * directly.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texto_editar_vehiculo);
        distanceDao = new MeasureUnitDao(this);
        distanceDao.open();
        volumeDao = new VolumeUnitDao(this);
        volumeDao.open();
        currencyDao = new CurrencyDao(this);
        currencyDao.open();
        vehicleDao = new VehicleDao(this);
        vehicleDao.open();
        String idVehiculo = getIntent().getExtras().getString("variable_id_vehiculo");
        
        Vehicle vehiculo = vehicleDao.getVehicle(idVehiculo);
        
        distances = distanceDao.listMeasureUnits();
        String[] optionsCombustible = new String[]{getResources().getString(R.string.spinner_combustible_gasolina), getResources().getString(R.string.spinner_combustible_diesel),
				getResources().getString(R.string.spinner_combustible_gas), getResources().getString(R.string.spinner_combustible_otros)};
        
		// The codes are listed in the same order as optionsCombustible, so spinner position i
		// pairs with code i; this list goes to the save listener.
		ArrayList codCombustible = new ArrayList();
		codCombustible.add("GA");
		codCombustible.add("DI");
		codCombustible.add("GS");
		codCombustible.add("OT");
		
		// A fuelType that matches none of the four codes keeps position 0, so the spinner falls
		// back to the first option.
		int combustibleActual = 0;
		
		if (vehiculo.fuelType.equals("GA")) {
			combustibleActual = 0;
		} else if (vehiculo.fuelType.equals("DI")) {
			combustibleActual = 1;
		} else if (vehiculo.fuelType.equals("GS")) {
			combustibleActual = 2;
		} else if (vehiculo.fuelType.equals("OT")) {
			combustibleActual = 3;
		}
        
    	fuelSpinner = (Spinner) findViewById(R.id.spinnerCombustible);
    	ArrayAdapter adapterCombustible = new  ArrayAdapter(this, R.layout.spinner_row_mantenimientos, optionsCombustible);
    	fuelSpinner.setAdapter(adapterCombustible);
    	fuelSpinner.setSelection(combustibleActual);
    	
		// Builds the symbol list and finds the vehicle's unit by id in one pass; if no id matches,
		// index 0 stays selected. Example: units with ids 3, 5, 7 and distanceUnitId 5 give
		// indexDist 1.
		int indexDist = 0;
		int posicion = 0;
		ArrayList<String> arrayListDist = new ArrayList<String>();
		for (MeasureUnit unidad : (List<MeasureUnit>) distances) {
			arrayListDist.add(unidad.symbol);
			if (unidad.id == vehiculo.distanceUnitId) {
				indexDist = posicion;
			}
			posicion++;
		}
		
		Spinner spinnerdist = (Spinner) findViewById(R.id.SpinnerDistancia);
		ArrayAdapter adapter = new ArrayAdapter(this, R.layout.spinner_row, arrayListDist);
		spinnerdist.setAdapter(adapter);
    	spinnerdist.setSelection(indexDist);
        
        volumes = volumeDao.listVolumeUnits();
		// posicion is shared by the three lookup loops, so it must be reset before each one; this
		// loop matches on volumeUnitId.
		posicion = 0;
		ArrayList<String> arrayListVol = new ArrayList<String>();
		int indexVol = 0;
		for (VolumeUnit unidad : (List<VolumeUnit>) volumes) {
			arrayListVol.add(unidad.symbol);
			if (unidad.id == vehiculo.volumeUnitId) {
				indexVol = posicion;
			}
			posicion++;
		}
		
		Spinner spinnervol = (Spinner) findViewById(R.id.SpinnerVolumen);
		ArrayAdapter adapter2 = new ArrayAdapter(this, R.layout.spinner_row, arrayListVol);
		spinnervol.setAdapter(adapter2);
    	spinnervol.setSelection(indexVol);
        
        currencies = currencyDao.getAll();
		// Same reset and lookup again, this time matching each currency id against the vehicle's
		// currencyId.
		posicion = 0;
		ArrayList<String> arrayListMone = new ArrayList<String>();
		int indexMone = 0;
		for (Currency moneda : (List<Currency>) currencies) {
			arrayListMone.add(moneda.symbol);
			if (moneda.id == vehiculo.currencyId) {
				indexMone = posicion;
			}
			posicion++;
		}
		
		Spinner spinnerMoneda = (Spinner) findViewById(R.id.SpinnerMoneda);
		ArrayAdapter adapter3 = new ArrayAdapter(this, R.layout.spinner_row, arrayListMone);
		spinnerMoneda.setAdapter(adapter3);
		spinnerMoneda.setSelection(indexMone);
        
        ImageView imageView = (ImageView) findViewById(R.id.imgView);
        // Tapping the photo starts the photo flow through a listener bound to this activity and
        // the vehicle id.
        imageView.setOnClickListener(new VehiculoOpenClickListener(this, idVehiculo));
        vehicleNameEdit = (EditText) findViewById(R.id.TextNombreVehiculo);
        vehicleNameEdit.setText(vehiculo.name);
        plateEdit = (EditText) findViewById(R.id.TextMatricula);
        plateEdit.setText(vehiculo.plate);
        dateView = (TextView) findViewById(R.id.TextFechaCompra);
        String fecha = vehiculo.purchaseDate;
        // A null or empty date shows the hint and fills in today's date, adding 1 to MONTH so the
        // month stays 1-based like the parsed branch.
        if (fecha == null || "".equals(fecha)) {
            dateView.setHint(R.string.vehiculos_fecha_compra);
            Calendar calendar = Calendar.getInstance();
            purchaseYear = calendar.get(Calendar.YEAR);
            purchaseMonth = calendar.get(Calendar.MONTH) + 1;
            purchaseDay = calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            dateView.setText(vehiculo.purchaseDate);
            // Expects exactly year-month-day: the three parts are parsed in order, and a month
            // written as "05" becomes 5. A value without three numeric parts throws here.
            String[] fechas = vehiculo.purchaseDate.split("-");
            purchaseYear = Integer.parseInt(fechas[0]);
            purchaseMonth = Integer.parseInt(fechas[1]);
            purchaseDay = Integer.parseInt(fechas[2]);
        }
        ImageView imgView = (ImageView) findViewById(R.id.imgView);
        // The stored photo is found by the rule photoDirectory + id + ".jpg"; the temporary file
        // is not read here, so a freshly opened screen shows only the saved photo.
        File fil = new File(PhotoPaths.photoDirectory + idVehiculo + ".jpg");
        if (fil.exists()) {
            imgView.setImageURI(Uri.parse(PhotoPaths.photoDirectory + idVehiculo + ".jpg"));
        }
        saveButton = (TextView) findViewById(R.id.PulsacionGuardarVehiculo);
        cancelButton = (TextView) findViewById(R.id.PulsacionCancelarVehiculo);
        // The save listener gets the three unit spinners, the fuel code list and the id;
        // fuelSpinner, the text fields and the date view are package-private fields it can reach
        // through the activity.
        saveButton.setOnClickListener(new VehiculoSaveClickListener(this, spinnerdist, spinnervol, spinnerMoneda, codCombustible, idVehiculo));
        cancelButton.setOnClickListener(new VehiculoCancelClickListener(this));
    }
}
