/*
 * Shows one vehicle's name, distance and photo, with statistics and charts buttons, and hosts the
 * dialogs that the listeners in this package open. onCreateView opens the vehicle, config and
 * event databases, loads the summary for the "idvehiculo" argument and wires up the buttons and
 * the photo. Tapping the photo leads through VehicleItemClickListener to editing or deleting the
 * vehicle. Those listeners read vehicleDb, vehicleData, tracker and requestCode directly, so
 * onCreateView must have run before any of them fires.
 */
package com.telratec.topmotor.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdView;
import com.telratec.topmotor.R;
import com.telratec.topmotor.database.ConfigDao;
import com.telratec.topmotor.database.EventRepository;
import com.telratec.topmotor.database.VehicleDao;
import com.telratec.topmotor.utilities.AppUtils;
import com.telratec.topmotor.utilities.PhotoPaths;

import java.io.File;
import java.util.HashMap;

public final class VehicleDetailFragment extends Fragment {

	private AdView adView;

	private TextView statisticsButton;
	private TextView chartsButton;

	/**
	 * Set in onCreateView; DeleteVehicleListener sends its deletion event through this tracker.
	 */
	com.google.analytics.tracking.android.EasyTracker tracker;

	/**
	 * Summary from VehicleDao.getVehicleSummary; the keys read from it here and in the listeners
	 * are "id", "nombre" and "distancia".
	 */
	HashMap vehicleData;

	private TextView vehicleNameView;
	private TextView distanceView;

	private ImageView vehicleImage;

	/**
	 * Opened in onCreateView and closed by DeleteVehicleListener once the vehicle is deleted.
	 */
	VehicleDao vehicleDb;
	private ConfigDao configDb;
	private EventRepository eventDb;
	private Bundle arguments;

	/**
	 * Request code for activities started for result by this fragment and its listeners;
	 * onActivityResult reacts only to this value.
	 */
	int requestCode = 1;

	/**
	 * recreate() rebuilds the host activity, so onCreateView runs again and reloads the vehicle
	 * from the database.
	 */
	public final void reloadActivity() {
		// recarga la actividad que contiene el fragment

		getActivity().recreate();

	}

