/*
 * Bundles fourteen final values (strings, ints and one boolean) fixed at construction, each
 * exposed by a getter and all listed by toString in declaration order. Nothing is validated or
 * derived; each getter returns its field as stored.
 */
package com.vc.sdk;

public final class PartyInfo {
    final String area;

    final String country;

    final String domain;

    final boolean frozen;

    final String uid;

    final String name;

    final String number;

    final String realm;

    final int slot;

    final int status;

    final int subType;

    final String zoneId;

    final int serviceOwnership;

    final int salesPattern;

    /**
     * Positional, with eight String and five int parameters, so swapping two of the same type
     * compiles silently. Keep call sites in the order area, country, domain, frozen, uid, name,
     * number, realm, slot, status, subType, zoneId, serviceOwnership, salesPattern.
     */
    public PartyInfo(String area, String country, String domain, boolean frozen, String uid, String name,
                     String number, String realm, int slot, int status, int subType, String zoneId, int serviceOwnership, int salesPattern) {
        this.area = area;
        this.country = country;
        this.domain = domain;
        this.frozen = frozen;
        this.uid = uid;
        this.name = name;
        this.number = number;
        this.realm = realm;
        this.slot = slot;
        this.status = status;
        this.subType = subType;
        this.zoneId = zoneId;
        this.serviceOwnership = serviceOwnership;
        this.salesPattern = salesPattern;
    }

    public String getArea() {
        return this.area;
    }

    public String getCountry() {
        return this.country;
    }

    public String getDomain() {
        return this.domain;
    }

    public boolean getFrozen() {
        return this.frozen;
    }

    public String getUid() {
        return this.uid;
    }

    public String getName() {
        return this.name;
    }

    public String getNumber() {
        return this.number;
    }

    public String getRealm() {
        return this.realm;
    }

    public int getSlot() {
        return this.slot;
    }

    public int getStatus() {
        return this.status;
    }

    public int getSubType() {
        return this.subType;
    }

    public String getZoneId() {
        return this.zoneId;
    }
    public int getServiceOwnership() { return this.serviceOwnership;}
    public int getSalesPattern() {return this.salesPattern;}

    /**
     * Ints and the boolean print as their values and null strings as null; serviceOwnership and
     * salesPattern come after zoneId, matching the constructor order.
     */
    @Override
    public String toString() {
        return "PartyInfo{area=" + this.area + ",country=" + this.country + ",domain=" + this.domain + ",frozen="
                + this.frozen + ",uid=" + this.uid + ",name=" + this.name + ",number=" + this.number + ",realm="
                + this.realm + ",slot=" + this.slot + ",status=" + this.status + ",subType=" + this.subType
                + ",zoneId=" + this.zoneId + ",serviceOwnership=" + this.serviceOwnership + ",salesPattern="
                + this.salesPattern + "}";
    }
}
