/*
 * Read-only Gson model for one ticket entry; Gson fills the fields by reflection from the JSON
 * keys shown, since the class offers only getters. Missing keys leave the strings null and winner
 * false, and date is kept as the raw string sent by the server.
 */
package co.renlatro.data.api.model.response;

import com.google.gson.annotations.SerializedName;

public class Ticket {

    @SerializedName("bizId")
    private String bizId;

    @SerializedName("code")
    private String code;

    @SerializedName("bizName")
    private String bizName;

    @SerializedName("eventId")
    private String eventId;

    @SerializedName("type")
    private String type;

    @SerializedName("winner")
    private boolean winner;

    @SerializedName("date")
    private String date;

    @SerializedName("logo")
    private String logo;

    public String getBizId() {
        return bizId;
    }

    public String getCode() {
        return code;
    }

    public String getBizName() {
        return bizName;
    }

    public String getEventId() {
        return eventId;
    }

    public String getType() {
        return type;
    }

    public boolean isWinner() {
        return winner;
    }

    public String getDate() {
        return date;
    }

    public String getLogo() {
        return logo;
    }
}
