/*
 * Pairs the close and open entries of one period, mapped by Gson from the JSON keys close and
 * open.
 */
package co.renlatro.data.api.model.response;

import com.google.gson.annotations.SerializedName;

public class Periods
{
    /**
     * Despite the List in their names, each field holds a single object, not a collection.
     */
    @SerializedName("close") private Close closeList;
    @SerializedName("open") private Open openList;

    public Close getCloseList()
    {
        return closeList;
    }

    public void setCloseList(Close closeList)
    {
        this.closeList = closeList;
    }

    public Open getOpenList()
    {
        return openList;
    }

    public void setOpenList(Open openList)
    {
        this.openList = openList;
    }
}
