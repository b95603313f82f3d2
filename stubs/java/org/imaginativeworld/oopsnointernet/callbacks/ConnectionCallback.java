/*
 * Stand-in for the callback of the "oopsnointernet" library, which no package registry serves;
 * written for this project from its one caller (PlayerActivity). Told each time the connection
 * state is known.
 */
package org.imaginativeworld.oopsnointernet.callbacks;

public interface ConnectionCallback {
    void hasActiveConnection(boolean hasActiveConnection);
}
