package com.alroria.caldaren.videosapp.firebase;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.alroria.caldaren.videosapp.R;
import com.alroria.caldaren.videosapp.Activities.Splash;
import com.alroria.caldaren.videosapp.firebase.favourite.database.VideoDbHelper;
import com.alroria.caldaren.videosapp.firebase.favourite.model.FavouriteVideo;
import com.alroria.caldaren.videosapp.firebase.notification.database.NotificationDatabase;
import com.alroria.caldaren.videosapp.firebase.notification.model.NotificationEntry;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Called when message is received.
     * @param remoteMessage
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        //Log data to Log Cat
        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());

        //if message contains a data payload
        if (remoteMessage.getData().size() > 0) {
            Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());
            // Both checks are independent, so one message can be stored, notified and also shown
            // as a toast.
            handleDataPayload(remoteMessage.getData());
        }

        //check if message contains a notification payload
        if (remoteMessage.getNotification() != null) {
            Log.d("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().getBody());

            // Messages arrive on a worker thread without a Looper, so the toast is shown from the
            // main thread.
            final String text = remoteMessage.getNotification().getTitle() + "\n" + remoteMessage.getNotification().getBody();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MyFirebaseMessagingService.this, text, Toast.LENGTH_SHORT).show();
                }
            });

        }


    }

    /**
     * Get image from url and set it as bitmap
     */
    public class ThumbnailTask extends AsyncTask<String, Void, Bitmap> {
        private Context context;
        private String title;
        private String message;
        private String imageUrl;
        private final int notificationId;


        public ThumbnailTask(Context context, String title, String message, String imageUrl, int id) {
            this.context = context;
            this.title = title;
            this.message = message;
            this.imageUrl = imageUrl;
            this.notificationId = id;
        }


        /**
         * Ignores its arguments and downloads imageUrl. Any URL or I/O failure yields null, which
         * onPostExecute turns into a notification without the big picture.
         */
        @Override
        protected Bitmap doInBackground(String... strings) {

            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(imageUrl).openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                return BitmapFactory.decodeStream(input);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Also closes the input stream.
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return null;

        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            showNotification(title, message, bitmap, notificationId);
        }
    }

    /**
     * Show notification bar when get notification with image.
     *
     * @param title
     * @param message
     * @param icon
     */
    private void showNotification(String title, String message, Bitmap icon, int id) {
        // The notification id is also the notificationId extra, so Splash receives the same value
        // that notify used.
        Intent intent = new Intent(this, Splash.class);
        intent.putExtra("notificationId", id);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        //pending intent to start activity when user clicks on notification
        // The id is also the request code, so each notification keeps its own extra.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, id, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.noti_icon) // notification icon
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher_round))
                .setContentTitle(title) // title for notification
                .setContentText(message)// message for notification
                .setAutoCancel(true) // clear notification after click
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        // With no bitmap the notification still posts, only without BigPictureStyle. The large
        // icon is always the launcher icon.
        if (icon != null) {
            NotificationCompat.BigPictureStyle noti = new NotificationCompat.BigPictureStyle().bigPicture(icon).setSummaryText(message); //set the bg image in the notification bar
            builder.setStyle(noti);
        }

        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(id, notification);
    }

    /***
     * @param data is list of bundle contents
     */
    private void handleDataPayload(Map<String, String> data) {
        Log.d("MyFirebaseMsgService", "Short lived task is done.");
        // Missing keys give null. The "icon" key carries the video id, used both for the lookup
        // and for the thumbnail URL.
        final String title = data.get("title"), message = data.get("message"), videoId = data.get("icon");

        //save to database
        NotificationDatabase database = new NotificationDatabase(this);

        String videoCat = "";
        // When no stored video matches, the entry keeps empty categories.
        FavouriteVideo video = new VideoDbHelper(this).getVideoByUrl(videoId);
        if (video != null) {
            videoCat = video.getVideoCat();
        }
        NotificationEntry result = new NotificationEntry(title, videoId, videoCat, message);
        result.setDateAndTime(getCurrentDateAndTime());

        // The entry's row id becomes the notification id and the Splash extra.
        int id;
        // This keeps one stored entry per video id: an existing entry is updated in place instead
        // of a second one being added.
        NotificationEntry old = database.findByUrl(videoId);
        if (old != null) {
            database.update(old.getRowId(), result);
            id = Integer.parseInt(old.getRowId());
        } else {
            id = (int) database.insert(result);
        }
        //Create asynTask to download the thumbnail bitmap in background
        if (videoId != null && !videoId.isEmpty()) {
            String url = "https://img.youtube.com/vi/" + videoId + "/default.jpg";
            // THREAD_POOL_EXECUTOR lets several thumbnails download in parallel instead of queuing
            // on the serial executor.
            new ThumbnailTask(this, title, message, url, id).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            showNotification(title, message, null, id);
        }
    }

    /**
     * returns the now date and time for notification at the time of receival
     *
     * @return
     */
    private String getCurrentDateAndTime() {
        // h is the 1-12 hour that goes with the AM/PM marker. The default locale and time zone
        // apply.
        final String formattedDate = new SimpleDateFormat("EEE, d MMM yyyy, h:mm a").format(Calendar.getInstance().getTime());
        Log.d("MyFirebaseMsgService", "getCurrentDateAndTime: date " + formattedDate);
        return formattedDate;
    }
}