	@Override
	public final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState) {


		tracker = com.google.analytics.tracking.android.EasyTracker.getInstance(getActivity());

		// Each call to onCreateView creates and opens new DAO instances.
		vehicleDb = new VehicleDao(getActivity());
		vehicleDb.open();

		configDb = new ConfigDao(getActivity());
		configDb.open();

		eventDb = new EventRepository(getActivity());
		eventDb.openDatabase();

		final View rootView = inflater.inflate(R.layout.activity_main,
				container, false);

		statisticsButton = (TextView) rootView
				.findViewById(R.id.textViewEstadisticas);

		statisticsButton.setOnClickListener(new StatisticsClickListener(this));

		chartsButton = (TextView) rootView
				.findViewById(R.id.TextViewGraficas);

		chartsButton.setOnClickListener(new ChartsClickListener(this));

		adView = (AdView) rootView
				.findViewById(R.id.adView);


		// oculta el anuncio y coloca el boton de graficas al fondo
		if (AppUtils.isAnyFlagSet()) {

			adView.setVisibility(View.GONE);


			// The cast holds only while chartsButton is a direct child of a RelativeLayout.
			final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) chartsButton
					.getLayoutParams();

			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

			chartsButton.setLayoutParams(layoutParams);
		}

		arguments = getArguments();

		// Without arguments no vehicle is loaded and no click listener is set on the photo, so the
		// edit and delete paths cannot be reached.
		if (arguments != null) {
			final String vehicleId = arguments.getString("idvehiculo");

			vehicleData = vehicleDb
					.getVehicleSummary(vehicleId);

			if ((vehicleData != null) || (!("".equals(vehicleData)))) {

				vehicleNameView = (TextView) rootView
						.findViewById(R.id.nombrevehiculo);

				vehicleNameView.setText((String) vehicleData.get("nombre"));

				distanceView = (TextView) rootView
						.findViewById(R.id.kilometros);

				distanceView.setText((String) vehicleData.get("distancia"));

				vehicleImage = (ImageView) rootView
						.findViewById(R.id.imagenCoche);

				// The path is photoDirectory + id + ".jpg", so photoDirectory must end in a
				// separator; DeleteVehicleListener builds the same name.
				final File file = new File(PhotoPaths.photoDirectory
						+ vehicleId + ".jpg");

				// The image is set only when the photo file exists; otherwise the ImageView keeps
				// what the layout gives it.
				if (file.exists()) {


					vehicleImage.setImageURI(Uri
							.parse(PhotoPaths.photoDirectory
									+ vehicleId + ".jpg"));
				}


				final WindowManager wm = (WindowManager) rootView
						.getContext().getSystemService(
								Context.WINDOW_SERVICE);
				final Display display = wm.getDefaultDisplay();

				final Point size = new Point();
				display.getSize(size);
				final int width = size.x;

				final float scale = rootView.getContext().getResources()
						.getDisplayMetrics().density;
				// The photo height is three quarters of the screen width minus 24 dp: on a screen
				// 1080 px wide with density 3, 1080 − 72 = 1008 and 1008 × 3 / 4 = 756 px.
				final int dpWidthInPx = width - (int) (24 * scale);
				final int heightImage = (dpWidthInPx * 3) / 4;
				vehicleImage.getLayoutParams().height = heightImage;
				vehicleImage.setClickable(true);

				vehicleImage
						.setOnClickListener(new VehicleItemClickListener(this));

			}

		}

		return rootView;
	}

	@Override
	public final void onActivityResult(final int reqCode, final int resultCode,
			final Intent data) {

		super.onActivityResult(reqCode, resultCode, data);

		// Only result code 5 for this request recreates the activity and shows the vehicle-edited
		// toast; any other result leaves the screen as it is.
		if (reqCode == requestCode) {

			if (resultCode == 5) {

				reloadActivity();

				Toast.makeText(getActivity(),
						R.string.mensaje_vehiculo_editado,
						Toast.LENGTH_SHORT).show();

			}

		}

	}

	/**
	 * Dialog offering the premium charts, shown by ChartsClickListener. Its text is HTML taken
	 * from a string resource. Accept leads to the payments screen, while Cancel only closes the
	 * dialog.
	 */
	public final void showPremiumDialog() {

		final LayoutInflater inflater = LayoutInflater.from(getActivity());
		final View promptsView = inflater.inflate(
				R.layout.texto_grafica_premium, null);

		final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				getActivity(), R.style.AlertDialogCustom);

		alertDialogBuilder
				.setTitle(R.string.titulo_popup_vehiculo_premium);

		alertDialogBuilder.setView(promptsView);

		final TextView textView = (TextView) promptsView
				.findViewById(R.id.textView1);

		textView.setText(Html.fromHtml(getResources()
				.getString(R.string.boton_grafica_premium)));

		final AlertDialog dialog = alertDialogBuilder.create();

		dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources()
				.getString(R.string.boton_aceptar),
				new PremiumAcceptListener(this));

		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources()
				.getString(R.string.boton_cancelar),
				new PremiumCancelListener(this));

		dialog.show();
		// The size is set after show() because the dialog's window layout is applied when it is
		// shown.
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setGravity(Gravity.CENTER);

	}

	/**
	 * Dialog shown by ChartsClickListener when AppUtils.isEnabled() is false; its only button
	 * closes it.
	 */
	public final void showNoConnectionDialog() {

		final LayoutInflater inflater = LayoutInflater.from(getActivity());
		final View promptsView = inflater.inflate(
				R.layout.texto_app_sin_conexion, null);

		final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				getActivity(), R.style.AlertDialogCustom);

		alertDialogBuilder.setTitle(R.string.titulo_popup_sin_conexion);

		alertDialogBuilder.setView(promptsView);

		final AlertDialog dialog = alertDialogBuilder.create();

		dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources()
				.getString(R.string.boton_aceptar),
				new NoConnectionOkListener(this));

		dialog.show();

		// The width is a string resource parsed as an int of pixels, so it must be a plain integer
		// or Integer.parseInt throws NumberFormatException; like the premium dialog's size, it is
		// applied after show().
		final int width = Integer.parseInt(getResources().getString(
				R.string.dimen_popup_sin_conexion));

		dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setGravity(Gravity.CENTER);

	}

}
