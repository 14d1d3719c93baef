package com.brivazo.tt.message.b;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The older IM's contacts: a(ids) marks those users' cached details (name, avatar) as out of
 * date, so the chat loads them again the next time it shows them.
 */
public class a_2 {

    private static final a_2 INSTANCE = new a_2();

    private final Set<Integer> staleIds = new HashSet<>();

    public static a_2 a() {
        return INSTANCE;
    }

    public synchronized void a(List<Integer> ids) {
        staleIds.addAll(ids);
    }
}
