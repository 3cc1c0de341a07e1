/*
 * Finds the shortest walk along a map's route network between two arbitrary points and turns it
 * into styled polylines for drawing. findPathToPoints snaps each point onto its nearest route and
 * splits that route in two at the snap point. It then loads all routes into the weight and routes
 * tables, runs Dijkstra from the end node, and reads the node chain back with getPathTo and
 * getRoute. The graph fields are per-call state: findPathToPoints builds them at its start and
 * release nulls them, so the private helpers only work inside that call.
 */
package com.syrato.museumibeacon.utils;

import android.content.Context;
import android.location.Location;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.Dot;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.PolylineOptions;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.entities.GeoMap;
import com.syrato.museumibeacon.entities.GeoRoute;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.PriorityQueue;
import java.util.Queue;

public class GeoMapPath
{

    /**
     * Route lookup keyed first by the smaller node id, then by the larger one, so one entry serves
     * both directions.
     */
    private SparseArray<SparseArray<GeoRoute>> routes;
    /**
     * Adjacency table: weight.get(a).get(b) is the route weight between nodes a and b, stored in
     * both directions.
     */
    private SparseArray<SparseIntArray> weight;

    /**
     * Best known distance from the Dijkstra source for each node; a node counts as reached only
     * once it has an entry here.
     */
    private SparseIntArray distanceTo;
    private SparseIntArray edgeTo;

    private Queue<DistanceToEdge> priorityQueue;

    private float line_width;
    private int line_color;
    private float dot_gap;
    private GeoMap map;

    /**
     * Queue entry holding a node id and a tentative distance. Entries order by distance, with ties
     * broken by node id, and two entries are equal only when both fields match.
     */
    class DistanceToEdge implements Comparable<DistanceToEdge>
    {

        private final int edge;

        private long distance;

        public DistanceToEdge(int edge, long distance)
        {
            this.edge = edge;
            this.distance = distance;
        }

        public long getDistance()
        {
            return distance;
        }

        public void setDistance(long distance)
        {
            this.distance = distance;
        }

        public int getEdge()
        {
            return edge;
        }

        @Override
        public int hashCode()
        {
            final int prime = 31;
            int result = 1;
            result = prime * result + (int) (distance ^ (distance >>> 32));
            result = prime * result + edge;
            return result;
        }

        @Override
        public boolean equals(Object obj)
        {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            DistanceToEdge other = (DistanceToEdge) obj;
            if (distance != other.distance)
                return false;
            if (edge != other.edge)
                return false;
            return true;
        }

        @Override
        public int compareTo(DistanceToEdge arg0)
        {
            Long thisDist = new Long(distance);
            Integer thisEdge = new Integer(edge);
            if (thisDist.compareTo(arg0.getDistance()) == 0)
            {
                return thisEdge.compareTo(arg0.getEdge());
            }
            return thisDist.compareTo(arg0.getDistance());
        }

    }

    /**
     * Stroke width and dot gap are given in dp and converted to pixels; for example, density 2.0
     * gives a 10 px line and 6 px gaps.
     */
    public GeoMapPath(Context context, GeoMap map)
    {
        super();
        this.map = map;
        line_color = ContextCompat.getColor(context, R.color.map_routes);
        line_width = 5.0f * context.getResources().getDisplayMetrics().density;
        dot_gap = 3.0f * context.getResources().getDisplayMetrics().density;
    }

