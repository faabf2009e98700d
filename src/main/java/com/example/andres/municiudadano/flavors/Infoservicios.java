/*
 * Builds the fixed list of municipal information services shown to the user. Each entry pairs a
 * name, a short description, a shared icon and a ready intent that opens the matching municipal
 * page in WebviewActivty under its own screen title. getInfoServicios creates a new list and new
 * intents on every call, then sorts the entries by name before returning them.
 */
package com.example.andres.municiudadano.flavors;

import android.app.Activity;
import android.content.Context;

import com.example.andres.municiudadano.R;
import com.example.andres.municiudadano.WebviewActivty;
import com.example.andres.municiudadano.model.InfoServicio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Infoservicios {

    private final Activity mActivity;
    /**
     * Context used to build every WebviewActivty intent below.
     */
    private final Context mContext;

    public Infoservicios(Activity act, Context context) {
        mActivity = act;
        mContext = context;
    }

    /**
     * Returns eight entries in a fresh ArrayList, so a caller can change it without affecting
     * later calls.
     */
    public List<InfoServicio> getInfoServicios() {
        List<InfoServicio> servicioInfoList = new ArrayList<>();
        // The order in which entries are added does not matter, because the list is sorted by name
        // before it is returned.
        servicioInfoList.add(
                new InfoServicio("Habilitaciones", "Conocé los requisitos y descargá e imprimí los formularios de habilitación",
                        R.drawable.ic_new_releases_black_24dp,

                        WebviewActivty.createIntent(mContext, "https://municipio.example/atencion-al-vecino/habilitaciones/",
                                "Habilitaciones")));

        servicioInfoList.add(
                new InfoServicio("Licencia de conducir", "Requisitos para gestionar licencia nacional de conducir",
                        R.drawable.ic_new_releases_black_24dp,
                        WebviewActivty.createIntent(mContext, "https://municipio.example/atencion-al-vecino/licencia-de-conductor/",
                                "Licencia de conducir")));

        servicioInfoList.add(
                new InfoServicio("Transparencia", "Ver adjudicaciones, licitaciones, presupuestos...",
                        R.drawable.ic_new_releases_black_24dp,
                        WebviewActivty.createIntent(mContext, "https://municipio.example/transparencia/", "Transparencia")));

        // The screen title given to the webview need not match the entry name; here it is a
        // differently cased text.
        servicioInfoList.add(
                new InfoServicio("Cronogramas de recolección", "Cronograma de recolección de ramas, pastos y escombros",
                        R.drawable.ic_new_releases_black_24dp,
                        WebviewActivty.createIntent(mContext, "https://municipio.example/atencion-al-vecino/cronogramas-recoleccion/",
                                "CRONOGRAMAS DE RECOLLECCIÓN")));

        servicioInfoList.add(
                new InfoServicio("Colectivo urbano", "Mira los horarios y recorridos",
                        R.drawable.ic_new_releases_black_24dp,
                        WebviewActivty.createIntent(mContext, "https://municipio.example/atencion-al-vecino/colectivo-urbano/",
                                "Colectivo urbano")));

        // This entry has an empty description but still gets the shared icon and an intent like
        // the others.
        servicioInfoList.add(
                new InfoServicio("Tributos Municipales", "",
                        R.drawable.ic_new_releases_black_24dp,
                        WebviewActivty.createIntent(mContext, "https://municipio.example/atencion-al-vecino/tributos/", "Tributos municipales")));

        servicioInfoList.add(
                new InfoServicio("DNI y Pasaporte", "Ver requisito para tramitar DNI o Pasaporte",
                        R.drawable.ic_new_releases_black_24dp,
                        WebviewActivty.createIntent(mContext, "https://municipio.example/atencion-al-vecino/dni-pasaporte/",
                                "DNI – PASAPORTE")));

        servicioInfoList.add(
                new InfoServicio("Estacionamiento medido", "Ingresá para descargar la app",
                        R.drawable.ic_new_releases_black_24dp,
                        WebviewActivty.createIntent(mContext, "https://municipio.example/atencion-al-vecino/estacionamiento-medido/",
                                "Estacionamiento medido")));

        // String.compareTo is case-sensitive and compares character codes, so the result reads
        // Colectivo urbano, Cronogramas de recolección, DNI y Pasaporte, Estacionamiento medido,
        // Habilitaciones, Licencia de conducir, Transparencia, Tributos Municipales ("Tra" sorts
        // before "Tri").
        Collections.sort(servicioInfoList, (infoServicio, otherInfoServicio) -> infoServicio.getName().compareTo(otherInfoServicio.getName()));

        return servicioInfoList;
    }
}
