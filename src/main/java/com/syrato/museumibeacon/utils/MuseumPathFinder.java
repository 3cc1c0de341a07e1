/*
 * Finds shortest walking routes between nodes of a MuseumMap and returns them as a PathEntity. The
 * public entry points turn section ids or coordinates into node indexes (positions in
 * map.getNodes()) and call findPath. findPath rebuilds an undirected weighted adjacency and a
 * route lookup from the map, runs a shortest-distance search from the exit node, walks the
 * predecessor links back from the start, and then releases all of that state. The working fields
 * belong to a single findPath call, so one instance cannot serve two calls at once.
 */
package com.syrato.museumibeacon.utils;

import android.graphics.Path;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.syrato.museumibeacon.entities.MuseumMap;
import com.syrato.museumibeacon.entities.MuseumMapNode;
import com.syrato.museumibeacon.entities.MuseumMapRoute;
import com.syrato.museumibeacon.entities.PathEntity;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.PriorityQueue;
import java.util.Queue;

public class MuseumPathFinder{
    static final String TAG = "PathFinder";

    private MuseumMap map;
    private SparseArray<SparseIntArray> weight;
    private SparseArray<SparseArray<MuseumMapRoute>> routes;
    private SparseIntArray distanceTo;
    private SparseIntArray edgeTo;
    private Queue<DistanceToEdge> priorityQueue;

    public MuseumPathFinder(MuseumMap map) {
        this.map = map;
    }

    /**
     * Tries every pair of candidate start and end nodes and keeps the path with the smallest
     * distance. When both candidate sets are non-empty, res is set on the first pair.
     */
    public PathEntity findPathFromPos(int startSectionId, int sX, int sY, int endSectionId, int eX, int eY){
        HashSet<Integer> firstSet = findNearestPoints(startSectionId, sX, sY);
        HashSet<Integer> secondSet = findNearestPoints(endSectionId, eX, eY);
        if (firstSet.size() <= 0 || secondSet.size() <= 0)
            return null;

        PathEntity res = null;
        for (Integer from: firstSet){
            for (Integer to: secondSet){
                PathEntity p = findPath(from, to);
                if (res == null || res.getDistance() > p.getDistance())
                    res = p;
            }
        }

        // A point counts as given when both coordinates are non-negative and at least one is
        // positive. In that case the exact end position is appended after the nearest node, so
        // (0,0) or any negative coordinate appends nothing.
        if ((eX > 0 && eY > 0) || (eX >= 0 && eY > 0) || (eX > 0 && eY >= 0))
            res.pushEnd(new MuseumMapNode(endSectionId, eX, eY));

        return res;
    }

