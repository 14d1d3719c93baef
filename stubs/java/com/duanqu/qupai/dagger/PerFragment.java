// Stand-in for the Qupai recorder's per-fragment Dagger scope (not served).
package com.duanqu.qupai.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerFragment {
}
