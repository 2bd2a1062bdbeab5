/*
 * Redraws a six-point line graph and twelve text labels whenever the user picks an entry in an
 * adapter view. For positions 0 to 4, the position is passed as-is to the owning activity's
 * statistics object, which returns a string map of six monthly amounts and six month names. The
 * amounts become the graph points and, with the currency setting appended, the value labels. The Y
 * ceiling lives in the static ListadoGraficas.defaultValue, and here only position 0 recalculates
 * it, so positions 1 to 4 draw against whatever ceiling was left before. Any other position, and
 * clearing the selection, leave the screen unchanged.
 */
package com.telratec.topmotor.activities;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.echo.holographlibrary.LineGraph;
import com.telratec.topmotor.R;

import java.util.HashMap;

/**
 * Keeps no state of its own beyond the activity and the twelve TextViews it was built with. Every
 * selection rewrites all of them from a fresh query, so the static Y ceiling is the only thing
 * that carries over between calls.
 */
final class GraphPeriodListener implements AdapterView.OnItemSelectedListener
{
    /**
     * Owning activity: provides the statistics source, the settingsMap whose "moneda" entry is
     * appended to every amount, and the graphLine view that is looked up on each selection.
     */
    final ListadoGraficas listado;
    /**
     * Value labels from oldest to newest: valueMinus5 shows the "-5mes" amount, down to
     * valueMinus1 with "-1mes". Each text is the raw map string followed by the currency suffix.
     */
    private final TextView valueMinus5;
    private final TextView valueMinus4;
    private final TextView valueMinus3;
    private final TextView valueMinus2;
    private final TextView valueMinus1;
    /**
     * Month-name labels: labelMes6 through labelMes2 take the map entries nombreMes6 through
     * nombreMes2, while labelMes1 takes the unnumbered key nombreMes.
     */
    private final TextView labelMes6;
    private final TextView labelMes5;
    private final TextView labelMes4;
    private final TextView labelMes3;
    private final TextView labelMes2;
    private final TextView labelMes1;
    /**
     * Shows the "mesActual" amount, which is the sixth and rightmost point of the graph.
     */
    private final TextView valueCurrent;

    /**
     * Takes the six month-name labels first, labelMes6 down to labelMes1, then the six value
     * labels from valueMinus5 to valueCurrent. This differs from the field order above, so callers
     * must follow the parameter order or the texts will land in the wrong views. Nothing is
     * checked here; a null view only fails later, when a selection calls setText on it.
     */
    GraphPeriodListener(final ListadoGraficas listadoGraficas, final TextView labelMes6, final TextView labelMes5, final TextView labelMes4, final TextView labelMes3, final TextView labelMes2, final TextView labelMes1, final TextView valueMinus5, final TextView valueMinus4, final TextView valueMinus3, final TextView valueMinus2, final TextView valueMinus1, final TextView valueCurrent) {
        this.listado = listadoGraficas;
        this.labelMes6 = labelMes6;
        this.labelMes5 = labelMes5;
        this.labelMes4 = labelMes4;
        this.labelMes3 = labelMes3;
        this.labelMes2 = labelMes2;
        this.labelMes1 = labelMes1;
        this.valueMinus5 = valueMinus5;
        this.valueMinus4 = valueMinus4;
        this.valueMinus3 = valueMinus3;
        this.valueMinus2 = valueMinus2;
        this.valueMinus1 = valueMinus1;
        this.valueCurrent = valueCurrent;
    }

