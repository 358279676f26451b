/*
 * Builds Branch share links for an app URL and reads them back when the app is opened from one.
 * generateLink puts the URL, image and description into the link parameters and asks Branch for a
 * short URL. On open, parseBranchIOReferringObject pulls the canonical URL out of the referring
 * parameters, and buildUriFromBranchIOReferringObject turns it back into a Uri for deep-link
 * handling.
 */
package co.renlatro.mentionmybiz.social;

import android.content.Context;
import android.net.Uri;

import co.renlatro.mentionmybiz.social.model.BranchIOReferringObject;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONException;
import org.json.JSONObject;

public class BranchIOHelper {

    /**
     * This flag is checked before anything else is read. Of the $-prefixed keys below, only
     * $canonical_url is both written by generateLink and read back on open; the image and
     * description keys are only written.
     */
    private static final String KEY_CLICKED_BRANCH_LINK = "+clicked_branch_link";
    private static final String KEY_CANONICAL_URL = "$canonical_url";
    private static final String KEY_IMAGE_URL = "$og_image_url";
    private static final String KEY_DESCRIPTION = "$og_description";

    /**
     * Makes a Branch short link that carries the app link (url) back to MainActivity when clicked.
     */
    public static void generateLink(Context context, String url, String imageUrl, String message,
                                    Branch.BranchLinkCreateListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put(KEY_CANONICAL_URL, url);
            params.put(KEY_IMAGE_URL, imageUrl);
            params.put(KEY_DESCRIPTION, message);
        } catch (JSONException e) {
            // Reported through the same listener with a null URL, so the caller handles this like
            // any other link failure.
            listener.onLinkCreate(null, new BranchError(e.getMessage()));
            return;
        }
        // Asynchronous: the short URL or error arrives later in listener.onLinkCreate.
        Branch.getInstance().getShortUrl(params, listener);
    }

    /**
     * Null unless the app was opened from a Branch link that carries an app link.
     */
    public static BranchIOReferringObject parseBranchIOReferringObject(JSONObject referringParams) {
        // optBoolean gives false when the flag is missing, so a launch that did not come from a
        // link click returns null.
        if (referringParams == null || !referringParams.optBoolean(KEY_CLICKED_BRANCH_LINK)) {
            return null;
        }
        // With a null fallback, a link without the key yields null here and the method returns
        // null.
        String canonicalUrl = referringParams.optString(KEY_CANONICAL_URL, null);
        return canonicalUrl == null ? null : new BranchIOReferringObject(canonicalUrl);
    }

    public static Uri buildUriFromBranchIOReferringObject(BranchIOReferringObject referringObject) {
        // There is no null check here, so pass only a non-null object obtained from
        // parseBranchIOReferringObject.
        return Uri.parse(referringObject.getCanonicalUrl());
    }
}
