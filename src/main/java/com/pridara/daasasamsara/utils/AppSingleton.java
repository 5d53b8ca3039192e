/*
 * Keeps one process-wide holder for lists of content items and for the app's single Volley request
 * queue. getInstance builds the holder on its first call and returns that same object afterwards.
 * The constructor starts each list empty, so the getters never return null. Each getter hands back
 * the live list itself, so items one caller adds or clears are seen by every later caller.
 */
package com.pridara.daasasamsara.utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.pridara.daasasamsara.pojo.Advertise;
import com.pridara.daasasamsara.pojo.Audio;
import com.pridara.daasasamsara.pojo.Karyakrama;
import com.pridara.daasasamsara.pojo.Photogallery;
import com.pridara.daasasamsara.pojo.Sabe;
import com.pridara.daasasamsara.pojo.Sadhane;
import com.pridara.daasasamsara.pojo.Sahithya;
import com.pridara.daasasamsara.pojo.Videogallery;

import java.util.ArrayList;

public class AppSingleton {

    /**
     * Public and not final, so other code can read or replace it directly; getInstance builds a
     * fresh holder with empty lists whenever it finds null here.
     */
    public static AppSingleton instance = null;

    public static AppSingleton getInstance() {
        // Checked with no locking; the first call that sees null creates the holder, and later
        // calls return it unchanged.
        if(instance == null) {
            instance = new AppSingleton();
        }
        return instance;
    }

    public ArrayList<Sabe> listOfSabe;

    public ArrayList<Sadhane> listOfSadhane;


    public ArrayList<Karyakrama> listOfKaryakrama;

    public ArrayList<Videogallery> listOfVideogallery;

    public ArrayList<Audio> listOfAudio;


    public ArrayList<Sahithya> listOfSahithya;

    public ArrayList<Photogallery> listOfPhoto;

    public ArrayList<Advertise> listOfAdvertise;

    private RequestQueue requestQueue;


    public AppSingleton() {
        listOfSabe = new ArrayList<>();
        listOfSadhane = new ArrayList<>();
        listOfKaryakrama = new ArrayList<>();
        listOfVideogallery = new ArrayList<>();
        listOfAudio = new ArrayList<>();
        listOfSahithya = new ArrayList<>();
        listOfPhoto = new ArrayList<>();
        listOfAdvertise = new ArrayList<>();
    }

    public ArrayList<Sabe> getListOfSabe() {
        return listOfSabe;
    }

    public ArrayList<Sadhane> getListOfSadhane() {
        return listOfSadhane;
    }


    public ArrayList<Karyakrama> getListOfKaryakrama() {
        return listOfKaryakrama;
    }

    public ArrayList<Videogallery> getListOfVideogallery() {
        return listOfVideogallery;
    }

    public ArrayList<Audio> getListOfAudio() {
        return listOfAudio;
    }

    public ArrayList<Photogallery> getListOfPhoto() {
        return listOfPhoto;
    }

    public ArrayList<Sahithya> getListOfSahithya() {
        return listOfSahithya;
    }

    public ArrayList<Advertise> getListOfAdvertise() {
        return listOfAdvertise;
    }

    /**
     * The one request queue of the app, made on first use, so that no request starts threads of its own.
     */
    public RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            // Built from the application context rather than the caller's, so the queue, which
            // lives as long as this holder, never keeps a single screen alive.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

}
