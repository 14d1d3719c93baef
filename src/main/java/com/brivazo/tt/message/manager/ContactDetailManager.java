package com.brivazo.tt.message.manager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The older IM's contacts: markDetailsStale(ids) marks those users' cached details (name, avatar)
 * as out of date, so the chat loads them again the next time it shows them.
 */
public class ContactDetailManager {

    private static final ContactDetailManager INSTANCE = new ContactDetailManager();

    private final Set<Integer> staleIds = new HashSet<>();

    public static ContactDetailManager getInstance() {
        return INSTANCE;
    }

    public synchronized void markDetailsStale(List<Integer> ids) {
        staleIds.addAll(ids);
    }
}
