package com.pridara.daasasamsara;

import android.app.Application;

import com.pridara.daasasamsara.utils.PrefConfig;

/**
 * Sets SplashScreen.prefConfig when the process starts, so that a screen the system restores
 * after killing the process finds it even though the splash screen did not run.
 */
public class DaasaSamsaraApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SplashScreen.prefConfig = new PrefConfig(this);
    }
}
