/*
 * Checks that an odometer reading entered for a date lies between the readings of the events
 * around that date, so that distances grow with time. Each check takes a lower bound from earlier
 * events and an upper bound from later ones. It rejects a reading below the lower bound or above
 * the upper one, shows a single toast naming the allowed range, and returns false. Otherwise it
 * returns true. Subclasses must set database before calling any check.
 */
package com.telratec.topmotor.activities;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.widget.Toast;

import com.telratec.topmotor.R;
import com.telratec.topmotor.database.EventRepository;

public abstract class DistanceValidationActivity extends Activity
{
	/**
	 * Every check reads from this repository, so if it is still null when a check runs, that check
	 * throws a NullPointerException.
	 */
	protected EventRepository database;
	
	protected final boolean checkDistanceRange(String distance, String date)
	{
		boolean result = true;
		// Each bound is null when the repository finds no matching event; with both bounds null,
		// any reading is accepted.
		Integer lowerRange = database.getMaxDistanceUntil(date);
		Integer higherRange = database.getMinDistanceAfter(date);
		// parseInt throws NumberFormatException for empty or non-numeric text, and this method
		// does not catch it.
		Integer currentDistance = Integer.parseInt(distance);

		if((lowerRange == null) && (higherRange == null))
			return true; 
	
		// Only readings strictly below or strictly above a bound are rejected, so a reading equal
		// to a bound passes. Example: with bounds 1000 and 2000, a reading of 900 takes this
		// branch and the toast offers 1001 to 1999.
		if((lowerRange != null) && (currentDistance.compareTo(lowerRange) < 0))
		{
			if(higherRange != null)
			{
				Context contexto = getApplicationContext();
				Toast.makeText(contexto, 
							   getResources().getString(R.string.distancia_comprendida)+" "+
							   (lowerRange+1)+" "+
							   getResources().getString(R.string.distancia_y)+" "+
							   (higherRange-1), Toast.LENGTH_SHORT).show();
				result = false;
			}
			else
			{
				// With no later event, the message names only the lower bound; for example, 1000
				// for a reading of 900.
				Context contexto = getApplicationContext();
				Toast.makeText(contexto, 
							   getResources().getString(R.string.distancia_mayor)+" "+
							   lowerRange, Toast.LENGTH_SHORT).show();
				result = false;
			}
		} 
		else if ((higherRange != null) && (currentDistance.compareTo(higherRange) > 0))
		{
			if(lowerRange != null)
			{
				  Context contexto = getApplicationContext();	
				  Toast.makeText(contexto, 
								 getResources().getString(R.string.distancia_comprendida)+" "+
								 (lowerRange+1)+" "+
								 getResources().getString(R.string.distancia_y)+" "+
								 (higherRange-1), Toast.LENGTH_SHORT).show();
				  result = false;
			}
			else
			{
				  // With no earlier event, the message names only the upper bound; for example,
				  // 2000 for a reading of 2500.
				  Context contexto = getApplicationContext();	
				  Toast.makeText(contexto, 
						  		 getResources().getString(R.string.distancia_menor)+" "+
						  		 higherRange, Toast.LENGTH_SHORT).show();
				  result = false;
			}
		}	  
		
		return result;
	}
	
	/**
	 * This is the same check scoped to one vehicle: the lower bound comes from
	 * getMaxDistanceForVehicle, and the upper bound is the smallest non-null distance of that
	 * vehicle's events dated strictly after the given date.
	 */
	protected final boolean checkDistanceAfterDate(String distance, String date, String vehicleId)
	{
		StringBuilder sqlQuery = null;
		Cursor cursor = null;

		Integer lowerRange = database.getMaxDistanceForVehicle(date, vehicleId);
		Integer higherRange = null;

		sqlQuery = new StringBuilder();
		sqlQuery.append("SELECT MIN(distancia) ");
		sqlQuery.append("FROM eventos ");
		sqlQuery.append("WHERE fecha>date(?) ");
		sqlQuery.append("AND distancia is not NULL ");
		sqlQuery.append("AND vehiculo_id="+vehicleId);
		cursor = database.db.rawQuery(sqlQuery.toString(), new String[] { String.valueOf(date) });
		cursor.moveToFirst();
		// MIN over no matching rows still returns one row holding NULL, so the null and empty
		// tests, not getCount, decide whether an upper bound exists.
		if (cursor.getCount() > 0)
		{
			String minDistance = cursor.getString(0);
			if ((minDistance != null) && (!"".equals(minDistance))) 
				higherRange = Integer.parseInt(minDistance);
		}
		cursor.close();
		Integer currentDistance = Integer.parseInt(distance);
		boolean isValid = true;
	
		// When both bounds are null, the reading is accepted without any comparison.
		if ((lowerRange != null) || (higherRange != null)) 
		{ 
			if ((lowerRange != null) && (currentDistance.compareTo(lowerRange) < 0))
			{
				if(higherRange != null)
				{
					Context contexto = getApplicationContext();
					Toast.makeText(contexto, 
							getResources().getString(R.string.distancia_comprendida)+" "+
							(lowerRange+1)+" "+
							getResources().getString(R.string.distancia_y)+" "+
							(higherRange-1), Toast.LENGTH_SHORT).show();
					isValid = false;
				}
				else
				{
					Context contexto = getApplicationContext();	
					Toast.makeText(contexto, 
							getResources().getString(R.string.distancia_mayor)+" "+
							lowerRange, Toast.LENGTH_SHORT).show();
					isValid = false;
				}
			}
			else if ((higherRange != null) && (currentDistance.compareTo(higherRange) > 0))
			{
				if(lowerRange != null)
				{
					Context contexto = getApplicationContext();	
					Toast.makeText(contexto, 
							getResources().getString(R.string.distancia_comprendida)+" "+
							(lowerRange+1)+" "+
							getResources().getString(R.string.distancia_y)+" "+
							(higherRange-1), Toast.LENGTH_SHORT).show(); 
					isValid = false;
				}
				else
				{
					Context contexto = getApplicationContext();	
					Toast.makeText(contexto, 
							getResources().getString(R.string.distancia_menor)+" "+
							higherRange, Toast.LENGTH_SHORT).show(); 
					isValid = false;
				}
			} 
		} 
		return isValid;
	} 