    public PolylineOptions[] findPathToPoints(LatLng startPoint, LatLng endPoint)
    {


        Log.i("findPathToPoints", "start");
        // Node ids for the snapped start and end points. They must differ from every node id in
        // the map's routes, or the split routes would join existing nodes.
        int start = 100000;
        int end = 100001;
        weight = new SparseArray<SparseIntArray>();
        routes = new SparseArray<SparseArray<GeoRoute>>();
        priorityQueue = new PriorityQueue<>(10);

        distanceTo = new SparseIntArray();
        edgeTo = new SparseIntArray();

        // Works on a copy, so the split routes added below stay out of the map's own list.
        ArrayList<GeoRoute> minimaze = new ArrayList<>(map.getRoutes());
        NearRoute startNearRoute = findNearPoint(startPoint, minimaze);
        if (startNearRoute == null)
        {
            return null;
        }
        if (!minimaze.remove(startNearRoute.route))
        {
            return null;
        }
        startNearRoute.makeNewRoute(start);
        minimaze.add(startNearRoute.getRouteA());
        minimaze.add(startNearRoute.getRouteB());

        // The end is snapped only after the start's route has been replaced by its halves. If both
        // points lie on one route, the end therefore splits the correct half.
        NearRoute endNearRoute = findNearPoint(endPoint, minimaze);
        if (endNearRoute == null)
        {
            return null;
        }
        if (!minimaze.remove(endNearRoute.route))
        {
            return null;
        }
        endNearRoute.makeNewRoute(end);
        minimaze.add(endNearRoute.getRouteA());
        minimaze.add(endNearRoute.getRouteB());

        for (GeoRoute r : minimaze)
        {
            addRoute(r);
        }
        // Dijkstra runs from the end node, so the edgeTo chains lead from every reached node
        // towards the end.
        dijkstraShortestPath(end);

        ArrayList<PolylineOptions> options = new ArrayList<>();

        // Starting from "none" makes the first route always open a new polyline. A route without a
        // style counts as solid, and any unlisted style keeps the default pattern.
        String lastStyle = "none";
        PolylineOptions currentWay = null;

        String pathLog = "";
        int u = -1;

        // getPathTo yields nodes from the end node to the start node, so the polylines run from
        // endPoint towards startPoint. If start was never reached, the list is empty and an empty
        // array is returned.
        for (Integer v : getPathTo(start, end))
        {
            if (u >= 0)
            {
                GeoRoute route = getRoute(u, v);
                if (route != null)
                {
                    String lineStyle = route.getLineStyle() != null ? route.getLineStyle() : "solid";
                    if (!lastStyle.contentEquals(lineStyle))
                    {
                        if (currentWay != null && currentWay.getPoints().size() > 0)
                        {
                            options.add(currentWay);
                        }
                        currentWay = new PolylineOptions();
                        currentWay.width(line_width);
                        currentWay.zIndex(8);
                        currentWay.color(line_color);
                        switch (lineStyle)
                        {
                            case "solid":
                                currentWay.pattern(null);
                                break;
                            case "dotted":
                                currentWay.pattern(Arrays.<PatternItem>asList(new Dot(), new Gap(dot_gap)));
                                break;
                        }
                        lastStyle = lineStyle;
                    }
                    // A route's coordinates run from its U node to its V node, so they are added
                    // in reverse when this step enters the route at V.
                    if (u == route.getU())
                    {
                        for (int i = 0; i < route.getCoordinates().size(); i++)
                        {
                            currentWay.add(route.getCoordinates().get(i));
                        }
                    } else
                    {
                        for (int i = route.getCoordinates().size() - 1; i >= 0; i--)
                        {
                            currentWay.add(route.getCoordinates().get(i));
                        }
                    }
                }
            }
            u = v;
            pathLog += v + " ";
        }
        if (currentWay != null)
        {
            if (currentWay.getPoints().size() > 0)
            {
                options.add(currentWay);
            }
            // PolylineOptions is a builder held by reference, so this also raises the entry
            // already added to options. The last polyline is drawn at z-index 10, above the others
            // at 8.
            currentWay.zIndex(10);
        }
        Log.i("ZooPath", pathLog);

        release();
        Log.i("findPathToPoints", "end");
        return options.toArray(new PolylineOptions[options.size()]);
    }

    /**
     * Registers one route in both tables; a second route between the same two nodes replaces the
     * first.
     */
    private void addRoute(GeoRoute route)
    {
        if (weight.indexOfKey(route.getU()) < 0)
        {
            weight.put(route.getU(), new SparseIntArray());
        }
        if (weight.indexOfKey(route.getV()) < 0)
        {
            weight.put(route.getV(), new SparseIntArray());
        }
        weight.get(route.getU()).put(route.getV(), route.getWeight());
        weight.get(route.getV()).put(route.getU(), route.getWeight());

        int idU = route.getU();
        int idV = route.getV();
        if (idU > idV)
        {
            int id = idU;
            idU = idV;
            idV = id;
        }
        if (routes.indexOfKey(idU) < 0)
        {
            routes.put(idU, new SparseArray<GeoRoute>());
        }
        routes.get(idU).put(idV, route);
    }

