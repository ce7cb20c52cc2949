package roommicro;

/**
 * Receiver of the mic controller's results.
 */
public interface RoomMicroCallback {
}
