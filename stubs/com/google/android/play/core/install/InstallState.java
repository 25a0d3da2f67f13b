// Stand-in for com.google.android.play.core.install.InstallState.
package com.google.android.play.core.install;

/**
 * Declares only the install status; the library class also reports an error code and package name.
 */
public abstract class InstallState {
    public abstract int installStatus();
}
