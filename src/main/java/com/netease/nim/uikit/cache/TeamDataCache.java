// UIKit fork (written from its callers): the teams the chat screens have seen, and observers of their changes.
package com.netease.nim.uikit.cache;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A singleton keeping teams by id in a concurrent map, plus separate observer lists for teams and
 * members. addOrUpdateTeam is the only method that notifies observers, and it notifies only team
 * observers.
 */
public class TeamDataCache {
    public interface TeamDataChangedObserver {
        void onUpdateTeams(List<Team> teams);

        void onRemoveTeam(Team team);
    }

    public interface TeamMemberDataChangedObserver {
        void onUpdateTeamMember(List<TeamMember> members);

        void onRemoveTeamMember(TeamMember member);
    }

    private static final TeamDataCache INSTANCE = new TeamDataCache();
    /**
     * ConcurrentHashMap rejects null keys and values, so a team whose getId() is null makes
     * addOrUpdateTeam throw.
     */
    private final Map<String, Team> teams = new ConcurrentHashMap<>();
    private final List<TeamDataChangedObserver> teamObservers = new CopyOnWriteArrayList<>();
    private final List<TeamMemberDataChangedObserver> memberObservers = new CopyOnWriteArrayList<>();

    public static TeamDataCache getInstance() {
        return INSTANCE;
    }

    public Team getTeamById(String id) {
        // The null check is needed because ConcurrentHashMap.get(null) throws.
        return id == null ? null : teams.get(id);
    }

    public void addOrUpdateTeam(Team team) {
        teams.put(team.getId(), team);
        // Observers run one by one on the caller's thread, each given a one-item list.
        for (TeamDataChangedObserver o : teamObservers) o.onUpdateTeams(Collections.singletonList(team));
    }

    public void fetchTeamById(String id, SimpleCallback<Team> callback) {
        Team team = getTeamById(id);
        // On a miss this asks TeamService's blocking query, so fetchTeamById is synchronous and
        // the callback runs before it returns.
        if (team == null) team = NIMClient.getService(TeamService.class).queryTeamBlock(id);
        // A found team is stored under the id asked for, and this method does not notify
        // observers.
        if (team != null) teams.put(id, team);
        // callback must not be null. When neither the cache nor the service has the team, it gets
        // false with a null team.
        callback.onResult(team != null, team);
    }

    public void registerTeamDataChangedObserver(TeamDataChangedObserver observer) {
        // The contains check makes registering twice harmless, and one unregister then removes the
        // observer.
        if (!teamObservers.contains(observer)) teamObservers.add(observer);
    }

    public void unregisterTeamDataChangedObserver(TeamDataChangedObserver observer) {
        teamObservers.remove(observer);
    }

    public void registerTeamMemberDataChangedObserver(TeamMemberDataChangedObserver observer) {
        if (!memberObservers.contains(observer)) memberObservers.add(observer);
    }

    public void unregisterTeamMemberDataChangedObserver(TeamMemberDataChangedObserver observer) {
        memberObservers.remove(observer);
    }
}
