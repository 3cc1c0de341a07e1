/*
 * Holds a museum map graph as a list of nodes and a list of routes. Each list is created by its
 * add method on first use.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;
import java.util.ArrayList;

public class MuseumMap implements Serializable {
    private ArrayList<MuseumMapNode> nodes;
    private ArrayList<MuseumMapRoute> routes;

    /**
     * A map is usable only with at least one node and at least one route. A null or empty list on
     * either side makes it invalid.
     */
    public boolean isValid() {
        return nodes != null && nodes.size() > 0 && routes != null && routes.size() > 0;
    }

    public ArrayList<MuseumMapNode> getNodes() {
        return nodes;
    }

    public void setNodes(ArrayList<MuseumMapNode> nodes) {
        this.nodes = nodes;
    }

    public void addNode(MuseumMapNode node) {
        if (nodes == null) {
            nodes = new ArrayList<>();
        }
        nodes.add(node);
    }

    public ArrayList<MuseumMapRoute> getRoutes() {
        return routes;
    }

    public void setRoutes(ArrayList<MuseumMapRoute> routes) {
        this.routes = routes;
    }

    public void addRoute(MuseumMapRoute route) {
        if (routes == null) {
            routes = new ArrayList<>();
        }
        routes.add(route);
    }
}
