package com.lanvilio.ylservice.model;

/**
 * The service layer's name for the module base's selectable model.
 */
public abstract class SelectableModel extends com.lanvilio.ylmodulebase.api.model.SelectableModel implements IModel {
}
