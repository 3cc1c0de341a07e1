/*
 * Holds the list of GeoRoute objects that make up one map.
 */
package com.syrato.museumibeacon.entities;

import java.util.ArrayList;

public class GeoMap {
	private ArrayList<GeoRoute> routes;

	public GeoMap() {

	}

	public ArrayList<GeoRoute> getRoutes() {
		return routes;
	}

	public void setRoutes(ArrayList<GeoRoute> routes) {
		this.routes = routes;
	}

	/**
	 * Creates the list on the first add, so routes stays null until a route is added or set.
	 */
	public void addRoute(GeoRoute route) {
		if (routes == null)
			routes = new ArrayList<GeoRoute>();

		routes.add(route);
	}
}
