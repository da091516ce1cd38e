/*
 * Holds one member of a schedule as an unchangeable record. The values are set once through the
 * constructor and read through getters, and because the fields are package-private, other
 * com.vc.sdk classes can read them directly.
 */
package com.vc.sdk;

/**
 * Member information of a schedule.
 */
public final class ScheduleMemberInfo {
    
    final String identifier;
    
    final ScheduleMemberRole role;
    
    final ScheduleMemberType type;
    
    final String showName;
    
    final String extension;

    public ScheduleMemberInfo(
            String identifier,
            ScheduleMemberRole role,
            ScheduleMemberType type,
            String showName,
            String extension) {
        this.identifier = identifier;
        this.role = role;
        this.type = type;
        this.showName = showName;
        this.extension = extension;
    }

    public String getIdentifier() {
        return identifier;
    }

    public ScheduleMemberRole getRole() {
        return role;
    }

    public ScheduleMemberType getType() {
        return type;
    }

    public String getShowName() {
        return showName;
    }

    public String getExtension() {
        return extension;
    }

    @Override
    public String toString() {
        // Prints the fields in constructor order as name=value pairs joined by commas; null
        // strings or enums appear as the text null.
        return "ScheduleMemberInfo{" +
                "identifier=" + identifier +
        "," + "role=" + role +
        "," + "type=" + type +
        "," + "showName=" + showName +
        "," + "extension=" + extension +
      "}";
    }

}
