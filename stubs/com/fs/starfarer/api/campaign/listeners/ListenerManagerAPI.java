// Stand-in for the game API type com.fs.starfarer.api.campaign.listeners.ListenerManagerAPI: declares only the members the mod and the stand-in host call.
package com.fs.starfarer.api.campaign.listeners;

public interface ListenerManagerAPI {
    boolean hasListenerOfClass(Class<?> type);
    void addListener(Object param, boolean flag);
}
