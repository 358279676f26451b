/*
 * Contract for redeeming codes, adding points and listing point packages.
 */
package co.renlatro.business;

public interface IPointsBusinessLayer {
    void redeemCode(final String token, final String code);

    void addPoints(final int points);

    /**
     * Takes the points plus a spinToday string.
     */
    void addPointsForSpin(final int points, final String spinToday);

    void getPointsPackages();
}
