/*
 * Loads the ARM_ARCH native library and checks a CPU architecture string for ARMv7 and NEON
 * markers.
 */
package com.solvonex.libffmpeg;

class ArmArchHelper {
    static {
        System.loadLibrary("ARM_ARCH");
    }

    boolean isArmV7(String cpuArch) {
        return cpuArch.contains("v7");
    }

    boolean hasNeon(String cpuArch) {
        return cpuArch.contains("-neon");
    }

    native String cpuArchFromJNI();
}