	/**
	 * The lower bound is the largest distance of the vehicle whose id is stored under
	 * vehiculo_selected_id in config, taken from events dated on or before the date. The event
	 * eventId is left out of that set so that its own stored reading cannot bound it. The upper
	 * bound comes from getMinDistanceAfter.
	 */
	protected final boolean checkDistanceBeforeDate(String distance, String date, String eventId)
	{
		StringBuilder sqlQuery = null;
		Cursor cursor = null;

		Integer lowerRange = null;
		Integer higherRange = null;

		sqlQuery = new StringBuilder();
		sqlQuery.append("SELECT MAX(e.distancia) ");
		sqlQuery.append("FROM eventos e, config c ");
		sqlQuery.append("WHERE c.param='vehiculo_selected_id' ");
		sqlQuery.append("AND c.value=e.vehiculo_id ");
		// The comparison is <=, so events on the same date count toward the lower bound.
		sqlQuery.append("AND e.fecha<=date(?) ");
		sqlQuery.append("AND e._id!=(?) ");
		sqlQuery.append("AND ").append("e.distancia is not NULL");
		cursor = database.db.rawQuery(sqlQuery.toString(), new String[] { String.valueOf(date), String.valueOf(eventId) });
		cursor.moveToFirst();
		if (cursor.getCount() > 0)
		{
			String maxDistance = cursor.getString(0);
			if ((maxDistance != null) && (!"".equals(maxDistance))) 
				lowerRange = Integer.parseInt(maxDistance); 
		}
		cursor.close();

		higherRange = database.getMinDistanceAfter(date);
		Integer currentDistance = Integer.parseInt(distance);
		boolean isValid = true;

		if ((lowerRange != null) || (higherRange != null)) 
		{
			if ((lowerRange != null) && (currentDistance.compareTo(lowerRange) < 0))
			{
				if(higherRange != null)
				{
					Context contexto = getApplicationContext();
					Toast.makeText(contexto, 
							getResources().getString(R.string.distancia_comprendida)+" "+
							(lowerRange+1)+" "+
							getResources().getString(R.string.distancia_y)+" "+
							(higherRange-1), Toast.LENGTH_SHORT).show(); 
					isValid = false;
				}
				else
				{
					Context contexto = getApplicationContext();	
					Toast.makeText(contexto, 
							getResources().getString(R.string.distancia_mayor)+" "+
							lowerRange, Toast.LENGTH_SHORT).show();
					isValid = false;
				}
			}
			else if ((higherRange != null) && (currentDistance.compareTo(higherRange) > 0))
			{
				if(lowerRange != null)
				{
					Context contexto = getApplicationContext();	
					Toast.makeText(contexto, 
							getResources().getString(R.string.distancia_comprendida)+" "+
							(lowerRange+1)+" "+
							getResources().getString(R.string.distancia_y)+" "+
							(higherRange-1), Toast.LENGTH_SHORT).show(); 
					isValid = false;
				}
				else
				{
					Context contexto = getApplicationContext();	
					Toast.makeText(contexto, 
							getResources().getString(R.string.distancia_menor)+" "+
							higherRange, Toast.LENGTH_SHORT).show();
					isValid = false;
				}
			}
		}
		return isValid;
	} 
}
