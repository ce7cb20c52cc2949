/*
 * Memberless interface that tags an EventNode as a distinct type.
 */
package app.graph;

public interface EventSink extends EventNode {

}
