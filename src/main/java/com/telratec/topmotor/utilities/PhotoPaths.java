package com.telratec.topmotor.utilities;

import android.os.Environment;

import java.io.File;

/**
 * Folder of the vehicle photos: "<photoDirectory><vehicleId>.jpg". It ends with a separator.
 */
public final class PhotoPaths {

    public static String photoDirectory = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "TopMotor" + File.separator;

    private PhotoPaths() {
    }
}
