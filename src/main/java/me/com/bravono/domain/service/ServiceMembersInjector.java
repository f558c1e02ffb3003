/*
 * Injection entry point for LiveActivityService; BaseInjectedService casts its generated component
 * to this type.
 */
package me.com.bravono.domain.service;

public interface ServiceMembersInjector {
    void inject(LiveActivityService service);
}
