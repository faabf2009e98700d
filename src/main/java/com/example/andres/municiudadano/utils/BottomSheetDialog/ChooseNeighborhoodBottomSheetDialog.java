package com.example.andres.municiudadano.utils.BottomSheetDialog;

import com.example.andres.municiudadano.adapters.NeighboorhoodAdapter;
import com.example.andres.municiudadano.model.User;
import com.example.andres.municiudadano.persistence.DBGreenDao;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bottom sheet in which the user chooses a neighborhood, reported to the listener.
 */
public class ChooseNeighborhoodBottomSheetDialog extends BottomSheetDialogFragment {
    private final NeighboorhoodAdapter.OnItemClickListener mListener;
    private final boolean mShowWelcomeMessage;

    public ChooseNeighborhoodBottomSheetDialog(NeighboorhoodAdapter.OnItemClickListener listener, boolean showWelcomeMessage) {
        mListener = listener;
        mShowWelcomeMessage = showWelcomeMessage;
    }

    /**
     * Name and last name of the stored user.
     */
    public String getUserFullName() {
        User user = DBGreenDao.getCurrentUser();
        return user.getName() + " " + user.getLastName();
    }
}