    /**
     * Dispatches on the position with five separate if blocks; the positions exclude each other,
     * so at most one block runs. Each block fetches that period's map, builds a new six-point
     * Line, replaces what the graph showed, then rewrites all twelve labels. The view and id
     * arguments are not used.
     */
    @Override
    public final void onItemSelected(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // Position 0 is the only branch that resets the shared Y ceiling before drawing.
        if (position == 0) {
            // The position is passed straight through as the period selector, so the block for
            // position n always requests period n.
            final HashMap<String, String> data = this.listado.statistics.getLastSixMonthsExpenses(0);
            // Every amount key must be present and hold a decimal string. A missing key yields
            // null and makes Float.parseFloat throw NullPointerException; a non-numeric value
            // throws NumberFormatException. Either one stops the redraw before the graph is
            // touched.
            final float minus5 = Float.parseFloat(data.get("-5mes"));
            final float minus4 = Float.parseFloat(data.get("-4mes"));
            final float minus3 = Float.parseFloat(data.get("-3mes"));
            final float minus2 = Float.parseFloat(data.get("-2mes"));
            final float minus1 = Float.parseFloat(data.get("-1mes"));
            final float current = Float.parseFloat(data.get("mesActual"));
            // The Y range is the largest value of the first period
            ListadoGraficas.defaultValue = minus5;
            // Keeps a running maximum over the other five amounts; because the test is strict, a
            // tie leaves the value as it is. Example: amounts 120, 80, 200, 150, 90, 60 give 120,
            // still 120, then 200 until the end, so the graph spans 0 to 200.
            if (minus4 > ListadoGraficas.defaultValue) {
                ListadoGraficas.defaultValue = minus4;
            }
            if (minus3 > ListadoGraficas.defaultValue) {
                ListadoGraficas.defaultValue = minus3;
            }
            if (minus2 > ListadoGraficas.defaultValue) {
                ListadoGraficas.defaultValue = minus2;
            }
            if (minus1 > ListadoGraficas.defaultValue) {
                ListadoGraficas.defaultValue = minus1;
            }
            // After this check defaultValue is the largest of the six amounts. When every amount
            // is 0 it stays 0 and the Y range becomes 0 to 0.
            if (current > ListadoGraficas.defaultValue) {
                ListadoGraficas.defaultValue = current;
            }
            // A new Line is built on each selection; the previous one is not edited but dropped by
            // removeAllLines below.
            final com.echo.holographlibrary.Line line = new com.echo.holographlibrary.Line();
            final com.echo.holographlibrary.LinePoint point1 = new com.echo.holographlibrary.LinePoint();
            // X runs from 0 to 5 with the oldest month first, so the current month is the
            // rightmost point, and setMaxX(5) below ends the X axis at that last point.
            point1.setX(0.0f);
            // The map string is parsed again rather than reusing the floats above. Both come from
            // the same string, so the point heights match the ceiling computed from them.
            point1.setY(Float.parseFloat(data.get("-5mes")));
            line.addPoint(point1);
            final com.echo.holographlibrary.LinePoint point2 = new com.echo.holographlibrary.LinePoint();
            point2.setX(1.0f);
            point2.setY(Float.parseFloat(data.get("-4mes")));
            line.addPoint(point2);
            final com.echo.holographlibrary.LinePoint point3 = new com.echo.holographlibrary.LinePoint();
            point3.setX(2.0f);
            point3.setY(Float.parseFloat(data.get("-3mes")));
            line.addPoint(point3);
            final com.echo.holographlibrary.LinePoint point4 = new com.echo.holographlibrary.LinePoint();
            point4.setX(3.0f);
            point4.setY(Float.parseFloat(data.get("-2mes")));
            line.addPoint(point4);
            final com.echo.holographlibrary.LinePoint point5 = new com.echo.holographlibrary.LinePoint();
            point5.setX(4.0f);
            point5.setY(Float.parseFloat(data.get("-1mes")));
            line.addPoint(point5);
            final com.echo.holographlibrary.LinePoint point6 = new com.echo.holographlibrary.LinePoint();
            point6.setX(5.0f);
            point6.setY(Float.parseFloat(data.get("mesActual")));
            line.addPoint(point6);
            // The graph is looked up on every selection, so the activity's layout must contain a
            // LineGraph with id graphLine; the cast fails for any other view type.
            final LineGraph lineGraph = (LineGraph)this.listado.findViewById(R.id.graphLine);
            // Clearing first keeps exactly one line on the graph. Without it, each selection would
            // stack another line on top of the earlier ones.
            lineGraph.removeAllLines();
            lineGraph.addLine(line);
            // The lower bound is fixed at 0. The upper bound is the static ceiling, which this
            // branch has just recomputed.
            lineGraph.setRangeY(0, ListadoGraficas.defaultValue);
            // Index 0 is the line just added, which after removeAllLines is the only one.
            lineGraph.setLineToFill(0);
            lineGraph.setMaxX(5.0f);
            // Each of the five positions sets its own distinct line color.
            line.setColor(Color.parseColor("#0099cc"));
            // Month names come from the same map as the amounts, so the labels and the points
            // always describe the same query.
            this.labelMes6.setText((CharSequence)data.get("nombreMes6"));
            this.labelMes5.setText((CharSequence)data.get("nombreMes5"));
            this.labelMes4.setText((CharSequence)data.get("nombreMes4"));
            this.labelMes3.setText((CharSequence)data.get("nombreMes3"));
            this.labelMes2.setText((CharSequence)data.get("nombreMes2"));
            // The newest name comes from the key nombreMes, which has no digit, unlike the other
            // five.
            this.labelMes1.setText((CharSequence)data.get("nombreMes"));
            // Labels show the map's original string, not the parsed float, so amounts keep
            // whatever formatting the statistics source gave them. The currency suffix is read
            // from settingsMap again on each line.
            this.valueMinus5.setText((CharSequence)(String.valueOf(data.get("-5mes")) + (String)this.listado.settingsMap.get("moneda")));
            this.valueMinus4.setText((CharSequence)(String.valueOf(data.get("-4mes")) + (String)this.listado.settingsMap.get("moneda")));
            this.valueMinus3.setText((CharSequence)(String.valueOf(data.get("-3mes")) + (String)this.listado.settingsMap.get("moneda")));
            this.valueMinus2.setText((CharSequence)(String.valueOf(data.get("-2mes")) + (String)this.listado.settingsMap.get("moneda")));
            this.valueMinus1.setText((CharSequence)(String.valueOf(data.get("-1mes")) + (String)this.listado.settingsMap.get("moneda")));
            this.valueCurrent.setText((CharSequence)(String.valueOf(data.get("mesActual")) + (String)this.listado.settingsMap.get("moneda")));
        }
        // Positions 1 to 4 repeat the steps of position 0, except that they skip the ceiling
        // calculation and use a different color.
        if (position == 1) {
            // Same map shape and keys as position 0, requested here with period 1.
            final HashMap<String, String> data = this.listado.statistics.getLastSixMonthsExpenses(1);
            final com.echo.holographlibrary.Line line = new com.echo.holographlibrary.Line();
            final com.echo.holographlibrary.LinePoint point1 = new com.echo.holographlibrary.LinePoint();
            point1.setX(0.0f);
            point1.setY(Float.parseFloat(data.get("-5mes")));
            line.addPoint(point1);
            final com.echo.holographlibrary.LinePoint point2 = new com.echo.holographlibrary.LinePoint();
            point2.setX(1.0f);
            point2.setY(Float.parseFloat(data.get("-4mes")));
            line.addPoint(point2);
            final com.echo.holographlibrary.LinePoint point3 = new com.echo.holographlibrary.LinePoint();
            point3.setX(2.0f);
            point3.setY(Float.parseFloat(data.get("-3mes")));
            line.addPoint(point3);
            final com.echo.holographlibrary.LinePoint point4 = new com.echo.holographlibrary.LinePoint();
            point4.setX(3.0f);
            point4.setY(Float.parseFloat(data.get("-2mes")));
            line.addPoint(point4);
            final com.echo.holographlibrary.LinePoint point5 = new com.echo.holographlibrary.LinePoint();
            point5.setX(4.0f);
            point5.setY(Float.parseFloat(data.get("-1mes")));
            line.addPoint(point5);
            final com.echo.holographlibrary.LinePoint point6 = new com.echo.holographlibrary.LinePoint();
            point6.setX(5.0f);
            point6.setY(Float.parseFloat(data.get("mesActual")));
            line.addPoint(point6);
            final LineGraph lineGraph = (LineGraph)this.listado.findViewById(R.id.graphLine);
            lineGraph.removeAllLines();
            lineGraph.addLine(line);
            // This branch does not recompute the ceiling, so the range runs from 0 to whatever
            // defaultValue last held. In this listener that is the maximum from the most recent
            // position 0 selection. For example, if position 0 last set 200 and this period's
            // largest amount is 350, the range is still 0 to 200.
            lineGraph.setRangeY(0, ListadoGraficas.defaultValue);
            lineGraph.setLineToFill(0);
            lineGraph.setMaxX(5.0f);
            line.setColor(Color.parseColor("#FFBB33"));
            this.labelMes6.setText((CharSequence)data.get("nombreMes6"));
            this.labelMes5.setText((CharSequence)data.get("nombreMes5"));
            this.labelMes4.setText((CharSequence)data.get("nombreMes4"));
            this.labelMes3.setText((CharSequence)data.get("nombreMes3"));
            this.labelMes2.setText((CharSequence)data.get("nombreMes2"));
            this.labelMes1.setText((CharSequence)data.get("nombreMes"));
            this.valueMinus5.setText((CharSequence)(String.valueOf(data.get("-5mes")) + (String)this.listado.settingsMap.get("moneda")));
            this.valueMinus4.setText((CharSequence)(String.valueOf(data.get("-4mes")) + (String)this.listado.settingsMap.get("moneda")));
            this.valueMinus3.setText((CharSequence)(String.valueOf(data.get("-3mes")) + (String)this.listado.settingsMap.get("moneda")));
            this.valueMinus2.setText((CharSequence)(String.valueOf(data.get("-2mes")) + (String)this.listado.settingsMap.get("moneda")));
            this.valueMinus1.setText((CharSequence)(String.valueOf(data.get("-1mes")) + (String)this.listado.settingsMap.get("moneda")));
            this.valueCurrent.setText((CharSequence)(String.valueOf(data.get("mesActual")) + (String)this.listado.settingsMap.get("moneda")));
        }
        // Position 2 follows the same steps with period 2; it also leaves the ceiling untouched.
        if (position == 2) {
            final HashMap<String, String> data = this.listado.statistics.getLastSixMonthsExpenses(2);
            final com.echo.holographlibrary.Line line = new com.echo.holographlibrary.Line();
            final com.echo.holographlibrary.LinePoint point1 = new com.echo.holographlibrary.LinePoint();
            point1.setX(0.0f);
            point1.setY(Float.parseFloat(data.get("-5mes")));
            line.addPoint(point1);
            final com.echo.holographlibrary.LinePoint point2 = new com.echo.holographlibrary.LinePoint();
            point2.setX(1.0f);
            point2.setY(Float.parseFloat(data.get("-4mes")));
            line.addPoint(point2);
            final com.echo.holographlibrary.LinePoint point3 = new com.echo.holographlibrary.LinePoint();
            point3.setX(2.0f);
            point3.setY(Float.parseFloat(data.get("-3mes")));
            line.addPoint(point3);
            final com.echo.holographlibrary.LinePoint point4 = new com.echo.holographlibrary.LinePoint();
            point4.setX(3.0f);
            point4.setY(Float.parseFloat(data.get("-2mes")));
            line.addPoint(point4);
            final com.echo.holographlibrary.LinePoint point5 = new com.echo.holographlibrary.LinePoint();
            point5.setX(4.0f);
            point5.setY(Float.parseFloat(data.get("-1mes")));
            line.addPoint(point5);
            final com.echo.holographlibrary.LinePoint point6 = new com.echo.holographlibrary.LinePoint();
            point6.setX(5.0f);
            point6.setY(Float.parseFloat(data.get("mesActual")));
            line.addPoint(point6);
            final LineGraph lineGraph = (LineGraph)this.listado.findViewById(R.id.graphLine);
            lineGraph.removeAllLines();
            lineGraph.addLine(line);
            // Uses the same carried-over ceiling as position 1, so switching between positions 1
            // to 4 never changes the Y range.
            lineGraph.setRangeY(0, ListadoGraficas.defaultValue);
            lineGraph.setLineToFill(0);
            lineGraph.setMaxX(5.0f);
            line.setColor(Color.parseColor("#99CC00"));
            this.labelMes6.setText((CharSequence)data.get("nombreMes6"));
            this.labelMes5.setText((CharSequence)data.get("nombreMes5"));
            this.labelMes4.setText((CharSequence)data.get("nombreMes4"));
            this.labelMes3.setText((CharSequence)data.get("nombreMes3"));
            this.labelMes2.setText((CharSequence)data.get("nombreMes2"));
            this.labelMes1.setText((CharSequence)data.get("nombreMes"));
            this.valueMinus5.setText((CharSequence)(String.valueOf(data.get("-5mes")) + (String)this.listado.settingsMap.get("moneda")));
            this.valueMinus4.setText((CharSequence)(String.valueOf(data.get("-4mes")) + (String)this.listado.settingsMap.get("moneda")));
            this.valueMinus3.setText((CharSequence)(String.valueOf(data.get("-3mes")) + (String)this.listado.settingsMap.get("moneda")));
            this.valueMinus2.setText((CharSequence)(String.valueOf(data.get("-2mes")) + (String)this.listado.settingsMap.get("moneda")));
            this.valueMinus1.setText((CharSequence)(String.valueOf(data.get("-1mes")) + (String)this.listado.settingsMap.get("moneda")));
            this.valueCurrent.setText((CharSequence)(String.valueOf(data.get("mesActual")) + (String)this.listado.settingsMap.get("moneda")));
        }
        // Position 3 follows the same steps with period 3 and its own color.
        if (position == 3) {
            final HashMap<String, String> data = this.listado.statistics.getLastSixMonthsExpenses(3);
            final com.echo.holographlibrary.Line line = new com.echo.holographlibrary.Line();
            final com.echo.holographlibrary.LinePoint point1 = new com.echo.holographlibrary.LinePoint();
            point1.setX(0.0f);
            point1.setY(Float.parseFloat(data.get("-5mes")));
            line.addPoint(point1);
            final com.echo.holographlibrary.LinePoint point2 = new com.echo.holographlibrary.LinePoint();
            point2.setX(1.0f);
            point2.setY(Float.parseFloat(data.get("-4mes")));
            line.addPoint(point2);
            final com.echo.holographlibrary.LinePoint point3 = new com.echo.holographlibrary.LinePoint();
            point3.setX(2.0f);
            point3.setY(Float.parseFloat(data.get("-3mes")));
            line.addPoint(point3);
            final com.echo.holographlibrary.LinePoint point4 = new com.echo.holographlibrary.LinePoint();
            point4.setX(3.0f);
            point4.setY(Float.parseFloat(data.get("-2mes")));
            line.addPoint(point4);
            final com.echo.holographlibrary.LinePoint point5 = new com.echo.holographlibrary.LinePoint();
            point5.setX(4.0f);
            point5.setY(Float.parseFloat(data.get("-1mes")));
            line.addPoint(point5);
            final com.echo.holographlibrary.LinePoint point6 = new com.echo.holographlibrary.LinePoint();
            point6.setX(5.0f);
            point6.setY(Float.parseFloat(data.get("mesActual")));
            line.addPoint(point6);
            final LineGraph lineGraph = (LineGraph)this.listado.findViewById(R.id.graphLine);
            lineGraph.removeAllLines();
            lineGraph.addLine(line);
            // The ceiling is again the value left by the last position 0 selection, not this
            // period's largest amount.
            lineGraph.setRangeY(0, ListadoGraficas.defaultValue);
            lineGraph.setLineToFill(0);
            lineGraph.setMaxX(5.0f);
            line.setColor(Color.parseColor("#ff4444"));
            this.labelMes6.setText((CharSequence)data.get("nombreMes6"));
            this.labelMes5.setText((CharSequence)data.get("nombreMes5"));
            this.labelMes4.setText((CharSequence)data.get("nombreMes4"));
            this.labelMes3.setText((CharSequence)data.get("nombreMes3"));
            this.labelMes2.setText((CharSequence)data.get("nombreMes2"));
            this.labelMes1.setText((CharSequence)data.get("nombreMes"));
            this.valueMinus5.setText((CharSequence)(String.valueOf(data.get("-5mes")) + (String)this.listado.settingsMap.get("moneda")));
            this.valueMinus4.setText((CharSequence)(String.valueOf(data.get("-4mes")) + (String)this.listado.settingsMap.get("moneda")));
            this.valueMinus3.setText((CharSequence)(String.valueOf(data.get("-3mes")) + (String)this.listado.settingsMap.get("moneda")));
            this.valueMinus2.setText((CharSequence)(String.valueOf(data.get("-2mes")) + (String)this.listado.settingsMap.get("moneda")));
            this.valueMinus1.setText((CharSequence)(String.valueOf(data.get("-1mes")) + (String)this.listado.settingsMap.get("moneda")));
            this.valueCurrent.setText((CharSequence)(String.valueOf(data.get("mesActual")) + (String)this.listado.settingsMap.get("moneda")));
        }
        // Position 4 is the last handled period; any higher position matches none of these blocks.
        if (position == 4) {
            final HashMap<String, String> data = this.listado.statistics.getLastSixMonthsExpenses(4);
            final com.echo.holographlibrary.Line line = new com.echo.holographlibrary.Line();
            final com.echo.holographlibrary.LinePoint point1 = new com.echo.holographlibrary.LinePoint();
            point1.setX(0.0f);
            point1.setY(Float.parseFloat(data.get("-5mes")));
            line.addPoint(point1);
            final com.echo.holographlibrary.LinePoint point2 = new com.echo.holographlibrary.LinePoint();
            point2.setX(1.0f);
            point2.setY(Float.parseFloat(data.get("-4mes")));
            line.addPoint(point2);
            final com.echo.holographlibrary.LinePoint point3 = new com.echo.holographlibrary.LinePoint();
            point3.setX(2.0f);
            point3.setY(Float.parseFloat(data.get("-3mes")));
            line.addPoint(point3);
            final com.echo.holographlibrary.LinePoint point4 = new com.echo.holographlibrary.LinePoint();
            point4.setX(3.0f);
            point4.setY(Float.parseFloat(data.get("-2mes")));
            line.addPoint(point4);
            final com.echo.holographlibrary.LinePoint point5 = new com.echo.holographlibrary.LinePoint();
            point5.setX(4.0f);
            point5.setY(Float.parseFloat(data.get("-1mes")));
            line.addPoint(point5);
            final com.echo.holographlibrary.LinePoint point6 = new com.echo.holographlibrary.LinePoint();
            point6.setX(5.0f);
            point6.setY(Float.parseFloat(data.get("mesActual")));
            line.addPoint(point6);
            final LineGraph lineGraph = (LineGraph)this.listado.findViewById(R.id.graphLine);
            lineGraph.removeAllLines();
            lineGraph.addLine(line);
            // Same carried-over ceiling as positions 1 to 3.
            lineGraph.setRangeY(0, ListadoGraficas.defaultValue);
            lineGraph.setLineToFill(0);
            lineGraph.setMaxX(5.0f);
            line.setColor(Color.parseColor("#AA66CC"));
            this.labelMes6.setText((CharSequence)data.get("nombreMes6"));
            this.labelMes5.setText((CharSequence)data.get("nombreMes5"));
            this.labelMes4.setText((CharSequence)data.get("nombreMes4"));
            this.labelMes3.setText((CharSequence)data.get("nombreMes3"));
            this.labelMes2.setText((CharSequence)data.get("nombreMes2"));
            this.labelMes1.setText((CharSequence)data.get("nombreMes"));
            this.valueMinus5.setText((CharSequence)(String.valueOf(data.get("-5mes")) + (String)this.listado.settingsMap.get("moneda")));
            this.valueMinus4.setText((CharSequence)(String.valueOf(data.get("-4mes")) + (String)this.listado.settingsMap.get("moneda")));
            this.valueMinus3.setText((CharSequence)(String.valueOf(data.get("-3mes")) + (String)this.listado.settingsMap.get("moneda")));
            this.valueMinus2.setText((CharSequence)(String.valueOf(data.get("-2mes")) + (String)this.listado.settingsMap.get("moneda")));
            this.valueMinus1.setText((CharSequence)(String.valueOf(data.get("-1mes")) + (String)this.listado.settingsMap.get("moneda")));
            // This is the final label write. When the position is above 4, the method returns
            // without touching the graph or any label.
            this.valueCurrent.setText((CharSequence)(String.valueOf(data.get("mesActual")) + (String)this.listado.settingsMap.get("moneda")));
        }
    }

    /**
     * Clearing the selection does nothing, so the graph and labels keep showing the last chosen
     * period.
     */
    @Override
    public final void onNothingSelected(final AdapterView<?> adapterView) {
    }
}