    /**
     * Searches in widening rings, using k of 2, then 20, then 200. A route is a candidate when the
     * target lies within k times the half-diagonal of the route's bounds, measured from the bounds
     * centre. The first ring with any candidate wins and returns its closest snap; null means no
     * route was within 200 times.
     */
    NearRoute findNearPoint(LatLng target, ArrayList<GeoRoute> minimaze)
    {
        NearRoute result = null;
        for (int k = 2; k <= 1000; k *= 10)
        {
            for (GeoRoute route : minimaze)
            {
                LatLngBounds bounds = route.getBounds();
                LatLng center = bounds.getCenter();
                double rd = distance(center, bounds.northeast);
                double td = distance(center, target);
                if (td < rd * k)
                {
                    NearRoute tp = calculateNearPoint(route, target);
                    if (result == null || tp.dist < result.dist)
                    {
                        result = tp;
                    }
                }
            }
            if (result != null)
            {
                break;
            }
        }
        return result;
    }

    /**
     * Scans every route of the map, skipping a route once its bounds centre is at least twice the
     * best snap distance found so far.
     */
    NearRoute findNearPoint(LatLng target)
    {
        NearRoute result = null;
        for (GeoRoute route : map.getRoutes())
        {
            LatLngBounds bounds = route.getBounds();
            LatLng center = bounds.getCenter();
            double td = distance(center, target);
            if (result == null || td < result.dist * 2.0)
            {
                NearRoute tp = calculateNearPoint(route, target);
                if (result == null || tp.dist < result.dist)
                {
                    result = tp;
                }
            }
        }
        return result;
    }

    /**
     * Returns the point on route nearest to target. Only the segment around the route's closest
     * vertex is searched, and all distances are metres from distance().
     */
    NearRoute calculateNearPoint(GeoRoute route, LatLng target)
    {
        ArrayList<LatLng> route_coordinates = route.getCoordinates();
        double[] dist = new double[route_coordinates.size()];
        int i = -1;
        double minVal = 999999999.0;
        for (int k = 0; k < route_coordinates.size(); k++)
        {
            dist[k] = distance(target, route_coordinates.get(k));
            if (minVal > dist[k])
            {
                i = k;
                minVal = dist[k];
            }
        }
        // j is the neighbour of i that is closer to the target; at an inner vertex, a tie goes to
        // i + 1. The pair is then ordered so that i < j.
        int j = -1;
        if (i == 0)
        {
            j = 1;
        } else if (i == route_coordinates.size() - 1)
        {
            j = i - 1;
        } else
        {
            j = i - 1;
            if (dist[j] >= dist[i + 1])
            {
                j = i + 1;
            }
        }
        if (i > j)
        {
            int tp = j;
            j = i;
            i = tp;
        }
        LatLng Cp = route_coordinates.get(i);
        LatLng Bp = route_coordinates.get(j);
        double Ca = dist[i];
        double Ba = dist[j];

        // Bisect the segment towards the target point
        for (int n = 0; n < 10; n++)
        {
            // Each pass replaces the farther end with the midpoint of the latitudes and
            // longitudes. Ten passes leave 1/1024 of the segment, so a 1000 m segment shrinks to
            // about 1 m.
            LatLng Ap = new LatLng((Cp.latitude + Bp.latitude) / 2.0, (Cp.longitude + Bp.longitude) / 2.0);
            if (Ca < Ba)
            {
                Ba = distance(target, Ap);
                Bp = Ap;
            } else
            {
                Ca = distance(target, Ap);
                Cp = Ap;
            }
        }
        // pos is always j, the later vertex of the segment, which is where makeNewRoute splits the
        // coordinates.
        if (Ca < Ba)
        {
            return new NearRoute(route, j, Ca, Cp);
        } else
        {
            return new NearRoute(route, j, Ba, Bp);
        }
    }

    /**
     * Result of a snap: the route, the split index pos, the distance in metres and the snap point.
     * makeNewRoute turns it into two halves.
     */
    class NearRoute
    {

        GeoRoute route;
        int pos;
        double dist;

        LatLng point;

        GeoRoute routeA;
        GeoRoute routeB;

        NearRoute(GeoRoute route, int pos, double dist, LatLng point)
        {
            this.route = route;
            this.pos = pos;
            this.dist = dist;
            this.point = point;
        }

