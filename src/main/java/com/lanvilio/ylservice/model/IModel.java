package com.lanvilio.ylservice.model;

/**
 * The service layer's name for the module base's data model type.
 */
public interface IModel extends com.lanvilio.ylmodulebase.api.model.IModel {
}
