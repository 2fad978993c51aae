package playservices;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtilLight;

import org.robolectric.annotation.*;

/** Stand-in for Play services on the device: there when the package com.google.android.gms is. */
@Implements(GooglePlayServicesUtilLight.class)
public class ShadowGooglePlayServicesUtilLight {
    @Implementation
    public static int isGooglePlayServicesAvailable(Context context) {
        try {
            // Only the package's presence counts here; the real call also reports outdated,
            // disabled or invalid Play services.
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return ConnectionResult.SUCCESS;
        } catch (Exception e) {
            return ConnectionResult.SERVICE_MISSING;
        }
    }
}
