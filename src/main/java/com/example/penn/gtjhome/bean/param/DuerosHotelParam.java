/*
 * Plain mutable holder linking a user, a cuid, a room number, a home and a hotel id, plus an id of
 * its own; fields come from the five-argument constructor or the setters, and nothing here checks
 * or relates them.
 */
package com.example.penn.gtjhome.bean.param;

public class DuerosHotelParam {

    private Long id;
    private Long userId;
    private String cuid;
    private String roomNumber;
    private Long homeId;
    private String hotelId;

    public DuerosHotelParam() {
    }

    /**
     * Sets every field except id, which stays null until setId is called.
     */
    public DuerosHotelParam(Long userId, String cuid, String roomNumber, Long homeId, String hotelId) {
        this.userId = userId;
        this.cuid = cuid;
        this.roomNumber = roomNumber;
        this.homeId = homeId;
        this.hotelId = hotelId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getCuid() {
        return cuid;
    }

    public void setCuid(String cuid) {
        this.cuid = cuid;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public Long getHomeId() {
        return homeId;
    }

    public void setHomeId(Long homeId) {
        this.homeId = homeId;
    }

    public String getHotelId() {
        return hotelId;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    @Override
    public String toString() {
        // Numeric ids print bare and string fields inside single quotes, so a null string shows as
        // 'null' while a null id shows as null.
        return "DuerosHotelParam{" +
                "id=" + id +
                ", userId=" + userId +
                ", cuid='" + cuid + '\'' +
                ", roomNumber='" + roomNumber + '\'' +
                ", homeId=" + homeId +
                ", hotelId='" + hotelId + '\'' +
                '}';
    }
}
