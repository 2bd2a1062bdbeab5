package com.telratec.topmotor.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

final class GalleryPickListener implements View.OnClickListener {

    private final AlertDialog dialog;

    final FormularioVehiculo form;

    GalleryPickListener(FormularioVehiculo formularioVehiculo, AlertDialog alertDialog) {
        this.form = formularioVehiculo;
        this.dialog = alertDialog;
    }

    public final void onClick(View view) {
        // Picks from the user's images on external storage; the result returns tagged with
        // galleryRequestCode, and the source dialog closes once the picker is launched.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        int requestCode = FormularioVehiculo.galleryRequestCode;
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(form.tempPhotoPath)));
        form.startActivityForResult(intent, requestCode);
        this.dialog.cancel();
    }
}
