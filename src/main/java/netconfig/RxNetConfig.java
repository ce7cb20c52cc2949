package netconfig;

/**
 * RxNetClient's timeouts, in seconds.
 */
public class RxNetConfig {
    public long connectTimeout = 15;
    public long readTimeout = 30;
    public long writeTimeout = 30;
}
