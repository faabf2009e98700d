/*
 * Routes taps on the home screen's cards to the main menu activity by view id. The first-row cards
 * and the third-row card call show methods on the passed activity. The second-row card opens a
 * fixed agenda page in a custom Chrome tab.
 */
package com.example.andres.municiudadano.flavors;

import android.content.Context;

import com.example.andres.municiudadano.MenuPrincipalActivity;
import com.example.andres.municiudadano.R;
import com.example.andres.municiudadano.utils.CiudadanoClickViewHandler;
import com.example.andres.municiudadano.utils.CommonIntentsUtils;

public class HomeClickHandlerImpl extends CiudadanoClickViewHandler {

    @Override
    public void clickBehave(final Context c, MenuPrincipalActivity menuPrincipalActivity, int id) {
        // Any id other than these four card views matches no case and does nothing.
        switch (id) {

            case R.id.cv_row1_left_col:
                menuPrincipalActivity.showParticipation();
                break;

            case R.id.cv_row1_right_col:
                menuPrincipalActivity.showTramites();
                break;

            case R.id.cv_row2:
                String agendaURL = "https://municipio.example/agenda/";
                // The agenda page is opened through the passed context, not the activity, so this
                // case works without touching MenuPrincipalActivity.
                CommonIntentsUtils.openCustomChromeTab(c, agendaURL);
                break;

            case R.id.cv_row3:
                menuPrincipalActivity.showMedia();
        }
    }
}
