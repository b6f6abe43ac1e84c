/*
 * Groups an add-on's rating statistic and download statistic.
 */
package com.tallatix.superminecraftmod.data.model.addon;

public class Stat {
    public Rate rate;
    public Download_ download;

    public Rate getRate() {
        return rate;
    }

    public Download_ getDownload() {
        return download;
    }
}
