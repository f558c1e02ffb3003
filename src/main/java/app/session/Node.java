/*
 * Empty abstract base type, extended by SingletonHolder without adding members.
 */
package app.session;

public abstract class Node {}
