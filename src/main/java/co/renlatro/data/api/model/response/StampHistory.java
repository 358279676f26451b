/*
 * Read-only Gson model pairing a list of Ticket entries with a count taken from the JSON, not
 * computed from the list.
 */
package co.renlatro.data.api.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StampHistory {

    @SerializedName("tickets")
    private List<Ticket> tickets;

    @SerializedName("count")
    private int count;

    public List<Ticket> getTickets() {
        return tickets;
    }

    public int getCount() {
        return count;
    }
}
