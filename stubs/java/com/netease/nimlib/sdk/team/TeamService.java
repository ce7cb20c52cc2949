// Stand-in for the NIM SDK's team service. Teams are made by the app's server (in the in-memory IM, LocalIM.team):
// a query finds the team the IM holds.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.LocalIM;
import com.netease.nimlib.sdk.team.model.Team;

public class TeamService {
    public Team queryTeamBlock(String teamId) {
        synchronized (LocalIM.class) {
            return LocalIM.teams.get(teamId);
        }
    }
}
