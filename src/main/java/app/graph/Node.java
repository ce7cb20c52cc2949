package app.graph;

/**
 * Marker interface of the graph's nodes.
 */
public interface Node {
}
