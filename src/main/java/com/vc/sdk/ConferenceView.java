/*
 * Describes a conference view as a subtitle, a list of EntityView entries and one EntityState, all
 * fixed at construction.
 */
package com.vc.sdk;

import java.util.ArrayList;

/**
 * conference view info
 */
public final class ConferenceView {
    
    /*package*/ final String subTitle;
    
    /*package*/ final ArrayList<EntityView> entityViews;
    
    /*package*/ final EntityState entityState;
    /**
     * The entityViews list is kept by reference, so the caller's later changes to it show through
     * this object.
     */
    public ConferenceView(
            String subTitle,
            ArrayList<EntityView> entityViews,
            EntityState entityState) {
        this.subTitle = subTitle;
        this.entityViews = entityViews;
        this.entityState = entityState;
    }

    public String getSubTitle() {
        return subTitle;
    }

    /**
     * Returns the held list itself, not a copy.
     */
    public ArrayList<EntityView> getEntityViews() {
        return entityViews;
    }

    public EntityState getEntityState() {
        return entityState;
    }

    @Override
    public String toString() {
        return "ConferenceView{" +
                "subTitle=" + subTitle +
                "," + "entityViews=" + entityViews +
                "," + "entityState=" + entityState +
                "}";
    }

}
