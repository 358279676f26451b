/*
 * Has no fields, so any JSON mapped onto it keeps nothing.
 */
package co.renlatro.data.api.model.response;

public class CompleteEndorsementOrderResponse {
}
