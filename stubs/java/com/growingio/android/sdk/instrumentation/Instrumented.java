// Stand-in for GrowingIO's @Instrumented marker (not served): the build plugin put it on the
// classes and methods it hooked. It carries nothing.
package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Instrumented {
}
