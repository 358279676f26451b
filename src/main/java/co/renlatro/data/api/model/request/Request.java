/*
 * Defines the base type for the API request models, whose only required method, toUrl, turns a
 * request into its URL part or null.
 */
package co.renlatro.data.api.model.request;

public abstract class Request {

    public abstract String toUrl();

}
