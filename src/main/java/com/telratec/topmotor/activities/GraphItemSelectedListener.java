/*
 * Turns a period's totals, held as strings under four fixed keys, into pie slices each time a
 * position is picked in an AdapterView. ListadoGraficas supplies both the data, through its
 * statistics field, and the graph, through findViewById, and this listener keeps no other state.
 * Each handled selection first empties the graph. It then adds either one grey placeholder slice,
 * when all four totals read "0", or exactly four slices in a fixed order. In that order a zero
 * category is drawn white and a non-zero one in its own colour.
 */
package com.telratec.topmotor.activities;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import com.echo.holographlibrary.PieGraph;
import com.telratec.topmotor.R;

import java.util.HashMap;

/**
 * Redraws the PieGraph with id R.id.graph from the four totals returned by
 * activity.statistics.getPeriodTotals(position) whenever a new spinner position is chosen.
 */
final class GraphItemSelectedListener implements AdapterView.OnItemSelectedListener
{
	/**
	 * Set once in the constructor and read on every selection, both for the period totals and for
	 * the graph view, so the listener must not outlive the activity it was built with.
	 */
	final ListadoGraficas activity;

	/**
	 * Only stores the activity; nothing is read from it until the first selection arrives.
	 */
	GraphItemSelectedListener(ListadoGraficas listadografica)
	{
		activity = listadografica;
	}

