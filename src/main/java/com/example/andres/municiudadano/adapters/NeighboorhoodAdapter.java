/*
 * Holds just the callback through which the neighborhood picker reports the chosen neighborhood.
 */
package com.example.andres.municiudadano.adapters;

import com.example.andres.municiudadano.model.Neighborhood;

public class NeighboorhoodAdapter {

    public interface OnItemClickListener {
        void onItemClick(Neighborhood neighborhood);
    }
}
