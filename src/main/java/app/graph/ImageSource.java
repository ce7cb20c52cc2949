/*
 * Memberless subtype of Renderable, used only as a type tag.
 */
package app.graph;

public interface ImageSource extends Renderable {

}
