/*
 * Fills a bar graph each time an item is chosen in a spinner, using position 0, 1 or 2 to pick one
 * of three monthly data sets from the activity's statistics object. Positions 0 and 1 read string
 * values for six or twelve months, find their maximum, and colour each bar green, orange or red by
 * which third of that maximum it falls in. Position 2 takes each bar's colour and name from the
 * map itself and puts a blank white bar in any month with no value. Every path writes into the
 * activity's graphBarra view, or puts a no-data string into textView1 of the root view when the
 * chosen set holds nothing. Beyond the two references it is built with, the listener keeps no
 * state of its own between selections.
 */
package com.telratec.topmotor.activities;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.echo.holographlibrary.Bar;
import com.echo.holographlibrary.BarGraph;
import com.telratec.topmotor.R;

import java.util.ArrayList;
import java.util.HashMap;

final class BarSpinnerListener
  implements AdapterView.OnItemSelectedListener
{
  /**
   * Owning activity; it supplies the statistics source, the graph view and the string resources,
   * and its titleText field is reassigned on the no-data paths.
   */
  final ListadoGraficas graficas;
  /**
   * View searched for textView1; the graph is looked up through the activity instead, so the two
   * views may come from different hierarchies.
   */
  private final View rootView;

  /**
   * Both references are stored as given and dereferenced on every selection, so neither may be
   * null once the spinner can fire.
   */
  BarSpinnerListener(ListadoGraficas paramListadoGraficas, View paramView)
  {
    graficas = paramListadoGraficas;
    rootView = paramView;
  }

  /**
   * The three position checks are separate ifs, but at most one can match. Every selection first
   * clears the title and the bars, so a no-data path leaves an empty graph under its message and
   * a data path shows no earlier message.
   */
  public final void onItemSelected(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    ((TextView)rootView.findViewById(R.id.textView1)).setText("");
    ((BarGraph)graficas.findViewById(R.id.graphBarra)).setBars(new ArrayList());
    // Position 0 covers six months: bar names come from getLastSixMonthsExpenses(0) while values
    // come from getRefuelChart(0), so both maps must hold every key used below or the casts and
    // equals calls throw NullPointerException.
    if (paramInt == 0)
    {
      HashMap localHashMap1 = graficas.statistics.getLastSixMonthsExpenses(0);
      HashMap localHashMap2 = graficas.statistics.getRefuelChart(0);
      ArrayList localArrayList1 = new ArrayList();
      // The no-data test compares text with exactly "0"; a value written as "0.0" passes this test
      // and is parsed and drawn, while an empty string passes it and then makes Float.parseFloat
      // throw NumberFormatException.
      if ((((String)localHashMap2.get("l_mensual_mes_5")).equals("0")) && (((String)localHashMap2.get("l_mensual_mes_4")).equals("0")) && (((String)localHashMap2.get("l_mensual_mes_3")).equals("0")) && (((String)localHashMap2.get("l_mensual_mes_2")).equals("0")) && (((String)localHashMap2.get("l_mensual_mes_1")).equals("0")) && (((String)localHashMap2.get("l_mensual_mes_actual")).equals("0")))
      {
        // The activity's titleText is pointed at textView1 before the message is written, so the
        // activity keeps a reference to the message view after this path.
        graficas.titleText = ((TextView)rootView.findViewById(R.id.textView1));
        graficas.titleText.setText(graficas.getResources().getString(R.string.grafica_barra_sin_datos));
      }
      else
      {
        // f1 to f6 follow the keys from l_mensual_mes_5 down to l_mensual_mes_actual, which is
        // also the order in which the bars are added to the list.
        float f1 = Float.parseFloat((String)localHashMap2.get("l_mensual_mes_5"));
        float f2 = Float.parseFloat((String)localHashMap2.get("l_mensual_mes_4"));
        float f3 = Float.parseFloat((String)localHashMap2.get("l_mensual_mes_3"));
        float f4 = Float.parseFloat((String)localHashMap2.get("l_mensual_mes_2"));
        float f5 = Float.parseFloat((String)localHashMap2.get("l_mensual_mes_1"));
        float f6 = Float.parseFloat((String)localHashMap2.get("l_mensual_mes_actual"));
        float f7;
        // Running maximum over f1 to f6, seeded with the larger of the first two; ties keep the
        // earlier value, which is harmless because only the maximum is used afterwards.
        if (f2 > f1)
          f7 = f2;
        else
          f7 = f1;
        if (f3 > f7)
          f7 = f3;
        if (f4 > f7)
          f7 = f4;
        if (f5 > f7)
          f7 = f5;
        if (f6 > f7)
          f7 = f6;
        // bars are coloured by the third of the maximum they fall into
        float f8 = f7 / 3.0F;
        // Example: a maximum of 90 gives thresholds 30 and 60, so 30 is green, 45 and 60 are
        // orange and 61 is red; if every value parses to 0, both thresholds are 0 and every bar is
        // green.
        float f9 = f7 * 2.0F / 3.0F;
        // Each value key pairs with a name key one number higher: l_mensual_mes_5 with nombreMes6,
        // and so on down to l_mensual_mes_actual with nombreMes.
        Bar local1 = new Bar();
        local1.setName((String)localHashMap1.get("nombreMes6"));
        local1.setValueString((String)localHashMap2.get("l_mensual_mes_5"));
        local1.setValue(f1);
        // The lower bound is inclusive and the upper bound exclusive, so a value exactly at two
        // thirds of the maximum is orange, not red.
        if (f1 <= f8)
          local1.setColor(Color.parseColor(ListadoGraficas.colorGreen));
        else if (f1 > f9)
          local1.setColor(Color.parseColor(ListadoGraficas.colorRed));
        else
          local1.setColor(Color.parseColor(ListadoGraficas.colorOrange));
        Bar local2 = new Bar();
        local2.setName((String)localHashMap1.get("nombreMes5"));
        local2.setValueString((String)localHashMap2.get("l_mensual_mes_4"));
        // setValue takes the parsed float while setValueString keeps the raw map text, so the
        // label shows the stored format, for example "12.50" drawn at height 12.5.
        local2.setValue(f2);
        if (f2 <= f8)
          local2.setColor(Color.parseColor(ListadoGraficas.colorGreen));
        else if (f2 > f9)
          local2.setColor(Color.parseColor(ListadoGraficas.colorRed));
        else
          local2.setColor(Color.parseColor(ListadoGraficas.colorOrange));
        Bar local3 = new Bar();
        local3.setName((String)localHashMap1.get("nombreMes4"));
        local3.setValueString((String)localHashMap2.get("l_mensual_mes_3"));
        local3.setValue(f3);
        if (f3 <= f8)
          local3.setColor(Color.parseColor(ListadoGraficas.colorGreen));
        else if (f3 > f9)
          local3.setColor(Color.parseColor(ListadoGraficas.colorRed));
        else
          local3.setColor(Color.parseColor(ListadoGraficas.colorOrange));
        // The fixed colour and first setValue on this bar and the next two are replaced by
        // setValue with the parsed variable and by the band check, so the banded colour is what is
        // drawn.
        Bar local4 = new Bar();
        local4.setColor(Color.parseColor("#ff4444"));
        local4.setName((String)localHashMap1.get("nombreMes3"));
        local4.setValue(Float.parseFloat((String)localHashMap2.get("l_mensual_mes_2")));
        local4.setValueString((String)localHashMap2.get("l_mensual_mes_2"));
        local4.setValue(f4);
        if (f4 <= f8)
          local4.setColor(Color.parseColor(ListadoGraficas.colorGreen));
        else if (f4 > f9)
          local4.setColor(Color.parseColor(ListadoGraficas.colorRed));
        else
          local4.setColor(Color.parseColor(ListadoGraficas.colorOrange));
        Bar local5 = new Bar();
        local5.setColor(Color.parseColor("#99CC00"));
        local5.setName((String)localHashMap1.get("nombreMes2"));
        local5.setValue(Float.parseFloat((String)localHashMap2.get("l_mensual_mes_1")));
        local5.setValueString((String)localHashMap2.get("l_mensual_mes_1"));
        local5.setValue(f5);
        if (f5 <= f8)
          local5.setColor(Color.parseColor(ListadoGraficas.colorGreen));
        else if (f5 > f9)
          local5.setColor(Color.parseColor(ListadoGraficas.colorRed));
        else
          local5.setColor(Color.parseColor(ListadoGraficas.colorOrange));
        Bar local6 = new Bar();
        local6.setColor(Color.parseColor("#AA66CC"));
        local6.setName((String)localHashMap1.get("nombreMes"));
        local6.setValue(Float.parseFloat((String)localHashMap2.get("l_mensual_mes_actual")));
        local6.setValueString((String)localHashMap2.get("l_mensual_mes_actual"));
        local6.setValue(f6);
        if (f6 <= f8)
          local6.setColor(Color.parseColor(ListadoGraficas.colorGreen));
        else if (f6 > f9)
          local6.setColor(Color.parseColor(ListadoGraficas.colorRed));
        else
          local6.setColor(Color.parseColor(ListadoGraficas.colorOrange));
        // Six bars, added in key order; setBars replaces the empty list the method installed at
        // its start.
        localArrayList1.add(local1);
        localArrayList1.add(local2);
        localArrayList1.add(local3);
        localArrayList1.add(local4);
        localArrayList1.add(local5);
        localArrayList1.add(local6);
        ((BarGraph)graficas.findViewById(R.id.graphBarra)).setBars(localArrayList1);
      }
    }
    // Position 1 covers twelve months, all read from getRefuelChart(1) including the names, so
    // unlike position 0 only one map is used; keys run from l_mensual_mes_11 down to
    // l_mensual_mes_actual.
    if (paramInt == 1)
    {
      HashMap localHashMap3 = graficas.statistics.getRefuelChart(1);
      ArrayList localArrayList2 = new ArrayList();
      // The message is shown only when all twelve values are exactly the string "0"; a missing key
      // throws NullPointerException in the equals call.
      if ((((String)localHashMap3.get("l_mensual_mes_11")).equals("0")) && (((String)localHashMap3.get("l_mensual_mes_10")).equals("0")) && (((String)localHashMap3.get("l_mensual_mes_9")).equals("0")) && (((String)localHashMap3.get("l_mensual_mes_8")).equals("0")) && (((String)localHashMap3.get("l_mensual_mes_7")).equals("0")) && (((String)localHashMap3.get("l_mensual_mes_6")).equals("0")) && (((String)localHashMap3.get("l_mensual_mes_5")).equals("0")) && (((String)localHashMap3.get("l_mensual_mes_4")).equals("0")) && (((String)localHashMap3.get("l_mensual_mes_3")).equals("0")) && (((String)localHashMap3.get("l_mensual_mes_2")).equals("0")) && (((String)localHashMap3.get("l_mensual_mes_1")).equals("0")) && (((String)localHashMap3.get("l_mensual_mes_actual")).equals("0")))
      {
        graficas.titleText = ((TextView)rootView.findViewById(R.id.textView1));
        graficas.titleText.setText(graficas.getResources().getString(R.string.grafica_barra_sin_datos));
      }
      else
      {
        // f1 to f12 follow the keys from l_mensual_mes_11 down to l_mensual_mes_actual; f13 then
        // becomes their maximum by the same running comparison as position 0.
        float f1 = Float.parseFloat((String)localHashMap3.get("l_mensual_mes_11"));
        float f2 = Float.parseFloat((String)localHashMap3.get("l_mensual_mes_10"));
        float f3 = Float.parseFloat((String)localHashMap3.get("l_mensual_mes_9"));
        float f4 = Float.parseFloat((String)localHashMap3.get("l_mensual_mes_8"));
        float f5 = Float.parseFloat((String)localHashMap3.get("l_mensual_mes_7"));
        float f6 = Float.parseFloat((String)localHashMap3.get("l_mensual_mes_6"));
        float f7 = Float.parseFloat((String)localHashMap3.get("l_mensual_mes_5"));
        float f8 = Float.parseFloat((String)localHashMap3.get("l_mensual_mes_4"));
        float f9 = Float.parseFloat((String)localHashMap3.get("l_mensual_mes_3"));
        float f10 = Float.parseFloat((String)localHashMap3.get("l_mensual_mes_2"));
        float f11 = Float.parseFloat((String)localHashMap3.get("l_mensual_mes_1"));
        float f12 = Float.parseFloat((String)localHashMap3.get("l_mensual_mes_actual"));
        float f13;
        if (f2 > f1)
          f13 = f2;
        else
          f13 = f1;
        if (f3 > f13)
          f13 = f3;
        if (f4 > f13)
          f13 = f4;
        if (f5 > f13)
          f13 = f5;
        if (f6 > f13)
          f13 = f6;
        if (f7 > f13)
          f13 = f7;
        if (f8 > f13)
          f13 = f8;
        if (f9 > f13)
          f13 = f9;
        if (f10 > f13)
          f13 = f10;
        if (f11 > f13)
          f13 = f11;
        if (f12 > f13)
          f13 = f12;
        // bars are coloured by the third of the maximum they fall into
        float f14 = f13 / 3.0F;
        // Same thirds as position 0, on the twelve-month maximum: a maximum of 120 gives 40 and
        // 80, so 40 is green, 80 is orange and 80.5 is red.
        float f15 = f13 * 2.0F / 3.0F;
        // Name keys are again one number higher than value keys: l_mensual_mes_11 pairs with
        // nombreMes12, and l_mensual_mes_actual with nombreMes.
        Bar local7 = new Bar();
        local7.setName((String)localHashMap3.get("nombreMes12"));
        local7.setValueString((String)localHashMap3.get("l_mensual_mes_11"));
        local7.setValue(f1);
        if (f1 <= f14)
          local7.setColor(Color.parseColor(ListadoGraficas.colorGreen));
        else if (f1 > f15)
          local7.setColor(Color.parseColor(ListadoGraficas.colorRed));
        else
          local7.setColor(Color.parseColor(ListadoGraficas.colorOrange));
        Bar local8 = new Bar();
        local8.setName((String)localHashMap3.get("nombreMes11"));
        local8.setValueString((String)localHashMap3.get("l_mensual_mes_10"));
        local8.setValue(f2);
        if (f2 <= f14)
          local8.setColor(Color.parseColor(ListadoGraficas.colorGreen));
        else if (f2 > f15)
          local8.setColor(Color.parseColor(ListadoGraficas.colorRed));
        else
          local8.setColor(Color.parseColor(ListadoGraficas.colorOrange));
        Bar local9 = new Bar();
        local9.setName((String)localHashMap3.get("nombreMes10"));
        local9.setValueString((String)localHashMap3.get("l_mensual_mes_9"));
        local9.setValue(f3);
        if (f3 <= f14)
          local9.setColor(Color.parseColor(ListadoGraficas.colorGreen));
        else if (f3 > f15)
          local9.setColor(Color.parseColor(ListadoGraficas.colorRed));
        else
          local9.setColor(Color.parseColor(ListadoGraficas.colorOrange));
        // As in position 0, the fixed colours and first setValue on bars built this way are
        // replaced by the parsed variable and the banded colour below.
        Bar local10 = new Bar();
        local10.setColor(Color.parseColor("#ff4444"));
        local10.setName((String)localHashMap3.get("nombreMes9"));
        local10.setValue(Float.parseFloat((String)localHashMap3.get("l_mensual_mes_8")));
        local10.setValueString((String)localHashMap3.get("l_mensual_mes_8"));
        local10.setValue(f4);
        if (f4 <= f14)
          local10.setColor(Color.parseColor(ListadoGraficas.colorGreen));
        else if (f4 > f15)
          local10.setColor(Color.parseColor(ListadoGraficas.colorRed));
        else
          local10.setColor(Color.parseColor(ListadoGraficas.colorOrange));
        Bar local11 = new Bar();
        local11.setColor(Color.parseColor("#99CC00"));
        local11.setName((String)localHashMap3.get("nombreMes8"));
        local11.setValue(Float.parseFloat((String)localHashMap3.get("l_mensual_mes_7")));
        local11.setValueString((String)localHashMap3.get("l_mensual_mes_7"));
        local11.setValue(f5);
        if (f5 <= f14)
          local11.setColor(Color.parseColor(ListadoGraficas.colorGreen));
        else if (f5 > f15)
          local11.setColor(Color.parseColor(ListadoGraficas.colorRed));
        else
          local11.setColor(Color.parseColor(ListadoGraficas.colorOrange));
        Bar local12 = new Bar();
        local12.setColor(Color.parseColor("#AA66CC"));
        local12.setName((String)localHashMap3.get("nombreMes7"));
        local12.setValue(Float.parseFloat((String)localHashMap3.get("l_mensual_mes_6")));
        local12.setValueString((String)localHashMap3.get("l_mensual_mes_6"));
        local12.setValue(f6);
        if (f6 <= f14)
          local12.setColor(Color.parseColor(ListadoGraficas.colorGreen));
        else if (f6 > f15)
          local12.setColor(Color.parseColor(ListadoGraficas.colorRed));
        else
          local12.setColor(Color.parseColor(ListadoGraficas.colorOrange));
        Bar local13 = new Bar();
        local13.setName((String)localHashMap3.get("nombreMes6"));
        local13.setValueString((String)localHashMap3.get("l_mensual_mes_5"));
        local13.setValue(f7);
        if (f7 <= f14)
          local13.setColor(Color.parseColor(ListadoGraficas.colorGreen));
        else if (f7 > f15)
          local13.setColor(Color.parseColor(ListadoGraficas.colorRed));
        else
          local13.setColor(Color.parseColor(ListadoGraficas.colorOrange));
        Bar local14 = new Bar();
        local14.setName((String)localHashMap3.get("nombreMes5"));
        local14.setValueString((String)localHashMap3.get("l_mensual_mes_4"));
        local14.setValue(f8);
        if (f8 <= f14)
          local14.setColor(Color.parseColor(ListadoGraficas.colorGreen));
        else if (f8 > f15)
          local14.setColor(Color.parseColor(ListadoGraficas.colorRed));
        else
          local14.setColor(Color.parseColor(ListadoGraficas.colorOrange));
        Bar local15 = new Bar();
        local15.setName((String)localHashMap3.get("nombreMes4"));
        local15.setValueString((String)localHashMap3.get("l_mensual_mes_3"));
        local15.setValue(f9);
        if (f9 <= f14)
          local15.setColor(Color.parseColor(ListadoGraficas.colorGreen));
        else if (f9 > f15)
          local15.setColor(Color.parseColor(ListadoGraficas.colorRed));
        else
          local15.setColor(Color.parseColor(ListadoGraficas.colorOrange));
        Bar local16 = new Bar();
        local16.setColor(Color.parseColor("#ff4444"));
        local16.setName((String)localHashMap3.get("nombreMes3"));
        local16.setValue(Float.parseFloat((String)localHashMap3.get("l_mensual_mes_2")));
        local16.setValueString((String)localHashMap3.get("l_mensual_mes_2"));
        local16.setValue(f10);
        if (f10 <= f14)
          local16.setColor(Color.parseColor(ListadoGraficas.colorGreen));
        else if (f10 > f15)
          local16.setColor(Color.parseColor(ListadoGraficas.colorRed));
        else
          local16.setColor(Color.parseColor(ListadoGraficas.colorOrange));
        Bar local17 = new Bar();
        local17.setColor(Color.parseColor("#99CC00"));
        local17.setName((String)localHashMap3.get("nombreMes2"));
        local17.setValue(Float.parseFloat((String)localHashMap3.get("l_mensual_mes_1")));
        local17.setValueString((String)localHashMap3.get("l_mensual_mes_1"));
        local17.setValue(f11);
        if (f11 <= f14)
          local17.setColor(Color.parseColor(ListadoGraficas.colorGreen));
        else if (f11 > f15)
          local17.setColor(Color.parseColor(ListadoGraficas.colorRed));
        else
          local17.setColor(Color.parseColor(ListadoGraficas.colorOrange));
        Bar local18 = new Bar();
        local18.setColor(Color.parseColor("#AA66CC"));
        local18.setName((String)localHashMap3.get("nombreMes"));
        local18.setValue(Float.parseFloat((String)localHashMap3.get("l_mensual_mes_actual")));
        local18.setValueString((String)localHashMap3.get("l_mensual_mes_actual"));
        local18.setValue(f12);
        if (f12 <= f14)
          local18.setColor(Color.parseColor(ListadoGraficas.colorGreen));
        else if (f12 > f15)
          local18.setColor(Color.parseColor(ListadoGraficas.colorRed));
        else
          local18.setColor(Color.parseColor(ListadoGraficas.colorOrange));
        // Twelve bars in key order, l_mensual_mes_11 first and l_mensual_mes_actual last.
        localArrayList2.add(local7);
        localArrayList2.add(local8);
        localArrayList2.add(local9);
        localArrayList2.add(local10);
        localArrayList2.add(local11);
        localArrayList2.add(local12);
        localArrayList2.add(local13);
        localArrayList2.add(local14);
        localArrayList2.add(local15);
        localArrayList2.add(local16);
        localArrayList2.add(local17);
        localArrayList2.add(local18);
        ((BarGraph)graficas.findViewById(R.id.graphBarra)).setBars(localArrayList2);
      }
    }
    // Position 2 reads names and colours per month from nombre_mensual_* and color_mensual_* keys,
    // so no maximum or thresholds are computed; its last key is l_mensual_mes, not
    // l_mensual_mes_actual.
    if (paramInt == 2)
    {
      HashMap localHashMap4 = graficas.statistics.getRefuelChart(2);
      ArrayList localArrayList3 = new ArrayList();
      // No data here means all six value keys are absent or null; if any key holds a value, even
      // an empty string, six bars are drawn, and with only empty strings all six are blank
      // placeholders.
      if ((localHashMap4.get("l_mensual_mes_5") == null) && (localHashMap4.get("l_mensual_mes_4") == null) && (localHashMap4.get("l_mensual_mes_3") == null) && (localHashMap4.get("l_mensual_mes_2") == null) && (localHashMap4.get("l_mensual_mes_1") == null) && (localHashMap4.get("l_mensual_mes") == null))
      {
        graficas.titleText = ((TextView)rootView.findViewById(R.id.textView1));
        graficas.titleText.setText(graficas.getResources().getString(R.string.grafica_barra_sin_datos));
      }
      else
      {
        // months without data get an empty white placeholder bar
        if ((localHashMap4.get("l_mensual_mes_5") != null) && (!"".equals(localHashMap4.get("l_mensual_mes_5"))))
        {
          // The colour text is prefixed with "#", so the stored value must be bare hex digits in a
          // form Color.parseColor accepts; anything else makes it throw IllegalArgumentException.
          Bar local19 = new Bar();
          local19.setColor(Color.parseColor("#" + (String)localHashMap4.get("color_mensual_mes_5")));
          local19.setName((String)localHashMap4.get("nombre_mensual_mes_5"));
          // The value must be numeric text, since Float.parseFloat throws NumberFormatException
          // otherwise.
          local19.setValue(Float.parseFloat((String)localHashMap4.get("l_mensual_mes_5")));
          local19.setValueString((String)localHashMap4.get("l_mensual_mes_5"));
          localArrayList3.add(local19);
        }
        else
        {
          // The placeholder keeps this month's slot, so the graph always receives exactly six bars
          // in fixed order; it is white, has value 0, and has no name or label.
          Bar local19 = new Bar();
          local19.setColor(Color.parseColor("#ffffff"));
          local19.setName("");
          local19.setValue(Float.parseFloat("0"));
          local19.setValueString("");
          localArrayList3.add(local19);
        }
        // Same present-or-placeholder choice for l_mensual_mes_4; the blocks after it repeat it
        // for mes_3, mes_2, mes_1 and the final mes key.
        if ((localHashMap4.get("l_mensual_mes_4") != null) && (!"".equals(localHashMap4.get("l_mensual_mes_4"))))
        {
          Bar local20 = new Bar();
          local20.setColor(Color.parseColor("#" + (String)localHashMap4.get("color_mensual_mes_4")));
          local20.setName((String)localHashMap4.get("nombre_mensual_mes_4"));
          local20.setValue(Float.parseFloat((String)localHashMap4.get("l_mensual_mes_4")));
          local20.setValueString((String)localHashMap4.get("l_mensual_mes_4"));
          localArrayList3.add(local20);
        }
        else
        {
          Bar local20 = new Bar();
          local20.setColor(Color.parseColor("#ffffff"));
          local20.setName("");
          local20.setValue(Float.parseFloat("0"));
          local20.setValueString("");
          localArrayList3.add(local20);
        }
        if ((localHashMap4.get("l_mensual_mes_3") != null) && (!"".equals(localHashMap4.get("l_mensual_mes_3"))))
        {
          Bar local21 = new Bar();
          local21.setColor(Color.parseColor("#" + (String)localHashMap4.get("color_mensual_mes_3")));
          local21.setName((String)localHashMap4.get("nombre_mensual_mes_3"));
          local21.setValue(Float.parseFloat((String)localHashMap4.get("l_mensual_mes_3")));
          local21.setValueString((String)localHashMap4.get("l_mensual_mes_3"));
          localArrayList3.add(local21);
        }
        else
        {
          Bar local21 = new Bar();
          local21.setColor(Color.parseColor("#ffffff"));
          local21.setName("");
          local21.setValue(Float.parseFloat("0"));
          local21.setValueString("");
          localArrayList3.add(local21);
        }
        if ((localHashMap4.get("l_mensual_mes_2") != null) && (!"".equals(localHashMap4.get("l_mensual_mes_2"))))
        {
          Bar local22 = new Bar();
          local22.setColor(Color.parseColor("#" + (String)localHashMap4.get("color_mensual_mes_2")));
          local22.setName((String)localHashMap4.get("nombre_mensual_mes_2"));
          local22.setValue(Float.parseFloat((String)localHashMap4.get("l_mensual_mes_2")));
          local22.setValueString((String)localHashMap4.get("l_mensual_mes_2"));
          localArrayList3.add(local22);
        }
        else
        {
          Bar local22 = new Bar();
          local22.setColor(Color.parseColor("#ffffff"));
          local22.setName("");
          local22.setValue(Float.parseFloat("0"));
          local22.setValueString("");
          localArrayList3.add(local22);
        }
        if ((localHashMap4.get("l_mensual_mes_1") != null) && (!"".equals(localHashMap4.get("l_mensual_mes_1"))))
        {
          Bar local23 = new Bar();
          local23.setColor(Color.parseColor("#" + (String)localHashMap4.get("color_mensual_mes_1")));
          local23.setName((String)localHashMap4.get("nombre_mensual_mes_1"));
          local23.setValue(Float.parseFloat((String)localHashMap4.get("l_mensual_mes_1")));
          local23.setValueString((String)localHashMap4.get("l_mensual_mes_1"));
          localArrayList3.add(local23);
        }
        else
        {
          Bar local23 = new Bar();
          local23.setColor(Color.parseColor("#ffffff"));
          local23.setName("");
          local23.setValue(Float.parseFloat("0"));
          local23.setValueString("");
          localArrayList3.add(local23);
        }
        // The last slot reads l_mensual_mes with its colour under color_mensual_mes and its name
        // under nombre_mensual_mes.
        if ((localHashMap4.get("l_mensual_mes") != null) && (!"".equals(localHashMap4.get("l_mensual_mes"))))
        {
          Bar local24 = new Bar();
          local24.setColor(Color.parseColor("#" + (String)localHashMap4.get("color_mensual_mes")));
          local24.setName((String)localHashMap4.get("nombre_mensual_mes"));
          local24.setValue(Float.parseFloat((String)localHashMap4.get("l_mensual_mes")));
          local24.setValueString((String)localHashMap4.get("l_mensual_mes"));
          localArrayList3.add(local24);
        }
        else
        {
          Bar local24 = new Bar();
          local24.setColor(Color.parseColor("#ffffff"));
          local24.setName("");
          local24.setValue(Float.parseFloat("0"));
          local24.setValueString("");
          localArrayList3.add(local24);
        }
        ((BarGraph)graficas.findViewById(R.id.graphBarra)).setBars(localArrayList3);
      }
    }
  }

  /**
   * Does nothing, so the graph and text keep whatever the last selection set.
   */
  public final void onNothingSelected(AdapterView<?> paramAdapterView)
  {
  }
}
