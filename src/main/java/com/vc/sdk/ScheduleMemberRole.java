package com.vc.sdk;

/**
 * Role of a schedule participant. Organizers and presenters may manage the meeting.
 */
public enum ScheduleMemberRole {
    ORGANIZER,
    PRESENTER;
}
