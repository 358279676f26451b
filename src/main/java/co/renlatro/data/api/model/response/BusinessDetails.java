/*
 * Unwraps a JSON envelope whose business data sits under the key result into a
 * BusinessDetailsResult.
 */
package co.renlatro.data.api.model.response;

import com.google.gson.annotations.SerializedName;

public class BusinessDetails {

    @SerializedName("result")
    private BusinessDetailsResult businessDetailsResult;

    public BusinessDetailsResult getBusinessDetailsResult() {
        return businessDetailsResult;
    }
}
