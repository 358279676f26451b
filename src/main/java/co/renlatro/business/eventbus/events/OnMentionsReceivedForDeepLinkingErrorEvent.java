/*
 * Carries no data at all; subscribers can react only to its type.
 */
package co.renlatro.business.eventbus.events;

public class OnMentionsReceivedForDeepLinkingErrorEvent {
}
