/*
 * Static factory for the business-layer objects: each getter builds a new instance on every call,
 * so nothing is cached or shared between callers. The getters that take a Context pass it straight
 * to the constructor.
 */
package co.renlatro.business;

import android.content.Context;

public class BusinessLayerFactory {

    public static IUserBusinessLayer getUserBusinessLayer(Context context) {
        return new UserBusinessLayer(context);
    }

    public static ISignInBusinessLayer getSignInBusinessLayer() {
        return new SignInBusinessLayer();
    }

    public static ISignUpBusinessLayer getSignUpBusinessLayer() {
        return new SignUpBusinessLayer();
    }

    public static IBusinessLayer getBusinessLayer(Context context) {
        return new BusinessLayer(context);
    }

    public static IPointsBusinessLayer getPointsBusinessLayer(Context context) {
        return new PointsBusinessLayer(context);
    }

    public static IMentionBusinessLayer getMentionBusinessLayer(Context context) {
        return new MentionBusinessLayer(context);
    }

    /**
     * Unlike the other getters, this one is declared to return the concrete class rather than its
     * IInviteFriendsBusinessLayer interface, so callers also see its public members outside that
     * interface.
     */
    public static InviteFriendsBusinessLayer getInviteFriendsBusinessLayer(Context context) {
        return new InviteFriendsBusinessLayer(context);
    }

}
