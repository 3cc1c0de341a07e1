package com.syrato.museumibeacon.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.syrato.museumibeacon.entities.MuseumMap;
import com.syrato.museumibeacon.entities.MuseumMapNode;
import com.syrato.museumibeacon.entities.MuseumMapRoute;
import com.syrato.museumibeacon.entities.PathEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * MuseumPathFinder's route rules, on two floors (sections 11 and 12) joined by stairs, each with
 * a gallery door (the galleries 1701 and 1703) off its hall.
 */
@RunWith(RobolectricTestRunner.class)
public class MuseumPathFinderTest {

    private final MuseumMap map = new MuseumMap();

    public MuseumPathFinderTest() {
        node(11, 150, 220, 1701); // 0: the ground floor's gallery door
        node(11, 300, 300, 0);    // 1: its hall
        node(11, 300, 480, 0);    // 2: its stairs
        node(12, 300, 480, 0);    // 3: the second floor's stairs
        node(12, 300, 300, 0);    // 4: its hall
        node(12, 150, 220, 1703); // 5: its gallery door
        route(0, 1, 2);
        route(1, 2, 2);
        route(0, 2, 10);          // a direct way along the wall, longer than through the hall
        route(2, 3, 5);
        route(3, 4, 2);
        route(4, 5, 2);
    }

    @Test
    public void theShortestRouteRunsFromTheStartToTheExitAcrossTheFloors() {
        PathEntity path = new MuseumPathFinder(map).findPath(5, 0);
        assertEquals(List.of(5, 4, 3, 2, 1, 0), indexes(path));
        assertEquals(13, path.getDistance());
        assertEquals(List.of(12, 11), path.getPathSections());
    }

    @Test
    public void aPositionStartsAtTheNearestNodeOfItsSectionAndAnEndPointIsAppended() {
        MuseumPathFinder finder = new MuseumPathFinder(map);
        assertEquals(List.of(4, 3, 2, 1, 0), indexes(finder.findPathFromPos(12, 290, 310, 1701, -1, -1)));
        PathEntity path = finder.findPathFromPos(12, 290, 310, 11, 160, 200);
        assertEquals(List.of(4, 3, 2, 1, 0, -1), indexes(path));
        MuseumMapNode end = path.getNodes().get(path.getNodes().size() - 1);
        assertEquals(List.of(11, 160, 200), List.of(end.getSiteSectionId(), end.getX(), end.getY()));
    }

    @Test
    public void withoutAPositionTheNodesListingTheSectionAreTriedAndNoneGivesNoRoute() {
        MuseumPathFinder finder = new MuseumPathFinder(map);
        // (0, 0) is no position.
        assertEquals(List.of(5, 4, 3, 2, 1, 0), indexes(finder.findPathFromPos(1703, 0, 0, 1701, -1, -1)));
        // A floor is no node's listed section, and a gallery is no node's own.
        assertNull(finder.findPathFromPos(12, -1, -1, 1701, -1, -1));
        assertNull(finder.findPathFromPos(1703, 150, 220, 1701, -1, -1));
    }

    private void node(int section, int x, int y, int listed) {
        MuseumMapNode node = new MuseumMapNode(section, x, y);
        if (listed > 0) node.addSiteSectionIds(listed);
        map.addNode(node);
    }

    private void route(int u, int v, int w) {
        MuseumMapRoute route = new MuseumMapRoute();
        route.setU(u);
        route.setV(v);
        route.setW(w);
        map.addRoute(route);
    }

    /** The path's nodes as their indexes in the map; -1 for a point that is no node of it. */
    private List<Integer> indexes(PathEntity path) {
        List<Integer> indexes = new ArrayList<>();
        for (MuseumMapNode node : path.getNodes()) indexes.add(map.getNodes().indexOf(node));
        return indexes;
    }
}
