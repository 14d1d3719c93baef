// Stand-in for Qiyu's quick-entry click callback (not served).
package com.qiyukf.unicorn.api;

import android.content.Context;

public interface QuickEntryListener {

    void onClick(Context context, String shopId, QuickEntry entry);
}
