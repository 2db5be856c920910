/*
 * An empty class; refreshCard uses only its class name as a prefix for log lines.
 */
package molo.main.membershipcard;

public final class MembershipCardPlaceholder {

}
