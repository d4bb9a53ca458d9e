/*
 * Android entry activity that starts CardPlusPlusGame inside a libGDX AndroidApplication, with
 * accelerometer and compass turned off in the configuration passed to initialize.
 */
package it.nordelio.cardplusplus;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

public class AndroidLauncher extends AndroidApplication {
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useAccelerometer = false;
        config.useCompass = false;
        initialize(new CardPlusPlusGame(), config);
    }
}
