/*
 * Builds a vehicle registration form: onCreate opens five DAOs, fills the fuel, distance, volume
 * and currency spinners, and wires the save and cancel listeners. The purchase date lives in the
 * shared calendar field, which the date dialog starts from and updateDateText shows. Photo choices
 * go through dialogs whose listeners receive this activity. Results come back in onActivityResult,
 * where the request code picks the source. Both sources end the same way: the bitmap is scaled to
 * 512x384, written to the temp JPEG and shown in imgView.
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

import com.google.analytics.tracking.android.EasyTracker;
import com.telratec.topmotor.R;
import com.telratec.topmotor.database.VolumeUnitDao;
import com.telratec.topmotor.database.ConfigDao;
import com.telratec.topmotor.database.CurrencyDao;
import com.telratec.topmotor.database.MeasureUnitDao;
import com.telratec.topmotor.database.VehicleDao;
import com.telratec.topmotor.data.model.Currency;
import com.telratec.topmotor.data.model.MeasureUnit;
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

public class FormularioVehiculo extends Activity {
	EditText nameEdit;
	EditText plateEdit;
	TextView dateText;
	/**
	 * Created in the constructor but not read in this class; the date on screen comes from
	 * isoDateFormat instead.
	 */
	DateFormat dateFormat;
	SimpleDateFormat isoDateFormat;
	/**
	 * Starts at the current time in the default time zone. The date dialog opens at its fields,
	 * and updateDateText formats it.
	 */
	Calendar calendar;
	Spinner fuelSpinner;
	
	ConfigDao settingsDao;
	private MeasureUnitDao distanceDao;
	private VolumeUnitDao volumeDao;
	private CurrencyDao currencyDao;
	VehicleDao databaseHelper;
	/**
	 * Raw lists filled in onCreate and cast element by element. Spinner position i matches list
	 * element i, because each adapter is built in list order.
	 */
	List distanceUnits;
	List volumeUnits;
	List currencies;	
	
	private TextView saveButton;
	private TextView cancelButton;
	
	private final String tempPhotoName = "vehic_tmp.jpg";
	/**
	 * This path is built by string concatenation, but the writes below use new File(folder, name).
	 * They name the same file only if PhotoPaths.photoDirectory ends with a separator.
	 */
	final String tempPhotoPath = PhotoPaths.photoDirectory + tempPhotoName;
	/**
	 * onActivityResult uses these codes to tell the sources apart. They are static but not final,
	 * so changing one changes which branch matches.
	 */
	static int cameraRequestCode = 1;
	static int galleryRequestCode = 2;
	
	public static int defaultRequestCode = 10;
	
	//The analytics google
	EasyTracker analyticsTracker;
	
	/**
	 * Built at field initialisation with this activity and handed to every DatePickerDialog opened
	 * by chooseDateCompra.
	 */
	DatePickerDialog.OnDateSetListener dateSetListener = new VehiculoDateListener(this);
	
	/**
	 * The framework instantiates activities, so these fields are ready before onCreate runs.
	 */
	public FormularioVehiculo(){
		dateFormat = DateFormat.getDateInstance();
		isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		calendar = Calendar.getInstance();
	}
	
	//Shows the selected purchase date
	static void updateDateText(FormularioVehiculo vehiculo){
		// Needs dateText, which onCreate assigns. The pattern gives a four-digit year, a dash, a
		// two-digit month, a dash and a two-digit day.
		vehiculo.dateText.setText(vehiculo.isoDateFormat.format(vehiculo.calendar.getTime()));
	}
	
	public final void showPhotoHintDialog(){
		//We get the xml for the alert dialog
		View dialogLayout = LayoutInflater.from(this).inflate(R.layout.texto_hacer_foto_vehiculo, null);
		
		//We create the alert dialog 
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
		alertDialog.setTitle(R.string.titulo_popup_atencion);
		alertDialog.setView(dialogLayout);
		// The only button; pressing it runs CameraCaptureListener, which receives this activity.
		alertDialog.setPositiveButton(R.string.boton_aceptar, new CameraCaptureListener(this));
		alertDialog.show();
	}
	
	public final void showPhotoSourceDialog(){
		//We get the xml for the alert dialog
		View dialogLayout = LayoutInflater.from(this).inflate(R.layout.popup_tomar_obtener_foto_vehiculo, null);
		
		//We create the alert dialog to select if we want ot take a photo or select from gallery
		AlertDialog.Builder accionesDialog = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
		accionesDialog.setTitle(R.string.titulo_popup_seleccionar_imagen);
		accionesDialog.setView(dialogLayout);
		// The dialog is created before the listeners are attached, so each listener can be given
		// this dialog instance.
		AlertDialog dialog_acciones = accionesDialog.create();
		
		//We get the three options
		TextView hacerFoto = (TextView)dialogLayout.findViewById(R.id.textViewHacerFoto);
		TextView fotoGaleria = (TextView)dialogLayout.findViewById(R.id.TextViewObtenerFoto);
		TextView fotoPredefinida = (TextView)dialogLayout.findViewById(R.id.TextViewFotoPorDefecto);
		
		hacerFoto.setOnClickListener(new TakePhotoListener(this, dialog_acciones));
		fotoGaleria.setOnClickListener(new GalleryPickListener(this, dialog_acciones));
		fotoPredefinida.setOnClickListener(new ResetImageListener(this, dialog_acciones));
		
		dialog_acciones.show();
	}
	
	/**
	 * The view parameter is not read. Calendar.MONTH is zero-based, which is the form
	 * DatePickerDialog takes, so no offset is needed.
	 */
	public void chooseDateCompra(View view) {
		new DatePickerDialog(this, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();

	}
	
	/**
	 * resultCode is not read. The branch depends on requestCode alone, and for the camera also on
	 * whether the temp file decodes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//We check the request code to guess the image source
		if(requestCode == cameraRequestCode ){
			//We read the image from the temp file and scale it
			Bitmap temp_image = BitmapFactory.decodeFile(tempPhotoPath);
			// decodeFile returns null when the file is missing or not a decodable image, and
			// nothing changes on screen in that case.
			if( temp_image != null ){
				// Fixed 512x384 size whatever the source shape, with no filtering. A 4000x3000
				// image scales evenly by 0.128, while a 3000x4000 portrait image is squeezed to
				// 4:3.
				Bitmap scaledImage = Bitmap.createScaledBitmap(temp_image, 512, 384, false);
				//Write the photo in file
				try{
					File top_access_folder = new File(PhotoPaths.photoDirectory);
					// The result of mkdirs is not checked. If it fails, the FileOutputStream below
					// throws into the catch.
					if( !top_access_folder.exists() ){
						top_access_folder.mkdirs();
					}
					
					// Every result overwrites the same temp file, so only the most recent image is
					// kept.
					File photoFile = new File(top_access_folder, tempPhotoName);
					FileOutputStream out = new FileOutputStream(photoFile);
					// JPEG quality 90 on the 0 to 100 scale.
					scaledImage.compress(Bitmap.CompressFormat.JPEG, 90, out);
					out.flush();
					out.close();
				}
				catch(Exception e){
					// Write errors are only printed, and the scaled image is still shown below.
					e.printStackTrace();
				}
				ImageView image = (ImageView)findViewById(R.id.imgView);
				image.setImageBitmap(scaledImage);
			}
		}
		else if ( requestCode == galleryRequestCode){
			// data is null when the picker returns no intent, for example when the user cancels.
			if( data != null ){
				//We get the image and set it in the image view
				Uri urlImage = data.getData();
				try {
					final InputStream imageStream = getContentResolver().openInputStream(urlImage);
					final BufferedInputStream bist = new BufferedInputStream(imageStream);
					final Bitmap temp_image = BitmapFactory.decodeStream(bist);
					// Closing the buffered wrapper also closes the content resolver stream beneath
					// it.
					bist.close();
					if (temp_image == null) {
						// The chosen file is not a readable image
						return;
					}
					// Same scaling and temp-file write as the camera branch, so the rest of the
					// activity only has to handle one stored image.
					Bitmap scaledImage = Bitmap.createScaledBitmap(temp_image, 512, 384, false);
					//Write the photo in file
					try{
						File top_access_folder = new File(PhotoPaths.photoDirectory);
						if( !top_access_folder.exists() ){
							top_access_folder.mkdirs();
						}
						
						File photoFile = new File(top_access_folder, tempPhotoName);
						FileOutputStream out = new FileOutputStream(photoFile);
						scaledImage.compress(Bitmap.CompressFormat.JPEG, 90, out);
						out.flush();
						out.close();
					}
					catch(Exception e){
						e.printStackTrace();
					}
					ImageView image = (ImageView)findViewById(R.id.imgView);
					image.setImageBitmap(scaledImage);
				}
				catch(IOException e){
					
				}
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		//The google analytics tracker
		analyticsTracker = EasyTracker.getInstance(this);
		// Must come before any findViewById call, or those lookups return null.
		setContentView(R.layout.texto_registrar_vehiculo);
		settingsDao = new ConfigDao(this);
		// Each DAO is opened here before it is queried further down.
		settingsDao.open();
		
		distanceDao = new MeasureUnitDao(this);
		distanceDao.open();
		
		volumeDao = new VolumeUnitDao(this);
		volumeDao.open();
		
		currencyDao = new CurrencyDao(this);
		currencyDao.open();
		
		databaseHelper = new VehicleDao(this);
		databaseHelper.open(); 
		
		ImageView image = (ImageView)findViewById(R.id.imgView);
		image.setOnClickListener( new VehiculoActionListener(this) );
		
		
		String[] fuelTypes = new String[] {
				getResources().getString(R.string.spinner_combustible_gasolina),
				getResources().getString(R.string.spinner_combustible_diesel),
				getResources().getString(R.string.spinner_combustible_gas),
				getResources().getString(R.string.spinner_combustible_otros) };
		// These codes line up by index with fuelTypes, so position 0 is "GA" for the first label.
		// Reordering one array without the other would save the wrong code.
		ArrayList<String> fuelValues = new ArrayList<String>();
		fuelValues.add("GA");
		fuelValues.add("DI");
		fuelValues.add("GS");
		fuelValues.add("OT");
		
		fuelSpinner = (Spinner)findViewById(R.id.spinnerCombustible);
		ArrayAdapter<String> fuelAdapter = new ArrayAdapter<String>(this, R.layout.spinner_row_mantenimientos, fuelTypes);
		fuelSpinner.setAdapter(fuelAdapter);
		//We get a list with the distance units
		distanceUnits = distanceDao.listMeasureUnits();
		List<String> distanceUnitStrings = new ArrayList<String>();
		//Now we create the array with the values
		for(Object unitObject : distanceUnits){
			MeasureUnit thisUnit = (MeasureUnit)unitObject;
			distanceUnitStrings.add(thisUnit.symbol);
		}
		//And now we add them to the spinner
		Spinner unitsSpinner = (Spinner) findViewById(R.id.SpinnerDistancia);
		ArrayAdapter<String> distanceUnitAdapter = new ArrayAdapter<String>(this, R.layout.spinner_row, distanceUnitStrings);
		unitsSpinner.setAdapter(distanceUnitAdapter);
		
		//We get a list with the volume units
		volumeUnits = volumeDao.listVolumeUnits();
		List<String> volumeUnitString = new ArrayList<String>();
		//Now we create the array with the values
		for(Object unitObject : volumeUnits){
			VolumeUnit thisUnit = (VolumeUnit)unitObject;
			volumeUnitString.add(thisUnit.symbol);
		}
		//And now we add them to the spinner
		Spinner volumeUnitsSpinner = (Spinner) findViewById(R.id.SpinnerVolumen);
		ArrayAdapter<String> volumeAdapter = new ArrayAdapter<String>(this, R.layout.spinner_row, volumeUnitString);
		volumeUnitsSpinner.setAdapter(volumeAdapter);
		
		currencies = currencyDao.getAll();
		List<String> currencyUnitString = new ArrayList<String>();
		//Now we create the array with the values
		for(Object unitObject : currencies){
			Currency thisCurrency = (Currency)unitObject;
			currencyUnitString.add(thisCurrency.symbol);
		}
		Spinner currencySpinner = (Spinner) findViewById(R.id.SpinnerMoneda);
		ArrayAdapter<String> currencyAdapter = new ArrayAdapter<String>(this, R.layout.spinner_row, currencyUnitString);
		currencySpinner.setAdapter(currencyAdapter);
		
		nameEdit = (EditText)findViewById(R.id.TextNombreVehiculo);
		plateEdit = (EditText)findViewById(R.id.TextMatricula);
		dateText = (TextView)findViewById(R.id.TextFechaCompra);
		
		saveButton = (TextView)findViewById(R.id.PulsacionGuardarVehiculo);
		cancelButton = (TextView)findViewById(R.id.PulsacionCancelarVehiculo);
		
		// Gets the three unit spinners and the fuel codes as arguments. fuelSpinner, the fields
		// and the DAO lists are reachable through this activity.
		saveButton.setOnClickListener( new SaveVehiculoListener( this, unitsSpinner, volumeUnitsSpinner, currencySpinner, fuelValues ) );
		cancelButton.setOnClickListener( new DiscardPhotoListener( this ) );
		
	}

}
