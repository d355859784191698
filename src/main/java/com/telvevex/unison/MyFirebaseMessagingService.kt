/*
 * Turns incoming push data messages that carry a "message" key into either an in-app broadcast or
 * a system notification, and ignores all others. When MyApplication reports it is in the
 * foreground, the payload goes out through LocalBroadcastManager under the action "intentFilter",
 * so only receivers inside this process get it. Otherwise a notification is posted, and tapping it
 * opens StartupActivity with the same numeric extras.
 */
package com.telvevex.unison

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.telvevex.unison.view.ui.StartupActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val myApplication=application as MyApplication
        val map=remoteMessage.data
        if(map.containsKey("message")) {
            if(myApplication.isForeground) {
                val intent = Intent()
                intent.action = "intentFilter"
                intent.putExtra("is_fcm", true)
                intent.putExtra("message", map["message"])
                if(map.containsKey("message_id"))
                    // Ids arrive as strings and are parsed to Int; a key that is present with a
                    // null value is sent as 0.
                    intent.putExtra("message_id", map["message_id"]?.toInt() ?: 0)
                if(map.containsKey("user_id"))
                    intent.putExtra("user_id", map["user_id"]?.toInt() ?: 0)
                if(map.containsKey("type"))
                    intent.putExtra("type", map["type"]?.toInt() ?: 0)
                LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
            }
            else {
                val resultIntent = Intent(this, StartupActivity::class.java)
                // Starting an activity from a service needs NEW_TASK, and CLEAR_TASK makes the app
                // restart at StartupActivity instead of resuming its old back stack.
                resultIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                resultIntent.putExtra("is_fcm", true)
                if(map.containsKey("message_id"))
                    resultIntent.putExtra("message_id", map["message_id"]?.toInt() ?: 0)
                if(map.containsKey("user_id"))
                    resultIntent.putExtra("user_id", map["user_id"]?.toInt() ?: 0)
                if(map.containsKey("type"))
                    resultIntent.putExtra("type", map["type"]?.toInt() ?: 0)
                // FLAG_IMMUTABLE exists only from API 23, so older devices get FLAG_UPDATE_CURRENT
                // alone.
                val flag=if(android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
                val resultPendingIntent =
                    PendingIntent.getActivity(this, 0, resultIntent, flag)
                val message=map["message"]
                showNotification(message, resultPendingIntent)
            }
        }
    }

    override fun onNewToken(token: String) {
        // The new token is not forwarded anywhere.
    }


    private fun showNotification(body: String?, contentIntent: PendingIntent){
        // On Android 8 and later the notification shows only if a channel with this id has been
        // created.
        val builder = NotificationCompat.Builder(this, "Channel1")
        builder.setSmallIcon(R.mipmap.ic_launcher)
        builder.setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.icon_app))
        // The message text serves as both the title and the expanded body.
        builder.setContentTitle(body)
        builder.setStyle(NotificationCompat.BigTextStyle().bigText(body))
        builder.setDefaults(Notification.DEFAULT_ALL)
        builder.setAutoCancel(true)
        builder.priority = NotificationCompat.PRIORITY_MAX
        builder.setContentIntent(contentIntent)
        val notification = builder.build()
        // The fixed id 1 makes each new message replace the previous notification rather than add
        // another one.
        NotificationManagerCompat.from(this).notify(1, notification)
    }


}
