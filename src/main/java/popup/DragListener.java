/*
 * Callbacks that report a drag's position and offsets, and its release.
 */
package popup;

public interface DragListener {
    void onMove(int position, float offsetX, float offsetY);

    void onRelease();
}
