/*
 * Gson binding of one endorsement, plus two values the caller fills in after parsing: the creation
 * time as a Date and the endorsed Employee object.
 */
package co.renlatro.data.api.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class UserEndorsement {

    @SerializedName("placeId")
    private String placeId;
    @SerializedName("placeName")
    private String placeName;
    @SerializedName("address")
    private String address;
    /**
     * A plain string here, while employeeEndorsed holds an Employee object that is set separately.
     */
    @SerializedName("employee")
    private String employee;
    @SerializedName("created")
    private String created;
    @SerializedName("badgeList")
    private List<Badge> badgeList;
    @SerializedName("forEmployee")
    private boolean forEmployee;
    /**
     * Marked transient, so Gson neither reads nor writes it. It stays null until setCreatedDate is
     * called, while created keeps the raw string.
     */
    private transient Date createdDate;
    /**
     * Also transient and null until setEmployeeEndorsed is called; nothing here derives it from
     * employee.
     */
    private transient Employee employeeEndorsed;

    public String getPlaceId() {
        return placeId;
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getAddress() {
        return address;
    }

    public String getEmployee() {
        return employee;
    }

    public String getCreated() {
        return created;
    }

    public List<Badge> getBadgeList() {
        return badgeList;
    }

    public boolean isForEmployee() {
        return forEmployee;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public Employee getEmployeeEndorsed() {
        return employeeEndorsed;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public void setEmployeeEndorsed(Employee employeeEndorsed) {
        this.employeeEndorsed = employeeEndorsed;
    }
}
