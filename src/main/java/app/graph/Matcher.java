/*
 * Single-method test comparing two Renderable values and reporting whether they match.
 */
package app.graph;

public interface Matcher {

    boolean matches(Renderable renderable, Renderable renderable1);
}
