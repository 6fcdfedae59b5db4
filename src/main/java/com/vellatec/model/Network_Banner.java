package com.vellatec.model;

/**
 * Asks for the adverts of one slot: 14 is the home banner, 13 the home pop-up.
 */
public class Network_Banner extends BaseModel {
    public int pid;

    public Network_Banner(int pid) {
        this.pid = pid;
    }
}
