/*
 * Immutable holder for one room's id, name and number. The values are set once in the constructor,
 * stored exactly as given (nulls included) and read back through getters.
 */
package com.vc.sdk;

public final class ScheduleRoomInfo {
    /*package*/ final String roomId;

    /*package*/ final String name;

    /*package*/ final String number;

    public ScheduleRoomInfo(
            String roomId,
            String name,
            String number) {
        this.roomId = roomId;
        this.name = name;
        this.number = number;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    @Override
    public String toString() {
        // Null fields print as the text null, because string concatenation converts them that way.
        return "ScheduleRoomInfo{" +
                "roomId=" + roomId +
                "," + "name=" + name +
                "," + "number=" + number +
                "}";
    }
}
