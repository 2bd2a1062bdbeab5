package com.telratec.topmotor.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.telratec.topmotor.R;
import com.telratec.topmotor.database.EventRepository;
import com.telratec.topmotor.database.NotificationDao;
import com.telratec.topmotor.activities.StartScreen;
import com.telratec.topmotor.model.EventItem;
import com.telratec.topmotor.model.ListItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Clase que recibira las notifciaciones automaticas, cogerá los eventos que tienen alarma activa y crea una notificacion
 * por cada vehículo generando un id de notificacion con el id del vehículo para que se puedan apilar distintas notificaciones
 * para distintos vehículos con distintos eventos.
 *
 */
public class NotificationChecker extends BroadcastReceiver {

    private NotificationManager notificationManager;

    private EventRepository eventDao;

    private NotificationDao notificationDb;

    @Override
    public void onReceive(Context context, Intent intent) {

        // Instanciamos el dao para poder obtener los items de kilom
        eventDao = new EventRepository(context);
        eventDao.openDatabase();
         // Obtenemos todos los vehiculos a los que se les ha notificado algun evento
        HashMap<String, ListItem> alerts = eventDao.getDueAlerts(context);
        // si la lista de vehiculos no esta vacia
        if(alerts != null && alerts.size() > 0){
            // recorremos todos los vehiculos
            for (String key : alerts.keySet()) {
                // obtenemos los eventos del vehículo que tienen notificación
                ListItem item = alerts.get(key);
                // Abrimos la base de datos
                this.notificationDb = new NotificationDao(context);
                this.notificationDb.open();

                Intent notificationIntent = new Intent(context, StartScreen.class);
                // generamos el mensaje general
                int notificacionesSize = item.alerts.size();
                String mensajeNotificacion = context.getResources().getString(R.string.mensaje_tienes) + " " + notificacionesSize + (notificacionesSize > 1 ? " " + context.getResources().getString(R.string.mensaje_notificaciones) : " " + context.getResources().getString(R.string.mensaje_notificacion));

                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

                // Establecemos el icono de la notificacion
                mBuilder.setSmallIcon(R.drawable.ic_launcher_notification);

                //Notificacion
                String mensajeMostrar = context.getResources().getString(R.string.mensaje_existen_notificaciones);

                mBuilder.setTicker(mensajeMostrar);

                mBuilder.setLights(Color.BLUE, 1500, 8000);

                mBuilder.setAutoCancel(true);


                // Nos permite ampliar las lineas de la notificacion
                mBuilder.setContentTitle(item.vehicleName);

                mBuilder.setContentText(mensajeNotificacion);

                NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle(
                        mBuilder);

                inboxStyle.setBigContentTitle(item.vehicleName);
                inboxStyle.setSummaryText(mensajeNotificacion);

                // Recorremos los children para generar cada linea de la notificacion
                String tabNotificaciones = null;

                for(EventItem eventoCaducado : (ArrayList<EventItem>) item.alerts){
                    StringBuilder lineBuilder = new StringBuilder();

                    // Si el valor de la fecha de caducidad devuelve un valor negativo, el evento esta vencido
                    if ((eventoCaducado.dueValue).startsWith("-")) {
                        lineBuilder.append(eventoCaducado.name).append(" " + context.getResources().getString(R.string.mensaje_caducado) + " ")
                                .append(eventoCaducado.dueValue.substring(1));
                    } else if ((eventoCaducado.dueValue).startsWith("0")) {
                        // En el caso de que el valor sea 0 caduca hoy
                        lineBuilder.append(eventoCaducado.name).append(" " + context.getResources().getString(R.string.mensaje_caduca_hoy));
                    } else {
                        // caduca dentro de {@param eventoCaducado.dueValue} kcms
                        lineBuilder.append(eventoCaducado.name).append(" " + context.getResources().getString(R.string.mensaje_caduca) + " ")
                                .append(eventoCaducado.dueValue);
                    }

                    // Añadimos las unidades en la construccion de la caducidad
                    if("F".equals(eventoCaducado.kind) && !(eventoCaducado.dueValue).startsWith("0")){
                        lineBuilder.append(" " + context.getResources().getString(R.string.mensaje_dias));
                    } else if(!(eventoCaducado.dueValue).startsWith("0")) {
                        lineBuilder.append(" ").append(item.unitSymbol);
                    }

                    // Guardamos en la bd el valor notificado del evento
                    if("F".equals(eventoCaducado.kind)){
                        notificationDb.database.execSQL("INSERT OR REPLACE INTO notificaciones (id_evento, fecha, distancia) " +
                                " VALUES (  " + eventoCaducado.id + ", " + eventoCaducado.dueValue + ", (SELECT distancia FROM notificaciones WHERE id_evento = " + eventoCaducado.id + "))");
                    }else{
                        notificationDb.database.execSQL("INSERT OR REPLACE INTO notificaciones (id_evento, distancia, fecha) " +
                                " VALUES (  " + eventoCaducado.id + ", " + eventoCaducado.dueValue + ", (SELECT fecha FROM notificaciones WHERE id_evento = " + eventoCaducado.id + "))");
                    }

                    String eventoCaducadoText = lineBuilder.toString();
                    inboxStyle.addLine(eventoCaducadoText);

                    // generamos la tab a la que iremos cuando se pulse sobre la notificación
                    if(!"".equals(tabNotificaciones)){
                        tabNotificaciones = eventoCaducado.tab;
                    }
                }

                notificationIntent.putExtra("idVehiculo", item.vehicleId);
                notificationIntent.putExtra("tabNotificacion", tabNotificaciones);
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                notificationIntent.setAction("top_motor_id" + item.vehicleId);
                notificationIntent.setData(Uri.parse("top_motor_id" + item.vehicleId));

                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                mBuilder.setContentIntent(pendingIntent);

                // Registramos el servicio para lanzar las notificaciones
                notificationManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);

                int notificationId = Integer.parseInt(item.vehicleId);
                Notification notification = inboxStyle.build();

                notificationManager.notify("TopMotor", notificationId,
                        notification);
            }

        }

    }

}
