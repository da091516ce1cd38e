package com.lanvilio.ylservice.model;

/**
 * Base of the protocol profiles (SIP, H.323, cloud).
 */
public class Profile {
}
