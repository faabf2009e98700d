package com.example.andres.municiudadano.utils;

import android.content.Context;

import com.example.andres.municiudadano.MenuPrincipalActivity;

/**
 * Decides what a tap on a home screen view does, by the view's id.
 */
public abstract class CiudadanoClickViewHandler {

    public abstract void clickBehave(Context c, MenuPrincipalActivity menuPrincipalActivity, int id);
}
