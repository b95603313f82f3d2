/*
 * Stand-in for the settings class of the "autolayout" library, which no package registry serves;
 * written for this project from its one caller (CategoriasFragment). It only records that the
 * device's own screen size is to be used; nothing in the project scales by it.
 */
package com.zhy.autolayout.config;

public class AutoLayoutConifg {
    private static final AutoLayoutConifg INSTANCE = new AutoLayoutConifg();
    private boolean useDeviceSize;

    public static AutoLayoutConifg getInstance() {
        return INSTANCE;
    }

    public AutoLayoutConifg useDeviceSize() {
        useDeviceSize = true;
        return this;
    }
}
