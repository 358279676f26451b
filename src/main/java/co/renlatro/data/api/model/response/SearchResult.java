/*
 * Gson binding of a list of Business items; the setter lets callers replace the list after
 * parsing.
 */
package co.renlatro.data.api.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchResult {

    @SerializedName("businessItems")
    private List<Business> businessItems;

    public List<Business> getBusinessItems() {
        return businessItems;
    }

    public void setBusinessItems(List<Business> businessItems) {
        this.businessItems = businessItems;
    }
}
