/*
 * Makes slot 6 a toggle in a single-choice palette: a click selects it and clears the other eleven
 * slots, and the next click clears them all. It keeps no state of its own and only changes the
 * form's colorChosen flags and colorText views.
 */
package com.telratec.topmotor.activities;

import android.view.View;

import com.telratec.topmotor.R;

/**
 * Toggles slot 6 of the brand form. It drives colorChosen6 and colorText6, and
 * SaveBrandClickListener stores that slot as the color string "244701".
 */
final class Swatch6ClickListener implements View.OnClickListener {
    final FormularioRegistrarMarcaCombustible form;

    Swatch6ClickListener(FormularioRegistrarMarcaCombustible form) {
        super();
        this.form = form;
    }

    /**
     * Branches on this slot's own flag alone, so repeated clicks alternate between selecting and
     * clearing.
     */
    @Override
    public final void onClick(android.view.View view)
    {
        // Setting this flag and clearing the other eleven leaves at most one slot true. For
        // example, with slot 11 chosen, a click here clears colorChosen11 and a later save stores
        // "244701".
        if (!this.form.colorChosen6) {
            this.form.colorChosen6 = true;
            this.form.colorChosen1 = false;
            this.form.colorChosen2 = false;
            this.form.colorChosen3 = false;
            this.form.colorChosen4 = false;
            this.form.colorChosen5 = false;
            this.form.colorChosen7 = false;
            this.form.colorChosen8 = false;
            this.form.colorChosen9 = false;
            this.form.colorChosen10 = false;
            this.form.colorChosen11 = false;
            this.form.colorChosen12 = false;
            // Only this view gets the rectangulo_pulsado drawable; the eleven others go back to
            // transparentColor, which removes any earlier highlight.
            this.form.colorText6.setBackgroundDrawable(this.form.getResources().getDrawable(R.drawable.rectangulo_pulsado));
            this.form.colorText1.setBackgroundColor(this.form.transparentColor);
            this.form.colorText2.setBackgroundColor(this.form.transparentColor);
            this.form.colorText3.setBackgroundColor(this.form.transparentColor);
            this.form.colorText4.setBackgroundColor(this.form.transparentColor);
            this.form.colorText5.setBackgroundColor(this.form.transparentColor);
            this.form.colorText7.setBackgroundColor(this.form.transparentColor);
            this.form.colorText8.setBackgroundColor(this.form.transparentColor);
            this.form.colorText9.setBackgroundColor(this.form.transparentColor);
            this.form.colorText10.setBackgroundColor(this.form.transparentColor);
            this.form.colorText11.setBackgroundColor(this.form.transparentColor);
            this.form.colorText12.setBackgroundColor(this.form.transparentColor);
        } else {
            // Every flag is cleared, so a save inserts nothing until some slot is chosen again.
            this.form.colorChosen1 = false;
            this.form.colorChosen2 = false;
            this.form.colorChosen3 = false;
            this.form.colorChosen4 = false;
            this.form.colorChosen5 = false;
            this.form.colorChosen6 = false;
            this.form.colorChosen7 = false;
            this.form.colorChosen8 = false;
            this.form.colorChosen9 = false;
            this.form.colorChosen10 = false;
            this.form.colorChosen11 = false;
            this.form.colorChosen12 = false;
            // Only this view is reset here; the select branch already set the others to
            // transparentColor.
            this.form.colorText6.setBackgroundColor(this.form.transparentColor);
        }
    }
}
