/*
 * Decides whether a Uri is one of the app's deep links and which kind it is.
 * isUriSupportedForDeepLinking requires the host of UrlManager.HOST, at least two path segments,
 * and a first segment that getDeepLinkType recognises. getDeepLinkType on its own looks only at
 * the first segment and ignores the host.
 */
package co.renlatro.mentionmybiz.utils;

import android.net.Uri;

import co.renlatro.data.api.UrlManager;

import java.util.List;

/**
 * Deep links are the app's own links on UrlManager.HOST: /mention/{id}, /campaign/{id},
 * /bizdetails/{placeId}, /employee/.../{username} and /inviteFriend/{inviteCode}. The id is the
 * last path segment.
 */
public class LinksUtil {

    public enum DEEP_LINK_TYPE {
        MENTION,
        CAMPAIGN,
        VIEW_BUSINESS,
        VIEW_EMPLOYEE,
        INVITE_FRIEND
    }

    public static boolean isUriSupportedForDeepLinking(Uri uri) {
        // The host is compared case-insensitively. For example, /mention/42 on that host passes,
        // while /mention alone fails the segment count.
        return uri != null
                && Uri.parse(UrlManager.HOST).getHost().equalsIgnoreCase(uri.getHost())
                && uri.getPathSegments().size() > 1
                && getDeepLinkType(uri.toString()) != null;
    }

    public static DEEP_LINK_TYPE getDeepLinkType(String url) {
        List<String> segments = Uri.parse(url).getPathSegments();
        // A bare host or root path has no segments, so it maps to null.
        if (segments.isEmpty()) {
            return null;
        }
        // Matching is case-sensitive, so /Mention gives null even though the host check ignores
        // case.
        switch (segments.get(0)) {
            case "mention":
                return DEEP_LINK_TYPE.MENTION;
            case "campaign":
                return DEEP_LINK_TYPE.CAMPAIGN;
            case "bizdetails":
                return DEEP_LINK_TYPE.VIEW_BUSINESS;
            case "employee":
                return DEEP_LINK_TYPE.VIEW_EMPLOYEE;
            case "inviteFriend":
                return DEEP_LINK_TYPE.INVITE_FRIEND;
            default:
                return null;
        }
    }
}
