/*
 * Combines an InitialFilterRole with an ingress and an egress InitialFilterType. Both directions
 * share one type, so the constructor's second and third arguments can be swapped without a compile
 * error. Each field is stored and returned unchanged.
 */
package com.vc.sdk;

public final class InitialFilter {
    final InitialFilterRole role;

    final InitialFilterType ingressFilter;

    final InitialFilterType egressFilter;

    public InitialFilter(
            InitialFilterRole role,
            InitialFilterType ingressFilter,
            InitialFilterType egressFilter) {
        this.role = role;
        this.ingressFilter = ingressFilter;
        this.egressFilter = egressFilter;
    }

    public InitialFilterRole getRole() {
        return role;
    }

    public InitialFilterType getIngressFilter() {
        return ingressFilter;
    }

    public InitialFilterType getEgressFilter() {
        return egressFilter;
    }

    @Override
    public String toString() {
        return "InitialFilter{" +
                "role=" + role +
                "," + "ingressFilter=" + ingressFilter +
                "," + "egressFilter=" + egressFilter +
        "}";
    }
}
