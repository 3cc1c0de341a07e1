/*
 * Describes one route as a list of LatLng points, with a style string, a weight and bounds.
 * calcWeightAndBounds fills the weight and bounds from the points. getAsPolylineOptions turns the
 * same points into options for drawing a Google Maps polyline.
 */
package com.syrato.museumibeacon.entities;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

public class GeoRoute {
	/**
	 * A counter shared by all instances. Each new GeoRoute takes the next value as its id,
	 * starting at 1, unless setId replaces it.
	 */
	private static int init_id = 0;

	private int id = ++init_id;
	/**
	 * Holds -1 until it is set, as does v.
	 */
	private int u = -1;
	private int v = -1;
	private int weight;
	private ArrayList<LatLng> coordinates;
	private LatLngBounds bounds;
	private String line_style;

	public GeoRoute() {

	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getU() {
		return u;
	}

	public void setU(int u) {
		this.u = u;
	}

	public int getV() {
		return v;
	}

	public void setV(int v) {
		this.v = v;
	}

	public ArrayList<LatLng> getCoordinates() {
		return coordinates;
	}

	public void setCoordinates(ArrayList<LatLng> coordinates) {
		this.coordinates = coordinates;
	}

	public void addCoordinate(LatLng coordinate) {
		if (coordinates == null)
			coordinates = new ArrayList<LatLng>();

		coordinates.add(coordinate);
	}

	public LatLngBounds getBounds() {
		return bounds;
	}

	public void setBounds(LatLngBounds bounds) {
		this.bounds = bounds;
	}

	public PolylineOptions getAsPolylineOptions() {
		PolylineOptions polyOpt = new PolylineOptions();
		// A route with no points yields empty options instead of failing.
		if (coordinates != null) {
			for (LatLng point : coordinates) {
				polyOpt.add(point);
			}
		}

		return polyOpt;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public String getLineStyle() {
		return line_style;
	}

	public void setLineStyle(String line_style) {
		this.line_style = line_style;
	}

	// weight is the route length in meters
	public void calcWeightAndBounds() {
		// coordinates must be non-null and hold at least one point, because building LatLngBounds
		// with nothing included throws IllegalStateException.
		LatLng prevCoord = null;

		float[] results = new float[1];
		results[0] = 0;

		float distance = 0;

		LatLngBounds.Builder b = new LatLngBounds.Builder();
		for (LatLng coord : coordinates) {
			if (prevCoord != null) {
				// Adds the distance from the previous point, so the sum follows the path. For
				// example, legs of 10.4 and 10.8 add up to 21.2.
				Location.distanceBetween(prevCoord.latitude,
						prevCoord.longitude, coord.latitude, coord.longitude,
						results);
				distance += results[0];
			}
			b.include(coord);
			prevCoord = coord;
		}
		// The cast truncates toward zero, so a total of 21.2 gives a weight of 21.
		weight = (int) distance;
		setBounds(b.build());
	}
}