	/**
	 * The position i is passed straight to getPeriodTotals, so spinner order and period index must
	 * match: position 2 shows getPeriodTotals(2). The view and id arguments are not used. Each
	 * call fetches fresh totals, so re-selecting a position after the data changed redraws it with
	 * the new values.
	 */
	@Override
	public final void onItemSelected(AdapterView adapterview, View view, int i, long l)
	{
		// Positions 0 to 3 are handled by identical blocks that differ only in the index passed to
		// getPeriodTotals; any other position leaves the graph untouched.
		if (i == 0)
		{
			// The map is cast to HashMap and each value to String. Each of the four keys must
			// therefore be present with a String value, or the equals calls below throw before any
			// slice is added.
			Object totals = activity.statistics.getPeriodTotals(0);
			// Looked up again on every selection rather than cached, so it always targets the
			// graph currently in the activity's layout.
			Object graph = (PieGraph)activity.findViewById(R.id.graph);
			((PieGraph) (graph)).removeSlices();
			// The test compares text, not numbers: "0" counts as empty, but "0.0" or "00" does
			// not. With totals such as "0.0", "0", "0", "0", this test fails and the four-slice
			// path runs, giving a value of 0.0 to the first slice under its category colour.
			if (((String)((HashMap) (totals)).get("total_repostajes")).equals("0") && ((String)((HashMap) (totals)).get("total_mantenimientos")).equals("0") && ((String)((HashMap) (totals)).get("total_recibos")).equals("0") && ((String)((HashMap) (totals)).get("total_otros")).equals("0"))
			{
				// Placeholder for a period with nothing recorded: one light grey slice of value
				// 2.0 takes the place of four slices that would all be zero.
				com.echo.holographlibrary.PieSlice slice = new com.echo.holographlibrary.PieSlice();
				slice.setColor(Color.parseColor("#e4e4e4"));
				slice.setValue(2.0F);
				((PieGraph) (graph)).addSlice(slice);
			} else
			{
				// Created before the test but only used in the non-zero branch; the zero branch
				// builds its own zeroSlice instead.
				com.echo.holographlibrary.PieSlice slice = new com.echo.holographlibrary.PieSlice();
				// Worked example: totals "30", "0", "15", "5" produce, in this order, an orange
				// slice of 30, a white slice of 0, a red slice of 15 and a purple slice of 5.
				// Every category always adds a slice, so slice positions stay fixed whatever the
				// values.
				if (((String)((HashMap) (totals)).get("total_repostajes")).equals("0"))
				{
					// A zero category still gets a slice, in white, with value
					// Float.parseFloat("0") = 0.0, keeping the four-slice order intact.
					com.echo.holographlibrary.PieSlice zeroSlice = new com.echo.holographlibrary.PieSlice();
					zeroSlice.setColor(Color.parseColor("#ffffff"));
					zeroSlice.setValue(Float.parseFloat((String)((HashMap) (totals)).get("total_repostajes")));
					((PieGraph) (graph)).addSlice(zeroSlice);
				} else
				{
					slice.setColor(Color.parseColor("#FFBB33"));
					// Float.parseFloat accepts decimal text such as "12.5". A value that is not a
					// number throws NumberFormatException after the graph has already been
					// cleared, leaving it empty or partly drawn.
					slice.setValue(Float.parseFloat((String)((HashMap) (totals)).get("total_repostajes")));
					((PieGraph) (graph)).addSlice(slice);
				}
				// Same pattern as the first category, with green for non-zero; from here on slice
				// is reassigned to a new PieSlice for each slice added.
				if (((String)((HashMap) (totals)).get("total_mantenimientos")).equals("0"))
				{
					// A new PieSlice per category, so the object already handed to addSlice above
					// is not modified.
					slice = new com.echo.holographlibrary.PieSlice();
					slice.setColor(Color.parseColor("#ffffff"));
					slice.setValue(Float.parseFloat((String)((HashMap) (totals)).get("total_mantenimientos")));
					((PieGraph) (graph)).addSlice(slice);
				} else
				{
					slice = new com.echo.holographlibrary.PieSlice();
					slice.setColor(Color.parseColor("#99CC00"));
					slice.setValue(Float.parseFloat((String)((HashMap) (totals)).get("total_mantenimientos")));
					((PieGraph) (graph)).addSlice(slice);
				}
				// Third category, drawn red when its text is not "0".
				if (((String)((HashMap) (totals)).get("total_recibos")).equals("0"))
				{
					slice = new com.echo.holographlibrary.PieSlice();
					slice.setColor(Color.parseColor("#ffffff"));
					slice.setValue(Float.parseFloat((String)((HashMap) (totals)).get("total_recibos")));
					((PieGraph) (graph)).addSlice(slice);
				} else
				{
					slice = new com.echo.holographlibrary.PieSlice();
					slice.setColor(Color.parseColor("#ff4444"));
					slice.setValue(Float.parseFloat((String)((HashMap) (totals)).get("total_recibos")));
					((PieGraph) (graph)).addSlice(slice);
				}
				// Fourth and last category, drawn purple when its text is not "0"; this completes
				// the fixed order of four.
				if (((String)((HashMap) (totals)).get("total_otros")).equals("0"))
				{
					slice = new com.echo.holographlibrary.PieSlice();
					slice.setColor(Color.parseColor("#ffffff"));
					slice.setValue(Float.parseFloat((String)((HashMap) (totals)).get("total_otros")));
					((PieGraph) (graph)).addSlice(slice);
				} else
				{
					slice = new com.echo.holographlibrary.PieSlice();
					slice.setColor(Color.parseColor("#AA66CC"));
					slice.setValue(Float.parseFloat((String)((HashMap) (totals)).get("total_otros")));
					((PieGraph) (graph)).addSlice(slice);
				}
			}
		}
		// Same steps as position 0, for period index 1; the branches are independent ifs, but only
		// one can match a given i.
		if (i == 1)
		{
			Object totals = activity.statistics.getPeriodTotals(1);
			Object graph = (PieGraph)activity.findViewById(R.id.graph);
			((PieGraph) (graph)).removeSlices();
			if (((String)((HashMap) (totals)).get("total_repostajes")).equals("0") && ((String)((HashMap) (totals)).get("total_mantenimientos")).equals("0") && ((String)((HashMap) (totals)).get("total_recibos")).equals("0") && ((String)((HashMap) (totals)).get("total_otros")).equals("0"))
			{
				com.echo.holographlibrary.PieSlice slice = new com.echo.holographlibrary.PieSlice();
				slice.setColor(Color.parseColor("#e4e4e4"));
				slice.setValue(2.0F);
				((PieGraph) (graph)).addSlice(slice);
			} else
			{
				com.echo.holographlibrary.PieSlice slice = new com.echo.holographlibrary.PieSlice();
				if (((String)((HashMap) (totals)).get("total_repostajes")).equals("0"))
				{
					com.echo.holographlibrary.PieSlice zeroSlice = new com.echo.holographlibrary.PieSlice();
					zeroSlice.setColor(Color.parseColor("#ffffff"));
					zeroSlice.setValue(Float.parseFloat((String)((HashMap) (totals)).get("total_repostajes")));
					((PieGraph) (graph)).addSlice(zeroSlice);
				} else
				{
					slice.setColor(Color.parseColor("#FFBB33"));
					slice.setValue(Float.parseFloat((String)((HashMap) (totals)).get("total_repostajes")));
					((PieGraph) (graph)).addSlice(slice);
				}
				if (((String)((HashMap) (totals)).get("total_mantenimientos")).equals("0"))
				{
					slice = new com.echo.holographlibrary.PieSlice();
					slice.setColor(Color.parseColor("#ffffff"));
					slice.setValue(Float.parseFloat((String)((HashMap) (totals)).get("total_mantenimientos")));
					((PieGraph) (graph)).addSlice(slice);
				} else
				{
					slice = new com.echo.holographlibrary.PieSlice();
					slice.setColor(Color.parseColor("#99CC00"));
					slice.setValue(Float.parseFloat((String)((HashMap) (totals)).get("total_mantenimientos")));
					((PieGraph) (graph)).addSlice(slice);
				}
				if (((String)((HashMap) (totals)).get("total_recibos")).equals("0"))
				{
					slice = new com.echo.holographlibrary.PieSlice();
					slice.setColor(Color.parseColor("#ffffff"));
					slice.setValue(Float.parseFloat((String)((HashMap) (totals)).get("total_recibos")));
					((PieGraph) (graph)).addSlice(slice);
				} else
				{
					slice = new com.echo.holographlibrary.PieSlice();
					slice.setColor(Color.parseColor("#ff4444"));
					slice.setValue(Float.parseFloat((String)((HashMap) (totals)).get("total_recibos")));
					((PieGraph) (graph)).addSlice(slice);
				}
				if (((String)((HashMap) (totals)).get("total_otros")).equals("0"))
				{
					slice = new com.echo.holographlibrary.PieSlice();
					slice.setColor(Color.parseColor("#ffffff"));
					slice.setValue(Float.parseFloat((String)((HashMap) (totals)).get("total_otros")));
					((PieGraph) (graph)).addSlice(slice);
				} else
				{
					slice = new com.echo.holographlibrary.PieSlice();
					slice.setColor(Color.parseColor("#AA66CC"));
					slice.setValue(Float.parseFloat((String)((HashMap) (totals)).get("total_otros")));
					((PieGraph) (graph)).addSlice(slice);
				}
			}
		}
		// Same steps again for period index 2.
		if (i == 2)
		{
			Object totals = activity.statistics.getPeriodTotals(2);
			Object graph = (PieGraph)activity.findViewById(R.id.graph);
			((PieGraph) (graph)).removeSlices();
			if (((String)((HashMap) (totals)).get("total_repostajes")).equals("0") && ((String)((HashMap) (totals)).get("total_mantenimientos")).equals("0") && ((String)((HashMap) (totals)).get("total_recibos")).equals("0") && ((String)((HashMap) (totals)).get("total_otros")).equals("0"))
			{
				com.echo.holographlibrary.PieSlice slice = new com.echo.holographlibrary.PieSlice();
				slice.setColor(Color.parseColor("#e4e4e4"));
				slice.setValue(2.0F);
				((PieGraph) (graph)).addSlice(slice);
			} else
			{
				com.echo.holographlibrary.PieSlice slice = new com.echo.holographlibrary.PieSlice();
				if (((String)((HashMap) (totals)).get("total_repostajes")).equals("0"))
				{
					com.echo.holographlibrary.PieSlice zeroSlice = new com.echo.holographlibrary.PieSlice();
					zeroSlice.setColor(Color.parseColor("#ffffff"));
					zeroSlice.setValue(Float.parseFloat((String)((HashMap) (totals)).get("total_repostajes")));
					((PieGraph) (graph)).addSlice(zeroSlice);
				} else
				{
					slice.setColor(Color.parseColor("#FFBB33"));
					slice.setValue(Float.parseFloat((String)((HashMap) (totals)).get("total_repostajes")));
					((PieGraph) (graph)).addSlice(slice);
				}
				if (((String)((HashMap) (totals)).get("total_mantenimientos")).equals("0"))
				{
					slice = new com.echo.holographlibrary.PieSlice();
					slice.setColor(Color.parseColor("#ffffff"));
					slice.setValue(Float.parseFloat((String)((HashMap) (totals)).get("total_mantenimientos")));
					((PieGraph) (graph)).addSlice(slice);
				} else
				{
					slice = new com.echo.holographlibrary.PieSlice();
					slice.setColor(Color.parseColor("#99CC00"));
					slice.setValue(Float.parseFloat((String)((HashMap) (totals)).get("total_mantenimientos")));
					((PieGraph) (graph)).addSlice(slice);
				}
				if (((String)((HashMap) (totals)).get("total_recibos")).equals("0"))
				{
					slice = new com.echo.holographlibrary.PieSlice();
					slice.setColor(Color.parseColor("#ffffff"));
					slice.setValue(Float.parseFloat((String)((HashMap) (totals)).get("total_recibos")));
					((PieGraph) (graph)).addSlice(slice);
				} else
				{
					slice = new com.echo.holographlibrary.PieSlice();
					slice.setColor(Color.parseColor("#ff4444"));
					slice.setValue(Float.parseFloat((String)((HashMap) (totals)).get("total_recibos")));
					((PieGraph) (graph)).addSlice(slice);
				}
				if (((String)((HashMap) (totals)).get("total_otros")).equals("0"))
				{
					slice = new com.echo.holographlibrary.PieSlice();
					slice.setColor(Color.parseColor("#ffffff"));
					slice.setValue(Float.parseFloat((String)((HashMap) (totals)).get("total_otros")));
					((PieGraph) (graph)).addSlice(slice);
				} else
				{
					slice = new com.echo.holographlibrary.PieSlice();
					slice.setColor(Color.parseColor("#AA66CC"));
					slice.setValue(Float.parseFloat((String)((HashMap) (totals)).get("total_otros")));
					((PieGraph) (graph)).addSlice(slice);
				}
			}
		}
		// Period index 3 follows the same rules but leaves the method through early returns
		// instead of nested else blocks; the slices produced are the same as for the other
		// positions.
		if (i == 3)
		{
			Object totals = activity.statistics.getPeriodTotals(3);
			Object graph = (PieGraph)activity.findViewById(R.id.graph);
			((PieGraph) (graph)).removeSlices();
			if (((String)((HashMap) (totals)).get("total_repostajes")).equals("0") && ((String)((HashMap) (totals)).get("total_mantenimientos")).equals("0") && ((String)((HashMap) (totals)).get("total_recibos")).equals("0") && ((String)((HashMap) (totals)).get("total_otros")).equals("0"))
			{
				com.echo.holographlibrary.PieSlice slice = new com.echo.holographlibrary.PieSlice();
				slice.setColor(Color.parseColor("#e4e4e4"));
				slice.setValue(2.0F);
				((PieGraph) (graph)).addSlice(slice);
				// Ends the method after the placeholder so the four-slice path below is skipped.
				return;
			}
			// Reached only when at least one of the four totals is not "0".
			com.echo.holographlibrary.PieSlice slice = new com.echo.holographlibrary.PieSlice();
			if (((String)((HashMap) (totals)).get("total_repostajes")).equals("0"))
			{
				com.echo.holographlibrary.PieSlice zeroSlice = new com.echo.holographlibrary.PieSlice();
				zeroSlice.setColor(Color.parseColor("#ffffff"));
				zeroSlice.setValue(Float.parseFloat((String)((HashMap) (totals)).get("total_repostajes")));
				((PieGraph) (graph)).addSlice(zeroSlice);
			} else
			{
				slice.setColor(Color.parseColor("#FFBB33"));
				slice.setValue(Float.parseFloat((String)((HashMap) (totals)).get("total_repostajes")));
				((PieGraph) (graph)).addSlice(slice);
			}
			if (((String)((HashMap) (totals)).get("total_mantenimientos")).equals("0"))
			{
				slice = new com.echo.holographlibrary.PieSlice();
				slice.setColor(Color.parseColor("#ffffff"));
				slice.setValue(Float.parseFloat((String)((HashMap) (totals)).get("total_mantenimientos")));
				((PieGraph) (graph)).addSlice(slice);
			} else
			{
				slice = new com.echo.holographlibrary.PieSlice();
				slice.setColor(Color.parseColor("#99CC00"));
				slice.setValue(Float.parseFloat((String)((HashMap) (totals)).get("total_mantenimientos")));
				((PieGraph) (graph)).addSlice(slice);
			}
			if (((String)((HashMap) (totals)).get("total_recibos")).equals("0"))
			{
				slice = new com.echo.holographlibrary.PieSlice();
				slice.setColor(Color.parseColor("#ffffff"));
				slice.setValue(Float.parseFloat((String)((HashMap) (totals)).get("total_recibos")));
				((PieGraph) (graph)).addSlice(slice);
			} else
			{
				slice = new com.echo.holographlibrary.PieSlice();
				slice.setColor(Color.parseColor("#ff4444"));
				slice.setValue(Float.parseFloat((String)((HashMap) (totals)).get("total_recibos")));
				((PieGraph) (graph)).addSlice(slice);
			}
			if (((String)((HashMap) (totals)).get("total_otros")).equals("0"))
			{
				slice = new com.echo.holographlibrary.PieSlice();
				slice.setColor(Color.parseColor("#ffffff"));
				slice.setValue(Float.parseFloat((String)((HashMap) (totals)).get("total_otros")));
				((PieGraph) (graph)).addSlice(slice);
				// Either branch of this last test ends the method; both returns only stop
				// execution once the fourth slice is added.
				return;
			} else
			{
				slice = new com.echo.holographlibrary.PieSlice();
				slice.setColor(Color.parseColor("#AA66CC"));
				slice.setValue(Float.parseFloat((String)((HashMap) (totals)).get("total_otros")));
				((PieGraph) (graph)).addSlice(slice);
				return;
			}
		} else
		{
			// This else pairs with the i == 3 test, so it is also reached after positions 0, 1 and
			// 2 have drawn, and for any position above 3; in every case it only ends the method.
			return;
		}
	}

	/**
	 * Empty: when the selection is cleared the graph keeps the slices of the last chosen period.
	 */
	@Override
	public final void onNothingSelected(AdapterView adapterview)
	{
	}
}
