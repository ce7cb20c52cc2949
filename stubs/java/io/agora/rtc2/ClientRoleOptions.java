// Stand-in for the Agora RTC 4 SDK's options of a client role.
package io.agora.rtc2;

public class ClientRoleOptions {
    public int audienceLatencyLevel;
}
