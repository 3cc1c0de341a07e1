/*
 * Estimates a visitor's map position in each site section from beacon distance readings.
 * updateSection registers the sections, with their areas and map-to-distance scale, and
 * updateBeacons maps each beacon id to the locations it sits at. Both must run before
 * triangulationUpdate has anything to work on. triangulationUpdate groups the readings by section
 * and trilaterates from the three closest beacon locations, or falls back to a midpoint or a
 * single location when fewer exist. A result is kept only if it falls inside one of the section's
 * polygon areas, and it is then smoothed into a per-section running average that getTriangulation
 * reads until it expires after several update rounds.
 */
package com.syrato.museumibeacon.utils;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.entities.AreaEntity;
import com.syrato.museumibeacon.entities.BeaconsEntity;
import com.syrato.museumibeacon.entities.LocationEntity;
import com.syrato.museumibeacon.entities.PointEntity;
import com.syrato.museumibeacon.entities.SiteSectionEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class TriangulationHelper {
    static final boolean DEBUG = false;
    private Context init_context;
    public TriangulationHelper(Context init_context) {
        this.init_context = init_context;
    }

    /**
     * Snapshot returned to callers: map coordinates, section id, and in type how many beacon
     * locations produced the fix (1 to 3).
     */
    public static class TrinagulationPosition{
        public int x, y;
        public int type;
        public int sec;
        public TrinagulationPosition(int x, int y, int sec, int type){
            this.x = x; this.y = y;
            this.type = type;
            this.sec = sec;
        }
    }

    /**
     * One beacon location within a section, paired with its measured distance; ordering is by
     * ascending distance, so sorting puts the closest beacons first.
     */
    class TraingulationPair implements Comparable<TraingulationPair>{
        LocationEntity le;
        long beacon_id;
        double distance;
        public TraingulationPair(LocationEntity le, long beacon, BeaconHelper.DistanceCalculator dc){
            this.le = le;
            this.distance = dc.get();
        }
        @Override
        public int compareTo(TraingulationPair o) {
            return Double.compare(distance, o.distance);
        }
    }

    /**
     * Per-section state: the last five accepted positions in a ring buffer, their average in x and
     * y, the beacon count of the latest fix in type, and refresh, a countdown that marks the
     * average as current.
     */
    class SectionInfo{
        int id;
        int []tx = new int []{0, 0, 0, 0, 0};
        int [] ty = new int []{0, 0, 0, 0, 0};
        int count = 0;
        int pos = 0;
        int x = -1, y=-1, type = 0, refresh = 0;
        ArrayList<AreaEntity> area;
        double pointsToDistance;
        /**
         * Stores pnt in slot pos, then overwrites pnt with the integer average of the up to five
         * stored points; for example, after (10,20) and (14,22) it becomes (12,21). Setting
         * refresh to 6, followed by the updated() decrement in the same round, keeps a fix
         * readable for six update rounds.
         */
        PointEntity accumulatePosition (PointEntity pnt, int type){
            this.type = type;
            refresh = 6;
            tx[pos] = pnt.x;
            ty[pos] = pnt.y;
            if (count < 5) count++;
            pos = (pos+1)%5;
            pnt.x = pnt.y = 0;
            for (int  i = 0; i < count; i++){
                pnt.x += tx[i];
                pnt.y += ty[i];
            }
            x = (pnt.x/=count);
            y = (pnt.y/=count);
            return pnt;
        }
        /**
         * Called once per triangulationUpdate for every section, so a section with no new fix goes
         * stale once refresh reaches zero.
         */
        void updated(){
            if (refresh  > 0)refresh--;
        }
    }

    /**
     * section_source is keyed by section id; beacon_to_section maps a beacon id to every location
     * it sits at, which can span several sections.
     */
    private SparseArray <SectionInfo> section_source = new SparseArray<>();
    private SparseArray <HashSet<LocationEntity>> beacon_to_section = new SparseArray<>();
    protected HashMap<Integer, BeaconsEntity> beacons_by_id = new HashMap< Integer, BeaconsEntity> ();
    /**
     * Returns null when the section is unknown or its last fix has expired.
     */
    public TrinagulationPosition getTriangulation(int sec){
        if (section_source.indexOfKey(sec) >= 0){
            SectionInfo si = section_source.get(sec);
            if (si.refresh > 0){
                return new TrinagulationPosition(si.x, si.y, sec, si.type);
            }
        }
        return null;
    }
    /**
     * Among sections with a current fix, picks the one built from the most beacon locations and
     * breaks ties by the larger remaining refresh, that is, the more recent fix; returns null if
     * none qualifies.
     */
    public TrinagulationPosition getTriangulation(){
        if (section_source.size() > 0){
            SectionInfo target = null;
            for (int i = 0; i < section_source.size(); i++){
                SectionInfo section = section_source.valueAt(i);
                if (section.refresh > 0 && (target == null ||
                        target.type < section.type ||
                        (target.type == section.type && target.refresh < section.refresh))){
                    target  = section;
                }
            }
            if (target != null){
                return new TrinagulationPosition(target.x, target.y, target.id, target.type);
            }
        }
        return null;
    }
    /**
     * Merges rather than replaces: repeated calls add locations to a beacon's existing set, and
     * the set holds each location once.
     */
    public void updateBeacons(ArrayList<BeaconsEntity> beacons){
        if (beacons == null)return;
        for (BeaconsEntity beacon: beacons){
            beacons_by_id.put(beacon.getId(), beacon);
            HashSet<LocationEntity> locations;
            int beacon_id = beacon.getId();

            if (beacon_to_section.indexOfKey(beacon_id) >= 0){
                locations = beacon_to_section.get(beacon_id);
            } else {
                beacon_to_section.put(beacon_id, locations = new HashSet<>());
            }
            if (beacon.getMain_location() != null){
                locations.add(beacon.getMain_location());
            }
            if (beacon.getLocations() != null){
                locations.addAll(beacon.getLocations());
            }
        }
    }
    /**
     * pointsToDistance converts map units into the section's distance unit; for example, a
     * distance of 20 between control points 100 map units apart gives 0.2.
     */
    public void updateSection(ArrayList<SiteSectionEntity> secs){
        for (SiteSectionEntity sec: secs){
            SectionInfo si = new SectionInfo();
            si.id = sec.getId();
            si.area = sec.getArea();
            si.pointsToDistance =  sec.getDistance()/sec.getFirst_control_point().distanceTo(sec.getSecond_control_point());
            section_source.put(sec.getId(), si);
        }
    }
    /**
     * distances is keyed by beacon id; readings for beacons never passed to updateBeacons are
     * ignored.
     */
    protected void triangulationUpdate(Map<Integer, BeaconHelper.DistanceCalculator> distances){

        if (section_source == null || section_source.size() < 1)return;
        if (distances.size() < 1)return;

        // Maps a section id to the beacon locations in that section that have a reading; a beacon
        // placed at several locations contributes one pair to each.
        SparseArray<ArrayList<TraingulationPair>> calculation_source = new SparseArray<>();
        for (Integer i: distances.keySet()){
            int beacon = i;
            BeaconHelper.DistanceCalculator dc = distances.get(i);
            if (beacon_to_section.indexOfKey(beacon) < 0)continue;
            for (LocationEntity le: beacon_to_section.get(beacon) ){
                int section_id = le.getSite_section_id();
                ArrayList <TraingulationPair> sa;
                if (calculation_source.indexOfKey(section_id) >= 0){
                    sa = calculation_source.get(section_id);
                } else {
                    calculation_source.put(section_id, sa = new ArrayList<>());
                }
                sa.add(new TraingulationPair(le, i, dc));
            }
        }


        for (int i = 0; i < calculation_source.size(); i++){
            int section_id = calculation_source.keyAt(i);
            SectionInfo si = section_source.get(section_id);
            ArrayList<TraingulationPair> tp = calculation_source.valueAt(i);
            // Sections with a scale of 0.01 or less are skipped and get no new fix this round.
            if (si.pointsToDistance > 0.01){
                float [] triel = new float[]{0f, 0f, 0f}; int tria = 0;
                float p2dist = (float)si.pointsToDistance;
                if (tp.size() > 2){
                    // Only the three closest locations are used, scaled into distance units so
                    // that they match the measured distances.
                    Collections.sort(tp);
                    float [] dc = new float[]{(float)tp.get(0).distance,(float) tp.get(1).distance, (float)tp.get(2).distance};
                    float [] points = new float[]{tp.get(0).le.getMap_x_dimension()*p2dist, tp.get(0).le.getMap_y_dimension()*p2dist,
                            tp.get(1).le.getMap_x_dimension()*p2dist,tp.get(1).le.getMap_y_dimension()*p2dist,
                            tp.get(2).le.getMap_x_dimension()*p2dist,tp.get(2).le.getMap_y_dimension()*p2dist };
                    triangulation(new float [][] {{points[0], points[1]},{points[2], points[3]},{points[4], points[5]}}, dc, triel);
                    tria = 3;
                } else if (tp.size() > 1){
                    float [][] points = new float[][] {{tp.get(0).le.getMap_x_dimension()*p2dist,tp.get(0).le.getMap_y_dimension()*p2dist},
                            {tp.get(1).le.getMap_x_dimension()*p2dist,tp.get(1).le.getMap_y_dimension()*p2dist}};
                    for (int q = 0; q < 2; q++){
                        triel[q] = (points[0][q] + points[1][q])/2;
                    }

                    tria = 2;
                } else if (tp.size() > 0){
                    triel[0] = tp.get(0).le.getMap_x_dimension()*p2dist;
                    triel[1] = tp.get(0).le.getMap_y_dimension()*p2dist;
                    tria = 1;
                }
                // back to map coordinates
                PointEntity my_result = new PointEntity((int) (triel[0] / p2dist), (int) (triel[1] / p2dist));
                // the position is accepted only if it lies within one of the section's areas
                boolean inside = false;
                for (AreaEntity ae: si.area){
                    if (isInside(ae, my_result))
                    {
                        inside = true;
                        break;
                    }
                }
                // A rejected fix leaves the running average and refresh untouched.
                if (inside){
                    si.accumulatePosition( my_result,tria);
                }
            }
        }
        // Runs after accumulation, so every section, including one just updated, counts down once
        // per round.
        for (int i = 0; i < section_source.size(); i++){
            section_source.valueAt(i).updated();
        }
        // Receivers are notified every round, even when no section got a new fix; the best current
        // position, if there is one, is then logged.
        Context context = MuseumApp.getAppContext();
        context.sendBroadcast(new Intent("com.syrato.museumibeacon.TRIANGULATION_UPDATED"));
        TrinagulationPosition tp = getTriangulation();
        if (tp != null){
            EventLog.sendUserLocation(init_context, tp.x, tp.y, tp.sec);
        }
    }

    /**
     * Function to find out the coordinates of a point in 3D space, given the coordinates of three other points
     * in that space and their distances from the point in question.
     *
     * @param anchors   coordinates of three other points in that 3D space
     * @param distances distances of the three other points from the point in question
     * @param trilPoint if not null and longer than one, receives the x and y of the triangulated point
     * @return the coordinates for the point in question
     */
     private PointEntity triangulation(float[][] anchors, float[] distances, float[]  trilPoint) {
        // Trilaterates in a local frame: ex is the unit vector from p1 to p2, d is their distance,
        // and i and j are the coordinates of p3 along ex and ey.
        float[] p1 = anchors[0], p2 = anchors[1], p3 = anchors[2]; // points and distances of known locations
        float r1 = distances[0], r2 = distances[1], r3 = distances[2];
        float[] ex = new float[]{0f, 0f, 0f};
        float d = 0.0f;

        // calculating the numerical value for i
        float[] p2p1 = new float[]{0f, 0f, 0f}; int size2 = p1.length;
        for (int i = 0; i < size2; ++i) {
            p2p1[i] = p2[i] - p1[i];
            d = (float) (d + Math.pow(p2p1[i], 2.0));
        }
        d = (float) Math.sqrt(d);
        for (int i = 0; i < size2; ++i)ex[i] = p2p1[i] / d;
        float[] p2p3 = new float[]{0f, 0f, 0f}; int size3 = p1.length;
        for (int i = 0; i < size3; ++i)p2p3[i] = p3[i] - p1[i];

        // calculating numerical values for j and vector ey
        float i = 0f;
        for (int q = 0; q < 3; q++)i += ex[q] * p2p3[q];
        float [] vectEy = new float[]{0f, 0f, 0f}; float j = 0f;
        // j first holds the squared length of p3−p1 with its ex component removed, which
        // normalises ey; it is recomputed below as the projection of p3−p1 onto ey.
        for (int q = 0; q < p3.length; q++)j += (float) Math.pow(p3[q] - p1[q] - ex[q] * i, 2.0);
        for (int q = 0; q < p3.length; q++) vectEy[q] = (float) ((p3[q] - p1[q] - ex[q] * i) / Math.sqrt(j));

        // calculating numerical value of ez from ex and ey
        float [] ez = new float[]{0f, 0f, 0f}; int size1 = p1.length;
        // With two-dimensional anchors, as triangulationUpdate passes, ez and z stay zero and the
        // result lies in the plane.
        if (size1 == 3) {ez[0] = ex[1] * (vectEy)[2] - ex[2] * (vectEy)[1];ez[1] = ex[2] * (vectEy)[0] - ex[0] * (vectEy)[2];ez[2] = ex[0] * (vectEy)[1] - ex[1] * (vectEy)[0];}

        // calculating the numerical value for j
        j = 0f; for (int q = 0; q < 3; ++q)j += (vectEy)[q] * p2p3[q];
        // calculating the values for x and y
        double x = (Math.pow(r1, 2.0)- Math.pow(r2, 2.0)+ Math.pow(d, 2.0))/(2*d);
        double y = (Math.pow(r1, 2.0)- Math.pow(r3, 2.0)+ Math.pow(i, 2.0)+ Math.pow(j, 2.0))/(2*j) - (i/j)*x;
        // calculating the value for z
        double z = 0.0; if (p1.length== 3) z = Math.sqrt(Math.pow(r1, 2) - Math.pow(x, 2) - Math.pow(y, 2));

        // calculating the triangulated point
        float [] trp = new float[]{0f, 0f, 0f};
        // The float i is no longer needed and is reused as the loop index; each coordinate is p1 +
        // x·ex + y·ey + z·ez.
        for (i = 0; i < size1; ++i)
            trp[(int) i] = p1[(int) i] + (float)(ex[(int) i] * x) + (float)((vectEy)[(int) i] * y) + (float)(ez[(int) i] * z);
        if (trilPoint != null && trilPoint.length > 1) {
            trilPoint[0] = trp[0];
            trilPoint[1] = trp[1];
        }
        return new PointEntity((int) trp[0], (int) trp[1]);
    }

    /**
     * Ray casting: counts the polygon edges crossed by the horizontal segment from point to x =
     * 10000, and an odd count means inside. The first crossed edge that is collinear with the
     * point decides the result through onSegment, so a point lying on that edge counts as inside.
     * A polygon with fewer than three vertices contains nothing.
     */
    boolean isInside(AreaEntity areaEntity, PointEntity point){
        if (areaEntity == null || areaEntity.getPoints() == null || point == null)return false;
        if (areaEntity.getPoints().size() < 3)return false;
        int n = areaEntity.getPoints().size();

        PointEntity extreme = new PointEntity( 10000, point.y);
        int count = 0, i = 0;
        do
        {
            int  next = (i+1)%n;
            if (doIntersect(areaEntity.getPoint(i), areaEntity.getPoint(next), point, extreme))
            {
                if (orientation(areaEntity.getPoint(i), point, areaEntity.getPoint(next)) == 0)
                    return onSegment(areaEntity.getPoint(i), point,areaEntity.getPoint(next));
                count++;
            }
            i = next;
        } while (i != 0);
        return (count%2 == 1);
    }

    /**
     * The segments cross when each one's endpoints lie on opposite sides of the other; the
     * collinear cases fall back to bounding-box checks with onSegment.
     */
    boolean doIntersect(PointEntity p1, PointEntity q1, PointEntity p2, PointEntity q2){
        int o1 = orientation(p1, q1, p2);
        int o2 = orientation(p1, q1, q2);
        int o3 = orientation(p2, q2, p1);
        int o4 = orientation(p2, q2, q1);
        if (o1 != o2 && o3 != o4) return  true;
        if (o1 == 0 && onSegment(p1, p2, q1)) return true;
        if (o2 == 0 && onSegment(p1, q2, q1)) return true;
        if (o3 == 0 && onSegment(p2, p1, q2)) return true;
        return (o4 == 0 && onSegment(p2, q1, q2));
    }

    /**
     * Sign of the cross product of pq and qr: 0 means collinear, and 1 and 2 are the two turning
     * directions. The arithmetic is in int, so coordinates must stay small enough not to overflow.
     */
    int orientation(PointEntity p, PointEntity q, PointEntity r){
        int val = (q.y - p.y) * (r.x - q.x) - (q.x - p.x) * (r.y - q.y);
        if (val == 0) return 0;
        return (val > 0)? 1: 2;
    }

    /**
     * Checks only that q lies within the bounding box of p and r, which is enough because callers
     * use it only when the three points are collinear.
     */
    boolean onSegment(PointEntity p, PointEntity q, PointEntity r){
        return (q.x <= Math.max(p.x, r.x) && q.x >= Math.min(p.x, r.x) &&
                q.y <= Math.max(p.y, r.y) && q.y >= Math.min(p.y, r.y));
    }
}
