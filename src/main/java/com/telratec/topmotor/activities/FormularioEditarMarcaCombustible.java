/*
 * Loads one fuel brand by the id passed in the intent, shows its name, and marks which of twelve
 * colour swatches matches its stored background colour. The stored code is compared with twelve
 * fixed six-digit codes: on a match, that swatch gets the pressed drawable and exactly one of
 * twelve boolean flags is set to true. If nothing matches, all flags keep their default false and
 * no swatch is marked. The colour listeners and the save and cancel listeners each receive this
 * activity, which exposes the swatches and flags as package-visible state; the save listener also
 * receives the brand id.
 */
package com.telratec.topmotor.activities;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.telratec.topmotor.R;
import com.telratec.topmotor.data.model.FuelBrand;
import com.telratec.topmotor.database.FuelBrandDao;

public class FormularioEditarMarcaCombustible extends Activity {
	private int mode = 1;
	FuelBrandDao repository;
	EditText nameInput;
	TextView colorButton1;
	TextView colorButton2;
	TextView colorButton3;
	TextView colorButton4;
	TextView colorButton5;
	TextView colorButton6;
	TextView colorButton7;
	TextView colorButton8;
	TextView colorButton9;
	TextView colorButton10;
	TextView colorButton11;
	TextView colorButton12;
	private TextView cancelButton;
	private TextView saveButton;
	/**
	 * Each flag belongs to one swatch and colour code. After onCreate, at most one is true.
	 */
	boolean colorFlagFfbb33;
	boolean colorFlagFf8800;
	boolean colorFlagCc0000;
	boolean colorFlag99cc00;
	boolean colorFlag669900;
	boolean colorFlag244701;
	boolean colorFlag3c8fae;
	boolean colorFlag003ccc;
	boolean colorFlag00075e;
    boolean colorFlag9933cc;
	boolean colorFlag8b002b;
	boolean colorFlag9a9a9a;
	/**
	 * ARGB value with alpha 00, so the colour is fully transparent; it is parsed once per activity
	 * instance.
	 */
	int transparentColor = Color.parseColor("#00ffffff");
	/**
	 * Public, mutable and static, so the value 10 is shared by every instance.
	 */
	public static int maxItems = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before the findViewById calls below.
		setContentView(R.layout.texto_editar_marca_combustible);

		// The DAO is opened before its database handle is used for the raw query.
		repository = new FuelBrandDao(FormularioEditarMarcaCombustible.this);
		repository.open();
		
		// The intent must carry extras; a null bundle throws on getString.
		Bundle parametros = this.getIntent().getExtras();
		String brandId = parametros.getString("variable_id_marca_combustible");

		StringBuilder stringBuilder = new StringBuilder();

		// A parameterised lookup by _id, so the brand id is bound as an argument rather than
		// joined into the SQL text.
		stringBuilder.append("select * from marcas_gasolinas where _id=?");
		String query = stringBuilder.toString();

		Cursor cursor = repository.database.rawQuery(query, new String[] { brandId });
		
		cursor.moveToFirst();

		// Recuperamos el resultado
		FuelBrand brand = null;
		if (!cursor.isAfterLast()) {
			brand = FuelBrandDao.fromCursor(cursor);
		}

		cursor.close();
		
		nameInput = (EditText) findViewById(R.id.editTextNombreMarca);
		nameInput.setText(brand.name);

		// Swatches 1 to 12 line up in order with the twelve colour codes tested below; for
		// example, swatch 3 is the one marked for "cc0000".
		colorButton1 = (TextView) findViewById(R.id.textViewColorPulsacion);
		colorButton2 = (TextView) findViewById(R.id.textViewColorPulsacion2);
		colorButton3 = (TextView) findViewById(R.id.textViewColorPulsacion3);
		colorButton4 = (TextView) findViewById(R.id.textViewColorPulsacion4);
		colorButton5 = (TextView) findViewById(R.id.textViewColorPulsacion5);
		colorButton6 = (TextView) findViewById(R.id.textViewColorPulsacion6);
		colorButton7 = (TextView) findViewById(R.id.textViewColorPulsacion7);
		colorButton8 = (TextView) findViewById(R.id.textViewColorPulsacion8);
		colorButton9 = (TextView) findViewById(R.id.textViewColorPulsacion9);
		colorButton10 = (TextView) findViewById(R.id.textViewColorPulsacion10);
        colorButton11 = (TextView) findViewById(R.id.textViewColorPulsacion11);
        colorButton12 = (TextView) findViewById(R.id.textViewColorPulsacion12);
		cancelButton = (TextView) findViewById(R.id.textViewPulsacionCancelar);
		saveButton = (TextView) findViewById(R.id.textViewPulsacionGuardar);