    HashSet<Integer> findNearestPoints(int sectionId, int x, int y){
        HashSet<Integer> res = new HashSet<>();

        // Same point test as in findPathFromPos. With a point, only the single nearest node of
        // that section is a candidate; without one, every node listing the section is.
        if ((x > 0 && y > 0) || (x >= 0 && y > 0) || (x > 0 && y >= 0)){
            int index = -1;
            // Starts at 1e6, so nodes farther away than that are never chosen. A section with no
            // nodes leaves index at -1 and returns an empty set.
            double d = 1e6;

            for (int i = 0; i < map.getNodes().size(); i++) {
                MuseumMapNode n = map.getNodes().get(i);
                if(n.getSiteSectionId() == sectionId){
                    double _d = Math.sqrt(Math.pow(n.getX() - x, 2.0) + Math.pow(n.getY() - y, 2.0));
                    if (_d < d){
                        d = _d;
                        index = i;
                    }
                }
            }
            if (index >= 0)
                res.add(index);
        }else{
            for (int i = 0; i < map.getNodes().size(); i++)
                if (map.getNodes().get(i).containsSiteSectionIds(sectionId))
                    res.add(i);
        }
        return res;
    }
    /**
     * Start is the node of startSectionId nearest to (sX, sY). The exit is the last node in list
     * order that lists endSectionId, because later matches overwrite exitIndex. The method returns
     * null when either is missing or both are the same node.
     */
    public PathEntity findPathFromPos(int startSectionId, int sX, int sY, int endSectionId){
        int index = -1;
        int exitIndex = -1;
        double d = 1e6;

        for (int i = 0; i < map.getNodes().size(); i++) {
            MuseumMapNode n = map.getNodes().get(i);
            double _d = Math.sqrt(Math.pow(n.getX() - sX, 2.0) + Math.pow(n.getY() - sY, 2.0));
            if(n.getSiteSectionId() == startSectionId) {
                if (_d < d){
                    d = _d;
                    index = i;
                }
            }

            if (n.containsSiteSectionIds(endSectionId))
                exitIndex = i;

        }
        if(index >= 0 && exitIndex >= 0 && index != exitIndex)
            return findPath(index, exitIndex);
        return null;
    }
    /**
     * For each section the last node in list order that lists it is used; unlike the method above,
     * the start and end may be the same node.
     */
    public PathEntity findPathBetweenSections(int startSectionId, int endSectionId){
        int startIndex = -1;
        int endIndex = -1;

        for (int i = 0; i < map.getNodes().size(); i++) {
            MuseumMapNode n = map.getNodes().get(i);

            if (n.containsSiteSectionIds(startSectionId))
                startIndex = i;
            if (n.containsSiteSectionIds(endSectionId))
                endIndex = i;
        }
        if(startIndex >= 0 && endIndex >= 0)
            return findPath(startIndex, endIndex);
        return null;
    }
    /**
     * Returns the nodes in start-to-exit order with route weights. If the start cannot be reached,
     * the result holds only the exit node.
     */
    public PathEntity findPath(int startIndex, int exitIndex){
        weight = new SparseArray<>();
        routes = new SparseArray<>();
        priorityQueue = new PriorityQueue<>(10);

        distanceTo = new SparseIntArray();
        edgeTo = new SparseIntArray();

        int count = map.getNodes().size();
        for (MuseumMapRoute r: map.getRoutes()) {
            // A route to a node that the map lacks would lead the path off the node list.
            if (r.getU() >= 0 && r.getU() < count && r.getV() >= 0 && r.getV() < count)
                addRoute(r);
        }
        // The search is rooted at the exit, so each edgeTo entry points one step closer to the
        // exit, and a walk from the start reaches it.
        dijkstraShortestPath(exitIndex);

        PathEntity pathEntity = new PathEntity();
        // getPathTo yields the exit first, so pushing each later node to the front leaves the
        // start at the head of the entity.
        pathEntity.pushFront(map.getNodes().get(exitIndex));

        String path = "";
        int prev = -1;
        for (Integer n: getPathTo(startIndex, exitIndex)) {

            // For each consecutive pair, the route lookup supplies the weight and the endpoint
            // other than prev, which is n, is pushed. A pair with no direct route adds nothing.
            if (prev >= 0){
                MuseumMapRoute r = getRoute(prev, n);
                if (r != null){
                    if(prev == r.getU())
                        pathEntity.pushFront(map.getNodes().get(r.getV()), r.getW());
                    else
                        pathEntity.pushFront(map.getNodes().get(r.getU()), r.getW());
                }
            }
            prev = n;

            path += n + " ";
        }
        if (pathEntity.getNodes() != null)
            for (int i = 0; i <pathEntity.getNodes().size(); i++) {
                MuseumMapNode n = pathEntity.getNodes().get(i);
            }

        // Drops the per-call tables so that the next findPath starts from an empty state.
        release();
        return pathEntity;
    }

    private void moveToNode(int index, Path path){
        MuseumMapNode n = map.getNodes().get(index);
        path.moveTo(n.getX(), n.getY());
    }

    /**
     * Stores the weight in both directions, making the graph undirected. The route object is keyed
     * by the smaller index and then the larger one, so getRoute finds it from either end. A second
     * route between the same pair overwrites the first in both tables.
     */
    private void addRoute(MuseumMapRoute r){
        if (weight.indexOfKey(r.getU()) < 0)
            weight.put(r.getU(),new SparseIntArray());
        if (weight.indexOfKey(r.getV()) < 0)
            weight.put(r.getV(),new SparseIntArray());
        weight.get(r.getU()).put(r.getV(), r.getW());
        weight.get(r.getV()).put(r.getU(), r.getW());

        int min = r.getU();
        int max = r.getV();
        if (min > max){
            min = r.getV();
            max = r.getU();
        }
        if (routes.indexOfKey(min) < 0)
            routes.put(min, new SparseArray<MuseumMapRoute>());
        routes.get(min).put(max, r);
    }


