/*
 * Registers a fuel brand name together with a colour chosen from twelve swatches. Each swatch view
 * has its own click listener, and each has a matching colorChosen flag that onCreate clears.
 * Saving and cancelling are done by listener objects holding this activity. When an activity
 * started with request code 1 returns result 7, a confirmation toast is shown and the screen is
 * rebuilt empty.
 */
package com.telratec.topmotor.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telratec.topmotor.R;
import com.telratec.topmotor.database.FuelBrandDao;

public class FormularioRegistrarMarcaCombustible extends Activity {

	EditText nombreMarcaEdit;
	/**
	 * Opened in onCreate before any listener is attached.
	 */
	FuelBrandDao marcaStore;
	/**
	 * One flag per swatch, numbered like colorText1 to colorText12. All of them start false.
	 */
	boolean colorChosen1, colorChosen2, colorChosen3, colorChosen4, colorChosen5, colorChosen6, colorChosen7, colorChosen8, colorChosen9, colorChosen10, colorChosen11, colorChosen12;
	
	
	TextView colorText1;
	TextView colorText2;
	TextView colorText3;
	TextView colorText4;
	TextView colorText5;
	TextView colorText6;
	TextView colorText7;
	
	TextView colorText8;
	TextView colorText9;
	TextView colorText10;
	TextView colorText11;
	TextView colorText12;
	private TextView guardarText;
	private TextView cancelarText;

	public static int defaultLimit = 10;

	/**
	 * The request code that onActivityResult checks. Only results for this code are handled.
	 */
	private int requestCode = 1;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)  {
		super.onActivityResult(requestCode,resultCode,data);
		if(requestCode == this.requestCode && resultCode==7) {
			//La marca se ha guardado satisfactoriamente.
			Toast.makeText(this, R.string.mensaje_marca_insertada,Toast.LENGTH_SHORT).show();
			// recreate() rebuilds the activity, so onCreate runs again, clearing the name field
			// and resetting every swatch flag to false.
			this.recreate();



		}		
	}


	/**
	 * The string is ARGB with alpha first, so alpha 00 makes this colour fully transparent.
	 */
	int transparentColor = Color.parseColor("#00ffffff");
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set first, because every findViewById below reads from it.
		setContentView(R.layout.texto_registrar_marca_combustible); 

		marcaStore = new FuelBrandDao(this);
		marcaStore.open();
		
		nombreMarcaEdit = (EditText) findViewById(R.id.editTextNombreMarca);

		colorText1 = (TextView) findViewById(R.id.textViewColorPulsacion);
		colorText2 = (TextView) findViewById(R.id.textViewColorPulsacion2);
		colorText3 = (TextView) findViewById(R.id.textViewColorPulsacion3);
		colorText4 = (TextView) findViewById(R.id.textViewColorPulsacion4);
		colorText5 = (TextView) findViewById(R.id.textViewColorPulsacion5);
		colorText6 = (TextView) findViewById(R.id.textViewColorPulsacion6);
		colorText7 = (TextView) findViewById(R.id.textViewColorPulsacion7);
		colorText8 = (TextView) findViewById(R.id.textViewColorPulsacion8);
		colorText9 = (TextView) findViewById(R.id.textViewColorPulsacion9);
		colorText10 = (TextView) findViewById(R.id.textViewColorPulsacion10);
		colorText11 = (TextView) findViewById(R.id.textViewColorPulsacion11);
		colorText12 = (TextView) findViewById(R.id.textViewColorPulsacion12);
		cancelarText = (TextView) findViewById(R.id.textViewPulsacionCancelar);
		guardarText = (TextView) findViewById(R.id.textViewPulsacionGuardar);

		//Set the default selection of the swatches
		colorChosen1=false;
		colorChosen2=false;
		colorChosen3=false;
		colorChosen4=false;
		colorChosen5=false;
		colorChosen6=false;
		colorChosen7=false;
		colorChosen8=false;
		colorChosen9=false;
		colorChosen10=false;
		colorChosen11=false;
		colorChosen12=false;
		
	
		
		// Each swatch has its own listener class, so the number in the listener name matches the
		// view and its colorChosen flag.
		colorText1.setOnClickListener(new Swatch1ClickListener(this));
		colorText2.setOnClickListener(new Swatch2ClickListener(this));
		colorText3.setOnClickListener(new Swatch3ClickListener(this));
		colorText4.setOnClickListener(new Swatch4ClickListener(this));
		colorText5.setOnClickListener(new Swatch5ClickListener(this));
		colorText6.setOnClickListener(new Swatch6ClickListener(this));
		colorText7.setOnClickListener(new Swatch7ClickListener(this));
		colorText8.setOnClickListener(new Swatch8ClickListener(this));
		colorText9.setOnClickListener(new Swatch9ClickListener(this));
		colorText10.setOnClickListener(new Swatch10ClickListener(this));
		colorText11.setOnClickListener(new Swatch11ClickListener(this));
		colorText12.setOnClickListener(new Swatch12ClickListener(this));
		
		// SaveBrandClickListener gets the activity and so can reach nombreMarcaEdit and the swatch
		// flags.
		guardarText.setOnClickListener(new SaveBrandClickListener(this));
    	cancelarText.setOnClickListener(new CancelClickListener(this));


	}
}
