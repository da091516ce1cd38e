/*
 * Pairs an entity string with a ViewPurpose; both are stored as given, returned by the getters and
 * printed by toString in that order.
 */
package com.vc.sdk;

public final class EntityView {
    final String entity;

    final ViewPurpose purpose;

    public EntityView(
            String entity,
            ViewPurpose purpose) {
        this.entity = entity;
        this.purpose = purpose;
    }

    public String getEntity() {
        return entity;
    }

    public ViewPurpose getPurpose() {
        return purpose;
    }

    @Override
    public String toString() {
        return "EntityView{" +
                "entity=" + entity +
                "," + "purpose=" + purpose +
        "}";
    }
}
