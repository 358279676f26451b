/*
 * Hands out API implementations through static getters. Each call to any getter builds a fresh
 * instance of the matching Spring-named class, so callers never share an instance through this
 * factory and it keeps no state of its own.
 */
package co.renlatro.data.api;

public class ApiFactory {

    public static ISignInApi getSignInApi(){
        return new SpringSignInApi();
    }

    public static ISignUpApi getSignUpApi(){
        return new SpringSignUpApi();
    }

    public static IBusinessApi getBusinessApi(){
        return new SpringBusinessApi();
    }

    public static IPointsApi getPointsApi(){
        return new SpringPointsApi();
    }

    public static IUserApi getUserApi(){
        return new SpringUserApi();
    }

    public static IMentionApi getMentionApi() {
        return new SpringMentionApi();
    }

    public static IInviteFriendsApi getInviteFriendsApi(){
        return new SpringInviteFriendsApi();
    }
}
