package socket;

/**
 * An open connection to the IM server, as IConnectListener hands it over once connecting succeeds.
 */
public class ImConnection {
}
