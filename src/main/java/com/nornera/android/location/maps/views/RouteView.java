/*
 * Computes and draws a route over a floor map using a Graph of GraphNode vertices. findRoute
 * resolves each end point to nearby vertices, links a temporary centroid vertex to them in both
 * directions, runs PathFinder from the start centroid toward the end centroid and keeps the path.
 * updateRoute reuses that PathFinder and its destination, replacing only the start centroid, so
 * findRoute must run before updateRoute or clearRoute. The padded route bounds are reported
 * through the getReal methods, and onDraw strokes only the part of the route on the current map's
 * floor.
 */
package com.nornera.android.location.maps.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposePathEffect;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.View;

import com.nornera.android.core.resources.ui.interfaces.Centralizable;
import com.nornera.android.core.resources.ui.interfaces.InteractiveChildInterface;
import com.nornera.android.core.resources.ui.util.UIUtil;
import com.nornera.android.core.resources.ui.views.ScalableViewInterface;
import com.nornera.android.core.util.Validator;
import com.nornera.android.location.models.RetailMap;
import com.nornera.android.location.models.RetailMapImage;
import com.nornera.android.location.private_.GraphEdge;
import com.nornera.android.location.private_.Graph;
import com.nornera.android.location.private_.PathFinder;
import com.nornera.android.location.private_.GraphVertex;
import com.nornera.android.location.private_.DistanceFunction;
import com.nornera.android.location.private_.GraphNode;
import com.nornera.android.location.private_.SvgElement;

import java.util.ArrayList;
import java.util.List;

