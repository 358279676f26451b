/*
 * Contract for account creation, which takes an optional referral code, and for password reset.
 */
package co.renlatro.business;

public interface ISignUpBusinessLayer {
    public void signUp(final String name, final String email, final String password, final String phone, final String referralCode);

    void resetPassword(String email);
}
