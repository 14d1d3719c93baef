// Stand-in for the Qupai recorder's per-screen tracker (not served).
package com.duanqu.qupai.tracking;

public interface Tracker {
}
