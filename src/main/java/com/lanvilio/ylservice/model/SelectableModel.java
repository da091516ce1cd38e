package com.lanvilio.ylservice.model;

/**
 * The service layer's name for the module base's selectable model. A model is selected under its
 * id unless a subclass names another identity.
 */
public abstract class SelectableModel extends com.lanvilio.ylmodulebase.api.model.SelectableModel implements IModel {

    public String getSelectedId() {
        return getId();
    }
}
