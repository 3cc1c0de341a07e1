package com.syrato.museumibeacon;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the phone's geocoder (its location service, a host that can't run here), registered
 * for every run in robolectric.properties: it answers the one call the app makes from the places it
 * has been given, each an address and its point; an address it was not given finds nothing.
 */
@Implements(Geocoder.class)
public class PhoneGeocoder {

    private static final Map<String, double[]> places = new HashMap<>();

    /** The thread that last asked: a lookup can take the network's time. */
    public static volatile Thread askedOn;

    /** The phone's geocoder learns where the address is. */
    public static void place(String address, double latitude, double longitude) {
        places.put(address, new double[] {latitude, longitude});
    }

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        askedOn = Thread.currentThread();
        List<Address> found = new ArrayList<>();
        double[] point = places.get(locationName);
        if (point != null && maxResults > 0) {
            Address address = new Address(Locale.getDefault());
            address.setLatitude(point[0]);
            address.setLongitude(point[1]);
            found.add(address);
        }
        return found;
    }
}
