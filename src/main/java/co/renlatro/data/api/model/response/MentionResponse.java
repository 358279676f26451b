/*
 * Models one mention as sent in JSON and read by Gson, plus two transient values that Gson neither
 * reads nor writes. buildFromMentionToMeResponse copies a MentionToMeResponse field by field. It
 * also takes employeeId from the nested employee, keeps the employee itself, and parses the
 * created string into createdDate. COMPARATOR_DATE sorts mentions by that parsed date, so sorting
 * works only on instances whose createdDate has been set.
 */
package co.renlatro.data.api.model.response;

import co.renlatro.common.Utils;

import com.google.gson.annotations.SerializedName;

import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class MentionResponse
{
    @SerializedName("leads") private List<Object> leads;
    @SerializedName("url") private String url;
    @SerializedName("_id") private String mentionId;
    @SerializedName("seoName") private String seoName;
    @SerializedName("placeId") private String placeId;
    @SerializedName("__v") private int v;
    @SerializedName("address") private String address;
    @SerializedName("campaignId") private String campaignId;
    @SerializedName("created") private String created;
    @SerializedName("referredBy") private String referredBy;
    @SerializedName("userName") private String userName;
    @SerializedName("userId") private String userId;
    @SerializedName("employeeId") private String employeeId;
    @SerializedName("friendsAgree") private String friendsAgree;

    /**
     * Declared transient, so Gson skips these fields. They are filled only by
     * buildFromMentionToMeResponse or by their setters.
     */
    private transient Date createdDate;
    private transient Employee employee;

    /**
     * Builds a new instance from the source values. Lists and the employee are shared by
     * reference, not copied.
     */
    public static MentionResponse buildFromMentionToMeResponse(MentionToMeResponse mentionToMeResponse)
    {
        MentionResponse mentionResponse = new MentionResponse();
        mentionResponse.setMentionId(mentionToMeResponse.getMentionId());
        mentionResponse.setSeoName(mentionToMeResponse.getSeoName());
        mentionResponse.setUrl(mentionToMeResponse.getUrl());
        mentionResponse.setPlaceId(mentionToMeResponse.getPlaceId());
        mentionResponse.setV(mentionToMeResponse.getV());
        mentionResponse.setCampaignId(mentionToMeResponse.getCampaignId());
        mentionResponse.setCreated(mentionToMeResponse.getCreated());
        mentionResponse.setLeads(mentionToMeResponse.getLeads());
        mentionResponse.setReferredBy(mentionToMeResponse.getReferredBy());
        mentionResponse.setUserName(mentionToMeResponse.getUserName());
        mentionResponse.setUserId(mentionToMeResponse.getUserId());
        // Stores null when the source has no employee; otherwise stores that employee's id.
        mentionResponse.setEmployeeId(mentionToMeResponse.getEmployee() != null ? mentionToMeResponse.getEmployee().getId() : null);
        mentionResponse.setEmployee(mentionToMeResponse.getEmployee());
        mentionResponse.setFriendsAgree(mentionToMeResponse.getFriendsAgree());
        mentionResponse.setAddress(mentionToMeResponse.getAddress());
        // createdDate is set only when created is non-null, so a mention with no created string
        // keeps createdDate null.
        if (mentionToMeResponse.getCreated() != null)
        {
            mentionResponse.setCreatedDate(Utils.parseDate(mentionToMeResponse.getCreated()));
        }

        return mentionResponse;

    }

    public String getMentionId()
    {
        return mentionId;
    }

    public void setMentionId(String mentionId)
    {
        this.mentionId = mentionId;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getSeoName()
    {
        return seoName;
    }

    public void setSeoName(String seoName)
    {
        this.seoName = seoName;
    }

    public String getPlaceId()
    {
        return placeId;
    }

    public void setPlaceId(String placeId)
    {
        this.placeId = placeId;
    }

    public int getV()
    {
        return v;
    }

    public void setV(int v)
    {
        this.v = v;
    }

    public String getCampaignId()
    {
        return campaignId;
    }

    public void setCampaignId(String campaignId)
    {
        this.campaignId = campaignId;
    }

    public String getCreated()
    {
        return created;
    }

    public void setCreated(String created)
    {
        this.created = created;
    }

    public List<Object> getLeads()
    {
        return leads;
    }

    public void setLeads(List<Object> leads)
    {
        this.leads = leads;
    }

    public String getReferredBy()
    {
        return referredBy;
    }

    public void setReferredBy(String referredBy)
    {
        this.referredBy = referredBy;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public String getEmployeeId()
    {
        return employeeId;
    }

    public void setEmployeeId(String employeeId)
    {
        this.employeeId = employeeId;
    }

    public String getFriendsAgree()
    {
        return friendsAgree;
    }

    public void setFriendsAgree(String friendsAgree)
    {
        this.friendsAgree = friendsAgree;
    }

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public Employee getEmployee()
    {
        return employee;
    }

    public void setEmployee(Employee employee)
    {
        this.employee = employee;
    }

    public boolean isForEmployee()
    {
        return employee != null;
    }

    public Date getCreatedDate()
    {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate)
    {
        this.createdDate = createdDate;
    }


    /**
     * Returns the shared static comparator.
     */
    public static Comparator<MentionResponse> getComparatorDate()
    {
        return COMPARATOR_DATE;
    }

    /**
     * Replaces the comparator for every caller in the process, because COMPARATOR_DATE is static
     * and not final.
     */
    public static void setComparatorDate(Comparator<MentionResponse> comparatorDate)
    {
        COMPARATOR_DATE = comparatorDate;
    }

    /**
     * Sorts in ascending order, oldest first. For example, a mention created on the 1st sorts
     * before one created on the 3rd because Date.compareTo returns a negative number. Both
     * createdDate values must be non-null, or the compare call throws NullPointerException.
     */
    public static Comparator<MentionResponse> COMPARATOR_DATE = new Comparator<MentionResponse>()
    {
        @Override
        public int compare(MentionResponse mentionResponse1, MentionResponse mentionResponse2)
        {
            return mentionResponse1.getCreatedDate().compareTo(mentionResponse2.getCreatedDate());
        }
    };
}
