/*
 * Contract for email and password sign-in and for social sign-in.
 */
package co.renlatro.business;

public interface ISignInBusinessLayer {
    public void signIn(final String email, final String password);

    /**
     * The signInSource string names which social provider issued the token.
     */
    void socialSignIn(String email, String name, String token, String signInSource);
}
