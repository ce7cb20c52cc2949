// Stand-in for a NIM team (group) as the IM cloud keeps it: made by the app's server (the backend stand-in makes
// a family's team), with its name and the accounts in it.
package com.netease.nimlib;

import com.netease.nimlib.sdk.team.model.Team;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class LocalTeam implements Team {
    private final String id;
    private String name;
    public final Set<String> members = ConcurrentHashMap.newKeySet();

    public LocalTeam(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getIcon() {
        return "";
    }
}
