// Stand-in for Minecraft's ScoreboardObjective (Minecraft is not served here): a name and its scores.
package net.minecraft;

import java.util.Map;

public class class_266 {
    final String name;
    final Map<String, Integer> scores;

    class_266(String name, Map<String, Integer> scores) {
        this.name = name;
        this.scores = scores;
    }
}
