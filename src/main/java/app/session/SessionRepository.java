package app.session;

/**
 * The session repository as its users and the lifecycle registration (by reflection) name it;
 * {@link SessionStore} implements it.
 */
public interface SessionRepository {}
