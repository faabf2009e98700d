/*
 * Builds the home screen and sends each tap on its four cards to a click handler together with
 * this activity. The public show methods fill the single ListView with two-line rows keyed "title"
 * and "body", and set what a tapped row opens. Each call replaces the adapter and the row
 * listener, so the list holds only the content of the last call.
 */
package com.example.andres.municiudadano;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.andres.municiudadano.flavors.HomeClickHandlerImpl;
import com.example.andres.municiudadano.flavors.Infoservicios;
import com.example.andres.municiudadano.flavors.NeighboorhoodPicker;
import com.example.andres.municiudadano.model.InfoServicio;
import com.example.andres.municiudadano.model.Mensaje;
import com.example.andres.municiudadano.model.Notificable;
import com.example.andres.municiudadano.persistence.DBGreenDao;
import com.example.andres.municiudadano.utils.CiudadanoClickViewHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Home screen: four cards, whose taps go to the click handler, above one list that shows the
 * services or the messages.
 */
public class MenuPrincipalActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The handler receives this activity both as Context and as the home screen, plus the tapped
     * card's id.
     */
    private final CiudadanoClickViewHandler mClickHandler = new HomeClickHandlerImpl();
    private ListView mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_principal);
        mList = findViewById(R.id.lv_items);
        // Only these four card ids get this listener, so taps on other views never reach the
        // handler.
        for (int id : new int[]{R.id.cv_row1_left_col, R.id.cv_row1_right_col, R.id.cv_row2, R.id.cv_row3}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        mClickHandler.clickBehave(this, this, view.getId());
    }

    /**
     * Shows the zone picker; the chosen zone's name shows on this screen.
     */
    public void showParticipation() {
        // With false the sheet keeps its welcome layout hidden and shows the suggestion; the tag
        // "zone_picker" is how the fragment is later found in the fragment manager.
        NeighboorhoodPicker.getChooseNeighoodDialog(
                neighborhood -> ((TextView) findViewById(R.id.tv_neighborhood)).setText(neighborhood.getName()), false)
                .show(getSupportFragmentManager(), "zone_picker");
    }

    public void showTramites() {
        List<InfoServicio> servicios = new Infoservicios(this, this).getInfoServicios();
        List<Map<String, String>> rows = new ArrayList<>();
        for (InfoServicio servicio : servicios) {
            rows.add(row(servicio.getName(), servicio.getDescription()));
        }
        // The row position indexes servicios directly, because rows were added one per service in
        // the same order.
        showList(rows, (parent, view, position, id) -> startActivity(servicios.get(position).getIntent()));
    }

    /**
     * Lists the stored messages, newest first; a tap opens the message's detail.
     */
    public void showMedia() {
        // The list comes back sorted by the fecha text, newest first, so row positions match
        // indexes into mensajes.
        List<Mensaje> mensajes = DBGreenDao.getMessages();
        List<Map<String, String>> rows = new ArrayList<>();
        for (Notificable notificable : mensajes) {
            rows.add(row(notificable.getNotificationTitle(), notificable.getNotificationBody()));
        }
        // The server id goes out as text because the detail screen reads a string extra and parses
        // it back.
        showList(rows, (parent, view, position, id) -> startActivity(new Intent(this, DetalleNotificationActivity.class)
                .putExtra(DetalleNotificationActivity.EXTRA_NOTIF_ID, String.valueOf(mensajes.get(position).getServerId()))));
    }

    /**
     * The keys must match the from array in showList, or SimpleAdapter leaves the text views
     * empty.
     */
    private static Map<String, String> row(String title, String body) {
        Map<String, String> row = new HashMap<>();
        row.put("title", title);
        row.put("body", body);
        return row;
    }

    /**
     * simple_list_item_2 has text1 and text2, so "title" fills the upper line and "body" the
     * lower.
     */
    private void showList(List<Map<String, String>> rows, AdapterView.OnItemClickListener onItemClick) {
        mList.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "body"}, new int[]{android.R.id.text1, android.R.id.text2}));
        mList.setOnItemClickListener(onItemClick);
    }
}