		// Compared with equals, so the match is exact and case-sensitive and expects no leading
		// '#'; for example, "FFBB33" matches none of the branches.
		String fuelColor = brand.colorBackground;

		// Every branch sets all twelve flags, not only its own, so the one-true invariant holds
		// whichever branch runs.
		if(fuelColor.equals("ffbb33")){
			colorFlagFfbb33 = true;
			colorFlagFf8800 = false;
			colorFlagCc0000 = false;
			colorFlag99cc00 = false;
			colorFlag669900 = false;
			colorFlag244701 = false;
            colorFlag3c8fae = false;
            colorFlag003ccc = false;
			colorFlag00075e = false;
			colorFlag9933cc = false;
			colorFlag8b002b = false;
			colorFlag9a9a9a = false;
			
			// Each branch loads its own drawable instance, so the marked swatch's pressed
			// background is not shared with any other view.
			Drawable pulsacion = getResources().getDrawable(R.drawable.rectangulo_pulsado);
			colorButton1.setBackgroundDrawable(pulsacion);	
		}else if(fuelColor.equals("ff8800")){
			colorFlagFfbb33 = false;
			colorFlagFf8800 = true;
			colorFlagCc0000 = false;
			colorFlag99cc00 = false;
			colorFlag669900 = false;
			colorFlag244701 = false;
            colorFlag3c8fae = false;
			colorFlag003ccc = false;
			colorFlag00075e = false;
			colorFlag9933cc = false;
			colorFlag8b002b = false;
			colorFlag9a9a9a = false;
			
			Drawable pulsacion = getResources().getDrawable(R.drawable.rectangulo_pulsado);
			colorButton2.setBackgroundDrawable(pulsacion);
			
		}else if(fuelColor.equals("cc0000")){
			colorFlagFfbb33 = false;
			colorFlagFf8800 = false;
			colorFlagCc0000 = true;
			colorFlag99cc00 = false;
			colorFlag669900 = false;
			colorFlag244701 = false;
            colorFlag3c8fae = false;
			colorFlag003ccc = false;
			colorFlag00075e = false;
			colorFlag9933cc = false;
			colorFlag8b002b = false;
			colorFlag9a9a9a = false;
			
			Drawable pulsacion3 = getResources().getDrawable(R.drawable.rectangulo_pulsado);
			colorButton3.setBackgroundDrawable(pulsacion3);
			
		}else if(fuelColor.equals("99cc00")){
			colorFlagFfbb33 = false;
			colorFlagFf8800 = false;
			colorFlagCc0000 = false;
			colorFlag99cc00 = true;
			colorFlag669900 = false;
			colorFlag244701 = false;
            colorFlag3c8fae = false;
			colorFlag003ccc = false;
			colorFlag00075e = false;
			colorFlag9933cc = false;
			colorFlag8b002b = false;
			colorFlag9a9a9a = false;
			
			Drawable pulsacion4 = getResources().getDrawable(R.drawable.rectangulo_pulsado);
			colorButton4.setBackgroundDrawable(pulsacion4);
			
		}else if(fuelColor.equals("669900")){
			colorFlagFfbb33 = false;
			colorFlagFf8800 = false;
			colorFlagCc0000 = false;
			colorFlag99cc00 = false;
			colorFlag669900 = true;
			colorFlag244701 = false;
            colorFlag3c8fae = false;
			colorFlag003ccc = false;
			colorFlag00075e = false;
			colorFlag9933cc = false;
			colorFlag8b002b = false;
			colorFlag9a9a9a = false;
			
			Drawable pulsacion5 = getResources().getDrawable(R.drawable.rectangulo_pulsado);
			colorButton5.setBackgroundDrawable(pulsacion5);
			
		}else if(fuelColor.equals("244701")){
			colorFlagFfbb33 = false;
			colorFlagFf8800 = false;
			colorFlagCc0000 = false;
			colorFlag99cc00 = false;
			colorFlag669900 = false;
			colorFlag244701 = true;
            colorFlag3c8fae = false;
			colorFlag003ccc = false;
			colorFlag00075e = false;
			colorFlag9933cc = false;
			colorFlag8b002b = false;
			colorFlag9a9a9a = false;
			
			Drawable pulsacion6 = getResources().getDrawable(R.drawable.rectangulo_pulsado);
			colorButton6.setBackgroundDrawable(pulsacion6);
			
		}else if(fuelColor.equals("3c8fae")){
			colorFlagFfbb33 = false;
			colorFlagFf8800 = false;
			colorFlagCc0000 = false;
			colorFlag99cc00 = false;
			colorFlag669900 = false;
			colorFlag244701 = false;
            colorFlag3c8fae = true;
            colorFlag003ccc = false;
			colorFlag00075e = false;
			colorFlag9933cc = false;
			colorFlag8b002b = false;
			colorFlag9a9a9a = false;
			
			Drawable pulsacion7 = getResources().getDrawable(R.drawable.rectangulo_pulsado);
			colorButton7.setBackgroundDrawable(pulsacion7);
			
		}else if(fuelColor.equals("003ccc")){
			colorFlagFfbb33 = false;
			colorFlagFf8800 = false;
			colorFlagCc0000 = false;
			colorFlag99cc00 = false;
			colorFlag669900 = false;
			colorFlag244701 = false;
			colorFlag3c8fae = false;
			colorFlag003ccc = true;
			colorFlag00075e = false;
			colorFlag9933cc = false;
			colorFlag8b002b = false;
			colorFlag9a9a9a = false;
			
			Drawable pulsacion8 = getResources().getDrawable(R.drawable.rectangulo_pulsado);
			colorButton8.setBackgroundDrawable(pulsacion8);
			
		}else if(fuelColor.equals("00075e")){
			colorFlagFfbb33 = false;
			colorFlagFf8800 = false;
			colorFlagCc0000 = false;
			colorFlag99cc00 = false;
			colorFlag669900 = false;
			colorFlag244701 = false;
			colorFlag3c8fae = false;
			colorFlag003ccc = false;
			colorFlag00075e = true;
			colorFlag9933cc = false;
			colorFlag8b002b = false;
			colorFlag9a9a9a = false;
			
			Drawable pulsacion9 = getResources().getDrawable(R.drawable.rectangulo_pulsado);
			colorButton9.setBackgroundDrawable(pulsacion9);
			
		}else if(fuelColor.equals("9933cc")){
			colorFlagFfbb33 = false;
			colorFlagFf8800 = false;
			colorFlagCc0000 = false;
			colorFlag99cc00 = false;
			colorFlag669900 = false;
			colorFlag244701 = false;
			colorFlag3c8fae = false;
			colorFlag003ccc = false;
			colorFlag00075e = false;
			colorFlag9933cc = true;
			colorFlag8b002b = false;
			colorFlag9a9a9a = false;
			
			Drawable pulsacion10 = getResources().getDrawable(R.drawable.rectangulo_pulsado);
			colorButton10.setBackgroundDrawable(pulsacion10);
			
		}else if(fuelColor.equals("8b002b")){
			colorFlagFfbb33 = false;
			colorFlagFf8800 = false;
			colorFlagCc0000 = false;
			colorFlag99cc00 = false;
			colorFlag669900 = false;
			colorFlag244701 = false;
			colorFlag3c8fae = false;
			colorFlag003ccc = false;
			colorFlag00075e = false;
			colorFlag9933cc = false;
			colorFlag8b002b = true;
			colorFlag9a9a9a = false;
			
			Drawable pulsacion11 = getResources().getDrawable(R.drawable.rectangulo_pulsado);
			colorButton11.setBackgroundDrawable(pulsacion11);
			
		}else if(fuelColor.equals("9a9a9a")){
			colorFlagFfbb33 = false;
			colorFlagFf8800 = false;
			colorFlagCc0000 = false;
			colorFlag99cc00 = false;
			colorFlag669900 = false;
			colorFlag244701 = false;
			colorFlag3c8fae = false;
			colorFlag003ccc = false;
			colorFlag00075e = false;
			colorFlag9933cc = false;
			colorFlag8b002b = false;
			colorFlag9a9a9a = true;
			
			Drawable pulsacion12 = getResources().getDrawable(R.drawable.rectangulo_pulsado);
			colorButton12.setBackgroundDrawable(pulsacion12);
			
		}
		
		
		// One listener per swatch, each given this activity so it can reach the swatches and flags
		// set above.
		colorButton1.setOnClickListener(new FirstColorListener(this));
		colorButton2.setOnClickListener(new SecondColorListener(this));
		colorButton3.setOnClickListener(new ThirdColorListener(this));
		colorButton4.setOnClickListener(new FourthColorListener(this));
		colorButton5.setOnClickListener(new FifthColorListener(this));
		colorButton6.setOnClickListener(new SixthColorListener(this));
		colorButton7.setOnClickListener(new SeventhColorListener(this));
		colorButton8.setOnClickListener(new EighthColorListener(this));
		colorButton9.setOnClickListener(new NinthColorListener(this));
		colorButton10.setOnClickListener(new TenthColorListener(this));
        colorButton11.setOnClickListener(new EleventhColorListener(this));
        colorButton12.setOnClickListener(new TwelfthColorListener(this));
		// The save listener receives the same brand id that was used for the load, so the save
		// goes back to that record.
		saveButton.setOnClickListener(new SaveBrandListener(this,brandId));
		cancelButton.setOnClickListener(new CancelListener(this));
		
	}

}
