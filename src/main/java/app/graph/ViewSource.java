/*
 * Extends Node directly, not Renderable, and declares no members.
 */
package app.graph;

public interface ViewSource extends Node {

}
