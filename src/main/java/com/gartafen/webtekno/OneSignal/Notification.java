package com.gartafen.webtekno.OneSignal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.gartafen.webtekno.Activity.DailyBulletinActivity;
import com.gartafen.webtekno.Activity.NewsDetailActivity;
import com.gartafen.webtekno.Activity.VideoDetailActivity;
import com.gartafen.webtekno.Database.SettingsDatabase;
import com.gartafen.webtekno.Manager.ContentModelManager;
import com.gartafen.webtekno.Model.ContentModel;
import com.gartafen.webtekno.Model.SettingsModel;
import com.gartafen.webtekno.R;
import com.gartafen.webtekno.Tool.AnalyticsTool;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * All state is static and overwritten by every call, so overlapping calls share the same intent,
 * builder and views.
 */
public class Notification
{

    private static Intent intent;
    private static PendingIntent pendingIntent;
    private static NotificationManager notificationManager;
    private static NotificationCompat.Builder builder;
    private static NotificationChannel notificationChannel;
    private static RemoteViews remoteViews;
    private static ContentModel contentModel;

    /**
     * Downloads the photo on the calling thread. On Android's main thread that throws
     * NetworkOnMainThreadException, so call this from a background thread.
     */
    public static void getBig(Context context, String contentId, String contentType, String photoUrl, String title)
    {
        AnalyticsTool.setEvent(String.format(context.getResources().getString(R.string.analytics_event_view_2), "Bildirim", "Normal"), title);

        contentModel = new ContentModel();
        // A non-numeric id throws NumberFormatException here, before anything is posted.
        contentModel.setContentId(Integer.parseInt(contentId));
        contentModel.setContentType(contentType);

        remoteViews = new RemoteViews(context.getPackageName(), R.layout.onesignal_notification_big);
        remoteViews.setTextViewText(R.id.notificationTitle, title);
        remoteViews.setImageViewBitmap(R.id.notificationPhoto, getBitmapFromURL(photoUrl));

        // The tap opens NewsDetailActivity unless the content type below picks its own screen; the
        // content type reaches it inside the serialised model extra.
        intent = new Intent(context, NewsDetailActivity.class);
        // Switching on a null contentType throws NullPointerException. Unlisted types keep the
        // layout's default label.
        switch(contentType)
        {
            case "video":
                // Only videos get the play icon and a distinct badge colour.
                remoteViews.setViewVisibility(R.id.notificationPlayIcon, View.VISIBLE);
                remoteViews.setInt(R.id.notificationType, "setBackgroundResource", R.color.colorNotificationVideo);
                remoteViews.setTextViewText(R.id.notificationType, context.getResources().getString(R.string.notification_big_type_video));
                intent = new Intent(context, VideoDetailActivity.class);
                break;
            case "news":
                remoteViews.setTextViewText(R.id.notificationType, context.getResources().getString(R.string.notification_big_type_news));
                intent = new Intent(context, NewsDetailActivity.class);
                break;
            case "listing":
                remoteViews.setTextViewText(R.id.notificationType, context.getResources().getString(R.string.notification_big_type_listing));
                intent = new Intent(context, NewsDetailActivity.class);
                break;
        }

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist from API 26, and from then on the channel's sound plays, not the
        // builder's. A channel keeps the sound it was first made with, so each sound has its own
        // channel ("default", "bulletin", or "silent" when sound is off), and re-creating it on
        // each call leaves it unchanged. The id must match the builder's.
        Uri sound = getNotificationSound(context, false);
        String channelId = sound == null ? "silent" : "default";
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            notificationChannel = new NotificationChannel(channelId, context.getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setSound(sound, android.app.Notification.AUDIO_ATTRIBUTES_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.mipmap.ic_notification)
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setContentText(title)
                .setCustomBigContentView(remoteViews)
                .setAutoCancel(true)
                .setSound(sound)
                .setVibrate(getNotificationVibration());

        intent.putExtra("model", ContentModelManager.getString(contentModel));
        // The content id is the request code, so a later notification for other content does not
        // match this PendingIntent; FLAG_CANCEL_CURRENT replaces only an earlier one that opens the
        // same screen for the same content.
        pendingIntent = PendingIntent.getActivity(context, contentModel.getContentId(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(pendingIntent);

        // nanoTime truncated to int gives each post a different id, so notifications stack instead
        // of replacing each other. Negative ids are allowed.
        notificationManager.notify((int) System.nanoTime(), builder.build());
    }

    public static void getBulletin(Context context, String bulletin)
    {
        AnalyticsTool.setEvent(String.format(context.getResources().getString(R.string.analytics_event_view_2), "Bildirim", "B\u00fclten"), "");

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Uri sound = getNotificationSound(context, true);
        String channelId = sound == null ? "silent" : "bulletin";
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            notificationChannel = new NotificationChannel(channelId, context.getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setSound(sound, android.app.Notification.AUDIO_ATTRIBUTES_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.mipmap.ic_notification)
                .setContentTitle(context.getResources().getString(R.string.notification_bulletin_title))
                .setContentText(bulletin)
                .setAutoCancel(true)
                .setSound(sound)
                .setVibrate(getNotificationVibration());

        intent = new Intent(context, DailyBulletinActivity.class);
        pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(pendingIntent);

        notificationManager.notify((int) System.nanoTime(), builder.build());
    }

    private static long[] getNotificationVibration()
    {
        // No initial delay, then 600 ms of vibration.
        return new long[]{0, 600};
    }

    /**
     * Returns null when sound is off in settings. From API 26, the channel's own settings decide
     * sound and vibration rather than the builder, so the callers set it on the channel too.
     */
    private static Uri getNotificationSound(Context context, boolean isBulletin)
    {
        SettingsModel settingsModel = new SettingsDatabase(context).getData();
        if(settingsModel.isSettingsNotificationSound())
        {
            Uri uri;
            if(isBulletin)
            {
                // bundled raw sound resource, referenced by its resource id
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.bulletin_tone);
            }
            else
            {
                uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            }
            return uri;
        }
        else
        {
            return null;
        }
    }

    /**
     * A malformed URL or network failure is an IOException and yields null. decodeStream also
     * returns null for data it cannot decode.
     */
    private static Bitmap getBitmapFromURL(String photoUrl)
    {
        Bitmap myBitmap;
        HttpURLConnection connection = null;
        try
        {
            URL url = new URL(photoUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            myBitmap = BitmapFactory.decodeStream(input);
            input.close();
        }
        catch(IOException e)
        {
            return null;
        }
        finally
        {
            // Disconnecting also releases the socket when the download failed.
            if(connection != null)
                connection.disconnect();
        }

        return myBitmap;
    }
}
