/*
 * Declares an empty class that holds no members and no behaviour.
 */
package co.id.talvinix.guide.services;

public class FireMsgService {}
