/*
 * Supplies the neighborhood-choosing bottom sheet by building a FragmentZoneMaps with the given
 * item-click listener and welcome-message flag, returned as a ChooseNeighborhoodBottomSheetDialog.
 */
package com.example.andres.municiudadano.flavors;

import com.example.andres.municiudadano.FragmentZoneMaps;
import com.example.andres.municiudadano.adapters.NeighboorhoodAdapter;
import com.example.andres.municiudadano.utils.BottomSheetDialog.ChooseNeighborhoodBottomSheetDialog;

public class NeighboorhoodPicker {
    public static ChooseNeighborhoodBottomSheetDialog getChooseNeighoodDialog(NeighboorhoodAdapter.OnItemClickListener clickListener, boolean showWelcomeMessage) {
        return new FragmentZoneMaps(clickListener, showWelcomeMessage);
    }
}
