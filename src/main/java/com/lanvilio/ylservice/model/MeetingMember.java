package com.lanvilio.ylservice.model;

/**
 * A member of a scheduled meeting; role is "organizer", "presenter" or "attendee".
 */
public class MeetingMember {
    private String id;
    private String name;
    private String number;
    private String role;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
