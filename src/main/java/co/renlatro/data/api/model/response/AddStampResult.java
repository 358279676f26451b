/*
 * Empty result type; a response mapped onto it keeps no data.
 */
package co.renlatro.data.api.model.response;

public class AddStampResult {
}
