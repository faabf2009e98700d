/*
 * Opens one stored message, chosen by the server id passed as a string extra, and fills the title,
 * body, date and tinted icon from its Notificable getters before flagging it read. The lookup runs
 * before setContentView, so when no message matches, the screen finishes without inflating its
 * layout.
 */
package com.example.andres.municiudadano;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.andres.municiudadano.model.Notificable;
import com.example.andres.municiudadano.persistence.DBGreenDao;

import java.text.DateFormat;

/**
 * Detail of a stored message, found by its server id, which it then marks as read. Closes when no
 * message has that id.
 */
public class DetalleNotificationActivity extends AppCompatActivity {
    public static final String EXTRA_NOTIF_ID = "EXTRA_NOTIF_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is text parsed to a Long; the home list passes String.valueOf of the message's
        // server id.
        Notificable notificable = DBGreenDao.getMessageByServerId(Long.valueOf(getIntent().getStringExtra(EXTRA_NOTIF_ID)));
        if (notificable == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_detalle_notification);
        ((TextView) findViewById(R.id.tv_title)).setText(notificable.getNotificationTitle());
        ((TextView) findViewById(R.id.tv_body)).setText(notificable.getNotificationBody());
        ((TextView) findViewById(R.id.tv_date)).setText(DateFormat.getDateTimeInstance().format(notificable.getNofiticationDate()));
        ImageView icon = findViewById(R.id.iv_icon);
        icon.setImageResource(notificable.getDrawable());
        icon.setColorFilter(notificable.getColor());
        notificable.setAsRead();
    }
}
