/*
 * Declares an empty class in the contact package with no fields or methods.
 */
package com.lanvilio.ylservice.contact;

public class ContactUtils {

}
