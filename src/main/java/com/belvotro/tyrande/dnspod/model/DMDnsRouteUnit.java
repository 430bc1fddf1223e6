/*
 * Holds one resolved address with its time and TTL for Gson. Only the address has a getter; time
 * and ttl can be set but not read back here.
 */
package com.belvotro.tyrande.dnspod.model;

import com.google.gson.annotations.Expose;

public class DMDnsRouteUnit {

    @Expose
    private String address;

    @Expose
    private float time;

    @Expose
    private int ttl;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setTime(float time) {
        this.time = time;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }
}