    /**
     * Each poll relaxes one node's neighbours using that node's current distance, and a node is
     * offered again whenever its distance drops. The loop therefore ends only when no distance can
     * improve.
     */
    private void dijkstraShortestPath(int u){
        priorityQueue.offer(new DistanceToEdge(u,0));
        distanceTo.put(u, 0);
        while(!priorityQueue.isEmpty()){
            relax(priorityQueue.poll().getEdge());
        }
    }

    /**
     * A neighbour seen for the first time, or reached more cheaply, gets distance du + w and
     * predecessor u. For example, du = 5, w = 3 and a stored 10 become 8 with edgeTo = u.
     */
    private void relax(int u){
        SparseIntArray adjacent = weight.get(u);
        int du = distanceTo.get(u);
        if(adjacent != null){
            for(int i = 0; i < adjacent.size(); i++){
                int v = adjacent.keyAt(i);
                int w = adjacent.get(v);
                if(distanceTo.indexOfKey(v) >= 0) {
                    if (distanceTo.get(v) > w + du) {
                        distanceTo.put(v, w + du);
                        edgeTo.put(v, u);

                        DistanceToEdge te = new DistanceToEdge(v, w + du);
                        priorityQueue.remove(te);
                        priorityQueue.offer(te);
                    }
                }else{
                    distanceTo.put(v, w + du);
                    edgeTo.put(v, u);

                    DistanceToEdge te = new DistanceToEdge(v, w + du);
                    priorityQueue.remove(te);
                    priorityQueue.offer(te);
                }
            }
        }
    }

    /**
     * True for every node the last search reached, including the root at distance 0.
     */
    private boolean hasPathTo(int v){
        return distanceTo.indexOfKey(v) >= 0;
    }

    /**
     * With exit 0, a chain 0-1-2 and start 2, the walk pushes 2, then 1, stops at 0 and finally
     * pushes 0. The deque then iterates 0, 1, 2, exit first.
     */
    private Iterable<Integer> getPathTo(int startVertex, int goalVertex){

        Deque<Integer> path = new ArrayDeque<>();
        if(!hasPathTo(startVertex)){
            return path;
        }
        path.push(startVertex);
        SparseIntArray edge = edgeTo;
        Integer x = startVertex;

        // walk back along edgeTo; the size limit stops endless loops
        do{
            x = edge.indexOfKey(x) >= 0 ? edge.get(x) : null;
            // Stops at the goal, at a node with no predecessor, or once 100 entries are held.
            if(x != null && x != goalVertex && path.size() < 100){
                path.push(x);
                edge = edgeTo;
            }else{
                break;
            }
        }while(true);


        path.push(goalVertex);


        return path;
    }

    /**
     * Normalises the pair to smaller-then-larger to match addRoute's keying. A node paired with
     * itself has no route.
     */
    private MuseumMapRoute getRoute(int u, int v){
        if (u == v)
            return null;
        if (u < v){
            return routes.indexOfKey(u) >= 0 ? routes.get(u).get(v) : null;
        }

        return routes.indexOfKey(v) >= 0 ? routes.get(v).get(u) : null;
    }

    private void release(){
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

    /**
     * Queue entry pairing a node index (held in edge) with its distance at the time of offering;
     * equality and hashing use both fields.
     */
    class DistanceToEdge implements Comparable<DistanceToEdge>{
        private final int edge;
        private long distance;

        public DistanceToEdge(int edge, long distance) {
            this.edge = edge;
            this.distance = distance;
        }

        public long getDistance() {
            return distance;
        }

        public void setDistance(long distance) {
            this.distance = distance;
        }

        public int getEdge() {
            return edge;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + (int) (distance ^ (distance >>> 32));
            result = prime * result + edge;
            return result;
        }

        @Override
        public boolean equals(Object obj) {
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
        public int compareTo(DistanceToEdge another) {
            Long d1 = new Long(distance);
            Long d2 = new Long(another.getDistance());
            if(d1.compareTo(d2) == 0){
                Integer e1 = new Integer(edge);
                Integer e2 = new Integer(another.getEdge());
                return e1.compareTo(e2);

            }
            return 0;
        }
    }
}
