// Stand-in for Fabric's LevelExtractionEvents (not available here): only the members the mod calls.
package net.fabricmc.fabric.api.client.rendering.v1.level;

import net.fabricmc.fabric.api.event.Event;

public final class LevelExtractionEvents {
    public static final Event<EndExtraction> END_EXTRACTION = Event.create(listeners -> context -> {
        for (EndExtraction listener : listeners) listener.endExtraction(context);
    });

    @FunctionalInterface
    public interface EndExtraction {
        void endExtraction(LevelExtractionContext context);
    }
}