public class RouteView extends View implements Centralizable, InteractiveChildInterface,
        ScalableViewInterface
{

    /**
     * Thin green stroke for the graph overlay drawn when drawGraph is true.
     */
    private final Paint graphPaint;

    private final Paint routePaint;

    /**
     * Reset and rebuilt on every drawRoute call.
     */
    private final Path routePath;

    private Graph<GraphNode> graph;

    /**
     * Path from the last successful findRoute or updateRoute with its last node removed, and after
     * findRoute its first node too; null when cleared.
     */
    private List<GraphVertex<GraphNode>> routeNodes;

    private PathFinder<GraphNode> pathFinder;
    /**
     * Centroid vertices linked into the graph; each is unlinked before being replaced.
     */
    private GraphVertex<GraphNode> startNode;
    private GraphVertex<GraphNode> endNode;

    /**
     * Route bounds written by updateBounds; 0 until a route is found.
     */
    private float minX;
    private float maxX;
    private float minY;
    private float maxY;

    private boolean drawGraph;
    private float scale;

    private DistanceFunction<GraphNode> distanceFunction;

    private RetailMapImage mapData;
    private RetailMap retailMap;

    /**
     * elapsedRealtime of the last updateRoute call that passed the 125 ms throttle.
     */
    private long lastQueryTime;

    public RouteView(Context context)
    {
        super(context);

        this.distanceFunction = new RouteDistance();

        graphPaint = new Paint();
        graphPaint.setColor(Color.GREEN);
        graphPaint.setStrokeWidth(1f);
        graphPaint.setStyle(Paint.Style.STROKE);
        graphPaint.setAntiAlias(true);

        routePaint = new Paint();
        // Dashes of 20 on and 4 off, corners rounded at radius 100, stroked 8 px wide.
        routePaint.setPathEffect(new ComposePathEffect(new DashPathEffect(new float[] {20, 4}, 0),
                new CornerPathEffect(100)));
        routePaint.setColor(Color.RED);
        routePaint.setStrokeWidth(8f);
        routePaint.setStyle(Paint.Style.STROKE);
        routePaint.setAntiAlias(true);

        drawGraph = false;
        scale = 1;

        routePath = new Path();
    }

    /**
     * Creates a vertex at the centroid of the given nodes and connects it to each of them with one
     * common edge weight.
     */
    private GraphVertex<GraphNode> addCentroidNode(List<GraphVertex<GraphNode>> nodes)
    {
        GraphVertex<GraphNode> centroid = new GraphVertex<GraphNode>(computeCentroid(nodes));

        PointF centroidPoint = new PointF(centroid.getData().getX(), centroid.getData().getY());

        double avgDistance = 0;

        for(GraphVertex<GraphNode> node : nodes)
        {
            double nodeDistance = UIUtil.calcDistance(centroidPoint, new PointF(node.getData().getX(), node.getData().getY()));
            // Keeps the larger value, so avgDistance ends as the largest centroid-to-node
            // distance. Example: nodes (0,0), (6,0), (0,6) give centroid (2,2) and distances 2.83,
            // 4.47, 4.47, so every edge weighs 4.47.
            avgDistance = (nodeDistance > avgDistance) ? nodeDistance : avgDistance;
        }

        // Edges go both ways; removeNodeLinks later uses the centroid's own edges to find and
        // delete the reverse ones.
        for(GraphVertex<GraphNode> node : nodes)
        {
            GraphEdge<GraphNode> nodeEdge = new GraphEdge<GraphNode>(node, avgDistance);

            centroid.addEdge(nodeEdge);

            nodeEdge = new GraphEdge<GraphNode>(centroid, avgDistance);

            node.addEdge(nodeEdge);
        }

        return centroid;
    }

    /**
     * Averages positions; nodes must be non-empty, and floor, group and element id are copied from
     * the first node.
     */
    private GraphNode computeCentroid(List<GraphVertex<GraphNode>> nodes)
    {
        GraphNode centroidNode = new GraphNode();

        float averageX = 0;
        float averageY = 0;

        for(GraphVertex<GraphNode> node : nodes)
        {
            averageX += node.getData().getX();
            averageY += node.getData().getY();
        }

        averageX = averageX / nodes.size();
        averageY = averageY / nodes.size();

        centroidNode.setX(averageX);
        centroidNode.setY(averageY);

        centroidNode.setFloor(nodes.get(0).getData().getFloor());
        centroidNode.setGroup(nodes.get(0).getData().getGroup());
        centroidNode.setElementId(nodes.get(0).getData().getElementId());

        return centroidNode;
    }

    /**
     * retailMap must be set before findNearbyNodes, which calls equals on it.
     */
    public void setMap(RetailMap retailMap, RetailMapImage routeDrawable)
    {
        this.retailMap = retailMap;

        this.mapData = routeDrawable;
    }

    /**
     * Size of the padded route bounds.
     */
    @Override
    public float getRealHeight()
    {
        return maxY - minY;
    }

    @Override
    public float getRealWidth()
    {
        return maxX - minX;
    }

    @Override
    public float getRealX()
    {
        return minX;
    }

    @Override
    public float getRealY()
    {
        return minY;
    }

    @Override
    public float getScale()
    {
        return scale;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        if(drawGraph)
        {
            drawGraph(canvas);
        }

        drawRoute(canvas);
    }

    /**
     * findRoute and updateRoute add and remove edges on this graph's vertices.
     */
    public void setGraph(Graph<GraphNode> graph)
    {
        this.graph = graph;
    }

    /**
     * Changes the route drawing color to the one given
     *
     * @param color the new color for the route
     */
    public void setRouteColor(int color)
    {
        routePaint.setColor(color);
    }

    /**
     * Only stores the factor, used as the padding multiplier the next time bounds are computed;
     * always returns false.
     */
    @Override
    public boolean setScale(float scaleFactor)
    {
        boolean resize = false;

        scale = scaleFactor;

        return resize;
    }

    /**
     * Finds a route between the 2 given points
     *
     * @param startPoint where to start the route
     * @param fromMap the map of the start point
     * @param endPoint where to end the route
     * @param toMap the map of the end point
     * @return the number of route nodes, or 0 if no route was found
     */
    public int findRoute(PointF startPoint, RetailMap fromMap, PointF endPoint,
                               RetailMap toMap)
    {
        // Each lookup gives null without a graph or map, or an empty list when no vertex
        // qualifies; either way no search runs and 0 is returned.
        List<GraphVertex<GraphNode>> startNodes = findNearbyNodes(startPoint, fromMap);
        List<GraphVertex<GraphNode>> endNodes = findNearbyNodes(endPoint, toMap);

        int result = 0;

        if(!Validator.isNullOrEmpty(startNodes) && !Validator.isNullOrEmpty(endNodes))
        {
            // Old centroids are unlinked before new ones are made, so earlier routes leave no
            // extra edges in the graph.
            removeNodeLinks(startNode);
            removeNodeLinks(endNode);

            startNode = addCentroidNode(startNodes);
            endNode = addCentroidNode(endNodes);

            // A new PathFinder per call, kept for updateRoute and clearRoute.
            pathFinder = new PathFinder<GraphNode>(graph);

            pathFinder.setDestination(endNode, distanceFunction);

            List<GraphVertex<GraphNode>> pathfFindedNodes = pathFinder.findPath(startNode);

            if(pathfFindedNodes != null)
            {
                // drop the first and last path nodes, then add the original nodes for the bounds
                pathfFindedNodes.remove(0);
                pathfFindedNodes.remove(pathfFindedNodes.size() - 1);

                // Bounds include every start and end candidate, not only the path, so the reported
                // area covers both end regions.
                List<GraphVertex<GraphNode>> allNodes = new ArrayList<GraphVertex<GraphNode>>(pathfFindedNodes);
                allNodes.addAll(startNodes);
                allNodes.addAll(endNodes);

                updateBounds(allNodes);

                routeNodes = pathfFindedNodes;
                invalidate();

                // routeNodes is non-null here, so the result is the path length after both ends
                // are removed.
                result = (routeNodes != null) ? routeNodes.size() : 0;
            }
        }

        return result;
    }

    /**
     * When the point lies on the shown map and hits a navigable SVG element, returns every vertex
     * on that floor with the element's id; otherwise returns the single vertex on that floor
     * closest to the point.
     */
    private List<GraphVertex<GraphNode>> findNearbyNodes(PointF point, RetailMap retailMap)
    {
        List<GraphVertex<GraphNode>> closestNodes = new ArrayList<GraphVertex<GraphNode>>();

        if(graph == null || retailMap == null)
        {
            return null;
        }

        double minDistance = Double.MAX_VALUE;

        SvgElement startIdentifier = null;

        // Element hit-testing works only on the map whose drawable this view holds; for another
        // map only distance is used.
        if(this.retailMap.equals(retailMap))
        {
            startIdentifier = mapData.getElementAt(point);

            if(startIdentifier == null || !startIdentifier.isNavigable())
            {
                startIdentifier = null;
            }
        }

        for(GraphVertex<GraphNode> node : graph.getVertices())
        {
            GraphNode simpleNode = node.getData();

            if(simpleNode.getFloor() == retailMap.getFloor())
            {
                // if we found an identifier in the given event
                if(startIdentifier != null)
                {
                    if(startIdentifier.getId().equals(simpleNode.getElementId()))
                    {
                        closestNodes.add(node);
                    }
                }
                else
                {
                    double distance = UIUtil.calcDistance(point, new PointF(simpleNode.getX(), simpleNode.getY()));

                    // Strict less-than keeps the first of equally close vertices.
                    if(distance < minDistance)
                    {
                        closestNodes.clear();
                        closestNodes.add(node);
                        minDistance = distance;
                    }
                }
            }
        }

        return closestNodes;
    }

    /**
     * Draws the graph nodes and edges of the current floor
     */
    private void drawGraph(Canvas canvas)
    {
        // Each vertex on the floor is a dot whose radius equals the 1 px stroke width, with a line
        // to each edge target, even when that target is on another floor.
        if(graph != null && retailMap != null)
        {
            for(GraphVertex<GraphNode> node : graph.getVertices())
            {
                GraphNode currentNode = node.getData();

                if(currentNode.getFloor() == retailMap.getFloor())
                {

                    canvas.drawCircle(currentNode.getX(), currentNode.getY(),
                            graphPaint.getStrokeWidth(), graphPaint);

                    for(GraphEdge<GraphNode> childEdge : node.getEdges())
                    {
                        GraphVertex<GraphNode> childNode = childEdge.getTarget();

                        GraphNode nextNode = childNode.getData();

                        canvas.drawLine(currentNode.getX(), currentNode.getY(), nextNode.getX(),
                                nextNode.getY(), graphPaint);
                    }
                }
            }
        }
    }

    /**
     * Updates the current route.
     *
     * @param startPoint The user position
     * @param retailMap the map of the user position
     *
     * @return the number of route nodes, or -1 if the route was not updated
     */
    public int updateRoute(PointF startPoint, RetailMap retailMap)
    {
        // Calls within 125 ms of the last accepted one return -1 at once without touching the
        // route.
        long currentTime = SystemClock.elapsedRealtime();

        if(currentTime > lastQueryTime + 125)
        {
            lastQueryTime = currentTime;

            List<GraphVertex<GraphNode>> startNodes = findNearbyNodes(startPoint, retailMap);

            if(!Validator.isNullOrEmpty(startNodes))
            {
                // Only the start centroid is replaced; the destination set by findRoute is kept,
                // so pathFinder must already exist.
                removeNodeLinks(startNode);

                startNode = addCentroidNode(startNodes);

                List<GraphVertex<GraphNode>> pathfFindedNodes = pathFinder.findPath(startNode);

                if(pathfFindedNodes != null)
                {
                    // Remove the last path node
                    int nodesSize = pathfFindedNodes.size();
                    pathfFindedNodes.remove(nodesSize - 1);

                    // Unlike findRoute, the first node is kept and the bounds are not recomputed.
                    routeNodes = pathfFindedNodes;
                    invalidate();

                    return (routeNodes != null) ? routeNodes.size() : 0;
                }
            }
            else
            {
                // With no vertex near the position the route is cleared, yet -1 is still returned.
                routeNodes = null;
                invalidate();
            }
        }

        return -1;
    }

    public boolean hasGraph()
    {
        return graph != null;
    }

    public void clearRoute()
    {
        // Requires a prior findRoute; the centroids stay linked until the next findRoute replaces
        // them.
        pathFinder.reset();

        routeNodes = null;
        invalidate();
    }

    private void updateBounds(List<GraphVertex<GraphNode>> allNodes)
    {
        // Bounds are reset to 0 and stay there for null input.
        minX = 0;
        maxX = 0;
        maxY = 0;
        minY = 0;

        if(allNodes != null)
        {
            float x = 0, y = 0;
            // Maximums start at 0, so all-negative coordinates leave maxX or maxY at 0. Example: x
            // from 100 to 300 at scale 2 gives padding 100, minX 0, maxX 400, a real width of 400.
            float lMinX = Float.MAX_VALUE, lMinY = Float.MAX_VALUE, lMaxX = x, lMaxY = y;

            for(GraphVertex<GraphNode> node : allNodes)
            {
                x = node.getData().getX();
                y = node.getData().getY();

                if(x < lMinX)
                {
                    lMinX = x;
                }

                if(x > lMaxX)
                {
                    lMaxX = x;
                }

                if(y < lMinY)
                {
                    lMinY = y;
                }

                if(y > lMaxY)
                {
                    lMaxY = y;
                }
            }

            float padding = 50 * scale;

            minX = lMinX - padding;
            maxX = lMaxX + padding;
            minY = lMinY - padding;
            maxY = lMaxY + padding;
        }
    }

    /**
     * Walks the centroid's own edges and removes the matching edge from each target, undoing the
     * reverse links from addCentroidNode; the centroid keeps its outgoing edges.
     */
    private void removeNodeLinks(GraphVertex<GraphNode> nodeToRemove)
    {
        if(nodeToRemove != null)
        {
            for(GraphEdge<GraphNode> edge : nodeToRemove.getEdges())
            {
                edge.getTarget().removeEdgeTo(nodeToRemove);
            }
        }
    }

    private void drawRoute(Canvas canvas)
    {
        if(routeNodes != null && retailMap != null)
        {
            int nodesSize = routeNodes.size();

            routePath.reset();

            // the path starts at the first node drawn on this floor
            boolean started = false;

            for(int i = 0; i < nodesSize; i++)
            {
                GraphNode node = routeNodes.get(i).getData();

                // Nodes on other floors are skipped, so a straight segment joins the last node on
                // this floor before a floor change to the first one after it.
                if(node.getFloor() == retailMap.getFloor())
                {
                    if(!started)
                    {
                        routePath.moveTo(node.getX(), node.getY());
                        started = true;
                    }
                    else
                    {
                        routePath.lineTo(node.getX(), node.getY());
                    }
                }

            }

            canvas.drawPath(routePath, routePaint);
        }
    }

    @Override
    public float getXOnMap()
    {
        return 0;
    }

    @Override
    public float getYOnMap()
    {
        return 0;
    }

    @Override
    public boolean isScalable()
    {
        return true;
    }

    /**
     * This view reports false here, while MapImageView reports true.
     */
    @Override
    public boolean isToChangeScaleBoundaries()
    {
        return false;
    }

    @Override
    public float getXOffset()
    {
        return 0;
    }

    @Override
    public float getYOffset()
    {
        return 0;
    }

    @Override
    public boolean isToFitOnScreen()
    {
        return true;
    }

    /**
     * Distance between two vertices' positions via UIUtil.calcDistance; findRoute passes it to
     * PathFinder with the destination.
     */
    static class RouteDistance implements DistanceFunction<GraphNode>
    {

        @Override
        public double distance(GraphVertex<GraphNode> e1, GraphVertex<GraphNode> e2)
        {
            return UIUtil.calcDistance(new PointF(e1.getData().getX(), e1.getData().getY()), new PointF(e2.getData().getX(), e2.getData().getY()));
        }
    }
}
