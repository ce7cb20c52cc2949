// Stand-in for the NIM SDK's user-card service: the cards the in-memory IM has been given, by account.
// A card is saved when a user enters a chat room (nick and avatar) or when the app saves one.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.Done;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserService {
    private static final Map<String, NimUserInfo> cards = new ConcurrentHashMap<>();

    public NimUserInfo getUserInfo(String account) {
        return account == null ? null : cards.get(account);
    }

    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        List<NimUserInfo> found = new ArrayList<>();
        for (String account : accounts) {
            NimUserInfo card = cards.get(account);
            if (card != null) found.add(card);
        }
        return Done.ok(found);
    }

    public static void save(NimUserInfo card) {
        cards.put(card.getAccount(), card);
    }
}
