/*
 * Describes one VPN server: country name and code, address, password, a numeric level and a pool
 * level. The string fields start as empty strings, pool level starts as "h" and level starts at
 * 0.0. Each string setter runs Intrinsics.e before assigning. toString prints country, address,
 * pool level and level only, so the country code and password never appear in its output.
 */
package com.cyrerex.siliconapp.mode;

import app.runtime.Intrinsics;

public final class SnVpnData {
    private String country = "";
    private String countryCode = "";
    private double level;
    /**
     * New entries start in pool "h" until setPoolLevel changes it.
     */
    private String poolLevel = "h";
    private String vpnAddress = "";
    private String vpnPwd = "";

    public final String getCountry() {
        return this.country;
    }

    public final String getCountryCode() {
        return this.countryCode;
    }

    public final double getLevel() {
        return this.level;
    }

    public final String getPoolLevel() {
        return this.poolLevel;
    }

    public final String getVpnAddress() {
        return this.vpnAddress;
    }

    public final String getVpnPwd() {
        return this.vpnPwd;
    }

    public final void setCountry(String country) {
        Intrinsics.e("<set-?>", country);
        this.country = country;
    }

    public final void setCountryCode(String countryCode) {
        Intrinsics.e("<set-?>", countryCode);
        this.countryCode = countryCode;
    }

    public final void setLevel(double level) {
        this.level = level;
    }

    public final void setPoolLevel(String poolLevel) {
        Intrinsics.e("<set-?>", poolLevel);
        this.poolLevel = poolLevel;
    }

    public final void setVpnAddress(String vpnAddress) {
        Intrinsics.e("<set-?>", vpnAddress);
        this.vpnAddress = vpnAddress;
    }

    public final void setVpnPwd(String vpnPwd) {
        Intrinsics.e("<set-?>", vpnPwd);
        this.vpnPwd = vpnPwd;
    }

    @Override
    public String toString() {
        // Example: country "X", address "a", pool "h" and level 2.0 print as (country='X',
        // vpnAddress='a', poolLevel='h', level=2.0).
        return "(country='" + this.country + "', vpnAddress='" + this.vpnAddress + "', poolLevel='" + this.poolLevel + "', level=" + this.level + ')';
    }
}
