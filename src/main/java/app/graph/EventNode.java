package app.graph;

/**
 * Marker interface of the graph's event nodes.
 */
public interface EventNode extends Node {
}
