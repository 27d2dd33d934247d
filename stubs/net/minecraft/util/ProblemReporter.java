// Stand-in for Minecraft's ProblemReporter (not available here): only the members the mod calls.
package net.minecraft.util;

public interface ProblemReporter {
    ProblemReporter DISCARDING = problem -> {};

    void report(String problem);
}
