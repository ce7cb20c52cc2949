package roombottom;

/**
 * The module behind the room's bottom toolbar.
 */
public interface RoomBottomPresenter {
}
