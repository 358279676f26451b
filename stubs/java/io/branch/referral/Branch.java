// Stand-in for the Branch SDK: links are plain https links on link.example.com carrying their values as query parameters.
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class Branch {

    private static final String LINK_DOMAIN = "link.example.com";

    private static Branch instance;

    public static Branch getAutoInstance(Context context) {
        return getInstance();
    }

    public static synchronized Branch getInstance() {
        if (instance == null) {
            instance = new Branch();
        }
        return instance;
    }

    /**
     * Calls back at once with values read from the URI alone, unlike Branch, which fetches
     * referring params from its servers.
     */
    public boolean initSession(BranchReferralInitListener callback, Uri data, Activity activity) {
        JSONObject params = new JSONObject();
        try {
            boolean branchLink = data != null && LINK_DOMAIN.equals(data.getHost());
            params.put("+clicked_branch_link", branchLink);
            if (branchLink) {
                params.put("~referring_link", data.toString());
                for (String name : data.getQueryParameterNames()) {
                    params.put(name, data.getQueryParameter(name));
                }
            } else if (data != null) {
                params.put("+non_branch_link", data.toString());
            }
        } catch (JSONException e) {
            callback.onInitFinished(null, new BranchError(e.getMessage()));
            return false;
        }
        callback.onInitFinished(params, null);
        return true;
    }

    /**
     * Builds a long link locally with every value as a query parameter, unlike Branch, which asks
     * its servers for a short link.
     */
    public void getShortUrl(JSONObject params, BranchLinkCreateListener callback) {
        Uri.Builder link = new Uri.Builder().scheme("https").authority(LINK_DOMAIN).path("/");
        for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
            String key = keys.next();
            link.appendQueryParameter(key, params.optString(key));
        }
        callback.onLinkCreate(link.build().toString(), null);
    }

    public interface BranchReferralInitListener {

        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public interface BranchLinkCreateListener {

        void onLinkCreate(String url, BranchError error);
    }
}
