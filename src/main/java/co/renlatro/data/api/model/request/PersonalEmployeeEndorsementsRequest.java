/*
 * Joins employee ids into one comma-separated string for the URL.
 */
package co.renlatro.data.api.model.request;

import android.text.TextUtils;

public class PersonalEmployeeEndorsementsRequest extends Request {

    private String[] employeeIds;

    public PersonalEmployeeEndorsementsRequest(String[] employeeIds) {
        this.employeeIds = employeeIds;
    }

    @Override
    public String toUrl() {
        // {e1, e2} gives e1,e2, with no ? prefix.
        return TextUtils.join(",", employeeIds);
    }
}
