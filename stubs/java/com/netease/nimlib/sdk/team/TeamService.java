// Stand-in for the NIM SDK's team service. Teams are made by the app's server, which is not here, so the
// in-memory IM holds none and a query finds nothing.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.team.model.Team;

public class TeamService {
    public Team queryTeamBlock(String teamId) {
        return null;
    }
}
