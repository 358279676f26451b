package co.renlatro.mentionmybiz.social.model;

/**
 * What a clicked Branch link carries: the app link it was made from.
 */
public class BranchIOReferringObject {

    private String canonicalUrl;

    public BranchIOReferringObject(String canonicalUrl) {
        this.canonicalUrl = canonicalUrl;
    }

    public String getCanonicalUrl() {
        return canonicalUrl;
    }
}
