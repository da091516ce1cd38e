/*
 * Immutable triple of an enterprise's domain, name and id strings, set in the constructor and
 * returned unchanged by the getters. toString prints them in that order, e.g.
 * domain=d,name=n,id=i.
 */
package com.vc.sdk;

/**
 * Enterprise of the logged-in user for the terminal management server.
 */
public final class YtmsEnterpriseInfo {
    final String domain;

    final String name;

    final String id;

    public YtmsEnterpriseInfo(
            String domain,
            String name,
            String id) {
        this.domain = domain;
        this.name = name;
        this.id = id;
    }

    public String getDomain() {
        return domain;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return "YtmsEnterpriseInfo{" +
                "domain=" + domain +
                ",name=" + name +
                ",id=" + id +
                "}";
    }
}
