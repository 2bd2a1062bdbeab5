/*
 * Handles taps on colorButton11 of the brand form as a toggle inside a one-of-twelve choice,
 * sharing the form's twelve colorFlag booleans and twelve colorButton views with the other colour
 * listeners. Each tap leaves at most one flag true, with only the matching button drawn with
 * rectangulo_pulsado. SaveBrandListener later turns colorFlag8b002b into the stored code "8b002b",
 * so this flag decides what gets saved.
 */
package com.telratec.topmotor.activities;

import android.view.View;

import com.telratec.topmotor.R;

final class EleventhColorListener implements View.OnClickListener {
    final FormularioEditarMarcaCombustible form;

    EleventhColorListener(FormularioEditarMarcaCombustible form) {
        this.form = form;
    }

    @Override
    public final void onClick(View v) {
        // A second tap on the chosen button clears all twelve flags, its own among them, and
        // repaints only colorButton11, the one lit.
        if (form.colorFlag8b002b) {
            form.colorFlagFfbb33 = false;
            form.colorFlagFf8800 = false;
            form.colorFlagCc0000 = false;
            form.colorFlag99cc00 = false;
            form.colorFlag669900 = false;
            form.colorFlag244701 = false;
            form.colorFlag3c8fae = false;
            form.colorFlag003ccc = false;
            form.colorFlag00075e = false;
            form.colorFlag9933cc = false;
            form.colorFlag8b002b = false;
            form.colorFlag9a9a9a = false;
            form.colorButton11.setBackgroundColor(form.transparentColor);
        } else {
            // Otherwise colorFlag8b002b becomes the single true flag, whatever was chosen before.
            form.colorFlag8b002b = true;
            form.colorFlagFfbb33 = false;
            form.colorFlagFf8800 = false;
            form.colorFlagCc0000 = false;
            form.colorFlag99cc00 = false;
            form.colorFlag669900 = false;
            form.colorFlag244701 = false;
            form.colorFlag3c8fae = false;
            form.colorFlag003ccc = false;
            form.colorFlag00075e = false;
            form.colorFlag9933cc = false;
            form.colorFlag9a9a9a = false;
            // The pressed drawable marks colorButton11 as the current choice.
            form.colorButton11.setBackgroundDrawable(form.getResources().getDrawable(R.drawable.rectangulo_pulsado));
            // Resetting the other eleven buttons removes any earlier highlight without knowing
            // which flag had been set.
            form.colorButton1.setBackgroundColor(form.transparentColor);
            form.colorButton2.setBackgroundColor(form.transparentColor);
            form.colorButton3.setBackgroundColor(form.transparentColor);
            form.colorButton4.setBackgroundColor(form.transparentColor);
            form.colorButton5.setBackgroundColor(form.transparentColor);
            form.colorButton6.setBackgroundColor(form.transparentColor);
            form.colorButton7.setBackgroundColor(form.transparentColor);
            form.colorButton8.setBackgroundColor(form.transparentColor);
            form.colorButton9.setBackgroundColor(form.transparentColor);
            form.colorButton10.setBackgroundColor(form.transparentColor);
            form.colorButton12.setBackgroundColor(form.transparentColor);
        }
    }
}
