/*
 * Binds refuel entries to an expandable list. Group data is read from fragment.refuelRows and each
 * group's children from fragment.refuelGroups, both fetched from the RefuelListFragment on every
 * bind. Each child row gets its price change, brand colour, best-refuel icon, distance, quantity,
 * price, total and consumption figures. Its KmL and L100 values are also compared with those of
 * the next entry in list order, which may sit in the same group or in a later one. Group rows only
 * toggle their total and adjust the padding of the year label.
 */
package com.telratec.topmotor.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.telratec.topmotor.R;
import com.telratec.topmotor.utilities.AppUtils;

import java.util.HashMap;
import java.util.List;

final class FuelExpandableAdapter extends SimpleExpandableListAdapter {

	final RefuelListFragment fragment;

	FuelExpandableAdapter(RefuelListFragment fragment, Context context,
			List groupData, String[] groupFrom,
			int[] groupTo, List childData,
			String[] childFrom, int[] childTo) {
		// The same layout is passed for collapsed and expanded groups and for ordinary and last
		// children, so every row of a kind looks alike; the base class fills the views named in
		// groupTo and childTo.
		super(context, groupData, R.layout.group_row, R.layout.group_row,
				groupFrom, groupTo, childData,
				R.layout.child_row_shadow, R.layout.child_row_shadow,
				childFrom, childTo);
		this.fragment = fragment;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// The base class handles recycling and binding. A recycled row keeps the colours, texts
		// and visibility from its last use, so every branch below sets them again.
		View childView = super.getChildView(groupPosition, childPosition,
				isLastChild, convertView, parent);

		TextView marca = (TextView) childView.findViewById(R.id.marca);

		ImageView mejorRepostaje = (ImageView) childView
				.findViewById(R.id.imagenMejorRepostaje);

		TextView distanciaSubItem = (TextView) childView
				.findViewById(R.id.distanciaSubItem);

		TextView difDistancia = (TextView) childView
				.findViewById(R.id.difDistancia);

		TextView quantitySubItem = (TextView) childView
				.findViewById(R.id.cantidad);

		TextView unitPriceSubItem = (TextView) childView
				.findViewById(R.id.preciounitario);

		TextView difPrecioUnitario = (TextView) childView
				.findViewById(R.id.difPrecioUnitario);

		TextView totalSubItem = (TextView) childView
				.findViewById(R.id.totalSubItem);

		TextView dataL100 = (TextView) childView.findViewById(R.id.textView2);

		TextView difL100 = (TextView) childView.findViewById(R.id.textView3);

		TextView dataKmL = (TextView) childView.findViewById(R.id.textView4);

		TextView difKmL = (TextView) childView.findViewById(R.id.textView5);

		TextView l100UnitLabel = (TextView) childView.findViewById(R.id.textView6);

		TextView kmLUnitLabel = (TextView) childView.findViewById(R.id.textView7);

		// The row is looked up in fragment.refuelGroups rather than in the child data passed to
		// the constructor, so both must hold the same entries in the same order.
		HashMap row = (HashMap) ((List) fragment.refuelGroups
				.get(groupPosition)).get(childPosition);

		String priceDifference = (String) row.get(
				"difPrecioUnitario");

		// "-,---" and "0" keep the bound text in grey, and an exact zero gets "= ". A leading "-"
		// means a lower price and becomes "▼ " in #05b405. Anything else is a rise, with "+"
		// turned into "▲ " in red. For example, "-0,020" shows "▼ 0,020".
		if ((!priceDifference.equals("-,---")) && (!priceDifference.equals("0"))) {
			if ((priceDifference.equals("0,000")) || (priceDifference.equals("0.000"))) {
				difPrecioUnitario.setTextColor(Color.GRAY);
				difPrecioUnitario.setText("= " + priceDifference);
			} else if (priceDifference.startsWith("-")) {
				difPrecioUnitario.setTextColor(Color
						.parseColor("#05b405"));
				difPrecioUnitario.setText(priceDifference.replace("-", "▼ "));
			} else {
				difPrecioUnitario.setTextColor(Color.RED);
				difPrecioUnitario.setText(priceDifference.replace("+", "▲ "));
			}

		} else
			difPrecioUnitario.setTextColor(Color.GRAY);

		String brandcolor = (String) row.get("colorfondo");

		// colorfondo must be six or eight hex digits without the "#", otherwise Color.parseColor
		// throws IllegalArgumentException.
		marca.setBackgroundColor(Color.parseColor("#" + brandcolor));

		String bestfuel = (String) row.get("mejorRepostaje");

		// Only "Y" shows the icon; INVISIBLE, unlike GONE, keeps the icon's space so the row
		// layout does not shift.
		if ((bestfuel != null) && ("Y".equals(bestfuel))) {
			mejorRepostaje.setVisibility(View.VISIBLE);
		} else {
			mejorRepostaje.setVisibility(View.INVISIBLE);
		}

		mejorRepostaje.setOnClickListener(new BestRefuelToastListener(this));

		// The consumption change compares this row with the next one in list order: the following
		// child in the same group, or, for the last child, the first child of the next group.
		if (isLastChild) {

			// en el ultimo grupo no hay un repostaje siguiente con el que
			// comparar, por lo que las diferencias se muestran vacias
			if (groupPosition == fragment.refuelGroups.size() - 1) {
				difKmL.setText("-,--");
				difKmL.setTextColor(Color.GRAY);
				difL100.setText("-,--");
				difL100.setTextColor(Color.GRAY);

			} else {

				HashMap nextRow = null;

				// este if se utiliza para que muestre el dato KmL o L100 del
				// primero de las 2 agrupaciones siguientes donde con repostajes
				// en el caso de no haberlo en la agrupacion siguiente
				if (((List) fragment.refuelGroups.get(groupPosition + 1))
						.size() == 0) {
					nextRow = (HashMap) ((List) fragment.refuelGroups
							.get(groupPosition + 2)).get(0);
				} else {

					nextRow = (HashMap) ((List) fragment.refuelGroups
							.get(groupPosition + 1)).get(0);
				}

				// "," becomes "." and "---" becomes "0" before parsing, so a missing value counts
				// as zero; when the next entry's KmL formats as zero, no difference is shown.
				String nextKmL = AppUtils.formatTwoDecimals(Double
						.parseDouble(((String) nextRow.get("KmL"))
								.replace(",", ".").replace("---", "0")));

				if (nextKmL.equals("0,00")) {
					difKmL.setText("-,--");
					difKmL.setTextColor(Color.GRAY);
					difL100.setText("-,--");
					difL100.setTextColor(Color.GRAY);
				} else {
					// The difference is this row minus the next. With KmL 15.2 here and 14.7 next,
					// 0.5 is not negative and shows "▲" in #05b405. For L100, a positive value is
					// higher consumption and shows "▲" in red.
					String kmLDifference = AppUtils.formatTwoDecimals(Double
							.parseDouble(((String) row
									.get("KmL")).replace(",", ".")
									.replace("---", "0"))
							- Double.parseDouble(((String) nextRow
									.get("KmL")).replace(",", ".")
									.replace("---", "0")));

					String l100Difference = AppUtils.formatTwoDecimals(Double
							.parseDouble(((String) row
									.get("L100")).replace(",", ".")
									.replace("---", "0"))
							- Double.parseDouble(((String) nextRow
									.get("L100")).replace(",", ".")
									.replace("---", "0")));

					if (nextRow != null) {

						if (kmLDifference.startsWith("-")) {
							difKmL.setText("▼ " + kmLDifference.replace("-", ""));
							difKmL.setTextColor(Color.RED);
						} else {
							difKmL.setText("▲ " + kmLDifference);
							difKmL.setTextColor(Color
									.parseColor("#05b405"));

						}

						if (l100Difference.startsWith("-")) {

							difL100.setText("▼ " + l100Difference.replace("-", ""));
							difL100.setTextColor(Color
									.parseColor("#05b405"));

						} else {

							difL100.setText("▲ " + l100Difference);
							difL100.setTextColor(Color.RED);
						}
					}
				}
			}
		} else {

			HashMap nextRow = null;

			// This is not the last child, so the comparison is with childPosition + 1 in the same
			// group; the rest of this branch matches the last-child branch.
			nextRow = (HashMap) ((List) fragment.refuelGroups
					.get(groupPosition)).get(childPosition + 1);

			String nextKmL = AppUtils.formatTwoDecimals(Double
					.parseDouble(((String) nextRow.get("KmL"))
							.replace(",", ".").replace("---", "0")));

			if (nextKmL.equals("0,00")) {
				difKmL.setText("-,--");
				difKmL.setTextColor(Color.GRAY);
				difL100.setText("-,--");
				difL100.setTextColor(Color.GRAY);
			} else {

				String kmLDifference = AppUtils.formatTwoDecimals(Double
						.parseDouble(((String) row
								.get("KmL")).replace(",", ".").replace(
										"---", "0"))
						- Double.parseDouble(((String) nextRow
								.get("KmL")).replace(",", ".").replace("---",
										"0")));

				String l100Difference = AppUtils.formatTwoDecimals(Double
						.parseDouble(((String) row
								.get("L100")).replace(",", ".").replace(
										"---", "0"))
						- Double.parseDouble(((String) nextRow
								.get("L100")).replace(",", ".").replace(
										"---", "0")));

				if (nextRow != null) {

					if (kmLDifference.startsWith("-")) {
						difKmL.setText("▼ " + kmLDifference.replace("-", ""));
						difKmL.setTextColor(Color.RED);
					} else {
						difKmL.setText("▲ " + kmLDifference);
						difKmL.setTextColor(Color.parseColor("#05b405"));

					}

					if (l100Difference.startsWith("-")) {

						difL100.setText("▼ " + l100Difference.replace("-", ""));
						difL100.setTextColor(Color.parseColor("#05b405"));

					} else {

						difL100.setText("▲ " + l100Difference);
						difL100.setTextColor(Color.RED);
					}
				}
			}

		}

		// Distance and its difference are shown as stored, followed by the fragment's distance
		// unit. Quantity, unit price and total are parsed with Double.parseDouble, so they must
		// use "." as the decimal separator, and are then reformatted with two or three decimals.
		distanciaSubItem.setText(String.valueOf(row.get("distancia"))
				+ fragment.units.get("unidadMedida"));

		difDistancia.setText(String.valueOf(row.get("difDistancia"))
				+ fragment.units.get("unidadMedida"));

		quantitySubItem.setText(String.valueOf(AppUtils
				.formatTwoDecimals(Double.parseDouble((String) row
						.get("cantidad"))))
				+ fragment.units.get("unidadVolumen"));

		unitPriceSubItem.setText(String
				.valueOf(AppUtils
						.formatThreeDecimals(Double
								.parseDouble((String) row
										.get("preciounitario"))))
						+ fragment.units.get("unidadPrecioUnitario"));

		totalSubItem.setText(String.valueOf(AppUtils
				.formatTwoDecimals(Double.parseDouble((String) row
						.get("total"))))
				+ fragment.units.get("moneda"));

		dataL100.setText(AppUtils.formatAmount((String) row.get("L100")));

		dataKmL.setText(AppUtils.formatAmount((String) row.get("KmL")));


		String unidadMedida = (String) fragment.units
				.get("unidadMedida");

		String unidadVolumen = (String) fragment.units
				.get("unidadVolumen");

		// With distance unit "km" and volume unit "L", the labels read "km/L" and "L/100km".
		kmLUnitLabel.setText(unidadMedida + "/" + unidadVolumen);

		l100UnitLabel.setText(unidadVolumen + "/100" + unidadMedida);


		return childView;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		// A null or empty group total hides the total with GONE and gives the year label 20 px of
		// right padding; otherwise the total is shown and the padding removed. Both branches set
		// these values because group views are recycled too.
		View groupView = super.getGroupView(groupPosition, isExpanded, convertView,
				parent);

		TextView total = (TextView) groupView.findViewById(R.id.total);

		TextView anio = (TextView) groupView.findViewById(R.id.anio);

		String groupTotal = (String) ((HashMap) fragment.refuelRows
				.get(groupPosition)).get("total");

		if ((groupTotal != null) && (!"".equals(groupTotal))) {

			total.setVisibility(View.VISIBLE);

			anio.setPadding(0, 0, 0, 0);

		} else {
			total.setVisibility(View.GONE);

			anio.setPadding(0, 0, 20, 0);

		}

		return groupView;
	}

}