        /**
         * routeA runs from U to node over coordinates [0, pos) plus the point, and routeB runs
         * from node to V over the point plus [pos, end). For example, five coordinates with pos 3
         * give A = c0 c1 c2 P and B = P c3 c4. Both halves then get their weight and bounds
         * recomputed.
         */
        void makeNewRoute(int node)
        {
            routeA = new GeoRoute();
            routeB = new GeoRoute();
            routeA.setU(route.getU());
            routeA.setV(node);
            routeB.setU(node);
            routeB.setV(route.getV());
            routeB.addCoordinate(point);
            for (int i = 0; i < route.getCoordinates().size(); i++)
            {
                if (i < pos)
                {
                    routeA.addCoordinate(route.getCoordinates().get(i));
                } else
                {
                    routeB.addCoordinate(route.getCoordinates().get(i));
                }
            }
            routeA.addCoordinate(point);
            routeA.calcWeightAndBounds();
            routeB.calcWeightAndBounds();
        }

        GeoRoute getRouteA()
        {
            return routeA;
        }

        GeoRoute getRouteB()
        {
            return routeB;
        }
    }

    /**
     * Metres along the WGS84 ellipsoid, read from the first result slot filled by
     * Location.distanceBetween.
     */
    private double distance(LatLng from, LatLng to)
    {
        float[] results = new float[]{0.0f};
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, results);
        return results[0];
    }

    /**
     * The queue is drained without checking polled entries against distanceTo, so a node queued
     * more than once is relaxed again. relax only changes state when it finds a shorter distance,
     * so the repeated passes leave the result unchanged.
     */
    private void dijkstraShortestPath(int source)
    {
        priorityQueue.offer(new DistanceToEdge(source, 0));
        distanceTo.put(source, 0);
        while (!priorityQueue.isEmpty())
        {
            DistanceToEdge q = priorityQueue.poll();
            int u = q.getEdge();
            relax(u);
        }
    }

    /**
     * Updates each neighbour of u that has no distance yet, or whose distance through u is smaller
     * than the one known. u is recorded as that neighbour's predecessor, and the neighbour is
     * queued with its new distance.
     */
    private void relax(int u)
    {
        SparseIntArray col = weight.get(u);
        int distanceTo_u = distanceTo.get(u);
        if (col != null)
        {
            for (int i = 0; i < col.size(); i++)
            {
                int v = col.keyAt(i);
                int weight_uv = col.get(v);
                if (distanceTo.indexOfKey(v) >= 0)
                {
                    if (distanceTo.get(v) > distanceTo_u + weight_uv)
                    {
                        distanceTo.put(v, distanceTo_u + weight_uv);
                        edgeTo.put(v, u);
                        DistanceToEdge tp = new DistanceToEdge(v, distanceTo_u + weight_uv);
                        priorityQueue.remove(tp);
                        priorityQueue.offer(tp);
                    }
                } else
                {
                    distanceTo.put(v, distanceTo_u + weight_uv);
                    edgeTo.put(v, u);
                    DistanceToEdge tp = new DistanceToEdge(v, distanceTo_u + weight_uv);
                    priorityQueue.remove(tp);
                    priorityQueue.offer(tp);
                }
            }
        }

    }

    private boolean hasPathTo(int v)
    {
        return distanceTo.indexOfKey(v) >= 0;
    }

    /**
     * Follows edgeTo from v until it reaches source, pushing each node onto the front, then pushes
     * source. Iteration therefore yields source first and v last. The walk stops after 100 nodes,
     * which bounds it if the chain never reaches source.
     */
    private Iterable<Integer> getPathTo(int v, int source)
    {
        Deque<Integer> path = new ArrayDeque<Integer>();
        if (!hasPathTo(v))
            return path;
        for (Integer x = v; x != source; x = edgeTo.get(x))
        {
            if (x == null || path.size() >= 100) break;
            path.push(x);
        }
        path.push(source);
        return path;
    }

    private GeoRoute getRoute(int u, int v)
    {
        if (u == v) return null;
        if (u < v)
        {
            if (routes.indexOfKey(u) >= 0)
            {
                return routes.get(u).get(v);
            }
        } else
        {
            if (routes.indexOfKey(v) >= 0)
            {
                return routes.get(v).get(u);
            }

        }
        return null;
    }

    /**
     * Drops all per-call graph state; findPathToPoints must rebuild these fields before any helper
     * runs again.
     */
    private void release()
    {
        weight.clear();
        weight = null;

        routes.clear();
        routes = null;

        distanceTo.clear();
        distanceTo = null;

        edgeTo.clear();
        edgeTo = null;

        priorityQueue.clear();
        priorityQueue = null;
    }
}
